/*
 * Holds the LiveData list that the repository returns for a provider between startDate and
 * endDate, requested in init. getOccuringDates returns it, or null before init. Each init call
 * swaps in a new LiveData object, so observers of the old one miss later results.
 */
package com.nordario.doctorapp.Slot_Clinic_View.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.Slot_Clinic_View.Repository.GetOccuringDatesRepository;
import com.nordario.doctorapp.Slot_Clinic_View.model.GetOccuringDatesModel;

import java.util.List;

public class GetOccuringDatesViewModel extends ViewModel {

    private MutableLiveData<List<GetOccuringDatesModel>> data;
    private GetOccuringDatesRepository getReviewsOrderRepository = new GetOccuringDatesRepository();


    public void init(long providerId, long startDate, long endDate) {
        data = getReviewsOrderRepository.getOccuringDates(providerId, startDate, endDate);

    }


    public MutableLiveData<List<GetOccuringDatesModel>> getOccuringDates() {
        return data;
    }
}
