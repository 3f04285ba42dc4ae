/*
 * Keeps the ENT template data across configuration changes. Only the first init call starts a
 * repository request, and later calls are ignored; getUserProfile returns null until init has run.
 */
package com.nordario.dynamicView;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class DynamicEntViewModel extends ViewModel {
    private DynamicEntRepository dynamicEntRepository = new DynamicEntRepository();
    private MutableLiveData<DynamicEntModel> data;

    public DynamicEntViewModel() {
    }


    public void init(String template) {
        if (this.data != null) {
            return;
        }
        data = dynamicEntRepository.getEntDataList(template);
    }

    public MutableLiveData<DynamicEntModel> getUserProfile() {
        return this.data;
    }
}
