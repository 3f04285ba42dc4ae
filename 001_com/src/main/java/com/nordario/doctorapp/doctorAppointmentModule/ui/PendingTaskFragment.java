/*
 * Shows a doctor's pending appointments in a paged, searchable list and handles what a doctor can
 * do with each row: start or end a consultation, ask the patient to reschedule, or send a
 * prescription. AppointmentPending_ListAsyncTask fetches pages and calls back into getPendingTask.
 * The first page fills the cleared list, and each later page replaces the loader row that the
 * adapter's load-more hook appends. The search pair, the static adapter, the SP_ ids saved when a
 * menu item is chosen, and the org, age and gender fields written by bindData are all shared
 * between the row handlers and onActivityResult. A prescription goes from a camera or gallery
 * image through compression and PrescriptionActivity to an upload through DocumentService, after
 * which the list is reloaded or the consultation ended.
 */
package com.nordario.doctorapp.doctorAppointmentModule.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.nordario.common.sip.GetFilePath;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ChatActivityV2;
import com.nordario.doctorapp.PrescriptionActivity;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.appointments.AppointmentTaskActivity;
import com.nordario.doctorapp.appointments.PatientCoverSheetActivity;
import com.nordario.doctorapp.doctorAppointmentModule.async.AppointmentPending_ListAsyncTask;
import com.nordario.doctorapp.doctorAppointmentModule.model.PendingList;
import com.nordario.doctorapp.documentModule.ui.PrescriptonSlideShowDialogActivity;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.AppUtils;
import com.kx.wcms.ws.document.document.DocumentService;
import com.kx.wcms.ws.workflow.visitorder.VisitorderService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Must be hosted by AppointmentTaskActivity. onCreateView casts getActivity() to it, and every
 * list request reads that activity's static patient id, date range, sort and filter values. The
 * fragment also drives the activity's static rotateLoading spinner and renames tab index 1 of its
 * tabLayout.
 */
public class PendingTaskFragment extends Fragment {
    RecyclerView recyclerViewPending;
    LinearLayout mainLayout;
    /**
     * This is the backing list for the adapter. PendingAdapter keeps this same instance, so adding
     * or removing rows here shows on screen after the next notify call. It is created in
     * onCreateView, so onResume, search and refresh all rely on onCreateView having run first.
     */
    List<PendingList> pendingData;
    /**
     * Static so that refresh() can reach the adapter without a fragment instance. It is replaced
     * each time onCreateView runs, so it always belongs to the most recently created view.
     */
    public static PendingAdapter adapter;
    /**
     * Set to true in onResume, onCreateView and getNotify, and back to false in onPause, so it
     * reports whether this list is currently in the foreground.
     */
    public static boolean isOpen = false;
    private EditText editTextSearch;
    private ImageView clearSearch;
    /**
     * Static copy of the adapter position of the row whose send-prescription item was chosen last.
     */
    static int POSITION;
    /**
     * Holds the file URI given to the camera in captureCameraImage. Case 2 of onActivityResult
     * reads it back to find the photo. If no capture was started by this instance, it is still
     * null, getPath throws, and the catch shows "Cancelled".
     */
    Uri outputFileUri;
    /**
     * Server flag passed to getPendingTask with each page. When it is true, a connected physical
     * appointment with a pending payment skips the payment-received checkbox dialog and gets the
     * plain confirmation instead.
     */
    boolean postBilling;
    String adminuser;
    /**
     * Set by the gallery branch of onActivityResult from the picked file's path. fileExtension
     * decides whether the pick is accepted as an image.
     */
    File file;
    String fileExtension = null;

    /**
     * Static reference to the last instance whose onCreateView ran.
     */
    static PendingTaskFragment context;


    /**
     * The SP_ fields are copied from a row when its send-prescription menu item is chosen. They
     * carry that appointment's ids and pack type across the camera, gallery or e-prescription
     * activity round trip, into sendPrescreption and the result dialogs.
     */
    String SP_AppointmentId;
    String SP_PatientId;
    String SP_DoctorId;
    String SP_PackType;

    String SP_PurchaseId;

    InputMethodManager inputMethodManager;
    /**
     * Parallel arrays that share an index: type holds the spinner labels and type1 the matching
     * server field keys. For example, the label "Patient Mobile No" at index 1 sends the key
     * "patientMobileNo".
     */
    String[] type = {"Patient Name", "Patient Mobile No","Appointment Id"};
    String[] type1 = {"patientName", "patientMobileNo", "appointmentId"};
    /**
     * The search pair sent with every list request. After a successful prescription upload or
     * reschedule request both are reset, to the patient-name key and an empty value, before the
     * list is reloaded.
     */
    String otherFieldKey = "", otherFieldValue = "";
    Spinner SpinnerType;
    /**
     * True until the spinner's first selection callback has run. That first callback, caused by
     * the initial selection, therefore keeps the search text restored from the activity instead of
     * clearing it.
     */
    boolean checkSpinnerType = true;
    /**
     * These three are overwritten with each row bound in bindData. sendPrescreption reads orgId
     * and genderr, and parses agee as an int, when it uploads the prescription file.
     */
    String orgId = "";
    String agee = "";
    String genderr = "";
    /**
     * Loaded in onCreateView from the "start.consultation.needed" preference, default false. While
     * it is false, a physical appointment that is Connected or Checkin opens the cover sheet
     * straight away instead of asking to start the consultation.
     */
    boolean start_consultation_needed = false;

    public PendingTaskFragment() {
        // Required empty public constructor
    }

    /**
     * Static entry point for other classes. It goes through notifyDataChanged, so besides
     * redrawing rows it also clears the adapter's loading flag. It does nothing before the first
     * onCreateView.
     */
    public static void refresh() {
        if(adapter!=null){
            adapter.notifyDataChanged();
        }

    }


    @Override
    public void onResume() {
        // Set before super.onResume so that the flag is already true while the reload below is
        // being started.
        isOpen = true;
        super.onResume();
        Log.e("resume in myConsult", "resume");
        // Read again on every resume so that a user id changed elsewhere is used for this reload.
        adminuser = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext())
                .getString("userId", "");

        // Clearing first matters because getPendingTask appends the first page with addAll. It
        // also drops any loader row, so a page still in flight from before is ignored when it
        // arrives.
        pendingData.clear();
        // The list stays hidden behind the host's spinner until getPendingTask receives the first
        // page and makes mainLayout visible again.
        if (AppointmentTaskActivity.rotateLoading != null) {
            AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
            AppointmentTaskActivity.rotateLoading.start();
            mainLayout.setVisibility(View.GONE);
        }
        // On resume the search key follows the spinner's current entry while the typed value is kept.
        otherFieldKey = type1[SpinnerType.getSelectedItemPosition()];
        // Re-arms paging, since an earlier empty follow-up page may have turned it off.
        adapter.setMoreDataAvailable(true);
        // Requests the first page: the offset argument, in the slot where onLoadMore passes the
        // list size, is 0, and the boolean after it marks the reply as a first page. The result
        // comes back through getPendingTask.
        new AppointmentPending_ListAsyncTask(PendingTaskFragment.this,AppointmentTaskActivity.searchPatientId,adminuser,AppointmentTaskActivity.currenTDate,
                AppointmentTaskActivity.nextTDate,0,0,"Doctor",0,true,"pending",
                otherFieldKey,otherFieldValue, AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        Log.e("resume in myConsult", "resume");
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.pending_task_fragment, container, false);
        isOpen = true;
        context = this;
        // Replaces the VM policy with an empty one, which turns off StrictMode's VM checks. These
        // include the file-URI exposure check that would otherwise reject the Uri.fromFile camera
        // output passed in captureCameraImage on newer platform versions.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        adminuser = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("userId", "");
        // Read only once per view creation, so a change to this preference takes effect the next
        // time the view is created.
        start_consultation_needed = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getBoolean("start.consultation.needed", false);


        // Restores the search text held by the host activity, so the typed value survives this
        // view being recreated.
        otherFieldValue = AppointmentTaskActivity.searchName;
        editTextSearch = (EditText) rootView.findViewById(R.id.editTextSearch);
        editTextSearch.setText(otherFieldValue);

        clearSearch = (ImageView) rootView.findViewById(R.id.clearSearch);


