/*
 * Asks the service to review an order for two ids and a text, returning the result as LiveData
 * that is filled asynchronously. Only a successful response with a non-null body reaches
 * observers; errors and failures are logged and leave the LiveData empty.
 */
package com.nordario.doctorapp.Slot_Clinic_View.Repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.Slot_Clinic_View.ApiInterface;
import com.nordario.doctorapp.Slot_Clinic_View.model.ReviewOrderWithUhidModel;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetReviewsOrderRepository {
    private ApiInterface apiInterface;

    /**
     * Callers pass the ids as firstId, secondId, and the swap into the service's order happens
     * here, so callers must not swap them as well.
     */
    public MutableLiveData<ReviewOrderWithUhidModel> reviewOrder(long firstId, long secondId, String text){

        final MutableLiveData<ReviewOrderWithUhidModel> data = new MutableLiveData<>();

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // the service expects the two ids in reverse order
        Call<ReviewOrderWithUhidModel> call= apiInterface.reviewOrder( secondId,firstId, text);

        call.enqueue(new Callback<ReviewOrderWithUhidModel>() {

            @Override
            public void onResponse(Call<ReviewOrderWithUhidModel> call, Response<ReviewOrderWithUhidModel> response) {
                  // The body check runs before the success check, so an unsuccessful response
                  // without a body is ignored in the same way.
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
            public void onFailure(Call<ReviewOrderWithUhidModel> call, Throwable t) {
                Log.e("Exception In Failure",t.getMessage());
            }
        });

     return data;
    }
}
