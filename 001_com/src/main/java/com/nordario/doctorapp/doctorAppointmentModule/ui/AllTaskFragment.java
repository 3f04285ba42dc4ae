/*
 * Shows a doctor's appointments in a paged RecyclerView and runs the actions on each appointment:
 * starting and ending a consultation, sending or viewing a prescription, opening chat and asking
 * the patient to reschedule. Every list load shown here starts an AppointmentAll_ListAsyncTask
 * with the search key and value held in this fragment and the dates, patient id, sort and filter
 * read from AppointmentTaskActivity's static fields. getAllTask applies a result: a first-page
 * reply (offset 0, flag true) fills the list and sets the tab count, and a load-more reply (offset
 * equal to the current row count, flag false) replaces the trailing placeholder row. A
 * prescription image goes from the camera or gallery through onActivityResult, compressImage and
 * setCompressedImage to PrescriptionActivity, whose returned path sendPrescreption uploads. The
 * upload uses the SP_ fields captured when Send Prescription was picked in a row's menu.
 */
package com.nordario.doctorapp.doctorAppointmentModule.ui;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.facebook.FacebookSdk;
import com.nordario.common.sip.GetFilePath;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ChatActivityV2;
import com.nordario.doctorapp.PrescriptionActivity;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.appointments.AppointmentTaskActivity;
import com.nordario.doctorapp.appointments.PatientCoverSheetActivity;
import com.nordario.doctorapp.doctorAppointmentModule.async.AppointmentAll_ListAsyncTask;
import com.nordario.doctorapp.doctorAppointmentModule.model.AllList;
import com.nordario.doctorapp.documentModule.ui.PrescriptonSlideShowDialogActivity;
import com.nordario.doctorapp.profileModule.ui.PatientPro;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.CustomOnClick;
import com.kx.wcms.ws.document.document.DocumentService;
import com.kx.wcms.ws.workflow.visitorder.VisitorderService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;

import id.zelory.compressor.Compressor;

import java.io.File;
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
 * Some state is static (adapter, isOpen, context), so other classes can reach it without holding
 * an instance. onCreateView overwrites these fields, so they always point at the most recently
 * created view of this fragment.
 */
public class AllTaskFragment extends Fragment {
    /**
     * Adapter position of the row whose Send Prescription menu item was last chosen. It is
     * assigned there together with the SP_ fields.
     */
    static int POSITION;
    /**
     * Static so that refresh() can notify it without a fragment reference. Because onCreateView
     * replaces it, refresh() only reaches the list of the latest created view.
     */
    public static AllAdapter adapter;
    /**
     * Set true in onCreateView, onResume and the activity's getNotify callback, and set false in
     * onPause. It tells other code whether this list is currently in the foreground.
     */
    public static boolean isOpen;
    /**
     * Assigned to this instance in onCreateView, so it holds the latest fragment instance and not
     * an Android Context.
     */
    static AllTaskFragment context;
    /**
     * These SP_ fields hold the appointment, doctor, pack type, patient and purchase of the row
     * picked for Send Prescription. They must be set before the camera, gallery or e-prescription
     * screen opens, because the result handlers, sendPrescreption and the end-consultation dialogs
     * read them after that screen returns.
     */
    String SP_AppointmentId;
    String SP_DoctorId;
    String SP_PackType;
    String SP_PatientId;
    String SP_PurchaseId;
    /**
     * Its selected index is used to look up both type (the label shown) and type1 (the field name
     * sent). Both arrays must therefore keep the same order.
     */
    Spinner SpinnerType;
    /**
     * The logged-in user id from the default shared preferences (key "userId", or "" if absent).
     * It is sent as the user on every list request and is read again in onResume and
     * updateRequest.
     */
    String adminuser;
    /**
     * Backing list that the adapter holds by reference. Clearing or appending to it changes what
     * the adapter shows after the next notify. Appointment rows have type "movie". A row of type
     * "load" is the paging spinner that onLoadMore adds at the end.
     */
    List<AllList> allData;
    private ImageView clearSearch;
    private EditText editTextSearch;
    /**
     * Set to the gallery file chosen under request code 13. The upload itself uses the compressed
     * copy's path, not this field.
     */
    File file;
    InputMethodManager inputMethodManager;
    LinearLayout mainLayout;
    Uri outputFileUri;
    RecyclerView recyclerViewAll;
    /**
     * Read once in onCreateView from the "start.consultation.needed" preference, default false.
     * For physical packs it decides whether tapping Consult first calls the start-consultation
     * service or opens the cover sheet directly.
     */
    boolean start_consultation_needed;

    /**
     * Extension of the file picked from the gallery. Only jpg, bmp, jpeg and png, compared without
     * case, go on to compression.
     */
    String fileExtension = null;

    /**
     * Parallel to type1: the label at index i selects the server field at the same index. For
     * example, choosing "Patient Mobile No" (index 1) sends "patientMobileNo" as otherFieldKey.
     */
    String[] type = {"Patient Name", "Patient Mobile No", "Appointment Id"};
    String[] type1 = {"patientName", "patientMobileNo", "appointmentId"};
    /**
     * otherFieldKey and otherFieldValue are the search field name and value sent with every list
     * request, including load-more pages. After a prescription or update request succeeds, several
     * paths reset them to type1[0] and "".
     */
    String otherFieldKey = "";
    String otherFieldValue = "";
    /**
     * True until the first onItemSelected call. Spinner fires that call for its initial selection,
     * and skipping the clear that one time keeps the search text restored from
     * AppointmentTaskActivity.searchName.
     */
    boolean checkSpinnerType = true;
    /**
     * orgId, agee and genderr are overwritten each time a non-walk-in row is bound, so they hold
     * the values of the most recently bound such row. sendPrescreption sends them and parses agee
     * with Integer.parseInt. An empty or non-numeric age therefore throws there and ends in the
     * catch, which only dismisses the progress dialog.
     */
    String orgId = "";
    String agee = "";
    String genderr = "";
    /**
     * The doctor's display name from the "full_user_name" preference. It is passed as the
     * "doctorname" extra when opening PatientCoverSheetActivity.
     */
    String drName ="";
    /**
     * Last value handed to getAllTask. When it is true, the physical-pack Consult flow skips the
     * payment-received checkbox dialog even if the row's payment status is pending.
     */
    boolean postBilling;

    /**
     * The null check covers calls made before any view has been created. notifyDataChanged also
     * clears the adapter's isLoading flag, so this call re-enables paging as well as redrawing.
     */
    public static void refresh() {
        if (adapter != null)
            adapter.notifyDataChanged();
    }

