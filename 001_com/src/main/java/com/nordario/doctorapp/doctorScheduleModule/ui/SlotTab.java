/*
 * Shows slots in a four-column grid, with a separate view for an empty result. load runs on every
 * onResume and on every organization change in SlotActivity. It reads org_id and asks the
 * subclass's startTask for the all-organizations or the one-organization fetch. The result comes
 * back through getSlot, which replaces the adapter.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.doctorScheduleModule.adapter.SlotAdapter;
import com.nordario.doctorapp.doctorScheduleModule.model.SlotEvent;

import java.util.ArrayList;

/**
 * A tab of SlotActivity: today's slots of the organization in the preference "org_id", or of all
 * organizations, as SlotOnline and SlotPhysical fetch them.
 */
public abstract class SlotTab extends Fragment {

    private RecyclerView recyclerView;
    private View noData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.slot_fragment, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        noData = rootView.findViewById(R.id.nodata);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    void load() {
        // Null until onCreateView has run, so a load asked for earlier does nothing; onResume
        // loads once the view exists.
        if (recyclerView == null) {
            return;
        }
        String orgId = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("org_id", "");
        // Only an exact match of ALL_ORG_ID picks the all-organizations fetch; an empty or missing
        // org_id takes the one-organization path.
        startTask(SlotActivity.ALL_ORG_ID.equals(orgId));
    }

    /** Starts the slot task of this tab; it answers through getSlot. */
    abstract void startTask(boolean allOrgs);

    /** Callback of the slot tasks. */
    public void getSlot(ArrayList<SlotEvent> slots) {
        // Drops a result that arrives before the view exists.
        if (recyclerView == null) {
            return;
        }
        // An empty list shows the nodata view and still sets an empty adapter, which clears the
        // slots shown before.
        noData.setVisibility(slots.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new SlotAdapter(getContext(), slots));
    }
}
