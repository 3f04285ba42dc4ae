/*
 * Holds a LiveData of HashMap so one component can post a map and observers receive it; init must
 * be called first, since it creates dataLiveData and calling it again replaces the LiveData
 * observers watch.
 */
package com.nordario;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.HashMap;

public class SendDataViewModal extends ViewModel {
    private MutableLiveData<HashMap> dataLiveData;

    public void init() {
        dataLiveData = new MutableLiveData<>();

    }

    public void sendData(HashMap data) {
        // setValue must be called on the main thread.
        dataLiveData.setValue(data);
    }

    public LiveData<HashMap> getMessage() {
        return dataLiveData;
    }
}
