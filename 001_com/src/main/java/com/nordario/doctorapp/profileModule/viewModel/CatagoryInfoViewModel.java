/*
 * Fetches the category list once from CatagoryInfoRepository and keeps the resulting LiveData for
 * later observers.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.CatagoryInfoModel;
import com.nordario.doctorapp.profileModule.repository.CatagoryInfoRepository;

import java.util.List;

public class CatagoryInfoViewModel extends ViewModel {
    private CatagoryInfoRepository catagoryInfoRepository = new CatagoryInfoRepository();
    private MutableLiveData<List<CatagoryInfoModel>> data;

    /**
     * The null check makes repeated calls, such as after the view is recreated, reuse the first
     * LiveData instead of fetching again.
     */
    public void init() {
        if (this.data != null) {
            return;
        }
        data = catagoryInfoRepository.getCatagories();
    }

    public MutableLiveData<List<CatagoryInfoModel>> getCatagories() {
        return this.data;
    }
}
