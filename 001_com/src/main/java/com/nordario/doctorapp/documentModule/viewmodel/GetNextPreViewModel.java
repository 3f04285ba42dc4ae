/*
 * Asks GetNextPrePrescriptionRepository.getNextPrevFromId for the record next to lastRecordId,
 * passing the id and follow-up flag, and keeps the LiveData it returns.
 */
package com.nordario.doctorapp.documentModule.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.documentModule.repository.GetNextPrePrescriptionRepository;

import okhttp3.ResponseBody;

public class GetNextPreViewModel extends ViewModel {
    private GetNextPrePrescriptionRepository getNextPrePrescriptionRepository =new GetNextPrePrescriptionRepository();
    /**
     * Null until init runs. Each init replaces it, so observe it again after a new init.
     */
    private MutableLiveData<ResponseBody> data;
    public void init (long id,boolean isFollowUp,long lastRecordId){
        data= getNextPrePrescriptionRepository.getNextPrevFromId(id,isFollowUp,lastRecordId);
    }
    public MutableLiveData<ResponseBody> getNextPrevFromId() {
        return data;
    }
}
