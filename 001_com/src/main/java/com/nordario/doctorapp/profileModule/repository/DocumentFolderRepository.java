/*
 * Retrieves the child document folders for a doctor from the authenticated API and returns them
 * through a LiveData. Before the call is queued, the built request's line, headers and any body
 * are collected into one string and written to the debug log. The callback fills the LiveData only
 * for a successful response with a body; other outcomes are only logged.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.DocumentFolderBean;
import com.nordario.network.ApiClient;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Request;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentFolderRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<DocumentFolderBean>> getChildFoldersForDoctor(long doctorId) {
        final MutableLiveData<List<DocumentFolderBean>> data = new MutableLiveData<List<DocumentFolderBean>>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<List<DocumentFolderBean>> call = apiInterface.getChildFoldersForDoctor(doctorId);
        // Reading request() builds the OkHttp request without sending it, so the log shows exactly
        // what will be enqueued.
        Request request = call.request();
        try {
            final Buffer buffer = new Buffer();
            String completeData = "";
            completeData += request.toString();
            completeData += "headers: " + request.headers()+ "\n";
            // When there is no body, the logged text stops after the headers. An IOException from
            // writeTo is printed and the call is still queued.
            if (request.body() != null) {
                request.body().writeTo(buffer);

                completeData+="Body : "+buffer.readString(Charset.defaultCharset());
            }
            Log.d("Completedata--", completeData);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The empty LiveData is returned right after this; observers see the folder list only once
        // this callback runs with a successful response.
        call.enqueue(new Callback<List<DocumentFolderBean>>() {
            @Override
            public void onResponse(Call<List<DocumentFolderBean>> call, Response<List<DocumentFolderBean>> response) {
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        data.setValue(response.body());
                    } catch (Exception e) {
                        Log.e("Exception", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DocumentFolderBean>> call, Throwable t) {
                Log.e("Exception", t.getMessage());
            }
        });
        return data;
    }
}
