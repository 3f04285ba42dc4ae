/*
 * Shows a searchable, paged list of communities for the stored user and lets the user start panel
 * creation once the account is confirmed active. onCreateView builds a CommunityListViewModal with
 * an empty query and feeds its paged list and network state into OtherCommunityAdapter. It also
 * wires the search field, the clear button and two add buttons. A search action builds a fresh
 * view model with the typed text and pushes its list into the same adapter. Both add buttons go
 * through getActiveStatus, which asks a remote service whether the user is active and opens
 * CreatePanel only on a true answer.
 */
package com.nordario.doctorapp.panelmodule.ui;

import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.paging.PagedList;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.nordario.Utils.NetworkState;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.databinding.OthersCommunityFragmentBinding;
import com.nordario.doctorapp.panelmodule.adapter.OtherCommunityAdapter;
import com.nordario.doctorapp.panelmodule.model.CommunityListModel;
import com.nordario.doctorapp.panelmodule.viewModel.CommunityListViewModal;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.status.userregistrationstatus.UserregistrationstatusService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;

public class OthersCommunityFragment extends Fragment {
    long userId;
    private static final String TAG = OthersCommunityFragment.class.getSimpleName();

    OtherCommunityAdapter otherCommunityAdapter;
    private CallbackManager callbackManager;
    InputMethodManager inputMethodManager;
    private OthersCommunityFragmentBinding binding;
    /**
     * Spinner dialog configured in onCreateView; getActiveStatus shows its own local dialog
     * instead of this one.
     */
    ProgressDialog pd;
    private CommunityListViewModal communityListViewModal;
    private Animation fab_open;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * When isStart is true, starts and shows the main spinner. When it is false, hides and stops
     * the spinner only if isStart() reports it running, so repeated stop calls do nothing.
     */
    public void rotatingProgressBarStop(boolean isStart) {
        if (isStart) {
            if (binding.rotateloadingMain != null) {
                binding.rotateloadingMain.start();
                binding.rotateloadingMain.setVisibility(View.VISIBLE);
            }
        } else if (binding.rotateloadingMain != null && binding.rotateloadingMain.isStart()) {
            binding.rotateloadingMain.setVisibility(View.GONE);
            binding.rotateloadingMain.stop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.others_community_fragment_new,
                container, false);

        final View rootView = binding.getRoot();

        facebookSDKInitialize();

        fab_open = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_open);
        binding.addPanel.setAnimation(fab_open);
        // The spinner is hidden first, then rotatingProgressBarStop(true) starts it and shows it
        // again until getUserCommunity stops it.
        binding.rotateloadingMain.setVisibility(View.GONE);
        rotatingProgressBarStop(true);

        pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the soft keyboard on the search field with the implicit flag, which the system
        // may ignore.
        inputMethodManager.showSoftInput(binding.editTextSearch, InputMethodManager.SHOW_IMPLICIT);
        binding.otherCommunityRecycler.setVisibility(View.VISIBLE);
        // Same precondition as in MyCommunityFragment: "userId" must hold a decimal string, or
        // parseLong throws NumberFormatException.
        userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("userId", ""));
        binding.otherCommunityRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        otherCommunityAdapter = new OtherCommunityAdapter(OthersCommunityFragment.this);
        // Declares that adapter changes do not alter the RecyclerView's own size, so item changes
        // do not force a full re-layout.
        binding.otherCommunityRecycler.setHasFixedSize(true);
        // The initial load passes an empty search string as the fourth argument; each search later
        // replaces this view model.
        communityListViewModal = new CommunityListViewModal(userId, false, "", "", 0);
        communityListViewModal.getPagedListLiveData()
                .observe(this, new Observer<PagedList<CommunityListModel.CommunityListData>>() {
                    @Override
                    public void onChanged(@Nullable PagedList<CommunityListModel.CommunityListData> communityListData) {
                        try {
                            otherCommunityAdapter.submitList(communityListData);
                            Log.e(TAG, "response" + communityListData);
                        } catch (Exception e) {
                            Log.e(TAG, e + "exception");
                        }
                    }
                });
        // Registered once, on the initial view model only.
        communityListViewModal.getNetworkState()
                .observe(this, new Observer<NetworkState>() {
                    @Override
                    public void onChanged(@Nullable NetworkState networkState) {
                        otherCommunityAdapter.setNetworkState(networkState);
                    }
                });

        binding.otherCommunityRecycler.setAdapter(otherCommunityAdapter);

        binding.editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it; any
                // other action returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str_editTextSearch = binding.editTextSearch.getEditableText().toString();
                    Log.e("str_editTextSearch", str_editTextSearch);
                    rotatingProgressBarStop(true);

                    communityListViewModal = new CommunityListViewModal(userId, false, "", str_editTextSearch, 0);
                    // Uses the activity as lifecycle owner, so this observer is tied to the
                    // activity's lifecycle rather than the fragment's.
                    communityListViewModal.getPagedListLiveData()
                            .observe(getActivity(), new Observer<PagedList<CommunityListModel.CommunityListData>>() {
                                @Override
                                public void onChanged(@Nullable PagedList<CommunityListModel.CommunityListData> communityListData) {
                                    try {
                                        // Before submitting, the observer calls removeObserver on
                                        // the LiveData returned by the view model now in the
                                        // field. When that is the LiveData it observes, only the
                                        // first list of the search reaches the adapter.
                                        communityListViewModal.getPagedListLiveData().removeObserver(this);
                                        otherCommunityAdapter.submitList(communityListData);
                                        Log.e(TAG, "response" + communityListData);
                                    } catch (Exception e) {
                                        Log.e(TAG, e + "exception");
                                    }
                                }
                            });

                    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(binding.editTextSearch.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        binding.clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears only when the field holds non-whitespace text; blank or whitespace-only
                // text is left unchanged.
                if (!binding.editTextSearch.getText().toString().trim().isEmpty()) {

                    binding.editTextSearch.getText().clear();
                }
            }
        });

        // The floating add button and the empty-state add button both run the same activation
        // check before panel creation.
        binding.addPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActiveStatus();
            }
        });

        binding.btnaddPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActiveStatus();
            }
        });
        return rootView;

    }

    /**
     * A length of 0 or more shows the list and hides the no-panel text and its add button. A
     * negative length such as -1 shows them and hides the recycler. In both cases the main spinner
     * is stopped through rotatingProgressBarStop(false).
     */
    public void getUserCommunity(int lentgth) {
        Log.e("FirstTym", "FirstTym");
        if (lentgth >= 0) {
            binding.tvNoPanels.setVisibility(View.GONE);
            binding.btnaddPanel.setVisibility(View.GONE);
            binding.otherCommunityRecycler.setVisibility(View.VISIBLE);
        } else {
            binding.tvNoPanels.setVisibility(View.VISIBLE);
            binding.btnaddPanel.setVisibility(View.VISIBLE);
            binding.otherCommunityRecycler.setVisibility(View.GONE);
        }
        rotatingProgressBarStop(false);
    }

    protected void facebookSDKInitialize() {
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * The callback is set on the session before the service is built from it, so isUserActive
     * reports through onSuccess or onFailure rather than through a return value. A non-cancelable
     * local dialog stays up until one of those runs or until the call throws.
     */
    private void getActiveStatus() {
        Session session = SettingsUtil.getSession();
        final ProgressDialog pd = new ProgressDialog(getContext());
        pd.setMessage("loading");
        pd.setCancelable(false);
        pd.show();
        session.setCallback(new BooleanAsyncTaskCallback() {

            @Override
            public void onSuccess(Boolean result) {

                // A true result opens CreatePanel; false keeps the user on this screen and shows a
                // long toast. The dialog is dismissed in both cases.
                if (result) {
                    startActivity(new Intent(getActivity(), CreatePanel.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    Toast.makeText(getContext(), "Your account is not activated. Please wait for activation or contact customer support.", Toast.LENGTH_LONG).show();
                }
                pd.dismiss();

            }

            @Override
            public void onFailure(Exception exception) {
                Log.e("Exception", exception.toString());
                // The stored exception setting decides how a failure is reported. If it matches
                // exactly "true", the exception message is shown as a toast using the application
                // context; otherwise only the stack trace is printed.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    exception.printStackTrace();
                }
                pd.dismiss();
            }
        });
        UserregistrationstatusService service = new UserregistrationstatusService(session);
        // An exception thrown while dispatching the call, before any callback runs, is logged and
        // also dismisses the dialog so it does not remain shown.
        try {
            service.isUserActive(userId);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            pd.dismiss();
        }
    }

}
