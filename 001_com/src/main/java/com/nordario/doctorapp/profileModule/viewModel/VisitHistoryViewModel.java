/*
 * Loads VisitHistoryData for a user, hospital, doctor, date, page and request type through
 * VisitHistoryRepository, only on the first init of the instance.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.VisitHistoryData;
import com.nordario.doctorapp.profileModule.repository.VisitHistoryRepository;

public class VisitHistoryViewModel extends ViewModel {
    private VisitHistoryRepository visitHistoryRepository = new VisitHistoryRepository();
    private MutableLiveData<VisitHistoryData> data;

    public void init(long userId , long hosId, long doctorId , String date,int page , String requestType) {

        // Because of this guard, later changes to the page or date are ignored here.
        // LoadMoreVisitHistoryViewModel makes a new call for each page instead.
        if (data != null) {
            return;
        }

        data = visitHistoryRepository.getVisitHistoryData(userId,hosId,doctorId,date,page,requestType);
    }

    public MutableLiveData<VisitHistoryData> getVisitHistoryData() {
        return data;
    }
}
