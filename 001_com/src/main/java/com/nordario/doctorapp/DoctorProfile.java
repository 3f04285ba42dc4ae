/*
 * Shows the signed-in doctor's own profile screen and drives every edit, upload and share action
 * on it. The profile arrives from UserProfileViewModel, whose observer calls updateUsers to fill
 * fixed text views and rebuild the dynamic rows; a CS_ChildDocumentList_AsyncTask lists the clinic
 * folder and calls displayChildDocuments, which fills the thumbnail strip, the slideshow list and
 * childFolderid. Photo and signature changes go from camera or gallery through onActivityResult to
 * CropActivity; file and YouTube uploads go through Liferay services into childFolderid and
 * restart the folder listing on success. Missing permissions go through popupPermission, which
 * either asks Android or opens app settings, and the interrupted action resumes in
 * onRequestPermissionsResult or onActivityResult. Preference flags read in onCreate decide which
 * edit and share controls appear, and fields such as picUri, selectedPath, builder and
 * check_status carry state between these callbacks.
 */
package com.nordario.doctorapp;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.nordario.common.sip.GetFilePath;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.DocumentViewPager.SlideshowDialogFragment;
import com.nordario.doctorapp.DocumentViewPager.adapter.ProfileDocumentCustomAdapter;
import com.nordario.doctorapp.DocumentViewPager.model.Image;
import com.nordario.doctorapp.doctorScheduleModule.model.DayViewModel;
import com.nordario.doctorapp.profileModule.model.UserProfileModel;
import com.nordario.doctorapp.profileModule.viewModel.UserProfileViewModel;
import com.nordario.imageCrop.CropActivity;
import com.nordario.liferay.model.ChildDocumentList_Info;
import com.nordario.liferay.task.CS_ChildDocumentList_AsyncTask;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.CustomOnClick;
import com.kx.wcms.ws.document.document.DocumentService;
import com.kx.wcms.ws.document.medialink.MedialinkService;
import com.kx.wcms.ws.messageBusListener.meassagebus.MeassagebusService;
import com.kx.wcms.ws.status.userregistrationstatus.UserregistrationstatusService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.StringAsyncTaskCallback;
import com.victor.loading.rotate.RotateLoading;
import com.nordario.Utils.PermissionRequests;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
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

public class DoctorProfile extends AppCompatActivity {
    CallbackManager callbackManager;
    File file;

    EditText description;
    /**
     * Request code for picking a new profile picture from the gallery; the result goes to
     * CropActivity in profile mode. Its value 2 equals RequestGalleryPermissionCode, which causes
     * no clash because activity results and permission results arrive through separate callbacks.
     */
    private int LOAD_IMAGE_GALLARY = 2;
    /**
     * Codes for runtime permission requests, matched only in onRequestPermissionsResult. Codes 1
     * and 3 ask for camera plus storage, codes 2 and 4 for storage alone; 1 and 2 resume the
     * profile or signature flow, 3 and 4 resume the upload dialog. Codes 3 and 4 equal
     * SELECT_CONTENT and SELECT_CONTENT_CAMERA but travel through the other callback.
     */
    public static final int RequestBothPermissionCode = 1;
    public static final int RequestGalleryPermissionCode = 2;
    public static final int requestPermissionForMediaCode = 3;
    public static final int requestPermissionGalaryForMediaCode = 4;
    /**
     * Image to crop: either the fixed file the camera writes into or the URI the gallery returned.
     * Only its string form reaches CropActivity, under the extra named bitmap.
     */
    private Uri picUri;
    /**
     * Request code of the any-type file picker used by the upload dialog. It is handled only in
     * the RESULT_OK switch at the end of onActivityResult, never in the first if-else chain there.
     */
    static final int SELECT_CONTENT = 3;
    /**
     * Request code for camera shots taken for the upload dialog; the photo lands in the MediaStore
     * row held in outputFileUri.
     */
    private static final int SELECT_CONTENT_CAMERA = 4;
    Bitmap bitmap;
    ImageView img;
    String sendLanguage;
    /**
     * MediaStore row inserted just before the upload camera starts; the camera writes the photo
     * into it and the SELECT_CONTENT_CAMERA case reads it back by file path.
     */
    Uri outputFileUri;
    /**
     * Full picture URL from the last profile emission; it stays null until updateUsers has run, so
     * onResume skips the reload on the first start.
     */
    String picURL;
    /**
     * Both camera codes write to the same file from getOutputMediaFile; the code only decides
     * whether CropActivity is started with sign set to profile or to signature.
     */
    private static final int CAMERA_PHOTO = 111;
    private static final int CAMERA_PHOTO_SIGNATURE = 112;
    private UserProfileViewModel mViewModel;
    Bitmap selectedBitmap;
    TextView txt_exp, txt_edu, txt_service1, txt_summary;
    /**
     * Path actually uploaded for png, jpg and jpeg files: the compressed copy when it is ready,
     * otherwise the picked file itself. popup and each completed OK press set it back to null.
     */
    String compressPath;
    TextView cancel, ok, cancel1, upload,showMsg;
    ImageView setImage, imageView;
    TextView textView;
    TextView text_number_mobuile, text_number_email, text_number_gender;
    EditText et_youtube_link, et_youtube_desc;
    LinearLayout ll_experience, ll_experience1, ll_whatsApp, ll_facebook, ll_others, addimage, ll_tab1, ll_tab, ll_share, ll_share_all;
    ImageView img_services, img_language, img_experience, img_executiveSummary, img_mci, img_smc, iv_share_icon;
    FrameLayout frameLayout;
    private LinearLayout linear_txt_executiveSummary, linear_txt_education, linear_txt_experience, linear_text_reg_no, linear_text_speciality, linear_text_stateMedicalCon,
            linear_txt_language, linear_txt_services;
    private TextView txt_reg_no, text_stateMedicalCon;
    TextView txt_language;
    TextView txt_services;
    TextView txt_exp1;
    Context context;
    CollapsingToolbarLayout collapsingToolbarLayout;
    private CompletedTaskItemObjects _doctors;
    private String user_id;
    /**
     * folderName prefixes upload titles and YouTube media names. selectedPath is the picked file's
     * path; null means no file is chosen, which makes OK show the select-a-file error.
     */
    String folderName = "Clinic Images", selectedPath;
    /**
     * Extension of selectedPath, taken with FilenameUtils; png, jpg and jpeg in any case start
     * compression on pick and choose the compressed path at upload time.
     */
    String fileExtension=null;
    private RotateLoading rotateLoading;
    RotateLoading rotateLoading1;
    ProgressDialog progressDialog;
    private FloatingActionButton fab, fab1, fab2, fab3;
    LinearLayout ll_likes,signature;
    /**
     * Document list last delivered to displayChildDocuments; it starts empty so the strip already
     * has an adapter before the first listing arrives.
     */
    private ArrayList<ChildDocumentList_Info> horizontalList;
    private RecyclerView horizontal_recycler_view;
    private ProfileDocumentCustomAdapter horizontalAdapter;
    /**
     * Slideshow models built from the same document list as the adapter, so a tapped position
     * indexes the same item in both.
     */
    private ArrayList<Image> images;
    ShareDialog shareDialog;
    /**
     * Link returned by shareDoctorProfile; it is the text or URL handed to the chosen share
     * target.
     */
    String url_share = "";
    private Toolbar toolbar;
    TextView tv_likes, tv_views, tv_shared;
    ArrayList<DayViewModel> data = new ArrayList<>();
    private Animation fab_open, fab_close;
    /**
     * Whether fab1 to fab3 are expanded; animateFAB flips it, and onBackPressed closes the menu
     * before leaving the screen.
     */
    private Boolean isFabOpen = false;
    View linerLayoutView;
    Button retryButton;
    long companyId = -1;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * The signature dialog built last by getSignature. isSignatureDialogShowing reads it to tell
     * whether a permission or settings result belongs to the signature flow or to the
     * profile-picture flow.
     */
    android.app.AlertDialog builder;
    /**
     * Base64 text of the stored signature, taken from the last element of the response's data
     * array.
     */
    String byteArrImg;
    /**
     * Request code for picking a signature from the gallery; the result goes to CropActivity in
     * signature mode.
     */
    private int LOAD_IMAGE_GALLARY_2 = 22;
    /**
     * Rationale flags as adjusted inside popupPermission; its Continue listener reads these fields
     * to choose between asking Android again and opening app settings.
     */
    boolean _showExternal,_showCamera;
    InputStream in;
    /**
     * Output of the background compression for the file picked last; reset to null on each pick so
     * a copy made from an earlier file is never uploaded in place of the new one.
     */
    private File compressedImage;
    public static View exception_layout;
    int i=0,k=0;
    /**
     * Share gate: each share click proceeds only while this is true and sets it to false first;
     * shareProfile sets it back to true on every success branch, on failure and when the call
     * throws, so double taps start only one share request.
     */
    private boolean check_status=true;
    /**
     * True while the share panel or FAB menu is closed. A click while true asks the server whether
     * the account is active and opens the controls only on a true answer; a click while false
     * closes them and sets it back to true.
     */
    boolean check_share=true;

    /**
     * Title and description of the last file upload, built when OK is pressed in the upload
     * dialog.
     */
    java.lang.String titleData;
    java.lang.String descriptionData;
    public static final String EXTRA_USER = "doctors";
    /**
     * Signed-in user's id, parsed in onCreate from the userId preference; getSignature,
     * checkUserUpdate and the YouTube upload all read it.
     */
    public static long userId;
    /**
     * Feature flags read once in onCreate from default shared preferences, false when absent: edit
     * controls, whether experience rows stay visible when empty, the registration-edit check, and
     * the like, view and share controls.
     */
    public boolean doctorProfile_edit;
    public boolean experience_hide;
    public boolean doctor_profile_percent;
    public boolean like_view_share_profile;
    RotateLoading rotateloading_view;
    /**
     * Folder id supplied with the last document listing; file and YouTube uploads are added to
     * this folder. It stays 0 until displayChildDocuments has run.
     */
    long childFolderid;

