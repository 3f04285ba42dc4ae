/*
 * Forwards an organization status change for a user to DeactivateClinicRepository and exposes the
 * DeactivateClinicBean LiveData it returns.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.DeactivateClinicBean;
import com.nordario.doctorapp.profileModule.repository.DeactivateClinicRepository;

public class DeactivateClinicViewModel extends ViewModel {
    private DeactivateClinicRepository deactivateClinicRepository = new DeactivateClinicRepository();
    private MutableLiveData<DeactivateClinicBean> data;

    /**
     * Unguarded: each call asks the repository again with the given isActive flag and replaces
     * data, so observe the getter after every init.
     */
    public void init(long organizationId, long userId, String userType, boolean isActive) {
        data = deactivateClinicRepository.updateOrganizationStatusByUser_1(organizationId,userId,userType,isActive);
    }

    public MutableLiveData<DeactivateClinicBean> updateOrganizationStatusByUser_1() {
        return this.data;
    }
}
