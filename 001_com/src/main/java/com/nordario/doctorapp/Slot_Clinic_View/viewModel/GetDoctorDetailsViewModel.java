/*
 * Wraps a repository lookup of one provider's details in a ViewModel. init stores the LiveData the
 * repository returns, and getDoctorDetails_1 hands back that same object, which is null until init
 * has run.
 */
package com.nordario.doctorapp.Slot_Clinic_View.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.Slot_Clinic_View.Repository.GetDoctorDetailsRepository;
import com.nordario.doctorapp.Slot_Clinic_View.model.GetDoctorDetailsModel;

public class GetDoctorDetailsViewModel extends ViewModel {

    private MutableLiveData<GetDoctorDetailsModel> data;
    private GetDoctorDetailsRepository getReviewsOrderRepository = new GetDoctorDetailsRepository();


    public void init(long providerId) {
        data = getReviewsOrderRepository.getDoctorDetails_1(providerId);

    }


    public MutableLiveData<GetDoctorDetailsModel> getDoctorDetails_1() {
        return data;
    }
}
