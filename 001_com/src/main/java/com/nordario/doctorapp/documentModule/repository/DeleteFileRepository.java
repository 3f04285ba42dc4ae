package com.nordario.doctorapp.documentModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.documentModule.ApiInterface;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteFileRepository {

    private ApiInterface apiInterface;

    /**
     * The returned LiveData receives the server's Boolean when the call completes. It stays empty
     * if the body is null, so observers cannot tell that case from a pending request. It receives
     * false if the call fails.
     */
    public MutableLiveData<Boolean> deleteFile(long id) {
        final MutableLiveData<Boolean> deleteFileMutableLiveData = new MutableLiveData<Boolean>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<Boolean> callRegisterAsDoctor = apiInterface.deleteFile(id);
        callRegisterAsDoctor.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (response.body() != null) {
                    deleteFileMutableLiveData.setValue(response.body());
                }

            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // Logged, and false is posted on failure.
                Log.e("Exception", String.valueOf(t.getMessage()));
                deleteFileMutableLiveData.setValue(false);
            }
        });
        return deleteFileMutableLiveData;
    }
}