    /**
     * Shows rotateLoading1 in place of the profile image when show is true. With false it acts
     * only if the spinner is running, so a second false call changes nothing.
     */
    public void rotatingProgressBarStop(boolean show) {
        if (show) {
            if (rotateLoading1 != null) {
                rotateLoading1.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                rotateLoading1.start();
            }
        } else {
            if (rotateLoading1 != null && rotateLoading1.isStart()) {
                rotateLoading1.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                rotateLoading1.stop();
            }
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_profile);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        rotateloading_view=findViewById(R.id.rotateloading_view);
        facebookSDKInitialize();
        shareDialog = new ShareDialog(this);
        linerLayoutView = findViewById(R.id.linerLayoutView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rotateLoading1=(RotateLoading)findViewById(R.id.rotateloading_main);
        rotateLoading1.setVisibility(View.GONE);
        exception_layout= findViewById(R.id.exceptionlayout);
        retryButton=findViewById(R.id.retryButton);
        showMsg=findViewById(R.id.showMsg);
        signature=findViewById(R.id.signature);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_container);
        // The userId preference must hold a number: the empty default makes parseLong throw here,
        // and onCreate does not catch it.
        userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", ""));
        doctorProfile_edit= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("doctorProfile.edit",false);
        experience_hide= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("experience.hide",false);
        doctor_profile_percent= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("doctor.profile.percent",false);
        like_view_share_profile= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("like.view.share.profile",false);
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        horizontalList = new ArrayList<>();
        images = new ArrayList<>();
        // The strip gets an adapter over an empty list right away; displayChildDocuments later
        // swaps in a new adapter over the fetched list.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(DoctorProfile.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        horizontalAdapter = new ProfileDocumentCustomAdapter(DoctorProfile.this, horizontalList);
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        // The touch listener is attached to the RecyclerView itself, so it keeps working after
        // displayChildDocuments replaces the adapter and reads the refreshed images list.
        horizontal_recycler_view.addOnItemTouchListener(
                new ProfileDocumentCustomAdapter.RecyclerTouchListener(getApplicationContext(),
                        horizontal_recycler_view, new ProfileDocumentCustomAdapter.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        CustomOnClick.postDelay(horizontal_recycler_view);

                        Bundle bundle = new Bundle();
                        // The slideshow gets the whole images list plus the tapped index. images
                        // must stay in the same order as the adapter's list, and
                        // displayChildDocuments builds both from the same list.
                        bundle.putSerializable("images", images);
                        bundle.putInt("position", position);
                        bundle.putString("from", "doctor");
                        bundle.putString("from1", "");
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                        newFragment.setArguments(bundle);
                        newFragment.show(ft, "slideshow");
                    }

                    @Override
                    public void onLongClick(View view, int position) {


                    }
                }));

        ll_share = findViewById(R.id.ll_share);
        ll_share_all = findViewById(R.id.ll_share_all);
        iv_share_icon = findViewById(R.id.iv_share_icon);
        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
        ll_tab1 = (LinearLayout) findViewById(R.id.ll_tab1);
        ll_whatsApp = findViewById(R.id.ll_whatsApp);
        ll_facebook = findViewById(R.id.ll_facebook);
        ll_others = findViewById(R.id.ll_others);
        frameLayout=findViewById(R.id.frame_layout);
        // The overlay starts fully transparent; animateFAB raises its alpha to 240 while the FAB
        // menu is open and drops it back to 0 on close.
        frameLayout.getBackground().setAlpha(0);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab1 = (FloatingActionButton) findViewById(R.id.fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        fab3 = (FloatingActionButton) findViewById(R.id.fab3);
        fab.setVisibility(View.VISIBLE);
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        img = (ImageView) findViewById(R.id.profile);
        linear_txt_education = (LinearLayout) findViewById(R.id.linear_txt_education);
        linear_txt_language = (LinearLayout) findViewById(R.id.linear_txt_language);
        linear_txt_services = (LinearLayout) findViewById(R.id.linear_text_services);
        linear_text_speciality = (LinearLayout) findViewById(R.id.linear_text_speciality);
        linear_text_reg_no = (LinearLayout) findViewById(R.id.linear_text_reg_no);
        linear_txt_experience = (LinearLayout) findViewById(R.id.linear_txt_experience);
        linear_txt_executiveSummary = (LinearLayout) findViewById(R.id.linear_txt_executiveSummary);
        linear_text_stateMedicalCon = (LinearLayout) findViewById(R.id.linear_text_stateMedicalCon);
        txt_exp = (TextView) findViewById(R.id.txt_exp);
        txt_edu = (TextView) findViewById(R.id.txt_edu);
        txt_service1 = (TextView) findViewById(R.id.txt_service1);
        img_services = (ImageView) findViewById(R.id.img_services);
        img_language = (ImageView) findViewById(R.id.img_language);
        img_mci = findViewById(R.id.img_mci);
        img_smc = findViewById(R.id.img_smc);
        text_number_mobuile = (TextView) findViewById(R.id.text_number_mobile);
        text_number_email = (TextView) findViewById(R.id.text_number_email);
        text_number_gender = (TextView) findViewById(R.id.text_number_gender);
        img_experience = (ImageView) findViewById(R.id.img_exepernice);
        img_executiveSummary = (ImageView) findViewById(R.id.img_executiveSummary);
        addimage= findViewById(R.id.addImage);
        tv_likes = findViewById(R.id.tv_likes);
        ll_likes = (LinearLayout) findViewById(R.id.ll_likes);
        tv_views = findViewById(R.id.tv_views);
        tv_shared = findViewById(R.id.tv_shared);
        ll_experience=findViewById(R.id.ll_experience);
        ll_experience1=findViewById(R.id.ll_experience1);
        // This spinner covers the document strip; displayChildDocuments stops it, and every
        // successful upload restarts it until the next listing arrives.
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);
        // Without the edit flag every pencil icon and the add-document button are hidden.
        // checkUserUpdate may still change img_mci and img_smc afterwards, because its answer sets
        // their visibility regardless of this flag.
        if (!doctorProfile_edit) {
            addimage.setVisibility(View.GONE);
            img_language.setVisibility(View.GONE);
            img_experience.setVisibility(View.GONE);
            img_executiveSummary.setVisibility(View.GONE);
            img_services.setVisibility(View.GONE);
            img_mci.setVisibility(View.GONE);
            img_smc.setVisibility(View.GONE);
        }else {
            addimage.setVisibility(View.VISIBLE);
            img_language.setVisibility(View.VISIBLE);
            img_experience.setVisibility(View.VISIBLE);
            img_executiveSummary.setVisibility(View.VISIBLE);
            img_services.setVisibility(View.VISIBLE);
            img_mci.setVisibility(View.VISIBLE);
            img_smc.setVisibility(View.VISIBLE);
        }
        // The flag picks between the inline tab rows and the frame holding the floating share
        // buttons; exactly one of the two is visible.
        if (!like_view_share_profile){
            ll_tab.setVisibility(View.GONE);
            ll_tab1.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        }else {
            ll_tab.setVisibility(View.VISIBLE);
            ll_tab1.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
        }
        ll_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(DoctorProfile.this,ViewLikes.class);
                startActivity(intent);
            }
        });
        // Opens the language editor with the raw comma-separated language string, not the text of
        // txt_language, which updateUsers leaves pointing at the last language row. This activity
        // finishes, so coming back means a fresh instance. Before the first profile emission
        // txt_language is null; the exception is caught and nothing opens.
        img_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    CustomOnClick.postDelay(img_language);
                    txt_language.getText().toString();
                    Intent intent = new Intent(getApplicationContext(), EditProfileActivity.class);
                    intent.putExtra("services", "Languages");
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("Lang", sendLanguage);
                    DoctorProfile.this.startActivity(intent);
                    DoctorProfile.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // txt_exp1 exists only after updateUsers has shown the experience rows; while it is null
        // the thrown exception is caught and the editor does not open.
        img_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    CustomOnClick.postDelay(img_experience);
                    String s = txt_exp1.getText().toString().trim();
                    Intent intent = new Intent(getApplicationContext(), EditProfileActivity.class);
                    intent.putExtra("services", "Experience");
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("Exp", s);
                    DoctorProfile.this.startActivity(intent);
                    DoctorProfile.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each edit icon sends the same editor a services key naming the section, the user id and
        // the section's current text under its own extra name: Exp, ex, service, mci, smc or Lang.
        img_executiveSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    CustomOnClick.postDelay(img_executiveSummary);
                    Intent intent = new Intent(getApplicationContext(), EditProfileActivity.class);
                    String s = txt_summary.getText().toString();
                    intent.putExtra("services", "executiveSummary");
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("ex", s);
                    DoctorProfile.this.startActivity(intent);
                    DoctorProfile.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // txt_services is the single services row rebuilt by updateUsers, so its text is the
        // services string with its first letter uppercased.
        img_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    CustomOnClick.postDelay(img_services);
                    String s = txt_services.getText().toString();
                    Intent intent = new Intent(getApplicationContext(), EditProfileActivity.class);
                    intent.putExtra("services", "Services");
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("service", s);
                    DoctorProfile.this.startActivity(intent);
                    DoctorProfile.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The registration and council icons are the two that checkUserUpdate can show or hide,
        // depending on whether the server allows a profile update.
        img_mci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getApplicationContext(), EditProfileActivity.class);
                    String s = txt_reg_no.getText().toString();
                    intent.putExtra("services", "registrationNumber");
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("mci", s);
                    DoctorProfile.this.startActivity(intent);
                    DoctorProfile.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        img_smc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getApplicationContext(), EditProfileActivity.class);
                    String s = text_stateMedicalCon.getText().toString();
                    intent.putExtra("services", "stateMedicalCouncil");
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("smc", s);
                    DoctorProfile.this.startActivity(intent);
                    DoctorProfile.this.finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Tapping the picture does nothing unless the edit flag is on; otherwise a two-item
        // chooser starts either the camera or the gallery flow.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(doctorProfile_edit) {
                    final CharSequence[] options = {"Take Photo", "Choose from Gallery"};
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DoctorProfile.this);
                    builder.setTitle("Update Your Picture");
                    builder.setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // Read before the permission request.
                            // shouldShowRequestPermissionRationale is false both before the first
                            // request and after "don't ask again"; popupPermission sends the user
                            // to app settings only once a request was made.
                            boolean showExternal = ActivityCompat.shouldShowRequestPermissionRationale(DoctorProfile.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            boolean showCamera = ActivityCompat.shouldShowRequestPermissionRationale(DoctorProfile.this, Manifest.permission.CAMERA);
                            // Three missing-permission cases map onto popupPermission's granted
                            // flags: neither granted gives (false,false), only camera granted
                            // gives (true,false), only storage granted gives (false,true). With
                            // both granted the camera starts at once.
                            if (options[item].equals("Take Photo")) {
                                if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(DoctorProfile.this,
                                        Manifest.permission.CAMERA) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    popupPermission(false,false,"camera",showExternal,showCamera);
                                } else if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    popupPermission(true,false,"camera",showExternal,showCamera);
                                } else if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                                        Manifest.permission.CAMERA) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    popupPermission(false,true,"camera",showExternal,showCamera);
                                } else {
                                    try {
                                        captureCameraImage();

                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (options[item].equals("Choose from Gallery")) {
                                //Check Permissions
                                if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    popupPermission(true,false,"gallery",showExternal,showCamera);

                                } else {
                                    // The gallery pick comes back under LOAD_IMAGE_GALLARY and is
                                    // sent to CropActivity in profile mode.
                                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), LOAD_IMAGE_GALLARY);
                                }
                            }
                        }
                    });
                    builder.show();
                }
            }
        });


        // This spinner covers the profile area until updateUsers or updateView stops it.
        rotateloading_view.setVisibility(View.VISIBLE);
        rotateloading_view.start();
        // Only with the percent flag is the server asked whether the registration fields may be
        // edited.
        if (doctor_profile_percent)
        checkUserUpdate();
        // The ViewModel is scoped to this activity, so it survives a rotation while the observer
        // below is registered again.
        this.mViewModel = ViewModelProviders.of(this).get(UserProfileViewModel.class);

        // update UI
        final long[] value = {userId};

        // init takes an array of user ids plus a role; here the array holds only the signed-in
        // doctor.
        mViewModel.init(value,"Doctor");
        // The observer is bound to this activity's lifecycle and calls updateUsers for each new
        // list; updateUsers clears its containers first, so repeated emissions do not stack rows.
        mViewModel.getUserProfile().observe(this, new Observer<List<UserProfileModel>>() {


            @Override
            public void onChanged(@Nullable List<UserProfileModel> userProfileModels) {
                DoctorProfile.this.updateUsers(userProfileModels);


            }


        });
        // Starts the clinic-folder listing on the thread pool, so it runs alongside other
        // AsyncTasks instead of queueing on the default serial executor; the same task is started
        // again after each successful upload.
        CS_ChildDocumentList_AsyncTask cS_DocumentTree_AsyncTask = new CS_ChildDocumentList_AsyncTask(DoctorProfile.this);
        cS_DocumentTree_AsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        // When extras are present they must carry EXTRA_USER with a non-null image, because
        // getImage() is dereferenced for the log line.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            _doctors = (CompletedTaskItemObjects) bundle.getSerializable(DoctorProfile.EXTRA_USER);
            System.out.println("_doctors" + _doctors.getImage().toString());
        }


        // The progress dialog stays up while getSignature's request is in flight and is dismissed
        // when a successful HTTP response arrives.
        signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog=new ProgressDialog(DoctorProfile.this);
                progressDialog.setMessage("Please Wait....");
                progressDialog.setCancelable(true);
                progressDialog.show();
                try {
                    getSignature();
                }catch (Exception e){
                    e.getMessage();
                }

            }
        });
        // The inline share button toggles the panel of share targets, but opening it first needs
        // getActiveStatus(true) to confirm the account is active.
        ll_share_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_share) {
                    getActiveStatus(true);
                } else {
                    ll_share.setVisibility(View.GONE);
                    iv_share_icon.setImageResource(R.drawable.homeshared);
                    check_share = true;
                }
            }
        });

        // All six share targets, three inline and three floating, pass through the same
        // check_status gate and use the shareProfile type codes wapp, fb and o.
        ll_whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_status == true) {
                    check_status = false;
                    shareProfile("wapp");
                }


            }
        });
        ll_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check_status == true) {
                    check_status = false;
                    shareProfile("fb");
                }
            }
        });
        ll_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (check_status == true) {
                    check_status = false;
                    shareProfile("o");
                }
            }
        });
        // The main FAB mirrors the inline share button: opening goes through
        // getActiveStatus(false), closing animates the menu shut.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check_share) {
                    getActiveStatus(false);
                } else {
                    animateFAB();
                    check_share = true;
                }
            }
        });
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check_status == true) {
                    check_status = false;
                    shareProfile("wapp");
                }
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check_status == true) {
                    check_status = false;
                    shareProfile("fb");
                }
            }
        });
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check_status == true) {
                    check_status = false;
                    shareProfile("o");
                }
            }
        });
    }

    /**
     * Fetches the stored signature over Retrofit and, when the response's status field is 200,
     * shows it in a dialog with retake and gallery options; any other status shows the same dialog
     * headed Upload Signature without an image.
     */
    private void getSignature() {

        ApiInterface apiService =
                ApiClient.getClientAuthenticationWithToken().create(ApiInterface.class);

        Call<ResponseBody> call = apiService.getSignature(String.valueOf(userId));

        Request request = call.request();
        try {

            // When the request carries a body it is copied into an okio buffer only to build the
            // log line; the request itself is still sent by enqueue below.
            okio.Buffer buffer = new okio.Buffer();
            String requestData = "" + request.toString() + "" + "headers: " + request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                String body = "Body : " + buffer.readString(Charset.defaultCharset());
                requestData = requestData + body;
            }
            Log.e("data--"
                    , requestData);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // enqueue runs the call on a background thread, and Retrofit delivers onResponse and
        // onFailure on the Android main thread, which lets them build dialogs directly.
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    Log.e("GetSign.... ", "onResponse: " + new Gson().toJson(response.body()));
                    progressDialog.dismiss();
                    try {
                        String result = response.body().string();
                        JSONObject jObject = new JSONObject(result);

                        // getString also returns a numeric value as its text, so a status sent as
                        // the number 200 matches as well as the string.
                        String status = jObject.getString("status");
                        if (status.equalsIgnoreCase("200")) {
                            JSONArray jsonArray = jObject.getJSONArray("data");

                            JSONObject jsonObject;
                            // With several entries each one overwrites byteArrImg, so the last
                            // element's signature is the one shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);

                                byteArrImg = jsonObject.getString("signature");
                                Log.e("Byte_Array", "onResponse: " + byteArrImg);


                            }
                            Log.e("Base64String1", "onResponse: " + byteArrImg);
                            // Newlines in the stored text are stripped before decoding.
                            String base64Image = byteArrImg.replace("\n", "");
                            Log.e("Base64String2", "onResponse: " + base64Image);
                            // The rationale flags are read once here, before either button is
                            // tapped, and both listeners below capture these values.
                            boolean showExternal = ActivityCompat.shouldShowRequestPermissionRationale(DoctorProfile.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            boolean showCamera = ActivityCompat.shouldShowRequestPermissionRationale(DoctorProfile.this, Manifest.permission.CAMERA);
                            final CharSequence[] options = {"Take Photo", "Choose from Gallery"};
                            // builder holds the dialog in a field so captureSignatureImage and the
                            // gallery handler can dismiss it before leaving the screen.
                            builder = new android.app.AlertDialog.Builder(DoctorProfile.this).create();
                            View dialogView = getLayoutInflater().inflate(R.layout.sample, null);
                            TextView takePhoto = (TextView) dialogView.findViewById(R.id.takePhoto);
                            TextView chooseGallery = (TextView) dialogView.findViewById(R.id.chooseFromGallery);

                            ImageView im = dialogView.findViewById(R.id.sign);
                            // decodeByteArray returns null for bytes that are not an image, which
                            // leaves the ImageView empty instead of throwing.
                            byte[] imageAsBytes = Base64.decode(base64Image, Base64.DEFAULT);
                            Bitmap bmp=BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

                             im.setImageBitmap(bmp);
                             im.setVisibility(View.VISIBLE);



                            // Same permission cascade as the profile picture, but the final step
                            // is captureSignatureImage. While permission is being asked the dialog
                            // stays open, so captureSignatureOrProfileImage later sees it showing
                            // and resumes the signature capture rather than the profile one.
                            takePhoto.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(DoctorProfile.this,
                                            Manifest.permission.CAMERA) !=
                                            PackageManager.PERMISSION_GRANTED) {
                                        popupPermission(false,false,"camera",showExternal,showCamera);
                                    } else if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                            PackageManager.PERMISSION_GRANTED) {
                                        popupPermission(true,false,"camera",showExternal,showCamera);
                                    } else if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                                            Manifest.permission.CAMERA) !=
                                            PackageManager.PERMISSION_GRANTED) {
                                        popupPermission(false,true,"camera",showExternal,showCamera);
                                    } else {
                                        try {
                                            captureSignatureImage();
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }
                            });
                            // With storage granted the gallery opens under LOAD_IMAGE_GALLARY_2
                            // and the dialog is dismissed; otherwise the dialog stays open so
                            // that, once permission is granted, openGalleryForSignatureOrProfile
                            // sees it showing and resumes the signature pick.
                            chooseGallery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                            PackageManager.PERMISSION_GRANTED) {
                                        popupPermission(true,false,"gallery",showExternal,showCamera);
                                    } else {


                                        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), LOAD_IMAGE_GALLARY_2);
                                        builder.dismiss();
                                    }
                                    Log.e("datata", "0");
                                }
                            });

                            builder.setView(dialogView);
                            builder.show();
                        } else {
                            // A status other than 200 means there is no signature to show: the
                            // dialog is reused with the heading changed to Upload Signature and
                            // the image hidden, and its buttons behave exactly as in the branch
                            // above.
                            boolean showExternal = ActivityCompat.shouldShowRequestPermissionRationale(DoctorProfile.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            boolean showCamera = ActivityCompat.shouldShowRequestPermissionRationale(DoctorProfile.this, Manifest.permission.CAMERA);
                            final CharSequence[] options = {"Take Photo", "Choose from Gallery"};
                            builder = new android.app.AlertDialog.Builder(DoctorProfile.this).create();
                            View dialogView = getLayoutInflater().inflate(R.layout.sample, null);
                            ImageView im = dialogView.findViewById(R.id.sign);
                            TextView takePhoto = (TextView) dialogView.findViewById(R.id.takePhoto);
                            TextView chooseGallery = (TextView) dialogView.findViewById(R.id.chooseFromGallery);
                            TextView head=dialogView. findViewById(R.id.heading);
                            head.setText("Upload Signature");
                            im.setVisibility(View.GONE);
                            takePhoto.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(DoctorProfile.this,
                                            Manifest.permission.CAMERA) !=
                                            PackageManager.PERMISSION_GRANTED) {
                                        popupPermission(false,false,"camera",showExternal,showCamera);
                                    } else if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                            PackageManager.PERMISSION_GRANTED) {
                                        popupPermission(true,false,"camera",showExternal,showCamera);
                                    } else if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                                            Manifest.permission.CAMERA) !=
                                            PackageManager.PERMISSION_GRANTED) {
                                        popupPermission(false,true,"camera",showExternal,showCamera);
                                    } else {
                                        try {
                                            captureSignatureImage();
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            chooseGallery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                            PackageManager.PERMISSION_GRANTED) {
                                        popupPermission(true,false,"gallery",showExternal,showCamera);
                                    } else {
                                        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), LOAD_IMAGE_GALLARY_2);
                                        builder.dismiss();
                                    }
                                    Log.e("datata", "0");


                                }
                            });

                            builder.setView(dialogView);
                            builder.show();
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network failure is only logged; no dialog opens.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("GetSignFailed..", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Reloads the circular profile picture each time the screen resumes, for example after
     * CropActivity has replaced it; picURL stays null until the first profile emission.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (picURL != null) {

            // Both Glide caches are skipped, so an image replaced on the server under the same URL
            // is fetched again rather than served from cache.
            Glide.with(getApplicationContext())
                    .load(JiyoApplication.checkImageServerName(picURL))
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(img) {
                        @Override
                        protected void setResource(Bitmap resource) {

                            try {
                                // The bitmap is wrapped in a circular drawable; any error here is
                                // logged and the image view keeps its previous content.
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                img.setImageDrawable(circularBitmapDrawable);
                                img.setVisibility(View.VISIBLE);
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                resource.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            } catch (Exception e) {
                                Log.e("issue glide exception", e.getMessage());
                            }

                        }
                    });

        }
    }


    /**
     * Fills the screen from the first model of the list and ignores any others. Every dynamic
     * section is cleared first and rebuilt from new TextViews, and the fields txt_summary,
     * txt_services, txt_reg_no, text_stateMedicalCon, txt_exp1 and txt_language are pointed at
     * them for the edit handlers. Any exception, an empty list included, is caught and logged
     * after the spinner has stopped.
     */
    public void updateUsers(List<UserProfileModel> userProfileModels) {
        try {
            rotateloading_view.setVisibility(View.GONE);
            rotateloading_view.stop();

            linear_text_speciality.removeAllViews();
            linear_text_reg_no.removeAllViews();
            linear_txt_executiveSummary.removeAllViews();
            linear_txt_experience.removeAllViews();
            linear_txt_language.removeAllViews();
            linear_txt_education.removeAllViews();
            linear_txt_services.removeAllViews();
            linear_text_stateMedicalCon.removeAllViews();
            Log.e("Name", " " + userProfileModels.get(0).getDisplayName());
            Log.e("Services", " " + userProfileModels.get(0).getServices());
            Log.e("Exp", " " + userProfileModels.get(0).getExperience().trim());
            Log.e("Specaility", " " + userProfileModels.get(0).getSpeciality());

            // The raw speciality string is saved under speciality, and further down the uppercased
            // one under doctorSpeciality; commit writes synchronously before the next line runs.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("speciality", userProfileModels.get(0).getSpeciality()).commit();

            // Empty and zero counts both show as a blank label: likes 0 gives an empty text while
            // 12 shows 12. The same rule applies to views and shares.
            if (!userProfileModels.get(0).getLikes().equalsIgnoreCase("") && !userProfileModels.get(0).getLikes().equalsIgnoreCase("0"))
            tv_likes.setText(userProfileModels.get(0).getLikes());
            else tv_likes.setText("");

            if (!userProfileModels.get(0).getProfileCount().equalsIgnoreCase("") && !userProfileModels.get(0).getProfileCount().equalsIgnoreCase("0"))
            tv_views.setText(userProfileModels.get(0).getProfileCount());
            else tv_views.setText("");

            if (!userProfileModels.get(0).getShareCount().equalsIgnoreCase("") && !userProfileModels.get(0).getShareCount().equalsIgnoreCase("0"))
            tv_shared.setText(userProfileModels.get(0).getShareCount());
            else tv_shared.setText("");


            // Capitalises the first letter and every letter after a space, e.g. "ravi kumar"
            // becomes "Ravi Kumar". An empty name throws at index 0; a trailing space is kept.
            char[] nameArray = userProfileModels.get(0).getDisplayName().toCharArray();
            nameArray[0] = Character.toUpperCase(nameArray[0]);
            for (int i = 0; i < nameArray.length; i++) {
                if (nameArray[i] == ' ' && i + 1 < nameArray.length) {
                    nameArray[i + 1] = Character.toUpperCase(nameArray[i + 1]);
                }
            }
            String fullname = new String(nameArray);


            collapsingToolbarLayout.setTitle(AppUtils.upperCase(fullname));
            // The header experience line is hidden when the value is blank or exactly 0 and the
            // hide flag is off; with the flag on it always shows, blank when there is no value.
            // Example: 7 gives 7+ years experience.
            if (userProfileModels.get(0).getExperience().trim().equalsIgnoreCase("") && !experience_hide) {
                txt_exp.setVisibility(View.GONE);
            } else if (userProfileModels.get(0).getExperience().trim().equalsIgnoreCase("0") && !experience_hide){
                 txt_exp.setVisibility(View.GONE);
            }else {
                txt_exp.setVisibility(View.VISIBLE);
                if (!userProfileModels.get(0).getExperience().trim().equalsIgnoreCase(""))
                txt_exp.setText(userProfileModels.get(0).getExperience().trim() + "+ years experience");
                else txt_exp.setText("");
            }

            // Joins the comma-separated qualification back with comma-space, e.g. MBBS,MD becomes
            // MBBS, MD. Parts are not trimmed, so an input of MBBS, MD becomes MBBS,  MD with two
            // spaces.
            String edu = userProfileModels.get(0).getQualification();
            String educationArray[] = edu.split(",");
            String educationdata = "";
            for (int i = 0; i < educationArray.length; i++) {
                if (educationArray.length == (i + 1)) {
                    educationdata = educationdata + educationArray[i];
                } else {

                    educationdata = educationdata + educationArray[i] + ", ";

                }
            }

            txt_edu.setText(educationdata);
            String executiveSummary = userProfileModels.get(0).getExecutiveSummary();


            // Only the first character of the summary is uppercased; an empty summary is left as
            // it is.
            char[] summaryChars = executiveSummary.toCharArray();
            if (summaryChars.length != 0) {
                summaryChars[0] = Character.toUpperCase(summaryChars[0]);
                executiveSummary = new String(summaryChars);
            }

            // A fresh TextView on each emission; the summary edit handler reads txt_summary, so it
            // must point at the row now on screen.
            txt_summary = new TextView(this);
            txt_summary.setText("" + executiveSummary);

            txt_summary.setTextSize(14);
            linear_txt_executiveSummary.addView(txt_summary);
            Log.e("doctor speciality", userProfileModels.get(0).getSpeciality().toUpperCase());


            // Education and languages get one row per comma-separated part, in the order sent.
            String[] educationArray1 = userProfileModels.get(0).getQualification().split(",");
            // The language editor is given this raw string, not the rows built below.
            sendLanguage = userProfileModels.get(0).getLanguages();

            // Splitting on commas keeps any spaces around each language, and an empty languages
            // value still yields one blank row.
            String[] languageArray = userProfileModels.get(0).getLanguages().split(",");
            String services = userProfileModels.get(0).getServices();

            // Only the first letter of the services text is uppercased; an empty value is left
            // untouched.
            char[] phrase1 = services.toCharArray();
            if (phrase1.length != 0) {
                phrase1[0] = Character.toUpperCase(phrase1[0]);
                services = new String(phrase1);
            }

            // Same join as education, e.g. Cardiology,Surgery becomes Cardiology, Surgery; this
            // text fills both the header line and the speciality row.
            String[] speciality = userProfileModels.get(0).getSpeciality().split(",");
            String specialityArray = "";
            for (int i = 0; i < speciality.length; i++) {
                if (speciality.length == (i + 1)) {
                    specialityArray = specialityArray + speciality[i];
                } else {

                    specialityArray = specialityArray + speciality[i] + ", ";

                }
            }
            txt_service1.setText(specialityArray);
            text_number_mobuile.setText(userProfileModels.get(0).getMobileNumber());
            text_number_email.setText(userProfileModels.get(0).getEmailAddress());
            text_number_gender.setText(AppUtils.upperCase(userProfileModels.get(0).getSex()));

            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("doctorSpeciality", userProfileModels.get(0).getSpeciality().toUpperCase()).commit();
            // This local TextView shadows the field of the same name; the field keeps the header
            // text set above, while the local one becomes the speciality row.
            TextView txt_service1 = new TextView(this);
            txt_service1.setText("" + specialityArray);
            txt_service1.setTextSize(14);
            linear_text_speciality.addView(txt_service1);
            txt_reg_no = new TextView(this);
            txt_reg_no.setText("" + userProfileModels.get(0).getRegistrationNumber());
            txt_reg_no.setTextSize(14);
            linear_text_reg_no.addView(txt_reg_no);
            text_stateMedicalCon = new TextView(this);
            text_stateMedicalCon.setText("" + userProfileModels.get(0).getStateMedicalCouncil());
            text_stateMedicalCon.setTextSize(14);
            linear_text_stateMedicalCon.addView(text_stateMedicalCon);

            // Same visibility rule as the header line; txt_exp1 is created only when the rows are
            // shown, e.g. 7 gives 7+ years.
            if (userProfileModels.get(0).getExperience().trim().equalsIgnoreCase("") && !experience_hide ) {
                ll_experience.setVisibility(View.GONE);
                ll_experience1.setVisibility(View.GONE);
            } else if (userProfileModels.get(0).getExperience().trim().equalsIgnoreCase("0") && !experience_hide ){
                ll_experience.setVisibility(View.GONE);
                ll_experience1.setVisibility(View.GONE);
            }else {
                ll_experience.setVisibility(View.VISIBLE);
                ll_experience1.setVisibility(View.VISIBLE);
                txt_exp1 = new TextView(this);
                if (!userProfileModels.get(0).getExperience().trim().equalsIgnoreCase(""))
                    txt_exp1.setText(userProfileModels.get(0).getExperience().trim() + "+ years");
                else txt_exp1.setText("");
            txt_exp1.setTextSize(14);
            linear_txt_experience.addView(txt_exp1);
            }

            txt_services = new TextView(this);
            txt_services.setText("" + services);
            txt_services.setTextSize(14);
            linear_txt_services.addView(txt_services);
            // txt_language is reassigned on every pass, so after the loop it refers to the last
            // language row.
            for (int i = 0; i < languageArray.length; i++) {
                txt_language = new TextView(this);
                txt_language.setText("" + languageArray[i]);
                txt_language.setTextSize(14);
                linear_txt_language.addView(txt_language);
            }
            for (int i = 0; i < educationArray1.length; i++) {
                TextView txt_edu1 = new TextView(this);
                txt_edu1.setText("" + educationArray1[i]);
                txt_edu1.setTextSize(14);
                linear_txt_education.addView(txt_edu1);
            }
            // user_id goes into every edit intent; picURL passes through checkImageServerName here
            // and again in onResume.
            user_id = String.valueOf(userProfileModels.get(0).getUserId());
            picURL = JiyoApplication.checkImageServerName(userProfileModels.get(0).getImageURL());


            String thumbnail = picURL;
            // Loads the picture as a bitmap and wraps it in a circular drawable, with caching
            // disabled as in onResume.
            Glide.with(getApplicationContext()).load(thumbnail).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            img.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            Log.e("After", this.picURL);

        } catch (Exception e) {

            System.out.println("sites" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Callback from the folder-listing task. It rebuilds the slideshow list and the thumbnail
     * adapter from the same list, so positions match. mediaId is the folder that uploads go to.
     */
    public void displayChildDocuments(ArrayList<ChildDocumentList_Info> childDocuments, long mediaId) {
        try {
            // Stored before the loop, so uploads target this folder even if building the list
            // fails part way.
            childFolderid=mediaId;
            Log.e("Size********", " " + childDocuments.size());
            // The list is cleared in place rather than replaced, because the slideshow bundle and
            // this activity share the same object.
            images.clear();

            for (int i = 0; i < childDocuments.size(); i++) {
                Image image = new Image();
                image.setName(childDocuments.get(i).gettitle());
                // Server-relative paths get the configured server prefix; the thumbnail serves as
                // both the small and the medium image, the download URL as the large one.
                image.setSmall(SettingsUtil.getServer() + childDocuments.get(i).getthumbnailUrl());
                image.setMedium(SettingsUtil.getServer() + childDocuments.get(i).getthumbnailUrl());
                image.setLarge(SettingsUtil.getServer() + childDocuments.get(i).get_filedownloadURL());
                // Modified dates arrive in the Date.toString layout and are parsed with an English
                // locale, then shown as day, short month, year and a 12-hour time with AM or PM. A
                // date that fails to parse ends the whole method in the catch, so the spinner
                // keeps turning and the earlier adapter stays.
                Date now = new SimpleDateFormat("EE MMM dd HH:mm:ss zz yyy", Locale.ENGLISH).parse(childDocuments.get(i).getmodifierdate());
                SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
                String formattedDate = myFormat.format(now);
                image.setTimestamp(formattedDate);
                image.setDescription(childDocuments.get(i).getdescription());
                image.setExtension(childDocuments.get(i).getextension());
                image.setSize(childDocuments.get(i).getsize());
                image.setfileId(childDocuments.get(i).getfileId());
                image.setFileType(childDocuments.get(i).get_type());
                image.setMediaId(childDocuments.get(i).get_mediaId());
                images.add(image);

            }
            rotateLoading.stop();
            rotateLoading.setVisibility(View.INVISIBLE);
            // The new adapter wraps the same list the images were built from, which keeps
            // positions aligned for the slideshow.
            this.horizontalList = childDocuments;
            horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(DoctorProfile.this, LinearLayoutManager.HORIZONTAL, false);
            horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
            horizontalAdapter = new ProfileDocumentCustomAdapter(DoctorProfile.this, childDocuments);
            horizontal_recycler_view.setAdapter(horizontalAdapter);
            // The add-document button gets its listener only here, so it does nothing until the
            // first listing has arrived and childFolderid is set.
            addimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomOnClick.postDelay(addimage);

                    popup();
                }
            });

        } catch (Exception e) {
            Log.e("Gall", e.toString());

        }
    }

    /**
     * Handled in two passes: an if-else chain for settings returns (200 to 500) and the profile or
     * signature camera and gallery results, then a RESULT_OK switch for the upload dialog's picker
     * and camera. SELECT_CONTENT (3) and SELECT_CONTENT_CAMERA (4) match nothing in the chain, so
     * only the switch sees them. Any exception is caught and logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Codes 200 to 500 come back from app settings opened by popupPermission. The result
            // code is ignored and the permissions are checked again; the interrupted action
            // resumes only if they are now granted. 200 resumes camera capture, 300 the gallery
            // pick, 400 the upload camera and 500 the upload picker.
            if (requestCode == 200) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED) {
                    try {
                        captureSignatureOrProfileImage();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 300) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    openGalleryForSignatureOrProfile();
                }
            } else if (requestCode == 400) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
                    outputFileUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    startActivityForResult(cameraIntent, SELECT_CONTENT_CAMERA);
                }
            } else if (requestCode == 500) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setType("*/*")
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select content"), SELECT_CONTENT);
                }
            }else if (requestCode == CAMERA_PHOTO && resultCode == RESULT_OK) {

                if (picUri != null) {
                    Intent intent = new Intent(DoctorProfile.this, CropActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("sign","profile");
                    intent.putExtra("bitmap",picUri.toString());
                    startActivity(intent);

                } else {
                    Toast.makeText(DoctorProfile.this, "Error while capturing Image", Toast.LENGTH_LONG).show();
                }
            }
            else if (requestCode == CAMERA_PHOTO_SIGNATURE && resultCode == RESULT_OK) {

                if (picUri != null) {
                    Intent intent = new Intent(DoctorProfile.this, CropActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("sign","signature");
                    intent.putExtra("bitmap",picUri.toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(DoctorProfile.this, "Error while capturing Image", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == LOAD_IMAGE_GALLARY) {
                if (data != null && data.getData() != null) {

                    picUri = data.getData();
                    try {
                        Intent intent = new Intent(DoctorProfile.this, CropActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("sign","profile");
                        intent.putExtra("bitmap",picUri.toString());
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else if (requestCode == LOAD_IMAGE_GALLARY_2) {
                if (data != null && data.getData() != null) {
                    picUri=data.getData();
                    try {
                        Intent intent=new Intent(DoctorProfile.this, CropActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bitmap", picUri.toString());
                    intent.putExtra("sign","signature");
                    startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
            // Both cases below write into setImage and textView, which popup sets, so they expect
            // the upload dialog to be open.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case SELECT_CONTENT:
                        setImage.setVisibility(View.VISIBLE);
                        // The picked file is previewed, its bitmap decoded only for a height log,
                        // and its filesystem path resolved; the upload later reads the file at
                        // that path.
                        Uri uri = data.getData();
                        Glide.with(this).load(uri).into(setImage);
                        selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        if (selectedBitmap != null) Log.e("bitmapheight", "" + selectedBitmap.getHeight());
                        selectedPath = GetFilePath.getPath(getApplicationContext(), uri);
                        textView.setText(selectedPath);
                        fileExtension = FilenameUtils.getExtension(selectedPath);
                        file = new File(selectedPath);
                        // Cleared before compression starts, so OK pressed before the new copy is
                        // ready falls back to selectedPath rather than a copy of an earlier file.
                        compressedImage = null;
                        if (fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg")
                                || fileExtension.equalsIgnoreCase("jpg")) {
                            Log.e("Compress__", "compesss");
                            // Compression runs on the io scheduler and fills compressedImage
                            // later. Pressing OK before it finishes uploads the original file.
                            Compressor.getDefault(this)
                                    .compressToFileAsObservable(file)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<File>() {
                                        @Override
                                        public void call(File file) {
                                            compressedImage = file;
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Log.e("Erroe", "err" + throwable.getMessage());
                                        }
                                    });
                        }


                        Log.e("File Extensin", fileExtension);


                        break;
                    case SELECT_CONTENT_CAMERA:

                        setImage.setVisibility(View.VISIBLE);
                        // getBitmap decodes the full photo just to log its height; a missing row
                        // would throw here and end in the outer catch.
                        Log.e("bitmapheight", "" + MediaStore.Images.Media.getBitmap(getContentResolver(), outputFileUri).getHeight());
                        // The camera wrote into the MediaStore row, so the photo's file path comes
                        // from that row's DATA column.
                        selectedPath = getRealPathFromURI(outputFileUri);
                        Glide.with(this).load(outputFileUri).into(setImage);
                        fileExtension = FilenameUtils.getExtension(selectedPath);
                        fileExtension = FilenameUtils.getExtension(selectedPath);
                        textView.setText(selectedPath);
                        file = new File(selectedPath);
                        compressedImage = null;
                        // Camera shots go through the same compression rule as picked files, keyed
                        // on the extension of the resolved path.
                        if (fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg")
                                || fileExtension.equalsIgnoreCase("jpg")) {
                            Compressor.getDefault(this)
                                    .compressToFileAsObservable(file)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<File>() {
                                        @Override
                                        public void call(File file) {
                                            compressedImage = file;
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Log.e("Erroe", "err" + throwable.getMessage());
                                        }
                                    });
                        }


                        Log.e("File Extensin", fileExtension);

                        break;

                }

            }
        } catch (Exception e) {
            Log.e("exc in upload image", e.toString());
        }
    }

    /**
     * Builds the upload dialog: gallery or camera picks land in onActivityResult, which fills
     * setImage, textView and selectedPath and starts compression; OK then uploads to
     * childFolderid, and the YouTube icon swaps this dialog for youtubePopup. Both selection paths
     * are cleared first so a file picked for an earlier dialog cannot be uploaded.
     */
    public void popup() {
        selectedPath = null;
        compressPath = null;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_upload_media);
        dialog.setCancelable(false);

        LinearLayout selectpic = dialog.findViewById(R.id.selectPicLayout);

        final ImageView img_camera = dialog.findViewById(R.id.img_camera);
        final ImageView img_gallery = dialog.findViewById(R.id.img_gallery);
        selectpic.setVisibility(View.VISIBLE);

        ImageView img_youtube = dialog.findViewById(R.id.img_youtube);
        setImage = dialog.findViewById(R.id.img);
        setImage.setVisibility(View.GONE);
        textView = dialog.findViewById(R.id.path);
        cancel = dialog.findViewById(R.id.cancel);
        ok = dialog.findViewById(R.id.ok);
        textView = dialog.findViewById(R.id.path);
        description = dialog.findViewById(R.id.description);
        // Read before any request so popupPermission can tell a first request from a denial the
        // system will no longer prompt for.
        boolean showExternal = ActivityCompat.shouldShowRequestPermissionRationale(DoctorProfile.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean showCamera = ActivityCompat.shouldShowRequestPermissionRationale(DoctorProfile.this, Manifest.permission.CAMERA);

        // Any MIME type may be picked; only png, jpg and jpeg are compressed afterwards.
        img_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    popupPermission(true,false,"galleryForMedia",showExternal,showCamera);

                } else {
                    CustomOnClick.postDelay(img_gallery);
                    Intent intent = new Intent();
                    intent.setType("*/*")
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select content"), SELECT_CONTENT);
                }

            }
        });
        // Same three-way permission cascade as the profile picture, with the cameraForMedia type
        // so the resumed action is the upload camera.
        img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(DoctorProfile.this,
                        Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    popupPermission(false,false,"cameraForMedia",showExternal,showCamera);
                } else if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    popupPermission(true,false,"cameraForMedia",showExternal,showCamera);
                } else if (ContextCompat.checkSelfPermission(DoctorProfile.this,
                        Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    popupPermission(false,true,"cameraForMedia",showExternal,showCamera);
                } else {
                    CustomOnClick.postDelay(img_camera);
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
                    outputFileUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    startActivityForResult(cameraIntent, SELECT_CONTENT_CAMERA);
                }
            }
        });

        // The YouTube icon closes this dialog and opens the link dialog in its place.
        img_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                youtubePopup();
                dialog.dismiss();
            }
        });
        dialog.show();


        try {
            // OK uploads the picked file. The session callback is set before the service call, so
            // the Liferay call reports through it: success restarts the folder listing and closes
            // the dialog, failure only closes the progress dialog.
            ok.setOnClickListener(new View.OnClickListener() {
                        SweetAlertDialog pDialog;

                        @Override
                        public void onClick(View view) {
                            CustomOnClick.postDelay(view);
                            Session session = SettingsUtil.getSession();
                            session.setCallback(new JSONObjectAsyncTaskCallback() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.e("one", "faliureo");
                                    if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                                        Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                    else
                                        e.printStackTrace();
                                    Log.e("exc", e.toString());
                                    if(pDialog!=null && pDialog.isShowing()) {
                                        pDialog.cancel();
                                        pDialog.dismiss();
                                    }


                                }

                                @Override
                                public void onSuccess(JSONObject result) {
                                    CS_ChildDocumentList_AsyncTask cS_DocumentTree_AsyncTask = new CS_ChildDocumentList_AsyncTask(DoctorProfile.this);
                                    cS_DocumentTree_AsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    if(pDialog!=null && pDialog.isShowing()) {
                                        pDialog.cancel();
                                        pDialog.dismiss();
                                    }
                                    rotateLoading.setVisibility(View.VISIBLE);
                                    rotateLoading.start();
                                    Toast.makeText(getApplicationContext(), "File uploaded successfully", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                            });


                            DocumentService documentService = new DocumentService(session);
                            try {

                                // With nothing selected the error is shown and the click ends.
                                if (selectedPath == null && compressPath == null) {
                                    dialog.dismiss();
                                    new SweetAlertDialog(DoctorProfile.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("Oops...")
                                            .setContentText("You must select a file!!!!")
                                            .show();
                                    return;
                                }
                                // newFile is what gets read and sized; selectedPath still names
                                // the file in the upload call.
                                File newFile;
                                if (fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpeg")
                                        || fileExtension.equalsIgnoreCase("jpg")) {
                                    // For images, the compressed copy is uploaded instead of the
                                    // original once ready. The extension still comes from selectedPath.
                                    compressPath = compressedImage != null ? compressedImage.getPath() : selectedPath;

                                    newFile = new File(compressPath);
                                    Log.e("Under Compress__", "compesss");
                                } else {
                                    newFile = new File(selectedPath);
                                }
                                if (!newFile.getPath().isEmpty()) {

                                    try {
                                        pDialog = new SweetAlertDialog(DoctorProfile.this, SweetAlertDialog.PROGRESS_TYPE)
                                                .setTitleText("Loading");

                                        pDialog.show();
                                        pDialog.setCancelable(true);

                                        Log.d("File Extension--", MimeTypeMap.getFileExtensionFromUrl(selectedPath));
                                        Log.d("File Extensions", MimeTypeMap.getFileExtensionFromUrl(selectedPath));
                                        MimeTypeMap.getFileExtensionFromUrl(selectedPath);

                                        // getReadableFileSize returns text such as 3.2 MB, and the
                                        // unit after the space decides: B or KB always pass, MB
                                        // passes when the number is at most 4, anything else is
                                        // refused. The text is rounded to one decimal, so 4.04 MB
                                        // shows as 4 and passes while 4.1 MB is refused.
                                        String size[] = getReadableFileSize(newFile.length()).split("\\s");
                                        if (size[1].equalsIgnoreCase("B") || size[1].equalsIgnoreCase("KB")) {
                                            Log.d("ok File", "ok File");

                                            // The whole file is read into memory and sent as a
                                            // JSON array holding one signed number, from -128 to
                                            // 127, per byte.
                                            byte[] bytes = FileUtils.readFileToByteArray(newFile);
                                            Log.e("Data", " " + bytes.length);
                                            JSONArray jsonArray = new JSONArray();
                                            for (int i = 0; i < bytes.length; i++) {
                                                jsonArray.put(bytes[i]);
                                            }
                                            // The title is folderName, an underscore and the local
                                            // time as dd_MM_yyyy HH_mm_ss, with every space then
                                            // turned into an underscore, so the final title
                                            // contains no spaces.
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss");
                                            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                                            titleData = folderName + "_" + currentDateandTime;
                                            titleData = titleData.replaceAll("\\ ", "_");
                                            descriptionData = description.getText().toString().trim();
                                            Log.e("Alladta12", selectedPath + "!!" + descriptionData + "!!" + MimeTypeMap.getFileExtensionFromUrl(selectedPath) + "!!" + titleData + "!!" +childFolderid);
                                            // selectedPath and its extension go with the call even
                                            // when the bytes come from the compressed copy.
                                            documentService.addFileWithoutMetadata(
                                                    jsonArray,
                                                    selectedPath,
                                                    descriptionData,
                                                    MimeTypeMap.getFileExtensionFromUrl(selectedPath),
                                                    titleData,
                                                    //Long ChildFolderId
                                                    childFolderid
                                            );
                                        } else if (size[1].equalsIgnoreCase("MB") && NumberFormat.getInstance().parse(size[0]).doubleValue() <= 4) {
                                            Log.d("ok File", "ok File");
                                            byte[] bytes2 = FileUtils.readFileToByteArray(newFile);
                                            Log.e("Data", " " + bytes2.length);
                                            JSONArray jsonArray2 = new JSONArray();
                                            for (int i = 0; i < bytes2.length; i++) {
                                                jsonArray2.put(bytes2[i]);
                                            }
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss");
                                            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                                            titleData = folderName + "_" + currentDateandTime;
                                            titleData = titleData.replaceAll("\\ ", "_");
                                            descriptionData = description.getText().toString().trim();
                                            Log.e("Alladta12", selectedPath + descriptionData + "!!" + MimeTypeMap.getFileExtensionFromUrl(selectedPath) + "!!" + titleData + "!!" +childFolderid);
                                            documentService.addFileWithoutMetadata(
                                                    jsonArray2,
                                                    selectedPath,
                                                    descriptionData,
                                                    MimeTypeMap.getFileExtensionFromUrl(selectedPath),
                                                    titleData,
                                                    //Long ChildFolderId
                                                    childFolderid
                                            );
                                        } else {
                                            if(pDialog!=null && pDialog.isShowing()) {
                                                pDialog.cancel();
                                                pDialog.dismiss();
                                            }
                                            new SweetAlertDialog(DoctorProfile.this, SweetAlertDialog.ERROR_TYPE)
                                                    .setTitleText("Oops...Select Other File")
                                                    .setContentText("Your File Size  must be less than 4 MB!")
                                                    .show();
                                        }
                                        // Clearing both paths means a second OK without a new pick
                                        // shows the select-a-file error.
                                        compressPath = null;
                                        selectedPath = null;

                                    } catch (Exception e) {
                                        if(pDialog!=null && pDialog.isShowing()) {
                                            pDialog.cancel();
                                            pDialog.dismiss();
                                        }
                                        Log.e("Exception", "" + e);
                                    }

                                } else {
                                    Log.e("No FIle", " No file Select");
                                    if(pDialog!=null && pDialog.isShowing()) {
                                        pDialog.cancel();
                                        pDialog.dismiss();
                                    }
                                    new SweetAlertDialog(DoctorProfile.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("Oops...")
                                            .setContentText("You must select a file!!!!")
                                            .show();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );

            // Cancel clears selectedPath and closes the dialog; the next popup call clears both
            // paths anyway.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPath = null;
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Select At least one File", Toast.LENGTH_SHORT).show();
        }
        dialog.show();
    }


    /**
     * Builds the YouTube dialog: the link is turned into the long watch form, its video id
     * extracted, and addUserMedia records it in childFolderid with a thumbnail URL built from that
     * id. A link in no recognised form only shows a toast.
     */
    public void youtubePopup() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_upload_youtube);
        dialog.setCancelable(false);
        cancel1 = dialog.findViewById(R.id.cancel);
        upload = dialog.findViewById(R.id.upload);
        et_youtube_link = dialog.findViewById(R.id.et_youtube_link);
        et_youtube_desc = dialog.findViewById(R.id.et_youtube_desc);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SweetAlertDialog pDialog = new SweetAlertDialog(DoctorProfile.this, SweetAlertDialog.PROGRESS_TYPE)
                        .setTitleText("Loading");
                String youtubeUrl = et_youtube_link.getText().toString();
                String youtubeDesc = et_youtube_desc.getText().toString();
                // An empty field gets its own toast; a non-empty link must then contain one of
                // three host forms: the www watch page, the mobile watch page or the short-link
                // host.
                if (!youtubeUrl.isEmpty()){
                if (youtubeUrl.contains("https://www.youtube.com/watch") || youtubeUrl.contains("https://m.youtube.com/watch") ||youtubeUrl.contains("https://youtu.be")) {
                    // Short links are rebuilt as a watch link: split on slashes, parts 0 and 2
                    // give scheme and host and part 3 is the id. For a short link ending in
                    // /abc123 the result is the www watch page followed by ?v=abc123.
                    if (youtubeUrl.contains("https://youtu.be")) {
                        String[] s1 = youtubeUrl.toString().trim().split("\\/");
                        String firstPart = s1[0];
                        String thiredPart = s1[2];
                        String fourthpart = s1[3];
                        firstPart = firstPart + "//" + thiredPart;
                        if (firstPart.equalsIgnoreCase("https://youtu.be")) {
                            firstPart = "https://www.youtube.com/watch?v=";
                        }
                        youtubeUrl = firstPart + fourthpart;
                        Log.e("YoutubeLinkchange", youtubeUrl);


                    }
                    // s[1] is the text after the first question mark, split at equals signs. For a
                    // watch link ending ?v=abc&t=10 the query key is v and s2[1] is abc&t, cut at
                    // the first &, ? or # to give videoId abc.
                    String[] s = youtubeUrl.toString().trim().split("\\?");
                    String firstPart = s[0];
                    String secondPart = s[1];
                    String[] s2 = secondPart.toString().trim().split("\\=");
                    String queryKey = s2[0];
                    String videoId = s2[1].split("[&?#]")[0];
                    Log.e("YoutubeLink", firstPart + " " + secondPart + " " + queryKey + " " + videoId);
                    // The mobile watch page is treated as the www one for the check below;
                    // youtubeUrl itself keeps the mobile host.
                    if (firstPart.equalsIgnoreCase("https://m.youtube.com/watch")){
                        firstPart="https://www.youtube.com/watch";
                    }
                    // Only links whose first query parameter is v are accepted. videoId is the
                    // video id, without any later "&…" parameters.
                    if (firstPart.equalsIgnoreCase("https://www.youtube.com/watch") && queryKey.equalsIgnoreCase("v") &&
                            !queryKey.equalsIgnoreCase("")) {
                        // The session callback is set before addUserMedia, which then reports
                        // through it: success restarts the folder listing and closes the dialog,
                        // failure shows a toast and closes the progress dialog.
                        Session session = SettingsUtil.getSession();
                        session.setCallback(new JSONObjectAsyncTaskCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e("one", "faliureo");
                                Toast.makeText(DoctorProfile.this, "YouTube media didn't updated", Toast.LENGTH_SHORT).show();

                                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                else
                                    e.printStackTrace();
                                Log.e("exc", e.toString());
                                if(pDialog!=null && pDialog.isShowing()) {
                                    pDialog.cancel();
                                    pDialog.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess(JSONObject result) {
                                CS_ChildDocumentList_AsyncTask cS_DocumentTree_AsyncTask = new CS_ChildDocumentList_AsyncTask(DoctorProfile.this);
                                cS_DocumentTree_AsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                if(pDialog!=null && pDialog.isShowing()) {
                                    pDialog.cancel();
                                    pDialog.dismiss();
                                }
                                rotateLoading.setVisibility(View.VISIBLE);
                                rotateLoading.start();
                                Toast.makeText(getApplicationContext(), "File uploaded successfully", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        });
                        MedialinkService medialinkService = new MedialinkService(session);
                        try {
                            pDialog.show();
                            pDialog.setCancelable(true);
                            // The thumbnail address is built only from videoId, using the
                            // default-size image path.
                            String mediaThumbnailURL = "http://img.youtube.com/vi/" + videoId + "/default.jpg";
                            Log.e("mediaThumbnailURL", mediaThumbnailURL);
                            String mediaSource = "youtube";
                            Log.e("mediaSource", mediaSource);
                            String  mediaType = "youtube";
                            String mediaName = (mediaType + "_" + folderName).replace("\\ ", "_");
                            Log.e("mediaName", mediaName);
                            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                            Date date = new Date(calendar.getTimeInMillis());
                            // SimpleDateFormat formats the instant in the device's default time
                            // zone as dd_MM_yyyy_HH_mm_ss, and the result is appended to the media
                            // name to form the title.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
                            String currentDateandTime = sdf.format(date);
                            String mediaTitle = mediaName + "_" + currentDateandTime;
                            Log.e("mediaTitle", mediaTitle);

                            Log.e("addUserMedia", userId + " " + childFolderid + " " + youtubeUrl + " " + mediaThumbnailURL + " " + mediaName + " " + mediaTitle
                                    + " " + youtubeDesc + " " + mediaSource);
                            // Argument order: user id, folder id, link, thumbnail URL, name,
                            // title, description and type.
                            medialinkService.addUserMedia(userId,childFolderid, youtubeUrl, mediaThumbnailURL,
                            mediaName, mediaTitle, youtubeDesc, mediaType);

                        } catch (Exception e) {
                            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            else
                                e.printStackTrace();
                            if(pDialog!=null && pDialog.isShowing()) {
                                pDialog.cancel();
                                pDialog.dismiss();
                            }
                        }
                    }else {
                        Toast.makeText(DoctorProfile.this, "Please enter valid youtube link", Toast.LENGTH_LONG).show();

                    }

                } else {
                    Toast.makeText(DoctorProfile.this, "Please enter valid youtube link", Toast.LENGTH_LONG).show();
                }
            }else {
                    Toast.makeText(DoctorProfile.this, "Please enter youtube link", Toast.LENGTH_LONG).show();
                }
            }
        });
        cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // File Size calculation
    public String getReadableFileSize(long size) {
        // Returns a number, a space and a unit, e.g. 1,500,000 bytes gives 1.4 MB; a size of 0 or
        // less returns just 0 with no unit.
        Log.e("Size in long", "size" + size);

        if (size <= 0) {
            return "0";
        }
   final String[] units = new String[] { "B","KB", "MB", "GB", "TB" };
        // digitGroups is the base-1024 power, floor(log10(size)/log10(1024)). For 1,500,000 bytes
        // that is 6.18/3.01 = 2.05, so 2 and MB, and 1,500,000/1,048,576 = 1.43, shown as 1.4.
        // Values from 1000 to 1023 of a unit keep the lower unit with a grouping comma, e.g.
        // 1,040,000 bytes gives 1,015.6 KB.
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
    private void requestPermission() {
        // Recording the request before asking lets popupPermission later read a false rationale
        // flag as a lasting denial rather than a first request. Camera comes first in the array,
        // so grantResults[0] is camera and grantResults[1] is storage.
        PermissionRequests.markRequested(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestBothPermissionCode);
    }

    private void requestPermissionForMedia() {
        PermissionRequests.markRequested(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestPermissionForMediaCode);
    }

    /**
     * Resumes the action that needed the permission; a denial is only logged. The two-permission
     * cases read grantResults[1] and so rely on the request order camera, then storage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String PermissionsArr[], int[] grantResults) {

        switch (requestCode) {
            // Camera plus storage from the profile or signature flow;
            // captureSignatureOrProfileImage chooses between them by whether the signature dialog
            // is still open.
            case RequestBothPermissionCode:
                if (grantResults.length > 0) {
                    boolean CameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ExternalStoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (CameraPermission && ExternalStoragePermission) {
                        Log.e("Permission", "Permission Granted");
                        try {
                            captureSignatureOrProfileImage();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("Permission", "Permission Denied");
                    }
                }
                break;
            // The storage-only gallery request: resumes the profile-picture gallery pick.
            case RequestGalleryPermissionCode:
                if (grantResults.length > 0) {
                    boolean ReadContactsPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (ReadContactsPermission) {
                        Log.e("Permission", "Permission Granted");
                        openGalleryForSignatureOrProfile();

                    } else {
                        Log.e("Permission", "Permission Denied");
                    }
                }
                break;
            // Camera plus storage for the upload dialog: inserts a MediaStore row and starts the
            // camera into it, as the dialog's own camera button does.
            case requestPermissionForMediaCode:
                if (grantResults.length > 0) {
                    boolean CameraForMediaPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ExternalStorageForMediaPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (CameraForMediaPermission && ExternalStorageForMediaPermission) {
                        Log.e("Permission", "Permission Granted");
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "New Picture");
                        values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
                        outputFileUri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                        startActivityForResult(cameraIntent, SELECT_CONTENT_CAMERA);
                    } else {
                        Log.e("Permission", "Permission Denied");
                    }
                }
                break;

            // Storage for the upload dialog: opens the any-type picker under SELECT_CONTENT.
            case requestPermissionGalaryForMediaCode:
                if (grantResults.length > 0) {
                    boolean GaleryForMediaPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (GaleryForMediaPermission) {
                        Log.e("Permission", "Permission Granted");
                        Intent intent = new Intent();
                        intent.setType("*/*")
                                .addCategory(Intent.CATEGORY_OPENABLE)
                                .setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select content"), SELECT_CONTENT);
                    } else {
                        Log.e("Permission", "Permission Denied");
                    }
                }
                break;
        }
    }

    /** Its case in onRequestPermissionsResult opens the gallery. */
    private void requestPermissionGalary() {
        // Marked before the request, as in requestPermission, so popupPermission can later read
        // the rationale flag correctly.
        PermissionRequests.markRequested(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestGalleryPermissionCode);
    }
    private void requestPermissionGalaryForMedia() {
        PermissionRequests.markRequested(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestPermissionGalaryForMediaCode);
    }

    /**
     * Returns the same fixed file under the app's .profile directory on every call, creating the
     * directory first, or null if it cannot be created. Both camera flows overwrite this one file.
     */
    private File getOutputMediaFile() {
        String dir=
                JiyoApplication.mNordarioDir + File.separator + ".profile";
        File mediaStorageDir=new File(dir);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        return new File(mediaStorageDir.getPath() + File.separator + "MY_PROFILEPIC.jpg");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Asks the server for a share link for the signed-in doctor, then hands it to the target named
     * by shareType: wapp sends it to the messaging app set on the intent, fb opens the Facebook
     * share dialog, o opens the system chooser. Callers set check_status to false first, and every
     * path here sets it back.
     */
    private void shareProfile(final String shareType) {
        StringAsyncTaskCallback callback = new StringAsyncTaskCallback() {
            @Override
            public void onSuccess(String urlAfterShare) {
                try {
                    url_share = urlAfterShare;
                    Log.e("Full Url", url_share);

                    if (shareType.equalsIgnoreCase("wapp")) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // Setting the package targets one app only; if it is not installed
                        // startActivity throws and a toast says so.
                        intent.setPackage("com.whatsapp");
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, url_share);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(DoctorProfile.this, "Whatsapp is not installed in your device.", Toast.LENGTH_LONG).show();
                        }
                        check_status = true;
                    }
                    if (shareType.equalsIgnoreCase("fb")) {
                        // If the Facebook dialog cannot show link content nothing opens, but the
                        // gate is still reopened.
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(url_share))
                                    .build();

                            shareDialog.show(linkContent);

                        }
                        check_status = true;
                    }
                    // The chooser lets the user pick any app that accepts plain text.
                    if (shareType.equalsIgnoreCase("o")) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, url_share);
                        startActivity(Intent.createChooser(intent, "SHARE"));
                        check_status = true;
                    }
                } catch (Exception e) {
                    check_status = true;
                    Log.e("Exception", e.getClass().getName());
                    Toast.makeText(JiyoApplication.getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                check_status = true;
                Log.e("OnFailure", e.getMessage());
                Toast.makeText(JiyoApplication.getContext(), "Something Went Wrong.", Toast.LENGTH_LONG).show();
            }
        };

        // The callback is set on the session before the call, so shareDoctorProfile reports
        // through onSuccess or onFailure.
        Session session = SettingsUtil.getSession();
        session.setCallback(callback);
        MeassagebusService meassagebusService = new MeassagebusService(session);
        try {
            // The id is read again from preferences rather than from the userId field; an empty
            // value throws and lands in the catch below.
            long doctorId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", ""));
            Log.e("Doctor ID taylor", "" + doctorId);
            meassagebusService.shareDoctorProfile(doctorId, new Long(0));
        } catch (Exception e) {
            Log.e("Exception", e.getClass().getName());
            check_status = true;
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            else {
                Toast.makeText(JiyoApplication.getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialises the Facebook SDK before onCreate builds the ShareDialog; callbackManager is
     * created here as well.
     */
    protected void facebookSDKInitialize() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }


    /**
     * Starts the camera writing into the fixed profile file; picUri is set to the same file so the
     * CAMERA_PHOTO result can send it to CropActivity.
     */
    private void captureCameraImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                getOutputMediaFile()));

        picUri = Uri.fromFile(getOutputMediaFile());
        startActivityForResult(intent, CAMERA_PHOTO);
    }

    /**
     * Dismisses the signature dialog before the camera starts. builder must already exist, which
     * holds because only the signature dialog and captureSignatureOrProfileImage, when that dialog
     * is showing, call this.
     */
    private void captureSignatureImage() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                getOutputMediaFile()));

        picUri = Uri.fromFile(getOutputMediaFile());
        builder.dismiss();
        startActivityForResult(intent, CAMERA_PHOTO_SIGNATURE);
    }

    /**
     * True while the signature dialog is open, so a permission result resumes the signature flow.
     */
    private boolean isSignatureDialogShowing() {
        return builder != null && builder.isShowing();
    }

    /** Captures the signature if the signature dialog is showing, else the profile photo. */
    private void captureSignatureOrProfileImage() {
        // The check runs before any capture starts, because captureSignatureImage dismisses the
        // very dialog this looks at.
        if (isSignatureDialogShowing()) captureSignatureImage();
        else captureCameraImage();
    }

    /**
     * Opens the gallery for the signature if the signature dialog is showing, then dismisses that
     * dialog; else opens it for the profile photo.
     */
    private void openGalleryForSignatureOrProfile() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // forSignature is read before the dismiss below, which would otherwise make it false.
        boolean forSignature = isSignatureDialogShowing();
        startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), forSignature ? LOAD_IMAGE_GALLARY_2 : LOAD_IMAGE_GALLARY);
        if (forSignature) builder.dismiss();
    }


    /**
     * Resolves a media content URI to its file path from the DATA column of the first row;
     * managedQuery ties the cursor to this activity's lifecycle.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /**
     * Back first closes an open FAB menu and its overlay; only with the menu closed does it leave
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (isFabOpen){
            fab1.startAnimation(fab_close);
            fab2.startAnimation(fab_close);
            fab3.startAnimation(fab_close);
            fab1.setClickable(false);
            fab2.setClickable(false);
            fab3.setClickable(false);
            isFabOpen = false;
            frameLayout.getBackground().setAlpha(0);
            frameLayout.setOnTouchListener(null);
        }
        else super.onBackPressed();

    }
    /**
     * Swaps the profile view for the error layout showing msg. Retry restarts this activity from
     * its own intent with no transition animation, so every load starts over.
     */
    public void updateView(String msg) {

        linerLayoutView.setVisibility(View.GONE);
        rotateloading_view.setVisibility(View.GONE);
        rotateloading_view.stop();
        showMsg.setText(msg);
        exception_layout.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=getIntent();
                finish();
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
    }
   /**
    * Asks the server whether the account is active and opens the share controls only if so: true
    * opens the inline panel, false the FAB menu. Either way check_share becomes false, so the next
    * click closes them. An inactive account gets a toast and nothing opens.
    */
   private void getActiveStatus(boolean shareType) {

        // A local id read with the default 0, separate from the userId field.
        long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "0"));
       Session session = SettingsUtil.getSession();

       final ProgressDialog pd = new ProgressDialog(this);
       pd.setMessage("loading");
       pd.show();

   session.setCallback(new BooleanAsyncTaskCallback() {
            @Override
            public void onSuccess(Boolean result) {

            if (result) {
                if (shareType) {
                    ll_share.setVisibility(View.VISIBLE);
                    iv_share_icon.setImageResource(R.drawable.homeshared1);
                    check_share = false;
                }else {
                    animateFAB();
                    check_share = false;
                }
            } else
                Toast.makeText(getApplicationContext(), "Your account is not activated. Please wait for activation or contact customer support.", Toast.LENGTH_LONG).show();

            pd.dismiss();
        }
            @Override
            public void onFailure(Exception exception) {

            Log.e("Exception", exception.toString());
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                Toast.makeText(JiyoApplication.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
            else
                exception.printStackTrace();
            pd.dismiss();
            }
        });

   UserregistrationstatusService userregistrationstatusService = new UserregistrationstatusService(session);
        try {
            // The call reports through the callback set above; the progress dialog is dismissed in
            // each callback, or here if the call throws.
            userregistrationstatusService.isUserActive(userId);
        } catch (Exception e) {
            Log.e("Exception", e.toString());

            pd.dismiss();
        }
    }
    /**
     * Asks the server whether the profile may be updated: true shows the registration and council
     * edit icons, false hides them. A failure is only logged and leaves them as onCreate set them.
     */
    public void checkUserUpdate(){
        BooleanAsyncTaskCallback callback = new BooleanAsyncTaskCallback() {
            @Override
            public void onSuccess(Boolean result) {
                if (result){
                    img_mci.setVisibility(View.VISIBLE);
                    img_smc.setVisibility(View.VISIBLE);

                }else {
                    img_mci.setVisibility(View.GONE);
                    img_smc.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Exception exception) {
                   Log.e("exception ",exception.toString());
            }
        };
        try {
            Session session= SettingsUtil.getSession();
            UserregistrationstatusService userregistrationstatusService
                    = new UserregistrationstatusService(session);
            // The callback is attached before canUserUpdateProfile so the answer arrives in
            // onSuccess.
            session.setCallback(callback);
            userregistrationstatusService.canUserUpdateProfile(userId);

        }catch (Exception e){
            Log.e("exception ",e.toString());
        }

    }
    /**
     * camera and files say which permission is already granted, not which is needed: (false,
     * false) means both are missing, (true, false) means only storage is missing, (false, true)
     * means only camera is missing. Once a request was made, a rationale flag of false means
     * Android will not show its own prompt, so the button turns into SETTINGS and opens app
     * settings; the result codes 200–500 are handled in onActivityResult.
     */
    public void  popupPermission(boolean camera, boolean files,String type,boolean showExternal, boolean showCamera) {
        // Before the first request the flags are forced true, so the dialog offers the normal
        // system prompt instead of the settings route.
        if (!PermissionRequests.wasRequested(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showExternal = true;
        }
        if (!PermissionRequests.wasRequested(this, Manifest.permission.CAMERA)) {
            showCamera = true;
        }
        // The field copies are what the Continue listener reads; the single-permission cases below
        // force the other flag true.
        _showExternal=showExternal;
        _showCamera=showCamera;
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.permission_allow_popup);
        ImageView iv_file = dialog.findViewById(R.id.iv_file);
        ImageView iv_plus = dialog.findViewById(R.id.iv_plus);
        ImageView iv_camera = dialog.findViewById(R.id.iv_camera);
        TextView tv_text_per = dialog.findViewById(R.id.tv_text_per);
        TextView btn_not_now = dialog.findViewById(R.id.btn_not_now);
        TextView btn_continue = dialog.findViewById(R.id.btn_continue);

        // Example: only camera missing, and camera denied for good after an earlier request.
        // showCamera is false, so the button reads SETTINGS; _showExternal is forced true and
        // _showCamera stays false, so a camera type opens app settings with code 200.
        if (!camera && !files){
            iv_file.setVisibility(View.VISIBLE);
            iv_plus.setVisibility(View.VISIBLE);
            iv_camera.setVisibility(View.VISIBLE);
            if (showExternal && showCamera)
            tv_text_per.setText(getString(R.string.string_both));
            else {
                btn_continue.setText("SETTINGS");
                tv_text_per.setText(getString(R.string.string_permission_both));
            }
        }else if (!camera){
            iv_file.setVisibility(View.GONE);
            iv_plus.setVisibility(View.GONE);
            iv_camera.setVisibility(View.VISIBLE);
            _showExternal=true;
            if (!showCamera){
                btn_continue.setText("SETTINGS");
                tv_text_per.setText(getString(R.string.string_permission_camera));
            }

            else tv_text_per.setText(getString(R.string.string_camera));

        }else if (!files){
            iv_file.setVisibility(View.VISIBLE);
            iv_plus.setVisibility(View.GONE);
            iv_camera.setVisibility(View.GONE);
            _showCamera=true;
            if (!showExternal){
                btn_continue.setText("SETTINGS");
                tv_text_per.setText(getString(R.string.string_permission_file));
            }

            else tv_text_per.setText(getString(R.string.string_file));
        }
        // type picks the resumed flow: camera and cameraForMedia need both flags true to ask
        // Android, gallery and galleryForMedia need only the storage flag. Otherwise app settings
        // open with 200, 300, 400 or 500, which onActivityResult handles.
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type.equalsIgnoreCase("camera")){
                    if (_showExternal && _showCamera)
                    requestPermission();
                    else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 200);
                    }

                }else if (type.equalsIgnoreCase("gallery")){
                    if (!_showExternal) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 300);

                    }else requestPermissionGalary();

                }else if (type.equalsIgnoreCase("cameraForMedia")) {
                    if (_showExternal && _showCamera)
                    requestPermissionForMedia();
                    else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 400);
                    }
                }else if (type.equalsIgnoreCase("galleryForMedia")){
                    if (!_showExternal) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 500);

                    }else requestPermissionGalaryForMedia();
                }

            }
        });
        // Not now only closes the dialog; nothing is requested and nothing resumes.
        btn_not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }
    /**
     * Toggles fab1 to fab3 together with a dimmed overlay. Opening sets the overlay alpha to 240
     * and makes any touch on it close the menu; closing resets the alpha to 0 and removes that
     * listener.
     */
    public void animateFAB() {

        if (isFabOpen) {
            fab1.startAnimation(fab_close);
            fab2.startAnimation(fab_close);
            fab3.startAnimation(fab_close);
            fab1.setClickable(false);
            fab2.setClickable(false);
            fab3.setClickable(false);
            isFabOpen = false;
            frameLayout.getBackground().setAlpha(0);
            frameLayout.setOnTouchListener(null);

        } else {
            fab1.startAnimation(fab_open);
            fab2.startAnimation(fab_open);
            fab3.startAnimation(fab_open);
            fab1.setClickable(true);
            fab2.setClickable(true);
            fab3.setClickable(true);
            isFabOpen = true;
            frameLayout.getBackground().setAlpha(240);
            frameLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // isFabOpen is set true so the call below takes the closing branch; returning
                    // true consumes the touch so it does not reach the views underneath.
                    isFabOpen=true;
                    animateFAB();
                    return true;
                }
            });
        }
    }
}
