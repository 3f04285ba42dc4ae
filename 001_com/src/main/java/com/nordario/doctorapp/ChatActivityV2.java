/*
 * Runs a doctor's chat screen for one consultation. It loads the appointment by consultId, sets
 * the header and the Start, Prescription and End controls from the returned stage and package
 * type, and pages chat history into a shared list that a RecyclerView adapter shows. Outgoing text
 * and uploaded attachments are shown locally first and then posted; a failed post removes the
 * newest own message, and incoming messages arrive through a broadcast. Permission, overlay and
 * settings detours return through request codes, with menuType recording which action to resume.
 */
package com.nordario.doctorapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nordario.common.sip.ChatMessage;
import com.nordario.common.sip.ChatUserType;
import com.nordario.common.sip.FloatingVideoCallAgora;
import com.nordario.common.sip.GetFilePath;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.appointments.AppointmentTaskActivity;
import com.nordario.doctorapp.appointments.PatientCoverSheetActivity;
import com.nordario.doctorapp.documentModule.ui.PrescriptonSlideShowDialogActivity;
import com.nordario.doctorapp.profileModule.ui.PatientPro;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.CircleImageView;
import com.kx.commanlibraby.CustomOnClick;
import com.kx.commanlibraby.FileChooser;
import com.kx.commanlibraby.SoftKeyboard;
import com.kx.wcms.ws.document.document.DocumentService;
import com.kx.wcms.ws.workflow.visitorder.VisitorderService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.nordario.Utils.PermissionRequests;

