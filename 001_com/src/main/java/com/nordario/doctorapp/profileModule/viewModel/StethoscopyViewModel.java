/*
 * Fetches stethoscopy rows for an organization from StethoscopyRepository, passing a limit, as a
 * list of lists of GetUserStethoscopyRowModel. The result is exposed through getStethoscopy.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.GetUserStethoscopyRowModel;
import com.nordario.doctorapp.profileModule.repository.StethoscopyRepository;

import java.util.List;

public class StethoscopyViewModel extends ViewModel{
    private StethoscopyRepository stethoscopyRepository = new StethoscopyRepository();
    private MutableLiveData<List<List<GetUserStethoscopyRowModel>>> data;

    public void init(long organizationId, int limit) {
        // Both paths call the repository, so this check never stops a call: init(9, 20) after
        // init(9, 10) replaces data with the limit-20 request.
        if (data != null) {

            data = stethoscopyRepository.getStethoscopy(organizationId, limit);
            return;
        }

        data = stethoscopyRepository.getStethoscopy(organizationId, limit);
    }

    public MutableLiveData<List<List<GetUserStethoscopyRowModel>>> getStethoscopy() {
        return data;
    }
}
