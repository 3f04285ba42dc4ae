/*
 * Starts a buy-now payment flow for two ids and returns the raw response body through LiveData.
 * Before sending, it builds the OkHttp request from the Retrofit call and logs its URL, headers
 * and body. The call is then enqueued; the LiveData is set only on a successful response with a
 * body, and failures are logged.
 */
package com.nordario.doctorapp.Slot_Clinic_View.Repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.google.gson.JsonObject;
import com.nordario.doctorapp.Slot_Clinic_View.ApiInterface;
import com.nordario.network.ApiClient;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentFlowRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<ResponseBody> paymentFlow(long firstId, long secondId){

        final MutableLiveData<ResponseBody> data = new MutableLiveData<>();

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // The flow type is fixed to buyNow, and the last argument is an empty Gson JSON object,
        // serialized as {}.
        Call<ResponseBody> call= apiInterface.paymentFlow(firstId, secondId, "buyNow", new JsonObject().toString());

        // request() builds the request without sending it, so logging it here does not use up the
        // call before enqueue.
        Request request = call.request();


        try {
            final Buffer buffer = new Buffer();
            String message = request.toString() + "headers: " + request.headers() + "\n";

            if (request.body() != null) {
                request.body().writeTo(buffer);
                message = message + "Body : " + buffer.readString(Charset.defaultCharset());
            }

            Log.e("data--", message); //check this log to know what type of request is going to server

        }catch (IOException e){
            // A failure while copying the body is only printed, and the call below is still
            // enqueued.
            e.printStackTrace();
        }


        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                  if (response.body() != null) {
                      if (response.isSuccessful()) {
                          try {
                              data.setValue(response.body());
                          } catch (Exception e) {
                              Log.e("Exception in onResponse", e.getMessage());
                          }
                      }
                  }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Exception In Failure",t.getMessage());
            }
        });

     return data;
    }
}
