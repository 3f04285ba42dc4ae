/*
 * Keeps the LiveData that GetPrescriptionFromAppointmentId returns for an appointment id and
 * patient id, both passed as strings.
 */
package com.nordario.doctorapp.documentModule.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.documentModule.repository.GetPrescriptionFromAppointmentId;

import okhttp3.ResponseBody;

public class GetPrescriptionFromAppointmentIdViewModel extends ViewModel {
    private GetPrescriptionFromAppointmentId getPrescriptionFromAppointmentId=new  GetPrescriptionFromAppointmentId();
    /**
     * Null until init is called. The getter returns the LiveData from the most recent init.
     */
    private MutableLiveData<ResponseBody> data;
    public void init (String appointmentId,String patientId){
        data= getPrescriptionFromAppointmentId.getPrescriptionFromAppointmentId(appointmentId,patientId);
    }
    public MutableLiveData<ResponseBody> getPrescriptionFromAppointmentId() {
        return data;
    }
}
