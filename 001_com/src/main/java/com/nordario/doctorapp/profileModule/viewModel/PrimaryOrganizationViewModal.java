/*
 * Sends a user's chosen primary organization to UpdatePrimaryOrganizationRepository and exposes
 * the PrimaryOrganizationModel LiveData it returns. Every init makes a fresh update call.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.PrimaryOrganizationModel;
import com.nordario.doctorapp.profileModule.repository.UpdatePrimaryOrganizationRepository;

public class PrimaryOrganizationViewModal extends ViewModel {
    private UpdatePrimaryOrganizationRepository updatePrimaryOrganizationRepository = new UpdatePrimaryOrganizationRepository();
    private MutableLiveData<PrimaryOrganizationModel> mutableLiveData;

    public PrimaryOrganizationViewModal() {
    }

    public void init(long userId, long organizationId) {

        // There is no null guard: init with organization 3 and then with organization 4 calls the
        // repository twice, and afterwards the getter returns only the second LiveData.
        mutableLiveData = updatePrimaryOrganizationRepository.updateOrganization(userId, organizationId);
    }

    public MutableLiveData<PrimaryOrganizationModel> getPrimaryOrganizationData() {
        return mutableLiveData;
    }


}
