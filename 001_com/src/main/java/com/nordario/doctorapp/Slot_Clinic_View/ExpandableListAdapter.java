/*
 * Turns per-clinic slot data into an expandable list where each group row is a clinic header with
 * name, fee, image and an arrow, and each group has one child row holding a grid of slots. A
 * group's position indexes listorgId, and that id is the key for fees and the three slot maps.
 * listHeader and imgURL are read at the same position, so all these lists must stay parallel. The
 * child view flattens the matching map values into string arrays and hands them, with header, slot
 * type, org type and site data, to GridAdapter.
 */
package com.nordario.doctorapp.Slot_Clinic_View;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.kx.commanlibraby.CustomGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is use to set data on expandablelistview for diff. clinic slot.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    public static final int RequestBothPermissionCode = 1;
    private Activity mContex;
    private List<String> listHeader, listorgId;
    /**
     * Keyed by org id. Each value is the list of slot labels for that clinic.
     */
    private HashMap<String, List<String>> mListDataChild;
    /**
     * Slot times and slot statuses, keyed by the same org ids as mListDataChild and read
     * index-aligned with it.
     */
    HashMap<String, List<String>> listDataChildSlotTime, listChildDataSlotStatus;
    private LayoutInflater mInflater;
    HashMap<String, String> fees;
    ArrayList<SlotAppointmentEvent> sites;
    List<String> imgURL, screenName, contactNumber, orgType;
    String typeSlot;

    public ExpandableListAdapter(Activity context, List<String> header, List<String> orgid, HashMap<String, List<String>> data, HashMap<String, List<String>> slot_time, HashMap<String, List<String>> slotstatus, HashMap<String, String> fee, List<String> img, List<String> contactno, List<String> screennme, List<String> org_type, String type_slot, ArrayList<SlotAppointmentEvent> _sites) {
        mContex = context;
        listorgId = orgid;
        mListDataChild = data;
        mInflater = LayoutInflater.from(context);
        this.fees = fee;
        listHeader = header;
        imgURL = img;
        listChildDataSlotStatus = slotstatus;
        listDataChildSlotTime = slot_time;
        typeSlot = type_slot;
        contactNumber = contactno;
        screenName = screennme;
        orgType = org_type;
        sites = _sites;

    }

    @Override
    public int getGroupCount() {
        // Group count comes from listorgId, so listHeader and imgURL need at least as many entries
        // or getGroupView goes out of bounds.
        return listorgId.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listorgId.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = listHeader.get(groupPosition);

        if (convertView == null) {
            // A recycled view is reused as is, so every widget below is overwritten on each call.
            convertView = mInflater.inflate(R.layout.expandablelist_group, null);
        }

        TextView listHeaderView = (TextView) convertView.findViewById(R.id.tv_headder);
        TextView tv_fees = (TextView) convertView.findViewById(R.id.tv_fees);
        listHeaderView.setTypeface(null, Typeface.BOLD);
        listHeaderView.setText(upperCase(headerTitle));

        // String concatenation turns a missing fee entry into the text "Fees :null".
        tv_fees.setText("Fees :" + fees.get(listorgId.get(groupPosition)));
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView_cl);

        // Loads a half-size thumbnail first and skips Glide's disk cache, so the image is fetched
        // again rather than read from disk.
        Glide.with(mContex).load(JiyoApplication.checkImageServerName(imgURL.get(groupPosition))).
                thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);


        // The arrow follows the expanded state: up when open, down when closed.
        int imageResourceId = isExpanded ? R.drawable.ic_up_arrow : R.drawable.ic_down_arrow;
        ImageView selected_image = (ImageView) convertView.findViewById(R.id.image_down);
        selected_image.setImageResource(imageResourceId);

        return convertView;
    }


    @Override
    public int getChildrenCount(int childPosition) {
        // Each group always has exactly one child, the grid, which holds all of that clinic's
        // slots.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the number of slots for the group rather than a row item.
        return mListDataChild.get(listorgId.get(groupPosition)).size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean lastChildPosition, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view, null);
        }
        CustomGridView gv = (CustomGridView) convertView.findViewById(R.id.GridView_toolbar);
        gv.setExpanded(true);

        // Each map value is flattened from its list string form into an array
        String[] RowData_slot = null;

        // Every entry is scanned and compared ignoring case, so a later key matching in case only
        // overwrites an earlier match. The list's toString form is split: ["10:00", "10:30"]
        // becomes "[10:00, 10:30]", then "10:00, 10:30", then {"10:00", " 10:30"}, keeping the
        // leading space. An empty list gives {""}, and no matching key leaves null.
        for (Map.Entry<String, List<String>> entry : mListDataChild.entrySet()) {
            System.out.println("Group" + groupPosition + "      Child" + childPosition);
            if (listorgId.get(groupPosition).equalsIgnoreCase(entry.getKey())) {
                System.out.println("ok" + entry.getKey() + ": " + entry.getValue().toString());

                RowData_slot = entry.getValue().toString().
                        replaceAll("\\[", "").replaceAll("\\]", "").split(",");

            }
        }


        // Flattened the same way, so index i lines up with RowData_slot[i].
        String[] RowData_slottime = null;

        for (Map.Entry<String, List<String>> entry : listDataChildSlotTime.entrySet()) {
            System.out.println("Group" + groupPosition + "      Child" + childPosition);
            if (listorgId.get(groupPosition).equalsIgnoreCase(entry.getKey())) {
                System.out.println("ok" + entry.getKey() + ": " + entry.getValue().toString());

                RowData_slottime = entry.getValue().toString().
                        replaceAll("\\[", "").replaceAll("\\]", "").split(",");

            }
        }


        // Status strings for each slot, in the same order as the two arrays above.
        String[] RowData_slotstatus = null;

        for (Map.Entry<String, List<String>> entry : listChildDataSlotStatus.entrySet()) {
            System.out.println("Group" + groupPosition + "      Child" + childPosition);
            if (listorgId.get(groupPosition).equalsIgnoreCase(entry.getKey())) {
                System.out.println("ok" + entry.getKey() + ": " + entry.getValue().toString());
                RowData_slotstatus = entry.getValue().toString().
                        replaceAll("\\[", "").replaceAll("\\]", "").split(",");

            }
        }


        // Any exception while building the grid adapter is only logged, so a recycled view keeps
        // whatever grid it had before.
        try {

            // Checks that the whole slot map is non-empty, not just this group's entry.
            if (mListDataChild.size() != 0) {
                gv.setBackgroundColor(mContex.getResources().getColor(R.color.white));

                gv.setAdapter(new GridAdapter(mContex, RowData_slot, RowData_slottime, RowData_slotstatus, groupPosition, listHeader, typeSlot, orgType, sites));

            }
        } catch (Exception e) {
            Log.e("Exce", e.toString());
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the data order changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // Lower-cases the text and capitalises the first letter of each word
    public String upperCase(String s) {
        // The flag marks that the current word already has its capital. Whitespace, '.' and '\''
        // start a new word, but digits don't: "2ND FLOOR" gives "2Nd Floor", and "o'neil" gives
        // "O'Neil".
        char[] arr = s.toLowerCase().toCharArray();

        boolean flag = false;
        for (int i = 0; i < arr.length; i++) {

            if (flag == false && Character.isLetter(arr[i])) {
                arr[i] = Character.toUpperCase(arr[i]);
                flag = true;
            } else if (Character.isWhitespace(arr[i]) || arr[i] == '.' || arr[i] == '\'')
                flag = false;
        }
        return String.valueOf(arr);
    }

}
