/*
 * Shows the physical appointment slots of each org in SlotClinicFullView.listorgId as an
 * expandable list. It is built the same way as the online view, but with the mode "physical", the
 * physical fee list and the adapter flag "1". onCreateView sets up the maps, the list and the
 * spinner, and onResume starts a Slot_AsyncTask for the shared org ids and currenTDate. getSlot
 * groups a SlotAppointmentEvent list by org id into three parallel per-org lists and binds them to
 * an ExpandableListAdapter, together with the shared header, image, contact, screen name and type
 * lists. getSlot needs onCreateView to have run first.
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
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.listPhyscialfees;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.listimgURL;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.listorgId;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.orgType;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.screenName;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.selectedDate;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.tabLayout;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.viewOneLayout;
import static com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.viewSecondLayout;

public class PhysicalFrag extends Fragment {
    /**
     * Per-org child lists keyed by org id, created only in onCreateView. getSlot overwrites the
     * entry of each current org id and leaves other keys untouched.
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
        Log.e("Inside","Physcial");
        View view = inflater.inflate( R.layout.activity_slot_clinic_full_view, container, false);
        listDataChild = new HashMap<String, List<String>>();
        listDataChildSlotTime = new HashMap<String, List<String>>();
        listDataChildSlotStatus = new HashMap<String,List<String>>();
        mExpandablelistView = (ExpandableListView) view.findViewById(R.id.expandablelistview);
        // Uses the same spinner id as the online fragment, found inside this fragment's own
        // inflated view.
        rotateLoading=(RotateLoading) view.findViewById(R.id.rotateloadingOnline);
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);
        Log.e("Date______",""+ currenTDate);
        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started on each resume with the "physical" mode. THREAD_POOL_EXECUTOR lets it run in
        // parallel with other AsyncTasks rather than queue behind them.
        new Slot_AsyncTask(listorgId, this, "physical", currenTDate,false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Rebuilds the whole list from slotList. Any exception is only logged, so on failure any
     * earlier adapter stays shown.
     */
    public void getSlot(ArrayList<SlotAppointmentEvent> slotList) {
        List<String> slotStartime = null;
        List<String> slotList_timeStatus=null;
        List<String> slotList_timeWithStatus=null;
        try {
            // The shared host views are revealed and the spinner stopped before any parsing, so
            // they show even when the rest fails.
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
                // This one placeholder list object is reused for every org without slots and for
                // both text maps.
                List<String> nodata = new ArrayList<String>();
                nodata.add("ok-No Slots ");
                Log.e("SubData", "" + slotList.size());
                for (int i = 0; i < slotList.size(); i++) {
                    uniqueIds.add(slotList.get(i).get_orgID());
                }


                // Group order follows listorgId; events for org ids not in it are never shown.
                for (String togetOrg:listorgId)
                {
                    slotStartime = new ArrayList<String>();
                    slotList_timeStatus = new ArrayList<String>();
                    slotList_timeWithStatus = new ArrayList<String>();
                    Log.e("ORGIDINLOOP", "" + togetOrg);


                    for (int i = 0; i < slotList.size(); i++) {


                        // Org ids match case-insensitively. An event built without an org id has
                        // null there and matches no org.
                        if (togetOrg.equalsIgnoreCase(slotList.get(i).get_orgID())) {
                            Log.e("orgNAMe", togetOrg + "    " + slotList.get(i).get_orgID());
                            // Stored as the trimmed start, a dash, then Kalendar.getTime of the
                            // start parsed as a long, so start "900" gives "900-" plus
                            // getTime(900). A non-numeric start throws, and the adapter is not
                            // built.
                            slotStartime.add(slotList.get(i).get_slotrStarttime().trim()+"-"+kalendar.getTime(Long.parseLong(slotList.get(i).get_slotrStarttime().trim())));
                            // End time and event id joined by a dash, index-aligned with the entry
                            // above.
                            slotList_timeStatus.add(slotList.get(i).get_slotEndTime()+"-"+slotList.get(i).get_eventId());
                            // The status is prefixed with the mode, so status "s" becomes
                            // "physical-s".
                            slotList_timeWithStatus.add("physical"+"-"+slotList.get(i).get_slotStatus());
                        }

                    }
                    Log.e("SizeSlotNowPhysical",""+slotStartime.size());
                    Log.e("slotStatusSizePhysical",""+slotList_timeWithStatus.size());
                    if (slotStartime.size()!=0)
                    {
                        Log.e("True", "true");
                        listDataChild.put(togetOrg, slotStartime);
                        listDataChildSlotTime.put(togetOrg, slotList_timeStatus);
                        listDataChildSlotStatus.put(togetOrg, slotList_timeWithStatus);

                    } else {
                        // An org with no slots still gets one child row, with placeholder text and
                        // status "ok-1".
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
                // Empty result: each org gets the placeholder, with a new status list per org.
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

            // Passes the physical fees and flag "1", where OnlineFrag passes the online fees and
            // "0".
            mExpandableListAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listorgId, listDataChild, listDataChildSlotTime, listDataChildSlotStatus, listPhyscialfees,listimgURL,contactNumber,screenName,orgType,"1",slotList);
            mExpandablelistView.setAdapter(mExpandableListAdapter);

            // Groups are expanded right after the adapter is set, before the click listener is
            // attached.
            for (int i = 0; i < listorgId.size(); i++) {
                mExpandablelistView.expandGroup(i);
            }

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


                    // true consumes the click, so the list does not toggle the group a second time
                    // after the manual toggle and arrow swap above.
                    return true;
                }
            });
        }catch (Exception e)
        {
            Log.e("Data",e.toString());

        }

    }

}
