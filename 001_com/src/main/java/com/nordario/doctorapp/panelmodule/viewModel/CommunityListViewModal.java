/*
 * Wires the community list for the UI. init builds a CommunityListFactory, a LivePagedListBuilder
 * that loads pages on a five-thread pool, and a network-state stream taken from whichever
 * repository the factory created last. The getters return these fields, so LiveData fetched before
 * a later init call stays bound to the old factory.
 */
package com.nordario.doctorapp.panelmodule.viewModel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;

import com.nordario.Utils.NetworkState;
import com.nordario.doctorapp.panelmodule.model.CommunityListModel;
import com.nordario.doctorapp.panelmodule.repository.CommunityListRepository;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CommunityListViewModal extends ViewModel {
    private LiveData<PagedList<CommunityListModel.CommunityListData>> data;
    private Executor executor;
    private LiveData<NetworkState> networkState;

    public LiveData<PagedList<CommunityListModel.CommunityListData>> getPagedListLiveData() {
        return data;
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public CommunityListViewModal(long userId, boolean value, String roleName, String name, int offset) {
        init(userId, value, roleName, name, offset);
    }

    public void init(long userId, boolean value, String roleName, String name, int offset) {
        executor = Executors.newFixedThreadPool(5);
        CommunityListFactory factory = new CommunityListFactory(userId, value, roleName, name, offset);
        // switchMap drops the previous repository's state when the factory posts a new one; until
        // create first runs, this LiveData has no value.
        networkState = Transformations.switchMap(factory.getMutableLiveData(), (Function<CommunityListRepository, LiveData<NetworkState>>) dataSource -> dataSource.getNetworkState());
        // The first load asks for 10 items and later pages for 20; with placeholders off, the list
        // only grows as pages arrive.
        PagedList.Config pageListConfig = (new PagedList.Config.Builder()).setEnablePlaceholders(false).setInitialLoadSizeHint(10).setPageSize(20).build();
        data = (new LivePagedListBuilder<>(factory, pageListConfig)).setFetchExecutor(executor).build();
    }


}
