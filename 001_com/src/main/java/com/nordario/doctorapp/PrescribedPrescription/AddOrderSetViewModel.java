package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Keeps the LiveData of the order set request so it survives configuration changes.
 */
public class AddOrderSetViewModel extends ViewModel {

    private MutableLiveData<ResponseBody> data;

    private AddOrderSetRepository orderSetRepository = new AddOrderSetRepository();

    //sends the order set to the repository and keeps the resulting live data
    public void init(JSONObject jsonObject) {
        // Every call starts a new request and replaces the stored LiveData; existing observers
        // stay on the old one.
        data = orderSetRepository.addOrderSet(jsonObject);
    }

    //returns the MutableLiveData set by init
    public MutableLiveData<ResponseBody> addOrderSetData() {
        // Returns null until init has run.
        return data;
    }
}
