/*
 * Exposes, as LiveData, the height vital details that HeightRepository returns for a from-date.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.doctorapp.profileModule.repository.HeightRepository;

import java.util.List;

public class HeightViewModel extends ViewModel {
    private HeightRepository heightRepository = new HeightRepository();
    private MutableLiveData<List<VitelsModel.VitalDetails>> data;
    /**
     * Replaces data on every call, so the getter reflects the latest date requested; it returns
     * null before the first call.
     */
    public void init(String fromDate) {
        data = heightRepository.getUserHeightVitels(fromDate);
    }

    public MutableLiveData<List<VitelsModel.VitalDetails>> getUserHeightVitels() {
        return this.data;
    }

}
