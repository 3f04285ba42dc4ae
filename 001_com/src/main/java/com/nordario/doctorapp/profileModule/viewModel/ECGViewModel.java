/*
 * Exposes, as LiveData, the ECG readings that ECGRepository returns for a from-date.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.ECGModel;
import com.nordario.doctorapp.profileModule.repository.ECGRepository;

import java.util.List;

public class ECGViewModel extends ViewModel {
    private ECGRepository ecgRepository = new ECGRepository();
    private MutableLiveData<List<ECGModel>> data;

    /**
     * Guarded, so only the first fromDate is fetched; calling again with another date keeps the
     * earlier result.
     */
    public void init(String fromDate) {
        if (this.data != null) {
            return;
        }
        data = ecgRepository.getUserECGVitels(fromDate);
    }

    public MutableLiveData<List<ECGModel>> getUserECGVitels() {
        return this.data;
    }
}
