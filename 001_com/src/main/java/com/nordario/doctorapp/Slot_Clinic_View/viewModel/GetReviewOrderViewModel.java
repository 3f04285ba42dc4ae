/*
 * Keeps the LiveData the repository returns for a review of an order with a patient, provider and
 * uhid. reviewOrder returns it, or null until init has run.
 */
package com.nordario.doctorapp.Slot_Clinic_View.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.Slot_Clinic_View.Repository.GetReviewsOrderRepository;
import com.nordario.doctorapp.Slot_Clinic_View.model.ReviewOrderWithUhidModel;

public class GetReviewOrderViewModel extends ViewModel {

    private MutableLiveData<ReviewOrderWithUhidModel> data;
    private GetReviewsOrderRepository getReviewsOrderRepository = new GetReviewsOrderRepository();


    public void init(long patientId, long providerId, String uhid) {
        // The repository call takes providerId first and patientId second, the reverse of init's
        // own parameter order.
        data = getReviewsOrderRepository.reviewOrder(providerId, patientId, uhid);

    }


    public MutableLiveData<ReviewOrderWithUhidModel> reviewOrder() {
        return data;
    }
}
