/*
 * Shows the online appointment slots of each organization in the shared
 * SlotClinicFullView.listorgId as an expandable list, with one group per organization.
 * onCreateView inflates the layout, creates the three child maps and starts the loading spinner.
 * onResume launches a Slot_AsyncTask with those org ids, this fragment, the mode "online" and the
 * shared currenTDate. getSlot groups a list of SlotAppointmentEvent by org id into three parallel
 * lists per org and fills orgs that have no slots with a placeholder. It then binds everything to
 * an ExpandableListAdapter together with the shared header, fee, image, contact, screen name and
 * type lists. getSlot relies on onCreateView having run, because it uses the maps and views made
 * there.
 */
package com.nordario.doctorapp.Slot_Clinic_View;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.nordario.doctorapp.R;
import com.kx.commanlibraby.Kalendar;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.contactNumber;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.currenTDate;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.listDataHeader;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.listOnlinefees;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.listimgURL;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.listorgId;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.orgType;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.screenName;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.selectedDate;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.tabLayout;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.viewOneLayout;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.viewSecondLayout;

/**
 * Holds only its own list view, spinner and child maps; all org data is read from static fields of
 * SlotClinicFullView, so those must be filled before getSlot runs.
 */
public class OnlineFrag extends Fragment{

    /**
     * Child data keyed by org id: display text, end time with event id, and mode with status. The
     * three lists under one key run in parallel, so index i in each describes the same slot. The
     * maps are created only in onCreateView and getSlot only puts into them, so a key that is no
     * longer in listorgId keeps its earlier lists.
     */
    private HashMap<String, List<String>> listDataChild,listDataChildSlotTime, listDataChildSlotStatus;
    private ExpandableListView mExpandablelistView;
    private ExpandableListAdapter mExpandableListAdapter;
    private RotateLoading rotateLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, as a fragment view must be, because the
        // fragment manager adds it itself.
        View view = inflater.inflate( R.layout.activity_slot_clinic_full_view, container, false);
        listDataChild = new HashMap<String, List<String>>();
        listDataChildSlotTime = new HashMap<String, List<String>>();
        listDataChildSlotStatus = new HashMap<String,List<String>>();
        mExpandablelistView = (ExpandableListView) view.findViewById(R.id.expandablelistview);
        rotateLoading=(RotateLoading) view.findViewById(R.id.rotateloadingOnline);
        // The spinner keeps running until getSlot hides it, either at the start of its try block
        // or in its catch block.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);
        Log.e("Date______", " " + currenTDate);

        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this fragment reloads the slots.
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new Slot_AsyncTask(listorgId, this, "online",currenTDate,false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Rebuilds the whole list from slotList by scanning every slot once per org id, so the work
     * grows with orgs times slots. A null slotList throws inside the try and is caught, which
     * leaves the spinner hidden and any earlier list in place.
     */
    public void getSlot(ArrayList<SlotAppointmentEvent> slotList) {
        List<String> slotStartime = null;
        List<String> slotList_timeStatus=null;
        List<String> slotList_timeWithStatus=null;
        try {
            // The host screen's shared layouts, tabs and date are shown and the spinner is hidden
            // first, so they stay visible even if the parsing below throws.
            viewOneLayout.setVisibility(View.VISIBLE);
            viewSecondLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            selectedDate.setVisibility(View.VISIBLE);
            rotateLoading.setVisibility(View.GONE);
            rotateLoading.stop();
            Log.e("UnqiueId",""+slotList.size());
            if (slotList.size()!=0)
            {
                Kalendar kalendar=new Kalendar();
                Set<String> uniqueIds=new HashSet<>();// for unique ids
                // One placeholder list is shared by every org without slots and is put into both
                // listDataChild and listDataChildSlotTime, so changing it through one key changes
                // it for all of them.
                List<String> nodata = new ArrayList<String>();
                nodata.add("ok-No Slots");
                Log.e("SubData", "" + slotList.size());
                for (int i = 0; i < slotList.size(); i++) {
                    uniqueIds.add(slotList.get(i).get_orgID());
                }


                // Groups follow the order of listorgId, not of slotList; slots whose org id is
                // absent from listorgId are dropped.
                for (String togetOrg:listorgId)
                {
                    // Fresh lists are made for each org, so each map value belongs to exactly one
                    // org.
                    slotStartime = new ArrayList<String>();
                    slotList_timeStatus = new ArrayList<String>();
                    slotList_timeWithStatus = new ArrayList<String>();
                    Log.e("ORGIDINLOOP", "" + togetOrg);


                    for (int i = 0; i < slotList.size(); i++) {


                        // Org ids match case-insensitively. An event whose org id is null never
                        // matches, because equalsIgnoreCase returns false for null.
                        if (togetOrg.equalsIgnoreCase(slotList.get(i).get_orgID())) {
                            Log.e("orgNAMe", togetOrg + "    " + slotList.get(i).get_orgID());
                            // The entry text is the trimmed start time, a dash, then
                            // Kalendar.getTime of that value parsed as a long. For example, a
                            // start time of " 900 " gives "900-" followed by getTime(900). A start
                            // time that is not a whole number makes Long.parseLong throw, and the
                            // catch below then skips building the adapter.
                            slotStartime.add(slotList.get(i).get_slotrStarttime().trim()+"-"+kalendar.getTime(Long.parseLong(slotList.get(i).get_slotrStarttime().trim())));
                            // End time and event id are joined with a dash, so end "1000" and
                            // event "e7" give "1000-e7"; the entry stays index-aligned with the
                            // start entry above.
                            slotList_timeStatus.add(slotList.get(i).get_slotEndTime()+"-"+slotList.get(i).get_eventId());
                            // The status carries the mode as a prefix, so a status "s" is stored
                            // as "online-s".
                            slotList_timeWithStatus.add("online"+"-"+slotList.get(i).get_slotStatus());
                        }

                    }
                    Log.e("SizeSlotNow",""+slotStartime.size());
                    Log.e("slotStatusSizeOnline",""+slotList_timeWithStatus.size());
                    // An org with no matching slots still gets one child row: the "ok-No Slots"
                    // placeholder as text and a status list holding "ok-1".
                    if (slotStartime.size()!=0)
                    {
                        Log.e("True", "true");
                        listDataChild.put(togetOrg,slotStartime);
                        listDataChildSlotTime.put(togetOrg, slotList_timeStatus);
                        listDataChildSlotStatus.put(togetOrg, slotList_timeWithStatus);

                    } else {
                        listDataChild.put(togetOrg,nodata);
                        listDataChildSlotTime.put(togetOrg, nodata);
                        List<String> status=new ArrayList<String>();
                        status.add("ok-"+ 1);
                        listDataChildSlotStatus.put(togetOrg, status);
                    }
                }
            }

            else
            {
                List<String> status = null;
                // With an empty slotList, every org gets the same placeholder lists as an org
                // without slots in the branch above, with a new status list per org.
                List<String> nodata = new ArrayList<String>();
                nodata.add("ok-No Slots");
                for(String togetOrg:listorgId)// when there is no slots from the server
                {
                    listDataChild.put(togetOrg, nodata);
                    listDataChildSlotTime.put(togetOrg, nodata);
                    status = new ArrayList<String>();
                    status.add("ok-"+ 1);
                    listDataChildSlotStatus.put(togetOrg, status);
                }
            }

            // Passes listOnlinefees and the flag "0", where PhysicalFrag passes listPhyscialfees
            // and "1"; slotList goes along next to the derived maps.
            mExpandableListAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listorgId, listDataChild, listDataChildSlotTime, listDataChildSlotStatus, listOnlinefees,listimgURL,contactNumber,screenName,orgType,"0",slotList);
            mExpandablelistView.setAdapter(mExpandableListAdapter);
            mExpandablelistView.setIndicatorBounds(345, 375);
            // Expanding and collapsing are done here by hand, so the arrow image in the group view
            // can be swapped at the same time.
            mExpandablelistView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {

                    ImageView ig = (ImageView) v.findViewById(R.id.image_down);
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                        ig.setImageResource(R.drawable.ic_down_arrow);
                    } else {
                        parent.expandGroup(groupPosition);
                        ig.setImageResource(R.drawable.ic_up_arrow);
                    }


                    // Returning true consumes the click, so the list's own toggle does not run a
                    // second time and undo the manual one.
                    return true;
                }
            });

            // Opens one group per org id so all slots show at once; this has to come after
            // setAdapter.
            for (int i = 0; i < listorgId.size(); i++) {
                mExpandablelistView.expandGroup(i);
            }

            // Listview Group expanded listener
            mExpandablelistView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {

                }
            });

            // Listview Group collasped listener
            mExpandablelistView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

                @Override
                public void onGroupCollapse(int groupPosition) {


                }
            });

            // Listview on child click listener
            mExpandablelistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                            int childPosition, long id) {
                    // Returning false leaves child clicks to the list's default handling and to
                    // any handlers inside the child views.
                    return false;
                }
            });

        }catch (Exception e)
        {
            // On failure only the log and the hidden spinner follow. The host layouts were already
            // made visible at the top of the try, and any earlier adapter stays bound.
            Log.e("Data",e.toString());
            rotateLoading.setVisibility(View.GONE);
            rotateLoading.stop();
        }

    }

}
