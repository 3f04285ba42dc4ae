/*
 * Starts the clinical profile request on init and exposes the LiveData the repository returns.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * Keeps the LiveData of the patient's known health conditions (clinical profile).
 */
public class GetKnownHealthConditionsViewModel extends ViewModel {

    private MutableLiveData<ArrayList<KnonwHealthConditionsPojo>> data;

    private AddOrderSetRepository orderSetRepository = new AddOrderSetRepository();

    /**
     * The getter returns null until this runs; calling it again starts a new request and replaces
     * the LiveData, leaving earlier observers on the old one.
     */
    public void init(long userId) {
        data = orderSetRepository.getKnownHealthConditions(userId);
    }

    public MutableLiveData<ArrayList<KnonwHealthConditionsPojo>> getKnownHealthConditions() {
        return data;
    }
}
