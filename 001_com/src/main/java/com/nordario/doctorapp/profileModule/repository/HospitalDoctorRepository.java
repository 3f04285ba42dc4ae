/*
 * Looks up the doctors of an organization for a given date and exposes them through LiveData.
 * organizationId, date and id are forwarded in that order to the authenticated API. The result
 * list lands in the returned MutableLiveData once the server answers successfully with a body.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.HospitalDoctorModal;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HospitalDoctorRepository {
    private ApiInterface apiInterface;

    /**
     * The date string is forwarded unchanged, so callers must supply it already formatted.
     */
    public MutableLiveData<List<HospitalDoctorModal>> getHospitalDoctor(long organizationId, String date,long id) {
        MutableLiveData<List<HospitalDoctorModal>> getHospitalDoctorModalMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.getOrganizationUser(organizationId,date,id).enqueue(new Callback<List<HospitalDoctorModal>>() {
            @Override
            public void onResponse(Call<List<HospitalDoctorModal>> call, Response<List<HospitalDoctorModal>> response) {
                try {
                    if (response.body() != null && response.isSuccessful()) {

                        // Exceptions thrown while publishing are printed and swallowed, which
                        // leaves the LiveData unset.
                        getHospitalDoctorModalMutableLiveData.setValue(response.body());
                    }
                } catch (Exception e) {e.printStackTrace();}
            }

            @Override
            public void onFailure(Call<List<HospitalDoctorModal>> call, Throwable throwable) {


                // Network or conversion failures are only logged, and observers of the returned
                // LiveData never hear about them.
                Log.e("Exception", throwable.getMessage());
            }
        });
        return getHospitalDoctorModalMutableLiveData;
    }
}
