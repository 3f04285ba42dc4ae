/*
 * Fetches clinic details for a user and an organization once through GetClinicDetailRepository.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.GetClinicDetailBean;
import com.nordario.doctorapp.profileModule.repository.GetClinicDetailRepository;

public class GetClinicDetailViewModel extends ViewModel {
    private GetClinicDetailRepository getClinicDetailRepository = new GetClinicDetailRepository();
    private MutableLiveData<GetClinicDetailBean> data;

    /**
     * Takes userId first but passes organizationId first to the repository; keep both orders
     * matched when changing either signature. Only the first call fetches.
     */
    public void init(long userId, long organizationId) {
        if (this.data != null) {
            return;
        }
        data = getClinicDetailRepository.getClinicDetail_1(organizationId,userId);
    }

    public MutableLiveData<GetClinicDetailBean> getClinicDetail_1() {
        return this.data;
    }
}
