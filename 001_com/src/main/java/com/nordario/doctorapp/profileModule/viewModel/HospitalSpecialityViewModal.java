/*
 * Gets the HospitalSpecialityModal list for a user id and token from HospitalSpecialityRepository
 * and keeps the LiveData it returns. init must come before getOrganization, which otherwise
 * returns null.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.HospitalSpecialityModal;
import com.nordario.doctorapp.profileModule.repository.HospitalSpecialityRepository;

import java.util.List;

public class HospitalSpecialityViewModal extends ViewModel {
    private HospitalSpecialityRepository hospitalSpecialityRepository = new HospitalSpecialityRepository();
    /**
     * Set only by the first init call on this instance.
     */
    private MutableLiveData<List<HospitalSpecialityModal>> hospitalspecialityMutableLivedata;
    public HospitalSpecialityViewModal() {
    }

    public void init(long userId,String token) {
        // Later init calls return here, even with another userId or token, so the LiveData from
        // the first request stays in place.
        if (hospitalspecialityMutableLivedata != null) {
            return;
        }
        hospitalspecialityMutableLivedata = hospitalSpecialityRepository.getHospitalCatagory(userId,token);
    }
    public MutableLiveData<List<HospitalSpecialityModal>> getOrganization() {
        return hospitalspecialityMutableLivedata;
    }
}
