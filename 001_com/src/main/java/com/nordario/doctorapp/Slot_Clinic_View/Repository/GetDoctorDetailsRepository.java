/*
 * Requests a doctor's details for one user id through the authenticated Retrofit client and
 * exposes the answer as LiveData. The call is enqueued, so the returned MutableLiveData starts
 * empty. It is filled only when a successful response with a body arrives; failures and errors are
 * just logged and leave it empty.
 */
package com.nordario.doctorapp.Slot_Clinic_View.Repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.Slot_Clinic_View.ApiInterface;
import com.nordario.doctorapp.Slot_Clinic_View.model.GetDoctorDetailsModel;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDoctorDetailsRepository {

    private ApiInterface apiInterface;

    public MutableLiveData<GetDoctorDetailsModel> getDoctorDetails_1(long userId){

        final MutableLiveData<GetDoctorDetailsModel> data = new MutableLiveData<>();

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // Only userId varies; the three string arguments are the same for every request.
        Call<GetDoctorDetailsModel> call= apiInterface.getDoctorDetails_1("com.liferay.portal.model.User", "CUSTOM_FIELDS", "speciality", userId);

        call.enqueue(new Callback<GetDoctorDetailsModel>() {

            @Override
            public void onResponse(Call<GetDoctorDetailsModel> call, Response<GetDoctorDetailsModel> response) {
                  if (response.body() != null) {
                      if (response.isSuccessful()) {
                          try {
                              data.setValue(response.body());
                          } catch (Exception e) {
                              Log.e("Exception in onResponse", e.getMessage());
                          }
                      }
                  }
            }

            @Override
            public void onFailure(Call<GetDoctorDetailsModel> call, Throwable t) {
                Log.e("Exception In Failure",t.getMessage());
            }
        });

     // Returned before the request completes, so observers get the body only when onResponse sets
     // it.
     return data;
    }

}
