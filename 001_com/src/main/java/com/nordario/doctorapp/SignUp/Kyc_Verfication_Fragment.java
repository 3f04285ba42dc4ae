/*
 * Runs the document step of a doctor's sign-up inside a paged activity: it shows thumbnails of
 * documents titled "IDPROOF" and "REGDOC", lets the user add one by camera or gallery after
 * permission checks, and completes registration on Verify. onResume starts a background task;
 * getKycFolderId stores the first folder id and starts a document task, and displayChildDocuments
 * fills the image views. Verify runs verifyDoctor, then getParentFolderId and getFolderIds, which
 * save folder ids and leave for the home or community screen. Each service call sets its callback
 * on the SettingsUtil session first, and callbacks dismiss the shared static spinner.
 */
package com.nordario.doctorapp.SignUp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nordario.common.sip.GetFilePath;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.panelmodule.ui.MyCommunityProfile;
import com.nordario.liferay.model.ChildDocumentList_Info;
import com.nordario.liferay.model.KycFolder;
import com.nordario.liferay.task.Document_Fragment_AsyncTask;
import com.nordario.liferay.task.KycFolderId_Fragment_AsyncTask;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.wcms.ws.document.document.DocumentService;
import com.kx.wcms.ws.profile.v6203.userregistration.UserregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.nordario.Utils.PermissionRequests;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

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

import rx.Subscription;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Needs a host activity that implements ViewPagerListener, which onAttach checks. The
 * AllExceptionHandle methods at the end show network, SSL, timeout and server messages as
 * snackbars on rootView; security messages produce no visible output.
 */
public class Kyc_Verfication_Fragment extends Fragment implements ExceptionHandlingUtil.AllExceptionHandle{

    /**
     * The upload success callbacks in popup and popup1 set these to true for "IDPROOF" and
     * "REGDOC". Because they are static, every instance of this fragment shares them, and they
     * outlive the instance that set them.
     */
    public static boolean chkOne = false, chkTwo = false;

    public Kyc_Verfication_Fragment() {
        // Required empty public constructor
    }

    private ViewPagerListener pageChangeListener;
    /**
     * docId is the stored "userId" preference, with "novalue" as the default; that default makes
     * Long.parseLong in verifyDoctor throw, and the exception is caught there. selectedPath starts
     * as an empty string rather than null, so the null check in the upload dialogs passes even
     * before a file is chosen. title holds the document title last chosen in selectFileOptions or
     * uploaded through a dialog.
     */
    String descriptionData, title, selectedPath = "", folderName, docId, fileExtension = null;
    InputStream in;
    /**
     * Read from the "LIFERAYSERVER" preference in onCreateView and copied to the "server"
     * preference once verification succeeds.
     */
    public String lifrayServer;

    View rootView;
    /**
     * The upload target folder, also sent to KYC_SelectImageFile as the "childFolderId" string
     * extra. It is static, so it keeps the last value getKycFolderId set on any instance. Until
     * then it is 0, and that is what the launch paths send if the user picks a source before the
     * folder lookup finishes.
     */
    public static long childFolderId;
    /**
     * Stays -1 until getParentFolderId finds a parent folder named exactly "DoctorDocument".
     */
    long documentFolderId = -1;
    /**
     * Request code for the file chooser. It is kept apart from 200 and 300, which onActivityResult
     * treats as returns from the app settings screen.
     */
    static final int SELECT_CONTENT = 1;
    Button kyc_back, verify, retryButton;
    Bitmap bitmap;
    /**
     * For each slot, the title of the document whose thumbnail was last displayed. Only
     * displayChildDocuments sets them.
     */
    String strChkIDPROOF, strchkREGNO;
    ImageView img_aadhaar, img_RegNo;

    /**
     * The full thumbnail address of the last successful upload: the server from SettingsUtil
     * followed by the "thumbnailURL" field of the upload result.
     */
    String imageURL;

    TextView showMsg;
    AlertDialog.Builder dialog;
    /**
     * Static, so updateView reaches the layout inflated by the most recent onCreateView of any
     * instance.
     */
    public static View exception_layout;

    Button btn_proof1, btn_proof2;

    /**
     * The shared spinner. onCreateView, the Verify click and both upload dialogs each store a new
     * ProgressDialog here. Every callback dismisses whichever instance the field holds when that
     * callback runs.
     */
    static ProgressDialog progress;

    EditText path;

    private Subscription subscription;
    private SweetAlertDialog sweetAlertDialog1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            pageChangeListener = (ViewPagerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ViewPagerListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.kyc_verfication, container, false);
        // The default "novalue" marks a missing user id; verifyDoctor shows what follows from it.
        docId = PreferenceManager.getDefaultSharedPreferences(
                getActivity()).getString("userId", "novalue");


        path = new EditText(getActivity());
        lifrayServer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("LIFERAYSERVER", "");
       exception_layout = rootView.findViewById(R.id.exceptionlayout);
        retryButton = (Button) rootView.findViewById(R.id.retryButton);
        showMsg = (TextView) rootView.findViewById(R.id.showMsg);

        img_aadhaar = (ImageView) rootView.findViewById(R.id.img_aadhaar);
        img_RegNo = (ImageView) rootView.findViewById(R.id.img_RegNo);

