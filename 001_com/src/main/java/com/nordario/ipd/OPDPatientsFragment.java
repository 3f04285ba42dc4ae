/*
 * Shows a nurse's list of today's pending physical appointments in a paged RecyclerView, filtered
 * by a spinner-chosen field and a search box, and lets the nurse open vitals, assessment, the
 * patient profile or the prescription, and start or end a consultation, for each row. onCreateView
 * computes a one-day time window, wires the spinner, search field and adapter, then fires the
 * first AppointmentPending_ListAsyncTask with this fragment as its target. getPendingTask takes
 * fetched rows and either fills the list for a fresh query or swaps the trailing load placeholder
 * for the next page. The fragment owns pendingData and hands the same list to OPDPendingAdapter,
 * so changes reach the screen only through the adapter's notify calls. Starting or ending a
 * consultation calls VisitorderService through the session and, on success, resets the filter and
 * reloads from the first page.
 */
package com.nordario.ipd;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.LabReportsWeb;
import com.nordario.doctorapp.appointments.AppointmentTaskActivity;
import com.nordario.doctorapp.doctorAppointmentModule.async.AppointmentPending_ListAsyncTask;
import com.nordario.doctorapp.doctorAppointmentModule.model.PendingList;
import com.nordario.doctorapp.healthrecords.VitalsUpdateActivity;
import com.nordario.doctorapp.profileModule.ui.PatientPro;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.Kalendar;
import com.kx.wcms.ws.workflow.visitorder.VisitorderService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * All state is built in one onCreateView pass; the static dates and adapter are shared by every
 * instance of the class and are overwritten by the most recent view creation.
 */
public class OPDPatientsFragment extends Fragment {
    /**
     * Search text sent as the filter value with each request; it is read from the field only when
     * a search is submitted, so typing alone does not change what paging requests ask for.
     */
    String otherFieldValue = "";
    InputMethodManager inputMethodManager;

