/*
 * Requests the order sets on init and exposes the LiveData the repository returns.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import org.json.JSONObject;

/**
 * Keeps the LiveData of the doctor's order sets for one organisation ("docId", "orgId").
 */
public class GetOrderSetViewModel extends ViewModel {

    private MutableLiveData<OrderSetModel> data;

    private AddOrderSetRepository orderSetRepository = new AddOrderSetRepository();

    /**
     * The getter returns null until this runs; each call replaces the LiveData with a fresh
     * request.
     */
    public void init(JSONObject jsonObject) {
        data = orderSetRepository.getOrderSet(jsonObject);
    }

    public MutableLiveData<OrderSetModel> getOrderSetData() {
        return data;
    }
}
