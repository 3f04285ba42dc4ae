/*
 * Asks GetNextPrePatientPreRepository.getNextPrevFromIdForPatient for the record next to
 * lastRecordId, passing the id and follow-up flag, and keeps the LiveData it returns.
 */
package com.nordario.doctorapp.documentModule.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.documentModule.repository.GetNextPrePatientPreRepository;

import okhttp3.ResponseBody;

public class GetNextPrePatientViewModel extends ViewModel {
    private GetNextPrePatientPreRepository getNextPrePrescriptionRepository =new GetNextPrePatientPreRepository();
    /**
     * Null until init runs. Each init replaces it, so observe it again after a new init.
     */
    private MutableLiveData<ResponseBody> data;
    public void init (long id,boolean isFollowUp,long lastRecordId){
        data= getNextPrePrescriptionRepository.getNextPrevFromIdForPatient(id,isFollowUp,lastRecordId);
    }
    public MutableLiveData<ResponseBody> getNextPrevFromId() {
        return data;
    }
}