    /**
     * onCreateView has already run when this is called, so allData, SpinnerType, mainLayout and
     * adapter are set. Each resume therefore discards the shown rows and asks for the first page
     * again.
     */
    public void onResume() {
        isOpen = true;
        super.onResume();
        Log.e("resume in myConsult", "resume");
        // Read again so that a user id changed while the fragment was paused is used for the new
        // request.
        adminuser = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("userId", "");
        // Each resume reloads from offset 0. The search field name follows the spinner's current
        // entry, and the last typed value is kept.
        allData.clear();
        // The spinner belongs to the activity and may be null. When it exists, the list layout is
        // hidden until getAllTask makes it visible again with the reply.
        if (AppointmentTaskActivity.rotateLoading != null) {
            AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
            AppointmentTaskActivity.rotateLoading.start();
            mainLayout.setVisibility(View.GONE);
        }
        otherFieldKey = type1[SpinnerType.getSelectedItemPosition()];
        // An earlier empty load-more page turns paging off. A fresh first-page load turns it back
        // on so scrolling can fetch more again.
        adapter.setMoreDataAvailable(true);
        // Offset 0 with flag true marks a first-page request, which getAllTask answers by filling
        // the list and updating the tab count. executeOnExecutor with the thread pool lets this
        // task run alongside other AsyncTasks instead of waiting in the default serial queue.
        new AppointmentAll_ListAsyncTask(this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate, 0, 0, "Doctor",
                0, true,"finalAppointments", otherFieldKey, otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Log.e("resume in myConsult", "resume");
    }

    /**
     * Builds the views and wires the search spinner, the search box, the clear button, paging and
     * the activity's reload callback. It does not load data itself; the first load comes from
     * onResume, which runs after this.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_task_fragment, container, false);
        isOpen = true;
        context = this;
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        adminuser = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("userId", "");
        drName = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("full_user_name","");
        // Defaults to false when the preference has never been written. In that case physical
        // consultations open the cover sheet directly without a server call.
        start_consultation_needed = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getBoolean("start.consultation.needed", false);

        // The search text is taken from the activity, so it carries over between fragment
        // instances. It is shown in the box and also becomes the value sent with requests.
        otherFieldValue =  AppointmentTaskActivity.searchName;
        editTextSearch = (EditText) view.findViewById(R.id.editTextSearch);
        editTextSearch.setText(otherFieldValue);
        clearSearch = (ImageView) view.findViewById(R.id.clearSearch);
        SpinnerType = (Spinner) view.findViewById(R.id.SpinnerType);
        ArrayAdapter adapter3 = new ArrayAdapter(getActivity(), R.layout.spinner_item1, type);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinnerType.setAdapter(adapter3);
        // Selecting index 0 still leads to one onItemSelected call once the spinner is laid out.
        // checkSpinnerType makes that first call skip clearing the search text.
        SpinnerType.setSelection(0);
        SpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // After the first call, switching to another search type empties a non-empty search
            // box and its value, so a name is not sent as a mobile number or id. It then sets the
            // key and the keyboard type for the new field.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Ravel",editTextSearch.getText().toString() +" "+otherFieldValue);
                if (!checkSpinnerType) {
                    if (!editTextSearch.getText().toString().trim().isEmpty()) {
                        editTextSearch.getText().clear();
                        otherFieldValue = "";
                    }
                } else
                    checkSpinnerType = false;

                otherFieldKey = type1[position];
                // Mobile number and appointment id get a number keyboard, and the empty filter
                // array removes a letterFilter set earlier. Patient name gets a text keyboard plus
                // letterFilter, which drops digits, spaces and symbols as they are typed.
                if (type[position].equalsIgnoreCase("Patient Mobile No") || type[position].equalsIgnoreCase("Appointment Id")) {
                    editTextSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editTextSearch.setFilters(new InputFilter[]{});
                } else {
                    editTextSearch.setInputType(InputType.TYPE_CLASS_TEXT);
                    editTextSearch.setFilters(new InputFilter[]{letterFilter});
                }

            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT. It asks for the keyboard without forcing it,
        // so the system may decline.
        this.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.inputMethodManager.showSoftInput(this.editTextSearch, 1);
        // The list stays hidden until a first page arrives with at least one row; until then
        // mainLayout shows either the loader or the no-data background.
        this.recyclerViewAll = (RecyclerView) view.findViewById(R.id.recyclerViewAll);
        this.recyclerViewAll.setVisibility(View.GONE);
        // The list must exist before the adapter is built, because the adapter keeps this same
        // list object rather than a copy.
        this.allData = new ArrayList();
        adapter = new AllAdapter(this.allData);
        // The adapter calls onLoadMore while binding its last row. post() moves the list change
        // out of that bind pass, because RecyclerView does not allow inserting items while it is
        // laying out.
        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore() {
                AllTaskFragment.this.recyclerViewAll.post(new Runnable() {
                    public void run() {
                        int size = AllTaskFragment.this.allData.size();
                        Log.e("index", "" + size);
                        // A page is fetched only when at least 10 rows are shown. For example,
                        // with 10 rows a "load" row is added at index 10, and the request uses
                        // offset 10 and flag false. With fewer rows no request is made and
                        // isLoading stays true until the next notifyDataChanged. The size is read
                        // before the placeholder is added, so the offset counts only real rows.
                        if (size >= 10) {
                            AllTaskFragment.this.allData.add(new AllList("load"));
                            AllTaskFragment.adapter.notifyItemInserted(AllTaskFragment.this.allData.size() - 1);
                            new AppointmentAll_ListAsyncTask(AllTaskFragment.this, AppointmentTaskActivity.searchPatientId, AllTaskFragment.this.adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                             0, 0, "Doctor", size, false,"finalAppointments", AllTaskFragment.this.otherFieldKey, AllTaskFragment.this.otherFieldValue, AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });
            }
        });
        // Tells RecyclerView that adapter changes do not change its own size, so item changes do
        // not make it re-measure itself.
        this.recyclerViewAll.setHasFixedSize(true);
        this.recyclerViewAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerViewAll.setAdapter(adapter);
        // Only the keyboard's search action runs a search. Returning false for any other action
        // leaves that action to the default handling.
        this.editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH)
                    return false;
                AllTaskFragment.adapter.setMoreDataAvailable(true);
                // The value is read only when the search is submitted, so typing alone changes
                // nothing. Load-more requests reuse this stored value until the next submit or
                // reset.
                AllTaskFragment.this.otherFieldValue = AllTaskFragment.this.editTextSearch.getEditableText().toString();
                Log.e("otherFieldValue",otherFieldValue);
                Log.e("otherFieldKey",otherFieldKey);
                AllTaskFragment.this.allData.clear();
                if (AppointmentTaskActivity.rotateLoading != null) {
                    AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                    AppointmentTaskActivity.rotateLoading.start();
                    AllTaskFragment.this.mainLayout.setVisibility(View.GONE);
                }
                new AppointmentAll_ListAsyncTask(AllTaskFragment.this, AppointmentTaskActivity.searchPatientId, AllTaskFragment.this.adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                        0, 0, "Doctor", 0, true, "finalAppointments", AllTaskFragment.this.otherFieldKey, AllTaskFragment.this.otherFieldValue,
                        AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // The keyboard is hidden after the request has been started so that the loader and
                // the results are not covered.
                AllTaskFragment.this.inputMethodManager = (InputMethodManager) AllTaskFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                AllTaskFragment.this.inputMethodManager.hideSoftInputFromWindow(AllTaskFragment.this.editTextSearch.getWindowToken(), 0);
                return true;
            }
        });
        // Only the box is emptied. otherFieldValue and the rows shown keep the old search until a
        // new search is submitted, because no request is sent here.
        this.clearSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!AllTaskFragment.this.editTextSearch.getText().toString().trim().isEmpty())
                    AllTaskFragment.this.editTextSearch.getText().clear();
            }
        });

        // Every reload path hides this layout while loading and getAllTask shows it again. It is
        // assigned here, before any load can start from onResume, a search or the activity
        // callback.
        mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
        ((AppointmentTaskActivity) getActivity()).setAllComponent(new AppointmentTaskActivity.AllFragment() {
            // Called by the activity to reload page 0 with the current search key and value,
            // dates, sort and filter. Unlike onResume, it keeps otherFieldKey as it is and does
            // not switch paging back on.
            public void getNotify() {
                AllTaskFragment.isOpen = true;
                AllTaskFragment.this.allData.clear();
                if (AppointmentTaskActivity.rotateLoading != null) {
                    AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                    AppointmentTaskActivity.rotateLoading.start();
                    AllTaskFragment.this.mainLayout.setVisibility(View.GONE);
                }
                new AppointmentAll_ListAsyncTask(AllTaskFragment.this, AppointmentTaskActivity.searchPatientId, AllTaskFragment.this.adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate, 0, 0, "Doctor",
                        0, true, "finalAppointments", AllTaskFragment.this.otherFieldKey, AllTaskFragment.this.otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return view;
    }

    /**
     * flag true is a first-page reply. Its rows are appended to allData, which every first-page
     * caller clears before it starts the request. flag false is a load-more reply, handled below
     * the return. Every reply stores postBilling, which the Consult button flow reads later.
     */
    public void getAllTask(List<AllList> data, boolean flag, String count, boolean postBilling) {
        this.postBilling =postBilling;
        if (flag) {
            // The count string comes from the reply unchanged; for example, a count of "7" sets
            // the first tab to "Appointments [7]".
            AppointmentTaskActivity.tabLayout.getTabAt(0).setText("Appointments " +"[" + count + "]");
            Log.e("FirstTym", "FirstTym");
            if (data.size() != 0) {
                // Resource 0 removes the no-data background left behind by an earlier empty
                // result.
                mainLayout.setBackgroundResource(0);
                this.recyclerViewAll.setVisibility(View.VISIBLE);
                this.allData.addAll(data);
                adapter.notifyDataChanged();
            } else {
                // An empty first page shows the no-data drawable as the layout background and
                // hides the list. Paging is not turned off here; onLoadMore's row-count check
                // keeps it from firing on an empty list.
                mainLayout.setBackgroundResource(R.drawable.nodata);
                this.recyclerViewAll.setVisibility(View.GONE);
            }
            mainLayout.setVisibility(View.VISIBLE);
            if (AppointmentTaskActivity.rotateLoading != null)
                AppointmentTaskActivity.rotateLoading.stop(AppointmentTaskActivity.rotateLoading);
            return;
        }
        // This is a load-more response. Its last element is the "load" placeholder added in
        // onLoadMore, and it is dropped before the new page is appended. If the list was cleared
        // between the request and the reply, the placeholder is gone and the page is ignored.
        List<AllList> list = this.allData;
        if (list.isEmpty() || !"load".equals(list.get(list.size() - 1).type))
            return;
        list.remove(list.size() - 1);
        if (data.size() > 0) {
            this.allData.addAll(data);
        } else
            adapter.setMoreDataAvailable(false);
        // This also clears the adapter's isLoading flag, so it must run on every applied load-more
        // reply. Otherwise the next scroll to the bottom never triggers another page.
        adapter.notifyDataChanged();
    }

    /**
     * Handles four request codes. 2 is a camera capture and 13 a gallery pick; both go to
     * compression. 12 is the path returned by PrescriptionActivity, which is then uploaded. 100 is
     * the e-prescription cover sheet's result. Other codes fall through and do nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is handled by the outer else and 100 by the inner else, so the switch
        // only sees 12, 13 and any unknown codes.
        if (requestCode != 2) {
            if (requestCode != 100) {
                switch (requestCode) {
                    // PrescriptionActivity returns the file to upload under the "presc" extra. If
                    // there is no data or no extra, nothing is sent.
                    case 12:
                        if (data != null) {
                            String prescriptionPath = data.getStringExtra("presc");
                            Log.e("presc..", "" + prescriptionPath);
                            if (prescriptionPath != null)
                                sendPrescreption(prescriptionPath);
                            break;
                        }
                        break;
                    // A null intent means the gallery pick was cancelled. Otherwise GetFilePath
                    // turns the content URI into a file path. Any exception thrown while resolving
                    // or checking the file is printed, and nothing is uploaded.
                    case 13:
                        if (data == null) {
                            Toast.makeText(getActivity(), "cancelled", Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            try {
                                Uri selectedImageUri = data.getData();
                                String selectedImagePath = GetFilePath.getPath(FacebookSdk.getApplicationContext(), selectedImageUri);
                                fileExtension = FilenameUtils.getExtension(selectedImagePath);
                                file = new File(selectedImagePath);
                                Log.e("File Extensin", fileExtension);
                                if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("bmp") ||
                                        fileExtension.equalsIgnoreCase("jpeg") ||fileExtension.equalsIgnoreCase("png")) {
                                    Log.e("filepath!*", "" + selectedImagePath);
                                    compressImage(selectedImagePath, "prescription");
                                } else {
                                    Toast.makeText(getActivity(), "file not supported", Toast.LENGTH_SHORT).show();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                }
            } else {
                // Runs only on RESULT_OK. The returned URI's string must equal "success". The code
                // then checks for prescription.jpg in the root of external storage: if the file
                // exists, non-text packs are asked whether to end the consultation; if it is
                // missing, a success toast is shown and the list reloads.
                Log.e("prescform0", "/" +resultCode +"-1");
                if (resultCode == Activity.RESULT_OK) {
                    String prescriptionImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/prescription.jpg";
                    String action =  data.getData().toString();
                    if (action.equals("success")) {
                        if ((new File(prescriptionImagePath)).exists()) {
                            ProgressDialog progressDialog = new ProgressDialog(getActivity());
                            progressDialog.setMessage("uploading prescription");
                            progressDialog.show();
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            // SP_PackType was set when Send Prescription was picked. Text packs
                            // skip the end-consultation question.
                            if (!SP_PackType.equalsIgnoreCase("text")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Prescription sent successfully. Do you want to end this consultation else it will be automatically ended after 15 minutes.");
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        AllTaskFragment.this.endConsultation(SP_PurchaseId);
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (AppointmentTaskActivity.rotateLoading != null) {
                                            AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                                            AppointmentTaskActivity.rotateLoading.start();
                                            AllTaskFragment.this.mainLayout.setVisibility(View.GONE);
                                        }
                                        // Resets the search to the first field with an empty value
                                        // before reloading. The spinner and the search box are not
                                        // changed, so they can still show the previous search.
                                        AllTaskFragment.this.otherFieldValue = "";
                                        AllTaskFragment.this.otherFieldKey = type1[0];
                                        AllTaskFragment.this.allData.clear();
                                        new AppointmentAll_ListAsyncTask(AllTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                                                0, 0, "Doctor", 0, true, "finalAppointments", otherFieldKey, otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Prescription sent successfully.", Toast.LENGTH_SHORT).show();
                            if (AppointmentTaskActivity.rotateLoading != null) {
                                AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                                AppointmentTaskActivity.rotateLoading.start();
                                mainLayout.setVisibility(View.GONE);
                            }
                            otherFieldValue = "";
                            otherFieldKey = type1[0];
                            allData.clear();
                            new AppointmentAll_ListAsyncTask(this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                                    0, 0, "Doctor", 0, true, "finalAppointments", otherFieldKey, otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                    Log.e("prescform","/" +resultCode+"-1" + action);
                }
            }
        } else {
            try {
                // outputFileUri is null if this fragment never started the camera; getPath then
                // throws and the catch shows "cancelled". When the camera app returns without a
                // photo, the file check fails unless an earlier capture is still in the .captured
                // directory.
                String capturedPath = outputFileUri.getPath();
                if ((new File(capturedPath)).exists()) {
                    Log.e("filepath!*", "" + capturedPath);
                    compressImage(capturedPath, "prescription");
                }
            } catch (Exception e) {
                Log.e("exception", e.toString());
                Toast.makeText(getActivity(), "cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, registers the callback, then asks the
     * visit-order service to start the consultation for purchaseId. On success the callback opens
     * PatientCoverSheetActivity with the row's patient, appointment, pack, doctor, org and
     * purchase extras. On failure it only logs and dismisses the dialog.
     */
    void startConsultation(final String appointmentId, final String purchaseId, final String patientId, final String doctorId,
                           boolean b, final String patientName, final String gender, final String age, final String packageType,final  String doctrId,final String orgIdd)  {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Starting Consultation");
        progressDialog.setMessage("processing...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // In the Liferay mobile SDK, a session that has a callback delivers the service call's
        // result to that callback instead of returning it. That is why the callback is set before
        // the VisitorderService call below.
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            public void onFailure(Exception exception) {
                Log.e("exception", exception.toString());
                progressDialog.dismiss();
            }

            public void onSuccess(JSONObject jsonObject) {
                Log.e("startdata", "" + jsonObject.toString());
                Intent intent = new Intent(getActivity(), PatientCoverSheetActivity.class);
                intent.putExtra("doctorname",drName);
                intent.putExtra("patientname", patientName);
                intent.putExtra("gender", gender);
                intent.putExtra("age", age);
                intent.putExtra("appointmentId",appointmentId );
                intent.putExtra("PatientId", patientId);
                intent.putExtra("packageType",packageType);
                intent.putExtra("doctrId",doctrId);
                intent.putExtra("orgId",orgIdd);
                intent.putExtra("purchaseId", purchaseId);
                getActivity().startActivity(intent);
                progressDialog.dismiss();
            }
        });
        VisitorderService visitorderService = new VisitorderService(session);
        try {
            // The body is {"paymentStatus":"completed"} for both callers: the checkbox
            // confirmation and the plain Yes dialog.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("paymentStatus", "completed");
            // A purchase id that is not a valid long throws NumberFormatException. The catch logs
            // it and dismisses the dialog, and no request is sent.
            visitorderService.startConsultation(Long.parseLong(purchaseId), jsonObject.toString());
        } catch (Exception e) {
            Log.e("exception1",e.toString());
            progressDialog.dismiss();
        }
    }

