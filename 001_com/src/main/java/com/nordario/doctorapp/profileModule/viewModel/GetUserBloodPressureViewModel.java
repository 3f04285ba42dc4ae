/*
 * Exposes, as LiveData, the blood pressure vital details for an organization id and a date, taken
 * from GetUserBloodPressureRepository.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.doctorapp.profileModule.repository.GetUserBloodPressureRepository;

import java.util.List;

public class GetUserBloodPressureViewModel extends ViewModel {
    GetUserBloodPressureRepository getUserBloodRepository= new GetUserBloodPressureRepository();
    MutableLiveData<List<VitelsModel.VitalDetails>> userVitalsDetailMutableLiveData;
    /**
     * Each call fetches again and replaces the field, so observers must re-attach to getuserBlood
     * after calling init with a new date.
     */
    public void init(long orgId,String date) {
        userVitalsDetailMutableLiveData= getUserBloodRepository.getBlood(orgId,date);
    }

    public MutableLiveData<List<VitelsModel.VitalDetails>> getuserBlood() {
        return this.userVitalsDetailMutableLiveData;
    }
}
