/*
 * Fetches a list of occurring dates for three ids through the authenticated Retrofit client and
 * delivers it asynchronously through LiveData. The returned MutableLiveData stays empty until a
 * successful response with a non-null list arrives. An HTTP error, a null body or a network
 * failure only writes a log entry, so observers never get a value.
 */
package com.nordario.doctorapp.Slot_Clinic_View.Repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.Slot_Clinic_View.ApiInterface;
import com.nordario.doctorapp.Slot_Clinic_View.model.GetOccuringDatesModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOccuringDatesRepository {

    private ApiInterface apiInterface;

    public MutableLiveData<List<GetOccuringDatesModel>> getOccuringDates(long firstParam, long secondParam, long thirdParam){

        final MutableLiveData<List<GetOccuringDatesModel>> data = new MutableLiveData<>();

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // The three ids are passed on in the same order they were received.
        Call<List<GetOccuringDatesModel>> call= apiInterface.getOccuringDates(firstParam, secondParam, thirdParam);

        call.enqueue(new Callback<List<GetOccuringDatesModel>>() {

            @Override
            public void onResponse(Call<List<GetOccuringDatesModel>> call, Response<List<GetOccuringDatesModel>> response) {
                  if (response.body() != null) {
                      if (response.isSuccessful()) {
                          try {
                              // An empty list from the server is still a non-null body and is
                              // delivered.
                              data.setValue(response.body());
                          } catch (Exception e) {
                              Log.e("Exception in onResponse", e.getMessage());
                          }
                      }
                  }
            }

            @Override
            public void onFailure(Call<List<GetOccuringDatesModel>> call, Throwable t) {
                Log.e("Exception In Failure",t.getMessage());
            }
        });

     return data;
    }

}
