/*
 * Lists a doctor's no-show appointments in a RecyclerView, with a search box whose field is chosen
 * from a spinner, and loads more rows as the user scrolls to the end. Each full reload clears the
 * shared row list, shows the activity's loader and starts AppointmentNoshow_ListAsyncTask with a
 * zero index and true. Reloads happen in onResume, on the keyboard search action and when the
 * activity calls the registered no-show callback. Results arrive through getNoShowTask, which
 * fills or blanks the screen for a first page, and for later pages swaps the trailing "load"
 * placeholder row for the new rows. Dates, sort, filter and patient id are read from
 * AppointmentTaskActivity static fields each time a request is built.
 */
package com.nordario.doctorapp.doctorAppointmentModule.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.nordario.doctorapp.doctorAppointmentModule.async.AppointmentNoshow_ListAsyncTask;
import com.nordario.doctorapp.doctorAppointmentModule.model.CompletedList;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.CustomOnClick;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the search key and value sent with every list request, and the adapter whose isLoading
 * flag lets only one page request start until notifyDataChanged runs.
 */
public class NoShowTaskFragment extends Fragment {

    RecyclerView recyclerViewNoShow;
    /**
     * Same list object the adapter reads, so each add, remove or clear here changes what the
     * adapter reports at once; a notify call must follow for the rows on screen to match.
     */
    List<CompletedList> noshowData;
    /**
     * Static so refresh() can reach it without a fragment reference; every onCreateView replaces
     * it with a new adapter.
     */
    public static NoShowAdapter adapter;
    /**
     * User id from default preferences, "" when unset; read again in onResume before each reload.
     */
    String adminuser;

