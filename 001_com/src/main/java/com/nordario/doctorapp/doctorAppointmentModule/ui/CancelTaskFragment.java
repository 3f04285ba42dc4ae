/*
 * Shows an appointment list with status "cancelled" in a paged RecyclerView that can be searched
 * by patient name, mobile number or appointment id. Each load runs an
 * AppointmentCancel_ListAsyncTask, which passes its rows back through getCancelTask. With the
 * first-time flag set, that call fills the emptied list and updates the tab title; otherwise it
 * replaces the trailing "load" placeholder row with the next page. Loads start from onResume, from
 * the keyboard search action, from the getNotify callback registered with AppointmentTaskActivity,
 * and from the adapter when the last row is bound. Search state, dates, sort, filter, the loading
 * indicator and the tab layout are read from static fields of AppointmentTaskActivity, and the
 * static adapter lets refresh() redraw the list from outside the fragment.
 */
package com.nordario.doctorapp.doctorAppointmentModule.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.appointments.AppointmentTaskActivity;
import com.nordario.doctorapp.appointments.PatientCoverSheetActivity;
import com.nordario.doctorapp.doctorAppointmentModule.async.AppointmentCancel_ListAsyncTask;
import com.nordario.doctorapp.doctorAppointmentModule.model.CompletedList;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.CustomOnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CancelTaskFragment extends Fragment {

    /**
     * Holds the list or the "nodata" background, and is hidden while a first page is loading; it
     * is looked up later in onCreateView but before any callback that uses it can run.
     */
    LinearLayout mainLayout;

    RecyclerView recyclerViewCancel;
    /**
     * Backing list shared by reference with the adapter, so every add, remove or clear here
     * changes what the RecyclerView shows once a notify call follows.
     */
    List<CompletedList> cancelData;

    private EditText editTextSearch;
    private ImageView clearSearch;
    Spinner SpinnerType;

    /**
     * Static so refresh() can reach the adapter of the most recently created view; it is replaced
     * on every onCreateView.
     */
    public static CancelAdapter adapter;

    /**
     * Display labels for the spinner, kept in step by index with type1: the entry chosen at
     * position i sends type1[i] as the search key.
     */
    String[] type = {"Patient Name", "Patient Mobile No", "Appointment Id"};
    /**
     * Keys sent with each request; for example, choosing "Appointment Id" at position 2 sets
     * otherFieldKey to "appointmentId".
     */
    String[] type1 = {"patientName", "patientMobileNo", "appointmentId"};

    InputMethodManager inputMethodManager;

    /**
     * User id read from default shared preferences under "userId", empty when unset, and sent with
     * every list request.
     */
    String adminuser;

    /**
     * Does nothing until onCreateView has built an adapter; notifyDataChanged also clears the
     * adapter's loading flag.
     */
    public static void refresh(){
        if (adapter!=null){
            adapter.notifyDataChanged();
        }
    }

    /**
     * Search key and typed value sent with each request; the value starts from the activity's
     * searchName and changes only on a search action or a spinner change.
     */
    String otherFieldKey="";
    String otherFieldValue="";
    /**
     * True until the first onItemSelected call, so the selection made while the spinner is set up
     * does not wipe the search text seeded from searchName.
     */
    boolean checkSpinnerType =true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cancel_task_fragment, container, false);
        adminuser = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("userId", "");

        // Seeds the search box from the activity's shared search text, so a term entered elsewhere
        // is applied to this list as well.
        otherFieldValue= AppointmentTaskActivity.searchName;

        editTextSearch=v.findViewById(R.id.editTextSearch);
        editTextSearch.setText(otherFieldValue);
        clearSearch=v.findViewById(R.id.clearSearch);
        SpinnerType=v.findViewById(R.id.SpinnerType);

        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item1,type);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinnerType.setAdapter(aa);
        SpinnerType.setSelection(0);

        SpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // After the first callback, switching the search type clears any typed text and
                // the stored value, because a name is not a valid mobile number or id.
                if(!checkSpinnerType) {
                    if (!editTextSearch.getText().toString().trim().isEmpty()) {
                        editTextSearch.getText().clear();
                        otherFieldValue = "";
                    }
                }
                else{
                    checkSpinnerType=false;
                }
                otherFieldKey = type1[position];
                // Numeric types drop every filter, since letterFilter would strip each digit; text
                // mode puts it back so only letters can be typed.
                if (type[position].equalsIgnoreCase("Patient Mobile No")||type[position].equalsIgnoreCase("Appointment Id")) {
                    editTextSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editTextSearch.setFilters(new InputFilter[] { });
                }
                else{
                    editTextSearch.setInputType(InputType.TYPE_CLASS_TEXT);
                    editTextSearch.setFilters(new InputFilter[] {letterFilter});
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the keyboard to open for the search box; SHOW_IMPLICIT lets the system decline when
        // the user has not asked for input.
        inputMethodManager.showSoftInput(editTextSearch, InputMethodManager.SHOW_IMPLICIT);

        recyclerViewCancel = v.findViewById(R.id.recyclerViewCancel);
        // Stays hidden until getCancelTask receives a first page that has rows.
        recyclerViewCancel.setVisibility(View.GONE);

        cancelData = new ArrayList<>();
        adapter = new CancelAdapter(cancelData);

        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Posting moves the insert out of onBindViewHolder, since RecyclerView rejects
                // adapter changes made while it is binding or laying out.
                recyclerViewCancel.post(new Runnable() {
                    @Override
                    public void run() {

                        // Current row count, used as the offset of the next page; with 10 rows
                        // loaded the request asks for rows starting at 10.
                        int index = cancelData.size();

                        Log.e("index",""+index);  //current data size

                        // A list of fewer than 10 rows is treated as complete, so no placeholder
                        // or request is made; isLoading then stays true until the next
                        // notifyDataChanged.
                        if (index>=10){

                            // Appends a placeholder whose type is "load", which the adapter draws
                            // as the load row and getCancelTask later removes.
                            cancelData.add(new CompletedList("load"));
                            adapter.notifyItemInserted(cancelData.size() - 1);

                            // Requests the next page with the first-time flag false and the offset
                            // set to the current size, using the same key, value, sort and filter
                            // as the page before it.
                            new AppointmentCancel_ListAsyncTask(CancelTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", index, false,"cancelled",otherFieldKey,otherFieldValue,AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        }

                    }
                });
            }
        });

        recyclerViewCancel.setHasFixedSize(true);
        recyclerViewCancel.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewCancel.setAdapter(adapter);

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Re-enables paging, which an earlier empty page may have switched off.
                    adapter.setMoreDataAvailable(true);

                    // The text is used as typed, without trimming.
                    otherFieldValue = editTextSearch.getEditableText().toString();
                    Log.e("otherFieldValue",otherFieldValue);
                    Log.e("otherFieldKey",otherFieldKey);

                    // Empties the list before the first page is requested; the adapter is notified
                    // when getCancelTask appends the new rows.
                    cancelData.clear();

                    // The indicator belongs to the activity and may be null; mainLayout is hidden
                    // only when the indicator is shown in its place.
                    if (AppointmentTaskActivity.rotateLoading != null) {
                        AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                        AppointmentTaskActivity.rotateLoading.start();
                        mainLayout.setVisibility(View.GONE);
                    }

                    // Requests the first page (offset 0, first-time flag true) with the new search
                    // value.
                    new AppointmentCancel_ListAsyncTask(CancelTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", 0, true,"cancelled",otherFieldKey,otherFieldValue,AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    inputMethodManager =
                            (InputMethodManager) getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // Closes the keyboard once the search has been sent.
                    inputMethodManager.hideSoftInputFromWindow(
                            editTextSearch.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });

        // Only clears the box; the stored search value and the list stay as they are until the
        // next search action.
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editTextSearch.getText().toString().trim().isEmpty()) {
                    editTextSearch.getText().clear();
                }
            }
        });

        mainLayout = v.findViewById(R.id.mainLayout);

        //Interface Implementation
        ((AppointmentTaskActivity) getActivity()).setCancelComponent(new AppointmentTaskActivity.CancelFragment() {
            @Override
            public void getNotify() {

                cancelData.clear();

                if (AppointmentTaskActivity.rotateLoading != null) {
                    AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                    AppointmentTaskActivity.rotateLoading.start();
                    mainLayout.setVisibility(View.GONE);
                }

                new AppointmentCancel_ListAsyncTask(CancelTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", 0, true,"cancelled",otherFieldKey,otherFieldValue,AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("resume in myConsult","resume");
        // Re-reads the user id so a change made while the fragment was paused is used in the
        // reload.
        adminuser = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("userId", "");

        // Every resume reloads from offset 0, so the list is emptied first and refilled by
        // getCancelTask.
        cancelData.clear();

        if (AppointmentTaskActivity.rotateLoading != null) {
            AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
            AppointmentTaskActivity.rotateLoading.start();
            mainLayout.setVisibility(View.GONE);
        }

        // The key follows the spinner's current entry on resume, and the typed value is kept.
        otherFieldKey = type1[SpinnerType.getSelectedItemPosition()];

        // Paging is switched back on, because the reload starts a new sequence of pages.
        adapter.setMoreDataAvailable(true);

        // Because onResume follows onCreateView, this request also supplies the first list the
        // user sees.
        new AppointmentCancel_ListAsyncTask(CancelTaskFragment.this,AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate, 0,0, "Doctor",0,true,"cancelled",otherFieldKey,otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Called by AppointmentCancel_ListAsyncTask with the rows of one page, whether it is the first
     * page, and the total count string for the tab.
     */
    public void getCancelTask(List<CompletedList> cancelCount, boolean cancelIsFirstTime,String countStr) {

            if (cancelIsFirstTime){

                // Sets the title of the fifth tab; for example, a countStr of "7" gives "Cancel
                // [7]".
                AppointmentTaskActivity.tabLayout.getTabAt(4).setText("Cancel [" + countStr +"]");
                Log.e("FirstTym","FirstTym");

                // An empty first page shows the "nodata" background and hides the list; a
                // non-empty one clears the background and appends the rows to the list the caller
                // emptied.
                if (cancelCount.size()!=0) {
                    mainLayout.setBackgroundResource(0);
                    recyclerViewCancel.setVisibility(View.VISIBLE);
                    cancelData.addAll(cancelCount);
                    adapter.notifyDataChanged();
                }
                else{
                    mainLayout.setBackgroundResource(R.drawable.nodata);
                    recyclerViewCancel.setVisibility(View.GONE);
                }

                // Both cases end the loading state: the layout comes back and the activity's
                // indicator is stopped when it exists.
                mainLayout.setVisibility(View.VISIBLE);
                if (AppointmentTaskActivity.rotateLoading != null) {
                    AppointmentTaskActivity.rotateLoading.stop(AppointmentTaskActivity.rotateLoading);
                }
            }

            else{
                // A page that arrives after the list was cleared or reloaded has no placeholder to replace.
                if (cancelData.isEmpty() || !"load".equals(cancelData.get(cancelData.size()-1).type)) {
                    return;
                }
                // drop the trailing load-indicator row
                cancelData.remove(cancelData.size()-1);
                // An empty page ends paging: with more-data false, onBindViewHolder no longer asks
                // for pages, for example after offset 20 returns no rows.
                if (cancelCount.size()>0){
                    cancelData.addAll(cancelCount);
                }else {
                    adapter.setMoreDataAvailable(false);
                }
                // Redraws the list and clears isLoading, so binding the new last row can request
                // the page after it.
                adapter.notifyDataChanged();
            }
    }

    /**
     * Callback the adapter fires when it binds the last row while more data is expected and no
     * page is loading.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Adapter over the fragment's list with two row kinds chosen by CompletedList.type. The
     * loading flag stops repeated page requests while one is pending, and the more-data flag stops
     * them once a page comes back empty. Being an inner class, it uses the fragment's activity to
     * inflate rows, load images and start activities.
     */
    public class CancelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        //A constant that stores the value that will be used to represent Movie cell
        public final int TYPE_MOVIE = 0;
        //A constant that stores the value that will be used to represent Load icon
        public final int TYPE_LOAD = 1;
        List<CompletedList> data;
        /**
         * isLoading is set when a page is requested and cleared only by notifyDataChanged;
         * isMoreDataAvailable is switched by the fragment.
         */
        boolean isLoading = false, isMoreDataAvailable = true;

        OnLoadMoreListener loadMoreListener;

        public CancelAdapter(List<CompletedList> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates from the fragment's activity rather than the parent's context.
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            //Returns a view with the movie cell if the view type is Movie
            if (viewType == TYPE_MOVIE)
                return new MovieHolder(layoutInflater.inflate(R.layout.cancel_item, parent, false));
                //Returns a view with the Load icon if the view value is 1
            return new LoadHolder(layoutInflater.inflate(R.layout.row_panel_load, parent, false));
        }

        //Bind the appointment data to the row, triggering a load when the end is reached
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            //If the current position is the last position and more data is available and the adapter is not already loading new data
            if ((position >= getItemCount() - 1) && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
                //Adapter is now loading data
                isLoading = true;
                //Load new data through interface
                loadMoreListener.onLoadMore();
            }
            //We have the ViewHolder for Movie cell, bind it to TextView
            if (getItemViewType(position) == TYPE_MOVIE)
                ((MovieHolder) holder).bindData(data.get(position));
        }

        //Returns the view type of the current position
        @Override
        public int getItemViewType(int position) {
            // Only the exact, case-sensitive type "movie" gets an appointment row; the "load"
            // placeholder and any other type get the load row.
            if (data.get(position).type.equals("movie"))
                return TYPE_MOVIE;
            return TYPE_LOAD;
        }

        @Override
        public int getItemCount() {
            // Counts the placeholder row as well, so while a page is loading the last position
            // belongs to the load row.
            return data.size();
        }

        //This variable will be true if there is more data available to fetch from server
        //false when there is no more data available
        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        //This method is called whenever new data is added to data source by activity
        //so that we can update the RecyclerView accordingly
        public void notifyDataChanged() {
            // Redraws every row and then clears isLoading; callers use this after changing the
            // list so that paging can continue.
            notifyDataSetChanged();
            isLoading = false;
        }

        //Sets the load more listener on the adapter
        public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        //View holder for movie cell
        class MovieHolder extends RecyclerView.ViewHolder {
            /**
             * Views are looked up once per holder and reused for each item bound to it, so
             * bindData sets most of them on every bind.
             */
            TextView tvName, tvPurchaseId, tvBillNo, tvSlotTime, tvConsultStage3, tvConsultStage4, tvConsultStage1, tvConsultStage2, uhid, tvMode, tvClinic;
            TextView appointment_type;
            ImageView ivImage,iv_menu_popup;
            LinearLayout fullLayout, ll_paymentMode, llUhid;

            public MovieHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.doctor_name);
                tvPurchaseId = (TextView) itemView.findViewById(R.id.purchase_id);
                tvBillNo = (TextView) itemView.findViewById(R.id.billNo);
                tvSlotTime = (TextView) itemView.findViewById(R.id.slot_time);
                tvConsultStage1 = (TextView) itemView.findViewById(R.id.tv_consultstage1);
                tvConsultStage2 = (TextView) itemView.findViewById(R.id.tv_consultstage2);
                tvConsultStage3 = (TextView) itemView.findViewById(R.id.tv_consultstage3);
                tvConsultStage4 = (TextView) itemView.findViewById(R.id.tv_consultstage4);
                uhid = (TextView) itemView.findViewById(R.id.uhid);
                tvMode = (TextView) itemView.findViewById(R.id.paymentMode);
                ivImage = itemView.findViewById(R.id.ivImage);
                tvClinic = itemView.findViewById(R.id.clinic_name);
                appointment_type = itemView.findViewById(R.id.appointment_type);
                iv_menu_popup = (ImageView) itemView.findViewById(R.id.iv_menu_popup);
                fullLayout = itemView.findViewById(R.id.fullLayout);
                ll_paymentMode=itemView.findViewById(R.id.ll_paymentMode);
                llUhid= itemView.findViewById(R.id.llUhid);
            }

            /**
             * Any exception while binding, such as a bad slot time or an empty pack type, is
             * logged, and the slot time, type and name click are cleared. The other fields not yet
             * set keep whatever the recycled view showed before.
             */
            void bindData(final CompletedList sportDate) {
                try {

                    // Text-type appointments hide the payment mode row.
                    if (sportDate.get_packType().equalsIgnoreCase("text")) {

                        ll_paymentMode.setVisibility(View.GONE);

                    }

                    // Each bind starts with the detail section collapsed, whatever the item's view
                    // flag holds; the popup menu can expand it.
                    fullLayout.setVisibility(View.GONE);

                    tvClinic.setText(AppUtils.upperCase(sportDate.get_clinicName()));
                    // The cache signature is the current time divided by 3,600,000 ms, so it
                    // changes once an hour: binds ten minutes apart within the same hour reuse the
                    // cached bitmap, and the first bind in a new hour fetches the image again.
                    Glide.with(getActivity()).load(JiyoApplication.checkImageServerName(sportDate.get_imageUrl())).asBitmap()
                            .signature(new StringSignature(String.valueOf(System.currentTimeMillis() / (1000 * 60 * 60)))).into(new BitmapImageViewTarget(ivImage));

                    String PATIENT_NAME = sportDate.get_patientName();
                    SpannableString content = new SpannableString(AppUtils.upperCase(PATIENT_NAME));
                    // The underline span ends at the length of the raw name, while the text shown
                    // is the upper-cased one.
                    content.setSpan(new UnderlineSpan(), 0, PATIENT_NAME.length(), 0);
                    tvName.setText(content);

                    tvMode.setText(sportDate.get_paymentMode());
                    tvPurchaseId.setText(sportDate.get_appointmentId());
                    tvBillNo.setText(sportDate.get_masterOrderId());
                    // Hides the UHID row when the value is empty or "no", ignoring case; both
                    // branches set visibility, so a recycled row shows the right state.
                    if (sportDate.get_uhid().equalsIgnoreCase("") || sportDate.get_uhid().equalsIgnoreCase("no")) {
                        llUhid.setVisibility(View.GONE);
                    } else {
                        llUhid.setVisibility(View.VISIBLE);
                        uhid.setText(sportDate.get_uhid());
                    }

                    // Capitalises the first letter of the pack type, so "physical" becomes
                    // "Physical"; an empty pack type throws here and goes to the catch block.
                    char[] chars = (sportDate.get_packType().toCharArray());
                    chars[0] = Character.toUpperCase(chars[0]);
                    String packageType = new String(chars);

                    // The slot time is a string of epoch milliseconds; anything that does not
                    // parse throws NumberFormatException and goes to the catch block.
                    Date date = new Date(Long.parseLong(sportDate.get_slotTime()));
                    // Uses the default locale and time zone with a 12-hour clock and AM/PM marker;
                    // "yyy" prints the full year, since SimpleDateFormat treats any count other
                    // than two as a full year.
                    SimpleDateFormat datetime1 = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                    String dateString1 = datetime1.format(date);
                    tvSlotTime.setText(dateString1);

                    // Maps "Physical" to "OPD" and "Online" to "Video"; any other type, such as
                    // "Text", is shown in its capitalised form.
                    if (packageType.equalsIgnoreCase("Physical"))
                        appointment_type.setText("OPD");
                    else if (packageType.equalsIgnoreCase("Online"))
                        appointment_type.setText("Video");
                    else
                        appointment_type.setText(packageType);

                    // Opens the patient cover sheet for this row with the doctor's name from
                    // preferences ("full_user_name") and the patient's details; the patient id is
                    // sent under both "PatientId" and "patientId".
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CustomOnClick.postDelay(tvName);
                            Log.e("doctor id", sportDate.get_patientId());
                            String doctorName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("full_user_name", "");
                            Intent intent = new Intent(getActivity(), PatientCoverSheetActivity.class);
                            intent.putExtra("doctorname", doctorName);
                            intent.putExtra("patientname", sportDate.get_patientName());
                            intent.putExtra("gender", sportDate.get_gender());
                            intent.putExtra("age", sportDate.get_age());
                            intent.putExtra("appointmentId", sportDate.get_appointmentId());
                            intent.putExtra("PatientId", sportDate.get_patientId());
                            intent.putExtra("packageType", sportDate.get_packType());
                            intent.putExtra("patientId", sportDate.get_patientId());
                            intent.putExtra("firstName", sportDate.get_patientFirstName());
                            intent.putExtra("orgId", sportDate.get_orgId());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        }
                    });
                    // The stage 2 label depends on the pack type and is set before the stage
                    // chain, so the "Reschedule Requested" branch can overwrite it.
                    if (sportDate.get_packType().equalsIgnoreCase("physical"))
                        tvConsultStage2.setText("Checked In");
                    else
                        tvConsultStage2.setText("Session Active");

                    // Stage names are matched ignoring case, and later stages mark more steps with
                    // the progress drawable; for example, "completed" sets the drawables and
                    // labels of all four steps.
                    if (sportDate.get_stage().equalsIgnoreCase("Payment Successful")) {
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                    } else if (sportDate.get_stage().equalsIgnoreCase("Connected")) {
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                    } else if (sportDate.get_stage().equalsIgnoreCase("Session Active now")) {
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                    } else if (sportDate.get_stage().equalsIgnoreCase("Prescription Sent")) {
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setText("Prescription Sent");
                    }
                    else if (sportDate.get_stage().equalsIgnoreCase("Reschedule Requested")) {
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowfinish, 0, 0);
                        tvConsultStage2.setText("Reschedule Requested");
                    } else if (sportDate.get_stage().equalsIgnoreCase("completed")) {
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setText("Prescription Sent");
                        tvConsultStage4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_completed, 0, 0);
                        tvConsultStage4.setText("Completed");
                    } else if (sportDate.get_stage().equalsIgnoreCase("noShow")) {
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage3.setText("Prescription Sent");
                        tvConsultStage4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_noshow, 0, 0);
                        tvConsultStage4.setText("noShow");
                    } else if (sportDate.get_stage().equalsIgnoreCase("cancelled")) {
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage3.setText("Prescription Sent");
                        tvConsultStage4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_appcancel, 0, 0);
                        tvConsultStage4.setText("cancelled");
                    }
                    // Payment status is applied after the stage chain and replaces step 1 in every
                    // case: a "completed" row whose status is "pending" still shows "Payment
                    // Pending".
                    if (sportDate.get_paymentStatus().equalsIgnoreCase("pending")) {
                        tvConsultStage1.setText("Payment Pending");
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowtoreach, 0, 0);
                    } else {
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                    }

                    // The popup is built anew on each tap, with the chat history and prescription
                    // items hidden.
                    iv_menu_popup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //creating a popup menu
                            PopupMenu popup = new PopupMenu(getActivity(), iv_menu_popup);
                            //inflating menu from xml resource
                            popup.getMenuInflater().inflate(R.menu.popup_menu_completed, popup.getMenu());
                            popup.getMenu().findItem(R.id.item_chatHistory).setVisible(false);
                            popup.getMenu().findItem(R.id.item_viewPrisc).setVisible(false);

                            // The item's view flag is true while the details are collapsed;
                            // opening the menu sets the layout to match the flag, and the title
                            // names the action that choosing the item will take.
                            if (sportDate.is_checkView()){
                                popup.getMenu().findItem(R.id.item_fullView).setTitle("Full View");

                                fullLayout.setVisibility(View.GONE);

                            }
                            else if (!sportDate.is_checkView()){

                                popup.getMenu().findItem(R.id.item_fullView).setTitle("Hide View");

                                fullLayout.setVisibility(View.VISIBLE);

                            }

                            //adding click listener
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {

                                    switch (item.getItemId()) {

                                        case R.id.item_fullView:

                                        // Choosing the item flips the layout and the flag
                                        // together, and the flag is kept on the list item, not the
                                        // holder.
                                        if (sportDate.is_checkView()){

                                            fullLayout.setVisibility(View.VISIBLE);

                                            sportDate.set_checkView(false);


                                        }
                                        else if (!sportDate.is_checkView()){

                                            fullLayout.setVisibility(View.GONE);

                                            sportDate.set_checkView(true);

                                        }

                                        return true;

                                    }
                                    return onMenuItemClick(item);
                                }
                            });

                            //displaying the popup
                            popup.show();
                        }
                    });


                }

                catch (Exception e) {
                    Log.e("Exception", e.toString());
                    tvSlotTime.setText("");
                    appointment_type.setText("");
                    tvName.setOnClickListener(null);
                }
            }
        }


        //View holder for Load icon
        class LoadHolder extends RecyclerView.ViewHolder {

            /**
             * The load row has nothing to bind; it only shows the load layout.
             */
            public LoadHolder(View itemView) {
                super(itemView);
            }
        }

    }

    // keeps only letters, dropping whitespace and all other characters
    InputFilter letterFilter = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            // Builds the replacement from the inserted range alone and returns it in place of the
            // typed text; typing "Ann 2" inserts "Ann".
            String filtered = "";
            for(int i = start; i < end; i++)
            {
                char currentChar = source.charAt(i);
                if (!Character.isWhitespace(currentChar) && Character.isLetter(currentChar)) {
                    filtered += currentChar;
                }
            }
            return filtered;
        }
    };

}
