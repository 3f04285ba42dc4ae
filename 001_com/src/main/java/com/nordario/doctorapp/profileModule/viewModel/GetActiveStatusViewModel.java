/*
 * Asks GetActiveStatusRepository once whether a user is active and exposes the answer as Boolean
 * LiveData.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.repository.GetActiveStatusRepository;

public class GetActiveStatusViewModel extends ViewModel {
    private GetActiveStatusRepository getActiveStatusRepository = new GetActiveStatusRepository();
    private MutableLiveData<Boolean> data;

    /**
     * Later calls return early and keep the first result, even when they pass a different userId.
     */
    public void init(long userId) {
        if (this.data != null) {
            return;
        }
        data = getActiveStatusRepository.isUserActive(userId);
    }
    public MutableLiveData<Boolean> isUserActive() {
        return this.data;
    }
}
