package com.nordario.doctorapp.documentModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.documentModule.ApiInterface;
import com.nordario.network.ApiClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddUserMediaRepository {

    private ApiInterface apiInterface;

    /**
     * Returns an empty LiveData that is filled asynchronously with the server's raw body.
     * Observers receive the body when one arrived, and null when the call failed. A non-2xx code
     * leaves the body null and the LiveData without a value.
     */
    public MutableLiveData<ResponseBody> addUserMedia(long folderId, long caseId, String documentName, String documentType, String uploadUrl, String webViewLink, String parentUrl, String documentPath) {
        final MutableLiveData<ResponseBody> addUserMediaMutableLiveData = new MutableLiveData<ResponseBody>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<ResponseBody> callAddUserMedia = apiInterface.addUserMedia(folderId, caseId, documentName, documentType, uploadUrl, webViewLink, parentUrl, documentPath);
        callAddUserMedia.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    addUserMediaMutableLiveData.setValue(response.body());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures are logged, and null is posted.
                Log.e("Exception", t.getMessage());
                addUserMediaMutableLiveData.setValue(null);
            }
        });
        return addUserMediaMutableLiveData;
    }
}