import id.zelory.compressor.Compressor;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatActivityV2 extends Activity{

    private static String TAG = ChatActivityV2.class.getCanonicalName();
    /**
     * Static progress dialog shared by the start and prescription calls and by the download task.
     * endConsultation swaps in a new instance and onBackPressed sets it to null, so code reaching
     * it after either of those sees a different dialog or none.
     */
    public static ProgressDialog progressDialog;
    /**
     * One SweetAlert dialog reused for compression, upload and prescription progress. Failure
     * paths turn the instance already on screen into an error dialog in place rather than opening
     * a second one, and uploadFile only creates a new one when none is showing.
     */
    private static SweetAlertDialog pDialog;
    public EditText mEtCompose;
    /**
     * Messages in display order, with index 0 at the top. History pages are inserted at the front,
     * while live, sent and uploaded messages are appended at the end. The list is created in
     * onCreate and cleared before each full reload in getAppointmentInfo.
     */
    public static List<ChatMessage> bodyList = null;
    /**
     * Built over bodyList in onCreate, so every change to that list has to be followed by a notify
     * call on this adapter for the screen to match it.
     */
    public static MyChatItemRecyclerViewAdapter chatAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    public static RecyclerView mrecyclerView;
    public static LinearLayout llmsgBox;
    private InputMethodManager mInputMethodManager;
    private TextView tvPatientName;
    private static CircleImageView ivDocPic;
    public static Activity mActivity;
    static String senderName;
    /**
     * Static appointment key read from the launching intent. onResume sends the user home when it
     * is null or empty, and onNewIntent replaces it when the screen is reopened from a
     * notification.
     */
    public static String consultId = "";
    static String  json ;
    /**
     * Patient and order details copied from the appointment-info response; optString leaves them
     * as empty strings when a key is missing. age must hold a whole number by the time a
     * prescription is uploaded, because it goes through Integer.parseInt.
     */
    String age = "",sex= "",patientname ="",paymentStatus = "",orgId="",doctorId="";
    /**
     * Mirrors the payment checkbox in the start dialog; starting a pending-payment consultation is
     * refused until it is true.
     */
    boolean bCod = false;
    ImageButton btnSend;
    static DownloadThumbforSenderSide downloadThumbTask;
    /**
     * True while a call permission prompt is being prepared and false for attachments and the
     * camera. popupPermission reads it to choose between the file and camera texts and the call
     * texts.
     */
    private boolean checkTypeCall;
    static String extension = "";
    private static Bitmap theBitmap;
    private View theMenu;
    private View patientMenu;
    private View menu1;
    private View menu2;
    private View menu3;
    private View menu4;
    private View menu5;
    private View menu6;
    BroadcastReceiver mBroadcastReceiver;
    /**
     * Logged-in user id from preferences, as a decimal string. It is parsed with Long.parseLong
     * for every outgoing message and compared as text with srcAddress to mark own messages.
     */
    String sender;
    /**
     * Workflow stage text and package type from the server, compared ignoring case by every button
     * handler. Both stay null until getAppointmentInfo succeeds, so those handlers expect the
     * appointment info to have loaded.
     */
    String stage,consType;
    String packageType;
    RelativeLayout rlHide;
    ProgressDialog pd;
    ApiInterface apiInterface;
    SoftKeyboard softKeyboard;
    LinearLayoutManager linearLayoutManager;
    String url;

    /**
     * Patient id from the appointment response. It is the destination of every message and is
     * passed to the profile, document and call screens.
     */
    private String callee;
    String phoneNo,prescriptionUrl;
    String appointmentIdd;

    TextView tvApptId,tvReason,tvAge,tvSex;
    /**
     * Tracks whether the attachment menu is open, so the share button and the back key know
     * whether to reveal or hide it.
     */
    private boolean menuOpen = false;
    String selectedContentPathh;
    AlertDialog alertDialog;
    ImageView fileShareBtn,audioBtn;

    private static boolean ChatActivityV2IsOpen;

    LinearLayout mainLayout;
    LinearLayout btnStart,btnEnd,btnPrecription,patientProfile,btnClinicalProfile,btnSharedDocs;
    String prescrptionStatus;
    String purchaseId;
    boolean start_consultation_needed;
    /**
     * Starts true, so the first tap on the patient-details icon runs hidePatientMenu rather than
     * revealPatientMenu.
     */
    private boolean patientMenuOpen = true;
    ImageView ivPatientDetails;
    String reason;

    /**
     * Rationale state that popupPermission captures and its Continue handler reads later. True
     * means a system permission request can still be shown; false means the user is sent to the
     * app's settings screen instead.
     */
    boolean _showExternal;
    boolean _showCamera;
    boolean _showCameraCall;
    boolean _showAudioCall;
    boolean _showPhoneCall;

    String fileExtension = null;
    /**
     * Where the camera writes its photo. It is kept because the results for request code 2 and
     * CAMERA_PHOTO read the file from this path rather than from the returned intent.
     */
    Uri outputFileUri;
    File file;
    Activity activity = this;

    PopupMenu popup;
    /**
     * Remembers which action a permission blocked (audio, video, image, dicom, camera or
     * prescription), so the permission or settings callback can resume that same action.
     */
    private String menuType = "";

    /**
     * Codes for requestPermissions. SELECT_CONTENT is also 1, but the two don't collide, because
     * permission results and activity results come back through separate callbacks.
     */
    public static final int RequestBothPermissionCode = 1;
    public static final int RequestGalleryPermissionCode = 2;
    public static final int RequestAudioPermissionCode = 3;
    public static final int RequestVideoPermissionCode = 4;


    /**
     * Activity request codes. Bare numbers used elsewhere mean: 2 prescription photo, 12
     * PrescriptionActivity, 13 prescription from the gallery, 100 e-prescription, and
     * 200/300/400/500 a return from app settings after camera, gallery, audio and video prompts.
     * REQUEST_CODE is the overlay settings screen.
     */
    private static final int CAMERA_PHOTO = 111;
    private static final int SELECT_CONTENT = 1;
    public static final int REQUEST_CODE = 105;

    /**
     * Inner-class instance, so its uploads can reach this activity's pDialog, consultId, callee,
     * sender and adapter directly.
     */
    ChatUploadDownload chatUploadDownload = new ChatUploadDownload();


    /**
     * Binds views and all click handlers, registers the chat receiver, sets up the list and
     * adapter, and ends by starting getAppointmentInfo, whose success then loads the history.
     * Handlers that read stage, callee or purchaseId need that response to have arrived first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_v2);
        // Marks the screen as open for code that checks ChatActivityV2IsOpen; onPause clears the
        // flag and onResume sets it again.
        ChatActivityV2IsOpen(true);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        mActivity = this;

        rlHide = (RelativeLayout) findViewById(R.id.rlhide);

        consultId = getIntent().getStringExtra("consultId");

        theBitmap = null;

        theMenu=findViewById(R.id.the_menu);
        menu1=findViewById(R.id.menu1);
        menu2=findViewById(R.id.menu2);
        menu3=findViewById(R.id.menu3);
        menu4=findViewById(R.id.menu4);
        menu5=findViewById(R.id.menu5);
        menu6=findViewById(R.id.menu6);

        // Name and id are read from default shared preferences. A missing id leaves the text "no
        // value", which cannot pass the Long.parseLong calls made when messages are sent.
        senderName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("full_user_name", "");
        Log.e("sender name..", "" + senderName);
        sender = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", "no value");

        // When false, physical consultations hide the Start button once getAppointmentInfo has
        // run.
        start_consultation_needed = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("start.consultation.needed", false);

        audioBtn = (ImageView) findViewById(R.id.audio_call_imgbtn);
        llmsgBox=(LinearLayout)findViewById(R.id.linearLayout4);
        fileShareBtn = (ImageView) findViewById(R.id.file_share_imgbtn);

        btnSend = (ImageButton) findViewById(R.id.chat_btn_send);
        tvPatientName = (TextView) findViewById(R.id.chatName);
        ivDocPic = (CircleImageView) findViewById(R.id.chatImage);
        mEtCompose = (EditText) findViewById(R.id.editText_compose);
        mrecyclerView = (RecyclerView) findViewById(R.id.chat_listView);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvApptId = (TextView) findViewById(R.id.tvAppointmentId);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        tvSex = (TextView) findViewById(R.id.tvSex);
        tvReason = (TextView) findViewById(R.id.tvReason);
        btnStart = (LinearLayout) findViewById(R.id.btnStart);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        btnEnd = (LinearLayout) findViewById(R.id.btnEnd);
        btnPrecription = (LinearLayout) findViewById(R.id.btnPrecription);
        btnClinicalProfile = (LinearLayout) findViewById(R.id.btnClinical);
        btnSharedDocs = (LinearLayout) findViewById(R.id.btnSharedDoc);
        patientProfile = (LinearLayout) findViewById(R.id.loutPatientProf);
        ivPatientDetails = (ImageView) findViewById(R.id.ivPatientDetail);

        // Send stays hidden until the compose box holds non-blank text; the watcher below toggles
        // it on each edit.
        btnSend.setVisibility(View.GONE);

        mEtCompose.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only input count as empty. For example, three spaces
                // give a trimmed length of 0 and keep the button hidden.
                if(s.toString().trim().length() > 0) {
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    btnSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Starts with the enabled look; getAppointmentInfo switches it to the disabled look for
        // the Connected stage.
        PrescriptionButtonEnabledView();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                                                    @Override
                                                    public void onRefresh() {
                                                        // The offset is the number of messages already held.
                                                        // For example, after a first page of 25 the next
                                                        // request asks for 25 up to 50, and those rows are
                                                        // inserted above the current ones.
                                                        int offset = bodyList.size();
                                                        Log.i(TAG, "onRefresh called from SwipeRefreshLayout" + offset);
                                                        getChatDataByConsultId(offset, true);
                                                    }
                                                }
        );

        patientMenu=findViewById(R.id.the_menu_patient);


        audioBtn.setVisibility(View.VISIBLE);
        audioBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the call menu anchored on this button; whether its items are enabled
                // depends on the loaded package type and stage.
                showCallPopup(ChatActivityV2.this);
            }
        });

        fileShareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The same button opens and closes the attachment menu, using menuOpen to choose.
                if(!menuOpen){
                    revealMenu();
                }else {
                    hideMenu();
                }
            }
        });
        // Not cancelable, so the user waits until the start or prescription callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        /*Chat Message Receiver*/
        mBroadcastReceiver= new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // The broadcast carries the raw message JSON in the "message" extra. It is
                    // appended at the end, not treated as a history page, and the list scrolls to
                    // the newest row.
                    JSONObject jsonBody = new JSONObject(intent.getStringExtra("message"));
                    createMessage(jsonBody, false);
                    chatAdapter.notifyDataSetChanged();
                    mrecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        // The action name is prefixed with the app name, so only broadcasts using the same prefix
        // reach this receiver. It stays registered until onDestroy.
        filter.addAction(getString(R.string.app_name) + "incomingChatMessage");
        registerReceiver(mBroadcastReceiver, filter);

        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the watcher, this check does not trim, so it relies on the button being
                // hidden for blank input.
                if(!mEtCompose.getText().toString().isEmpty())
                {
                    // Builds the same envelope shape that createMessage reads from history and
                    // broadcasts, so the local echo renders like a message from the server.
                    JSONObject messageBody = new JSONObject();
                    try {
                        messageBody.put("body", mEtCompose.getText().toString());
                        messageBody.put("action", "chat");
                        messageBody.put("consultId", consultId);
                        messageBody.put("contentType", "text");
                        messageBody.put("destAddress", Long.parseLong(callee));
                        messageBody.put("sentTime", System.currentTimeMillis());
                        messageBody.put("srcAddress", Long.parseLong(sender));

                        Log.d("messageBody",messageBody.toString());

                        // The message is shown before the server answers. sendMessage's failure
                        // paths take the newest own message off the list again.
                        createMessage(messageBody, false);
                        chatAdapter.notifyDataSetChanged();
                        mrecyclerView.smoothScrollToPosition(chatAdapter.getItemCount()-1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The body text is read again here, before the field is cleared on the next
                    // line. callee, sender and consultId must all be numeric strings by now, which
                    // requires the appointment info to have loaded.
                    sendMessage(Long.parseLong(sender), Long.parseLong(callee), System.currentTimeMillis(), "text", mEtCompose.getText().toString(), Long.parseLong(consultId), "chat");
                    mEtCompose.setText("");
                }
            }
        });

        // Start consultation
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the Connected stage can start a consultation. Prescription Sent and Session
                // Active now just show a notice, and any other stage does nothing.
                if (stage.equalsIgnoreCase("Connected")) {

                    // With payment pending, the doctor must confirm receipt with the checkbox
                    // before the start request is sent.
                    if (paymentStatus.equalsIgnoreCase("pending")){

                        Log.e("paymentStatus",paymentStatus);

                        // Start dialog with cash-on-delivery confirmation
                        View checkBoxView = View.inflate(ChatActivityV2.this, R.layout.checkbox_layout, null);
                        final CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkbox);

                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                 bCod = isChecked;
                            }
                        });

                        checkBox.setText("Click on this checkbox to mark as 'PAYMENT RECEIVED' from the patient and then start consultation");
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivityV2.this);
                        dialogBuilder.setMessage("Do you want to start Consultation?");
                        dialogBuilder.setView(checkBoxView);
                        // The positive listener is null here and replaced in onShow. A listener
                        // set through the builder would always close the dialog, while the one set
                        // in onShow keeps it open and shows a toast until the box is ticked.
                        dialogBuilder.setPositiveButton("Start Consultation", null);
                        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        final AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(final DialogInterface dialog) {

                                Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                b.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(bCod){
                                            startConsultation(purchaseId,bCod);
                                            dialog.dismiss();

                                        }else {
                                            Toast.makeText(ChatActivityV2.this, "Click on the checkbox to start consultation", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        });
                        alertDialog.show();

                    }else {

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivityV2.this);
                        dialogBuilder.setMessage("Do you want to start Consultation?");
                        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Payment is already settled, so starting needs only this
                                // confirmation and no checkbox.
                                startConsultation(purchaseId,true);

                                dialog.cancel();
                            }
                        });
                        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        dialogBuilder.show();
                    }
                } else if (stage.equalsIgnoreCase("Prescription Sent")) {
                    Snackbar.make(v, "Consultation already started", Snackbar.LENGTH_LONG).show();
                }else if (stage.equalsIgnoreCase("Session Active now")){

                    Snackbar.make(v, "Consultation already started", Snackbar.LENGTH_LONG).show();

                }



            }
        });


        // End consultation
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ending is allowed after a prescription is sent. During an active session it is
                // allowed only for physical visits; other types are told to send a prescription
                // first.
                if (stage.equalsIgnoreCase("Prescription Sent")) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivityV2.this);
                    dialogBuilder.setMessage("Do you want to end Consultation?");
                    dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            endConsultation(purchaseId);
                        }
                    });
                    dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    dialogBuilder.show();
                } else if (stage.equalsIgnoreCase("Connected")) {
                    Snackbar.make(v, "Start Consultation first", Snackbar.LENGTH_LONG).show();
                }
                else if (stage.equalsIgnoreCase("Session Active now")) {
                    if(consType.equalsIgnoreCase("physical")) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivityV2.this);
                        dialogBuilder.setMessage("Do you want to end Consultation?");
                        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                endConsultation(purchaseId);
                            }
                        });
                        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        dialogBuilder.show();
                    }
                    else{
                        Snackbar.make(v, "Send prescription before ending consultation", Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
        //precription
        btnPrecription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean showExternal = ActivityCompat.shouldShowRequestPermissionRationale(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean showCamera = ActivityCompat.shouldShowRequestPermissionRationale(ChatActivityV2.this, Manifest.permission.CAMERA);


                // While the session is active or waiting for a prescription, this offers three
                // ways to create one. Once a prescription is sent or the consultation is
                // completed, the button opens the prescription viewer instead.
                if (stage.equalsIgnoreCase("Session Active now") || stage.equalsIgnoreCase("Waiting for prescription")) {


                    final CharSequence[] items = { "Take Photo", "Choose from Gallery","Create e-Prescription" };

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ChatActivityV2.this);
                    builder.setTitle("Send Prescription");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            boolean showExternal = ActivityCompat.shouldShowRequestPermissionRationale(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            boolean showCamera = ActivityCompat.shouldShowRequestPermissionRationale(ChatActivityV2.this, Manifest.permission.CAMERA);

                            if (items[item].equals("Take Photo")) {
                                checkTypeCall = false;
                                // Cases run from both permissions missing down to one missing.
                                // Each sets menuType to "prescription", so the permission or
                                // settings callback resumes with request code 2 instead of a plain
                                // chat photo.
                                if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                                        ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    menuType = "prescription";
                                    popupPermission(false, false, true, true, "camera", showExternal, showCamera);
                                } else if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    menuType = "prescription";
                                    popupPermission(true, false, true, true, "camera", showExternal, showCamera);
                                } else if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    menuType = "prescription";
                                    popupPermission(false, true, true, true, "camera", showExternal, showCamera);
                                } else {
                                    // Request code 2 sends the photo through prescription handling
                                    // in onActivityResult.
                                    captureCameraImage(2);
                                }
                                dialog.cancel();
                            } else if (items[item].equals("Choose from Gallery")) {
                                if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    popupPermission(false, true, false, false, "gallery", showExternal, showCamera);
                                } else {
                                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    // Request code 13 handles gallery prescriptions, which accept
                                    // only jpg, bmp, jpeg and png files.
                                    startActivityForResult(Intent.createChooser(galleryIntent, "Select Prescription"), 13);
                                }

                            }else if (items[item].equals("Create e-Prescription")) {
                                // The cover sheet receives the patient and order details loaded by
                                // getAppointmentInfo and replies with request code 100.
                                Intent intent1 = new Intent(ChatActivityV2.this, PatientCoverSheetActivity.class);
                                intent1.putExtra("doctorname", senderName);
                                intent1.putExtra("patientname", patientname);
                                intent1.putExtra("gender",sex);
                                intent1.putExtra("age", age);
                                intent1.putExtra("appointmentId",consultId);
                                intent1.putExtra("PatientId",callee);
                                intent1.putExtra("packageType",consType);
                                intent1.putExtra("purchaseId",purchaseId);
                                intent1.putExtra("doctrId",doctorId);
                                intent1.putExtra("orgId",orgId);


                                startActivityForResult(intent1, 100);
                            }
                        }
                    });
                    builder.show();


                } else if (stage.equalsIgnoreCase("Connected")) {
                    Snackbar.make(v, "Start consultation first", Snackbar.LENGTH_LONG).show();
                } else if (stage.equalsIgnoreCase("Prescription Sent")||stage.equalsIgnoreCase("Completed")) {

                    Intent intent = new Intent(ChatActivityV2.this, PrescriptonSlideShowDialogActivity.class);
                    intent.putExtra("appId",consultId);
                    intent.putExtra("from","OnePrescription");
                    startActivity(intent);
                }



            }
        });
        //end precription



        // Patient profile
        patientProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomOnClick.postDelayTwoSecond(patientProfile);

                Intent intent=new Intent(v.getContext(),PatientPro.class);
                intent.putExtra("patientId",callee);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Clinical profile
        btnClinicalProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomOnClick.postDelayTwoSecond(btnClinicalProfile);

                // Sets the static PatientPro.userId before the clinical profile opens; the same id
                // is also sent as an extra.
                PatientPro.userId = callee;

                Intent intent=new Intent(v.getContext(), ChatClinicalProfileActivity.class);
                intent.putExtra("patientId",callee);
                intent.putExtra("position",1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Shared docs
        btnSharedDocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomOnClick.postDelayTwoSecond(btnSharedDocs);


                Intent intent = new Intent(ChatActivityV2.this, DocumentFolder.class);
                intent.putExtra("patientId", callee);
                startActivity(intent);
            }
        });

        //patient details
        ivPatientDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomOnClick.postDelayTwoSecond(ivPatientDetails);

                // Toggles the patient menu, using patientMenuOpen to choose between revealing and
                // hiding it.
                if(!patientMenuOpen){
                    revealPatientMenu();
                }else {
                    hidePatientMenu();
                }
            }
        });



        // A fresh list for this instance. Its size is the offset for the next history page.
        bodyList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mrecyclerView.setLayoutManager(linearLayoutManager);
        mrecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first layout manager is replaced at once by this one, which stacks from the end so
        // the list opens at the newest message.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        mrecyclerView.setLayoutManager(layoutManager);

        chatAdapter = new MyChatItemRecyclerViewAdapter(mrecyclerView, ChatActivityV2.this, bodyList);
        mrecyclerView.setAdapter(chatAdapter);

        // Everything else depends on this call. It fills stage, callee and purchaseId, styles the
        // buttons and then loads the first chat page.
        getAppointmentInfo(consultId);
    }



    /**
     * Shows the overlay and reveals the attachment menu in a circle centred 200 px left of its
     * right edge at its top. The circle grows to the larger of width and height; for example, a
     * 600 by 300 menu gets a radius of 600. The six items then pop in one after another.
     */
    public void revealMenu(){

        menuOpen=true;

        rlHide.setVisibility(View.VISIBLE);
        theMenu.setVisibility(View.INVISIBLE);
        int cx = theMenu.getRight()-200;
        int cy = theMenu.getTop();
        int finalRadius= Math.max(theMenu.getWidth(),theMenu.getHeight());
        SupportAnimator supportAnimator;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            supportAnimator=  ViewAnimationUtils.createCircularReveal(theMenu,cx,cy,0,finalRadius);
            supportAnimator.setDuration(400);
            theMenu.setVisibility(View.VISIBLE);
            supportAnimator.start();
        }

        Animation menu1Anim = AnimationUtils.loadAnimation(this,R.anim.popeup);
        Animation menu2Anim = AnimationUtils.loadAnimation(this,R.anim.popeup);
        Animation menu3Anim = AnimationUtils.loadAnimation(this,R.anim.popeup);
        Animation menu4Anim = AnimationUtils.loadAnimation(this,R.anim.popeup);
        Animation menu5Anim = AnimationUtils.loadAnimation(this,R.anim.popeup);
        Animation menu6Anim = AnimationUtils.loadAnimation(this,R.anim.popeup);
        // Offsets rise by 50 ms, from 50 to 300, so the items appear one after another rather than
        // all at once.
        menu1Anim.setStartOffset(50);
        menu2Anim.setStartOffset(100);
        menu3Anim.setStartOffset(150);
        menu4Anim.setStartOffset(200);
        menu5Anim.setStartOffset(250);
        menu6Anim.setStartOffset(300);

        menu1.startAnimation(menu1Anim);
        menu2.startAnimation(menu2Anim);
        menu3.startAnimation(menu3Anim);
        menu4.startAnimation(menu4Anim);
        menu5.startAnimation(menu5Anim);
        menu6.startAnimation(menu6Anim);

    }
    /**
     * Runs the reveal backwards from the menu's width to zero, from the same centre. The menu is
     * hidden only when the animation ends, so it stays visible while it shrinks. The overlay is
     * left alone here; hideMenuLayout hides it.
     */
    public void hideMenu(){
        menuOpen=false;
        int cx = theMenu.getRight()-200;
        int cy = theMenu.getTop();
        int initialRadius = theMenu.getWidth();
        SupportAnimator supportAnimator;
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            supportAnimator=  ViewAnimationUtils.createCircularReveal(theMenu,cx,cy,initialRadius,0);
            supportAnimator.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    theMenu.setVisibility(View.INVISIBLE);
                    theMenu.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });
            supportAnimator.start();
        }
    }

    //patient menu
    public void revealPatientMenu(){

        // Uses the same reveal as the attachment menu, but anchored 200 px left of the patient
        // menu's left edge at its bottom, and it takes 200 ms. When it finishes, the details icon
        // starts an endless fade between full and zero opacity.
        patientMenuOpen=true;

        rlHide.setVisibility(View.VISIBLE);
        patientMenu.setVisibility(View.INVISIBLE);
        int cx = patientMenu.getLeft()-200;
        int cy = patientMenu.getBottom();
        int finalRadius= Math.max(patientMenu.getWidth(),patientMenu.getHeight());
        SupportAnimator supportAnimator;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            supportAnimator=  ViewAnimationUtils.createCircularReveal(patientMenu,cx,cy,0,finalRadius);
            supportAnimator.setDuration(200);

            patientMenu.setVisibility(View.VISIBLE);
            supportAnimator.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    Animation blinking = new AlphaAnimation(1, 0);
                    blinking.setDuration(1000);
                    blinking.setInterpolator(new LinearInterpolator());
                    blinking.setRepeatCount(Animation.INFINITE);
                    blinking.setRepeatMode(Animation.REVERSE);
                    ivPatientDetails.startAnimation(blinking);
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });
            supportAnimator.start();
        }

        Animation clinicalProfileAnim = AnimationUtils.loadAnimation(this,R.anim.popeup);
        Animation sharedDocsAnim = AnimationUtils.loadAnimation(this,R.anim.popeup);
        Animation startAnim = AnimationUtils.loadAnimation(this,R.anim.popeup);
        Animation prescriptionAnim = AnimationUtils.loadAnimation(this,R.anim.popeup);
        Animation endAnim = AnimationUtils.loadAnimation(this,R.anim.popeup);
        // Staggers the five patient actions by 50 ms each, from clinical profile at 50 ms to End
        // at 250 ms.
        clinicalProfileAnim.setStartOffset(50);
        sharedDocsAnim.setStartOffset(100);
        startAnim.setStartOffset(150);
        prescriptionAnim.setStartOffset(200);
        endAnim.setStartOffset(250);

        btnClinicalProfile.startAnimation(clinicalProfileAnim);
        btnSharedDocs.startAnimation(sharedDocsAnim);
        btnStart.startAnimation(startAnim);
        btnPrecription.startAnimation(prescriptionAnim);
        btnEnd.startAnimation(endAnim);

    }
    /**
     * The View parameter gives this method the signature Android needs for a layout onClick
     * handler. Tapping the overlay hides the overlay and closes whichever menus are open.
     */
    public void hideMenuLayout(View view){
        rlHide.setVisibility(View.GONE);
        if (patientMenuOpen){
            hidePatientMenu();
        }
        if (menuOpen){
            hideMenu();
        }
    }
    /**
     * Collapses the patient menu with the reversed reveal and, once it has collapsed, stops the
     * blinking that revealPatientMenu started on the details icon.
     */
    public void hidePatientMenu(){
        patientMenuOpen=false;
        int cx = patientMenu.getLeft()-200;
        int cy = patientMenu.getBottom();
        int initialRadius = patientMenu.getWidth();
        SupportAnimator supportAnimator;
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            supportAnimator=  ViewAnimationUtils.createCircularReveal(patientMenu,cx,cy,initialRadius,0);
            supportAnimator.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    patientMenu.setVisibility(View.INVISIBLE);
                    patientMenu.setVisibility(View.GONE);
                    ivPatientDetails.clearAnimation();
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });
            supportAnimator.start();
        }
    }

    /**
     * Dispatches on the tapped item's tag string. Each file action closes the menu first and
     * checks storage, plus camera where needed. It then either opens a picker with SELECT_CONTENT,
     * or stores menuType and shows the permission prompt so the action can resume later.
     */
    public void menuClick(View view){

        // Rationale flags are read before any request is made and handed to popupPermission, which
        // combines them with its own record of earlier requests.
        boolean showExternal = ActivityCompat.shouldShowRequestPermissionRationale(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean showCamera = ActivityCompat.shouldShowRequestPermissionRationale(ChatActivityV2.this, Manifest.permission.CAMERA);

        hideMenu();

        CustomOnClick.postDelayTwoSecond(view);

        switch (view.getTag().toString()){
            case "Audio":

                checkTypeCall = false;
                if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    menuType = "audio";
                    popupPermission(true, false, true, true, "gallery", showExternal, showCamera);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(intent, "Select Audio"), SELECT_CONTENT);
                }

                break;
            case "Video":
                checkTypeCall = false;
                if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    menuType = "video";
                    popupPermission(true, false, true, true, "gallery", showExternal, showCamera);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), SELECT_CONTENT);
                }
                break;
            case "Image":
                checkTypeCall = false;
                if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    menuType = "image";
                    popupPermission(true, false, true, true, "gallery", showExternal, showCamera);
                } else{
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_CONTENT);
                }
                break;
            case "Dicom":
                checkTypeCall = false;
                if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    menuType = "dicom";
                    popupPermission(true, false, true, true, "gallery", showExternal, showCamera);
                } else {
                    // DICOM files are chosen through FileChooser filtered on .dcm and uploaded as
                    // they are, with no compression step.
                    FileChooser fileChooser = new FileChooser(this);
                    fileChooser.setExtension(".dcm");
                    fileChooser.setFileListener(new FileChooser.FileSelectedListener() {
                        @Override
                        public void fileSelected(final File file) {
                            String path = file.getAbsolutePath().toString();
                            chatUploadDownload.uploadFile(path, " ", ChatActivityV2.this);
                            Log.e("file", "" + path);
                        }
                    }).showDialog();
                }
                break;
            case "Camera":
                checkTypeCall = false;
                if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    menuType = "camera";
                    popupPermission(false, false, true, true, "camera", showExternal, showCamera);
                } else if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    menuType = "camera";
                    popupPermission(true, false, true, true, "camera", showExternal, showCamera);
                } else if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    menuType = "camera";
                    popupPermission(false, true, true, true, "camera", showExternal, showCamera);
                } else {
                    // CAMERA_PHOTO sends the captured photo through compression and then uploads
                    // it as a chat attachment.
                    captureCameraImage(CAMERA_PHOTO);
                }
                break;
            case "PhoneCall":
                Log.e("callphone", "boondash" + phoneNo);
                try {
                    // The dial intent only fills in the dialer, and the user still places the
                    // call. With no number loaded, a toast is shown instead.
                    if (phoneNo != null) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivityV2.this);
                        dialogBuilder.setMessage("This phone call is chargable as per your Network provider tariff. Click on CALL to proceed or CANCEL");
                        dialogBuilder.setPositiveButton("CALL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri number = Uri.parse("tel:" + phoneNo.trim());
                                Intent phonecallIntent = new Intent(Intent.ACTION_DIAL, number);
                                startActivity(phonecallIntent);

                                dialog.dismiss();
                            }
                        });
                        dialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        dialogBuilder.show();
                    } else {
                        Toast.makeText(ChatActivityV2.this, "Your call cannot be connected at this moment", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("PhoneCallexception", e.getMessage());
                }
                break;
        }

    }

    /**
     * Static open-screen flag, read through this getter and set through the boolean overload
     * below.
     */
    public static boolean ChatActivityV2IsOpen() {
        return ChatActivityV2IsOpen;
    }
    public static void ChatActivityV2IsOpen(boolean ChatActivityV2IsOpen) {
        ChatActivityV2.ChatActivityV2IsOpen = ChatActivityV2IsOpen;
    }

    /**
     * Single entry point for every returned activity, keyed by request code. Many branches resume
     * work that a permission or settings detour interrupted, reading the menuType or outputFileUri
     * saved before leaving.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("request code.....", "" + requestCode);
        switch (requestCode) {
            case SELECT_CONTENT:
                // Pickers return no intent when cancelled, so nothing is uploaded in that case.
                if (data == null) {
                    Log.e(TAG, "data from gallery is null");
                } else {
                    try {
                        Uri selectedContentUri = data.getData();
                        // GetFilePath turns the content Uri into a file path. The extension then
                        // decides whether the file is compressed first (images) or uploaded as it
                        // is.
                        String selectedContentPath = GetFilePath.getPath(getApplicationContext(), selectedContentUri);
                        fileExtension = FilenameUtils.getExtension(selectedContentPath);
                        file = new File(selectedContentPath);
                        Log.e("File Extensin", fileExtension);

                        // The comparison ignores case. For example, "scan.PNG" yields "PNG", which
                        // matches and goes to compression as a chat image.
                        if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("bmp") ||
                                fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("png")
                                ) {
                             compressImage(selectedContentPath,"other");

                        } else {
                            chatUploadDownload.uploadFile(selectedContentPath, " ", this);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 2:
                // The file is read from outputFileUri because the camera was given EXTRA_OUTPUT.
                // The existence check skips a capture that left no file behind.
                if (resultCode == RESULT_OK) {
                    try {
                        String filePath = outputFileUri.getPath();
                        if(new File(filePath).exists()) {
                            Log.e("filepath!*", "" + filePath);
                            compressImage(filePath,"prescription");
                        }
                    }catch (Exception e){
                        Log.e("exception",e.toString());
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 12:
                if (data != null) {
                    // PrescriptionActivity hands back the final image path under "presc". A
                    // missing path means no upload happens.
                    String prescriptionPath = data.getStringExtra("presc");
                    Log.e("presc..", "" + prescriptionPath);
                    if (prescriptionPath != null) {
                        sendPrescreption(prescriptionPath);
                    }
                }
                break;

            case 100:

                Log.e("prescform03", "/" + resultCode + RESULT_OK);
                if (resultCode == RESULT_OK) {

                    String filename = Environment.getExternalStorageDirectory().getAbsolutePath()+"/prescription.jpg";

                    // The cover sheet reports its outcome as the intent's data Uri. Only the text
                    // "success" restyles the buttons and reloads the appointment.
                    String returnedResult = data.getData().toString();
                    Log.e("returnedResult", "onActivityResult: " +returnedResult );

                    if(returnedResult.equals("success")){

                        StartButtonDisabledView();
                        EndButtonEnabledView();
                        getAppointmentInfo(consultId);
                        if(progressDialog != null){
                            if(progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                        if(pDialog != null) {
                            if (pDialog.isShowing())
                                pDialog.dismiss();
                        }
                        if (!consType.equalsIgnoreCase("text")){


                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                            dialogBuilder.setMessage("Prescription sent successfully. Do you want to end this consultation else it will be automatically ended after 15 minutes.");
                            dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    endConsultation(purchaseId);
                                    dialog.dismiss();
                                }
                            });

                        }



                    }

                    Log.e("prescform", "/" + resultCode + RESULT_OK + returnedResult);
                }
                break;


            case 13:
                if (data == null) {
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Uri selectedContentUri = data.getData();
                        String selectedContentPath = GetFilePath.getPath(getApplicationContext(), selectedContentUri);

                        fileExtension = FilenameUtils.getExtension(selectedContentPath);
                        file = new File(selectedContentPath);
                        Log.e("File Extensin", fileExtension);

                        // Only image types count as valid gallery prescriptions here; other files
                        // get a toast and are not uploaded.
                        if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("bmp") ||
                                fileExtension.equalsIgnoreCase("jpeg") || fileExtension.equalsIgnoreCase("png")
                                ) {
                            Log.e("filepath!*", "" + selectedContentPath);
                            compressImage(selectedContentPath,"prescription");
                        } else {
                            Toast.makeText(this, "file not supported", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Back from the overlay settings screen, the call service starts only if drawing over
            // other apps is now allowed.
            case REQUEST_CODE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (Settings.canDrawOverlays(this)) {

                        // The floating call service receives this user, the patient and the
                        // consultation as extras.
                        startService(new Intent(this, FloatingVideoCallAgora.class).putExtra("userId", sender).putExtra("receiver", callee).putExtra("consultId", consultId));

                    }

                }

                break;

            case CAMERA_PHOTO:
                if (resultCode == RESULT_OK) {

                    try {
                        String filePath = outputFileUri.getPath();
                        if(new File(filePath).exists()) {
                            Log.e("filepath!*", "" + filePath);
                            compressImage(filePath,"other");
                        }
                    }catch (Exception e){
                        Log.e("exception",e.toString());
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Codes 400 and 500 return from app settings after the call prompts. Settings gives no
            // result, so the permissions are checked again here. The video path also passes the
            // overlay check before starting the call service.
            case 400:
                if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Log.v("App", "Build Version Greater than or equal to M: " + Build.VERSION_CODES.M);
                        checkDrawOverlayPermission();
                    } else {
                        Log.v("App", "OS Version Less than M");
                    }

                }

                break;

            case 500:
                if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Log.v("App", "Build Version Greater than or equal to M: " + Build.VERSION_CODES.M);
                        if (checkDrawOverlayPermission()) {
                            startService(new Intent(this, FloatingVideoCallAgora.class).putExtra("userId", sender).putExtra("receiver", callee).putExtra("consultId", consultId));
                        }
                    } else {
                        Log.v("App", "OS Version Less than M");
                        startService(new Intent(this, FloatingVideoCallAgora.class).putExtra("userId", sender).putExtra("receiver", callee).putExtra("consultId", consultId));
                    }

                }
                break;

            // Back from settings after a gallery prompt: if storage is now granted, the picker for
            // the saved menuType opens.
            case 300:

                if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (menuType.equalsIgnoreCase("audio")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(Intent.createChooser(intent, "Select Audio"), SELECT_CONTENT);
                    } else if (menuType.equalsIgnoreCase("video")) {
                        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(Intent.createChooser(intent, "Select Video"), SELECT_CONTENT);
                    } else if (menuType.equalsIgnoreCase("image")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_CONTENT);
                    } else if (menuType.equalsIgnoreCase("dicom")) {
                        FileChooser fileChooser = new FileChooser(this);
                        fileChooser.setExtension(".dcm");
                        fileChooser.setFileListener(new FileChooser.FileSelectedListener() {
                            @Override
                            public void fileSelected(final File file) {
                                String path = file.getAbsolutePath().toString();
                                chatUploadDownload.uploadFile(path, " ", ChatActivityV2.this);
                                Log.e("file", "" + path);
                            }
                        }).showDialog();
                    }
                }
                break;

            // Back from settings after a camera prompt: both storage and camera must now be
            // granted. menuType then picks an attachment capture (CAMERA_PHOTO) or a prescription
            // capture (2).
            case 200:
                if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    if (menuType.equalsIgnoreCase("camera")) {
                        captureCameraImage(CAMERA_PHOTO);
                    } else if (menuType.equalsIgnoreCase("prescription")) {
                        captureCameraImage(2);
                    }
                }
                break;
        }
    }



    /**
     * Only launches from a notification swap in the new consultId and reload. Other new intents
     * keep the current consultation.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("chat", "."+intent.getStringExtra("origin"));
        if (intent.getStringExtra("origin")!=null && intent.getStringExtra("origin").equals("androidNotification")){
            consultId=intent.getStringExtra("consultId");
            getAppointmentInfo(consultId);
        }
    }

    /**
     * Sets the open flag again. Without a consultation id nothing can be loaded, so the screen
     * goes home and closes itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ChatActivityV2IsOpen(true);
        if (consultId == null || consultId.isEmpty()){
            Log.e("consIddd","empty");
            startActivity(new Intent(this,HomeActivity.class));
            finish();

        }
    }

    /**
     * Clears the open flag before pausing, so code checking it treats the chat as not in front.
     */
    @Override
    protected void onPause() {
        ChatActivityV2IsOpen(false);
        mActivity = this;
        // Hides the keyboard tied to the compose field so it does not stay up over the next
        // screen.
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(
                    mEtCompose.getWindowToken(), 0);
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        // Back first collapses the patient menu, then the attachment menu, and closes the screen
        // only when neither is open.
        if (patientMenuOpen){
            hidePatientMenu();
        }else if(menuOpen){
            hideMenu();
        }else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
            // Drops the static reference to this screen's progress dialog once the screen is
            // finishing.
            progressDialog = null;

        }

    }

    @Override
    protected void onDestroy() {
        // Removes the receiver that onCreate registered, once per instance.
        super.onDestroy();
        if (mBroadcastReceiver != null)
            unregisterReceiver(mBroadcastReceiver);
    }

    /** Create a File for saving an image */
    private File getOutputMediaFile(){
        // Captures always go to the same captured.jpg in a hidden .captured folder under the
        // shared content directory, so each photo replaces the previous one. Null is returned if
        // the folder cannot be created.
        File mediaStorageDir = new File(JiyoApplication.mContentShareDir + File.separator + ".captured");
        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                return null;

            }
        }
        // Create a media file name
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "captured.jpg");
        return mediaFile;
    }

    /**
     * The same file Uri is given to the camera as EXTRA_OUTPUT and kept in outputFileUri.
     * cameraCode picks the onActivityResult branch: 2 for prescriptions and CAMERA_PHOTO for
     * attachments.
     */
    private void captureCameraImage(int cameraCode){
        Intent cameraIntent  = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getOutputMediaFile()));
        outputFileUri = Uri.fromFile(getOutputMediaFile());
        startActivityForResult(cameraIntent, cameraCode);
    }

    /**
     * Inflates the call menu under the call button. Items 0 and 1 are enabled only for online
     * consultations that are active or already have a prescription; otherwise they keep the state
     * set in the menu resource.
     */
    public void showCallPopup(Activity ctx) {

        popup = new PopupMenu(ChatActivityV2.this, audioBtn);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.chat_call_popup, popup.getMenu());
        if (consType.equalsIgnoreCase("online") && (stage.equalsIgnoreCase("session active now") || stage.equalsIgnoreCase("prescription sent"))) {
            popup.getMenu().getItem(0).setEnabled(true);
            popup.getMenu().getItem(1).setEnabled(true);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                switch (id) {
                    case R.id.menu_videocall:

                        checkTypeCall = true;
                        // Checks run from all three permissions missing down to one missing. Each
                        // popupPermission call marks a missing permission with false in slot one,
                        // three or four (camera, audio, phone state), and passes rationale flags
                        // of true because popupPermission recomputes the call flags itself.
                        if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            popupPermission(false, false, false, false, "video", true, true);
                        } else if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            popupPermission(false, false, false, true, "video", true, true);
                        } else if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            popupPermission(false, true, true, false, "video", true, true);
                        } else if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            popupPermission(true, true, false, false, "video", true, true);
                        } else if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            popupPermission(false, true, true, true, "video", true, true);
                        } else if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            popupPermission(true, true, false, true, "video", true, true);
                        } else if (ContextCompat.checkSelfPermission(ChatActivityV2.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            popupPermission(true, true, true, false, "video", true, true);
                        } else {
                            // On Marshmallow and later the floating call also needs overlay
                            // permission. If it is missing, checkDrawOverlayPermission shows its
                            // own prompt and the call starts later from the REQUEST_CODE result.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Log.v("App", "Build Version Greater than or equal to M: " + Build.VERSION_CODES.M);
                                if (checkDrawOverlayPermission()) {
                                    startService(new Intent(ChatActivityV2.this, FloatingVideoCallAgora.class).putExtra("userId", sender).putExtra("receiver", callee).putExtra("consultId", consultId));
                                }
                            } else {
                                Log.v("App", "OS Version Less than M");
                                startService(new Intent(ChatActivityV2.this, FloatingVideoCallAgora.class).putExtra("userId", sender).putExtra("receiver", callee).putExtra("consultId", consultId));
                            }
                        }

                        break;
                    case R.id.menu_phonecall:
                        Log.e("callphone", "boondash" + phoneNo);
                        try {
                            if (phoneNo != null) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivityV2.this);
                                dialogBuilder.setMessage("This phone call is chargable as per your Network provider tariff. Click on CALL to proceed or CANCEL");
                                dialogBuilder.setPositiveButton("CALL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri number = Uri.parse("tel:" + phoneNo.trim());
                                        Intent phonecallIntent = new Intent(Intent.ACTION_DIAL, number);
                                        startActivity(phonecallIntent);

                                        dialog.dismiss();
                                    }
                                });
                                dialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                dialogBuilder.show();
                            } else {
                                Toast.makeText(ChatActivityV2.this, "Your call cannot be connected at this moment", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e("PhoneCallexception", e.getMessage());
                        }
                        break;
                    default:
                        break;
                }

                return true;
            }
        });
        popup.show();
    }

    /**
     * Posts the start request for this purchase with a body that always marks payment as
     * completed. On success it restyles the buttons, reloads the appointment to pick up the new
     * stage and shows a confirmation. A failure only hides the progress dialog.
     */
    private void startConsultation(String purchaseId, boolean cod) {
        progressDialog.show();
        Session session = SettingsUtil.getSession();
        JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {

            @Override
            public void onSuccess(JSONObject result) {

                Log.e("data", result.toString());
                StartButtonDisabledView();
                EndButtonDisabledView();
                PrescriptionButtonEnabledView();
                getAppointmentInfo(consultId);
                invalidateOptionsMenu();
                progressDialog.dismiss();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivityV2.this);
                dialogBuilder.setMessage("Consultation started successfully");
                dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialogBuilder.show();

            }

            @Override
            public void onFailure(Exception e) {
                Log.e("exception", e.toString());
                progressDialog.dismiss();

            }
        };
        // The callback is attached to the session before the service is built from it. The service
        // call's return value is not used, so the outcome arrives only through onSuccess or
        // onFailure.
        session.setCallback(callback);
        VisitorderService service = new VisitorderService(session);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("paymentStatus", "completed");

            // purchaseId must be numeric. A parse failure lands in the catch, which only hides the
            // progress dialog.
            service.startConsultation(Long.parseLong(purchaseId), jsonObject.toString());
        } catch (Exception e) {
            Log.e("exception1", e.toString());
            progressDialog.dismiss();
        }
    }
    /*
    * prescription start button change --------------------------------------------------------------------------------------------*/
    private void prescription(String purchaseId, long result) {
        // Reports an already uploaded file to the order by its fileEntryId through
        // sentPrescription. On success it restyles the buttons, reloads the stage and, except for
        // text consultations, offers to end the consultation at once.
        progressDialog.show();
        Session session = SettingsUtil.getSession();
        JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {

            @Override
            public void onSuccess(JSONObject result) {

                Log.e("datapresc...", result.toString());
                StartButtonDisabledView();
                EndButtonEnabledView();
                getAppointmentInfo(consultId);


                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                if (pDialog != null) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
                if (!consType.equalsIgnoreCase("text")) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivityV2.this);
                    dialogBuilder.setMessage("Prescription sent successfully. Do you want to end this consultation else it will be automatically ended after 15 minutes.");
                    dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses this method's purchaseId argument, captured by the inner
                            // listener, not a field.
                            endConsultation(purchaseId);
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    dialogBuilder.show();
                }
                else {
                    Toast.makeText(ChatActivityV2.this, "Prescription sent successfully.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("exceptionFail", e.toString());
                progressDialog.dismiss();


            }
        };
        session.setCallback(callback);
        VisitorderService service = new VisitorderService(session);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileEntryId", result);
            service.sentPrescription(Long.parseLong(purchaseId), jsonObject.toString());
        } catch (Exception e) {
            Log.e("exception2", e.toString());
            progressDialog.dismiss();
        }
    }
    /**
     * Creates a new progress dialog each time, replacing the shared one, and posts an empty JSON
     * body. On success a non-cancelable notice appears. Its OK button returns to the appointment
     * list filtered by package type (online to RPD, physical to OPD, text to Text) and closes this
     * screen.
     */
    private void endConsultation(String purchaseId) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Session session = SettingsUtil.getSession();
        JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {

            @Override
            public void onSuccess(JSONObject result) {
                Log.e("data", result.toString());
                StartButtonDisabledView();
                EndButtonDisabledView();

                getAppointmentInfo(consultId);
                invalidateOptionsMenu();
                progressDialog.dismiss();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivityV2.this);
                dialogBuilder.setMessage("Consultation finished successfully");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mIntent = new Intent(ChatActivityV2.this,AppointmentTaskActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("position","1");
                        if (consType.equalsIgnoreCase("online")){
                            mIntent.putExtra("filter","RPD");
                        }
                        else  if (consType.equalsIgnoreCase("physical")){
                            mIntent.putExtra("filter","OPD");
                        }
                        else  if (consType.equalsIgnoreCase("text")){
                            mIntent.putExtra("filter","Text");
                        }
                        startActivity(mIntent);
                        finish();
                        dialog.cancel();

                    }
                });
                dialogBuilder.show();

            }

            @Override
            public void onFailure(Exception e) {
                Log.e("exception", e.toString());
                progressDialog.dismiss();
                Toast.makeText(ChatActivityV2.this, "Failed to end consultation", Toast.LENGTH_SHORT).show();
            }
        };
        session.setCallback(callback);
        VisitorderService service = new VisitorderService(session);
        try {
            JSONObject jsonObject = new JSONObject();
            service.endConsultation(Long.parseLong(purchaseId), jsonObject.toString());
        } catch (Exception e) {
            Log.e("exception3", e.toString());
            progressDialog.dismiss();
        }
    }

    /**
     * Reads the whole prescription image and sends it as a JSON array of byte values to the
     * document service. The file name, consultation, patient, doctor, order, organisation and
     * patient details go with it. Success restyles the buttons and offers to end the consultation;
     * a read or call failure turns the progress dialog into an error.
     */
    public void sendPrescreption(final String prescriptionFilez) {
        Log.e("pathInPresc", "" + prescriptionFilez);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("uploading file");
        pDialog.setCancelable(false);
        pDialog.setTitle("uploading prescription");
        pDialog.show();

        byte[] data = null;
        try {
            data = FileUtils.readFileToByteArray(new File(prescriptionFilez));
            Log.e("Data", " " + data.length);
        } catch (Exception e) {
            Log.e("ExceptionP1", "" + e);

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.setTitleText("failed to upload");
                pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                pDialog.show();
            }
            return;

        }
        JSONArray ja = new JSONArray();
        // Each byte becomes a signed number from -128 to 127, so the JSON text is several times
        // larger than the file.
        for (byte d : data) {
            ja.put(d);
        }
        Log.e("json Lenghth", " " + ja.length());

        // Builds the upload timestamp. The replace turns its single space into an underscore, so
        // every field ends up separated by underscores.
        String actualDate = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss").format(Calendar.getInstance().getTime());
        actualDate = actualDate.replaceAll("\\ ", "_");

        Session session = SettingsUtil.getSession();

        JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {

            @Override
            public void onSuccess(JSONObject result) {

                Log.e("prescrption data", "" + result.toString());
                try {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File dir = new File(path, "prescription.jpg");
                    // Deletes any prescription.jpg at the external storage root once the upload
                    // succeeds.
                    dir.delete();
                    StartButtonDisabledView();
                    EndButtonEnabledView();
                    getAppointmentInfo(consultId);


                    if(progressDialog != null){
                        if(progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                    if(pDialog != null) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                    if (!consType.equalsIgnoreCase("text")){
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivityV2.this);
                        dialogBuilder.setMessage("Prescription sent successfully. Do you want to end this consultation else it will be automatically ended after 15 minutes.");

                        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                endConsultation(purchaseId);
                                dialog.dismiss();
                            }
                        });
                        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialogBuilder.show();
                    }else {
                        Toast.makeText(ChatActivityV2.this, "Prescription sent successfully.", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Errrr______________", e.toString());
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.setTitleText("failed to upload");
                        pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        pDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.setTitleText("failed to upload");
                    pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    pDialog.show();
                }
                Log.e("ExceptionP", "" + e);
            }
        };
        session.setCallback(callback);
        DocumentService service = new DocumentService(session);
        try {
            // The server file name is the last path segment with spaces and colons replaced. For
            // example, ".../My scan:2.jpg" becomes "My_scan_2.jpg".
            String prescriptionFileName = prescriptionFilez.substring(prescriptionFilez.lastIndexOf("/") + 1).trim().replaceAll("\\ ", "_").replaceAll(":", "_");
            Log.e("sendPrescArgs", prescriptionFileName+"/"+consultId+"/"+actualDate+"/"+callee+"/"+sender);

        // age must be a whole-number string; otherwise parseInt throws and the catch shows the
        // upload failure.
        service.addPrescriptionFileWithoutMetadata_1(ja,prescriptionFileName,consultId,actualDate,Long.parseLong(callee),Long.parseLong(sender),Long.parseLong(purchaseId),orgId,getPackageName(),consType,"",
                "Doctor",sex,Integer.parseInt(age));
        } catch (Exception e) {
            Log.e("ExceptionP2", "" + e);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.setTitleText("failed to upload");
                pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                pDialog.show();
            }

        }
    }
    /**
     * Shows a progress dialog, then scales the image to fit within 2000 by 2000 as a quality-80
     * JPEG on an io thread. The result comes back on the main thread to setCompressedImage, and
     * the second argument picks prescription handling or a chat upload.
     */
    public void compressImage(String path,String forImageforCompression) {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("loading");
        pDialog.show();
        pDialog.setCancelable(false);

        // A null path, which GetFilePath can return for some Uris, turns the dialog straight into
        // an upload failure.
        if(path == null){

            Log.e("Erroe","err");
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.setTitleText("failed to upload");
                pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                pDialog.show();
            }
        }else {

            final File actualImage = new File(path);
           final String forCom = forImageforCompression;
            new Compressor.Builder(this)
                    .setMaxHeight(2000)
                    .setMaxWidth(2000)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setQuality(80)
                    .build().compressToFileAsObservable(actualImage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File compressedImage) {

                            setCompressedImage(compressedImage, forCom);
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
    }

    /**
     * Checks the compressed file's size and routes it. Prescriptions go to PrescriptionActivity
     * and other images go to the chat upload; files over the size limit get an error dialog.
     */
    private void setCompressedImage(File compressedImage, String forImageforCompression){
        String forImage = forImageforCompression;
        long fileSizeInBytes = compressedImage.length();
        // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
        long fileSizeInKB = fileSizeInBytes / 1024;
        // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
        long fileSizeInMB = fileSizeInKB / 1024;

        Log.e("fileSizeInMB", "" + fileSizeInMB);

        // Whole megabytes come from integer division, so anything under 5 MiB passes. For example,
        // 5,242,879 bytes gives 5119 KB and then 4 MB, which passes; 5,242,880 bytes gives 5 MB,
        // which is rejected.
        if(fileSizeInMB <= 4){
            Log.e("dataSIZE", "in MB's");
            Log.e("dataSIZE", "less then 4MB");
            if (compressedImage!=null ) {

                // Prescriptions go through PrescriptionActivity first, which answers with request
                // code 12. Plain images are uploaded straight away and keep pDialog showing for
                // the upload.
                if(forImage.equalsIgnoreCase("prescription")){
                    // send the file
                    Log.e("sendPrescription","method will call");
                    if(pDialog != null)
                         pDialog.dismiss();

                    Intent intent = new Intent(ChatActivityV2.this, PrescriptionActivity.class);
                    intent.putExtra("path", compressedImage.getPath());
                    startActivityForResult(intent, 12);
                }else if(forImage.equalsIgnoreCase("other")) {
                    Log.e("chatuploadOther","method" +compressedImage.getPath());
                    chatUploadDownload.uploadFile(compressedImage.getPath(), " ", ChatActivityV2.this);

                }
            }
        } else{

            // An oversized image replaces the progress dialog with an error, and nothing is
            // uploaded.
            pDialog.dismiss();
            Log.e("fileSIZE0", "greater then 4MB");
            pDialog = new SweetAlertDialog(ChatActivityV2.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.setTitleText("Size must be Less then 4MB !");
            pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
            pDialog.show();
        }
    }

    /**
     * These helpers only change appearance. The buttons stay clickable, and their handlers decide
     * by stage, not by these looks.
     */
    private void StartButtonEnabledView() {
        ImageView imageView = (ImageView) findViewById(R.id.ivStart);
        TextView tvStart=(TextView)findViewById(R.id.tvStart);
        btnStart.setBackground(getResources().getDrawable(R.drawable.chat_btn_enabled));
        imageView.setImageResource(R.drawable.chat_start_ic);
        tvStart.setTextColor(getResources().getColor(R.color.white));
    }

    private void StartButtonDisabledView() {
        ImageView imageView = (ImageView) findViewById(R.id.ivStart);
        TextView tvStart=(TextView)findViewById(R.id.tvStart);
        btnStart.setBackground(getResources().getDrawable(R.drawable.chat_btn_disabled));
        imageView.setImageResource(R.drawable.chat_start_diasbled_ic);
        tvStart.setTextColor(getResources().getColor(R.color.mdtp_button_selected));
    }

    private void PrescriptionButtonEnabledView() {
        ImageView imageView = (ImageView) findViewById(R.id.ivPrecription);
        TextView tvPresc=(TextView)findViewById(R.id.tvPrecription);
        btnPrecription.setBackground(getResources().getDrawable(R.drawable.chat_btn_enabled));
        imageView.setImageResource(R.drawable.chat_presc_ic);
        tvPresc.setTextColor(getResources().getColor(R.color.white));
    }

    private void PrescriptionButtonDisabledView() {
        ImageView imageView = (ImageView) findViewById(R.id.ivPrecription);
        TextView tvPresc=(TextView)findViewById(R.id.tvPrecription);
        btnPrecription.setBackground(getResources().getDrawable(R.drawable.chat_btn_disabled));
        imageView.setImageResource(R.drawable.chat_presc_diasbled_ic);
        tvPresc.setTextColor(getResources().getColor(R.color.mdtp_button_selected));
    }

    private void EndButtonEnabledView() {
        ImageView imageView = (ImageView) findViewById(R.id.ivEnd);
        TextView tvEnd=(TextView)findViewById(R.id.tvEnd);
        btnEnd.setBackground(getResources().getDrawable(R.drawable.chat_btn_enabled));
        imageView.setImageResource(R.drawable.chat_end_ic);
        tvEnd.setTextColor(getResources().getColor(R.color.white));
    }

    private void EndButtonDisabledView() {
        ImageView imageView = (ImageView) findViewById(R.id.ivEnd);
        TextView tvEnd=(TextView)findViewById(R.id.tvEnd);
        btnEnd.setBackground(getResources().getDrawable(R.drawable.chat_btn_disabled));
        imageView.setImageResource(R.drawable.chat_end_diasbled_ic);
        tvEnd.setTextColor(getResources().getColor(R.color.mdtp_button_selected));
    }


    /**
     * Downloads a chat attachment into /sdcard/Download and opens it with a viewer chosen by
     * extension. A copy already on the device is opened without downloading again.
     */
    public class DownloadFileTask extends AsyncTask<String, Void, File> {
        String urlstr;
        String extension;
        String fileTitle;
        InputStream in;

        /**
         * Values are stored for doInBackground; the varargs passed to execute are not read.
         */
        public DownloadFileTask(String url, String extensionn, String title) {
            this.urlstr = url;
            this.extension = extensionn;
            this.fileTitle = title;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected File doInBackground(String... params) {
            // The local name is "KX_" plus title plus extension; for example, title "report" with
            // ".pdf" gives KX_report.pdf.
            String name = "KX_" + fileTitle + extension;
            final String filepath = "/sdcard/Download/" + name;
            Log.e("path..mm.mm", filepath);
            Log.e("extension", "" + extension);
            Log.e("url", "" + urlstr);

            File fn = new File(filepath);
            // The existing copy is opened only if its canonical path lies under Download.
            // Returning null then lets onPostExecute simply close the dialog.
            if (fn.exists() && isInsideFolder(new File("/sdcard/Download/"), fn)) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                if (extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".bmp") || extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".png")) {
                    intent.setDataAndType(Uri.parse("file://" + fn.getPath()), "image/*");
                } else if (extension.equalsIgnoreCase(".m4a") || extension.equalsIgnoreCase(".mp3") || extension.equalsIgnoreCase(".ogg")) {
                    intent.setDataAndType(Uri.parse("file://" + fn.getPath()), "audio/*");
                } else if (extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".3gp") || extension.equalsIgnoreCase(".mov")) {
                    intent.setDataAndType(Uri.parse("file://" + fn.getPath()), "video/*");
                } else if (extension.equalsIgnoreCase(".pdf")) {
                    Log.e("pdf", "" + fn.getPath());
                    intent.setDataAndType(Uri.parse("file://" + fn.getPath()), "application/pdf");
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Uses the application context, which is why FLAG_ACTIVITY_NEW_TASK is set. An
                // extension outside the lists leaves the data and type unset.
                JiyoApplication.getContext().startActivity(intent);

                fn = null;
            } else {
                DownloadFile(urlstr, name);

            }
            return fn;
        }

        /**
         * On cancellation the static progress dialog is dismissed if it still exists.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog != null)
                progressDialog.dismiss();
        }

        /**
         * Both outcomes dismiss the shared progress dialog; only a non-null file also calls super.
         */
        @Override
        protected void onPostExecute(File file) {

            if (file == null) {
                progressDialog.dismiss();
                return;
            } else {
                if (progressDialog != null)
                    progressDialog.dismiss();
                super.onPostExecute(file);
            }
        }

        /**
         * Runs on the task's background thread. The progress dialog is shown by posting to the
         * main looper, and any failure dismisses it.
         */
        public void DownloadFile(String fileURL, String fileName) {
            try {

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();
                    }
                });

                File root = new File("/sdcard/Download/");
                if (!root.exists()) {
                    root.mkdir();
                }
                File target = new File(root, fileName);
                // A name whose canonical target leaves the folder is refused before any connection
                // is opened.
                if (!isInsideFolder(root, target)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                URL u = new URL(fileURL);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();
                FileOutputStream f = new FileOutputStream(target);
                in = c.getInputStream();
                // Copies in 1 KB chunks until read returns no more bytes, then closes the output
                // file.
                byte[] buffer = new byte[1024];
                int len1 = 0;
                while ((len1 = in.read(buffer)) > 0) {
                    f.write(buffer, 0, len1);
                }
                f.close();

                final String filepath = "/sdcard/Download/" + fileName;
                Log.e("path..mm.mm", filepath);
                File fn = new File(filepath);
                if (fn.exists()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    if (extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".bmp") || extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".png")) {
                        intent.setDataAndType(Uri.parse("file://" + fn.getPath()), "image/*");
                    } else if (extension.equalsIgnoreCase(".m4a") || extension.equalsIgnoreCase(".mp3") || extension.equalsIgnoreCase(".ogg")) {
                        intent.setDataAndType(Uri.parse("file://" + fn.getPath()), "audio/*");
                    } else if (extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".3gp")) {
                        intent.setDataAndType(Uri.parse("file://" + fn.getPath()), "video/*");
                    } else if (extension.equalsIgnoreCase(".pdf")) {
                        Log.e("pdf", "" + fn.getPath());
                        intent.setDataAndType(Uri.parse("file://" + fn.getPath()), "application/pdf");
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    JiyoApplication.getContext().startActivity(intent);

                }
            } catch (Exception e) {
                progressDialog.dismiss();
                Log.d("Error....", e.toString());
            }
        }

        /**
         * The base path gets a trailing separator, so "/sdcard/Download" does not accept
         * "/sdcard/DownloadX/a". Canonical paths resolve ".." and links, so
         * "/sdcard/Download/../x" is outside. An IOException counts as outside.
         */
        private boolean isInsideFolder(File base, File target) {
            try {
                String basePath = base.getCanonicalPath() + File.separator;
                return target.getCanonicalPath().startsWith(basePath);
            } catch (IOException e) {
                return false;
            }
        }

    }

    /**
     * Uploads a chat attachment of at most about 4 MB (whole megabytes by integer division) into
     * the user's chat folder in the document service. It then sends a chat message whose body
     * holds the returned file details, and shows that message locally.
     */
    public class ChatUploadDownload {
        InputStream in;
        String chatFolderId;

        // Upload a chat attachment
        public void uploadFile(final String selectedContentPathh, String comments, final Context ctx) {
            Log.e("uploadFile...", "hii" + selectedContentPathh);
            // Keeps a showing pDialog, such as the one compressImage opened, and only creates a
            // new one when none is showing.
            if (pDialog == null) {
                pDialog = new SweetAlertDialog(ChatActivityV2.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("uploading file");
                pDialog.show();
                pDialog.setCancelable(false);
            } else if (!pDialog.isShowing()) {
                pDialog = new SweetAlertDialog(ChatActivityV2.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("uploading file");
                pDialog.show();
                pDialog.setCancelable(false);
            }

            // The folder id comes from preferences. The default text "null" fails Long.parseLong
            // further down and ends as a failed-upload dialog.
            chatFolderId = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("chatFolderId", "null");
            Log.e("folderid in upload..", chatFolderId);

            Session session = SettingsUtil.getSession();

            byte[] data = null;
            String actualDate = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").format(Calendar.getInstance().getTime());
            actualDate = actualDate.replaceAll("\\s", "_");

            JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.e("File  uploaded", result.toString());

                    // Remembers the uploaded path on the activity once the server has accepted the
                    // file.
                    ChatActivityV2.this.selectedContentPathh = selectedContentPathh;

                    try {
                        if (pDialog != null)
                            pDialog.dismiss();
                        Integer fileEntryId = (Integer) result.get("fileEntryId");
                        Log.e("fileEnteryId-", "" + fileEntryId);
                        String fileDownloadURL = result.getString("fileDownloadURL");
                        String extension = "." + result.getString("extension");
                        String title = result.getString("title");
                        String assetURL = result.getString("assetURL");
                        String downloadedStatus = result.getString("downloadedStatus");
                        Log.d("downloadedStatus",""+downloadedStatus);
                        String receiverURL = result.getString("receiverURL");

                        // The inner JSON describes the stored file. It is sent as the message body
                        // string, and createMessage parses it for extension and fileURL on
                        // non-text messages.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("fileURL", fileDownloadURL);
                        jsonObject.put("extension", extension);
                        jsonObject.put("fileTITLE", title);
                        jsonObject.put("fileEntryId", fileEntryId);
                        jsonObject.put("assetURL", assetURL);
                        jsonObject.put("downloadedStatus", downloadedStatus);
                        jsonObject.put("receiverURL", receiverURL);
                        String body = jsonObject.toString();


                        JSONObject jsonBodyVideo = new JSONObject();
                        jsonBodyVideo.put("body", body);
                        jsonBodyVideo.put("action", "chat");
                        jsonBodyVideo.put("consultId", consultId);
                        jsonBodyVideo.put("destAddress", Long.parseLong(callee));
                        jsonBodyVideo.put("sentTime", System.currentTimeMillis());
                        jsonBodyVideo.put("srcAddress", Long.parseLong(sender));

                        // The extension returned by the server picks the content type. For any
                        // other extension nothing is sent and the envelope has no contentType, so
                        // createMessage's lookup fails and no row is added.
                        if (extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".bmp") ||
                                extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".png")
                                ) {
                            jsonBodyVideo.put("contentType", "image");
                            sendMessage(Long.parseLong(sender), Long.parseLong(callee), System.currentTimeMillis(), "image", body, Long.parseLong(consultId), "chat");

                        } else if (extension.equalsIgnoreCase(".m4a") || extension.equalsIgnoreCase(".mp3") || extension.equalsIgnoreCase(".ogg")) {
                            jsonBodyVideo.put("contentType", "audio");
                            sendMessage(Long.parseLong(sender), Long.parseLong(callee), System.currentTimeMillis(), "audio", body, Long.parseLong(consultId), "chat");

                        } else if (extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".3gp") || extension.equalsIgnoreCase(".mov")) {
                            jsonBodyVideo.put("contentType", "video");
                            sendMessage(Long.parseLong(sender), Long.parseLong(callee), System.currentTimeMillis(), "video", body, Long.parseLong(consultId), "chat");

                        } else if (extension.equalsIgnoreCase(".dcm")) {
                            jsonBodyVideo.put("contentType", "dicom");
                            sendMessage(Long.parseLong(sender), Long.parseLong(callee), System.currentTimeMillis(), "dicom", body, Long.parseLong(consultId), "chat");

                        } else if (extension.equalsIgnoreCase(".pdf")) {
                            jsonBodyVideo.put("contentType", "pdf");
                            sendMessage(Long.parseLong(sender), Long.parseLong(callee), System.currentTimeMillis(), "pdf", body, Long.parseLong(consultId), "chat");

                        } else {
                            if (pDialog != null)
                                if (pDialog.isShowing())
                                    pDialog.dismiss();
                        }

                        Log.d("messageBody",jsonBodyVideo.toString());

                        createMessage(jsonBodyVideo, false);
                        chatAdapter.notifyDataSetChanged();
                        mrecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("Errrr__", e.toString());
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.setTitleText("error");
                            pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            pDialog.show();

                        }

                    }
                }
                @Override
                public void onFailure(Exception e) {

                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.setTitleText("failed to upload");
                        pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        pDialog.show();
                    }
                    Log.e("File Not upload ", e.toString());

                }
            };
            session.setCallback(callback);
            DocumentService service = new DocumentService(session);
            try {
                File file = new File(selectedContentPathh);
                data = FileUtils.readFileToByteArray(file);
                Log.e("Data", " " + data.length);

                // Same whole-megabyte rule as for images: for example, 4.9 MB in bytes gives 4,
                // which passes, while 5 MB or more is refused.
                long fileSizeInBytes = file.length();
                // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
                long fileSizeInKB = fileSizeInBytes / 1024;
                // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
                long fileSizeInMB = fileSizeInKB / 1024;

                Log.e("fileSizeInMB", "" + fileSizeInMB);

                if (fileSizeInMB <= 4) {
                    //allow to upload

                    Log.e("dataSIZE", "in MB's");
                    Log.e("dataSIZE", "less then 4MB");

                    JSONArray ja = new JSONArray();
                    for (byte d : data) {
                        ja.put(d);
                    }
                    Log.e("json Lenghth", " " + ja.length());

                    long folderIdLong = Long.parseLong(chatFolderId);

                    // Keeps only the last path segment and replaces spaces and colons with
                    // underscores. For example, "/x/voice note:1.m4a" becomes "voice_note_1.m4a".
                    String chatFileName = selectedContentPathh;
                    int pos = chatFileName.lastIndexOf("/");
                    chatFileName = chatFileName.substring(pos + 1).trim();
                    chatFileName = chatFileName.replaceAll("\\ ", "_");
                    chatFileName = chatFileName.replaceAll(":", "_");

                    Log.e("Alladta", "" + chatFileName + ja.length() + selectedContentPathh + "!!" + comments + "!!" + MimeTypeMap.getFileExtensionFromUrl(selectedContentPathh) + "!!" + actualDate + "!!" + folderIdLong);
                    // MimeTypeMap.getFileExtensionFromUrl takes the extension from the original
                    // path. The bytes go as a JSON array, as in sendPrescreption.
                    service.addFileWithoutMetadataWithUserId(ja, chatFileName, comments, MimeTypeMap.getFileExtensionFromUrl(selectedContentPathh), actualDate, folderIdLong, Long.parseLong(sender));
                    Log.e("onaasje", "after");
                }

                else {
                    // Oversized files swap the progress dialog for an error and are not uploaded.
                    pDialog.dismiss();
                    Log.e("fileSIZE0", "greater then 4MB");
                    pDialog = new SweetAlertDialog(ChatActivityV2.this, SweetAlertDialog.PROGRESS_TYPE);
                    pDialog.setTitleText("Size must be Less then 4MB !");
                    pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    pDialog.show();
                }
            } catch (Exception e) {
                try {
                    Log.e("Exception1", "" + e);


                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.setTitleText("failed to upload");
                        pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        pDialog.show();

                    }

                } catch (Exception e1) {
                    Log.e("exception##", e1.getMessage());
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.setTitleText("failed to upload");
                        pDialog.setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        pDialog.show();
                    }
                    e1.printStackTrace();
                }
            }
        }

    }


    /*
        API
     */

    private void getAppointmentInfo(final String consultID) {

        // Fetches the appointment for the doctor role and copies its details into fields. It then
        // sets the header, the button looks and visibility by package type and stage, clears the
        // list and loads the first chat page. pd stays up until that page arrives; a failure shows
        // a dialog whose OK closes the screen.
        pd = new ProgressDialog(this);
        Log.e("appointmentInfoId", "."+consultID);
        pd.setMessage("loading");
        pd.setCancelable(false);
        pd.show();
        Session session = SettingsUtil.getSession();
        JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {

            @Override
            public void onSuccess(JSONObject result) {

                if (result!=null) {

                    Log.e("appointmentInfo", "." + result.toString());

                    try {

                        // optString returns an empty string for a missing key, so later
                        // equalsIgnoreCase calls on these fields get "" rather than null.
                        orgId = result.optString("organizationId");
                        doctorId = result.optString("doctorId");
                        paymentStatus = result.optString("paymentStatus");
                        callee = result.optString("patientId");
                        purchaseId = result.optString("purchaseId");
                        stage = result.optString("stage");
                        consType = result.optString("packageType");
                        prescriptionUrl = result.optString("fileDownloadURL");
                        reason = result.optString("reason");
                        age = result.optString("patientage");
                        sex = result.optString("patientGender");
                        patientname = result.optString("patientName");
                        String ppicurl = JiyoApplication.checkImageServerName(result.optString("patientImageUrl"));
                        phoneNo = result.optString("patientMobileNumber");
                        prescrptionStatus = result.optString("prescrptionStatus");
                        appointmentIdd = result.optString("appointmentId");
                        fileShareBtn.setVisibility(View.VISIBLE);
                        mEtCompose.setVisibility(View.VISIBLE);

                        if (reason!=null){
                            tvReason.setText(reason);
                        }

                        // Package-type rules come first. Physical visits may hide Start and enable
                        // End once active or prescribed; text hides End; online keeps both
                        // buttons. The stage rules below then set the looks.
                        if (consType != null) {

                            if (!consType.equalsIgnoreCase("online")) {
                                if (consType.equalsIgnoreCase("physical")) {

                                    if (!start_consultation_needed){
                                        btnStart.setVisibility(View.GONE);
                                    }

                                    if (stage.equalsIgnoreCase("Session Active now") || stage.equalsIgnoreCase("Prescription Sent")) {
                                        EndButtonEnabledView();
                                    }

                                } else if (consType.equalsIgnoreCase("text")) {
                                    btnEnd.setVisibility(View.GONE);
                                }
                            }

                            // An active session disables Start. End is disabled too, except for
                            // physical visits, which may end without a prescription.
                            if (stage.equalsIgnoreCase("Session Active now")) {

                                if (!consType.equalsIgnoreCase("physical")) {

                                    EndButtonDisabledView();
                                }

                                StartButtonDisabledView();
                                mEtCompose.setVisibility(View.VISIBLE);

                            } else if (stage.equalsIgnoreCase("Prescription Sent")) {

                                TextView tvCandidateDetailsSectionHeading = (TextView) findViewById(R.id.tvPrecription);
                                tvCandidateDetailsSectionHeading.setText("View Prescription");

                                StartButtonDisabledView();
                                if (consType.equalsIgnoreCase("text")) {
                                    EndButtonDisabledView();
                                } else {

                                    EndButtonEnabledView();
                                }


                            } else if (stage.equalsIgnoreCase("completed")) {
                                TextView tvCandidateDetailsSectionHeading = (TextView) findViewById(R.id.tvPrecription);
                                tvCandidateDetailsSectionHeading.setText("View Prescription");

                                StartButtonDisabledView();
                                EndButtonDisabledView();
                                fileShareBtn.setVisibility(View.GONE);
                                ivPatientDetails.setVisibility(View.GONE);
                                patientMenu.setVisibility(View.GONE);
                                mEtCompose.setVisibility(View.GONE);
                                Animation blinking = new AlphaAnimation(1, 0);
                                blinking.setDuration(1000);
                                blinking.setInterpolator(new LinearInterpolator());
                                blinking.setRepeatCount(Animation.INFINITE);
                                blinking.setRepeatMode(Animation.REVERSE);
                                TextView textView=new TextView(ChatActivityV2.this);
                                textView.setText("Consultation has been completed");
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextSize(18);
                                textView.setPadding(24,24,24,24);
                                textView.setTextColor(getResources().getColor(R.color.white));
                                llmsgBox.setBackgroundColor(getResources().getColor(R.color.mdtp_button_color));
                                llmsgBox.removeAllViews();
                                llmsgBox.addView(textView);
                                textView.startAnimation(blinking);
                           } else if (stage.equalsIgnoreCase("Connected")) {
                                StartButtonEnabledView();
                                PrescriptionButtonDisabledView();
                                EndButtonDisabledView();
                                mEtCompose.setVisibility(View.GONE);
                            } else if (stage.equalsIgnoreCase("Waiting For Prescription")) {
                                StartButtonDisabledView();
                                EndButtonDisabledView();
                            }
                        }

                        // A visible patient menu makes the details icon blink, as it does after
                        // revealPatientMenu.
                        if (patientMenu.getVisibility()== View.VISIBLE){
                            Animation blinking = new AlphaAnimation(1, 0);
                            blinking.setDuration(1000);
                            blinking.setInterpolator(new LinearInterpolator());
                            blinking.setRepeatCount(Animation.INFINITE);
                            blinking.setRepeatMode(Animation.REVERSE);
                            ivPatientDetails.startAnimation(blinking);

                            Log.e("stageBun",""+stage);

                            if (stage.equalsIgnoreCase("completed")){
                                patientMenuOpen=false;
                            }



                        }

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // A new SoftKeyboard helper is created on every reload. While the keyboard
                        // is up, the details icon is hidden and an open patient menu is collapsed.
                        softKeyboard = new SoftKeyboard(mainLayout, imm);

                        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
                            @Override
                            public void onSoftKeyboardHide() {
                                // View changes are posted through runOnUiThread before touching
                                // the details icon.
                                ChatActivityV2.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivPatientDetails.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                            @Override
                            public void onSoftKeyboardShow() {
                                ChatActivityV2.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivPatientDetails.setVisibility(View.GONE);
                                        if (patientMenuOpen){
                                            hidePatientMenu();
                                        }
                                    }
                                });
                            }
                        });

                        tvApptId.setText(consultId);
                        tvPatientName.setText(AppUtils.upperCase(patientname));
                        tvAge.setText(age + " Years");
                       tvSex.setText(AppUtils.upperCase(sex));

                        // The photo is loaded with no memory or disk cache, so a changed patient
                        // picture is fetched fresh on each reload.
                        Glide.with(getApplicationContext()).load(JiyoApplication.checkImageServerName(ppicurl)).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .centerCrop().into(new BitmapImageViewTarget(ivDocPic) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                ivDocPic.setImageBitmap(resource);

                            }
                        });

                        // Clearing before the first page avoids duplicate rows when the info is
                        // reloaded after start, a prescription or a notification.
                        bodyList.clear();
                        getChatDataByConsultId(0, false);

                    } catch (Exception e) {
                        Log.e("exception", e.getMessage());
                        pd.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                pd.dismiss();
                Log.e("exceptioninfo", e.getMessage());
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivityV2.this);
                dialogBuilder.setMessage("Something went wrong");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialogBuilder.show();
            }
        };
        session.setCallback(callback);
        try {
            VisitorderService service = new VisitorderService(session);
            // consultID must be numeric; otherwise the catch dismisses pd and nothing loads.
            service.getAppointmentInfo_2(Long.parseLong(consultID), "doctor");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exception", e.getMessage());
            pd.dismiss();
        }
    }



    /**
     * Returns true when storage writing is granted. Otherwise it starts a request with code 0 and
     * returns false.
     */
    private boolean checkPermission(Context context) {
        Log.e("boondash",ChatActivityV2.this+"/");
        int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Log.d("permoision", "else");
            return true;
        } else {
            ActivityCompat.requestPermissions(mActivity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
            Log.d("permoision", "if");
            return false;
        }
    }

    /**
     * Returns true when drawing over other apps is allowed. Otherwise it shows a non-cancelable
     * prompt and returns false. Request Permission opens the overlay settings for this package
     * with REQUEST_CODE, whose result starts the call if the permission is now granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean checkDrawOverlayPermission() {
        /* check if we already  have permission to draw over other apps */
        Log.v("App", "Package Name: " + getApplicationContext().getPackageName());

        if (!Settings.canDrawOverlays(this)) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("Allow Overlay Permission. This permission is required for audio/video calls");
            dialogBuilder.setPositiveButton("Request Permission", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The buttons dismiss through the alertDialog field, which is assigned before
                    // show, so it refers to this dialog by the time a button is clicked.
                    alertDialog.dismiss();
                    Log.v("App", "Requesting Permission" + Settings.canDrawOverlays(ChatActivityV2.this));
                    // Open the settings screen to grant the draw-over permission
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getApplicationContext().getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog = dialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            return false;

            }else {
            Log.v("App", "We already have permission for it.");
            return true;
        }
    }

    /**
     * Marks both permissions as requested before asking, so later popupPermission calls can tell a
     * first request from a refusal that the system no longer asks about.
     */
    private void requestPermission() {
        PermissionRequests.markRequested(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(ChatActivityV2.this, new String[]
                {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, RequestBothPermissionCode);
    }
    /**
     * Marks storage as requested, then asks with RequestGalleryPermissionCode, whose result
     * resumes the saved menuType.
     */
    private void requestPermissionGalary() {
        PermissionRequests.markRequested(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(ChatActivityV2.this, new String[]
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, RequestGalleryPermissionCode);
    }
    private void requestPermissionAudio() {
        ActivityCompat.requestPermissions(ChatActivityV2.this, new String[]
                {
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE
                }, RequestAudioPermissionCode);
    }
    private void requestPermissionVideo() {
        ActivityCompat.requestPermissions(ChatActivityV2.this, new String[]
                {
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE
                }, RequestVideoPermissionCode);
    }

    /**
     * Results arrive in the order of the requested array: camera then storage for code 1, storage
     * for 2, audio then phone state for 3, and camera, audio, phone state for 4. An empty result
     * array skips every case.
     */
    @Override
    public void onRequestPermissionsResult(int RC, String[] per, int[] PResult) {

        switch (RC) {

            case RequestBothPermissionCode:

                if (PResult.length > 0) {

                    boolean CameraPermission = PResult[0] == PackageManager.PERMISSION_GRANTED;
                    boolean WriteExternalStoragePermission = PResult[1] == PackageManager.PERMISSION_GRANTED;

                    if (CameraPermission && WriteExternalStoragePermission) {

                        Log.e("Permission", "Permission Granted");
                        if (menuType.equalsIgnoreCase("camera")) {
                            captureCameraImage(CAMERA_PHOTO);
                        } else if (menuType.equalsIgnoreCase("prescription")) {
                            captureCameraImage(2);
                        }
                    } else {

                        Log.e("Permission", "Permission Denied");
                    }
                }

                break;

                case RequestGalleryPermissionCode:

                if (PResult.length > 0) {

                    boolean ReadCameraPermission = PResult[0] == PackageManager.PERMISSION_GRANTED;

                    if (ReadCameraPermission) {

                        Log.e("Permission", "Permission Granted");
                        if (menuType.equalsIgnoreCase("audio")) {
                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(Intent.createChooser(intent, "Select Audio"), SELECT_CONTENT);
                        } else if (menuType.equalsIgnoreCase("video")) {
                            Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(Intent.createChooser(intent, "Select Video"), SELECT_CONTENT);
                        } else if (menuType.equalsIgnoreCase("image")) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_CONTENT);
                        } else if (menuType.equalsIgnoreCase("dicom")) {
                            FileChooser fileChooser = new FileChooser(this);
                            fileChooser.setExtension(".dcm");
                            fileChooser.setFileListener(new FileChooser.FileSelectedListener() {
                                @Override
                                public void fileSelected(final File file) {
                                    String path = file.getAbsolutePath().toString();

                                    chatUploadDownload.uploadFile(path, " ", ChatActivityV2.this);
                                    Log.e("file", "" + path);
                                }
                            }).showDialog();
                        }
                    } else {

                        Log.e("Permission", "Permission Denied");
                    }
                }

                break;

                case RequestAudioPermissionCode:

                if (PResult.length > 0) {

                    boolean RecordAudioPermission = PResult[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadPhoneStatePermission = PResult[1] == PackageManager.PERMISSION_GRANTED;

                    if (RecordAudioPermission && ReadPhoneStatePermission) {

                        Log.e("Permission", "Permission Granted");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Log.v("App", "Build Version Greater than or equal to M: " + Build.VERSION_CODES.M);
                            checkDrawOverlayPermission();
                        } else {
                            Log.v("App", "OS Version Less than M");
                        }
                    } else {

                        Log.e("Permission", "Permission Denied");
                    }
                }

                break;

                case RequestVideoPermissionCode:

                if (PResult.length > 0) {

                    boolean CameraPermission = PResult[0] == PackageManager.PERMISSION_GRANTED;
                    boolean RecordAudioPermission = PResult[1] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadPhoneStatePermission = PResult[2] == PackageManager.PERMISSION_GRANTED;

                    if (CameraPermission && RecordAudioPermission && ReadPhoneStatePermission) {

                        Log.e("Permission", "Permission Granted");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Log.v("App", "Build Version Greater than or equal to M: " + Build.VERSION_CODES.M);
                            if (checkDrawOverlayPermission()) {
                                startService(new Intent(this, FloatingVideoCallAgora.class).putExtra("userId", sender).putExtra("receiver", callee).putExtra("consultId", consultId));
                            }
                        } else {
                            Log.v("App", "OS Version Less than M");
                            startService(new Intent(this, FloatingVideoCallAgora.class).putExtra("userId", sender).putExtra("receiver", callee).putExtra("consultId", consultId));
                        }
                    } else {

                        Log.e("Permission", "Permission Denied");
                    }
                }

                break;
        }
    }

    /**
     * Builds one custom dialog for every missing-permission case. From the flags and the saved
     * rationale state, it sets which icons and text to show and whether Continue asks the system
     * or opens app settings. The type string picks which request or settings code follows.
     */
    public void popupPermission(boolean write, boolean camera, boolean record, boolean readPhone, final String type, boolean showExternal, boolean showCamera) {

        _showExternal = showExternal;
        _showCamera = showCamera;
        // shouldShowRequestPermissionRationale is also false for a permission never asked. A
        // permission that PermissionRequests has not marked is therefore treated as askable,
        // instead of sending a first-time user to settings.
        if (!PermissionRequests.wasRequested(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            _showExternal = true;
        }
        if (!PermissionRequests.wasRequested(this, Manifest.permission.CAMERA)) {
            _showCamera = true;
        }

        final Dialog dialog = new Dialog(ChatActivityV2.this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.permission_allow_popup);
        LinearLayout ll_top = (LinearLayout) dialog.findViewById(R.id.ll_top);
        ImageView img_image = (ImageView) dialog.findViewById(R.id.iv_file);
        ImageView img_camera = (ImageView) dialog.findViewById(R.id.iv_plus);
        ImageView iv_audio = (ImageView) dialog.findViewById(R.id.iv_camera);
        TextView tv_permission = (TextView) dialog.findViewById(R.id.tv_text_per);
        TextView btn_notnow = (TextView) dialog.findViewById(R.id.btn_not_now);
        TextView btn_continue = (TextView) dialog.findViewById(R.id.btn_continue);

        // Call rationale is read fresh: CAMERA goes to _showCameraCall, RECORD_AUDIO to
        // _showAudioCall and READ_PHONE_STATE to _showPhoneCall.
        boolean showExternalNew = ActivityCompat.shouldShowRequestPermissionRationale(ChatActivityV2.this, Manifest.permission.CAMERA);
        boolean showCameraNew = ActivityCompat.shouldShowRequestPermissionRationale(ChatActivityV2.this, Manifest.permission.RECORD_AUDIO);
        boolean showAudioNew = ActivityCompat.shouldShowRequestPermissionRationale(ChatActivityV2.this, Manifest.permission.READ_PHONE_STATE);

        _showCameraCall=showExternalNew;
        _showAudioCall=showCameraNew;
        _showPhoneCall=showAudioNew;


        // In the attachment flow a false first slot marks CAMERA as missing and a false second
        // slot marks storage. For example, (true, false) from a gallery pick reaches the file-only
        // branch.
        if (!checkTypeCall) {
            if (!write && !camera) {
                img_image.setVisibility(View.VISIBLE);
                img_camera.setVisibility(View.VISIBLE);
                iv_audio.setVisibility(View.VISIBLE);

                // With both missing and neither askable, Continue becomes SETTINGS; if either can
                // still be asked, the system request is used.
                if (!_showExternal && !_showCamera) {
                    btn_continue.setText("SETTINGS");
                    tv_permission.setText(getString(R.string.string_permission_both));
                } else {
                    tv_permission.setText(getString(R.string.string_both));
                }

            } else if (!write) {
                img_image.setVisibility(View.GONE);
                img_camera.setVisibility(View.GONE);
                iv_audio.setVisibility(View.VISIBLE);

                // Storage is not part of this case, so its flag is forced true and the camera flag
                // alone decides between asking and settings.
                _showExternal = true;
                if (!_showCamera) {
                    btn_continue.setText("SETTINGS");
                    tv_permission.setText(getString(R.string.string_permission_camera));
                } else {
                    tv_permission.setText(getString(R.string.string_camera));
                }

            } else if (!camera) {
                img_image.setVisibility(View.VISIBLE);
                img_camera.setVisibility(View.GONE);
                iv_audio.setVisibility(View.GONE);

                _showCamera = true;
                if (!_showExternal) {
                    btn_continue.setText("SETTINGS");
                    tv_permission.setText(getString(R.string.string_permission_file));
                } else {
                    tv_permission.setText(getString(R.string.string_file));
                }
            }
        }else {
            // The top icon row is hidden for call prompts, and only the explanation text changes
            // per case.
            ll_top.setVisibility(View.GONE);

            if (type.equalsIgnoreCase("audio")) {
                if (!record && !readPhone) {
                    if (_showAudioCall && _showPhoneCall){
                        tv_permission.setText(getResources().getString(R.string.permission_audio_phone_1));
                    }else {
                        btn_continue.setText("SETTINGS");
                        tv_permission.setText(getResources().getString(R.string.permission_audio_phone));
                    }
                } else if (!record) {
                    _showPhoneCall =true;
                    if (!_showAudioCall){
                        btn_continue.setText("SETTINGS");
                        tv_permission.setText(getResources().getString(R.string.permission_audio));
                    }else {
                        tv_permission.setText(getResources().getString(R.string.permission_audio_1));
                    }
                } else if (!readPhone) {
                    _showAudioCall =true;
                    if (!_showPhoneCall){
                        btn_continue.setText("SETTINGS");
                        tv_permission.setText(getResources().getString(R.string.permission_phone));
                    }else {
                        tv_permission.setText(getResources().getString(R.string.permission_phone_1));
                    }
                }
            } else if (type.equalsIgnoreCase("video")) {
                // For video, the first, third and fourth slots stand for camera, audio and phone
                // state. For example, (false, true, true, false) skips the first three branches
                // and reaches the camera-and-phone case.
                if (!write && !record && !readPhone) {
                    if (_showCameraCall && _showAudioCall && _showPhoneCall){
                        tv_permission.setText(getResources().getString(R.string.permission_photo_audio_phone_1));
                    }else {
                        btn_continue.setText("SETTINGS");
                        tv_permission.setText(getResources().getString(R.string.permission_photo_audio_phone));
                    }
                } else if (!write && !record) {
                    // Each branch forces the flags of already granted permissions to true, so only
                    // the missing ones decide between asking and settings.
                    _showPhoneCall =true;
                    if (!_showCameraCall && !_showAudioCall){
                        btn_continue.setText("SETTINGS");
                        tv_permission.setText(getResources().getString(R.string.permission_photo_audio));
                    }else {
                        tv_permission.setText(getResources().getString(R.string.permission_photo_audio_1));
                    }
                } else if (!record && !readPhone) {
                    _showCameraCall =true;
                    if (!_showAudioCall && !_showPhoneCall){
                        btn_continue.setText("SETTINGS");
                        tv_permission.setText(getResources().getString(R.string.permission_audio_phone));
                    }else {
                        tv_permission.setText(getResources().getString(R.string.permission_audio_phone_1));
                    }
                } else if (!write && !readPhone) {
                    _showAudioCall =true;
                    if (!_showCameraCall && !_showPhoneCall){
                        btn_continue.setText("SETTINGS");
                        tv_permission.setText(getResources().getString(R.string.permission_photo_phone));
                    }else {
                        tv_permission.setText(getResources().getString(R.string.permission_photo_phone_1));
                    }
                } else if (!write) {
                    _showAudioCall =true;
                    _showPhoneCall =true;
                    if (!_showCameraCall){
                        btn_continue.setText("SETTINGS");
                        tv_permission.setText(getResources().getString(R.string.permission_photo));
                    }else {
                        tv_permission.setText(getResources().getString(R.string.permission_photo_1));
                    }
                } else if (!record) {
                    _showCameraCall =true;
                    _showPhoneCall =true;
                    if (!_showAudioCall){
                        btn_continue.setText("SETTINGS");
                        tv_permission.setText(getResources().getString(R.string.permission_audio));
                    }else {
                        tv_permission.setText(getResources().getString(R.string.permission_audio_1));
                    }
                } else if (!readPhone) {
                    _showCameraCall =true;
                    _showAudioCall =true;
                    if (!_showPhoneCall){
                        btn_continue.setText("SETTINGS");
                        tv_permission.setText(getResources().getString(R.string.permission_phone));
                    }else {
                        tv_permission.setText(getResources().getString(R.string.permission_phone_1));
                    }
                }
            }
        }

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Camera prompts ask the system only when both storage and camera may still be
                // asked. Otherwise they open app settings with 200, whose result rechecks and
                // resumes.
                if (type.equalsIgnoreCase("camera")) {
                    if (_showExternal && _showCamera) {
                        requestPermission();
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 200);
                    }

                } else if (type.equalsIgnoreCase("gallery")) {
                    if (!_showExternal) {

                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 300);
                    } else {
                        requestPermissionGalary();
                    }
                } else if (type.equalsIgnoreCase("audio")) {
                    if (_showAudioCall && _showPhoneCall){
                        requestPermissionAudio();
                    }else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 400);
                    }
                } else if (type.equalsIgnoreCase("video")) {
                    if (_showAudioCall && _showPhoneCall && _showCameraCall){
                        requestPermissionVideo();
                    }else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 500);
                    }
                }
            }
        });
        btn_notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    //api
    public void getChatDataByConsultId(int index, final boolean scroll) {
        try {
            // count is index plus 25. For example, index 0 asks for 0 to 25 and index 25 asks for
            // 25 to 50.
            final int count = index + 25;

            Call<ResponseBody> call = ApiClient.getClientAuthentication().create(ApiInterface.class).getChatDataByConsultId(Long.parseLong(consultId), index, count);

            // The request line, headers and any body are logged before sending; a body is copied
            // into a buffer only for this log.
            Request request = call.request();
            try {
                final Request copy = request;
                final Buffer buffer = new Buffer();
                String str = copy.toString() + "headers: " + copy.headers() + "\n";
                if (copy.body() != null) {
                    copy.body().writeTo(buffer);
                    str = str + "Body : " + buffer.readString(Charset.defaultCharset());
                }
                Log.e("data--", str);
            } catch (IOException e) {
                e.printStackTrace();
            }
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        // Each returned message is inserted at the front, so the array's last
                        // element ends up at the top. When paging, the view scrolls to row length
                        // minus one, which is the row directly above the messages shown before.
                        String strResponse = response.body().string();
                        Log.d("strResponse", strResponse);
                        JSONArray jsonArray = new JSONArray(strResponse);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            createMessage(jsonArray.getJSONObject(i), true);
                        }
                        chatAdapter.notifyDataSetChanged();
                        if (scroll) {
                            Log.e("isRefresh", "" + jsonArray.length());
                            mrecyclerView.scrollToPosition(jsonArray.length() - 1);
                        }

                        // The refresh spinner and pd are cleared on every outcome, including the
                        // first load that getAppointmentInfo started.
                        swipeRefreshLayout.setRefreshing(false);
                        if (pd != null)
                            pd.dismiss();
                    } catch (Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace(); if (pd != null)
                            pd.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("exception", t.toString());
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(activity, t.toString(), Toast.LENGTH_SHORT).show();
                    if (pd != null)
                        pd.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exception", e.getMessage());
            if (pd != null)
                pd.dismiss();
        }
    }

    /**
     * Posts one message through the authenticated Retrofit client. The consultId here is the
     * parameter, not the static field, and the body is either plain text or the file JSON built by
     * uploadFile.
     */
    public void sendMessage(long senderUserId, long receiverUserId, long sentTime, String contentType, String body, long consultId, String action) {

        try {

            Call<ResponseBody> call = ApiClient.getClientAuthentication().create(ApiInterface.class).sendMessage(senderUserId, receiverUserId, sentTime, contentType, body, consultId, action);

            Request request = call.request();
            try {
                final Request copy = request;
                final Buffer buffer = new Buffer();
                String str = copy.toString() + "headers: " + copy.headers() + "\n";
                if (copy.body() != null) {
                    copy.body().writeTo(buffer);
                    str = str + "Body : " + buffer.readString(Charset.defaultCharset());
                }
                Log.e("data--", str);
            } catch (IOException e) {
                e.printStackTrace();
            }
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String strResponse = response.body().string();
                        Log.d("strResponse", "" + strResponse);
                        // A successful HTTP reply whose text contains "exception" counts as a
                        // failure. Like a network failure, it removes the newest own message that
                        // was shown before sending.
                        if (strResponse.contains("exception")) {
                            deleteLastSentChat();
                            Toast.makeText(ChatActivityV2.this, "send to fail message", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("exception", t.toString());
                    deleteLastSentChat();
                    Toast.makeText(activity, "failed to send message", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exception", e.getMessage());
        }
    }

    /**
     * Turns a message envelope into a ChatMessage. The time is formatted at a fixed GMT+05:30, own
     * messages are recognised by srcAddress equal to sender, text bodies are kept as text, and
     * other bodies are parsed for extension and fileURL. A missing key drops the message without
     * showing anything.
     */
    public void createMessage(JSONObject bodyOjb, boolean byScroll) {

        try {
            SimpleDateFormat FORMATTER = new SimpleDateFormat("EEE dd MMM, hh:mm a");
            FORMATTER.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
            ChatMessage chatMessages = new ChatMessage();
            String body = bodyOjb.getString("body");
            String contentType = bodyOjb.getString("contentType");
            long sentTime = bodyOjb.getLong("sentTime");
            String srcAddress = bodyOjb.getString("srcAddress");

            chatMessages.setDateTime(FORMATTER.format(sentTime));
            chatMessages.setContentType(contentType);
            // srcAddress is read with getString, so a numeric value is compared by its decimal
            // text with sender.
            if (srcAddress.equals(sender)) {
                chatMessages.setUserType(ChatUserType.SELF);
            } else {
                chatMessages.setUserType(ChatUserType.OTHER);
            }
            if (contentType.equals("text")) {
                chatMessages.setMessageText(body);
            } else {
                JSONObject file = new JSONObject(bodyOjb.getString("body"));
                chatMessages.setExtension(file.getString("extension"));
                chatMessages.setFileUrl(file.getString("fileURL"));
            }
            // History pages insert at the front; live, sent and uploaded messages append at the
            // end.
            if (byScroll) {
                bodyList.add(0, chatMessages);
            } else {
                bodyList.add(chatMessages);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Removes the own message with the highest index in the list and notifies the adapter of that
     * single removal.
     */
    private void deleteLastSentChat() {
        int remove = 0;
        for (int i = 0; i < bodyList.size(); i++) {
            if (bodyList.get(i).getUserType() == ChatUserType.SELF)
                remove = i;
        }
        bodyList.remove(remove);
        chatAdapter.notifyItemRemoved(remove);
    }
}