        // Shown as soon as the view is created, and it cannot be cancelled by the back key or an
        // outside touch. It stays up until the folder or document lookup finishes or fails, or
        // until the user presses Cancel.
        progress = new ProgressDialog(getActivity());
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Loading.....");
        progress.setCancelable(false);
        progress.setIndeterminate(true);
        // add a button
        progress.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                progress.dismiss();

            }
        });
        progress.show();


        btn_proof1 = (Button) rootView.findViewById(R.id.btn_id_proof1);
        btn_proof1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both proof buttons lead to selectFileOptions. The title passed here is the one
                // displayChildDocuments matches on and the one sent to KYC_SelectImageFile.
                selectFileOptions("IDPROOF");

            }
        });

        btn_proof2 = (Button) rootView.findViewById(R.id.btn_id_proof2);
        btn_proof2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                selectFileOptions("REGDOC");


            }
        });


        kyc_back = (Button) rootView.findViewById(R.id.kyc_back);
        kyc_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the spinner first so it does not outlive this page, hides the keyboard
                // if it is taking input, then moves the pager to page 1.
                progress.dismiss();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isAcceptingText()) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                }

                pageChangeListener.changePage(1);
            }
        });

        verify = (Button) rootView.findViewById(R.id.verify);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh spinner goes into the shared field, so the verifyDoctor callbacks, which
                // dismiss progress, close this one.
                progress = new ProgressDialog(getActivity());
                progress.setMessage("Loading...");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setCancelable(false);
                progress.setIndeterminate(true);
                progress.show();

               verifyDoctor();
            }
        });

        return rootView;
    }

    /**
     * Asks the user registration service to verify the profile for docId. On success it saves the
     * server preference and shows a welcome dialog; that dialog's OK button starts
     * getParentFolderId and registers the FCM token. On failure the exception goes through
     * ExceptionHandlingUtil and the spinner is dismissed.
     */
    void verifyDoctor() {

        JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject object) {

                Log.e("Suces",object.toString());
                String firstName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("firstName", "");
                String userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "");
                // SettingsUtil is initialised with the activity before the folder calls that
                // follow, which take their session from SettingsUtil.getSession.
                SettingsUtil.init(getActivity());

                // commit writes synchronously, so the value is stored before the welcome dialog
                // appears.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().
                        putString("server", lifrayServer)
                        .commit();
                progress.dismiss();
                // Not cancelable, so the user can move on only through the OK button.
                final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                sweetAlertDialog.setTitleText(getResources().getString(R.string.welcome_message));
                sweetAlertDialog.setContentText(getResources().getString(R.string.welcome_message_1));
                sweetAlertDialog.setCustomImage(R.drawable.logo_small);
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setConfirmText("ok");
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // The spinner is shown again for the folder lookups that follow.
                        // getParentFolderId and getFolderIds dismiss it on failure, and
                        // getFolderIds also dismisses it while processing its result.
                        progress.show();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isAcceptingText()) {
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                        }

                        // Starts the asynchronous chain that ends by navigating away from this
                        // screen. The token registration below does not wait for it.
                        getParentFolderId();
                        try {
                            // Token registration is skipped when no user id is stored. Any
                            // exception here is logged, and the welcome dialog still closes.
                            String token = FirebaseInstanceId.getInstance().getToken();
                            Log.d("Refreshed token: ", "" + token);
                            String userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "");
                            if (!userId.equalsIgnoreCase("")) {
                                setFcmToken(userId, token);
                            }
                        } catch (Exception e) {
                            Log.e("exception", e.getMessage());
                        }
                        dialog.dismiss();
                    }
                });
                sweetAlertDialog.show();


            }

            @Override
            public void onFailure(Exception e) {
                Log.e("Faliure_Exc",e.toString());
                // Passes the exception to ExceptionHandlingUtil, with this fragment as the
                // AllExceptionHandle receiver.
                new ExceptionHandlingUtil().set_AllExceptionHandle(Kyc_Verfication_Fragment.this, e);
                // matches treats "true" as a regular expression with no special characters, so
                // this is an exact, case-sensitive comparison with "true". When it matches, a
                // toast shows the message; otherwise the stack trace is printed.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(
                            JiyoApplication.getContext(),
                            e.getMessage(), Toast.LENGTH_LONG).show();
                }else
                e.printStackTrace();
                progress.dismiss();
            }
        };
        // The callback is set before the service call because the service returns its result
        // through the session's callback.
        Session session = SettingsUtil.getSession();


        session.setCallback(callback);
        UserregistrationService userregistrationService = new UserregistrationService(session);
        try {
            // If docId is "novalue" or any other non-numeric text, parseLong throws
            // NumberFormatException; the catch below dismisses the spinner and reports the error.
            userregistrationService.verifyDoctorProfileCreation(Long.parseLong(docId));
        } catch (Exception e) {
            progress.dismiss();
            new ExceptionHandlingUtil().set_AllExceptionHandle(this, e);
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                Toast.makeText(
                        JiyoApplication.getContext(),
                        e.getMessage(), Toast.LENGTH_LONG).show();
            }else
            e.printStackTrace();
            Log.e("VerfiyExc",e.toString());
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so returning to this page reloads the folder
        // and the thumbnails.
        KycFolderId_Fragment_AsyncTask asyncTask = new KycFolderId_Fragment_AsyncTask(this);
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds an upload dialog around a file chooser. Select File Path opens the system chooser,
     * and the chosen path reaches selectedPath in onActivityResult. OK uploads the whole file to
     * childFolderId under titleData. On success it records the upload in title, imageURL and the
     * static flags.
     */
    public void popup(final String titleData) {
        dialog = new AlertDialog.Builder(getActivity());
        LinearLayout lila1 = new LinearLayout(getActivity());
        lila1.setOrientation(LinearLayout.VERTICAL);
        dialog.setTitle("Add Image");

        dialog.setCancelable(false);
        final TextView tvFileName = new TextView(getActivity());
        lila1.addView(tvFileName);
        final Button btn_selectPath = new Button(getActivity());
        btn_selectPath.setText("Select File Path");
        lila1.addView(btn_selectPath);
        btn_selectPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Accepts any MIME type; CATEGORY_OPENABLE limits the chooser to content that can
                // be opened as a stream.
                intent.setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                        .setAction(Intent.ACTION_GET_CONTENT);

                Intent intentContent = Intent.createChooser(intent,
                        "Select content");
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with SELECT_CONTENT.
                startActivityForResult(intentContent, SELECT_CONTENT);

            }
        });

        dialog.setView(lila1);
        try {
            dialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // This branch is also taken when no file was picked, because
                            // selectedPath starts as an empty string.
                            if (selectedPath != null) {
                                progress = new ProgressDialog(getActivity());
                                progress.setMessage("File Uploading....");
                                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progress.setCancelable(false);
                                progress.setIndeterminate(true);
                                progress.show();
                                byte[] bytes = null;

                                Session session = SettingsUtil.getSession();
                                // Setting the callback
                                session.setCallback(new JSONObjectAsyncTaskCallback() {
                                    @Override
                                    public void onFailure(Exception exception) {
                                        Log.e("one", "faliureo");
                                        exception.printStackTrace();
                                        progress.dismiss();
                                        Log.e("exc", exception.toString());
                                        Toast.makeText(getActivity(), "Could not upload file please try again", Toast.LENGTH_LONG).show();

                                    }

                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        try {

                                            Log.e("GetFile", result.toString());
                                            Log.e("thumbnailURL", result.getString("thumbnailURL"));

                                            title=titleData;
                                           imageURL = SettingsUtil.getServer() + result.getString("thumbnailURL");
                                            progress.dismiss();
                                            // These two checks are independent and case-sensitive,
                                            // unlike the case-insensitive matching in
                                            // displayChildDocuments.
                                            if (titleData.equals("IDPROOF")) {

                                                chkOne = true;

                                            }
                                            if (titleData.equals("REGDOC")) {

                                                chkTwo = true;

                                            }

                                            Toast.makeText(getActivity(), "File uploaded successFully", Toast.LENGTH_LONG).show();

                                        } catch (Exception e) {
                                            Log.e("Error", e.toString());

                                        }

                                    }

                                });
                                DocumentService documentService = new DocumentService(session);
                                try {
                                    File file = new File(selectedPath);
                                    btn_selectPath.setText(selectedPath);
                                    // Reads the whole file into memory. If reading fails, for
                                    // example while selectedPath is still empty, bytes stays null.
                                    bytes = org.apache.commons.io.FileUtils.readFileToByteArray(file);
                                } catch (Exception e) {
                                    Log.e("Exception", "" + e);
                                }
                                try {
                                    // Each byte becomes a JSON number in Java's signed range, so
                                    // 0xFF is sent as -1 and 0x41 as 65, and the array has one
                                    // element per file byte. If bytes is still null, the loop
                                    // throws and the catch below dismisses the dialog.
                                    JSONArray jsonArray = new JSONArray();
                                    for (int i = 0; i < bytes.length; i++) {
                                        jsonArray.put(bytes[i]);
                                    }

                                    String currentDate = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss").format(Calendar.getInstance().getTime());

                                    // Takes the text after the last dot of the path's final
                                    // segment; for example, "/docs/scan.pdf" gives "pdf".
                                    String extension = MimeTypeMap.getFileExtensionFromUrl(selectedPath);
                                    // Passes the byte array, the full path, a single space, the
                                    // extension, titleData as the title and the target folder. The
                                    // reply arrives in the session callback set above.
                                    documentService.addFileWithoutMetadata_1(jsonArray, selectedPath, " ",
                                            extension, titleData, childFolderId);

                                } catch (Exception e) {
                                    dialog.dismiss();
                                    e.printStackTrace();
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
        } catch (Exception ee) {
            Toast.makeText(getActivity(), "Select at least one file", Toast.LENGTH_SHORT).show();
        }

        dialog.show();
    }

    /**
     * Handles three kinds of return. Codes 200 and 300 come back from the app settings screen
     * opened by popupPermission; SELECT_CONTENT comes back from the file chooser. For 200 and 300
     * the result code is ignored, and the permissions are read again instead, since the user may
     * or may not have changed them there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {
            // The camera route needs both storage and camera to be granted now. If either is still
            // missing, nothing happens and the user stays on this page.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(getActivity(), KYC_SelectImageFile.class);
                String childFolderIdText = String.valueOf(childFolderId);
                Log.e("ChildFolderId", " " + childFolderIdText);
                i.putExtra("childFolderId", childFolderIdText);
                i.putExtra("fileFrom", "Camera");
                i.putExtra("title", title);
                startActivity(i);
                // The host activity is finished after KYC_SelectImageFile is launched, so this
                // sign-up page is not left behind it on the back stack.
                getActivity().finish();
            }
        } else if (requestCode == 300) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(getActivity(), KYC_SelectImageFile.class);
                String childFolderIdText = String.valueOf(childFolderId);
                Log.e("ChildFolderId", " " + childFolderIdText);
                i.putExtra("childFolderId", childFolderIdText);
                i.putExtra("fileFrom", "Gallery");
                i.putExtra("title", title);
                startActivity(i);
                getActivity().finish();
            }
        } else {
            // getActivity().RESULT_OK is the static Activity constant -1. A cancelled chooser
            // returns RESULT_CANCELED and leaves selectedPath unchanged.
            if (getActivity().RESULT_OK == resultCode) {

                if (requestCode == SELECT_CONTENT) {
                    Uri fileUri = data.getData();
                    // Turns the content Uri into a file system path for the upload step.
                    selectedPath = GetFilePath.getPath(getActivity(), fileUri);
                    // The extension is the text after the last dot, or an empty string when the
                    // name has none; for example, "id.jpeg" gives "jpeg".
                    fileExtension = FilenameUtils.getExtension(selectedPath);
                    Log.e("File Extensin", fileExtension);
                }
            }
        }


    }

    /**
     * Uses only the first folder's id and ignores any other entries. An empty list or a
     * non-numeric id throws; the catch dismisses the spinner, the document task is not started,
     * and childFolderId keeps its previous value.
     */
    public void getKycFolderId(ArrayList<KycFolder> kycFolderList) {

        try {

            childFolderId = Long.parseLong(kycFolderList.get(0).get_kyc());

            // Started only after childFolderId has been set from the folder list.
            Document_Fragment_AsyncTask asyncTask = new Document_Fragment_AsyncTask(this);
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Exception e) {
            progress.dismiss();
            Log.e("Exception", e.toString());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Looks at no more than the first two entries: entry 0 for any non-empty list, and entry 1
     * only when the list has exactly two. Each entry titled IDPROOF or REGDOC, in any letter case,
     * loads its thumbnail into the matching image view. For example, [regdoc, IDPROOF] fills
     * img_RegNo and then img_aadhaar, while a three-entry list shows only entry 0 and then
     * dismisses the spinner.
     */
    public void displayChildDocuments(ArrayList<ChildDocumentList_Info> list) {

        try {
            Log.e("kyc_data", " " + list.size());
            if (list.size() != 0) {

                // A null title passes this test and then throws at equalsIgnoreCase; the outer
                // catch dismisses the spinner and logs the error.
                if (list.get(0).gettitle() != null || list.get(0).gettitle() != "null" || !list.get(0).gettitle().equalsIgnoreCase("NULL")) {

                    if (list.get(0).gettitle().equalsIgnoreCase("IDPROOF") || list.get(0).gettitle().equalsIgnoreCase("REGDOC")) {

                        Log.d("Data********", list.get(0).gettitle() + "thumbnail" + list.get(0).getthumbnailUrl());
                        if (list.get(0).gettitle().equalsIgnoreCase("IDPROOF")) {

                            strChkIDPROOF = list.get(0).gettitle();
                            // The address is the server from SettingsUtil followed by the entry's
                            // relative thumbnail URL. thumbnail(0.5f) first shows a
                            // half-resolution version of the same image, then cross-fades to the
                            // full one.
                            Glide.with(getActivity()).load(SettingsUtil.getServer() + list.get(0).getthumbnailUrl()).thumbnail(0.5f).crossFade().into(img_aadhaar);
                            progress.dismiss();

                        } else if (list.get(0).gettitle().equalsIgnoreCase("REGDOC")) {
                            strchkREGNO = list.get(0).gettitle();
                            Glide.with(getActivity()).load(SettingsUtil.getServer() + list.get(0).getthumbnailUrl()).thumbnail(0.5f).crossFade().into(img_RegNo);
                            progress.dismiss();
                        }

                    }
                    // Exactly two entries: the second is handled below. Any other size, including
                    // lists longer than two, dismisses the spinner in the else branch.
                    if (list.size() == 2) {

                        if (list.get(1).gettitle() != null || list.get(1).gettitle() != "null" || !list.get(1).gettitle().equalsIgnoreCase("NULL")) {
                            if (list.get(1).gettitle().equalsIgnoreCase("IDPROOF") || list.get(1).gettitle().equalsIgnoreCase("REGDOC")) {

                                Log.d("Data********", list.get(1).gettitle() + "thumbnail" + list.get(1).getthumbnailUrl());
                                if (list.get(1).gettitle().equalsIgnoreCase("IDPROOF")) {

                                    strChkIDPROOF = list.get(1).gettitle();
                                    // DiskCacheStrategy.ALL keeps both the downloaded source and
                                    // the resized result on disk, so the reload on the next resume
                                    // can be served from the cache.
                                    Glide.with(getActivity()).load(SettingsUtil.getServer() + list.get(1).getthumbnailUrl()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(img_aadhaar);
                                    progress.dismiss();

                                } else {

                                    strchkREGNO = list.get(1).gettitle();
                                    Glide.with(getActivity()).load(SettingsUtil.getServer() + list.get(1).getthumbnailUrl()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(img_RegNo);
                                    progress.dismiss();
                                }


                            }
                        }


                    } else {
                        progress.dismiss();
                    }
                }
            } else {
                progress.dismiss();
            }
        } catch (Exception e) {
            progress.dismiss();
            Log.e("Exception___kyc", e.toString());
        }


    }

    /**
     * Opens the camera or gallery chooser for the given document title. The title is stored first
     * because the permission callbacks launch KYC_SelectImageFile with the title field, not with
     * this parameter. The two rationale flags are read once, when the chooser opens, and passed to
     * popupPermission unchanged.
     */
    void selectFileOptions(final String title) {
        this.title = title;
        // These locals have the same names as the fields declared near popupPermission; inside
        // this method and its click handlers, the locals are the ones used.
        boolean _showExternal = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                WRITE_EXTERNAL_STORAGE);
        boolean _showCamera = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.CAMERA);

        // A plain dialog with the two choices. It is dismissed when a source is launched and stays
        // open underneath when a permission dialog is shown.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setTitle("Select Image");

        LinearLayout camera = (LinearLayout) dialog.findViewById(R.id.img_camera);

        LinearLayout gallery_icon = (LinearLayout) dialog.findViewById(R.id.img_gallery);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picks the popupPermission variant by which permissions are missing. Both missing
                // passes (false, false), only storage missing passes (true, false), and only the
                // camera missing passes (false, true). With both granted, the picker opens
                // straight away.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    popupPermission(false, false, "camera", _showExternal, _showCamera);
                } else if (ContextCompat.checkSelfPermission(getActivity(),
                        WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    popupPermission(true, false, "camera", _showExternal, _showCamera);
                } else if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    popupPermission(false, true, "camera", _showExternal, _showCamera);
                } else {
                    Intent i = new Intent(getActivity(), KYC_SelectImageFile.class);
                    String data = String.valueOf(childFolderId);
                    Log.e("ChildFolderId", " " + data);
                    i.putExtra("childFolderId", data);
                    i.putExtra("fileFrom", "Camera");
                    i.putExtra("title", title);
                    startActivity(i);
                    dialog.dismiss();
                    // The chooser dialog is dismissed before the host activity finishes, so it is
                    // not left attached to a closing window.
                    getActivity().finish();
                }

            }
        });


        gallery_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The gallery route needs only storage, and (true, false) selects the storage-only
                // variant of popupPermission.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    popupPermission(true, false, "gallery", _showExternal, _showCamera);
                } else {
                    Intent i = new Intent(getActivity(), KYC_SelectImageFile.class);
                    Log.e("ChildFolderId", " " + String.valueOf(childFolderId));
                    i.putExtra("childFolderId", String.valueOf(childFolderId));
                    i.putExtra("fileFrom", "Gallery");
                    i.putExtra("title", title);
                    startActivity(i);
                    dialog.dismiss();
                    getActivity().finish();
                }
            }
        });

        dialog.show();


    }


    /**
     * The same upload flow as popup, but this dialog can be cancelled and offers Camera and
     * Gallery buttons. Camera opens the same any-type file chooser, and after OK the chosen path
     * is written onto the Camera button's label.
     */
    public void popup1(final String titleData) {
        dialog = new AlertDialog.Builder(getActivity());
        LinearLayout lila1 = new LinearLayout(getActivity());
        lila1.setOrientation(LinearLayout.VERTICAL);
        dialog.setTitle("Add Image");

        dialog.setCancelable(true);

        Drawable drawable = getResources().getDrawable(R.drawable.button_default_bg);


        final Button cameraBtn = new Button(getActivity());
        cameraBtn.setText("Camera");
        cameraBtn.setBackground(drawable);
        lila1.addView(cameraBtn);

        final Button galleryBtn = new Button(getActivity());
        galleryBtn.setText("Gallery");
        galleryBtn.setBackground(drawable);
        lila1.addView(galleryBtn);


        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                        .setAction(Intent.ACTION_GET_CONTENT);

                Intent intentContent = Intent.createChooser(intent,
                        "Select content");
                startActivityForResult(intentContent, SELECT_CONTENT);
            }
        });

        dialog.setView(lila1);
        try {
            dialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // As in popup, this branch is also taken before any file is chosen,
                            // because selectedPath starts empty.
                            if (selectedPath != null) {
                                progress = new ProgressDialog(getActivity());
                                progress.setMessage("File Uploading....");
                                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progress.setCancelable(false);
                                progress.setIndeterminate(true);
                                progress.show();
                                byte[] bytes = null;

                                Session session = SettingsUtil.getSession();
                                // Setting the callback
                                session.setCallback(new JSONObjectAsyncTaskCallback() {
                                    @Override
                                    public void onFailure(Exception exception) {
                                        Log.e("one", "faliureo");
                                        exception.printStackTrace();
                                        progress.dismiss();
                                        Log.e("exc", exception.toString());
                                        Toast.makeText(getActivity(), "Could not upload file please try again", Toast.LENGTH_LONG).show();

                                    }

                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        try {

                                            Log.e("GetFile", result.toString());
                                            Log.e("thumbnailURL", result.getString("thumbnailURL"));

                                            title=titleData;
                                            imageURL = SettingsUtil.getServer() + result.getString("thumbnailURL");
                                            progress.dismiss();
                                            if (titleData.equals("IDPROOF")) {

                                                chkOne = true;

                                            }
                                            if (titleData.equals("REGDOC")) {

                                                chkTwo = true;

                                            }

                                            Toast.makeText(getActivity(), "File uploaded successfully", Toast.LENGTH_LONG).show();

                                        } catch (Exception e) {
                                            Log.e("Error", e.toString());

                                        }

                                    }

                                });
                                DocumentService documentService = new DocumentService(session);
                                try {
                                    File file = new File(selectedPath);
                                    cameraBtn.setText(selectedPath);
                                    bytes = org.apache.commons.io.FileUtils.readFileToByteArray(file);
                                } catch (Exception e) {
                                    Log.e("Exception", "" + e);
                                }
                                try {
                                    JSONArray jsonArray = new JSONArray();
                                    // The same signed-byte conversion as in popup: one JSON number
                                    // per file byte.
                                    for (int i = 0; i < bytes.length; i++) {
                                        jsonArray.put(bytes[i]);
                                    }

                                    String currentDate = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss").format(Calendar.getInstance().getTime());

                                    String extension = MimeTypeMap.getFileExtensionFromUrl(selectedPath);
                                    documentService.addFileWithoutMetadata_1(jsonArray, selectedPath, " ",
                                            extension, titleData, childFolderId);

                                } catch (Exception e) {
                                    dialog.dismiss();
                                    e.printStackTrace();
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
        } catch (Exception ee) {
            Toast.makeText(getActivity(), "Select at least one file", Toast.LENGTH_SHORT).show();
        }

        dialog.show();
    }

    /**
     * Request codes for onRequestPermissionsResult. Code 2 is used by requestPermissionGalary for
     * the storage-only request.
     */
    public static final int RequestBothPermissionCode = 1;
    public static final int RequestGalleryPermissionCode = 2;

    /**
     * Checks storage and, if it is missing, requests it through the activity with request code 0.
     * Because the activity makes the request, the activity's callback receives the result, not
     * this fragment's onRequestPermissionsResult, which handles only codes 1 and 2. Returns true
     * only when storage is already granted.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            Log.d("permoision", "if");
            return false;
        } else {
            Log.d("permoision", "else");
            return true;
        }

    }

    /**
     * The same pattern for the camera permission, also requested through the activity with request
     * code 0.
     */
    private boolean checkPermissionCamera() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA}, 0);
            Log.d("permoision", "if");
            return false;
        } else {
            Log.d("permoision", "else");
            return true;
        }

    }

    /**
     * Lists the child folders of parentFolderId and saves the id and name of those named
     * Prescription, Case Study and KYC, compared case-insensitively, to preferences. On the last
     * array element it leaves this screen. An empty array runs no iteration, so nothing is written
     * and no navigation happens.
     */
    private void getFolderIds(long parentFolderId) {
        Session session = SettingsUtil.getSession();
        // Setting the callback
        session.setCallback(new JSONArrayAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONArray array) {
                Log.e("dataIds", array.toString());
                for (int i = 0; i < array.length(); i++) {

                    try {
                        JSONObject obj = array.getJSONObject(i);
                        if (obj.getString("name").toString()
                                .equalsIgnoreCase("Prescription")) {
                            // Each put is committed separately with a synchronous commit. If a
                            // later element has the same name, it overwrites the earlier value.
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("PrescriptionId", obj.getString("folderId")).commit();
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("PrescriptionName", obj.getString("name")).commit();
                        } else if (obj.getString("name").toString()
                                .equalsIgnoreCase("Case Study")) {
                            Log.e("galleyFolder", "" + obj.getString("folderId"));
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("CaseStudyId", obj.getString("folderId")).commit();
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("CaseStudyName", obj.getString("name")).commit();
                        } else if (obj.getString("name").toString()
                                .equalsIgnoreCase("KYC")) {
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("KYCName", obj.getString("name")).commit();
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("KYCId", obj.getString("folderId")).commit();

                        }
                        // The navigation below runs only on the last pass of the loop, after the
                        // preference writes for every child folder.
                        progress.dismiss();
                        // The JSONException catch covers the whole iteration, so a malformed last
                        // element also skips the navigation.
                        if (i == array.length() - 1) {
                        // doctor_share_id and doctor_org_name are read here and removed
                        // afterwards; nothing in this class writes them.
                        String doctor_share_id = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("doctor_share_id", "");
                        // If no pending share id is stored, the app goes to HomeActivity.
                        // Otherwise, when the stored organisation is "community", it opens that
                        // community profile, and for any other organisation it goes to
                        // HomeActivity. The stored share data is cleared afterwards so it is used
                        // only once.
                        if (doctor_share_id.equalsIgnoreCase("")) {
                            Intent home_intent = new Intent(getActivity(), HomeActivity.class);
                            // CLEAR_TASK together with NEW_TASK replaces the whole task with
                            // HomeActivity, so the back key does not return to the sign-up pages.
                            home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            home_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            home_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(home_intent);
                            getActivity().finish();
                        } else {
                            String doctor_org_name = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("doctor_org_name", "");
                            if (doctor_org_name.equalsIgnoreCase("community")) {
                                // The community screen receives the stored share id as
                                // "communityId" and share "0". Only NEW_TASK is set, so the
                                // existing task is not cleared as in the HomeActivity branches;
                                // the host activity is finished instead.
                                startActivity(new Intent(getActivity(), MyCommunityProfile.class).putExtra("communityId", doctor_share_id).putExtra("share", "0").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                getActivity().finish();
                            } else {
                                Intent home_intent = new Intent(getActivity(), HomeActivity.class);
                                home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                home_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                home_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(home_intent);
                                getActivity().finish();
                            }
                            // apply updates the in-memory preferences at once and writes to disk
                            // later, so the next read of doctor_share_id gets an empty string and
                            // goes to HomeActivity.
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("doctor_share_id").apply();
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("doctor_org_name").apply();
                        }
                        }
                    } catch (JSONException e) {
                        progress.dismiss();
                        Log.e("exception", e.toString());

                    }

                }
            }

            @Override
            public void onFailure(Exception e) {
                progress.dismiss();
            }
        });
        DocumentService documentService = new DocumentService(session);

        try {

            Log.e("ParentFolderId", "" + Long.toString(parentFolderId));
            documentService.getChildFolders(parentFolderId);
        } catch (Exception e) {
            progress.dismiss();
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }else
            e.printStackTrace();
        }
    }

    /**
     * Fetches every parent folder and reacts to two names, compared exactly. "DoctorDocument"
     * starts getFolderIds with its id, and "DoctorChat" has its id saved as "chatFolderId". If no
     * folder is named DoctorDocument, getFolderIds is not called and no navigation happens.
     */
    private void getParentFolderId() {
        Session session = SettingsUtil.getSession();
        // Setting the callback
        session.setCallback(new JSONArrayAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONArray array) {
                Log.e("groups", "" + array.toString());
                for (int i = 0; i < array.length(); i++) {

                    try {
                        JSONObject obj = array.getJSONObject(i);
                        String name = obj.getString("name");

                        if (name.equals("DoctorDocument")) {
                            documentFolderId = obj.getLong("folderId");
                            Log.e("folderIdd", "" + documentFolderId);
                            // getFolderIds sets its own callback on the session from
                            // SettingsUtil.getSession before its request. A second DoctorDocument
                            // entry in the array would start a second lookup.
                            getFolderIds(documentFolderId);
                        }


                        if (name.equals("DoctorChat")) {
                            String chatFolderId = obj.getString("folderId");
                            Log.e("chatFolderId", "" + chatFolderId);
                            // Uses the application context, so this write does not depend on the
                            // fragment still being attached.
                            PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).edit().putString("chatFolderId", chatFolderId).commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("exception", e.toString());
                        progress.dismiss();

                    }

                }
            }

            @Override
            public void onFailure(Exception e) {
                progress.dismiss();
            }
        });
        DocumentService documentService = new DocumentService(session);
        try {
            documentService.getAllParentFolders();
        } catch (Exception e) {
            e.printStackTrace();
            progress.dismiss();
        }
    }

    /**
     * Shows the exception layout and sets up Retry, which restarts the host activity with its
     * original intent. overridePendingTransition(0, 0) removes the exit and enter animations, so
     * the restart looks like a reload in place.
     */
    public void updateView(String exception) {

        exception_layout.setVisibility(View.VISIBLE);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getActivity().getIntent();
                getActivity().finish();
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
        });

    }


    @Override
    public void NetworkOff_Exception(String msg) {
        // These snackbars attach to rootView, so onCreateView must have run before any exception
        // is reported.
        Snackbar snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }


    @Override
    public void Security_Exception(String msg) {
    }


    @Override
    public void SSlHandShake_Exception(String msg) {
        Snackbar snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_SHORT);
        snackbar.show();

    }

    @Override
    public void NetworkTimeOut_Exception(String msg) {
        Snackbar snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_SHORT);
        snackbar.show();


    }

    @Override
    public void Server_Exception(String msg) {
        Snackbar snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_SHORT);
        snackbar.show();


    }

    private void requestPermission() {
        // Marks both permissions as requested before asking. popupPermission later uses this
        // record to tell a first request apart from a permanent denial.
        PermissionRequests.markRequested(getActivity(), Manifest.permission.CAMERA, WRITE_EXTERNAL_STORAGE);
        // Asking through the fragment delivers the answer to this fragment's
        // onRequestPermissionsResult with code 1. Results come in the order listed: camera at
        // index 0, storage at index 1.
        requestPermissions(new
                String[]{Manifest.permission.CAMERA, WRITE_EXTERNAL_STORAGE}, RequestBothPermissionCode);

    }

    private void requestPermissionGalary() {
        // The storage-only request: the answer arrives with code 2, with the storage result at
        // index 0.
        PermissionRequests.markRequested(getActivity(), WRITE_EXTERNAL_STORAGE);
        requestPermissions(new
                String[]{WRITE_EXTERNAL_STORAGE}, RequestGalleryPermissionCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty grantResults array means the request was interrupted, and nothing happens. If
        // every needed permission is granted, KYC_SelectImageFile is launched with the stored
        // title and folder id and the host activity is finished; a denial is only logged.
        switch (requestCode) {

            case RequestBothPermissionCode:
                if (grantResults.length > 0) {
                    boolean CameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Index 1 is storage because requestPermission lists CAMERA first.
                    boolean ExternalStoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (CameraPermission && ExternalStoragePermission) {
                        Log.e("Permission", "Permission Granted");
                        Intent i = new Intent(getActivity(), KYC_SelectImageFile.class);
                        String data = String.valueOf(childFolderId);
                        Log.e("ChildFolderId", " " + data);
                        i.putExtra("childFolderId", data);
                        i.putExtra("fileFrom", "Camera");
                        i.putExtra("title", title);
                        startActivity(i);
                        getActivity().finish();
                    } else {
                        Log.e("Permission", "Permission Denied");
                    }
                }
                break;
            case RequestGalleryPermissionCode:

                if (grantResults.length > 0) {
                    boolean ExternalStoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (ExternalStoragePermission) {
                        Log.e("Permission", "Permission Granted");
                        Intent i = new Intent(getActivity(), KYC_SelectImageFile.class);
                        Log.e("ChildFolderId", " " + String.valueOf(childFolderId));
                        i.putExtra("childFolderId", String.valueOf(childFolderId));
                        i.putExtra("fileFrom", "Gallery");
                        i.putExtra("title", title);
                        startActivity(i);
                        getActivity().finish();
                    } else {
                        Log.e("Permission", "Permission Denied");
                    }
                }
                break;
        }
    }

    /**
     * popupPermission sets these, and its continue button reads them when clicked to choose
     * between a runtime request and the settings screen.
     */
    boolean _showExternal;

    boolean _showCamera;

    /**
     * Explains which permissions are missing and how to get them. externalPending and
     * cameraPending are true when that permission is already granted. The show flags come from
     * shouldShowRequestPermissionRationale; once a request was made, false means the button
     * switches to "SETTINGS" and opens the app details screen.
     */
    public void popupPermission(boolean externalPending, boolean cameraPending, final String type, boolean showExternal, boolean showCamera) {

        this._showExternal = showExternal;
        this._showCamera = showCamera;
        // shouldShowRequestPermissionRationale returns false both before the first request and
        // after the user chose not to be asked again. A permission never requested through
        // requestPermission or requestPermissionGalary therefore counts as askable, so the first
        // attempt opens the system dialog rather than the settings screen.
        if (!PermissionRequests.wasRequested(getActivity(), WRITE_EXTERNAL_STORAGE)) {
            _showExternal = true;
        }
        if (!PermissionRequests.wasRequested(getActivity(), Manifest.permission.CAMERA)) {
            _showCamera = true;
        }

        final Dialog dialog = new Dialog(getActivity());
        // Cannot be cancelled, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.permission_allow_popup);

        ImageView iv_file = (ImageView) dialog.findViewById(R.id.iv_file);
        ImageView iv_plus = (ImageView) dialog.findViewById(R.id.iv_plus);
        ImageView iv_camera = (ImageView) dialog.findViewById(R.id.iv_camera);
        TextView tv_text_per = (TextView) dialog.findViewById(R.id.tv_text_per);
        TextView btn_not_now = (TextView) dialog.findViewById(R.id.btn_not_now);
        TextView btn_continue = (TextView) dialog.findViewById(R.id.btn_continue);


        // The both-missing variant shows all three icons. The button reads SETTINGS only when
        // neither permission can be asked for again.
        if (!externalPending && !cameraPending) {

            iv_file.setVisibility(View.VISIBLE);
            iv_plus.setVisibility(View.VISIBLE);
            iv_camera.setVisibility(View.VISIBLE);

            if (_showExternal == false && _showCamera == false) {

                // Only the label changes here; the click handler reads the flags itself to decide
                // what to do.
                btn_continue.setText("SETTINGS");
                tv_text_per.setText(getString(R.string.string_permission_both));

            } else {
                tv_text_per.setText(getString(R.string.string_both));
            }

        } else if (!externalPending) {

            // The camera-only variant. The storage flag is forced to true, so the camera branch of
            // the click handler decides on the camera flag alone.
            iv_file.setVisibility(View.GONE);
            iv_plus.setVisibility(View.GONE);
            iv_camera.setVisibility(View.VISIBLE);
            _showExternal = true;

            if (_showCamera == false) {
                btn_continue.setText("SETTINGS");
                tv_text_per.setText(getString(R.string.string_permission_camera));
            } else {
                tv_text_per.setText(getString(R.string.string_camera));
            }

        } else if (!cameraPending) {

            // The storage-only variant, used by the gallery route and by the camera route when
            // only storage is missing. The camera flag is forced to true for the same reason as in
            // the camera-only variant.
            iv_file.setVisibility(View.VISIBLE);
            iv_plus.setVisibility(View.GONE);
            iv_camera.setVisibility(View.GONE);
            _showCamera = true;
            if (_showExternal == false) {
                btn_continue.setText("SETTINGS");
                tv_text_per.setText(getString(R.string.string_permission_file));
            } else {
                tv_text_per.setText(getString(R.string.string_file));
            }
        }

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // Camera route: a runtime request when both flags allow asking, otherwise the app
                // details settings screen with code 200. For example, if storage can still be
                // asked for but the camera was permanently denied, _showCamera is false and the
                // settings screen opens.
                if (type.equalsIgnoreCase("camera")) {

                    if (_showExternal == true && _showCamera == true) {

                        requestPermission();


                    } else {

                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package Uri for this app opens the settings screen on this app's own
                        // details page.
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        // Started from the fragment, so this fragment's onActivityResult receives
                        // 200 and checks both permissions again.
                        startActivityForResult(i, 200);

                    }

                } else if (type.equalsIgnoreCase("gallery")) {

                    // Gallery route: the settings screen with code 300 when storage can no longer
                    // be asked for, otherwise a storage-only runtime request.
                    if (_showExternal == false) {

                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivityForResult(i, 300);

                    } else {
                        requestPermissionGalary();
                    }
                }
            }
        });

        btn_not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the permission dialog; the chooser dialog from selectFileOptions is
                // still open underneath.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Registers the FCM token for userId through the authenticated Retrofit client, along with a
     * device description and the type "fcm". The call is asynchronous, success and failure are
     * only logged, and nothing on this screen waits for the result.
     */
    private void setFcmToken(String userId, String fcm_key) {


        try {
            // Joins the manufacturer, the model, the release string and the name of the public
            // Build.VERSION_CODES field at index SDK_INT with spaces. If SDK_INT is not a valid
            // index into that field array, ArrayIndexOutOfBoundsException reaches the outer catch
            // and the token is not sent.
            String device_info = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
            Call<ResponseBody> call = ApiClient.getClientAuthentication().create(ApiInterface.class).setFcmToken(userId, fcm_key, device_info, "fcm");
            Request request = call.request();
            try {
                // Copies the request line, the headers and, when present, the body (written into
                // an okio Buffer) into a log string before the call is sent. An IOException here
                // skips only the logging.
                Buffer buffer = new Buffer();
                String body = request.toString() + "headers: " + request.headers() + "\n";
                if (request.body() != null) {
                    request.body().writeTo(buffer);
                    body = body + "Body : " + buffer.readString(Charset.defaultCharset());
                }
                Log.e("data--", body);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // enqueue runs the call off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        // response.body() is null for non-2xx replies, so it is logged only when
                        // present.
                        if (response.body() != null) Log.d("setTokenResponse", response.body().string());


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure is logged and not retried.
                    Log.e("exception", t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exception", e.getMessage());
        }
    }


}
