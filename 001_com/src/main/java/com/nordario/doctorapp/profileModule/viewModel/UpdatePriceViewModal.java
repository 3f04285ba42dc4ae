/*
 * Sends a new price for an organization to UpdatePriceRepository and exposes the UpdatePriceModal
 * LiveData it returns. init must come before getupdatedPriceData.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.UpdatePriceModal;
import com.nordario.doctorapp.profileModule.repository.UpdatePriceRepository;

public class UpdatePriceViewModal extends ViewModel {
    private UpdatePriceRepository updatePriceRepository = new UpdatePriceRepository();
    private MutableLiveData<UpdatePriceModal> mutableLiveData;

    public UpdatePriceViewModal() {

    }

    public void init(long organizationId, double Price) {

        // Price is passed on as a double. Each init replaces the LiveData, so observers must
        // reattach to see the result of a second update.
        mutableLiveData = updatePriceRepository.updaPriceMoney(organizationId, Price);
    }

    public MutableLiveData<UpdatePriceModal> getupdatedPriceData() {
        return mutableLiveData;
    }


}
