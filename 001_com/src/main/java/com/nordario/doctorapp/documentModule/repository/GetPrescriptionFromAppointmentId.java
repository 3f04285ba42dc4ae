/*
 * Loads the raw reply for an appointment id and a tag from the server and exposes it through a
 * LiveData that is filled once the asynchronous call completes.
 */
package com.nordario.doctorapp.documentModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.documentModule.ApiInterface;
import com.nordario.network.ApiClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPrescriptionFromAppointmentId {

    private ApiInterface apiInterface;

    /**
     * Both strings go to the request unchanged; the empty LiveData is handed back at once and
     * filled only from the callback.
     */
    public MutableLiveData<ResponseBody> getPrescriptionFromAppointmentId(String appointmentId, String tag) {
        final MutableLiveData<ResponseBody> commonMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<ResponseBody> callAppointmentList = apiInterface.getPrescriptionFromAppointmentId(appointmentId, tag);
        callAppointmentList.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On Android, Retrofit runs this callback on the main thread, so setValue is
                // allowed; a null body, as on a non-2xx code, is skipped.
                if (response.body() != null) {
                    commonMutableLiveData.setValue(response.body());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call is only logged, leaving observers waiting with no value.
                Log.e("Exception", t.getMessage());
            }
        });

        return commonMutableLiveData;
    }
}
