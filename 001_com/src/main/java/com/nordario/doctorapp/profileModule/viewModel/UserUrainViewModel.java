/*
 * Requests a UserUrianrModel list from UserUrainRepository for a String user id and keeps the
 * LiveData from the first init.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.UserUrianrModel;
import com.nordario.doctorapp.profileModule.repository.UserUrainRepository;

import java.util.List;

public class UserUrainViewModel extends ViewModel {
    private UserUrainRepository userUrainRepository = new UserUrainRepository();
    private MutableLiveData<List<UserUrianrModel>> data;

    public void init(String userId) {
        // A later init for another user returns here, so this instance keeps exposing the first
        // user's list.
        if (data != null) {
            return;
        }

        data = userUrainRepository.getUserUserUrainVitels(userId);
    }

    public MutableLiveData<List<UserUrianrModel>> getUserUserUrainVitels() {
        return data;
    }
}
