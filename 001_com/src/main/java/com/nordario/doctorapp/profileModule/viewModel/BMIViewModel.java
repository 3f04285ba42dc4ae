/*
 * Exposes, as LiveData, the BMI vital details that BMIRepository returns for a from-date.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.doctorapp.profileModule.repository.BMIRepository;

import java.util.List;

public class BMIViewModel extends ViewModel {
    private BMIRepository bmiRepository = new BMIRepository();
    private MutableLiveData<List<VitelsModel.VitalDetails>> data;
    /**
     * Replaces data on every call, so the getter returns the LiveData for the latest date; it
     * returns null before the first init.
     */
    public void init(String fromDate) {
        data = bmiRepository.getUserBMIVitels(fromDate);
    }
    public MutableLiveData<List<VitelsModel.VitalDetails>> getUserBMIVitels() {
        return this.data;
    }
}
