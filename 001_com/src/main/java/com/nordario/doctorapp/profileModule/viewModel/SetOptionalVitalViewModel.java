/*
 * Asks SetOptionalVitelRepository for a list of OptionalVitelsModel for an organization and token,
 * once per instance. setUserOptionalVitalsData only returns the stored LiveData and makes no call
 * itself.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.OptionalVitelsModel;
import com.nordario.doctorapp.profileModule.repository.SetOptionalVitelRepository;

import java.util.List;

public class SetOptionalVitalViewModel extends ViewModel {
    private SetOptionalVitelRepository setOptionalVitelRepository = new SetOptionalVitelRepository();
    private MutableLiveData<List<OptionalVitelsModel>> data;

    public void init(long organizationId,String token) {
        // While data is non-null, a second init with a different organizationId or token is
        // ignored.
        if (data != null) {
            return;
        }

        data = setOptionalVitelRepository.setUserOptionalVitalsData(organizationId,token);
    }

    public MutableLiveData<List<OptionalVitelsModel>> setUserOptionalVitalsData() {
        return data;
    }
}
