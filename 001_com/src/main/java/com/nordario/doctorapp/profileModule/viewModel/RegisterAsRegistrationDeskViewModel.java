/*
 * Submits registration-desk account details, including the password, the active flag and the
 * organisation id, to RegisterAsRegistrationDeskRepository. It exposes the LiveData that carries
 * the RegisterAsRegistrationDeskBean result.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.RegisterAsRegistrationDeskBean;
import com.nordario.doctorapp.profileModule.repository.RegisterAsRegistrationDeskRepository;

public class RegisterAsRegistrationDeskViewModel extends ViewModel {
    private RegisterAsRegistrationDeskRepository registerAsRegistrationDeskRepository = new RegisterAsRegistrationDeskRepository();
    private MutableLiveData<RegisterAsRegistrationDeskBean> data;

    public void init(String name, String email, String phone, String gender, String password, boolean active, long organisationId) {
        // Runs on every init, so a second submit starts a new repository call. After that the
        // getter returns the new LiveData, not the earlier one, and observers must attach to it.
        data = registerAsRegistrationDeskRepository.registerAsRegistrationDeskWithPhone(name, email, phone, gender, password, active, organisationId);
    }

    public MutableLiveData<RegisterAsRegistrationDeskBean> registerAsRegistrationDeskWithPhone() {
        return data;
    }
}
