/*
 * Holds the LiveData that AddFileWithoutMetaDataRepository.addFileWithoutMetadata returns for the
 * given JSON array, ids, media type, document type and speciality.
 */
package com.nordario.doctorapp.documentModule.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.documentModule.repository.AddFileWithoutMetaDataRepository;

import okhttp3.ResponseBody;

import org.json.JSONArray;

public class AddFileWithoutMetaDataViewModel  extends ViewModel {

    private AddFileWithoutMetaDataRepository addFileWithoutMetaDataRepository=new AddFileWithoutMetaDataRepository();
    /**
     * Null until init runs. deleteFile returns this field, and each init replaces it with a new
     * LiveData.
     */
    private MutableLiveData<ResponseBody> data;
    public void init ( JSONArray jsonArray,String pid, String docId, String mediatype, String doctype, long speciality) {
        data=addFileWithoutMetaDataRepository.addFileWithoutMetadata(jsonArray,pid,docId,mediatype,doctype,speciality);
    }
    public MutableLiveData<ResponseBody> deleteFile() {
        return data;
    }

}
