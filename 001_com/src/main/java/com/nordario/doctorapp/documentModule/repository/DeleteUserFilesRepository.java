/*
 * Sends a request to delete a user's files for a set of folders and passes the server's Boolean
 * answer back through a LiveData that is filled when the asynchronous call ends.
 */
package com.nordario.doctorapp.documentModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.documentModule.ApiInterface;
import com.nordario.network.ApiClient;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteUserFilesRepository {

    /**
     * Replaced on every call by a new service proxy from ApiClient.getClientAuthentication(), so
     * nothing in it carries over between calls.
     */
    private ApiInterface apiInterface;

    /**
     * The folder id array is sent as its JSON text, for example "[3,7]". The LiveData gets the
     * server's Boolean, false on failure, or nothing on a null body.
     */
    public MutableLiveData<Boolean> deleteUserFiles(long userId, JSONArray folderId) {
        final MutableLiveData<Boolean> deleteFileMutableLiveData = new MutableLiveData<Boolean>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The JSONArray must not be null, because toString() is called on it before any request is
        // made.
        Call<Boolean> callRegisterAsDoctor = apiInterface.deleteUserFiles(userId, folderId.toString());
        callRegisterAsDoctor.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (response.body() != null) {
                    deleteFileMutableLiveData.setValue(response.body());
                }

            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" before it
                // reaches the log.
                Log.e("Exception", String.valueOf(t.getMessage()));
                deleteFileMutableLiveData.setValue(false);
            }
        });
        return deleteFileMutableLiveData;
    }
}
