/*
 * Shows the signed-in user's own community panels in a RecyclerView fed by a paged list.
 * onCreateView reads the stored user id and builds a CommunityListViewModal for it. It then wires
 * that view model's two LiveData streams into PanelListAdapter: paged lists go to submitList and
 * network state goes to setNetworkState. A loading spinner starts during setup and is stopped by
 * getUserCommunity, which also switches between the list and the empty-state views.
 * getUserCommunity uses the binding, so it must run only after onCreateView.
 */
package com.nordario.doctorapp.panelmodule.ui;

import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.nordario.Utils.NetworkState;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.databinding.MyCommunityFragmentBinding;
import com.nordario.doctorapp.panelmodule.adapter.PanelListAdapter;
import com.nordario.doctorapp.panelmodule.model.CommunityListModel;
import com.nordario.doctorapp.panelmodule.viewModel.CommunityListViewModal;

public class MyCommunityFragment extends Fragment {
    PanelListAdapter panelListAdapter;
    private static final String TAG = MyCommunityFragment.class.getSimpleName();
    private CallbackManager callbackManager;
    MyCommunityFragmentBinding binding;
    private CommunityListViewModal communityListViewModal;
    private long userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Public no-argument constructor, which the framework needs in order to re-create the
     * fragment, for example after a configuration change.
     */
    public MyCommunityFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.my_community_fragment,
                container, false);

        final View rootView = binding.getRoot();

        facebookSDKInitialize();

        binding.rotateloading.start();
        // A decimal string must already be saved under "userId"; if the key is missing, parseLong
        // receives the default and throws NumberFormatException.
        userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("userId", ""));

        // The second argument is true here, while OthersCommunityFragment passes false and puts
        // its search text in the fourth argument.
        communityListViewModal = new CommunityListViewModal(userId, true, "", "", 0);
        binding.myCommunityRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        panelListAdapter = new PanelListAdapter(MyCommunityFragment.this);

        communityListViewModal.getPagedListLiveData()
                .observe(this, new Observer<PagedList<CommunityListModel.CommunityListData>>() {
                    @Override
                    public void onChanged(@Nullable PagedList<CommunityListModel.CommunityListData> communityListData) {
                        // An exception from submitList is only logged, so it does not propagate
                        // out of the LiveData callback.
                        try {
                            panelListAdapter.submitList(communityListData);
                        } catch (Exception e) {
                            Log.e(TAG, "" + e);
                        }
                    }
                });
        communityListViewModal.getNetworkState()
                .observe(this, new Observer<NetworkState>() {
                    @Override
                    public void onChanged(@Nullable NetworkState networkState) {
                        panelListAdapter.setNetworkState(networkState);
                    }
                });

        binding.myCommunityRecycler.setAdapter(panelListAdapter);

        binding.tvaddPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rootView;
    }

    //initialize facebook sdk
    protected void facebookSDKInitialize() {
        // Needs the fragment to be attached, since getActivity supplies the context; the created
        // CallbackManager is kept in callbackManager.
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Picks the visible views by the sign of length. A value of 0 or more, such as 0, shows the
     * recycler and hides the no-panel text, image and add button. A negative value, such as -1,
     * does the reverse. The loading spinner is stopped in both cases.
     */
    public void getUserCommunity(int length) {
        Log.e("length",""+length);
        Log.e(TAG, "" + length);
        if (length >= 0) {
            binding.tvNoPanel.setVisibility(View.GONE);
            binding.ivNoPanel.setVisibility(View.GONE);
            binding.tvaddPanel.setVisibility(View.GONE);
            binding.myCommunityRecycler.setVisibility(View.VISIBLE);
        } else {
            binding.tvNoPanel.setVisibility(View.VISIBLE);
            binding.ivNoPanel.setVisibility(View.VISIBLE);
            binding.tvaddPanel.setVisibility(View.VISIBLE);
            binding.myCommunityRecycler.setVisibility(View.GONE);
        }
        if (binding.rotateloading != null) {
            binding.rotateloading.stop(binding.rotateloading);
        }
    }

}
