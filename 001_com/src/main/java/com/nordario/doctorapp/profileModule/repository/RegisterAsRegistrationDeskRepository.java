/*
 * Registers a person as registration desk staff for an organization and returns the server's
 * answer through LiveData. All seven arguments, including the phone flag and the country code, are
 * forwarded unchanged and in order to the API. The response object is set into the returned
 * MutableLiveData only on a 2xx reply with a body.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.RegisterAsRegistrationDeskBean;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterAsRegistrationDeskRepository {
    private ApiInterface apiInterface;

    /**
     * No argument is validated here: emailId, gender and the rest reach the API exactly as given,
     * and phone is sent as a boolean.
     */
    public MutableLiveData<RegisterAsRegistrationDeskBean> registerAsRegistrationDeskWithPhone(String firstName, String lastname, String gender, String emailId, String countryCode, boolean phone, long organizationId) {
        MutableLiveData<RegisterAsRegistrationDeskBean> registerAsRegistrationDeskBeanMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.registerAsRegistrationDeskWithPhone(firstName,lastname,gender,emailId,countryCode,phone,organizationId).enqueue(new Callback<RegisterAsRegistrationDeskBean>() {
            @Override
            public void onResponse(Call<RegisterAsRegistrationDeskBean> call, Response<RegisterAsRegistrationDeskBean> response) {
                try {
                    // Any other outcome, including an error status, produces no value, so
                    // observers cannot tell a rejection from a pending call.
                    if (response.body() != null && response.isSuccessful()) {

                        registerAsRegistrationDeskBeanMutableLiveData.setValue(response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RegisterAsRegistrationDeskBean> call, Throwable throwable) {

                // The throwable argument makes the log include its stack trace as well as the
                // message.
                Log.e("Exception", String.valueOf(throwable.getMessage()), throwable);
            }
        });
        return registerAsRegistrationDeskBeanMutableLiveData;
}}
