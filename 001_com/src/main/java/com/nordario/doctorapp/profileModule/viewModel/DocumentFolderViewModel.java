/*
 * Loads a user's child document folders once through DocumentFolderRepository and exposes them as
 * LiveData.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.DocumentFolderBean;
import com.nordario.doctorapp.profileModule.repository.DocumentFolderRepository;

import java.util.List;

public class DocumentFolderViewModel extends ViewModel {
    private DocumentFolderRepository documentFolderRepository = new DocumentFolderRepository();
    private MutableLiveData<List<DocumentFolderBean>> data;

    /**
     * Only the first userId is used. Later calls return early, so switching users needs a new
     * ViewModel instance.
     */
    public void init(long userId) {
        if (this.data != null) {
            return;
        }
        data = documentFolderRepository.getChildFoldersForDoctor(userId);
    }

    public MutableLiveData<List<DocumentFolderBean>> getChildFoldersForDoctor() {
        return this.data;
    }
}
