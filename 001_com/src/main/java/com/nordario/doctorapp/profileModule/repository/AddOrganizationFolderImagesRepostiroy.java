/*
 * Sends an organization folder's image list and document details to the server through the
 * authenticated API client. It returns a LiveData that the network callback fills later. Before
 * queuing the call, it writes the built request's line, headers and body into one string and logs
 * it. The LiveData gets a value only when the server answers with a successful, non-null body;
 * failures and unsuccessful responses are only logged, and an observer then never gets a value.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.network.ApiClient;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddOrganizationFolderImagesRepostiroy {
    private ApiInterface apiInterface;

    /**
     * Every call builds a fresh service and a fresh LiveData, so two calls give two independent
     * results that share no state.
     */
    public MutableLiveData<ResponseBody> addOrganizationFolderImages(JSONArray listImageBean,
                                                                    long userId, long folderId, long organizationId, String documentType,
                                                                    String documentName, String documentDescription) {
        final MutableLiveData<ResponseBody> data = new MutableLiveData<ResponseBody>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        Call<ResponseBody> call = apiInterface.
                addOrganizationFolderImages(listImageBean, userId, folderId, organizationId, documentType,
                        documentName, documentDescription);
        // call.request() builds the HTTP request without sending it, which lets its body be
        // written into the buffer for logging before enqueue.
        Request request = call.request();
        try {
            final Buffer buffer = new Buffer();
            String completeData = "";
            completeData += request.toString();
            completeData += "headers: " + request.headers()+ "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);

                completeData+="Body : "+buffer.readString(Charset.defaultCharset());
            }
            Log.e("Completedata--", completeData);
        } catch (IOException e) {
            // An IOException while writing the body only skips the log line; the request is still
            // queued below.
            e.printStackTrace();
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        data.setValue(response.body());
                    } catch (Exception e) {
                        Log.e("Exception", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Exception", t.getMessage());
            }
        });
        return data;
    }
}
