/*
 * Passes a doctor's name, phone, organization and speciality to InviteAndAddDoctorRepository and
 * exposes the InviteAndAddDoctorBean LiveData it returns. Each init starts a new repository call.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.InviteAndAddDoctorBean;
import com.nordario.doctorapp.profileModule.repository.InviteAndAddDoctorRepository;

public class InviteAndAddDoctorViewModel extends ViewModel {
    private InviteAndAddDoctorRepository inviteAndAddDoctorRepository = new InviteAndAddDoctorRepository();
    private MutableLiveData<InviteAndAddDoctorBean> data;

    public void init(String name,String phone,long organization,long speciaity) {
        // Whether or not data was already set, the repository is called again and data is
        // replaced. An observer attached to the earlier LiveData stays on that object, so callers
        // must observe the getter's new value after each init.
        if (data != null) {
            data = inviteAndAddDoctorRepository.inviteAndAddDoctorToOrganization_1(name,phone,organization,speciaity);
            return;
        }

        data = inviteAndAddDoctorRepository.inviteAndAddDoctorToOrganization_1(name,phone,organization,speciaity);
    }

    public MutableLiveData<InviteAndAddDoctorBean> inviteAndAddDoctorToOrganization_1() {
        return data;
    }
}