        SpinnerType = (Spinner) rootView.findViewById(R.id.SpinnerType);
        ArrayAdapter adapterType = new ArrayAdapter(getActivity(), R.layout.spinner_item1, type);
        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinnerType.setAdapter(adapterType);
        // Selecting index 0 makes the initial search key type1[0], the patient name. The listener
        // below also receives a callback for this initial selection.
        SpinnerType.setSelection(0);
        SpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Any selection after the first clears both the search box and the search value,
                // because text typed for one key, such as a name, does not fit another key, such
                // as a mobile number.
                if (!checkSpinnerType) {
                    if (!editTextSearch.getText().toString().trim().isEmpty()) {
                        editTextSearch.getText().clear();
                        otherFieldValue = "";
                    }
                } else {
                    checkSpinnerType = false;
                }
                otherFieldKey = type1[pos];
                // Mobile number and appointment id get a numeric keyboard and no filter. The
                // patient name gets a text keyboard and letterFilter, which drops digits, spaces
                // and symbols as they are typed.
                if (type[pos].equalsIgnoreCase("Patient Mobile No") || type[pos].equalsIgnoreCase("Appointment Id")) {
                    editTextSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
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

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // SHOW_IMPLICIT only asks for the keyboard, so it may not appear unless the search box has
        // focus.
        inputMethodManager.showSoftInput(editTextSearch,  InputMethodManager.SHOW_IMPLICIT);

        recyclerViewPending = (RecyclerView) rootView.findViewById(R.id.recyclerViewPending);
        // Stays hidden until a first page with at least one row arrives; an empty first page shows
        // the no-data background instead.
        recyclerViewPending.setVisibility(View.GONE);
        pendingData = new ArrayList<>();
        adapter = new PendingAdapter(pendingData);
        // Called by onBindViewHolder when the last row is bound.
        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The work is posted because onLoadMore runs inside onBindViewHolder, during
                // layout, and RecyclerView rejects insert notifications while it is computing a
                // layout.
                recyclerViewPending.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = pendingData.size();
                        Log.e("index", index + "");
                        // Fewer than ten rows never request another page. With seven rows, nothing
                        // is fetched and the loading flag stays set until the next
                        // notifyDataChanged. With ten rows, a loader row is added at index 10 and
                        // the request is sent with offset 10.
                        if (index >= 10) {
                            // This loader row is what getPendingTask looks for and removes when
                            // the next page arrives.
                            pendingData.add(new PendingList("load"));
                            adapter.notifyItemInserted(pendingData.size() - 1);
                            new AppointmentPending_ListAsyncTask(PendingTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate,
                                    AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", index, false, "pending", otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });
            }
        });
        // setHasFixedSize only promises that adapter changes do not resize the RecyclerView
        // itself, which lets it skip a full relayout of its parent.
        recyclerViewPending.setHasFixedSize(true);
        recyclerViewPending.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewPending.setAdapter(adapter);
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Typing alone, or tapping clear,
                // does not refetch.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    adapter.setMoreDataAvailable(true);
                    // The search value is taken from the box at the moment of search, while the
                    // key is whatever the spinner last set.
                    otherFieldValue = editTextSearch.getEditableText().toString();
                    Log.e("otherFieldValue",otherFieldValue);
                    Log.e("otherFieldKey",otherFieldKey);
                    // Clearing before the request keeps a late follow-up page from the previous
                    // query out of the new result, because getPendingTask ignores follow-up pages
                    // once the loader row is gone.
                    pendingData.clear();
                    if (AppointmentTaskActivity.rotateLoading != null) {
                        AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                        AppointmentTaskActivity.rotateLoading.start();
                        mainLayout.setVisibility(View.GONE);
                    }
                    new AppointmentPending_ListAsyncTask(PendingTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate,
                            AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", 0, true, "pending",
                            otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard once the search has been sent so that the results are not
                    // covered.
                    inputMethodManager.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Empties only the box. otherFieldValue keeps the old term, so the next load-more
                // or resume still filters by it until a new search action.
                if (!editTextSearch.getText().toString().trim().isEmpty()) {
                    editTextSearch.getText().clear();
                }
            }
        });
        // Looked up after the listeners are attached, which works because none of them runs before
        // onCreateView returns.
        mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);
        ((AppointmentTaskActivity) getActivity()).setPendingComponent(new AppointmentTaskActivity.PendingFragment() {
            // Lets the host activity force a reload of the first page with the current search
            // pair, for example after its own date, sort or filter values change.
            public void getNotify() {
                isOpen = true;
                pendingData.clear();
                if (AppointmentTaskActivity.rotateLoading != null) {
                    AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                    AppointmentTaskActivity.rotateLoading.start();
                    mainLayout.setVisibility(View.GONE);
                }
                new AppointmentPending_ListAsyncTask(PendingTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate,
                        AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", 0, true, "pending",
                        otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        });


        return rootView;
    }

    // Receives a page of pending appointments loaded from the server
    public void getPendingTask(List<PendingList> pendingList, boolean firstTime, String count, boolean postBilling) {
        // Saved for the consult button, which reads it when a connected physical appointment has a
        // pending payment.
        this.postBilling = postBilling;
        if (firstTime) {
            // The tab shows the server's total count, not the size of this page. For example, a
            // count of "23" makes the label "Pending [23]".
            AppointmentTaskActivity.tabLayout.getTabAt(1).setText("Pending [" + count + "]");
            Log.e("FirstTym", "FirstTym");
            // An empty first page hides the list and shows the nodata drawable as the layout
            // background. A non-empty page removes that background by passing 0.
            if (pendingList.size() != 0) {
                mainLayout.setBackgroundResource(0);
                recyclerViewPending.setVisibility(View.VISIBLE);
                pendingData.addAll(pendingList);
                adapter.notifyDataChanged();
            } else {
                mainLayout.setBackgroundResource(R.drawable.nodata);
                recyclerViewPending.setVisibility(View.GONE);
            }
            mainLayout.setVisibility(View.VISIBLE);
            // The spinner is stopped only here, on first pages. Follow-up pages show their
            // progress through the loader row instead.
            if (AppointmentTaskActivity.rotateLoading != null)
                AppointmentTaskActivity.rotateLoading.stop(AppointmentTaskActivity.rotateLoading);

        } else {
            // A follow-up page always ends with the loader row added in onLoadMore, so the last
            // element is dropped before the new rows are appended. An empty page marks the end of
            // the data, and the load-more trigger stays off until a fresh search or refresh. A page
            // that arrives after the list was cleared or reloaded has no loader row and is ignored.
            if (pendingData.isEmpty() || !"load".equals(pendingData.get(pendingData.size() - 1).type)) {
                return;
            }
            pendingData.remove(pendingData.size() - 1);
            if (pendingList.size() > 0) {
                pendingData.addAll(pendingList);
            } else {
                adapter.setMoreDataAvailable(false);
            }
            adapter.notifyDataChanged();
        }
    }


    /**
     * Callback fired when the last row is bound and more data may be available.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Shows two row kinds from one list: appointment rows, whose type is "movie", and the single
     * loader row appended while a follow-up page is loading. Inner class so that rows can reach
     * the fragment's fields and methods.
     */
    public class PendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type ids returned by getItemViewType and used by onCreateViewHolder to choose
         * between the appointment layout and the loader layout.
         */
        public final int TYPE_MOVIE = 0;
        public final int TYPE_LOAD = 1;
        List<PendingList> data;
        /**
         * isLoading blocks repeat load-more calls while a page is in flight and is cleared by
         * notifyDataChanged. isMoreDataAvailable is turned off by an empty follow-up page and
         * turned back on by a new search, a resume or a refresh.
         */
        boolean isLoading = false,
                isMoreDataAvailable = true;
        OnLoadMoreListener loadMoreListener;

        public PendingAdapter(List<PendingList> data) {
            this.data = data;
        }

        /**
         * Inflates with the fragment's activity as the inflater context. A view type other than
         * the two ids above would leave the holder null.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (viewType == TYPE_MOVIE) {
                viewHolder = new MovieHolder(inflater.inflate(R.layout.pending_item, parent, false));
            } else if (viewType == TYPE_LOAD) {
                viewHolder = new LoadHolder(inflater.inflate(R.layout.row_panel_load, parent, false));
            }
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Fires only for the last row, and only once until notifyDataChanged clears isLoading.
            // Binding the loader row itself is the last row too, but isLoading is already true by
            // then, so no second request starts.
            if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
            // Loader rows need no binding; their layout is static.
            if (getItemViewType(position) == TYPE_MOVIE)
                ((MovieHolder) holder).bindData(data.get(position), position);

        }

        @Override
        public int getItemViewType(int position) {
            // Any type other than "movie", including the "load" marker row, is drawn as a loader.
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
            // Clearing isLoading here is what re-arms the load-more trigger once a page has been
            // shown.
            isLoading = false;
        }

        public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Holder for the loader row; it holds no views because nothing in that row changes.
         */
        class LoadHolder extends RecyclerView.ViewHolder {
            public LoadHolder(View v) {
                super(v);
            }

        }


        /**
         * Holds one appointment card: the summary texts, four consult-stage labels, the payment
         * and hospital-id rows, a hidden details section, the consult button and the overflow
         * menu.
         */
        class MovieHolder extends RecyclerView.ViewHolder {

            TextView
                    tvName,
                    tvPurchaseId,
                    tvStatus, appointment_type;
            ImageView ivImage, iv_menu_popup;
            TextView
                    tvClinic,
                    tvSlotTime,
                    tvMode,
                    tvBillNo,
                    tvReason,
                    uhid;
            final CardView cvNewMessage;
            TextView tvConsultStage1;
            TextView tvConsultStage2;
            TextView tvConsultStage3;
            TextView tvConsultStage4;
            LinearLayout fullLayout, ll_paymentMode, llUhid;
            Button btnConsult;
            /**
             * Mirrors the payment-received checkbox in the start-consultation dialog. The dialog's
             * start button only proceeds when it is true.
             */
            boolean bCod;

            public MovieHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.doctor_name);
                tvPurchaseId = (TextView) itemView.findViewById(R.id.purchase_id);
                tvSlotTime = (TextView) itemView.findViewById(R.id.slot_time);
                tvMode = (TextView) itemView.findViewById(R.id.paymentMode);
                tvBillNo = (TextView) itemView.findViewById(R.id.billNo);
                tvReason = (TextView) itemView.findViewById(R.id.reason);
                tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
                uhid = (TextView) itemView.findViewById(R.id.uhid);
                tvConsultStage1 = (TextView) itemView.findViewById(R.id.tv_consultstage1);
                tvConsultStage2 = (TextView) itemView.findViewById(R.id.tv_consultstage2);
                tvConsultStage3 = (TextView) itemView.findViewById(R.id.tv_consultstage3);
                tvConsultStage4 = (TextView) itemView.findViewById(R.id.tv_consultstage4);
                ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
                tvClinic = (TextView) itemView.findViewById(R.id.clinic_name);
                appointment_type = (TextView) itemView.findViewById(R.id.appointment_type);
                cvNewMessage = (CardView) itemView.findViewById(R.id.cv_newMessage);
                iv_menu_popup = (ImageView) itemView.findViewById(R.id.iv_menu_popup);
                fullLayout = (LinearLayout) itemView.findViewById(R.id.fullLayout);
                ll_paymentMode = (LinearLayout) itemView.findViewById(R.id.ll_paymentMode);
                llUhid = (LinearLayout) itemView.findViewById(R.id.llUhid);
                btnConsult = (Button) itemView.findViewById(R.id.btnConsult);
            }

            /**
             * Fills the card and wires the consult button and menu for one row. Any exception,
             * such as a malformed slot time or an empty pack type, falls into the catch at the
             * end.
             */
            void bindData(final PendingList pendingList, final int position) {
                try {
                    // Reset on every bind because holders are recycled. The new-message card is
                    // also hidden again when a chat is opened from the button.
                    cvNewMessage.setVisibility(View.GONE);
                    // Text packs have no payment-mode row.
                    if (pendingList.get_packType().equalsIgnoreCase("text"))
                        ll_paymentMode.setVisibility(View.GONE);
                    else
                        ll_paymentMode.setVisibility(View.VISIBLE);
                    // The details section always starts collapsed on bind. The menu sets it from
                    // the row's checkView flag when it is opened.
                    fullLayout.setVisibility(View.GONE);
                    orgId = pendingList.get_orgId();
                    agee = pendingList.get_age();
                    genderr = pendingList.get_gender();
                    tvClinic.setText(AppUtils.upperCase(pendingList.get_clinicName()));
                    // The Glide signature is the current time divided by one hour in milliseconds.
                    // It therefore changes once an hour, so a cached photo is reused within the
                    // hour and fetched again after that.
                    Glide.with(getActivity()).load(JiyoApplication.checkImageServerName(pendingList.get_imageUrl())).asBitmap().signature(new StringSignature(String.valueOf(System.currentTimeMillis() / (1000 * 60 * 60)))).into(new BitmapImageViewTarget(ivImage));
                    String patientName = pendingList.get_patientName();
                    // Written for every row bound, so the stored speciality is that of the last
                    // row drawn, not necessarily the row the user acts on.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("speciality", pendingList.get_speciality()).commit();
                    // Upper-cases only the first letter, so "online" becomes "Online". An empty
                    // pack type has no element 0 and throws; the catch at the end of bindData then
                    // logs it and clears the name, slot time, type and actions.
                    char[] chars = pendingList.get_packType().toCharArray();
                    chars[0] = Character.toUpperCase(chars[0]);
                    final String packtypte = new String(chars);

                    tvName.setText(patientName);
                    tvMode.setText(pendingList.get_paymentMode());
                    tvPurchaseId.setText(pendingList.get_appointmentId());
                    tvBillNo.setText(pendingList.get_masterOrderId());
                    // A hospital id of "" or "no", compared without regard to case, hides its row.
                    if (pendingList.get_uhid().equalsIgnoreCase("") || pendingList.get_uhid().equalsIgnoreCase("no")) {
                        llUhid.setVisibility(View.GONE);
                    } else {
                        llUhid.setVisibility(View.VISIBLE);
                        uhid.setText(pendingList.get_uhid());
                    }

                    // Slot time is epoch milliseconds held as a string. A non-numeric value throws
                    // and lands in the catch. The pattern gives, for example, "Mar 05, <year>
                    // 02:30 PM", where yyy prints the full year.
                    Date date = new Date(Long.parseLong(pendingList.get_slotTime()));
                    DateFormat format2 = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                    String dateTimeText = format2.format(date);

                    tvSlotTime.setText(dateTimeText);
                    tvReason.setText(pendingList.get_reason());
                    tvStatus.setText(pendingList.get_message());

                    // Physical shows as "OPD" and Online as "Video". Any other pack type shows as
                    // its capitalised form, for example "text" shows as "Text".
                    if (packtypte.equalsIgnoreCase("Physical")) {
                        appointment_type.setText("OPD");
                    } else if (packtypte.equalsIgnoreCase("Online")) {
                        appointment_type.setText("Video");
                    } else {
                        appointment_type.setText(packtypte);
                    }

                    // Miscellaneous appointments hide the payment and prescription stages, leaving
                    // only stages 2 and 4.
                    if (packtypte.equalsIgnoreCase("miscellaneous")) {
                        tvConsultStage1.setVisibility(View.GONE);
                        tvConsultStage3.setVisibility(View.GONE);
                    } else {
                        tvConsultStage1.setVisibility(View.VISIBLE);
                        tvConsultStage3.setVisibility(View.VISIBLE);
                    }
                    Log.e("prescriptionStage", "bindData: "+pendingList.get_stage()+"--"+position );
                    // Once a prescription has been sent, the consult button is hidden, so the
                    // remaining actions come from the menu.
                    if (pendingList.get_stage().equalsIgnoreCase("Prescription Sent")) {
                        btnConsult.setVisibility(View.GONE);
                    } else {
                        btnConsult.setVisibility(View.VISIBLE);
                    }
                    btnConsult.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row's organisation id is stored in the default preferences
                            // before any action, so it is written even when the click ends in a
                            // Snackbar.
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("organizationId", pendingList.get_orgId()).commit();
                            // The physical branch opens PatientCoverSheetActivity, while the other
                            // branch opens ChatActivityV2. Within each branch, the first test
                            // rejects rows that are not yet ready, with a Snackbar.
                            if (pendingList.get_packType().equalsIgnoreCase("physical")) {
                                if (pendingList.get_stage().equalsIgnoreCase("Payment Successful") || pendingList.get_stage().equalsIgnoreCase("Reschedule Requested") || pendingList.get_stage().equalsIgnoreCase("Booked")) {
                                    Snackbar.make(v, "Consultation window is disabled at the moment", Snackbar.LENGTH_LONG).show();
                                } else if (pendingList.get_stage().equalsIgnoreCase("Connected") || pendingList.get_stage().equalsIgnoreCase("Checkin")) {
                                    // The pack-type half of this test is always true inside the
                                    // physical branch, so only start_consultation_needed decides
                                    // whether the cover sheet opens directly.
                                    if (!start_consultation_needed && pendingList.get_packType().equalsIgnoreCase("physical")) {
                                        Intent intent = new Intent(getActivity(), PatientCoverSheetActivity.class);
                                        intent.putExtra("doctorname", pendingList.get_doctorName());
                                        intent.putExtra("patientname", pendingList.get_patientName());
                                        intent.putExtra("gender", pendingList.get_gender());
                                        intent.putExtra("age", pendingList.get_age());
                                        intent.putExtra("appointmentId", pendingList.get_appointmentId());
                                        intent.putExtra("PatientId", pendingList.get_patientId());
                                        intent.putExtra("packageType", pendingList.get_packType());
                                        intent.putExtra("doctrId", pendingList.get_doctorId());
                                        intent.putExtra("purchaseId", pendingList.get_purchaseId());
                                        intent.putExtra("orgId", pendingList.get_orgId());
                                        getContext().startActivity(intent);
                                    } else { // Connected
                                        // A pending payment asks the doctor to confirm that
                                        // payment was received, unless the server sent postBilling
                                        // as true. In that case the plain yes/no dialog below is
                                        // used.
                                        if (pendingList.get_paymentStatus().equalsIgnoreCase("pending") && !postBilling) {

                                            final View customLayout = View.inflate(getActivity(), R.layout.checkbox_layout, null);
                                            final CheckBox checkBox = (CheckBox) customLayout.findViewById(R.id.checkbox);
                                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    bCod = isChecked;
                                                }
                                            });
                                            checkBox.setText("Click on this checkbox to mark as 'PAYMENT RECEIVED' from the patient and then start consultation");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage("Do you want to start Consultation?");
                                            builder.setView(customLayout);
                                            // The positive button gets no listener here on
                                            // purpose. A listener set through the builder always
                                            // closes the dialog. The real handler is attached in
                                            // onShow, so an unticked checkbox leaves the dialog
                                            // open and shows a toast.
                                            builder.setPositiveButton("Start Consultation", null);
                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });

                                            final AlertDialog consultDialog = builder.create();

                                            consultDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                                                @Override
                                                public void onShow(DialogInterface dialog) {

                                                    // getButton only returns the button after the dialog
                                                    // is shown, which is why this lookup is inside the
                                                    // show listener.
                                                    Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                                                    b.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (bCod) {
                                                                // The literal "physical" makes startConsultation
                                                                // open the cover sheet on success. The purchase id
                                                                // is passed both as the id to start and as the extra
                                                                // for the next screen.
                                                                startConsultation(pendingList.get_doctorName(), pendingList.get_patientName(), pendingList.get_gender(), pendingList.get_age(), pendingList.get_appointmentId(), pendingList.get_patientId(), pendingList.get_packType(), pendingList.get_purchaseId(), "physical", pendingList.get_doctorId(), pendingList.get_orgId(), pendingList.get_purchaseId());
                                                                dialog.dismiss();
                                                            } else {
                                                                Toast.makeText(getActivity(), "Click on the checkbox to start consultation", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });

                                                }
                                            });
                                            consultDialog.show();
                                        } else {
                                            // The payment is settled, or postBilling is set, so a
                                            // plain confirmation starts the consultation.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage("Do you want to start Consultation?");
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Log.e("startCon", pendingList.get_purchaseId() + "/" + pendingList.get_patientId() + "/" + pendingList.get_doctorId());
                                                    startConsultation(pendingList.get_doctorName(), pendingList.get_patientName(), pendingList.get_gender(), pendingList.get_age(), pendingList.get_appointmentId(), pendingList.get_patientId(), pendingList.get_packType(), pendingList.get_purchaseId(), "physical", pendingList.get_doctorId(), pendingList.get_orgId(), pendingList.get_purchaseId());

                                                    dialog.cancel();


                                                }
                                            });
                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                            builder.show();
                                        }
                                    }

                                } else if (pendingList.get_stage().equalsIgnoreCase("Prescription Sent") || pendingList.get_stage().equalsIgnoreCase("Session Active now") || pendingList.get_stage().equalsIgnoreCase("Waiting for prescription") || pendingList.get_stage().equalsIgnoreCase("Checkin")) {
                                    // The cover sheet opens without any server call for rows
                                    // already past the start, such as those in session, waiting
                                    // for a prescription, or with a prescription sent.
                                    Intent intent = new Intent(getActivity(), PatientCoverSheetActivity.class);
                                    intent.putExtra("doctorname", pendingList.get_doctorName());
                                    intent.putExtra("patientname", pendingList.get_patientName());
                                    intent.putExtra("gender", pendingList.get_gender());
                                    intent.putExtra("age", pendingList.get_age());
                                    intent.putExtra("appointmentId", pendingList.get_appointmentId());
                                    intent.putExtra("PatientId", pendingList.get_patientId());
                                    intent.putExtra("packageType", pendingList.get_packType());
                                    intent.putExtra("doctrId", pendingList.get_doctorId());
                                    intent.putExtra("orgId", pendingList.get_orgId());
                                    intent.putExtra("purchaseId", pendingList.get_purchaseId());
                                    getContext().startActivity(intent);
                                }
                            } else {
                                // The non-physical branch uses the same stage gates as the
                                // physical one, but its destination is the chat screen, keyed by
                                // the appointment id.
                                if (pendingList.get_stage().equalsIgnoreCase("Payment Successful") || pendingList.get_stage().equalsIgnoreCase("Reschedule Requested") || pendingList.get_stage().equalsIgnoreCase("Booked")) {
                                    Snackbar.make(v, "Consultation window is disabled at the moment", Snackbar.LENGTH_LONG).show();
                                } else if (pendingList.get_stage().equalsIgnoreCase("Connected") || pendingList.get_stage().equalsIgnoreCase("Checkin")) {
                                    // Inside this branch the pack type is never physical, so this
                                    // test is always false and the start-consultation dialogs
                                    // below always run.
                                    if (!start_consultation_needed && pendingList.get_packType().equalsIgnoreCase("physical")) {
                                        String appointmentId = pendingList.get_appointmentId();
                                        Intent intent = new Intent(getContext(), ChatActivityV2.class);
                                        cvNewMessage.setVisibility(View.GONE);
                                        intent.putExtra("consultId", appointmentId);
                                        getContext().startActivity(intent);
                                    } else { // Connected
                                        // Unlike the physical branch, postBilling is not consulted
                                        // here. Any pending payment shows the checkbox dialog.
                                        if (pendingList.get_paymentStatus().equalsIgnoreCase("pending")) {

                                            final View customLayout = View.inflate(getActivity(), R.layout.checkbox_layout, null);
                                            final CheckBox checkBox = (CheckBox) customLayout.findViewById(R.id.checkbox);
                                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    bCod = isChecked;
                                                }
                                            });
                                            checkBox.setText("Click on this checkbox to mark as 'PAYMENT RECEIVED' from the patient and then start consultation");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage("Do you want to start Consultation?");
                                            builder.setView(customLayout);
                                            builder.setPositiveButton("Start Consultation", null);
                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });

                                            final AlertDialog consultDialog = builder.create();

                                            consultDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                                                @Override
                                                public void onShow(DialogInterface dialog) {

                                                    Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                                                    b.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (bCod) {
                                                                // The literal "text" makes startConsultation open
                                                                // ChatActivityV2 after the server accepts the start.
                                                                startConsultation(pendingList.get_doctorName(), pendingList.get_patientName(), pendingList.get_gender(), pendingList.get_age(), pendingList.get_appointmentId(), pendingList.get_patientId(), pendingList.get_packType(), pendingList.get_purchaseId(), "text", pendingList.get_doctorId(), pendingList.get_orgId(), pendingList.get_purchaseId());
                                                                dialog.dismiss();
                                                            } else {
                                                                Toast.makeText(getActivity(), "Click on the checkbox to start consultation", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });

                                                }
                                            });
                                            consultDialog.show();
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage("Do you want to start Consultation?");
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Log.e("startCon", pendingList.get_purchaseId() + "/" + pendingList.get_patientId() + "/" + pendingList.get_doctorId());
                                                    startConsultation(pendingList.get_doctorName(), pendingList.get_patientName(), pendingList.get_gender(), pendingList.get_age(), pendingList.get_appointmentId(), pendingList.get_patientId(), pendingList.get_packType(), pendingList.get_purchaseId(), "text", pendingList.get_doctorId(), pendingList.get_orgId(), pendingList.get_purchaseId());

                                                    dialog.cancel();


                                                }
                                            });
                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                            builder.show();
                                        }
                                    }

                                } else if (pendingList.get_stage().equalsIgnoreCase("Prescription Sent") || pendingList.get_stage().equalsIgnoreCase("Session Active now") || pendingList.get_stage().equalsIgnoreCase("Waiting for prescription") || pendingList.get_stage().equalsIgnoreCase("Checkin")) {
                                    // Rows already in session or later go straight to the chat for
                                    // their appointment id.
                                    String appointmentId = pendingList.get_appointmentId();
                                    Intent intent = new Intent(getActivity(), ChatActivityV2.class);
                                    cvNewMessage.setVisibility(View.GONE);
                                    intent.putExtra("consultId", appointmentId);
                                    getActivity().startActivity(intent);
                                }


                            }

                        }
                    });

                    // Stage 2 reads "Checked In" for visits in person and miscellaneous rows, and
                    // "Session Active" for the rest.
                    if (packtypte.equalsIgnoreCase("physical") || packtypte.equalsIgnoreCase("miscellaneous")) {
                        tvConsultStage2.setText("Checked In");
                    } else {
                        tvConsultStage2.setText("Session Active");
                    }

                    // Each stage lights the stage labels up to its point with the flowstart icon.
                    // Reschedule Requested marks stage 2 with flowfinish, and completed sets the
                    // ic_completed icon on stage 4.
                    if (pendingList.get_stage().equalsIgnoreCase("Payment Successful") || pendingList.get_stage().equalsIgnoreCase("Booked")) {
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                    } else if (pendingList.get_stage().equalsIgnoreCase("Connected")) {
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                    } else if (pendingList.get_stage().equalsIgnoreCase("Session Active now") || pendingList.get_stage().equalsIgnoreCase("Checkin")) {
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                    } else if (pendingList.get_stage().equalsIgnoreCase("Prescription Sent")) {

                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setText("Prescription Sent");
                    } else if (pendingList.get_stage().equalsIgnoreCase("Reschedule Requested")) {

                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowfinish, 0, 0);
                        tvConsultStage2.setText("Reschedule Requested");
                    } else if (pendingList.get_stage().equalsIgnoreCase("completed")) {
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setText("Prescription Sent");
                        tvConsultStage4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_completed, 0, 0);
                        tvConsultStage4.setText("completed");
                    } else if (pendingList.get_stage().equalsIgnoreCase("Waiting For Prescription")) {

                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        tvConsultStage3.setText("Prescription Waiting");
                    }


                    // Payment status is applied after the stage, so it always has the last word on
                    // stage 1. For example, a Connected row with a pending payment shows "Payment
                    // Pending" with the flowtoreach icon.
                    if (pendingList.get_paymentStatus().equalsIgnoreCase("pending")) {
                        tvConsultStage1.setText("Payment Pending");
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowtoreach, 0, 0);
                    } else {
                        tvConsultStage1.setText("Payment Successful");
                        tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                    }
                    // The prescription stage goes back to not reached only when both conditions
                    // hold: the prescription URL, appended to the server address, has no
                    // "extension" query parameter, and the status is not "prescription uploaded".
                    // A URL ending "?extension=pdf" keeps the label set above.
                    if (Uri.parse(SettingsUtil.getServer() + pendingList.get_prescriptionUrl()).getQueryParameter("extension") == null && !pendingList.get_prescriptionStatus().equalsIgnoreCase("prescription uploaded")) {
                        tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowtoreach, 0, 0);
                        tvConsultStage3.setText("Prescription");
                    }

                    // The menu is built when it is opened, so its items always reflect this row's
                    // current stage, pack type and checkView flag.
                    iv_menu_popup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("iv_menu_popup", "onClick: clicked" );
                            PopupMenu popup = new PopupMenu(getActivity(), iv_menu_popup);
                            popup.getMenuInflater().inflate(R.menu.popup_menu_pending, popup.getMenu());
                            // The start-consultation item is always hidden. The title styling
                            // applied to it further down does not make it visible.
                            popup.getMenu().findItem(R.id.item_startCons).setVisible(false);
                            // The send/view prescription item is shown only once a prescription
                            // has been sent. Its click then opens the prescription slideshow.
                            if (pendingList.get_stage().equalsIgnoreCase("Prescription Sent")) {
                                popup.getMenu().findItem(R.id.item_sendPrisc).setVisible(true);
                            } else {
                                popup.getMenu().findItem(R.id.item_sendPrisc).setVisible(false);
                            }

                            if (pendingList.get_stage().equalsIgnoreCase("Session Active now") || pendingList.get_stage().equalsIgnoreCase("Prescription Sent")) {
                                popup.getMenu().findItem(R.id.item_endCons).setVisible(true);
                            } else {
                                popup.getMenu().findItem(R.id.item_endCons).setVisible(false);
                            }

                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("organizationId", pendingList.get_orgId()).commit();
                            // Text packs can neither be rescheduled nor ended from this menu.
                            if (pendingList.get_packType().equalsIgnoreCase("text")) {
                                popup.getMenu().findItem(R.id.item_rescheduleRequest).setVisible(false);
                                popup.getMenu().findItem(R.id.item_endCons).setVisible(false);
                            }
                            // The green span marks the reschedule item as available for rows that
                            // are booked or paid.
                            if (pendingList.get_stage().equalsIgnoreCase("Payment Successful") || pendingList.get_stage().equalsIgnoreCase("Booked")) {
                                SpannableString reschdule = new SpannableString(popup.getMenu().findItem(R.id.item_rescheduleRequest).getTitle());
                                reschdule.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, reschdule.length(), 0);
                                popup.getMenu().findItem(R.id.item_rescheduleRequest).setTitle(reschdule);
                                popup.getMenu().findItem(R.id.item_sendPrisc).setTitle("Send Prescription");
                            } else if (pendingList.get_stage().equalsIgnoreCase("Reschedule Requested")) {
                                popup.getMenu().findItem(R.id.item_sendPrisc).setTitle("Send Prescription");
                            } else if (pendingList.get_stage().equalsIgnoreCase("Connected")) {
                                SpannableString spanString1 = new SpannableString(popup.getMenu().findItem(R.id.item_startCons).getTitle());
                                spanString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, spanString1.length(), 0);
                                popup.getMenu().findItem(R.id.item_startCons).setTitle(spanString1);

                                SpannableString spanString2 = new SpannableString(popup.getMenu().findItem(R.id.item_rescheduleRequest).getTitle());
                                spanString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, spanString2.length(), 0);
                                popup.getMenu().findItem(R.id.item_rescheduleRequest).setTitle(spanString2);
                                popup.getMenu().findItem(R.id.item_sendPrisc).setTitle("Send Prescription");
                            } else if (pendingList.get_stage().equalsIgnoreCase("Session Active now") || pendingList.get_stage().equalsIgnoreCase("Prescription Sent") || pendingList.get_stage().equalsIgnoreCase("Waiting for prescription")) {
                                if (pendingList.get_stage().equalsIgnoreCase("Prescription Sent")) {
                                    SpannableString spanString3 = new SpannableString("View Prescription");
                                    spanString3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, spanString3.length(), 0);
                                    popup.getMenu().findItem(R.id.item_sendPrisc).setTitle(spanString3);
                                } else {
                                    SpannableString spanString3 = new SpannableString("Send Prescription");
                                    spanString3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, spanString3.length(), 0);
                                    popup.getMenu().findItem(R.id.item_sendPrisc).setTitle(spanString3);
                                }

                                SpannableString spanString1 = new SpannableString(popup.getMenu().findItem(R.id.item_startCons).getTitle());
                                spanString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, spanString1.length(), 0);
                                popup.getMenu().findItem(R.id.item_startCons).setTitle(spanString1);
                            }
                            if (pendingList.get_stage().equalsIgnoreCase("completed")) {
                                popup.getMenu().findItem(R.id.item_sendPrisc).setTitle("View Prescription");
                            }

                            // checkView set to true means the details are collapsed. The menu
                            // title offers the opposite action, and the section is brought into
                            // line with the flag each time the menu opens.
                            if (pendingList.is_checkView()) {
                                popup.getMenu().findItem(R.id.item_fullView).setTitle("Full View");
                                fullLayout.setVisibility(View.GONE);
                            } else if (!pendingList.is_checkView()) {
                                popup.getMenu().findItem(R.id.item_fullView).setTitle("Hide View");
                                fullLayout.setVisibility(View.VISIBLE);
                            }

                            // Miscellaneous rows keep only the end-consultation and full-view
                            // items, as far as the items set visible above allow.
                            if (pendingList.get_packType().equalsIgnoreCase("miscellaneous")) {
                                popup.getMenu().findItem(R.id.item_startCons).setVisible(false);
                                popup.getMenu().findItem(R.id.item_sendPrisc).setVisible(false);
                                popup.getMenu().findItem(R.id.item_rescheduleRequest).setVisible(false);
                            }

                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    if (menuItem.getItemId() == R.id.item_startCons) {

                                        // Consumes the click without doing anything.
                                        return true;

                                    } else if (menuItem.getItemId() == R.id.item_sendPrisc) {
                                        // These ids are saved before any dialog opens, because the
                                        // camera, gallery and e-prescription flows come back
                                        // through onActivityResult and read the SP_ fields, not
                                        // this row.
                                        POSITION = position;
                                        SP_AppointmentId = pendingList.get_appointmentId();
                                        SP_PatientId = pendingList.get_patientId();
                                        SP_DoctorId = pendingList.get_doctorId();
                                        SP_PackType = pendingList.get_packType();
                                        SP_PurchaseId = pendingList.get_purchaseId();
                                        // In session or waiting for a prescription, the doctor
                                        // chooses a photo, a gallery image or an e-prescription.
                                        // Connected rows only get a Snackbar, and rows with a
                                        // prescription already sent open the slideshow.
                                        if (pendingList.get_stage().equalsIgnoreCase("Session Active now") || pendingList.get_stage().equalsIgnoreCase("Waiting for prescription")) {
                                            final CharSequence[] option = {"Take Photo", "Choose from Gallery", "Create e-Prescription"};
                                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                                            builder.setTitle("Send Prescription");
                                            builder.setItems(option, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA);
                                                    if (option[which].equals("Take Photo")) {
                                                        // Request code 2 brings the photo back into the
                                                        // camera branch of onActivityResult.
                                                        captureCameraImage(2);
                                                        dialog.cancel();
                                                    } else if (option[which].equals("Choose from Gallery")) {
                                                        // Request code 13 brings the picked image back to
                                                        // the gallery branch, which accepts only jpg, jpeg,
                                                        // bmp and png.
                                                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                        startActivityForResult(Intent.createChooser(intent, "Select Prescription"), 13);
                                                    } else if (option[which].equals("Create e-Prescription")) {
                                                        // The doctor name comes from the logged-in user's
                                                        // stored full name, not from the row. Request code
                                                        // 100 brings the form's result back to
                                                        // onActivityResult.
                                                        String userName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("full_user_name", "");
                                                        Intent intent = new Intent(getActivity(), PatientCoverSheetActivity.class);
                                                        intent.putExtra("doctorname", userName);
                                                        intent.putExtra("patientname", patientName);
                                                        intent.putExtra("gender", pendingList.get_gender());
                                                        intent.putExtra("age", pendingList.get_age());
                                                        intent.putExtra("appointmentId", pendingList.get_appointmentId());
                                                        intent.putExtra("PatientId", pendingList.get_patientId());
                                                        intent.putExtra("packageType", pendingList.get_packType());
                                                        intent.putExtra("purchaseId", pendingList.get_purchaseId());
                                                        intent.putExtra("doctrId", pendingList.get_doctorId());
                                                        intent.putExtra("orgId", pendingList.get_orgId());
                                                        startActivityForResult(intent, 100);

                                                    }

                                                }
                                            });


                                            builder.show();
                                        } else if (pendingList.get_stage().equalsIgnoreCase("Connected")) {
                                            Snackbar.make(v, "Patient not checked in yet.", Snackbar.LENGTH_LONG).show();
                                        } else if (pendingList.get_stage().equalsIgnoreCase("Prescription Sent")) {
                                            Intent intent = new Intent(getActivity(), PrescriptonSlideShowDialogActivity.class);
                                            intent.putExtra("appId", pendingList.get_appointmentId());
                                            intent.putExtra("from", "OnePrescription");
                                            startActivity(intent);

                                        }

                                        return true;

                                    } else if (menuItem.getItemId() == R.id.item_rescheduleRequest) {

                                        // Rescheduling is refused once a session is active or
                                        // checked in, after a prescription has been sent, or when
                                        // a reschedule has already been requested.
                                        if (pendingList.get_stage().equalsIgnoreCase("Session Active now") || pendingList.get_stage().equalsIgnoreCase("Prescription Sent") || pendingList.get_stage().equalsIgnoreCase("Reschedule Requested") || pendingList.get_stage().equalsIgnoreCase("Checkin")) {
                                            Snackbar.make(v, "You can't send update request at this moment.", Snackbar.LENGTH_LONG).show();
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage("You are requesting patient for rescheduling appointment. Please provide reason.");
                                            final EditText input = new EditText(getActivity());
                                            // Caps the reason at 70 characters as it is typed.
                                            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(70)});
                                            input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
                                            builder.setView(input);
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    String purchaseId = pendingList.get_purchaseId();
                                                    String patientId = pendingList.get_patientId();
                                                    String reason = input.getText().toString().trim();
                                                    // A reason that is blank after trimming sends
                                                    // nothing and only shows a toast.
                                                    if (!reason.equalsIgnoreCase("")) {
                                                        updateRequest(purchaseId, reason);
                                                    } else {
                                                        Toast.makeText(getActivity(), "No reason provided", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });

                                            builder.show();
                                        }

                                        return true;

                                    } else if (menuItem.getItemId() == R.id.item_endCons) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setMessage("Do you want to end Consultation?");
                                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Ends the consultation with the row's purchase id.
                                                // On success, endConsultation finishes the host
                                                // activity.
                                                endConsultation(pendingList.get_purchaseId());
                                            }
                                        });
                                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                        builder.show();

                                        return true;
                                    } else if (menuItem.getItemId() == R.id.item_fullView) {
                                        // Flips the flag and the section together, so the next
                                        // time the menu opens its title matches what is on screen.
                                        if (pendingList.is_checkView()) {
                                            fullLayout.setVisibility(View.VISIBLE);
                                            pendingList.set_checkView(false);
                                        } else if (!pendingList.is_checkView()) {
                                            fullLayout.setVisibility(View.GONE);
                                            pendingList.set_checkView(true);
                                        }
                                        return true;
                                    }

                                    return onMenuItemClick(menuItem);
                                }
                            });


                            popup.show();//showing popup menu
                        }
                    });
                } catch (Exception e) {
                    // On any failure the card is blanked and both click listeners are removed, so
                    // a recycled card cannot act on the data of another row.
                    Log.e("Exception", e.toString());
                    tvName.setText("");
                    tvSlotTime.setText("");
                    appointment_type.setText("");
                    btnConsult.setOnClickListener(null);
                    iv_menu_popup.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 2 is a camera photo, 13 a gallery pick, 100 the e-prescription form, and
        // 12 the PrescriptionActivity result that carries the final image path.
        switch (requestCode) {
            case 2:
                try {
                    // The camera writes to the fixed path from getOutputMediaFile, so the result
                    // intent is not read. A missing file means no photo was saved.
                    String filePath = outputFileUri.getPath();
                    File imgFile = new File(filePath);
                    if (imgFile.exists()) {
                        Log.e("filepath!*", filePath + "");
                        compressImage(filePath, "prescription");
                    }
                } catch (Exception e) {
                    Log.e("exception", e.toString());
                    Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();


                }
                break;
            case 13:

                // A cancelled gallery pick returns null data, which shows "Cancelled".
                if (data == null) {
                    Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                    Uri uri = data.getData();
                    String path = GetFilePath.getPath(getActivity(), uri);
                    // The extension comes from the resolved file path, not from the MIME type.
                    // "IMG_1.JPEG" passes because the comparison ignores case, while a ".pdf"
                    // shows "file not supported".
                    fileExtension = FilenameUtils.getExtension(path);
                    file = new File(path);
                    Log.e("File Extensin", fileExtension);
                    if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("bmp") || fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("png")) {

                        Log.e("filepath!*", path + "");
                        compressImage(path, "prescription");
                    } else {

                        Toast.makeText(getActivity(), "file not supported", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 100:

                Log.e("prescform0", "/" + resultCode + "-1");
                // Only RESULT_OK counts. The form signals a completed upload by returning the
                // string "success" as its data URI.
                if (resultCode == Activity.RESULT_OK) {
                    final String sourcePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/prescription.jpg";
                    String res = data.getData().toString();
                    if (res.equals("success")) {

                        final ProgressDialog pDialog = new ProgressDialog(getActivity());

                        pDialog.setMessage("uploading prescription");
                        pDialog.show();
                        if (pDialog.isShowing())
                            pDialog.dismiss();


                        // After a successful send, appointments that are not text packs ask
                        // whether to end the consultation now. Text packs get a toast and a reload
                        // of the first page with the search reset.
                        if (!SP_PackType.equalsIgnoreCase("text")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Prescription sent successfully. Do you want to end this consultation else it will be automatically ended after 15 minutes.");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    endConsultation(SP_PurchaseId);
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (AppointmentTaskActivity.rotateLoading != null) {
                                        AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                                        AppointmentTaskActivity.rotateLoading.start();
                                        mainLayout.setVisibility(View.GONE);
                                    }
                                    // The search is reset to the patient-name key with no value
                                    // before reloading, but the spinner and search box are left as
                                    // they were.
                                    otherFieldValue = "";
                                    otherFieldKey = type1[0];
                                    pendingData.clear();
                                    new AppointmentPending_ListAsyncTask(PendingTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate,
                                            AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", 0, true, "pending",
                                            otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        } else {
                            Toast.makeText(getActivity(), "Prescription sent successfully.", Toast.LENGTH_SHORT).show();
                            if (AppointmentTaskActivity.rotateLoading != null) {
                                AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                                AppointmentTaskActivity.rotateLoading.start();
                                mainLayout.setVisibility(View.GONE);
                            }
                            otherFieldValue = "";
                            otherFieldKey = type1[0];
                            pendingData.clear();
                            new AppointmentPending_ListAsyncTask(PendingTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate,
                                    AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", 0, true, "pending",
                                    otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                    Log.e("prescform", "/" + resultCode + "-1" + res);
                }
                break;


            case 12:
                if (data != null) {
                    // PrescriptionActivity returns the image to upload under the "presc" extra.
                    // With no extra, nothing is sent.
                    String pres = data.getStringExtra("presc");
                    Log.e("presc..", pres + "");
                    if (pres != null)
                        sendPrescreption(pres);

                }

                break;
        }
    }

    /**
     * packType only picks the screen opened on success: "physical" opens the cover sheet, and
     * anything else opens the chat. packageType is only forwarded as an extra. Call sites pass the
     * row's purchase id both as purchaseIdForStart, which is sent to the server, and as
     * purchaseId.
     */
    void startConsultation(final String doctorName, final String patientName, final String gender, final String age, final String appointmentId, final String patientId, final String packageType, String purchaseIdForStart, final String packType, final String doctrId, final String organizationId, final String purchaseId) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setTitle("Starting Consultation");
        pDialog.setMessage("processing...");
        // Not cancellable, so the doctor cannot leave this screen while the start call is in
        // flight. Both callbacks and the local catch dismiss it.
        pDialog.setCancelable(false);
        pDialog.show();
        Session session = SettingsUtil.getSession();
        // The callback is set on the session before the service call, because the service reports
        // its result through this callback instead of through the call's return.
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("startdata", jsonObject.toString() + "");

                if (packType.equalsIgnoreCase("physical")) {
                    Intent intent = new Intent(getActivity(), PatientCoverSheetActivity.class);
                    intent.putExtra("doctorname", doctorName);
                    intent.putExtra("patientname", patientName);
                    intent.putExtra("gender", gender);
                    intent.putExtra("age", age);
                    intent.putExtra("appointmentId", appointmentId);
                    intent.putExtra("PatientId", patientId);
                    intent.putExtra("packageType", packageType);
                    intent.putExtra("doctrId", doctrId);
                    intent.putExtra("purchaseId", purchaseId);
                    intent.putExtra("orgId", organizationId);

                    getActivity().startActivity(intent);
                    pDialog.dismiss();
                } else {
                    Intent intent = new Intent(getActivity(), ChatActivityV2.class);
                    intent.putExtra("consultId", appointmentId);
                    getActivity().startActivity(intent);
                    pDialog.dismiss();
                }


            }

            @Override
            public void onFailure(Exception e) {
                Log.e("exception", e.toString());
                pDialog.dismiss();
            }
        });
        VisitorderService visitorderService = new VisitorderService(session);
        try {
            JSONObject jsonObject = new JSONObject();
            // The start request also reports the payment as completed, which is why the
            // pending-payment dialogs ask the doctor to confirm payment first.
            jsonObject.put("paymentStatus", "completed");
            // A purchase id that is not a number throws here and is caught, which closes the
            // progress dialog.
            visitorderService.startConsultation(Long.parseLong(purchaseIdForStart), jsonObject.toString());
        } catch (Exception e) {
            Log.e("exception1", e.toString());
            pDialog.dismiss();
        }
    }

    /**
     * The camera is told to write to the fixed file, and outputFileUri keeps the same path for
     * onActivityResult, because the camera result does not return the image.
     */
    void captureCameraImage(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getOutputMediaFile()));
        outputFileUri = Uri.fromFile(getOutputMediaFile());
        startActivityForResult(intent, requestCode);
    }



    /**
     * Always returns the same file, captured.jpg inside the hidden .captured folder, so each photo
     * overwrites the last one. It returns null if that folder cannot be created.
     */
    private File getOutputMediaFile() {
        String path = JiyoApplication.mNordarioDir + File.separator + ".captured";
        File mediaStorageDir = new File(path);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String newPath = mediaStorageDir.getPath() + File.separator + "captured.jpg";
        File mediaFile = new File(newPath);
        return mediaFile;
    }

    /**
     * Sends the reschedule reason for one purchase. On success, pressing OK on the confirmation
     * reloads the first page with the search reset.
     */
    public void updateRequest(String purchaseId, final String reason) {

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
        adminuser = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("userId", "");
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Update request sent to patient successfully");

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (AppointmentTaskActivity.rotateLoading != null) {
                            AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                            AppointmentTaskActivity.rotateLoading.start();
                            mainLayout.setVisibility(View.GONE);
                        }
                        otherFieldValue = "";
                        otherFieldKey = type1[0];
                        pendingData.clear();
                        new AppointmentPending_ListAsyncTask(PendingTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate,
                                AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", 0, true, "pending",
                                otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        dialog.cancel();
                    }
                });
                pDialog.dismiss();
                builder.show();

            }

            @Override
            public void onFailure(Exception e) {
                Log.e("exception onfail", e.toString());
                // Whether the raw exception message is shown as a toast is controlled by a stored
                // app preference, compared with the string "true". Otherwise the stack trace is
                // only printed.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                else
                    e.printStackTrace();

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Update request failed to send");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                pDialog.dismiss();
                builder.show();
            }
        });
        VisitorderService visitorderService = new VisitorderService(session);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reason", reason);
            // The reason is sent as a JSON object, for example {"reason":"Doctor unavailable"}. A
            // purchase id that is not a number is caught here and closes the dialog.
            visitorderService.rescheduleRequest(Long.parseLong(purchaseId), jsonObject.toString());
        } catch (Exception e) {
            pDialog.dismiss();
            Log.e("exception", e.toString());
        }


    }

    @Override
    public void onPause() {
        isOpen = false;
        super.onPause();
    }


    /**
     * requestCode is a string tag, not an activity request code. Only "prescription" leads on to
     * PrescriptionActivity.
     */
    public void compressImage(String filePath, String requestCode) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText(
                "loading");
        pDialog.show();
        pDialog.setCancelable(false);
        // A null path turns the progress dialog into an error dialog instead of closing it.
        if (filePath == null) {
            Log.e("Erroe", "err");
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.setTitleText("failed to upload");
                pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                pDialog.show();
            }
            return;
        }
        File actualImage = new File(filePath);
        // Scales the image to fit within 2000 by 2000 pixels and re-encodes it as JPEG at quality
        // 80. The work runs on the io scheduler and the result is delivered on the main thread,
        // where the dialogs and activity calls are made.
        new Compressor.Builder(getActivity())
                .setMaxWidth(2000)
                .setMaxHeight(2000)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setQuality(80)
                .build()
                .compressToFileAsObservable(actualImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        setCompressedImage(file, requestCode, pDialog);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("Erroe", "err" + throwable.getMessage());
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.setTitleText("failed to upload");
                            pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            pDialog.show();
                        }
                    }
                });

    }


    /**
     * Size is measured after compression, so the limit applies to the file that will be uploaded.
     */
    private void setCompressedImage(File compressedImageFile, String requestCode, SweetAlertDialog pDialog) {
        long fileSizeInBytes = compressedImageFile.length();
        long fileSizeInKB = fileSizeInBytes / 1024;
        long fileSizeInMB = fileSizeInKB / 1024;

        Log.e("fileSizeInMB", fileSizeInMB + "");

        // Integer division rounds down at each step, so any file under 5 MiB passes. For example,
        // 5,100,000 bytes gives 4980 KB, then 4 MB, which passes, while 5,242,880 bytes gives 5
        // MB, which is rejected.
        if (fileSizeInMB <= 4L) {
            Log.e("dataSIZE", "in MB's");
            Log.e("dataSIZE", "less then 4MB");
            if (compressedImageFile != null && requestCode.equalsIgnoreCase("prescription")) {
                Log.e("sendPrescription", "method will call");
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                Intent intent_prescriptonActivity = new Intent(getActivity(), PrescriptionActivity.class).putExtra("path", compressedImageFile.getPath());
                // Request code 12 brings the approved path back to onActivityResult, which then
                // calls sendPrescreption.
                startActivityForResult(intent_prescriptonActivity, 12);
            }
        } else {
            pDialog.dismiss();
            Log.e("fileSIZE0", "greater then 4MB");
            SweetAlertDialog pDialog1 = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            pDialog1.setTitleText("Size must be Less then 4MB !");
            pDialog1.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
            pDialog1.show();
        }


    }

    /**
     * Uploads the image at path for the appointment saved in the SP_ fields, using the org, gender
     * and age fields last written by bindData.
     */
    public void sendPrescreption(final String path) {

        Log.e("pathInPresc", path + "");
        final ProgressDialog pDialog;
        byte[] imageData = null;

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("uploading prescription");
        pDialog.show();

        try {
            // The whole file is read into memory at once.
            imageData  = FileUtils.readFileToByteArray(new File(path));
            Log.e("Data", imageData.length + " ");
        } catch (Exception e) {
            Log.e("ExceptionP1", e + "");
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
        JSONArray jsonArray = new JSONArray();
        // Each byte goes into the JSON array as a signed integer from -128 to 127, so byte 0xFF is
        // sent as -1.
        for (int i = 0; i < imageData.length; i++)
            jsonArray.put(imageData[i]);

        Log.e("json Lenghth", " " + jsonArray.length());

        // The timestamp uses underscores throughout. The pattern becomes dd_MM_yyyy_HH_mm_ss once
        // its single space is replaced.
        String curDate = new java.text.SimpleDateFormat("dd_MM_yyyy HH_mm_ss").format(Calendar.getInstance().getTime());
        curDate = curDate.replaceAll("\\ ", "_");

        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {

            public void onSuccess(JSONObject jsonObject) {
                Log.e("prescrption data", jsonObject.toString() + "");
                // After a successful upload every file in the .captured folder is deleted,
                // including the camera photo and any compressed copies stored there.
                final File dir = new File(JiyoApplication.mNordarioDir + File.separator + ".captured");

                if ((dir.exists()) && (dir.isDirectory())) {
                    String[] fileNameStr = dir.list();
                    File file;
                    for (int i = 0; i < fileNameStr.length; i++) {
                        file = new File(dir, fileNameStr[i]);
                        file.delete();
                    }

                }

                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // Follows the same choice as the e-prescription result: ask to end the
                // consultation for packs that are not text, otherwise show a toast and reload the
                // first page with the search reset.
                if (!SP_PackType.equalsIgnoreCase("text")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Prescription sent successfully. Do you want to end this consultation else it will be automatically ended after 15 minutes.");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            endConsultation(SP_PurchaseId);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (AppointmentTaskActivity.rotateLoading != null) {
                                AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                                AppointmentTaskActivity.rotateLoading.start();
                                mainLayout.setVisibility(View.GONE);
                            }
                            otherFieldValue = "";
                            otherFieldKey = type1[0];
                            pendingData.clear();
                            new AppointmentPending_ListAsyncTask(PendingTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate,
                                    AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", 0, true, "pending",
                                    otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(getActivity(), "Prescription sent successfully.", Toast.LENGTH_SHORT).show();
                    if (AppointmentTaskActivity.rotateLoading != null) {
                        AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                        AppointmentTaskActivity.rotateLoading.start();
                        mainLayout.setVisibility(View.GONE);
                    }
                    otherFieldValue = "";
                    otherFieldKey = type1[0];
                    pendingData.clear();
                    new AppointmentPending_ListAsyncTask(PendingTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate,
                            AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", 0, true, "pending",
                            otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }


            }

            public void onFailure(Exception e) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.e("ExceptionP", e + "");
            }
        });

        DocumentService documentService = new DocumentService(session);


        try {
            // The file name is the last path segment with spaces and colons turned into
            // underscores. For example, "scan 1:2.jpg" becomes "scan_1_2.jpg".
            String fileName = path.substring(path.lastIndexOf("/") + 1).trim();
            fileName = fileName.replaceAll("\\ ", "_");
            fileName = fileName.replaceAll(":", "_");
            Log.e("sendPrescArgs", fileName + "/" + SP_AppointmentId + "/" + curDate + "/" + SP_PatientId + "/" + SP_DoctorId);
            // Every Long.parseLong and Integer.parseInt here throws on a value that is not a
            // number, such as an empty age. The catch then closes the progress dialog, and nothing
            // is uploaded.
            documentService.addPrescriptionFileWithoutMetadata_1(jsonArray, fileName, SP_AppointmentId, curDate, Long.parseLong(SP_PatientId), Long.parseLong(SP_DoctorId), Long.parseLong(SP_PurchaseId), orgId, getActivity().getPackageName(), SP_PackType, "", "Doctor", genderr, Integer.parseInt(agee));

        } catch (Exception e) {
            Log.e("ExceptionP2", e + "");
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * Links an uploaded file entry to a purchase through sentPrescription. On success it shows the
     * same end-or-reload choice as the upload path, ending with the purchaseId given here.
     */
    private void prescription(final String purchaseId, long prescrptionId, final ProgressDialog pDialog) {
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("datapresc...", jsonObject.toString());

                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (!SP_PackType.equalsIgnoreCase("text")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Prescription sent successfully. Do you want to end this consultation else it will be automatically ended after 15 minutes.");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            endConsultation(purchaseId);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (AppointmentTaskActivity.rotateLoading != null) {
                                AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                                AppointmentTaskActivity.rotateLoading.start();
                                mainLayout.setVisibility(View.GONE);
                            }
                            otherFieldValue = "";
                            otherFieldKey = type1[0];
                            pendingData.clear();
                            new AppointmentPending_ListAsyncTask(PendingTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate,
                                    AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", 0, true, "pending",
                                    otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(getActivity(), "Prescription sent successfully.", Toast.LENGTH_SHORT).show();
                    if (AppointmentTaskActivity.rotateLoading != null) {
                        AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                        AppointmentTaskActivity.rotateLoading.start();
                        mainLayout.setVisibility(View.GONE);
                    }
                    otherFieldValue = "";
                    otherFieldKey = type1[0];
                    pendingData.clear();
                    new AppointmentPending_ListAsyncTask(PendingTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate,
                            AppointmentTaskActivity.nextTDate, 0, 0, "Doctor", 0, true, "pending",
                            otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            }

            @Override
            public void onFailure(Exception e) {
                Log.e("exceptionFail", e.toString());
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
        VisitorderService visitorderService = new VisitorderService(session);
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body carries only the file entry id, for example {"fileEntryId":12345}.
            jsonObject.put("fileEntryId", prescrptionId);
            visitorderService.sentPrescription(Long.parseLong(purchaseId), jsonObject.toString());
        } catch (Exception e) {
            Log.e("exception2", e.toString());
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * Callers pass a purchase id despite the parameter's name.
     */
    private void endConsultation(String appointmentId) {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("data", jsonObject.toString());
                pDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Consultation finished successfully");
                // Not cancellable, so the success dialog can only be closed with OK, which
                // finishes the host activity.
                builder.setCancelable(false);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();

                    }
                });
                builder.show();

            }

            @Override
            public void onFailure(Exception e) {
                Log.e("exception", e.toString());
            }
        });
        VisitorderService visitorderService = new VisitorderService(session);
        try {
            JSONObject jsonObject = new JSONObject();
            visitorderService.endConsultation(Long.parseLong(appointmentId), jsonObject.toString());
        } catch (Exception e) {
            Log.e("exception3", e.toString());
            pDialog.dismiss();
        }
    }

    /**
     * Created with the fragment instance, so it exists before the spinner's first selection sets
     * it on the search box.
     */
    InputFilter letterFilter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String myString = "";
            for (int k = start; k < end; k++) {
                char ch = source.charAt(k);
                // Keeps letters only. Typing or pasting "Jo hn2" yields "John", and input with no
                // letters is replaced by an empty string.
                if (!Character.isWhitespace(ch) && Character.isLetter(ch))
                    myString += ch;
            }
            return myString;
        }
    };


}
