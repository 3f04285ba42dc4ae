/*
 * Gets a String for a hospital and category from ShareProfileRepository and exposes it as
 * MutableLiveData. Every init replaces the stored LiveData, and shareOrganizationProfile returns
 * null before the first init.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.repository.ShareProfileRepository;

public class ShareProfileViewModel extends ViewModel{
    private ShareProfileRepository shareProfileRepository = new ShareProfileRepository();
    private MutableLiveData<String> data;

    public void init(long hospitalId,long categoryId)
    {
        data = shareProfileRepository.shareOrganizationProfile(hospitalId,categoryId);
    }

    public MutableLiveData<String> shareOrganizationProfile()
    {
        return data;
    }
}
