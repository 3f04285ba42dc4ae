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
     * Observers receive a value only when a body arrived, because Retrofit leaves body null on
     * non-2xx codes.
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
                // Network or conversion failures are only logged, and the LiveData stays without a
                // value.
                Log.e("Exception", t.getMessage());
            }
        });
        return addUserMediaMutableLiveData;
    }
}
