/*
 * Wraps three Retrofit calls, each sent with a JSON body as a string or with a user id, in one
 * generic helper that turns an asynchronous call into a LiveData the caller observes.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.documentModule.ApiInterface;
import com.nordario.network.ApiClient;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Order set and known health condition calls of the prescription form. Each returns at once with
 * an empty LiveData that is set on the main thread when a response with a body arrives.
 */
public class AddOrderSetRepository {

    /**
     * Built once per repository from the authenticated client, so every call made through this
     * instance shares it.
     */
    private ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

    public MutableLiveData<ResponseBody> addOrderSet(JSONObject jsonObject) {
        return enqueue(apiInterface.addOrderSet(jsonObject.toString()));
    }

    public MutableLiveData<OrderSetModel> getOrderSet(JSONObject jsonObject) {
        return enqueue(apiInterface.getOrderSet(jsonObject.toString()));
    }

    public MutableLiveData<ArrayList<KnonwHealthConditionsPojo>> getKnownHealthConditions(long userId) {
        return enqueue(apiInterface.getUserClinicalProfile(userId));
    }

    /**
     * Every call gets its own new LiveData, so a caller must observe the instance returned, not
     * one from an earlier call.
     */
    private <T> MutableLiveData<T> enqueue(Call<T> call) {
        final MutableLiveData<T> data = new MutableLiveData<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A response without a body, such as an error status, leaves the LiveData unset,
                // and so does a failure below: observers then never fire.
                if (response.body() != null) {
                    data.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Log.e("Exception", "" + t.getMessage());
            }
        });
        return data;
    }
}
