/*
 * Gets the HospitalDoctorModal list for an organization and speciality from
 * HospitalDoctorRepository and keeps the LiveData it returns after the first init.
 * getHospitalDoctoreData returns null before init.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.HospitalDoctorModal;
import com.nordario.doctorapp.profileModule.repository.HospitalDoctorRepository;

import java.util.List;

public class HospitalsDoctorViewModal extends ViewModel{
    private HospitalDoctorRepository hospitalDoctorRepository = new HospitalDoctorRepository();
    private MutableLiveData<List<HospitalDoctorModal>> data;

    public HospitalsDoctorViewModal() {
    }

    public void init(long organizationId,String tokken,long speciality) {
        // Once data is set, changing the speciality on the same instance has no effect: init(1, t,
        // 3) after init(1, t, 2) still exposes the speciality-2 list.
        if (data != null) {
            return;
        }
        data = hospitalDoctorRepository.getHospitalDoctor(organizationId,tokken,speciality);
    }
    public MutableLiveData<List<HospitalDoctorModal>> getHospitalDoctoreData() {
        return data;
    }
}
