/*
 * Fetches a user's blood pressure records, as vital detail entries, from the authenticated API and
 * returns them through a LiveData. The method queues the call and returns immediately. The
 * callback sets the list when the response is successful with a body, catching and logging any
 * exception, and a network failure is logged while the LiveData stays empty.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserBloodPressureRepository {
    ApiInterface apiInterface;
    public MutableLiveData<List<VitelsModel.VitalDetails>> getBlood(long userId, String metricCode){
        final MutableLiveData<List<VitelsModel.VitalDetails>> vitalsDetaisMutableLiveData = new MutableLiveData<List<VitelsModel.VitalDetails>>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // getBlood is called with userId. Each invocation replaces the apiInterface field with a
        // new service, so the field holds no state between calls.
        apiInterface.getBlood(userId).enqueue(new Callback<List<VitelsModel.VitalDetails>>() {
            @Override
            public void onResponse(Call<List<VitelsModel.VitalDetails>> call, Response<List<VitelsModel.VitalDetails>> response) {
                try{
                    if (response.body()!=null && response.isSuccessful()){
                        vitalsDetaisMutableLiveData.setValue(response.body());
                    }
                }catch (Exception e){
                    Log.e("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<VitelsModel.VitalDetails>> call, Throwable t) {
                Log.e("Exception.....", t.getMessage());
            }
        });
        return vitalsDetaisMutableLiveData;
    }

}
