package com.nordario.doctorapp.documentModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.documentModule.ApiInterface;
import com.nordario.network.ApiClient;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFileWithoutMetaDataRepository {

    private ApiInterface apiInterface;

    /**
     * Returns at once with an empty LiveData, which is set later on the main thread when the call
     * completes. A response with no body leaves it unset, so observers hear nothing for error
     * statuses or empty replies. A failed call sets it to null.
     */
    public MutableLiveData<ResponseBody> addFileWithoutMetadata(JSONArray requestArray, String uploadFrom, String folderPath, String caseId, String userId, long patientId) {
        final MutableLiveData<ResponseBody> addFileMutableLiveData = new MutableLiveData<ResponseBody>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<ResponseBody> callAddFileWithoutMetaData = apiInterface.addFileWithoutMetadata(requestArray ,uploadFrom, folderPath, caseId, userId, patientId);
        callAddFileWithoutMetaData.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    addFileMutableLiveData.setValue(response.body());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Logged, and null is posted on failure.
                Log.e("Exception", t.getMessage());
                addFileMutableLiveData.setValue(null);
            }
        });
        return addFileMutableLiveData;
    }
}
