/*
 * Loads a hospital's details as seen by a particular user from the authenticated API and returns
 * them through a LiveData. The request is queued at once and the empty LiveData is handed back.
 * When the server replies successfully with a body, the callback publishes it, and exceptions
 * thrown while doing so are printed rather than passed on. Network failures only produce a log
 * line.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.GetHospitalDetailModal;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetHospitalUserDetailRepository {
    private ApiInterface apiInterface;

    /**
     * The request goes to getHospitalDetailForUser_1 with userId as its first id (companyId) and
     * hospitalID as its hospitalId.
     */
    public MutableLiveData<GetHospitalDetailModal> getHospitalDetail(long hospitalID, long userId) {
        final MutableLiveData<GetHospitalDetailModal> getHospitalDetailModalMutableLiveData = new MutableLiveData<GetHospitalDetailModal>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.getHospitalDetailForUser_1(userId,hospitalID).enqueue(new Callback<GetHospitalDetailModal>() {
            @Override
            public void onResponse(Call<GetHospitalDetailModal> call, Response<GetHospitalDetailModal> response) {
                // The null and success checks sit inside the try, so any exception from reading
                // the response or setting the value is caught here.
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        getHospitalDetailModalMutableLiveData.setValue(response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetHospitalDetailModal> call, Throwable t) {
                Log.e("Exception", t.getMessage());
            }
        });
        return getHospitalDetailModalMutableLiveData;
    }
}
