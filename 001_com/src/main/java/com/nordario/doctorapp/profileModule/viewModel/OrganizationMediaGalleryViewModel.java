/*
 * Exposes the OrganizationMediaGalleryImagesModal list that OrganizationMediaGalleryRepository
 * returns for a user id. There is no guard, so each init makes a new repository call and swaps in
 * its LiveData.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.OrganizationMediaGalleryImagesModal;
import com.nordario.doctorapp.profileModule.repository.OrganizationMediaGalleryRepository;

import java.util.List;

public class OrganizationMediaGalleryViewModel extends ViewModel {
    private OrganizationMediaGalleryRepository organizationMediaGalleryRepository = new OrganizationMediaGalleryRepository();
    private MutableLiveData<List<OrganizationMediaGalleryImagesModal>> mutableLiveData;

    public OrganizationMediaGalleryViewModel() {
    }

    public void init(long userId) {

        // Replacing the field does not move existing observers. After an init with another userId,
        // callers must observe the object that getPrimaryOrganizationData now returns.
        mutableLiveData = organizationMediaGalleryRepository.organizationMediaGallery(userId);
    }

    /**
     * Returns null until init has run.
     */
    public MutableLiveData<List<OrganizationMediaGalleryImagesModal>> getPrimaryOrganizationData() {
        return mutableLiveData;
    }


}
