/*
 * Exposes, as LiveData, the weight vital details for an organization id and a date, taken from
 * GetUserWeightRepository.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.doctorapp.profileModule.repository.GetUserWeightRepository;

import java.util.List;

public class GetUserWeightsViewModel extends ViewModel {
    GetUserWeightRepository getUserWeightRepository= new GetUserWeightRepository();
    MutableLiveData<List<VitelsModel.VitalDetails>> userVitalsDetailMutableLiveData;
    /**
     * Each call fetches again and replaces the field; observe getuserweight only after init, since
     * it returns null before.
     */
    public void init(long orgId,String date) {
        userVitalsDetailMutableLiveData= getUserWeightRepository.getWeight(orgId,date);
    }

    public MutableLiveData<List<VitelsModel.VitalDetails>> getuserweight() {

        return this.userVitalsDetailMutableLiveData;
    }
}
