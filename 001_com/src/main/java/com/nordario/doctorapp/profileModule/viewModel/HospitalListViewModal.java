/*
 * Loads the address list for an organization once through HospitalListRepository and exposes it as
 * LiveData.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.GetAddressModal;
import com.nordario.doctorapp.profileModule.repository.HospitalListRepository;

import java.util.List;

public class HospitalListViewModal extends ViewModel {
    private HospitalListRepository hospitalListRepository = new HospitalListRepository();
    private MutableLiveData<List<GetAddressModal>> data;

    /**
     * Later calls return early, so a different organizationId has no effect on a ViewModel that
     * has already been initialised.
     */
    public void init(long organizationId) {
        if (this.data != null) {
            return;
        }
        data = hospitalListRepository.getHospitalList(organizationId);
    }

    public MutableLiveData<List<GetAddressModal>> getHospitalList() {
        return this.data;
    }
}