    /**
     * getOutputMediaFile is called twice, but both calls return the same fixed path, so the file
     * given to the camera and the one remembered in outputFileUri match. The result comes back to
     * onActivityResult under requestCode.
     */
    void captureCameraImage(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getOutputMediaFile()));
        outputFileUri = Uri.fromFile(getOutputMediaFile());
        startActivityForResult(intent, requestCode);
    }

    /**
     * Creates the hidden ".captured" directory under JiyoApplication.mNordarioDir when it is
     * missing, and returns null only if the directory neither exists nor can be created. The file
     * name is fixed as captured.jpg, so each capture overwrites the one before it.
     */
    private File getOutputMediaFile() {
        File file = new File(JiyoApplication.mNordarioDir + File.separator + ".captured");
        return (!file.exists() && !file.mkdirs()) ? null :
                new File(file.getPath() + File.separator + "captured.jpg");
    }

    /**
     * Sends a reschedule request for purchaseId with the body {"reason": reason}. The success
     * dialog's OK resets the search and reloads page 0. Failure shows a dialog saying the request
     * was not sent.
     */
    public void updateRequest(String purchaseId, final long longPackId, String reason) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
        adminuser = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("userId", "");
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            public void onFailure(Exception exception) {
                Log.e("exception onfail", exception.toString());
                // When the app's exception preference is exactly the string "true", the message is
                // shown as a toast; otherwise only the stack trace is printed.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    exception.printStackTrace();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(AllTaskFragment.this.getContext());
                builder.setMessage("Update request failed to send");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                progressDialog.dismiss();
                builder.show();
            }

            public void onSuccess(JSONObject jsonObject) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AllTaskFragment.this.getContext());
                builder.setMessage("Update request sent to patient successfully");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (AppointmentTaskActivity.rotateLoading != null) {
                            AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                            AppointmentTaskActivity.rotateLoading.start();
                            AllTaskFragment.this.mainLayout.setVisibility(View.GONE);
                        }
                        // Resets the search to the first field with no value, clears the rows and
                        // fetches the first page, so the row's new stage is shown.
                        AllTaskFragment.this.otherFieldValue = "";
                        AllTaskFragment.this.otherFieldKey = type1[0];
                        AllTaskFragment.this.allData.clear();
                        new AppointmentAll_ListAsyncTask(AllTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                                0, 0, "Doctor", 0, true,"finalAppointments", otherFieldKey, otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        dialogInterface.cancel();
                    }
                });
                progressDialog.dismiss();
                builder.show();
            }
        });
        VisitorderService visitorderService = new VisitorderService(session);
        try {
            JSONObject jsonObject = new JSONObject();
            // The dialog limits the reason to 70 characters and trims it, and an empty reason
            // never reaches this method.
            jsonObject.put("reason", reason);
            visitorderService.rescheduleRequest(Long.parseLong(purchaseId), jsonObject.toString());
        } catch (Exception e) {
            progressDialog.dismiss();
            Log.e("exception", e.toString());
        }
    }

    /**
     * Clears isOpen before the superclass pause so that other code sees the list as closed.
     */
    public void onPause() {
        isOpen = false;
        super.onPause();
    }

    /**
     * Shows a loader that cannot be cancelled, then compresses the image. The Compressor work runs
     * on the RxJava io scheduler, and the result is delivered on the main thread to
     * setCompressedImage with the same source tag. A null path, or a compression error, turns the
     * same dialog into an error with an "ok" button.
     */
    public void compressImage(String path, final  String source) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("loading");
        pDialog.show();
        pDialog.setCancelable(false);

        if(path == null){
            Log.e("Erroe", "err");
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.setTitleText("failed to upload");
                pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                pDialog.show();
            }
        }else {
            File actualImage = new File(path);
            // The image is scaled down to fit within 2000 by 2000 pixels and saved as a JPEG at
            // quality 80. For example, a 4000 by 3000 photo is reduced to about 2000 by 1500.
            new Compressor.Builder(getActivity())
                    .setMaxHeight(2000.0F)
                    .setMaxWidth(2000.0F)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setQuality(80)
                    .build()
                    .compressToFileAsObservable(actualImage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File compressedImage) {
                            setCompressedImage(compressedImage, source, pDialog);
                        }
                    }, new Action1<Throwable>() {
                        // Errors are only reported if the loader is still visible; the dialog is
                        // then turned into an error and no upload screen opens.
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
    }

    /**
     * Only images under the size limit go on, and only the "prescription" source starts
     * PrescriptionActivity, under request code 12. That activity's returned path is uploaded by
     * sendPrescreption.
     */
    private void setCompressedImage(File compressedImage,  String source, SweetAlertDialog pDialog ) {

        // Integer division rounds down to whole mebibytes, so the check passes for anything under
        // 5 MiB. For example, 5,138,022 bytes gives 5017 KiB, then 4 MiB, and is accepted, while
        // exactly 5,242,880 bytes gives 5 and is rejected.
        long fileSizeInMB = compressedImage.length() / 1024 / 1024;
        Log.e("fileSizeInMB", "" + fileSizeInMB);
        if (fileSizeInMB <= 4) {
            Log.e("dataSIZE", "in MB's");
            Log.e("dataSIZE", "less then 4MB");
            if (compressedImage != null) {
                if (source.equalsIgnoreCase("prescription")) {
                    Log.e("sendPrescription", "method will call");
                    if (pDialog != null)
                        pDialog.dismiss();

                    startActivityForResult(new Intent(getActivity(), PrescriptionActivity.class).putExtra("path", compressedImage.getPath()), 12);
                }

            }


        } else {
            pDialog.dismiss();
            Log.e("fileSIZE0", "greater then 4MB");
            // A new dialog is built for the size error because the loader has already been
            // dismissed. It starts as a progress dialog and is switched to the error type before
            // it is shown.
            SweetAlertDialog pDialog1 = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            pDialog1.setTitleText("Size must be Less then 4MB !");
            pDialog1.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
            pDialog1.show();
        }

    }

    /**
     * Reads the whole file into memory, turns it into a JSON array of byte values and uploads it
     * with a timestamp, the SP_ row fields and the row values held in orgId, agee and genderr. On
     * success it empties the .captured directory, then either asks whether to end the consultation
     * or, for text packs, shows a toast and reloads the list.
     */
    public void sendPrescreption(final String path) {
        Log.e("pathInPresc", ""+path);
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("uploading prescription");
        pDialog.show();
        byte[] data = null;
        try {
            // If the file cannot be read, the method stops before any request and only dismisses
            // the dialog.
            data = FileUtils.readFileToByteArray(new File(path));
            Log.e("Data", " " + data.length);
        } catch (Exception e) {
            Log.e("ExceptionP1", ""+e);
            if (pDialog.isShowing())
                pDialog.dismiss();
            return;
        }

        JSONArray json = new JSONArray();
        // Each Java byte is signed, so the array holds values from -128 to 127; for example, the
        // byte 0xFF is sent as -1. A 1 MB image produces about a million array elements.
        for (int i = 0; i < data.length; i++) {
            json.put(data[i]);
        }
        Log.e("json Lenghth", " " + json.length());
        // The pattern "dd_MM_yyyy HH_mm_ss" uses the device's default time zone. Replacing the
        // single space gives day_month_year_hour_minute_second joined only by underscores.
        String timeStamp = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss").format(Calendar.getInstance().getTime()).replaceAll("\\ ", "_");
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onFailure(Exception exception) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.e("ExceptionP", ""+exception);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {

                Log.e("prescrption data", "" + jsonObject.toString());
                // Deletes every file directly inside .captured, including the camera's
                // captured.jpg. A later camera cancel then cannot pick up an old photo.
                File dir = new File(JiyoApplication.mNordarioDir + File.separator + ".captured");
                if (dir.exists() && dir.isDirectory()) {
                    String[] children = dir.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(dir, children[i]).delete();
                    }
                }

                // Showing the dialog or starting the reload can throw. The exception is logged and
                // the progress dialog dismissed, so the loader does not stay on screen.
                try {
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                    // SP_PackType chooses the end of the flow: non-text packs get a Yes/No dialog
                    // to end the consultation now, while text packs get a toast and a reload of
                    // page 0 with the search reset.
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
                                allData.clear();
                                new AppointmentAll_ListAsyncTask(AllTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                                        0, 0, "Doctor", 0, true, "finalAppointments", otherFieldKey, otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
                        allData.clear();
                        new AppointmentAll_ListAsyncTask(AllTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                                0, 0, "Doctor", 0, true, "finalAppointments", otherFieldKey, otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Errrr______________",e.toString());
                    if (pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();
                }
            }
        });

        DocumentService documentService = new DocumentService(session);

        try {
            // The upload name is the last path segment with spaces and colons replaced by
            // underscores. For example, "/x/IMG 1:2.jpg" becomes "IMG_1_2.jpg".
            String dataMetaDatafileName = path.substring(path.lastIndexOf("/") + 1).trim().replaceAll("\\ ", "_").replaceAll(":", "_");
            Log.e("sendPrescArgs", "" + dataMetaDatafileName +"/"+ SP_AppointmentId+"/"+timeStamp + "/"+ SP_PatientId+"/"+ SP_DoctorId);


            // Patient, doctor and purchase ids are parsed as longs and agee as an int. Any value
            // that does not parse throws before the request is made, and the catch only dismisses
            // the dialog.
            documentService.addPrescriptionFileWithoutMetadata_1(json, dataMetaDatafileName,
              SP_AppointmentId, timeStamp,Long.parseLong(SP_PatientId),
              Long.parseLong(SP_DoctorId),Long.parseLong(SP_PurchaseId),
              orgId,getActivity().getPackageName(),SP_PackType,"","Doctor",genderr,Integer.parseInt(agee));

        } catch (Exception e) {
            Log.e("ExceptionP2",""+e);
            if (pDialog.isShowing())
                pDialog.dismiss();

        }
    }


    /**
     * Tells the visit-order service that the file entry fileEntryId is the prescription for
     * prescPurchaseId, with the body {"fileEntryId": id}. The success path matches
     * sendPrescreption's, except that ending the consultation uses prescPurchaseId instead of
     * SP_PurchaseId.
     */
    private void prescription(String prescPurchaseId, long fileEntryId, final ProgressDialog pDialog) {
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onFailure(Exception exception) {
                Log.e("exceptionFail", exception.toString());
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("datapresc...", jsonObject.toString());
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                // Text packs get a toast and a reload; every other pack type is asked whether to
                // end the consultation now.
                if (!SP_PackType.equalsIgnoreCase("text")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Prescription sent successfully. Do you want to end this consultation else it will be automatically ended after 15 minutes.");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            endConsultation(prescPurchaseId);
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
                            allData.clear();
                            new AppointmentAll_ListAsyncTask(AllTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                                    0, 0, "Doctor", 0, true, "finalAppointments", otherFieldKey, otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
                    allData.clear();
                    new AppointmentAll_ListAsyncTask(AllTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                            0, 0, "Doctor", 0, true, "finalAppointments", otherFieldKey, otherFieldValue,AppointmentTaskActivity.sortValue,AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });

        VisitorderService visitorderService = new VisitorderService(session);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileEntryId", fileEntryId);
            visitorderService.sentPrescription(Long.parseLong(prescPurchaseId), jsonObject.toString());
        } catch (Exception e) {
            Log.e("exception2", e.toString());
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * Ends the consultation for purchaseId with an empty JSON body. The success dialog cannot be
     * cancelled and its ok button finishes the host activity, which closes this list with it.
     */
    private void endConsultation(String purchaseId) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            public void onFailure(Exception exception) {
                Log.e("exception", exception.toString());
            }

            // Dismisses the progress dialog before showing the result dialog, so only one dialog
            // is on screen.
            public void onSuccess(JSONObject jsonObject) {
                Log.e("data", jsonObject.toString());
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Consultation finished successfully");
                builder.setCancelable(false);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        getActivity().finish();
                    }
                });
                builder.show();
            }
        });

        VisitorderService visitorderService = new VisitorderService(session);
        try {
            // The request body is the empty object "{}".
            JSONObject jsonObject = new JSONObject();
            visitorderService.endConsultation(Long.parseLong(purchaseId), jsonObject.toString());
        } catch (Exception e) {
            Log.e("exception3", e.toString());
            progressDialog.dismiss();
        }
    }

    /**
     * Shows two row kinds from the shared list: appointments and the paging spinner row. isLoading
     * blocks a second load-more while one is pending and is cleared only by notifyDataChanged.
     * isMoreDataAvailable is cleared by an empty load-more page and set again by first-page loads
     * from onResume and search.
     */
    public class AllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        OnLoadMoreListener loadMoreListener;
        List<AllList> data;
        boolean isLoading;
        boolean isMoreDataAvailable;
        /**
         * TYPE_MOVIE and TYPE_LOAD are the values getItemViewType returns and onCreateViewHolder
         * checks. Any value other than TYPE_MOVIE gets the load row.
         */
        public final int TYPE_MOVIE = 0;
        public final int TYPE_LOAD = 1;

        public AllAdapter(List<AllList> data) {
            this.isLoading = false;
            this.isMoreDataAvailable = true;
            this.data = data;
        }

        /**
         * Appointment rows inflate all_item and everything else inflates row_panel_load. The
         * choice follows getItemViewType, so a row's type string decides its layout.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(AllTaskFragment.this.getActivity());
            return (viewType == TYPE_MOVIE) ? new AllTaskFragment.AllAdapter.MovieHolder(layoutInflater.inflate(R.layout.all_item, parent, false)) :
                    new AllTaskFragment.AllAdapter.LoadHolder(layoutInflater.inflate(R.layout.row_panel_load, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Binding the last position triggers paging when more data is expected and no load is
            // running. For example, with 10 rows, binding index 9 sets isLoading and calls
            // onLoadMore, and nothing more is fetched until notifyDataChanged clears the flag. If
            // no listener is set, isLoading stays false.
            if (position >= getItemCount() - 1 && this.isMoreDataAvailable && !this.isLoading) {
                OnLoadMoreListener onLoadMoreListener = this.loadMoreListener;
                if (onLoadMoreListener != null) {
                    this.isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
            // The placeholder row has nothing to bind; only appointment rows are filled in.
            if (getItemViewType(position) == TYPE_MOVIE)
                ((AllTaskFragment.AllAdapter.MovieHolder) holder).bindData(this.data.get(position),position);
        }

        /**
         * A row counts as an appointment only when its type is exactly "movie" (case-sensitive).
         * Every other value, including "load", is shown as the spinner, and a null type throws.
         */
        public int getItemViewType(int position) {
            return this.data.get(position).type.equals("movie") ? TYPE_MOVIE : TYPE_LOAD;
        }

        public int getItemCount() {
            return this.data.size();
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            this.isMoreDataAvailable = moreDataAvailable;
        }

        /**
         * notifyDataSetChanged only asks for a new layout pass and does not bind rows right away,
         * so clearing isLoading afterwards still lets the rebind of the last row fetch the next
         * page.
         */
        public void notifyDataChanged() {
            notifyDataSetChanged();
            this.isLoading = false;
        }

        /**
         * onCreateView sets the listener once. Without it, reaching the bottom of the list loads
         * nothing.
         */
        public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        /**
         * Holder for the paging spinner row. It has no fields and is never bound.
         */
        class LoadHolder extends RecyclerView.ViewHolder {
            public LoadHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Looks up every view of an appointment row once per holder. Holders are reused for
         * different rows, so any visibility, text or listener that bindData sets for one row stays
         * in place for the next row bound to the same holder unless bindData sets it again.
         */
        class MovieHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView appointment_type;
            ImageView iv_menu_popup;
            final CardView cvNewMessage;
            ImageView iv_sqare;
            LinearLayout fullLayout;
            LinearLayout ll_paymentMode;
            LinearLayout ll_appoinmentfinish;
            TextView tvFinish;
            ImageView ivImage;
            TextView tvBillNo;
            TextView tvClinic;
            TextView tvConsultStage1;
            TextView tvConsultStage2;
            TextView tvConsultStage3;
            TextView tvConsultStage4;
            TextView tvMode;
            TextView tvPurchaseId;
            TextView tvSlotTime;
            TextView tvStatus;
            TextView uhid;
            LinearLayout llUhid;
            /**
             * bindData makes exactly one of these two cards visible for each row: the walk-in card
             * or the normal card.
             */
            LinearLayout ll_card_normal , ll_card_walkin;

            ImageView  ivImage_walkin;
            TextView   doctor_name_walkin , slot_time_walkin , appointment_type_walkin , clinic_name_walkin;
            /**
             * Its click listener is replaced on every bind of a normal row and set to null when
             * binding fails. Walk-in rows hide the normal card that contains it.
             */
            Button btnConsult;

            public MovieHolder(View itemView) {
                super(itemView);
                this.tvName = (TextView) itemView.findViewById(R.id.doctor_name);
                this.tvPurchaseId = (TextView) itemView.findViewById(R.id.purchase_id);
                this.tvBillNo = (TextView) itemView.findViewById(R.id.billNo);
                this.tvSlotTime = (TextView) itemView.findViewById(R.id.slot_time);
                this.tvMode = (TextView) itemView.findViewById(R.id.paymentMode);
                this.tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
                this.tvFinish = (TextView) itemView.findViewById(R.id.appoinmentfinish);
                this.uhid = (TextView) itemView.findViewById(R.id.uhid);
                this.tvConsultStage1 = (TextView) itemView.findViewById(R.id.tv_consultstage1);
                this.tvConsultStage2 = (TextView) itemView.findViewById(R.id.tv_consultstage2);
                this.tvConsultStage3 = (TextView) itemView.findViewById(R.id.tv_consultstage3);
                this.tvConsultStage4 = (TextView) itemView.findViewById(R.id.tv_consultstage4);
                this.ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
                this.tvClinic = (TextView) itemView.findViewById(R.id.clinic_name);
                this.appointment_type = (TextView) itemView.findViewById(R.id.appointment_type);
                this.cvNewMessage = (CardView) itemView.findViewById(R.id.cv_newMessage);
                this.iv_menu_popup = (ImageView) itemView.findViewById(R.id.iv_menu_popup);
                this.iv_sqare = (ImageView) itemView.findViewById(R.id.iv_sqare);
                this.fullLayout = (LinearLayout) itemView.findViewById(R.id.fullLayout);
                this.ll_paymentMode = (LinearLayout) itemView.findViewById(R.id.ll_paymentMode);
                this.ll_appoinmentfinish = (LinearLayout) itemView.findViewById(R.id.ll_appoinmentfinish);
                this.llUhid = (LinearLayout) itemView.findViewById(R.id.llUhid);

                this.ll_card_normal = (LinearLayout) itemView.findViewById(R.id.ll_card_normal);
                this.ll_card_walkin = (LinearLayout) itemView.findViewById(R.id.ll_card_walkin);
                this.ivImage_walkin = (ImageView) itemView.findViewById(R.id.ivImage_walkin);
                this.doctor_name_walkin = (TextView) itemView.findViewById(R.id.doctor_name_walkin);
                this.slot_time_walkin = (TextView) itemView.findViewById(R.id.slot_time_walkin);
                this.appointment_type_walkin = (TextView) itemView.findViewById(R.id.appointment_type_walkin);
                this.clinic_name_walkin= (TextView) itemView.findViewById(R.id.clinic_name_walkin);

                this.btnConsult = (Button) itemView.findViewById(R.id.btnConsult);
            }

            /**
             * Set by the payment-received checkbox. The dialog's Start Consultation button goes
             * ahead only while it is true. It belongs to the holder, so its value carries over
             * between dialogs opened from the same holder.
             */
            boolean bCod;

            /**
             * Binds one appointment row. Walk-in rows use a separate, simpler card. Any exception,
             * for example from a non-numeric slot time, is caught and logged so one bad row does
             * not break the list; the row's times, type and actions are then cleared.
             */
            void bindData(final AllList movie, final int pos) {
                try{
                    // Pack type "walkin" (any case) selects the simple card. A null pack type
                    // throws here and the whole row goes to the catch.
                    if (movie.get_packType().equalsIgnoreCase("walkin"))
                    {
                        ll_card_walkin.setVisibility(View.VISIBLE);
                        ll_card_normal.setVisibility(View.GONE);

                        String cap = movie.get_patientName();
                        // The underline covers as many characters as the original name has.
                        SpannableString content = new SpannableString(AppUtils.upperCase(cap));
                        content.setSpan(new UnderlineSpan(), 0, cap.length(), 0);
                        doctor_name_walkin.setText(content);
                        // Slot time is epoch milliseconds sent as a string. The pattern prints the
                        // month abbreviation, the day, the full year (three y letters still print
                        // the full year), a 12-hour time and the AM/PM marker, using the device's
                        // locale and time zone.
                        Date apptFromts = new Date(Long.parseLong(movie.get_slotTime()));
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                        String dateFormatted = dateFormat.format(apptFromts);
                        slot_time_walkin.setText(dateFormatted);
                        appointment_type_walkin.setText("OPD-WalkIn");
                        clinic_name_walkin.setText(AppUtils.upperCase(movie.get_clinicName()));
                        // signature changes every hour so the cached image is refreshed
                        Glide.with(getActivity())
                                .load(JiyoApplication.checkImageServerName(movie.get_imageUrl()))
                                .asBitmap()
                                .signature(new StringSignature(String.valueOf(System.currentTimeMillis() / (1000l * 60 * 60))))
                                .into(new BitmapImageViewTarget(ivImage_walkin));

                        // Tapping a walk-in patient's name opens PatientPro with the patient id
                        // and first name. FLAG_ACTIVITY_NEW_TASK is set on that intent.
                        doctor_name_walkin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CustomOnClick.postDelay(doctor_name_walkin);

                                Log.e("patient id",movie.get_patientId());
                                PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("full_user_name", "");
                                Intent intent = new Intent(getActivity(), PatientPro.class);
                                intent.putExtra("patientId",movie.get_patientId());
                                intent.putExtra("firstName",movie.get_patientFirstName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);

                            }
                        });
                    }else {
                        // These fragment fields change with every normal row bound.
                        // sendPrescreption reads them later and does not check which row set them.
                        orgId = movie.get_orgId();
                        agee = movie.get_age();
                        genderr= movie.get_gender();
                        ll_card_walkin.setVisibility(View.GONE);
                        ll_card_normal.setVisibility(View.VISIBLE);
                        // The new-message badge is hidden on every normal bind, and also again
                        // when chat is opened from the Consult button.
                        cvNewMessage.setVisibility(View.GONE);

                        // Status pending or completed picks the icon first, then stage cancelled
                        // or noShow. Any other combination keeps the icon the holder already had.
                        // For pending rows the speciality is also saved with commit(), which
                        // writes to disk before returning, so the last pending row bound decides
                        // the stored value.
                        if (movie.get_status().equalsIgnoreCase("pending")){
                            iv_sqare.setImageResource(R.drawable.ic_sqare);
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("speciality", movie.get_speciality()).commit();
                        }else if (movie.get_status().equalsIgnoreCase("completed"))
                            iv_sqare.setImageResource(R.drawable.ic_sqare_completed);
                        else if (movie.get_stage().equalsIgnoreCase("cancelled"))
                            iv_sqare.setImageResource(R.drawable.ic_sqare_cancelled);
                        else if (movie.get_stage().equalsIgnoreCase("noShow"))
                            iv_sqare.setImageResource(R.drawable.ic_sqare_noshow);

                        // Text packs hide the payment-mode block. Nothing here shows it again for
                        // other pack types.
                        if(movie.get_packType().equalsIgnoreCase("text")){
                            ll_paymentMode.setVisibility(View.GONE);
                        }
                        // Details start collapsed on every bind; the popup's Full View item
                        // expands them.
                        fullLayout.setVisibility(View.GONE);
                        tvClinic.setText(AppUtils.upperCase(movie.get_clinicName()));
                        Glide.with(getActivity())
                                .load(JiyoApplication.checkImageServerName(movie.get_imageUrl()))
                                .asBitmap()
                                .signature(new StringSignature(String.valueOf(System.currentTimeMillis() / (1000l * 60 * 60))))
                                .into(new BitmapImageViewTarget(ivImage));

                        final String cap = movie.get_patientName();
                        tvName.setText(AppUtils.upperCase(cap));
                        tvMode.setText(movie.get_paymentMode());

                        tvPurchaseId.setText(movie.get_appointmentId());
                        tvBillNo.setText(movie.get_masterOrderId());
                        // An empty UHID or the literal "no" (any case) hides the UHID block; a
                        // null UHID throws and the row goes to the catch.
                        if (movie.get_uhid().equalsIgnoreCase("") || movie.get_uhid().equalsIgnoreCase("no"))
                            llUhid.setVisibility(View.GONE);
                        else {
                            llUhid.setVisibility(View.VISIBLE);
                            uhid.setText(movie.get_uhid());
                        }
                        // Upper-cases only the first letter, for example "physical" becomes
                        // "Physical". An empty pack type has no index 0, so it throws and the row
                        // goes to the catch.
                        char[] typeChars = movie.get_packType().toCharArray();
                        typeChars[0] = Character.toUpperCase(typeChars[0]);
                        String typpe = new String(typeChars);
                        Date apptFromts = new Date(Long.parseLong(movie.get_slotTime()));
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                        String dateFormatted = dateFormat.format(apptFromts);
                        tvSlotTime.setText(dateFormatted);
                        if (movie.get_status().equalsIgnoreCase("pending"))
                            tvStatus.setText(movie.get_message());
                        else {
                            tvStatus.setVisibility(View.GONE);
                        }

                        // Labels shown: Physical as "OPD", Online as "Video", anything else as the
                        // capitalised pack type, for example "text" shows as "Text".
                        if (typpe.equalsIgnoreCase("Physical"))
                            appointment_type.setText("OPD");
                        else if (typpe.equalsIgnoreCase("Online"))
                            appointment_type.setText("Video");
                        else
                            appointment_type.setText(typpe);

                        // Miscellaneous packs show only the second and fourth stage labels; every
                        // other type shows all four again, since the holder may be reused.
                        if (typpe.equalsIgnoreCase("miscellaneous")) {
                            tvConsultStage1.setVisibility(View.GONE);
                            tvConsultStage3.setVisibility(View.GONE);
                        } else {
                            tvConsultStage1.setVisibility(View.VISIBLE);
                            tvConsultStage3.setVisibility(View.VISIBLE);
                        }

                        // The second step is "Checked In" for physical and miscellaneous packs and
                        // "Session Active" for all others.
                        if (movie.get_packType().equalsIgnoreCase("physical") || typpe.equalsIgnoreCase("miscellaneous"))
                            tvConsultStage2.setText("Checked In");
                        else
                            tvConsultStage2.setText("Session Active");
                        // Sets the four-step progress by stage. flowstart marks a step as reached,
                        // flowfinish marks a reschedule request, and the ic_ icons show a final
                        // completed, no-show or cancelled state. A stage not listed here leaves
                        // the views as the holder had them.
                        if (movie.get_stage().equalsIgnoreCase("Payment Successful") || movie.get_stage().equalsIgnoreCase("Booked")) {
                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");
                        } else if (movie.get_stage().equalsIgnoreCase("Connected")) {
                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");
                        } else if (movie.get_stage().equalsIgnoreCase("Session Active now") || movie.get_stage().equalsIgnoreCase("Checkin")) {
                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");
                            tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                        } else if (movie.get_stage().equalsIgnoreCase("Prescription Sent")) {
                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");
                            tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage3.setText("Prescription Sent");
                        } else if (movie.get_stage().equalsIgnoreCase("Reschedule Requested")) {
                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");
                            tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowfinish, 0, 0);
                            tvConsultStage2.setText("Reschedule Requested");
                        } else if (movie.get_stage().equalsIgnoreCase("completed")) {
                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");
                            tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage3.setText("Prescription Sent");
                            tvConsultStage4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_completed, 0, 0);
                            tvConsultStage4.setText("completed");
                        } else if (movie.get_stage().equalsIgnoreCase("noShow")) {
                            tvConsultStage1.setText("Payment Successful");
                            tvConsultStage3.setText("Prescription Sent");
                            tvConsultStage4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_noshow, 0, 0);
                            tvConsultStage4.setText("noShow");
                        } else if (movie.get_stage().equalsIgnoreCase("cancelled")) {
                            tvConsultStage1.setText("Payment Successful");
                            tvConsultStage3.setText("Prescription Sent");
                            tvConsultStage4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_appcancel, 0, 0);
                            tvConsultStage4.setText("cancelled");
                        } else if (movie.get_stage().equalsIgnoreCase("Waiting For Prescription")) {
                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");
                            tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage3.setText("Prescription Waiting");
                        }
                        // For pending rows, payment status overrides the first step. For example,
                        // stage "Booked" with payment status "pending" ends up showing "Payment
                        // Pending" with the flowtoreach icon instead of "Payment Successful".
                        if (movie.get_status().equalsIgnoreCase("pending")) {
                            if (movie.get_paymentStatus().equalsIgnoreCase("pending")) {
                                tvConsultStage1.setText("Payment Pending");
                                tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowtoreach, 0, 0);
                            } else {
                                tvConsultStage1.setText("Payment Successful");
                                tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            }
                        }

                        // The prescription URL is appended to the server address and parsed as a
                        // URI. If it has no "extension" query parameter and the prescription
                        // status is not "prescription uploaded", the third step goes back to the
                        // unreached "Prescription".
                        Uri uri = Uri.parse(SettingsUtil.getServer() + movie.get_prescriptionUrl());
                        String ext = uri.getQueryParameter("extension");
                        if (ext == null && !movie.get_prescriptionStatus().equalsIgnoreCase("prescription uploaded")) {
                            tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowtoreach, 0, 0);
                            tvConsultStage3.setText("Prescription");
                        }

                        if (movie.get_status().equalsIgnoreCase("completed")) {
                            // The end time is shown only for completed rows and must also be epoch
                            // milliseconds. Other rows hide the finish block, which is never made
                            // visible again here.
                            Date endTimeTs = new Date(Long.parseLong(movie.get_endTime()));
                            SimpleDateFormat dateFormatEnd = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                            String dateFormattedEnd = dateFormatEnd.format(endTimeTs);
                            tvFinish.setText(dateFormattedEnd);
                        } else {
                            ll_appoinmentfinish.setVisibility(View.GONE);
                        }

                        // Consult is hidden once a prescription has been sent or the visit is
                        // completed, and shown for every other stage.
                        if (movie.get_stage().equalsIgnoreCase("Completed")|| movie.get_stage().equalsIgnoreCase("Prescription Sent"))
                            btnConsult.setVisibility(View.GONE);
                        else
                            btnConsult.setVisibility(View.VISIBLE);

                        // The click first branches on pack type: physical visits use the cover
                        // sheet, all other packs use chat. It then branches on stage: booking
                        // stages only show a Snackbar, while Connected or Checkin can start the
                        // consultation.
                        btnConsult.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (movie.get_packType().equalsIgnoreCase("physical")) {
                                    // Before the patient is connected or checked in, only a
                                    // Snackbar is shown and no request is sent.
                                    if (movie.get_stage().equalsIgnoreCase("Payment Successful") || movie.get_stage().equalsIgnoreCase("Reschedule Requested") || movie.get_stage().equalsIgnoreCase("Booked")) {
                                        Snackbar.make(view, "Consultation window is disabled at the moment", Snackbar.LENGTH_LONG).show();
                                    } else if (movie.get_stage().equalsIgnoreCase("Connected") || movie.get_stage().equalsIgnoreCase("Checkin")) {
                                        // In this branch the pack is physical, so only
                                        // start_consultation_needed decides: true goes through the
                                        // start-consultation request, false opens the cover sheet
                                        // directly.
                                        if (start_consultation_needed || !movie.get_packType().equalsIgnoreCase("physical")) {
                                            // A pending payment asks the doctor to confirm cash
                                            // receipt with a checkbox, unless the last list reply
                                            // had postBilling set, in which case a plain Yes/No is
                                            // shown.
                                            if (movie.get_paymentStatus().equalsIgnoreCase("pending") && !postBilling) {
                                                View dialogView = View.inflate(getActivity(), R.layout.checkbox_layout, null);
                                                CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.checkbox);
                                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                        bCod = b;
                                                    }
                                                });
                                                checkBox.setText("Click on this checkbox to mark as 'PAYMENT RECEIVED' from the patient and then start consultation");
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setMessage("Do you want to start Consultation?");
                                                builder.setView(dialogView);
                                                // The positive button is given no listener here and
                                                // gets one in onShow instead. The standard listener
                                                // would close the dialog on every click; this way
                                                // the dialog stays open and shows a toast while the
                                                // box is unticked.
                                                builder.setPositiveButton("Start Consultation", null);

                                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                                final AlertDialog dialog = builder.create();
                                                // The positive button only exists once the dialog is
                                                // shown, so its listener is attached in onShow.
                                                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                                                    @Override
                                                    public void onShow(final DialogInterface dialogg) {

                                                        Button b = ((AlertDialog) dialogg).getButton(AlertDialog.BUTTON_POSITIVE);
                                                        b.setOnClickListener(new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View view) {
                                                                // Sending bCod here means true, since this branch
                                                                // runs only while the box is ticked.
                                                                if (bCod) {
                                                                    startConsultation(movie.get_appointmentId(),
                                                                            movie.get_purchaseId(), movie.get_patientId(), movie.get_doctorId(), bCod,
                                                                            movie.get_patientName(), movie.get_gender() , movie.get_age(),
                                                                            movie.get_packType(),movie.get_doctorId(),movie.get_orgId());
                                                                    dialogg.dismiss();
                                                                } else
                                                                    Toast.makeText(getActivity(), "Click on the checkbox to start consultation", Toast.LENGTH_SHORT).show();


                                                            }
                                                        });
                                                    }
                                                });

                                                dialog.show();
                                            } else {
                                                // Plain confirmation: Yes starts the consultation
                                                // and No only closes the dialog.
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setMessage("Do you want to start Consultation?");
                                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Log.e("startCon", movie.get_purchaseId()+"/"+movie.get_patientId() +"/"+ movie.get_doctorId());
                                                        startConsultation(movie.get_appointmentId(),
                                                                movie.get_purchaseId(), movie.get_patientId(), movie.get_doctorId(), true,
                                                                movie.get_patientName(), movie.get_gender() , movie.get_age()
                                                                ,movie.get_packType(),movie.get_doctorId(),movie.get_orgId());
                                                        dialog.cancel();
                                                    }
                                                });
                                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                    }
                                                });
                                                builder.show();
                                            }
                                        } else {
                                            // Without the start step the cover sheet opens
                                            // straight away, with the same extras that
                                            // startConsultation's success path sends, and no
                                            // server call is made.
                                            Intent intent =
                                                    new Intent(getActivity(), PatientCoverSheetActivity.class);
                                            intent.putExtra("doctorname",drName);
                                            intent.putExtra("patientname", movie.get_patientName());
                                            intent.putExtra("gender", movie.get_gender());
                                            intent.putExtra("age", movie.get_age());
                                            intent.putExtra("appointmentId", movie.get_appointmentId());
                                            intent.putExtra("PatientId", movie.get_patientId());
                                            intent.putExtra("packageType", movie.get_packType());
                                            intent.putExtra("doctrId", movie.get_doctorId());
                                            intent.putExtra("orgId", movie.get_orgId());
                                            intent.putExtra("purchaseId", movie.get_purchaseId());
                                            getContext().startActivity(intent);
                                        }
                                    } else if (movie.get_stage().equalsIgnoreCase("Session Active now") || movie.get_stage().equalsIgnoreCase("Prescription Sent")) {
                                        // An active or prescribed physical consultation reopens
                                        // the cover sheet directly.
                                        Intent intent =
                                                new Intent(getActivity(), PatientCoverSheetActivity.class);
                                        intent.putExtra("doctorname",drName);
                                        intent.putExtra("patientname", movie.get_patientName());
                                        intent.putExtra("gender", movie.get_gender());
                                        intent.putExtra("age", movie.get_age());
                                        intent.putExtra("appointmentId", movie.get_appointmentId());
                                        intent.putExtra("PatientId", movie.get_patientId());
                                        intent.putExtra("packageType", movie.get_packType());
                                        intent.putExtra("doctrId", movie.get_doctorId());
                                        intent.putExtra("orgId",movie.get_orgId());
                                        intent.putExtra("purchaseId", movie.get_purchaseId());
                                        getContext().startActivity(intent);
                                    }
                                } else {
                                    // Non-physical packs: booking stages only show the disabled
                                    // message, and Connected or Checkin go to the start flow.
                                    if (movie.get_stage().equalsIgnoreCase("Payment Successful") || movie.get_stage().equalsIgnoreCase("Reschedule Requested") || movie.get_stage().equalsIgnoreCase("Booked")) {
                                        Snackbar.make(view, "Consultation window is disabled at the moment", Snackbar.LENGTH_LONG).show();
                                    } else if (movie.get_stage().equalsIgnoreCase("Connected") || movie.get_stage().equalsIgnoreCase("Checkin")) {
                                        if (!start_consultation_needed && movie.get_packType().equalsIgnoreCase("physical")) {
                                            String appointmentId = movie.get_appointmentId();
                                            // Opens the consultation chat for this appointment id
                                            // and hides the new-message badge.
                                            Intent intent = new Intent(getContext(), ChatActivityV2.class);
                                            cvNewMessage.setVisibility(View.GONE);
                                            intent.putExtra("consultId", appointmentId);
                                            getContext().startActivity(intent);
                                        } else if (movie.get_paymentStatus().equalsIgnoreCase("pending") ) {
                                            // Here a pending payment always shows the checkbox
                                            // dialog; unlike the physical branch, postBilling is
                                            // not checked.
                                            View dialogView = View.inflate(getActivity(), R.layout.checkbox_layout, null);
                                            CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.checkbox);
                                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                    bCod = b;
                                                }
                                            });
                                            checkBox.setText("Click on this checkbox to mark as 'PAYMENT RECEIVED' from the patient and then start consultation");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage("Do you want to start Consultation?");
                                            builder.setView(dialogView);
                                            // As in the physical flow, the positive listener is
                                            // attached in onShow so that an unticked box keeps the
                                            // dialog open.
                                            builder.setPositiveButton("Start Consultation", null);

                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });

                                            final AlertDialog dialog = builder.create();
                                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                                                @Override
                                                public void onShow(final DialogInterface dialogg) {

                                                    Button b = ((AlertDialog) dialogg).getButton(AlertDialog.BUTTON_POSITIVE);
                                                    b.setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View view) {
                                                            if (bCod) {
                                                                startConsultation(movie.get_appointmentId(),
                                                                        movie.get_purchaseId(), movie.get_patientId(), movie.get_doctorId(), bCod,
                                                                        movie.get_patientName(), movie.get_gender() , movie.get_age()
                                                                        ,movie.get_packType(),movie.get_doctorId(),movie.get_orgId());
                                                                dialogg.dismiss();
                                                            } else
                                                                Toast.makeText(getActivity(), "Click on the checkbox to start consultation", Toast.LENGTH_SHORT).show();


                                                        }
                                                    });
                                                }
                                            });

                                            dialog.show();
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage("Do you want to start Consultation?");
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Log.e("startCon", movie.get_purchaseId()+"/"+movie.get_patientId() +"/"+ movie.get_doctorId());
                                                    startConsultation(movie.get_appointmentId(),
                                                            movie.get_purchaseId(), movie.get_patientId(), movie.get_doctorId(), true,
                                                            movie.get_patientName(), movie.get_gender() , movie.get_age()
                                                            ,movie.get_packType(),movie.get_doctorId(),movie.get_orgId());
                                                    dialog.cancel();
                                                }
                                            });
                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                            builder.show();
                                        }
                                    } else if (movie.get_stage().equalsIgnoreCase("Session Active now") || movie.get_stage().equalsIgnoreCase("Prescription Sent")) {
                                        // An active session or a sent prescription opens the chat
                                        // for this appointment instead of the cover sheet.
                                        String appointmentId = movie.get_appointmentId();
                                        Intent intent = new Intent(getActivity(), ChatActivityV2.class);
                                        cvNewMessage.setVisibility(View.GONE);
                                        intent.putExtra("consultId", appointmentId);
                                        getActivity().startActivity(intent);
                                    }
                                }
                            }
                        });

                        Log.e("prescriptionStagee", "bindData: "+movie.get_stage());
                        // The popup is built again on each tap, so its items always follow the
                        // row's current data. The settings run in order and later ones win: stage
                        // defaults, then rules for pending or completed status, then cancelled or
                        // noShow, then the Full View title.
                        iv_menu_popup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PopupMenu popup = new PopupMenu(getActivity(), iv_menu_popup);
                                popup.getMenuInflater().inflate(R.menu.popup_menu_all, popup.getMenu());

                                // Start Consultation starts hidden and nothing below makes it
                                // visible; the code below may still recolour its title.
                                popup.getMenu().findItem(R.id.item_startCons).setVisible(false);
                                if (movie.get_stage().equalsIgnoreCase("Completed")|| movie.get_stage().equalsIgnoreCase("Prescription Sent"))
                                    popup.getMenu().findItem(R.id.item_sendPrisc).setVisible(true);
                                else
                                    popup.getMenu().findItem(R.id.item_sendPrisc).setVisible(false);

                                if (movie.get_stage().equalsIgnoreCase("Session Active now") || movie.get_stage().equalsIgnoreCase("Prescription Sent"))
                                    popup.getMenu().findItem(R.id.item_endCons).setVisible(true);
                                else
                                    popup.getMenu().findItem(R.id.item_endCons).setVisible(false);
                                // Pending rows lose chat history and view prescription. Text packs
                                // also lose end consultation and reschedule, since text packs
                                // never get the end-consultation prompt either.
                                if (movie.get_status().equalsIgnoreCase("pending")) {
                                    popup.getMenu().findItem(R.id.item_chatHistory).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_viewPrisc).setVisible(false);

                                    if(movie.get_packType().equalsIgnoreCase("text")) {
                                        popup.getMenu().findItem(R.id.item_endCons).setVisible(false);
                                        popup.getMenu().findItem(R.id.item_rescheduleRequest).setVisible(false);
                                    }

                                    // ForegroundColorSpan over the whole title colours the item
                                    // green; it is used here to highlight the items that apply at
                                    // this stage.
                                    if (movie.get_stage().equalsIgnoreCase("Payment Successful") || movie.get_stage().equalsIgnoreCase("Booked")) {
                                        SpannableString spanString = new SpannableString(popup.getMenu().findItem(R.id.item_rescheduleRequest).getTitle());
                                        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, spanString.length(), 0);
                                        popup.getMenu().findItem(R.id.item_rescheduleRequest).setTitle(spanString);
                                        popup.getMenu().findItem(R.id.item_sendPrisc).setTitle("Send Prescription");
                                    } else if (movie.get_stage().equalsIgnoreCase("Reschedule Requested")) {
                                        popup.getMenu().findItem(R.id.item_sendPrisc).setTitle("Send Prescription");
                                    } else if (movie.get_stage().equalsIgnoreCase("Connected")) {
                                        SpannableString spanString = new SpannableString(popup.getMenu().findItem(R.id.item_startCons).getTitle());
                                        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, spanString.length(), 0);
                                        popup.getMenu().findItem(R.id.item_startCons).setTitle(spanString);

                                        SpannableString spanString1 = new SpannableString(popup.getMenu().findItem(R.id.item_rescheduleRequest).getTitle());
                                        spanString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, spanString1.length(), 0);
                                        popup.getMenu().findItem(R.id.item_rescheduleRequest).setTitle(spanString1);
                                        popup.getMenu().findItem(R.id.item_sendPrisc).setTitle("Send Prescription");
                                    } else if (movie.get_stage().equalsIgnoreCase("Session Active now") || movie.get_stage().equalsIgnoreCase("Prescription Sent") || movie.get_stage().equalsIgnoreCase("Waiting for prescription")) {
                                        // Once a prescription has been sent, the item is titled
                                        // View Prescription; for an active session or a stage
                                        // waiting for a prescription it is titled Send
                                        // Prescription.
                                        String title1 ;
                                        if (movie.get_stage().equalsIgnoreCase("Prescription Sent")) {
                                            title1 = "View Prescription";
                                        }else{
                                            title1 = "Send Prescription";
                                        }

                                        SpannableString spanString1 = new SpannableString(title1);
                                        spanString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, spanString1.length(), 0);
                                        popup.getMenu().findItem(R.id.item_sendPrisc).setTitle(spanString1);

                                        SpannableString spanString = new SpannableString(popup.getMenu().findItem(R.id.item_startCons).getTitle());
                                        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, spanString.length(), 0);
                                        popup.getMenu().findItem(R.id.item_startCons).setTitle(spanString);

                                    }

                                    // This runs after the stage chain above, so a pending row with
                                    // stage completed always ends up with the View Prescription
                                    // title.
                                    if (movie.get_stage().equalsIgnoreCase("completed")) {
                                        popup.getMenu().findItem(R.id.item_sendPrisc).setTitle("View Prescription");
                                    }

                                    // For miscellaneous pending rows, end consultation is the only
                                    // one of the action items handled here that stays visible.
                                    if (movie.get_packType().equalsIgnoreCase("miscellaneous")){
                                        popup.getMenu().findItem(R.id.item_startCons).setVisible(false);
                                        popup.getMenu().findItem(R.id.item_sendPrisc).setVisible(false);
                                        popup.getMenu().findItem(R.id.item_rescheduleRequest).setVisible(false);
                                        popup.getMenu().findItem(R.id.item_endCons).setVisible(true);
                                    }

                                } else if (movie.get_status().equalsIgnoreCase("completed")) {
                                    // Completed rows keep only chat history and view prescription,
                                    // coloured green. Physical visits have no chat, and
                                    // miscellaneous packs lose both.
                                    popup.getMenu().findItem(R.id.item_startCons).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_sendPrisc).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_rescheduleRequest).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_endCons).setVisible(false);
                                    SpannableString spanString = new SpannableString(popup.getMenu().findItem(R.id.item_chatHistory).getTitle());
                                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, spanString.length(), 0);
                                    popup.getMenu().findItem(R.id.item_chatHistory).setTitle(spanString);
                                    SpannableString spanString2 = new SpannableString(popup.getMenu().findItem(R.id.item_viewPrisc).getTitle());
                                    spanString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, spanString2.length(), 0);
                                    popup.getMenu().findItem(R.id.item_viewPrisc).setTitle(spanString2);

                                    if (movie.get_packType().equalsIgnoreCase("physical")){
                                        popup.getMenu().findItem(R.id.item_chatHistory).setVisible(false);
                                    }else{
                                        popup.getMenu().findItem(R.id.item_chatHistory).setVisible(true);
                                    }

                                    if (movie.get_packType().equalsIgnoreCase("miscellaneous")){
                                        popup.getMenu().findItem(R.id.item_chatHistory).setVisible(false);
                                        popup.getMenu().findItem(R.id.item_viewPrisc).setVisible(false);
                                    }

                                } else if (movie.get_stage().equalsIgnoreCase("cancelled")) {
                                    // Cancelled and no-show rows hide all six action items that
                                    // this code controls.
                                    popup.getMenu().findItem(R.id.item_startCons).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_sendPrisc).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_rescheduleRequest).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_chatHistory).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_viewPrisc).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_endCons).setVisible(false);

                                } else if (movie.get_stage().equalsIgnoreCase("noShow")) {
                                    popup.getMenu().findItem(R.id.item_startCons).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_sendPrisc).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_rescheduleRequest).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_chatHistory).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_viewPrisc).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_endCons).setVisible(false);
                                }


                                // The title shows the action the item would take: a collapsed row
                                // (flag true) offers "Full View", an expanded row offers "Hide
                                // View". Opening the menu also applies that state to the layout
                                // right away.
                                if (movie.is_checkView()) {
                                    popup.getMenu().findItem(R.id.item_fullView).setTitle("Full View");
                                    fullLayout.setVisibility(View.GONE);
                                } else if (!movie.is_checkView()) {
                                    popup.getMenu().findItem(R.id.item_fullView).setTitle("Hide View");
                                    fullLayout.setVisibility(View.VISIBLE);
                                }

                                // Each handled item returns true to mark the click as consumed.
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            // The item is always hidden, and choosing it does
                                            // nothing but consume the click.
                                            case R.id.item_startCons:
                                                return true;

                                            case R.id.item_sendPrisc:
                                                // The row's ids and pack type are saved before any
                                                // screen opens. The camera, gallery and cover-sheet
                                                // results come back to onActivityResult, where movie
                                                // is no longer available.
                                                POSITION = pos;
                                                SP_AppointmentId = movie.get_appointmentId();
                                                SP_PatientId = movie.get_patientId();
                                                SP_DoctorId = movie.get_doctorId();
                                                SP_PackType = movie.get_packType();
                                                SP_PurchaseId = movie.get_purchaseId();

                                                // Only an active session or a stage waiting for a
                                                // prescription offers the three ways to send one.
                                                if (movie.get_stage().equalsIgnoreCase("Session Active now") || movie.get_stage().equalsIgnoreCase("Waiting for prescription")) {

                                                    // The choice is matched below by comparing these
                                                    // labels as strings, so any change here must also be
                                                    // made there.
                                                    final CharSequence[] options = {"Take Photo", "Choose from Gallery","Create e-Prescription"};
                                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                                                    builder.setTitle("Send Prescription");
                                                    builder.setItems(options, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA);
                                                            if (options[which].equals("Take Photo")) {
                                                                // Request code 2 makes onActivityResult read the
                                                                // photo from outputFileUri.
                                                                captureCameraImage(2);
                                                                dialog.cancel();
                                                            } else if (options[which].equals("Choose from Gallery")) {
                                                                Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                                // The chooser wraps a pick intent for external
                                                                // images. Its result comes back under request code
                                                                // 13.
                                                                startActivityForResult(Intent.createChooser(pickIntent, "Select Prescription"), 13);

                                                            } else if (options[which].equals("Create e-Prescription")) {
                                                                // The cover sheet is opened for a result under
                                                                // request code 100. Unlike the Consult button, it is
                                                                // not given orgId or purchaseId.
                                                                String drName = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getString("full_user_name",
                                                                        "");
                                                                final Intent coverSheetIntent = new Intent(getActivity(), PatientCoverSheetActivity.class);
                                                                coverSheetIntent.putExtra("doctorname", drName);
                                                                coverSheetIntent.putExtra("patientname", cap);
                                                                coverSheetIntent.putExtra("gender", movie.get_gender());
                                                                coverSheetIntent.putExtra("age", movie.get_age());
                                                                coverSheetIntent.putExtra("appointmentId", movie.get_appointmentId());
                                                                coverSheetIntent.putExtra("PatientId", movie.get_patientId());
                                                                coverSheetIntent.putExtra("packageType", movie.get_packType());
                                                                coverSheetIntent.putExtra("doctrId", movie.get_doctorId());
                                                                // Its RESULT_OK with data "success" leads to the
                                                                // end-consultation question or a reload.
                                                                startActivityForResult(coverSheetIntent, 100);
                                                            }
                                                        }
                                                    });
                                                    builder.show();
                                                } else if (movie.get_stage().equalsIgnoreCase("Connected")) {
                                                    // Before check-in no prescription can be sent; a
                                                    // Snackbar explains this.
                                                    Snackbar.make(v, "Patient not checked in yet.", Snackbar.LENGTH_LONG).show();
                                                } else if (movie.get_stage().equalsIgnoreCase("Prescription Sent")) {
                                                    // A sent prescription is opened for viewing in the
                                                    // slideshow instead.
                                                    Intent intent = new Intent(getActivity(), PrescriptonSlideShowDialogActivity.class);
                                                    intent.putExtra("appId", movie.get_appointmentId());
                                                    intent.putExtra("from", "OnePrescription");
                                                    startActivity(intent);

                                                }
                                                return true;

                                            case R.id.item_rescheduleRequest:
                                                // A reschedule request is refused once the
                                                // consultation is under way or a request is already
                                                // pending; every other stage gets the reason dialog.
                                                if (movie.get_stage().equalsIgnoreCase("Session Active now")
                                                        || movie.get_stage().equalsIgnoreCase("Prescription Sent")
                                                        || movie.get_stage().equalsIgnoreCase("Reschedule Requested")
                                                        || movie.get_stage().equalsIgnoreCase("Checkin")) {

                                                    Snackbar.make(v, "You can't send update request at this moment.", Snackbar.LENGTH_LONG).show();
                                                } else {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                    builder.setMessage("You are requesting patient for rescheduling appointment. Please provide reason.");
                                                    final EditText input = new EditText(getActivity());
                                                    // The reason is limited to 70 characters, and the
                                                    // field fills the dialog's content area.
                                                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(70)});
                                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                                            LinearLayout.LayoutParams.MATCH_PARENT);
                                                    input.setLayoutParams(lp);
                                                    builder.setView(input);
                                                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            String purchaseId = movie.get_purchaseId();
                                                            String patientId = movie.get_patientId();
                                                            String reason = input.getText().toString().trim();
                                                            // An empty reason, after trimming, sends nothing and
                                                            // only shows a toast. Otherwise the patient id is
                                                            // parsed as a long and passed to updateRequest.
                                                            if (!reason.equalsIgnoreCase(""))
                                                                updateRequest(purchaseId, Long.parseLong(patientId), reason);
                                                            else
                                                                Toast.makeText(getActivity(), "No reason provided", Toast.LENGTH_SHORT).show();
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

                                            case R.id.item_chatHistory:
                                                String appointmentId = movie.get_appointmentId();
                                                Intent intent = new Intent(getActivity(), ChatActivityV2.class);
                                                intent.putExtra("consultId", appointmentId);
                                                getActivity().startActivity(intent);
                                                return true;


                                            case R.id.item_viewPrisc:
                                                // A completed visit with status "prescription not
                                                // uploaded" only shows a Snackbar; every other case
                                                // opens the slideshow for this appointment.
                                                if (movie.get_stage().equalsIgnoreCase("completed") && movie.get_prescriptionStatus().equalsIgnoreCase("prescription not uploaded")) {
                                                    Snackbar.make(v, "No Prescription Prescribed", Snackbar.LENGTH_LONG).show();
                                                } else {
                                                    Intent slideShowIntent = new Intent(getActivity(), PrescriptonSlideShowDialogActivity.class);
                                                    slideShowIntent.putExtra("appId", movie.get_appointmentId());
                                                    slideShowIntent.putExtra("from", "OnePrescription");
                                                    startActivity(slideShowIntent);

                                                }
                                                return true;

                                            case R.id.item_endCons:
                                                // Asks for confirmation first; Yes closes the dialog
                                                // and then calls endConsultation, which finishes the
                                                // activity on success.
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setMessage("Do you want to end Consultation?");
                                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        endConsultation(movie.get_purchaseId());
                                                    }
                                                });
                                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                    }
                                                });
                                                builder.show();
                                                return true;

                                            case R.id.item_fullView:
                                                // Flips both the layout and the row's stored flag,
                                                // so the title next time the menu opens matches. The
                                                // flag lives on the data item, not on the holder.
                                                if (movie.is_checkView()) {
                                                    fullLayout.setVisibility(View.VISIBLE);
                                                    movie.set_checkView(false);
                                                } else if (!movie.is_checkView()) {
                                                    fullLayout.setVisibility(View.GONE);
                                                    movie.set_checkView(true);
                                                }
                                                return true;
                                        }
                                        return onMenuItemClick(item);
                                    }
                                });
                                popup.show();
                            }
                        });
                    }
                }catch (Exception e){
                    Log.e("Exception" , e.toString());
                    tvSlotTime.setText("");
                    tvFinish.setText("");
                    appointment_type.setText("");
                    btnConsult.setOnClickListener(null);
                    iv_menu_popup.setOnClickListener(null);
                }

            }
        }
    }

    /**
     * The adapter calls this when its last row is bound; the one implementation is set in
     * onCreateView.
     */
    interface OnLoadMoreListener
    {
        /**
         * Runs during a bind pass, so implementations that change the list must post that change
         * instead of making it right away.
         */
        void onLoadMore();
    }


    // keeps only letters, dropping whitespace and other characters
    InputFilter letterFilter = new InputFilter() {
        // Builds a new string from only the letters of the inserted text. For example, typing or
        // pasting "a1 b" inserts "ab". When nothing is kept, the empty result drops the whole
        // insertion. Because a String is always returned, any styling on the source text is
        // dropped even when every character is a letter.
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            String result = "";
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isWhitespace(c) && Character.isLetter(c)) {
                    result += c;
                }
            }
            return result;
        }
    };

}
