/*
 * Asks the repository in init for a payment step keyed by masterCardId and masterOrderId, and
 * keeps the LiveData of a raw OkHttp ResponseBody that callers must read themselves. paymentFlow
 * returns that object, null before init.
 */
package com.nordario.doctorapp.Slot_Clinic_View.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.Slot_Clinic_View.Repository.PaymentFlowRepository;

import okhttp3.ResponseBody;

public class PaymentFlowViewModel extends ViewModel {
    private MutableLiveData<ResponseBody> data;
    private PaymentFlowRepository paymentFlowRepository = new PaymentFlowRepository();


    public void init(long masterCardId, long masterOrderId) {
        data = paymentFlowRepository.paymentFlow(masterCardId, masterOrderId);

    }


    public MutableLiveData<ResponseBody> paymentFlow() {
        return data;
    }

}
