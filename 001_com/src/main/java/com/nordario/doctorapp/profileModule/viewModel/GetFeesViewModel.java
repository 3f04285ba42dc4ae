/*
 * Exposes, as LiveData, the default fee data for a user at an organization, taken from
 * GetFeesRepository.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.GetFeesBean;
import com.nordario.doctorapp.profileModule.repository.GetFeesRepository;

public class GetFeesViewModel extends ViewModel {
    private GetFeesRepository getFeesRepository = new GetFeesRepository();
    private MutableLiveData<GetFeesBean> data;

    /**
     * No guard: every call fetches again and replaces data. The getter returns null before the
     * first call.
     */
    public void init(long userId, long organizationId) {
        data = getFeesRepository.getDefaultForDoctor(userId,organizationId);
    }

    public MutableLiveData<GetFeesBean> getDefaultForDoctor() {
        return this.data;
    }

}
