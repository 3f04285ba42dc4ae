/*
 * Keeps the list of ChildDocumentListBean that GetUserSpecificFilesRepository returns for a user,
 * document and folder id.
 */
package com.nordario.doctorapp.documentModule.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.documentModule.bean.ChildDocumentListBean;
import com.nordario.doctorapp.documentModule.repository.GetUserSpecificFilesRepository;

import java.util.ArrayList;

public class GetUserSpecificFilesViewModel  extends ViewModel {
    private GetUserSpecificFilesRepository getUserSpecificFilesRepository=new GetUserSpecificFilesRepository();
    /**
     * Null until init runs. Each init stores a new LiveData here, which getUserSpecificFiles then
     * returns.
     */
    private MutableLiveData<ArrayList<ChildDocumentListBean>> data;
    public void init (long userId,long docId,long folderId){
        data=getUserSpecificFilesRepository.getUserSpecificFiles(userId,docId,folderId);
    }
    public MutableLiveData<ArrayList<ChildDocumentListBean>> getUserSpecificFiles() {
        return data;
    }


}
