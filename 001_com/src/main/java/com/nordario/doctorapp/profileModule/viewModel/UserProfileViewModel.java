/*
 * Loads UserProfileModel entries for an array of user ids and a token from UserProfileRepository,
 * once per instance, and exposes them through getUserProfile.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.UserProfileModel;
import com.nordario.doctorapp.profileModule.repository.UserProfileRepository;

import java.util.List;

public class UserProfileViewModel extends ViewModel {
    private UserProfileRepository userProfileRepository = new UserProfileRepository();
    private MutableLiveData<List<UserProfileModel>> data;

    public void init(long[] userId,String token) {
        // After the first init, later arrays are ignored: init({1,2}, t) followed by init({3}, t)
        // keeps the profiles requested for ids 1 and 2.
        if (data != null) {
            return;
        }

        data = userProfileRepository.getUserProfile(userId,token);
    }

    public MutableLiveData<List<UserProfileModel>> getUserProfile() {
        return data;
    }
}
