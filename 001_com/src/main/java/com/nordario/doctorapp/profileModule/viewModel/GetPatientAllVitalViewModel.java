/*
 * Loads all vital entries for one user through GetPatientAllVitelRepository and exposes them as a
 * LiveData list.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.OptionalVitelsModel;
import com.nordario.doctorapp.profileModule.repository.GetPatientAllVitelRepository;

import java.util.List;

public class GetPatientAllVitalViewModel extends ViewModel {
    private GetPatientAllVitelRepository getPatientAllVitelRepository = new GetPatientAllVitelRepository();
    private MutableLiveData<List<OptionalVitelsModel>> data;

    /**
     * Only the first userId is fetched; later calls return early, so observers always see the
     * first user's list.
     */
    public void init(long userId) {
        if (this.data != null) {
            return;
        }
        data = getPatientAllVitelRepository.getUserVitalsDataList(userId);
    }

    public MutableLiveData<List<OptionalVitelsModel>> getUserVitalsDataList() {
        return this.data;
    }
}
