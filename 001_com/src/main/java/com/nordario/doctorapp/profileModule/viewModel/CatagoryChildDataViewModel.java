/*
 * Holds the child entries of one category, fetched once through CatagoryChildDataRepository and
 * exposed as LiveData.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.CatagoryChildDataModel;
import com.nordario.doctorapp.profileModule.repository.CatagoryChildDataRepository;

import java.util.List;

public class CatagoryChildDataViewModel extends ViewModel {
    private CatagoryChildDataRepository catagoryChildDataRepository = new CatagoryChildDataRepository();
    private MutableLiveData<List<CatagoryChildDataModel>> data;

    /**
     * Only the first call reaches the repository. Later calls, even with a different catagorieId,
     * return early and keep the first result for as long as this ViewModel lives.
     */
    public void init(long catagorieId) {
        if (this.data != null) {
            return;
        }
        data = catagoryChildDataRepository.getCatagoriesChildData(catagorieId);
    }

    public MutableLiveData<List<CatagoryChildDataModel>> getCatagoriesChildData() {
        return this.data;
    }
}
