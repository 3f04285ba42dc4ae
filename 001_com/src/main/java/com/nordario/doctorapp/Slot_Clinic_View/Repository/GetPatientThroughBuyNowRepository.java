/*
 * Submits a buy-now request for a patient and returns the server's bean through LiveData. The
 * request carries two ids, a text, two amounts, an optional extra id and two more texts. It is
 * enqueued, so the caller must observe the returned MutableLiveData. That LiveData gets a value
 * only for a successful response with a body; every other outcome is logged and leaves it unset.
 */
package com.nordario.doctorapp.Slot_Clinic_View.Repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.Slot_Clinic_View.ApiInterface;
import com.nordario.doctorapp.Slot_Clinic_View.model.PatientThroughBuyNowBean;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPatientThroughBuyNowRepository {
    private ApiInterface apiInterface;

    /**
     * extraId is a boxed Long and may be null; unlike the primitive ids and amounts, it is passed
     * on unchanged.
     */
    public MutableLiveData<PatientThroughBuyNowBean> proceedByPatientThroughBuyNow(long firstId, long secondId, String text,double firstAmount, double secondAmount,
                                                                                   Long extraId, String firstText, String secondText){

        final MutableLiveData<PatientThroughBuyNowBean> data = new MutableLiveData<>();

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        Call<PatientThroughBuyNowBean> call= apiInterface.proceedByPatientThroughBuyNow(firstId, secondId, text, firstAmount, secondAmount, extraId, firstText, secondText);

        call.enqueue(new Callback<PatientThroughBuyNowBean>() {

            @Override
            public void onResponse(Call<PatientThroughBuyNowBean> call, Response<PatientThroughBuyNowBean> response) {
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
            public void onFailure(Call<PatientThroughBuyNowBean> call, Throwable t) {
                // Only logs the failure, so callers get no error signal.
                Log.e("Exception In Failure",t.getMessage());
            }
        });

     return data;
    }
}
