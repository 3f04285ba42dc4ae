/*
 * Fetches the document beans of one folder within a case for a user and exposes the parsed list
 * through a LiveData filled after the asynchronous call returns.
 */
package com.nordario.doctorapp.documentModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.documentModule.ApiInterface;
import com.nordario.doctorapp.documentModule.bean.ChildDocumentListBean;
import com.nordario.network.ApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserSpecificFilesRepository {

    private ApiInterface apiInterface;

    /**
     * The LiveData is returned empty; unlike the other repositories, it is filled with postValue,
     * which hands the value over to the main thread.
     */
    public MutableLiveData<ArrayList<ChildDocumentListBean>> getUserSpecificFiles(long userId, long caseId, long folderId) {
        final MutableLiveData<ArrayList<ChildDocumentListBean>> getUserSpecificMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<ArrayList<ChildDocumentListBean>> callFolderList = apiInterface.getUserSpecificFiles(userId, caseId, folderId);
        callFolderList.enqueue(new Callback<ArrayList<ChildDocumentListBean>>() {
            @Override
            public void onResponse(Call<ArrayList<ChildDocumentListBean>> call, Response<ArrayList<ChildDocumentListBean>> response) {
                // Any 2xx status posts the body, even when it is null, so observers may receive
                // null for a successful reply with no content.
                if (response.isSuccessful() && response != null) {
                    getUserSpecificMutableLiveData.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ChildDocumentListBean>> call, Throwable t) {
                // The log text is prefixed with "onFailure: "; no value is posted, so observers
                // receive nothing after a failed call.
                Log.e("Exception", "onFailure: " + t.getMessage());
            }
        });
        return getUserSpecificMutableLiveData;
    }
}
