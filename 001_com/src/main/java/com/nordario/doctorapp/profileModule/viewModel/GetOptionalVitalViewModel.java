/*
 * Fetches the full list of optional vitals once from GetOptionalVitelRepository and keeps it for
 * every later observer.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.OptionalVitelsModel;
import com.nordario.doctorapp.profileModule.repository.GetOptionalVitelRepository;

import java.util.List;

public class GetOptionalVitalViewModel extends ViewModel {
    private GetOptionalVitelRepository getOptionalVitelRepository = new GetOptionalVitelRepository();
    private MutableLiveData<List<OptionalVitelsModel>> data;

    /**
     * Takes no arguments, so the null check only prevents a repeated network request when init is
     * called again.
     */
    public void init() {
        if (this.data != null) {
            return;
        }
        data = getOptionalVitelRepository.getOptionalAllVitalsData();
    }

    public MutableLiveData<List<OptionalVitelsModel>> getOptionalAllVitalsData() {
        return this.data;
    }

}
