/*
 * Loads a patient's completed consultations with one doctor and clinic within a date window. The
 * result comes back through a LiveData that is filled when the asynchronous call returns.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.VisitHistoryData;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitHistoryRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<VisitHistoryData> getVisitHistoryData(long patientId, long doctorId,
                                                                 long clinicId, String endDate, int limits, String startDate)

    {

        final MutableLiveData<VisitHistoryData> visitHistoryDataMutableLiveData = new MutableLiveData<>();

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        apiInterface.getCompletedConsultationsOfAPatient(patientId, doctorId,clinicId,endDate,limits,startDate).enqueue(new Callback<VisitHistoryData>() {
            @Override
            public void onResponse(Call<VisitHistoryData> call, Response<VisitHistoryData> response) {
                // Only the body is checked, not isSuccessful; Retrofit leaves body() null for
                // non-2xx replies, so error responses also leave the LiveData unset.
                if (response.body() != null) {
                    visitHistoryDataMutableLiveData.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<VisitHistoryData> call, Throwable t) {
                // Network and conversion failures are only logged, so observers get no signal that
                // the request has ended.
                Log.e("Exception", t.getMessage());
            }
        });
        return visitHistoryDataMutableLiveData;
    }
}
