/*
 * Holds the LiveData that AddUserMediaRepository.addUserMedia returns for one media item, given as
 * Base64 data with its name, types, patient, speciality and document id.
 */
package com.nordario.doctorapp.documentModule.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.documentModule.repository.AddUserMediaRepository;

import okhttp3.ResponseBody;

public class AddUserMediaViewModel  extends ViewModel {

    private AddUserMediaRepository addUserMediaRepository=new AddUserMediaRepository();
    /**
     * Null until init runs. deleteFile returns this field, and a later init replaces it.
     */
    private MutableLiveData<ResponseBody> data;
    public void init (long patientId,long speciality,String mediaBase64,String mediaName,String mediaDataType,String mediaType,String docType,String docId){
        data=addUserMediaRepository.addUserMedia(patientId,speciality,mediaBase64,mediaName,mediaDataType,mediaType,docType,docId);
    }
    public MutableLiveData<ResponseBody> deleteFile() {
        return data;
    }

}
