/*
 * Forwards eight booking values unchanged and in the same order to the repository in init, and
 * keeps the LiveData it returns. proceedByPatientThroughBuyNow just returns that object, null
 * before init.
 */
package com.nordario.doctorapp.Slot_Clinic_View.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.Slot_Clinic_View.Repository.GetPatientThroughBuyNowRepository;
import com.nordario.doctorapp.Slot_Clinic_View.model.PatientThroughBuyNowBean;

public class GetPatientThroughBuyNowViewModel extends ViewModel {
    private MutableLiveData<PatientThroughBuyNowBean> data;
    private GetPatientThroughBuyNowRepository getReviewsOrderRepository = new GetPatientThroughBuyNowRepository();


    public void init(long patientId, long providerId, String visitType, double itemAmount,
                     double feeAmount, Long adminFeeDiscountPercentage, String visitDate, String slotId) {
        // Each call replaces data, so observers attached to an earlier LiveData see no later
        // result. adminFeeDiscountPercentage is a boxed Long, so null can be passed through.
        data = getReviewsOrderRepository.proceedByPatientThroughBuyNow(patientId, providerId, visitType, itemAmount, feeAmount,
                adminFeeDiscountPercentage, visitDate, slotId);

    }


    public MutableLiveData<PatientThroughBuyNowBean> proceedByPatientThroughBuyNow() {
        return data;
    }
}
