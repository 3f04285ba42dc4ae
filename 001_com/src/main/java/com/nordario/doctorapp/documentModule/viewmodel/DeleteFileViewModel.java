/*
 * Wraps DeleteFileRepository.deleteFile for one id and keeps the Boolean LiveData it returns.
 */
package com.nordario.doctorapp.documentModule.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.documentModule.repository.DeleteFileRepository;

public class DeleteFileViewModel extends ViewModel {
    private DeleteFileRepository deleteFileRepository=new DeleteFileRepository();
    /**
     * Null until init is called; each init swaps in a new LiveData.
     */
    private MutableLiveData<Boolean> data;
    public void init (long id){
        data=deleteFileRepository.deleteFile(id);
    }
    public MutableLiveData<Boolean> deleteFile() {
        return data;
    }
}