    List<PendingList> pendingData;
    /**
     * Static, so the most recently created adapter can be reached from outside this fragment.
     */
    public static OPDPendingAdapter adapter;
    RecyclerView recyclerViewPending;
    private EditText editTextSearch;
    /**
     * Stays true until the first selection callback, so the restored search text survives the
     * spinner's initial selection event; later selections clear the text.
     */
    boolean checkSpinnerType = true;
    /**
     * Request key for the selected search field, taken from type1 at the spinner's position; the
     * first request in onCreateView is built before any selection callback can run, so it carries
     * the empty key.
     */
    String otherFieldKey = "";
    Spinner SpinnerType;
    /**
     * Start and end, in milliseconds, of the one-day window every list request asks for; static,
     * so they are shared across instances and set again on each onCreateView.
     */
    public static long nextTDate;
    public static long currenTDate;
    private RotateLoading rotateLoading;
    String date;
    LinearLayout mainLayout;
    /**
     * Labels shown in the spinner; type1 holds the matching request keys at the same index, so the
     * two arrays must keep the same length and order.
     */
    String[] type = {"Patient Name", "Doctor Name",
            "Patient Mobile No", "Appointment Id"};
    String[] type1 = {"patientName", "doctorName",
            "patientMobileNo", "appointmentId"};
    /**
     * String copy of currenTDate, static like it.
     */
    static String _currentDate;
    String strMonth, strYear, strDay;
    String parentOrgId, mnth;
    private ImageView clearSearch;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.opd_patients, container, false);
        SpinnerType = (Spinner) view.findViewById(R.id.SpinnerType);
        clearSearch = (ImageView) view.findViewById(R.id.clearSearch);

        mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
        // Org id saved in default preferences; every request parses it with Long.parseLong, so an
        // empty saved value makes that parse throw.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        parentOrgId = preferences.getString("parentOrgId", "");
        // Today's date is read in the device's default time zone; Calendar.MONTH is zero-based, so
        // March arrives as 2 and is passed to Kalendar unchanged.
        final Calendar c = Calendar.getInstance(TimeZone.getDefault());
        int mDay = c.get(Calendar.DATE);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DAY_OF_WEEK);
        int week = c.get(Calendar.DATE);
        int day_year = c.get(Calendar.DAY_OF_YEAR);
        currenTDate = new Kalendar().getTimeInMillseconds(String.valueOf(mDay), String.valueOf(mMonth), String.valueOf(mYear));
        Log.e("current", " " + currenTDate);
        _currentDate = String.valueOf(currenTDate);
        Log.e("DateOne---", mDay + " " + mMonth + " " + mYear + "--" + currenTDate);
        // 86400000 ms is 24 hours; subtracting 1 makes the window end one millisecond before the
        // same time next day, so if currenTDate is a midnight, nextTDate is 23:59:59.999 that day.
        nextTDate = currenTDate + 86400000 - 1;
        rotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading_main);

        // The loading indicator runs from here until getPendingTask hides it.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);
        // Position 0, Patient Name, is the default search field.
        ArrayAdapter dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item1, type);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinnerType.setAdapter(dataAdapter);
        SpinnerType.setSelection(0);

        recyclerViewPending = (RecyclerView) view.findViewById(R.id.recyclerViewPending);
        editTextSearch = (EditText) view.findViewById(R.id.editTextSearch);

        // Fills the box with any value otherFieldValue kept from earlier use of this fragment
        // instance.
        editTextSearch.setText(otherFieldValue);
        SpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback only clears checkSpinnerType and keeps the text; each later
                // change of field empties both the box and the stored value, so a value typed for
                // one field is not sent under another field's key.
                if (checkSpinnerType == false) {
                    if (!editTextSearch.getText().toString().trim().isEmpty()) {
                        editTextSearch.getText().clear();
                        otherFieldValue = "";
                    }
                } else {
                    checkSpinnerType = false;
                }
                otherFieldKey = type1[position];
                // Mobile number and appointment id take digits, and the empty filter array removes
                // letterFilter; the name fields use text input with letterFilter, which strips
                // everything but letters.
                if (type[position].equalsIgnoreCase("Patient Mobile No") || type[position].equalsIgnoreCase("Appointment Id")) {
                    editTextSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter[] FilterArray1 = new InputFilter[0];
                    editTextSearch.setFilters(FilterArray1);
                } else {
                    editTextSearch.setInputType(InputType.TYPE_CLASS_TEXT);
                    editTextSearch.setFilters(new InputFilter[]{letterFilter});
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Clears only the visible text; otherFieldValue and the list stay as they are until the
        // next search is submitted.
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editTextSearch.getText().toString().trim().isEmpty()) {
                    editTextSearch.getText().clear();
                }
            }
        });
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The adapter holds a reference to this same list, so rows added or removed here appear
        // once the adapter is notified.
        pendingData = new ArrayList<>();
        adapter = new OPDPendingAdapter(pendingData, getActivity());
        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Runs on a post because onLoadMore is called from onBindViewHolder during layout,
                // and RecyclerView does not accept item insertions while it is laying out.
                recyclerViewPending.post(new Runnable() {
                    @Override
                    public void run() {
                        // The current row count is the offset of the next page: with 10 rows
                        // loaded the request starts at 10. Fewer than 10 rows sends no request,
                        // and isLoading stays set until the next notifyDataChanged.
                        int index = pendingData.size();
                        Log.e("index", "" + index);
                        if (index >= 10) {
                            // A placeholder row of type load shows the row_panel_load view at the
                            // end of the list while the page loads; getPendingTask removes it when
                            // the page arrives.
                            pendingData.add(new PendingList("load"));
                            adapter.notifyItemInserted(pendingData.size() - 1);
                            // Paged requests pass today's window, like the first page.
                            AppointmentPending_ListAsyncTask appointmentChange_listAsyncTask = new AppointmentPending_ListAsyncTask(OPDPatientsFragment.this, "", "", currenTDate, nextTDate, Long.parseLong(parentOrgId), 0, "Nurse", index, false, "pending", otherFieldKey, otherFieldValue, "slotTime", "Physical", "completed");
                            appointmentChange_listAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        }
                    }
                });
            }
        });
        // The RecyclerView's own size does not depend on its contents, so item changes skip
        // re-measuring it.
        recyclerViewPending.setHasFixedSize(true);
        recyclerViewPending.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewPending.setAdapter(adapter);
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search turns paging back on, which an earlier empty page may have
                    // switched off.
                    adapter.setMoreDataAvailable(true);
                    otherFieldValue = editTextSearch.getEditableText().toString();
                    Log.e("otherFieldValue", otherFieldValue);
                    Log.e("otherFieldKey", otherFieldKey);
                    // Clearing the list also makes getPendingTask drop any paged result still in
                    // flight, because its load placeholder is gone.
                    pendingData.clear();
                    if (rotateLoading != null) {
                        rotateLoading.setVisibility(View.VISIBLE);
                        rotateLoading.start();
                        mainLayout.setVisibility(View.GONE);
                    }
                    // Fetches the first page, offset 0 with the first-page flag true, for the new
                    // key and value in the same day window.
                    AppointmentPending_ListAsyncTask appointmentChange_listAsyncTask = new AppointmentPending_ListAsyncTask(OPDPatientsFragment.this, "", "", currenTDate, nextTDate, Long.parseLong(parentOrgId), 0, "Nurse", 0, true, "pending", otherFieldKey, otherFieldValue, "slotTime", "Physical", "completed");
                    appointmentChange_listAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    // Returning true after hiding the keyboard consumes the search action; any
                    // other editor action returns false and is left to the default handling.
                    inputMethodManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            editTextSearch.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // Initial load at offset 0 with an empty search value.
        AppointmentPending_ListAsyncTask appointmentChange_listAsyncTask = new AppointmentPending_ListAsyncTask(OPDPatientsFragment.this, "", "", currenTDate, nextTDate, Long.parseLong(parentOrgId), 0, "Nurse", 0, true, "pending", otherFieldKey, otherFieldValue, "slotTime", "Physical", "completed");
        appointmentChange_listAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }


    /**
     * Shows data rows and load placeholder rows from the fragment's list, and asks for the next
     * page through loadMoreListener when the last row is bound.
     */
    public class OPDPendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        List<PendingList> data;
        OnLoadMoreListener loadMoreListener;
        /**
         * View types picked by getItemViewType from each row's type string.
         */
        public final int TYPE_MOVIE = 0;
        public final int TYPE_LOAD = 1;
        /**
         * isLoading blocks repeated load-more calls while a page is pending and is cleared by
         * notifyDataChanged; isMoreDataAvailable switches paging off after an empty page.
         */
        boolean isLoading = false, isMoreDataAvailable = true;

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an item's id changes when rows before it are inserted or
            // removed.
            return position;
        }


        public OPDPendingAdapter(List<PendingList> data, Context context) {
            this.data = data;
            this.context = context;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (viewType == TYPE_MOVIE) {
                return new MovieHolder(inflater.inflate(R.layout.row_pandel_data1, parent, false));
            } else {

                return new LoadHolder(inflater.inflate(R.layout.row_panel_load, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding the last row requests the next page once: with 10 rows, binding position 9
            // calls onLoadMore and sets isLoading, so scrolling back over row 9 sends no second
            // request.
            if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
            // Load rows have nothing to bind.
            if (getItemViewType(position) == TYPE_MOVIE) {
                ((MovieHolder) holder).bindData(data.get(position), position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the exact string movie gives a data row; the load placeholder and any other
            // type get the load layout.
            return data.get(position).type.equals("movie") ? TYPE_MOVIE : TYPE_LOAD;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
        public void notifyDataChanged() {
            notifyDataSetChanged();
            // Clearing isLoading here is what lets the next bind of the last row trigger another
            // page.
            isLoading = false;
        }

        public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        /**
         * Holds one appointment row's views; bindData fills them and attaches the click handlers
         * for that row's PendingList.
         */
        class MovieHolder extends RecyclerView.ViewHolder {
            TextView tvId, tvDateTime, tvDrName, tvSpeciality, tvname_label, tvAge, tvName, tvUhid;
            LinearLayout ll_view, llAge, llUhid;
            ImageView iv_menu_popup;
            Button btnBookAppointment, btnViewAppointment;
            ImageView iv;

            public MovieHolder(View itemView) {
                super(itemView);
                tvId = (TextView) itemView.findViewById(R.id.tvId);
                tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
                tvDrName = (TextView) itemView.findViewById(R.id.tvDrName);
                tvSpeciality = (TextView) itemView.findViewById(R.id.tvSpeciality);
                llAge = (LinearLayout) itemView.findViewById(R.id.llAge);

                iv = (ImageView) itemView.findViewById(R.id.imageview);
                tvName = (TextView) itemView.findViewById(R.id.tvname);
                tvname_label = (TextView) itemView.findViewById(R.id.tvname_label);
                tvAge = (TextView) itemView.findViewById(R.id.tvAge);
                tvUhid = (TextView) itemView.findViewById(R.id.tvUhid);
                ll_view = (LinearLayout) itemView.findViewById(R.id.ll_view);
                llUhid = (LinearLayout) itemView.findViewById(R.id.llUhid);

                btnBookAppointment = (Button) itemView.findViewById(R.id.btnBookAppointment);
                btnViewAppointment = (Button) itemView.findViewById(R.id.btnViewAppointment);
                iv_menu_popup = (ImageView) itemView.findViewById(R.id.iv_menu_popup);
            }

            /**
             * The name is set in its own try, so a failure there does not stop the rest; any
             * exception in the second block is logged and skips that block's remaining steps.
             */
            void bindData(final PendingList pendingList, int position) {
                try {
                    String nameStr = AppUtils.upperCase(pendingList.get_patientName());
                    SpannableString content = new SpannableString(nameStr);
                    content.setSpan(new UnderlineSpan(), 0, nameStr.length(), 0);
                    tvName.setText(content);
                } catch (Exception e) {

                }
                try {

                    // Age is hidden when empty or 0; otherwise the line shows the upper-cased
                    // gender, a slash, the age and Years.
                    if (pendingList.get_age().isEmpty() || pendingList.get_age().equalsIgnoreCase("0")) {
                        llAge.setVisibility(View.GONE);
                    } else {
                        llAge.setVisibility(View.VISIBLE);
                        tvAge.setText(AppUtils.upperCase(pendingList.get_gender()) + "/" + pendingList.get_age() + " Years");
                    }

                    // Photos bypass Glide's disk and memory caches, so each bind loads the image
                    // again; setResource swaps the bitmap for a circular drawable before it is
                    // shown.
                    Glide.with(context).load(JiyoApplication.checkImageServerName(pendingList.get_imageUrl()))
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .centerCrop()
                            .into(new BitmapImageViewTarget(iv) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    MovieHolder.this.iv.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    tvId.setText(pendingList.get_appointmentId());

                    // The UHID line is hidden for an empty value or the literal no, compared
                    // without case.
                    if (pendingList.get_uhid().equalsIgnoreCase("") || pendingList.get_uhid().equalsIgnoreCase("no")) {
                        llUhid.setVisibility(View.GONE);
                    } else {
                        llUhid.setVisibility(View.VISIBLE);
                        tvUhid.setText(pendingList.get_uhid());
                    }

                    tvDrName.setText(pendingList.get_doctorName());
                    // slotTime is epoch milliseconds held as text and shown as 12-hour time in the
                    // device zone and locale, so 14:05 becomes 02:05 PM; a non-numeric slotTime
                    // throws and ends the binding here.
                    Date date = new Date(Long.parseLong(pendingList.get_slotTime()));
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
                    String dateString = simpleDateFormat.format(date);
                    tvDateTime.setText(dateString);
                    tvSpeciality.setText(pendingList.get_speciality());

                    // View Appointment opens VitalsUpdateActivity; the type extra is written
                    // twice, so the activity receives Add.
                    btnViewAppointment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, VitalsUpdateActivity.class);
                            intent.putExtra("appId", pendingList.get_appointmentId());
                            intent.putExtra("pId", pendingList.get_patientId());
                            intent.putExtra("fromdoctor", false);
                            intent.putExtra("type", "Nurse");
                            intent.putExtra("drName", pendingList.get_doctorName());
                            intent.putExtra("speciality", pendingList.get_speciality());
                            intent.putExtra("type", "Add");
                            context.startActivity(intent);
                        }
                    });


                    // Book Appointment opens NurseAssessmentAndVitalsActivity with the patient's
                    // details and hide set to vitals.
                    btnBookAppointment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NurseAssessmentAndVitalsActivity.class);
                            intent.putExtra("appId", pendingList.get_appointmentId());
                            intent.putExtra("drName", pendingList.get_doctorName());
                            intent.putExtra("speciality", pendingList.get_speciality());
                            intent.putExtra("pName", pendingList.get_patientName());
                            intent.putExtra("age", pendingList.get_age());
                            intent.putExtra("gender", pendingList.get_gender());
                            intent.putExtra("url", pendingList.get_imageUrl());
                            intent.putExtra("pId", pendingList.get_patientId());
                            intent.putExtra("hide", "vitals");
                            context.startActivity(intent);
                        }
                    });

                    // Tapping the row body opens PatientPro for this patient.
                    ll_view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PatientPro.class);
                            intent.putExtra("patientId", pendingList.get_patientId());
                            intent.putExtra("firstName", pendingList.get_patientFirstName());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });

                    iv_menu_popup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Menu entries come from popup_menu_nurse_opd; each handled entry
                            // returns true.
                            PopupMenu popup = new PopupMenu(context, iv_menu_popup);
                            //inflate the menu
                            popup.getMenuInflater().inflate(R.menu.popup_menu_nurse_opd, popup.getMenu());

                            //listener for popup menu
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    int itemId = item.getItemId();
                                    if (itemId == R.id.item_startCons) {

                                            // Stages are compared without case: start is refused
                                            // at Payment Successful, Reschedule Requested or
                                            // Booked, offered with a confirmation at Connected or
                                            // Checkin, and any other stage is taken as already
                                            // started.
                                            if (pendingList.get_stage().equalsIgnoreCase("Payment Successful") || pendingList.get_stage().equalsIgnoreCase("Reschedule Requested") || pendingList.get_stage().equalsIgnoreCase("Booked"))
                                                Snackbar.make(v, "Consultation window is disabled at the moment!!", Snackbar.LENGTH_LONG).show();
                                            else if (pendingList.get_stage().equalsIgnoreCase("Connected") || pendingList.get_stage().equalsIgnoreCase("Checkin")) {

                                                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                builder.setMessage("Do you want to start Consultation?");
                                                builder.setPositiveButton("Yes",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                Log.e("startCon", pendingList.get_purchaseId() + "/" + pendingList.get_patientId() + "/" + pendingList.get_doctorId());
                                                                // Starts the consultation for the row's purchaseId;
                                                                // the list reloads only if the server call succeeds.
                                                                startConsultation(pendingList.get_purchaseId());
                                                                dialog.cancel();
                                                            }
                                                        });
                                                builder.setNegativeButton("No",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();
                                                            }
                                                        });

                                                builder.show();

                                            } else
                                                Snackbar.make(v, "Consultation already started!!", Snackbar.LENGTH_LONG).show();
                                            return true;
                                    } else if (itemId == R.id.item_endCons) {
                                            // End is offered only at Session Active now or
                                            // Prescription Sent; every other stage gets the
                                            // disabled message.
                                            if (pendingList.get_stage().equalsIgnoreCase("Session Active now") || pendingList.get_stage().equalsIgnoreCase("Prescription Sent")) {
                                                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                builder.setMessage("Do you want to end Consultation?");
                                                builder.setPositiveButton("Yes",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                Log.e("endCon", pendingList.get_purchaseId() + "/" + pendingList.get_patientId() + "/" + pendingList.get_doctorId());
                                                                endConsultation(pendingList.get_purchaseId());
                                                                dialog.cancel();
                                                            }
                                                        });
                                                builder.setNegativeButton("No",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();
                                                            }
                                                        });

                                                builder.show();

                                            } else
                                                Snackbar.make(v, "End consultation is disabled at the moment!!", Snackbar.LENGTH_LONG).show();
                                            return true;
                                    } else if (itemId == R.id.item_printprescription) {
                                            Intent intent1 = new Intent(context, LabReportsWeb.class);
                                            // The prescription page URL joins the configured
                                            // server, a fixed path and the appointment id, and
                                            // LabReportsWeb shows it with the id as file title.
                                            intent1.putExtra("webUrl", SettingsUtil.getServer() + "/stuff/-/stuff/prescription/" + pendingList.get_appointmentId() + "/AppointmentId");
                                            intent1.putExtra("toolbarText", "Patient E-Prescription");
                                            intent1.putExtra("fileTitle", pendingList.get_appointmentId());
                                            context.startActivity(intent1);
                                            return true;

                                    }
                                    return onMenuItemClick(item);
                                }
                            });
                            //displaying the popup
                            popup.show();
                        }
                    });

                } catch (Exception e) {
                    // A failure such as a null field or unparsable slotTime is only logged,
                    // leaving the row partly filled.
                    Log.e("Exception", e.toString());
                }

            }
        }

        /**
         * Wraps the load placeholder row, which carries no data.
         */
        class LoadHolder extends RecyclerView.ViewHolder {


            public LoadHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Called by the adapter when the last row is bound and paging is allowed.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Handles a fetched page: isMain means a fresh first page, otherwise a follow-up page meant
     * for the load placeholder.
     */
    public void getPendingTask(List<PendingList> pendingDatas, boolean isMain, String error_code) {
        rotateLoading.setVisibility(View.GONE);
        if (isMain) {
            Log.e("FirstTym", "FirstTym");
            // A fresh page is appended, not assigned, so callers clear pendingData before asking
            // for one; an empty result shows the nodata background instead of the list.
            if (pendingDatas.size() != 0) {
                mainLayout.setBackgroundResource(0);
                recyclerViewPending.setVisibility(View.VISIBLE);
                pendingData.addAll(pendingDatas);
                adapter.notifyDataChanged();
            } else {
                mainLayout.setBackgroundResource(R.drawable.nodata);
                recyclerViewPending.setVisibility(View.GONE);
            }
            mainLayout.setVisibility(View.VISIBLE);
            // Also stops the hosting screen's static loading indicator when it exists.
            if (AppointmentTaskActivity.rotateLoading != null) {
                AppointmentTaskActivity.rotateLoading.stop(AppointmentTaskActivity.rotateLoading);
            }
        } else {
            // Removes the trailing "load" placeholder that onLoadMore appended before this page
            // was requested; if the list was cleared since, the page is stale and is dropped.
            if (pendingData.isEmpty() || !"load".equals(pendingData.get(pendingData.size() - 1).type)) {
                return;
            }
            pendingData.remove(pendingData.size() - 1);
            // An empty page switches paging off until a new search turns it back on; either way
            // the adapter is notified so the placeholder disappears.
            if (pendingDatas.size() > 0) {
                pendingData.addAll(pendingDatas);
            } else {
                adapter.setMoreDataAvailable(false);
            }
            adapter.notifyDataChanged();

        }
    }

    /**
     * The callback is set on the session before the service call, so the Liferay SDK runs the call
     * asynchronously and reports to onSuccess or onFailure; the dialog cannot be cancelled by the
     * user and each path below dismisses it.
     */
    public void startConsultation(String purchaseId) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Starting Consultation");
        progressDialog.setMessage("processing...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Session session = SettingsUtil.getSession();

        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("startdata", "" + jsonObject.toString());
                Toast.makeText(getActivity(), "Consultation Started Successfully!!", Toast.LENGTH_SHORT).show();
                if (rotateLoading != null) {
                    rotateLoading.setVisibility(View.VISIBLE);
                    rotateLoading.start();
                    mainLayout.setVisibility(View.GONE);
                }
                // Success resets the search to the first key with no value, clears the list and
                // reloads the first page so the row's new stage shows; the spinner and search box
                // are left unchanged.
                otherFieldValue = "";
                otherFieldKey = type1[0];
                pendingData.clear();
                AppointmentPending_ListAsyncTask appointmentChange_listAsyncTask = new AppointmentPending_ListAsyncTask(OPDPatientsFragment.this, "", "", currenTDate, nextTDate, Long.parseLong(parentOrgId), 0, "Nurse", 0, true, "pending", otherFieldKey, otherFieldValue, "slotTime", "Physical", "completed");
                appointmentChange_listAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("exception", e.toString());
                progressDialog.dismiss();
            }
        });

        VisitorderService visitorderService = new VisitorderService(session);
        try {
            // A purchaseId that is not a number throws here; the catch logs, dismisses the dialog
            // and sends no request.
            long number = Long.parseLong(purchaseId);

            JSONObject paymentStatus = new JSONObject();
            // The body is a JSON object with paymentStatus set to completed.
            paymentStatus.put("paymentStatus", "completed");
            visitorderService.startConsultation(number, paymentStatus.toString());

        } catch (Exception e) {
            Log.e("exception1", e.toString());
            progressDialog.dismiss();
        }
    }

    /**
     * Same flow as startConsultation, but calls endConsultation and sends an empty JSON object,
     * {}, as the second argument.
     */
    private void endConsultation(String purchaseId) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Ending Consultation");
        progressDialog.setMessage("processing...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Session session = SettingsUtil.getSession();

        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("data", jsonObject.toString());
                Toast.makeText(getActivity(), "Consultation finished successfully!!", Toast.LENGTH_SHORT).show();

                if (rotateLoading != null) {
                    rotateLoading.setVisibility(View.VISIBLE);
                    rotateLoading.start();
                    mainLayout.setVisibility(View.GONE);
                }
                otherFieldValue = "";
                otherFieldKey = type1[0];
                pendingData.clear();
                AppointmentPending_ListAsyncTask appointmentChange_listAsyncTask = new AppointmentPending_ListAsyncTask(OPDPatientsFragment.this, "", "", currenTDate, nextTDate, Long.parseLong(parentOrgId), 0, "Nurse", 0, true, "pending", otherFieldKey, otherFieldValue, "slotTime", "Physical", "completed");
                appointmentChange_listAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("exception", e.toString());
                progressDialog.dismiss();
            }
        });

        VisitorderService visitorderService = new VisitorderService(session);
        try {
            long number = Long.parseLong(purchaseId);
            JSONObject paymentStatus1 = new JSONObject();
            visitorderService.endConsultation(number, paymentStatus1.toString());
        } catch (Exception e) {
            Log.e("exception3", e.toString());
            progressDialog.dismiss();
        }
    }

    /**
     * Keeps only the letters of each inserted range, dropping spaces, digits and punctuation, so
     * pasting Ab 1c inserts Abc; a new string is always returned, so spans on the input are not
     * kept.
     */
    InputFilter letterFilter = new InputFilter() {
        // ALLOW ONLY ALPHABATICS , IGNORE SPECIAL CHAR
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String tempstring = "";
            Boolean isLetter = true;
            Boolean iswhiteSpace = false;
            for (int i = start; i < end; i++) {
                iswhiteSpace = Character.isWhitespace(source.charAt(i));
                isLetter = Character.isLetter(source.charAt(i));
                if (!iswhiteSpace) {
                    if (isLetter) {
                        tempstring += source.charAt(i);
                    }
                }
            }
            return tempstring;
        }
    };

}
