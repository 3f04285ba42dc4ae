/*
 * Loads hospital details for an organization and a user once and exposes the
 * GetHospitalDetailModal LiveData through getHospitalUserDetails.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.GetHospitalDetailModal;
import com.nordario.doctorapp.profileModule.repository.GetHospitalUserDetailRepository;

public class GetHospitalDetailViewModal extends ViewModel {
    private GetHospitalUserDetailRepository getHospitalUserDetailRepository = new GetHospitalUserDetailRepository();
    private MutableLiveData<GetHospitalDetailModal> data;

    /**
     * Arguments go to the repository in the same order. The null check keeps the first result, so
     * any later ids are ignored.
     */
    public void init(long organizationId, long userId) {
        if (this.data != null) {
            return;
        }
        data = getHospitalUserDetailRepository.getHospitalDetail(organizationId,userId);
    }

    public MutableLiveData<GetHospitalDetailModal> getHospitalUserDetails() {
        return this.data;
    }
}
