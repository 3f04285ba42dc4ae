/*
 * Gets a user's pulse oximeter entries as a list of VitelsModel.VitalDetails from
 * PulseOximeterRepository. init takes the user id as a String, and each call replaces the exposed
 * LiveData.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.doctorapp.profileModule.repository.PulseOximeterRepository;

import java.util.List;

public class PulseOximeterViewModel extends ViewModel {
    private PulseOximeterRepository pulseOximeterRepository = new PulseOximeterRepository();
    private MutableLiveData<List<VitelsModel.VitalDetails>> data;

    public void init(String userId) {

        data = pulseOximeterRepository.getUserPulseOximeterVitels(userId);
    }

    /**
     * Null until init. Callers must observe the returned object again after every init.
     */
    public MutableLiveData<List<VitelsModel.VitalDetails>> getUserPulseOximeterVitels() {
        return data;
    }
}
