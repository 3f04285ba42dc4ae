/*
 * Passes an image list, with its organization, prescription, user and folder details, to
 * AddOrganizationFolderImagesRepostiroy, and exposes the ResponseBody LiveData that call returns.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.repository.AddOrganizationFolderImagesRepostiroy;

import okhttp3.ResponseBody;

import org.json.JSONArray;

public class AddOrganizationFolderImagesViewModel extends ViewModel {
    private AddOrganizationFolderImagesRepostiroy addOrganizationFolderImagesRepostiroy = new AddOrganizationFolderImagesRepostiroy();
    private MutableLiveData<ResponseBody> data;

    /**
     * There is no guard, so each call asks the repository again and replaces data. Observers must
     * attach to the object returned after that init.
     */
    public void init(JSONArray imageList, long organizationId, long prescriptionId, long userId, String folderType, String userType, String organizationType) {
        data = addOrganizationFolderImagesRepostiroy.addOrganizationFolderImages(imageList,organizationId,prescriptionId,userId,folderType,userType,organizationType);
    }

    /**
     * Returns null until init has run.
     */
    public MutableLiveData<ResponseBody> addOrganizationFolderImages() {
        return this.data;
    }
}
