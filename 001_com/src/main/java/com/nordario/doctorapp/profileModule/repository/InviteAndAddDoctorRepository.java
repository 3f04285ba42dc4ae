/*
 * Sends a request to invite a doctor by first and last name and add them to an organization. The
 * server's single result object comes back through LiveData. The call is queued on the
 * authenticated client, and the MutableLiveData is handed back at once and set only when a 2xx
 * response carries a body.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.InviteAndAddDoctorBean;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteAndAddDoctorRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<InviteAndAddDoctorBean> inviteAndAddDoctorToOrganization_1(String firstName, String lastName, long userId, long organizationId) {
       MutableLiveData<InviteAndAddDoctorBean> data = new MutableLiveData<>();
        apiInterface= ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.inviteAndAddDoctorToOrganization_1(firstName,lastName,userId,organizationId).enqueue(new Callback<InviteAndAddDoctorBean>() {
            @Override
            public void onResponse(Call<InviteAndAddDoctorBean> call, Response<InviteAndAddDoctorBean> response) {
                // The success check sits outside the try, so only setValue is guarded. A non-2xx
                // reply or a missing body silently leaves the LiveData unset.
                if (response.body()!=null && response.isSuccessful()){
                    try {
                        data.setValue(response.body());
                    }catch (Exception e){
                        Log.e("Exception",e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<InviteAndAddDoctorBean> call, Throwable throwable) {
                // Transport errors are logged and not passed on, so the LiveData stays unset just
                // as it does while the request is pending.
                Log.e("Exception",String.valueOf(throwable.getMessage()));
            }
        });
        return data;
    }
}
