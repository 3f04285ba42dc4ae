/*
 * Holds a SpirometerModel list that SpirometerRepository returns for a String user id. Each init
 * makes a new call and replaces the LiveData, and getUserSpirometerVitels returns null until the
 * first init.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.SpirometerModel;
import com.nordario.doctorapp.profileModule.repository.SpirometerRepository;

import java.util.List;

public class SpirometerViewModel extends ViewModel {
    private SpirometerRepository spirometerRepository = new SpirometerRepository();
    private MutableLiveData<List<SpirometerModel>> data;

    public void init(String userId) {

        data = spirometerRepository.getUserSpirometerVitels(userId);
    }

    public MutableLiveData<List<SpirometerModel>> getUserSpirometerVitels() {
        return data;
    }
}
