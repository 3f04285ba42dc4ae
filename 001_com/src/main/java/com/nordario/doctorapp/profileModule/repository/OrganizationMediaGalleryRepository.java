/*
 * Fetches the media gallery images of an organization and publishes them through LiveData. Each
 * call makes a new authenticated service and a new MutableLiveData. The Retrofit callback fills
 * that LiveData with the image list only if the response is successful and has a body.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.OrganizationMediaGalleryImagesModal;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrganizationMediaGalleryRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<OrganizationMediaGalleryImagesModal>> organizationMediaGallery(long organizationId) {
        MutableLiveData<List<OrganizationMediaGalleryImagesModal>> organizationImagesMutableLiveData = new MutableLiveData<>();
        apiInterface =ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The call is asynchronous, so nothing has been received when this line returns.
        apiInterface.getOrganizationMediaGalleryImages(organizationId).enqueue(new Callback<List<OrganizationMediaGalleryImagesModal>>() {
            @Override
            public void onResponse(Call<List<OrganizationMediaGalleryImagesModal>> call, Response<List<OrganizationMediaGalleryImagesModal>> response) {
                try {
                    if (response.body() != null && response.isSuccessful()) {

                        // setValue notifies active observers immediately and must run on the main
                        // thread, where this callback is expected to run.
                        organizationImagesMutableLiveData.setValue(response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<OrganizationMediaGalleryImagesModal>> call, Throwable throwable) {

                // Passing the throwable as the third argument also logs its stack trace, not just
                // the message.
                Log.e("Exception", String.valueOf(throwable.getMessage()), throwable);
            }
        });
        return organizationImagesMutableLiveData;
    }
}
