/*
 * Fetches a user's vital-sign readings through an authenticated call and publishes them through a
 * LiveData. Before sending, it builds one string from the outgoing request's line, headers and any
 * body, and logs it at error level. It then enqueues that same Call and returns the still-empty
 * LiveData straight away.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.network.ApiClient;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Request;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VitelsRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<VitelsModel>> getUserVitels(String userId) {

        final MutableLiveData<List<VitelsModel>> userProfileModelMutableLiveData = new MutableLiveData<>();

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // Creating the Call sends nothing yet, which lets its request be inspected below before
        // enqueue. A non-numeric userId fails here with NumberFormatException.
        Call<List<VitelsModel>> response = apiInterface.getVitalsData(Long.parseLong(userId));
        Request request = response.request();
        try {
            final Buffer buffer = new Buffer();
            String data = request.toString();
            data += "headers: " + request.headers() + "\n";

            // The body is copied into the buffer only when one exists. Writing may throw
            // IOException, which skips the log but still lets the request be sent afterwards.
            if (request.body() != null) {
                request.body().writeTo(buffer);
                data += "Body : " + buffer.readString(Charset.defaultCharset());
            }

            Log.e("data--",data);
        } catch (final IOException e) {
            e.printStackTrace();
        }
        try {
            response.enqueue(new Callback<List<VitelsModel>>() {
                @Override
                public void onResponse(Call<List<VitelsModel>> call, Response<List<VitelsModel>> response) {
                    try {
                        if (response.body() != null && response.isSuccessful()) {
                            // Set only when the body is non-null and the status is successful; an
                            // empty list is still published.
                            userProfileModelMutableLiveData.setValue(response.body());
                            Log.d("Value",String.valueOf(response.body())+"  "+response.body().size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<VitelsModel>> call, Throwable t) {
                    Log.e("Exception", String.valueOf(t.getMessage()));
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return userProfileModelMutableLiveData;
    }
}