    private ImageView clearSearch;
    private EditText editTextSearch;
    Spinner SpinnerType;
    /**
     * Labels shown in the spinner, matched by index with type1: the label at position i sends the
     * key at the same position, e.g. position 1 shows "Patient Mobile No" and sends
     * "patientMobileNo". Reordering one array without the other sends the wrong key.
     */
    String[] type={"Patient Name","Patient Mobile No","Appointment Id"};
    String[] type1={"patientName","patientMobileNo","appointmentId"};
    /**
     * Key and value sent with every request; the value starts as the activity's searchName and
     * changes only on a search action or a spinner change.
     */
    String otherFieldKey="" ;
    String otherFieldValue="";
    InputMethodManager inputMethodManager;
    /**
     * True until the first onItemSelected call. The spinner reports a selection once its adapter
     * and selection are set, so that first call only clears this flag and keeps the prefilled
     * search text.
     */
    boolean checkSpinnerType=true;
    LinearLayout mainLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.noshow_task_fragment, container, false);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext());
        adminuser = prefs.getString("userId", "");

        // Prefills the search with the value the activity holds, so the first request already
        // filters by it.
        otherFieldValue = AppointmentTaskActivity.searchName;

        editTextSearch = (EditText) view.findViewById(R.id.editTextSearch);
        editTextSearch.setText(otherFieldValue);

        clearSearch = (ImageView) view.findViewById(R.id.clearSearch);

        SpinnerType = (Spinner)view.findViewById(R.id.SpinnerType);
        ArrayAdapter aa=new ArrayAdapter(getActivity(),R.layout.spinner_item1,type);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinnerType.setAdapter(aa);
        SpinnerType.setSelection(0);
        SpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only a selection after the first one clears the typed text and the stored value,
                // so switching field starts an empty search.
                if (!checkSpinnerType) {
                    if (!editTextSearch.getText().toString().trim().isEmpty()) {
                        editTextSearch.getText().clear();
                        otherFieldValue = "";
                    }
                }else {
                    checkSpinnerType =false;
                }

                otherFieldKey = type1[position];
                // Mobile number and appointment id take digits only; the name field takes text
                // through letterFilter.
                if (type[position].equalsIgnoreCase("Patient Mobile No") || type[position].equalsIgnoreCase("Appointment Id")) {
                    editTextSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // An empty filter array removes letterFilter, which would otherwise strip
                    // every digit typed into a number field.
                    editTextSearch.setFilters(new InputFilter[]{});
                } else {
                    editTextSearch.setInputType(InputType.TYPE_CLASS_TEXT);
                    editTextSearch.setFilters(new InputFilter[]{letterFilter});
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editTextSearch, InputMethodManager.SHOW_IMPLICIT);
        recyclerViewNoShow = (RecyclerView) view.findViewById(R.id.recyclerViewNoShow);
        // Stays hidden until getNoShowTask receives a first page that has rows.
        recyclerViewNoShow.setVisibility(View.GONE);
        noshowData = new ArrayList<CompletedList>();

        adapter = new NoShowAdapter(noshowData);
        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // onLoadMore is called from inside onBindViewHolder; posting defers the list
                // change and notifyItemInserted until the current layout pass ends, as
                // RecyclerView can throw when told of changes while it computes a layout.
                recyclerViewNoShow.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = noshowData.size();
                        Log.e("index",""+index);
                        // More rows are asked for only once the list holds at least 10 rows; with
                        // fewer no request starts.
                        if (index >= 10) {
                            // A row whose type is "load" makes getItemViewType return TYPE_LOAD,
                            // so it shows the row_panel_load spinner until getNoShowTask removes
                            // it.
                            noshowData.add(new CompletedList("load"));
                            // Keeps the row count from before the placeholder was added, e.g. 10
                            // rows gives 10 even though the list now holds 11, and passes it with
                            // false to the task.
                            int tempIndex = index;
                            adapter.notifyItemInserted(noshowData.size() - 1);
                            new AppointmentNoshow_ListAsyncTask(NoShowTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser,
                                    AppointmentTaskActivity.currenTDate,AppointmentTaskActivity.nextTDate,0,0,"Doctor",tempIndex,false,
                                    "noShow",otherFieldKey,otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });
            }
        });
        recyclerViewNoShow.setHasFixedSize(true);
        recyclerViewNoShow.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewNoShow.setAdapter(adapter);

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search may return more pages even after an earlier search reached its
                    // end, so paging is switched back on.
                    adapter.setMoreDataAvailable(true);
                    otherFieldValue = editTextSearch.getEditableText().toString();
                    Log.e("otherFieldValue",otherFieldValue);
                    Log.e("otherFieldKey",otherFieldKey);

                    // Cleared first because getNoShowTask appends the returned rows rather than
                    // replacing them.
                    noshowData.clear();
                    if (AppointmentTaskActivity.rotateLoading != null) {
                        AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                        AppointmentTaskActivity.rotateLoading.start();
                        // mainLayout is assigned further down in onCreateView, but this listener
                        // runs only after onCreateView has returned. getNoShowTask shows the
                        // layout again when the first page arrives.
                        mainLayout.setVisibility(View.GONE);
                    }
                    new AppointmentNoshow_ListAsyncTask(NoShowTaskFragment.this,AppointmentTaskActivity.searchPatientId, adminuser,AppointmentTaskActivity.currenTDate,AppointmentTaskActivity.nextTDate,0,0,
                            "Doctor",0,true,"noShow",otherFieldKey,otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
                    // Returning true consumes the search action; any other action returns false so
                    // the editor handles it as usual.
                    return true;
                }
                return false;
            }
        });


        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the text is cleared; otherFieldValue keeps the old value and no request
                // starts until the next search action or reload.
                if (!editTextSearch.getText().toString().trim().isEmpty()) {
                    editTextSearch.getText().clear();
                }
            }
        });
        // Assigned after the listeners above are built; each of them reads it only when it runs
        // later.
        mainLayout = (LinearLayout)view.findViewById(R.id.mainLayout);
        ((AppointmentTaskActivity)getActivity()).setNoshowComponent(new AppointmentTaskActivity.NoshowFragment() {
            // Called by the activity to reload the first page with the current key and value,
            // using the same clear, loader and request steps as a search.
            @Override
            public void getNotify() {
                noshowData.clear();
                if (AppointmentTaskActivity.rotateLoading != null) {
                    AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                    AppointmentTaskActivity.rotateLoading.start();
                    mainLayout.setVisibility(View.GONE);
                }
                new AppointmentNoshow_ListAsyncTask(NoShowTaskFragment.this,AppointmentTaskActivity.searchPatientId, adminuser,AppointmentTaskActivity.currenTDate,AppointmentTaskActivity.nextTDate,0,0,
                        "Doctor",0,true,"noShow",otherFieldKey,otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return view;
    }

    /**
     * Runs on every resume, including the first one after onCreateView, so each return to the
     * screen reloads the first page from a zero index.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("resume in myConsult", "resume");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext());
        // Read again so a user change made while the fragment was paused is used in the new
        // request.
        adminuser = prefs.getString("userId", "");

        noshowData.clear();
        if (AppointmentTaskActivity.rotateLoading != null) {
            AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
            AppointmentTaskActivity.rotateLoading.start();
            mainLayout.setVisibility(View.GONE);
        }
        // The key is taken from the type the spinner currently shows, so it matches the label.
        otherFieldKey=type1[SpinnerType.getSelectedItemPosition()];
        // Lets paging start again after a previous load found no more rows.
        adapter.setMoreDataAvailable(true);
        new AppointmentNoshow_ListAsyncTask(this,AppointmentTaskActivity.searchPatientId, adminuser,AppointmentTaskActivity.currenTDate,AppointmentTaskActivity.nextTDate,0,0,
                "Doctor",0,true,"noShow",otherFieldKey,otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static so other code can redraw the list without a fragment reference. Before any
     * onCreateView it does nothing; otherwise it also clears isLoading through notifyDataChanged.
     */
    public static void refresh() {
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    /**
     * Keeps letters only from the inserted range. For typed text "Jo n3" it returns "Jon"; for a
     * pasted "123" it returns "", so nothing is inserted. A non-null result always replaces the
     * inserted text.
     */
    InputFilter letterFilter = new InputFilter() {
        public CharSequence filter(CharSequence cs, int start,
                                   int end, Spanned spanned, int dStart, int dEnd) {

            // only allow letters, dropping whitespace and everything else
            String res = "";
            for (int i = start; i < end; i++) {
                if(!Character.isWhitespace(cs.charAt(i))){
                    if(Character.isLetter(cs.charAt(i)))
                        res = res + cs.charAt(i);
                }

            }
            return res;
        }
    };

    /**
     * Receives a page of rows. firstTime true sets the tab count and shows either the rows or the
     * empty background; false adds a later page after the placeholder row.
     */
    public void getNoShowTask(List<CompletedList> it, boolean firstTime, String noShowCount){
        if (firstTime) {
            // Tab 3 shows the count text as given, e.g. a count of "7" gives "NoShow [7]".
            AppointmentTaskActivity.tabLayout.getTabAt(3).setText("NoShow [" + noShowCount+"]");
            Log.e("FirstTym","FirstTym");
            if (it.size()!=0) {
                // Resource 0 removes the nodata background that an earlier empty result may have
                // set.
                mainLayout.setBackgroundResource(0);
                recyclerViewNoShow.setVisibility(View.VISIBLE);
                noshowData.addAll(it);
                adapter.notifyDataChanged();
            } else {
                mainLayout.setBackgroundResource(R.drawable.nodata);
                recyclerViewNoShow.setVisibility(View.GONE);
            }
            // Shown in both cases, undoing the hiding done when the reload started.
            mainLayout.setVisibility(View.VISIBLE);
            if (AppointmentTaskActivity.rotateLoading != null) {
                (AppointmentTaskActivity.rotateLoading).stop(AppointmentTaskActivity.rotateLoading);
            }
        }else {
            // A page that arrives after the list was cleared or reloaded has no placeholder to replace.
            if (noshowData.isEmpty() || !"load".equals(noshowData.get(noshowData.size() - 1).type)) {
                return;
            }
            // drop the "load" placeholder row added when paging started
            noshowData.remove(noshowData.size() - 1);
            // An empty later page means the end of the results: isMoreDataAvailable turns false
            // and onBindViewHolder stops asking for rows until a search or resume turns it back
            // on.
            if (it.size() > 0) {
                noshowData.addAll(it);
            } else {
                adapter.setMoreDataAvailable(false);
            }
            // Also clears isLoading, which lets the next bind of the last row ask for another
            // page.
            adapter.notifyDataChanged();
        }
    }

    /**
     * Shows two kinds of row from the fragment's list: appointment rows and one trailing loading
     * row. Binding the last row calls the load-more listener.
     */
    public class NoShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<CompletedList> data;
        /**
         * isLoading blocks a second load-more call until notifyDataChanged; isMoreDataAvailable
         * false stops load-more calls altogether.
         */
        boolean isLoading = false, isMoreDataAvailable = true;
        OnLoadMoreListener loadMoreListener;

        /**
         * TYPE_MOVIE marks appointment rows, TYPE_LOAD the placeholder; onCreateViewHolder picks a
         * layout from these values.
         */
        public final int TYPE_MOVIE = 0;
        public final int TYPE_LOAD = 1;

        public NoShowAdapter(List<CompletedList> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (viewType == TYPE_MOVIE) {
                View v = inflater.inflate(R.layout.noshow_item, parent, false);
                return new NoShowAdapter.MovieHolder(v);
            } else {
                View v = inflater.inflate(R.layout.row_panel_load, parent, false);
                return new NoShowAdapter.LoadHolder(v);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Runs when the last position is bound, e.g. position 9 of 10 rows, and only when more
            // data is possible, no load is running and a listener is set; isLoading is set before
            // the call so a rebind cannot repeat it.
            if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
            // Loading rows need no data, so only appointment rows are bound.
            if (getItemViewType(position) == TYPE_MOVIE) {
                ((NoShowAdapter.MovieHolder) holder).bindData(data.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only rows typed "movie" are appointment rows; "load" and any other type show as the
            // loading row.
            return (data.get(position).type.equals("movie")) ? TYPE_MOVIE : TYPE_LOAD;
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        /**
         * The one place isLoading turns false, so every page result must end with this call for
         * paging to go on.
         */
        public void notifyDataChanged() {
            notifyDataSetChanged();
            isLoading = false;
        }

        public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        /**
         * Looks up all row views once per holder so binding only sets their contents.
         */
        class MovieHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvPurchaseId, tvBillNo, tvSlotTime,tvReason,tvConsultStage1, tvConsultStage2,
                    tvConsultStage3, tvConsultStage4,tvMode;
            ImageView ivImage,iv_menu_popup;
            TextView tvClinic,uhid,appointment_type;
            LinearLayout llUhid,fullLayout,ll_paymentMode;

            public MovieHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.doctor_name);
                tvPurchaseId = (TextView) itemView.findViewById(R.id.purchase_id);
                tvBillNo= (TextView) itemView.findViewById(R.id.billNo);
                tvSlotTime = (TextView) itemView.findViewById(R.id.slot_time);
                tvReason = (TextView) itemView.findViewById(R.id.reason);
                tvConsultStage1 = (TextView) itemView.findViewById(R.id.tv_consultstage1);
                tvConsultStage2 = (TextView) itemView.findViewById(R.id.tv_consultstage2);
                tvConsultStage3 = (TextView) itemView.findViewById(R.id.tv_consultstage3);
                tvConsultStage4 = (TextView) itemView.findViewById(R.id.tv_consultstage4);
                tvMode = (TextView) itemView.findViewById(R.id.paymentMode);
                ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
                tvClinic = (TextView) itemView.findViewById(R.id.clinic_name);
                uhid = (TextView) itemView.findViewById(R.id.uhid);
                appointment_type = (TextView) itemView.findViewById(R.id.appointment_type);
                iv_menu_popup = (ImageView)itemView.findViewById(R.id.iv_menu_popup);
                fullLayout = (LinearLayout)itemView.findViewById(R.id.fullLayout);
                ll_paymentMode = (LinearLayout)itemView.findViewById(R.id.ll_paymentMode);
                llUhid = (LinearLayout)itemView.findViewById(R.id.llUhid);
            }

            /**
             * The whole body is wrapped in a try block. Any exception, such as a null field or an
             * empty pack type, is logged, the slot time, type and name click are cleared, and the
             * row stays partly bound.
             */
            void bindData(final CompletedList completedList) {
                try {
                    // Payment mode is hidden for the "text" pack type.
                    if(completedList.get_packType().equalsIgnoreCase("text")){
                        ll_paymentMode.setVisibility(View.GONE);
                    }
                    // Each bind starts with the detail panel collapsed; the popup menu opens and
                    // closes it.
                    fullLayout.setVisibility(View.GONE);
                    tvClinic.setText(AppUtils.upperCase(completedList.get_clinicName()));

                    // signature changes every hour so the cached image is refreshed hourly
                    Glide.with(getActivity()).load(JiyoApplication.checkImageServerName(completedList.get_imageUrl())).asBitmap()
                            .signature(new StringSignature(String.valueOf(System.currentTimeMillis() / (1000 * 60 * 60)))).into(new BitmapImageViewTarget(ivImage));

                    String dName = completedList.get_patientName();
                    SpannableString ss = new SpannableString(AppUtils.upperCase(dName));
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    ss.setSpan(underlineSpan, 0, dName.length(), 0);
                    tvName.setText(ss);
                    tvPurchaseId.setText(completedList.get_appointmentId());
                    tvBillNo.setText(completedList.get_masterOrderId());

                    // The UHID row is hidden when the value is empty or "no".
                    if(completedList.get_uhid().equalsIgnoreCase("") || completedList.get_uhid().equalsIgnoreCase("no")){
                        llUhid.setVisibility(View.GONE);
                    }else {
                        llUhid.setVisibility(View.VISIBLE);
                        uhid.setText(completedList.get_uhid());
                    }


                    // Capitalises only the first letter, e.g. "online" becomes "Online". An empty
                    // pack type throws here and the catch block runs.
                    String str = completedList.get_packType();
                    char[] ch = str.toCharArray();
                    ch[0] = Character.toUpperCase(ch[0]);
                    String packageType = new String(ch);

                    // The slot time is a string of epoch milliseconds; text that is not a number
                    // throws NumberFormatException, which the catch block handles.
                    Date slotDate = new Date(Long.parseLong(completedList.get_slotTime()));
                    // With three year letters SimpleDateFormat prints the full year, as only a
                    // two-letter pattern shortens it to two digits.
                    DateFormat slotTimeFormat = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                    String slotTimeText = slotTimeFormat.format(slotDate);

                    tvSlotTime.setText(slotTimeText);
                    tvReason.setText(completedList.get_reason());
                    tvMode.setText(completedList.get_paymentMode());

                    // Physical bookings show as "OPD" and online ones as "Video"; any other pack
                    // type shows its capitalised name.
                    if (packageType.equalsIgnoreCase("Physical")) {
                        appointment_type.setText("OPD");
                    } else if (packageType.equalsIgnoreCase("Online")) {
                        appointment_type.setText("Video");
                    } else {
                        appointment_type.setText(packageType);
                    }
                    // Opens the patient cover sheet with the doctor's name from preferences and
                    // this row's patient and appointment details.
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomOnClick.postDelay(tvName);
                            Log.e("patient id",completedList.get_patientId());

                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            String doctorName = prefs.getString("full_user_name", "");

                            Intent intent = new Intent(getActivity(), PatientCoverSheetActivity.class);
                            intent.putExtra("doctorname", doctorName);
                            intent.putExtra("patientname", completedList.get_patientName());
                            intent.putExtra("gender", completedList.get_gender());
                            intent.putExtra("age",completedList.get_age());
                            intent.putExtra("appointmentId", completedList.get_appointmentId());
                            intent.putExtra("PatientId",completedList.get_patientId());
                            intent.putExtra("packageType",completedList.get_packType());
                            intent.putExtra("patientId", completedList.get_patientId());
                            intent.putExtra("firstName", completedList.get_patientFirstName());
                            intent.putExtra("orgId", completedList.get_orgId());
                            // NEW_TASK is set on the intent even though an Activity starts it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                            Log.e("doctor id",completedList.get_patientId());
                        }
                    });

                    // The second step label depends on pack type: "Checked In" for physical
                    // visits, "Session Active" otherwise.
                    if (completedList.get_packType().equalsIgnoreCase("physical")) {
                        tvConsultStage2.setText("Checked In");
                    } else
                        tvConsultStage2.setText("Session Active");

                    // Each stage marks the steps it has reached, e.g. "Prescription Sent" marks
                    // steps 1 to 3 and "completed" marks all four; an unlisted stage changes none
                    // of them here.
                    if(completedList.get_stage().equalsIgnoreCase("Payment Successful")){
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                    }
                    else if(completedList.get_stage().equalsIgnoreCase("Connected")){
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                    }
                    else if(completedList.get_stage().equalsIgnoreCase("Session Active now")){
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                    }
                    else if(completedList.get_stage().equalsIgnoreCase("Prescription Sent")){
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setText("Prescription Sent");
                    }
                    else if(completedList.get_stage().equalsIgnoreCase("Reschedule Requested")){
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowfinish, 0, 0);
                        tvConsultStage2.setText("Reschedule Requested");
                    }
                    else if(completedList.get_stage().equalsIgnoreCase("completed")){
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setText("Prescription Sent");
                        tvConsultStage4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_completed, 0, 0);
                        tvConsultStage4.setText("Completed");
                    }
                    else if(completedList.get_stage().equalsIgnoreCase("noShow")){
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage3.setText("Prescription Sent");
                        tvConsultStage4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_noshow, 0, 0);
                        tvConsultStage4.setText("noShow");
                    }

                    // Runs after the stage chain, so the payment status always decides the first
                    // step's text and icon, whatever the stage set.
                    if(completedList.get_paymentStatus().equalsIgnoreCase("pending")){
                        tvConsultStage1.setText("Payment Pending");
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowtoreach, 0, 0);
                    }else {
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                    }
                    // Builds the row menu on each tap, so its title reflects the row's current
                    // view state.
                    iv_menu_popup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popup = new PopupMenu(getActivity(), iv_menu_popup);
                            popup.getMenuInflater().inflate(R.menu.popup_menu_completed, popup.getMenu());

                            // Chat history and prescription items from the shared menu are hidden
                            // for no-show rows.
                            popup.getMenu().findItem(R.id.item_chatHistory).setVisible(false);
                            popup.getMenu().findItem(R.id.item_viewPrisc).setVisible(false);
                            // checkView true means the details are collapsed, so the menu offers
                            // "Full View"; false offers "Hide View". Opening the menu also sets
                            // the panel to match the flag.
                            if (completedList.is_checkView()) {
                                popup.getMenu().findItem(R.id.item_fullView).setTitle("Full View");
                                fullLayout.setVisibility(View.GONE);
                            } else if (!completedList.is_checkView()) {
                                popup.getMenu().findItem(R.id.item_fullView).setTitle("Hide View");
                                fullLayout.setVisibility(View.VISIBLE);
                            }
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    // Flips the panel and the row's checkView flag together, so
                                    // the next menu shows the opposite title.
                                    if (item.getItemId() == R.id.item_fullView) {
                                        if (completedList.is_checkView()) {
                                            fullLayout.setVisibility(View.VISIBLE);
                                            completedList.set_checkView(false);
                                        } else if (!completedList.is_checkView()) {
                                            fullLayout.setVisibility(View.GONE);
                                            completedList.set_checkView(true);
                                        }
                                        return true;
                                    }
                                    return onMenuItemClick(item);
                                }
                            });
                            popup.show();
                        }
                    });
                }catch( Exception e){
                    Log.e("Exception",e.toString());
                    tvSlotTime.setText("");
                    appointment_type.setText("");
                    tvName.setOnClickListener(null);
                }
            }
        }

        /**
         * Holds the row_panel_load view for the placeholder row; it has nothing to bind.
         */
        class LoadHolder extends RecyclerView.ViewHolder {
            public LoadHolder(View itemView) {
                super(itemView);
            }
        }
    }
    /**
     * Called by the adapter when the last row is bound and more data may exist; the fragment's
     * version posts the request for the next page.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }
}
