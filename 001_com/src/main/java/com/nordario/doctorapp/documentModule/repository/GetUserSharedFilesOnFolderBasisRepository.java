/*
 * Fetches the list of document beans shared with a user for one folder of a case, and hands the
 * parsed list to observers through a LiveData once the asynchronous call returns.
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

public class GetUserSharedFilesOnFolderBasisRepository {

    private ApiInterface apiInterface;

    /**
     * The three ids go straight into the request; the returned LiveData starts empty and gets at
     * most one value, from a successful reply.
     */
    public MutableLiveData<ArrayList<ChildDocumentListBean>> getUserSharedFilesOnFolderBasis(long userId, long caseId, long folderId){
        final MutableLiveData<ArrayList<ChildDocumentListBean>> getUserSharedMutableLiveData = new MutableLiveData<ArrayList<ChildDocumentListBean>>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        Call<ArrayList<ChildDocumentListBean>> callFolderList= apiInterface.getUserSharedFilesOnFolderBasis(userId , caseId ,folderId);
        callFolderList.enqueue(new Callback<ArrayList<ChildDocumentListBean>>() {
            @Override
            public void onResponse(Call<ArrayList<ChildDocumentListBean>> call, Response<ArrayList<ChildDocumentListBean>> response) {
                // Both a non-null body and a 2xx status are required, so an empty list is still
                // published but an error reply or a missing body leaves the LiveData unset.
                if (response.body()!= null && response.isSuccessful()) {
                    getUserSharedMutableLiveData.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ChildDocumentListBean>> call, Throwable t) {
                // A failed call only writes a log line, so observers see nothing and cannot tell
                // it apart from a pending request.
                Log.e("Exception", t.getMessage());
            }
        });
        return getUserSharedMutableLiveData;
    }
}
