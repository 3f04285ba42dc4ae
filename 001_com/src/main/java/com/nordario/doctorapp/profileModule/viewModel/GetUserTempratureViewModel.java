/*
 * Wraps GetUserTempretureRepository, exposing the temperature readings for an organization id and
 * a date as LiveData.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.UserTemperatureModal;
import com.nordario.doctorapp.profileModule.repository.GetUserTempretureRepository;

import java.util.List;

public class GetUserTempratureViewModel extends ViewModel {
    GetUserTempretureRepository getUserTempretureRepository= new GetUserTempretureRepository();
    MutableLiveData<List<UserTemperatureModal>> userTempretureMutableLiveData;
    /**
     * Unguarded: every call replaces the held LiveData, and getusertemp returns null until the
     * first call.
     */
    public void init(long orgId,String date) {
        userTempretureMutableLiveData= getUserTempretureRepository.getUserTemprature(orgId,date);
    }

    public MutableLiveData<List<UserTemperatureModal>> getusertemp() {
        return this.userTempretureMutableLiveData;
    }
}
