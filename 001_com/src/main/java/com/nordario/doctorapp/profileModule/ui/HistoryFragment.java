/*
 * Loads a history list through two view models and shows it in a RecyclerView, together with a
 * spinner, a card and an empty-state text. onCreateView inflates the views, reads doctorId from
 * the default preferences and builds the adapter over visitHistoryLists. The first fetch waits for
 * setUserVisibleHint, and its result goes through visitHistoryDataa. Later batches come from the
 * adapter's load-more callback, which appends a "load" row, asks LoadMoreVisitHistoryViewModel for
 * more and then swaps that row for the results. Both paths parse PatientPro.userId and doctorId as
 * longs, so a non-numeric value throws NumberFormatException.
 */
package com.nordario.doctorapp.profileModule.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.adapter.VisitHistoryAdapter;
import com.nordario.doctorapp.profileModule.model.VisitHistoryData;
import com.nordario.doctorapp.profileModule.model.VisitHistoryList;
import com.nordario.doctorapp.profileModule.viewModel.LoadMoreVisitHistoryViewModel;
import com.nordario.doctorapp.profileModule.viewModel.VisitHistoryViewModel;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public
class HistoryFragment extends Fragment {
    /**
     * Static so that rotatingProgressBarStop can reach it without an instance; it holds the
     * spinner from whichever view onCreateView created last.
     */
    static RotateLoading rotateLoading;
    RecyclerView recyclerView;
    VisitHistoryViewModel mViewModel;
    VisitHistoryAdapter adapter;
    LinearLayout ll_card;
    CardView cardview;
    TextView tv_noApp;
    String doctorId;
    LoadMoreVisitHistoryViewModel loadMoreVisitHistoryViewModel;
    /**
     * The same list instance the adapter was built with, so adding or removing items here changes
     * what the adapter shows once it is notified.
     */
    List<VisitHistoryList> visitHistoryLists;

    /**
     * Keeps the first-batch request to at most once per fragment instance, even when the page
     * becomes visible again.
     */
    private boolean _hasLoadedOnce = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);

        // isVisible() is true only once the fragment's view exists, so visitHistoryDataa never
        // runs before onCreateView has assigned the views it touches.
        if (this.isVisible()) {
            Log.e("DocumentFragment", "isVisible");
            if (isVisibleToUser && !_hasLoadedOnce) {
                rotatingProgressBarStop(true);
                mViewModel = ViewModelProviders.of(this).get(VisitHistoryViewModel.class);
                // The fifth argument is 0 for the first batch; the load-more path passes the
                // current list size in that position instead.
                mViewModel.init(-1, Long.parseLong(PatientPro.userId), Long.parseLong(doctorId),new JSONObject().toString(),0,"0");
                mViewModel.getVisitHistoryData().observe(this, new Observer<VisitHistoryData>() {
                    @Override
                    public void onChanged(@Nullable VisitHistoryData visitHistoryData) {
                        visitHistoryDataa(visitHistoryData);
                    }
                });
                // Set after observing, so later visibility changes do not attach a second observer
                // or start another request.
                _hasLoadedOnce = true;
            }
        }
    }

    /**
     * Passing true starts and shows the spinner; passing false hides and stops it only if it was
     * started. Both do nothing while no view has been created.
     */
    public static void rotatingProgressBarStop(boolean showProgress) {
        if (showProgress) {
            if (rotateLoading != null) {
                rotateLoading.start();
                rotateLoading.setVisibility(View.VISIBLE);
            }
        } else {
            if (rotateLoading != null && rotateLoading.isStart()) {
                rotateLoading.setVisibility(View.GONE);
                rotateLoading.stop();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * Handles the first batch: a non-empty list is appended to visitHistoryLists and the list and
     * card are shown, while an empty one shows only tv_noApp. The spinner is hidden in both cases.
     */
    public void visitHistoryDataa(VisitHistoryData visitHistoryData) {
        if(visitHistoryData.isPendingAppointmentExists()){
            PatientPro.llFab.setVisibility(View.GONE);
        }else {
            PatientPro.llFab.setVisibility(View.GONE);
        }
        if(visitHistoryData.getData().size() !=0){
            List<VisitHistoryList> temp= visitHistoryData.getData();
            recyclerView.setVisibility(View.VISIBLE);
            ll_card.setVisibility(View.VISIBLE);
            cardview.setVisibility(View.VISIBLE);
            tv_noApp.setVisibility(View.GONE);
            visitHistoryLists.addAll(temp);
            adapter.notifyDataChanged();
        }else{
            tv_noApp.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            cardview.setVisibility(View.GONE);
            ll_card.setVisibility(View.GONE);
        }
        rotatingProgressBarStop(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_history_fragment, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Falls back to "0" when the preference is missing, and that value still parses as a long.
        doctorId = pref.getString("userId", "0");
        rotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading_main);
        rotateLoading.setVisibility(View.GONE);
        visitHistoryLists = new ArrayList<>();
        ll_card= (LinearLayout) view.findViewById(R.id.ll_card);
        cardview= (CardView) view.findViewById(R.id.cardview);
        tv_noApp= (TextView) view.findViewById(R.id.tv_noApp);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Stays hidden until a non-empty first batch arrives in visitHistoryDataa.
        recyclerView.setVisibility(View.GONE);
        adapter = new VisitHistoryAdapter(getActivity(), visitHistoryLists);

        adapter.setLoadMoreListener(new VisitHistoryAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting moves the list change out of the adapter callback, so the insert runs
                // after RecyclerView finishes its current layout or scroll pass.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = visitHistoryLists.size();
                        Log.e("index",""+index);
                        // More is requested only when the count is a multiple of 10. For example,
                        // 20 items request from index 20, while 23 items mark the list finished
                        // without a call.
                        if(index%10 == 0){
                            // placeholder item that shows the loading row
                            visitHistoryLists.add(new VisitHistoryList("load"));
                            // The placeholder sits at the end so that the result handler can
                            // remove it by its last index.
                            adapter.notifyItemInserted(visitHistoryLists.size() - 1);
                            loadMoreVisitHistoryViewModel =  ViewModelProviders.of(HistoryFragment.this).get(LoadMoreVisitHistoryViewModel.class);
                            loadMoreVisitHistoryViewModel.init(-1, Long.parseLong(PatientPro.userId), Long.parseLong(doctorId),new JSONObject().toString(),index,"0");
                            loadMoreVisitHistoryViewModel.getLoadMoreVisitHistoryData().observe(HistoryFragment.this, new Observer<VisitHistoryData>() {
                                @Override
                                public void onChanged(@Nullable VisitHistoryData visitHistoryData) {
                                    // Drops the loading row before adding the new page.
                                    visitHistoryLists.remove(visitHistoryLists.size() - 1);
                                    List<VisitHistoryList> temp = visitHistoryData.getData();
                                    // An empty batch turns off further load-more calls; the
                                    // placeholder has already been removed in either case.
                                    if (temp.size() > 0) {
                                        visitHistoryLists.addAll(temp);
                                    } else {
                                        adapter.setMoreDataAvailable(false);
                                    }
                                    adapter.notifyDataChanged();
                                }
                            });
                        }else{
                            adapter.setMoreDataAvailable(false);
                        }
                    }
                });

            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
