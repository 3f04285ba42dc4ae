/*
 * Holds the list of DigitalServicesOfOrganizationModel for one organization, which
 * HospitalSmartServicesRepository returns as MutableLiveData from an organization id and token.
 * Call init before getHospitalUserDetails, which returns null until then.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.DigitalServicesOfOrganizationModel;
import com.nordario.doctorapp.profileModule.repository.HospitalSmartServicesRepository;

import java.util.List;

public class HospitalSmartServicesViewModel extends ViewModel {
    private HospitalSmartServicesRepository hospitalSmartServicesRepository = new HospitalSmartServicesRepository();
    /**
     * Stays null until the first init, then stays tied to the organization and token of that call.
     */
    private MutableLiveData<List<DigitalServicesOfOrganizationModel>> data;

    public HospitalSmartServicesViewModel() {

    }

    public void init(long organizationId,String token) {
        // Only the first init on an instance reaches the repository, so init(5, t) followed by
        // init(7, t) still exposes the organization-5 list.
        if (data != null) {
            return;
        }

        data = hospitalSmartServicesRepository.getDegitalServices(organizationId,token);
    }

    public MutableLiveData<List<DigitalServicesOfOrganizationModel>> getHospitalUserDetails() {
        return data;
    }

}
