/*
 * Wraps DeleteUserFilesRepository.deleteUserFiles for a patient and a JSON array of ids, and keeps
 * the Boolean LiveData it returns.
 */
package com.nordario.doctorapp.documentModule.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.documentModule.repository.DeleteUserFilesRepository;

import org.json.JSONArray;

public class DeleteUserFilesViewModel extends ViewModel {
    private DeleteUserFilesRepository deleteFileRepository=new DeleteUserFilesRepository();
    /**
     * Stays null until init runs; deleteUserFiles returns whatever the latest init stored.
     */
    private MutableLiveData<Boolean> data;
    public void init (long patientId, JSONArray idList){
        data=deleteFileRepository.deleteUserFiles(patientId,idList);
    }
    public MutableLiveData<Boolean> deleteUserFiles() {
        return data;
    }
}
