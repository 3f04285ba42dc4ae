/*
 * Supplies paged data sources for a community list, each a new CommunityListRepository built from
 * the same constructor arguments. The paging library calls create for the first load and again
 * after each invalidation, and each new repository is also published through the LiveData returned
 * by getMutableLiveData.
 */
package com.nordario.doctorapp.panelmodule.viewModel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;

import com.nordario.doctorapp.panelmodule.repository.CommunityListRepository;

public class CommunityListFactory extends DataSource.Factory {
    long userId;
    String roleName, name;
    int offset;

    private CommunityListRepository communityListRepository;
    private MutableLiveData<CommunityListRepository> communityListRepositoryMutableLiveData;
    boolean value;

    public CommunityListFactory(long userId, boolean value, String roleName, String name, int offset) {
        this.userId = userId;
        this.value = value;
        this.roleName = roleName;
        this.name = name;
        this.offset = offset;
        communityListRepositoryMutableLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource create() {
        communityListRepository = new CommunityListRepository(userId, value, roleName, name, offset);
        // postValue works from any thread, so create may run on the fetch executor; observers
        // receive the repository later, on the main thread.
        communityListRepositoryMutableLiveData.postValue(communityListRepository);
        return communityListRepository;
    }

    public MutableLiveData<CommunityListRepository> getMutableLiveData() {
        return communityListRepositoryMutableLiveData;
    }
}
