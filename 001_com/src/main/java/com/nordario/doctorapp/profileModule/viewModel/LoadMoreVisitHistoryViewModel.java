/*
 * Fetches one page of VisitHistoryData per init through VisitHistoryRepository. Unlike
 * VisitHistoryViewModel it has no null guard, so the page, date and request type passed on each
 * call all take effect.
 */
package com.nordario.doctorapp.profileModule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.profileModule.model.VisitHistoryData;
import com.nordario.doctorapp.profileModule.repository.VisitHistoryRepository;

public class LoadMoreVisitHistoryViewModel extends ViewModel {
    private VisitHistoryRepository visitHistoryRepository = new VisitHistoryRepository();
    private MutableLiveData<VisitHistoryData> data;

    public void init(long userId , long hosId, long doctorId , String date,int page , String requestType) {
        // Every call fetches the requested page into a new LiveData.
        data = visitHistoryRepository.getVisitHistoryData(userId,hosId,doctorId,date,page,requestType);
    }

    /**
     * Returns the LiveData from the most recent init, or null before the first. Observers of an
     * earlier page keep the older object.
     */
    public MutableLiveData<VisitHistoryData> getLoadMoreVisitHistoryData() {
        return data;
    }
}
