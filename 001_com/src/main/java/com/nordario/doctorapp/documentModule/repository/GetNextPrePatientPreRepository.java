/*
 * Fetches the raw reply of the patient-side next/previous lookup for a folder within a case, and
 * delivers it through a LiveData that is set when the asynchronous call ends.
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

public class GetNextPrePatientPreRepository {

    private ApiInterface apiInterface;

    /**
     * Returns the LiveData empty at once; on Android, Retrofit runs the callbacks on the main
     * thread, which is why setValue can be used inside them.
     */
    public MutableLiveData<ResponseBody> getNextPrevFromIdForPatient(long folderId, boolean next, long caseId) {
        final MutableLiveData<ResponseBody> getNextPreMutableLiveData = new MutableLiveData<ResponseBody>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<ResponseBody> callGetNextPre = apiInterface.getNextPrevFromIdForPatient(folderId, next, caseId);
        callGetNextPre.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body, as Retrofit gives for a non-2xx status, leaves the LiveData unset.
                if (response.body() != null) {
                    getNextPreMutableLiveData.setValue(response.body());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure only logs, so observers receive no value and cannot tell it apart from
                // a pending request.
                Log.e("Exception", t.getMessage());
            }
        });
        return getNextPreMutableLiveData;
    }
}
