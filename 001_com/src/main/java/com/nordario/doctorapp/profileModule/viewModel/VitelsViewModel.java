/*
 * Gets a VitelsModel list from VitelsRepository for a String user id. Each init replaces the
 * stored LiveData, and getUserVitels returns null before the first init.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.doctorapp.profileModule.repository.VitelsRepository;

import java.util.List;

public class VitelsViewModel extends ViewModel{
    private VitelsRepository vitelsRepository = new VitelsRepository();
    private MutableLiveData<List<VitelsModel> > data;

    public void init(String userId) {

        data = vitelsRepository.getUserVitels(userId);
    }

    public MutableLiveData<List<VitelsModel>> getUserVitels() {
        return data;
    }
}
