/*
 * Wraps BloodGulucoseRepository, exposing the glucose readings for an organization id and a
 * from-date as LiveData.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.BloodGlucoseModel;
import com.nordario.doctorapp.profileModule.repository.BloodGulucoseRepository;

import java.util.List;

public class BloodGulucoseViewModel extends ViewModel {
    private BloodGulucoseRepository bloodGulucoseRepository = new BloodGulucoseRepository();
    private MutableLiveData<List<BloodGlucoseModel>> data;

    /**
     * Each call fetches again with the given orgainzatinoId and fromDate and replaces data.
     * getBloodGulucose returns null until this has run.
     */
    public void init(long orgainzatinoId, String fromDate) {
        data = bloodGulucoseRepository.getBloodGulucose(orgainzatinoId,fromDate);
    }

    public MutableLiveData<List<BloodGlucoseModel>> getBloodGulucose() {
        return this.data;
    }

}
