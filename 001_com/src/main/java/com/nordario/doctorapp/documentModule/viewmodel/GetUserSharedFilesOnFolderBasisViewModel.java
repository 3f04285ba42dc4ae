/*
 * Keeps the list of ChildDocumentListBean that GetUserSharedFilesOnFolderBasisRepository returns
 * for a user, document and folder id.
 */
package com.nordario.doctorapp.documentModule.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.documentModule.bean.ChildDocumentListBean;
import com.nordario.doctorapp.documentModule.repository.GetUserSharedFilesOnFolderBasisRepository;

import java.util.ArrayList;

public class GetUserSharedFilesOnFolderBasisViewModel  extends ViewModel {
    private GetUserSharedFilesOnFolderBasisRepository getUserSharedFilesOnFolderBasisRepository=new GetUserSharedFilesOnFolderBasisRepository();
    /**
     * Null until init runs. Each init replaces this LiveData, so observers attached earlier no
     * longer receive the new results.
     */
    private MutableLiveData<ArrayList<ChildDocumentListBean>> data;
    public void init (long userId,long docId,long folderId){
        data=getUserSharedFilesOnFolderBasisRepository.getUserSharedFilesOnFolderBasis(userId,docId,folderId);
    }
    public MutableLiveData<ArrayList<ChildDocumentListBean>> getUserSharedFilesOnFolderBasis() {
        return data;
    }


}
