/*
 * Shows a support page in a WebView. It logs in with an HTTP Basic Authorization header built from
 * the stored login and password, unless an earlier visit already reached the contact page.
 * PQClient keeps navigation inside the WebView, sends tel: links to the dialer, and records in
 * shared preferences whether the last finished page was the contact page; onCreate reads that
 * record on the next start. PQChromeClient answers the page's file inputs with a chooser offering
 * gallery pick and camera capture, and onActivityResult routes the result to the pending WebView
 * callback. On start the activity also checks camera and storage permissions and shows a dialog
 * that either requests them or opens the app's settings.
 */
package com.nordario.feedback;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.HomeActivity;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.CheckNetwork;
import com.nordario.doctorapp.R;
import com.nordario.Utils.PermissionRequests;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class Support extends AppCompatActivity {

    /**
     * Holds the file: URI the camera was told to write to on Lollipop and later. onActivityResult
     * uses it when the camera returns no intent.
     */
    private String mCameraPhotoPath;
    /**
     * INPUT_FILE_REQUEST_CODE, FILECHOOSER_RESULTCODE and RequestGalleryPermissionCode all equal
     * 1. onActivityResult tells the two file flows apart by SDK level, not by request code.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    private static final String TAG = "Support";
    /**
     * The single-file callback pending from a pre-Lollipop chooser. It is answered once and then
     * cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    public static final int RequestGalleryPermissionCode = 1;
    private Uri mCapturedImageURI = null;
    /**
     * The multi-file callback pending from onShowFileChooser. WebView expects exactly one
     * onReceiveValue call per chooser.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private WebView webView;
    private Toolbar mToolbar;
    private WebSettings webSettings;
    ProgressBar Pbar;
    boolean flag = false;
    String email = SettingsUtil.getLogin();
    String postData = "";
    String password = "";
    String postUrl = "";
    /**
     * Set by popupPermission. When both are true, the dialog's continue button requests the
     * permissions; otherwise it opens the app settings screen.
     */
    boolean _showExternal, _showCamera;


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Delivers the chooser result to whichever WebView callback is pending, then clears it so a
     * later chooser starts fresh.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            // Results for other requests, or with no callback pending, go to the default handling.
            if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            if (resultCode == RESULT_OK) {
                // The camera writes to EXTRA_OUTPUT and may return a null intent, so the path
                // saved before launch is used instead. A gallery pick arrives as the intent's data
                // string.
                if (intent == null) {
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // results stays null on cancel or when nothing came back. The callback is still
            // answered so the page can open a chooser again.
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (requestCode != FILECHOOSER_RESULTCODE || mUploadMessage == null) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            if (requestCode == FILECHOOSER_RESULTCODE) {

                if (null == this.mUploadMessage) {
                    return;
                }

                Uri result = null;

                try {
                    if (resultCode != RESULT_OK) {

                        result = null;

                    } else {


                        // retrieve from the private variable if the intent is null
                        result = intent == null ? mCapturedImageURI : intent.getData();
                    }
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "activity :" + e,
                            Toast.LENGTH_LONG).show();
                }

                // Even a null result is delivered, which releases the page's pending upload.
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

            }

        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.support);


        mToolbar = (Toolbar) findViewById(com.kx.commanlibraby.R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Customer Support");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // An empty VM policy replaces any earlier one. As a result, the file: URIs later handed to
        // the camera do not raise FileUriExposedException on Android 7 and newer.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // These locals shadow the fields of the same name; popupPermission copies them into the
        // fields.
        boolean _showExternal = ActivityCompat.shouldShowRequestPermissionRationale(Support.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean _showCamera = ActivityCompat.shouldShowRequestPermissionRationale(Support.this, Manifest.permission.CAMERA);
        // The three branches map to popupPermission's layouts. Both permissions missing passes
        // (false, false), only storage missing passes (true, false), and only camera missing
        // passes (false, true). No dialog appears when both are granted.
        if (ContextCompat.checkSelfPermission(Support.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(Support.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            popupPermission(false, false, "gallery", _showExternal, _showCamera);
        } else if (ContextCompat.checkSelfPermission(Support.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            popupPermission(true, false, "gallery", _showExternal, _showCamera);
        } else if (ContextCompat.checkSelfPermission(Support.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            popupPermission(false, true, "gallery", _showExternal, _showCamera);
        }

        postUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("supportUrl", "");


        webView = (WebView) findViewById(R.id.webview);
        Pbar = (ProgressBar) findViewById(R.id.pB1);

        // Without a connection the activity shows a toast, opens HomeActivity and finishes.
        // JavaScript and file access are enabled only on the online path.
        boolean webData = CheckNetwork.isInternetAvailable(Support.this);
        if (webData == true) {
            webView = (WebView) findViewById(R.id.webview);

            webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);

            webSettings.setAllowFileAccess(true);

            webView.setWebViewClient(new PQClient());
            webView.setWebChromeClient(new PQChromeClient());


        } else {
            Toast.makeText(this, "Please Check Your Internet Connection !", Toast.LENGTH_LONG).show();

            Intent i = new Intent(Support.this, HomeActivity.class);
            startActivity(i);
            finish();

        }

        // This is true only when the last page that finished loading in an earlier visit was a
        // /contactus page, as written by PQClient.onPageFinished. In that case the URL loads
        // without credentials.
        Boolean b = PreferenceManager.getDefaultSharedPreferences(Support.this).getBoolean("WebViewSessionStatus", false);
        Log.e("WebViewSessionStatus", "" + b);

        if (b) {
            Log.e("Support", "inside true");
            Log.e("Support", "inside url " + postUrl);
            webView.loadUrl(postUrl);
        } else {

            Log.e("Support", "inside false");
            Log.e("Support", "inside  url " + postUrl);

            email = SettingsUtil.getLogin();
            password = SettingsUtil.getPassword();

            // The header uses Basic authentication: the text login:password is Base64-encoded and
            // prefixed with "Basic ". For example, login a and password b give "Basic " plus the
            // encoding of "a:b". The extra header goes only with this one load, not with later
            // navigations.
            String auth = email + ":" + password;
            byte[] authBytes = auth.getBytes();
            String authBase64 = new String(Base64.encodeBase64(authBytes));
            String authHeader = "Basic " + authBase64;
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Authorization", authHeader);
            webView.loadUrl(postUrl, extraHeaders);

        }

    }

    /**
     * Creates an empty file in the public Pictures folder. Its name is JPEG_, a yyyyMMdd_HHmmss
     * timestamp, an underscore, a random suffix from createTempFile, then .jpg. Throws IOException
     * if the file cannot be created.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();


    }


    /**
     * The back key first steps back through the WebView history and finishes the activity only
     * when none is left. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        String url = webView.getUrl();
        Log.e("urlll", "" + url);

        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            Log.e("inside if", "inside if");

            webView.goBack();
            return false;                                        //back (Arrow) tap goBack !
        } else {

            if (url != null && url.contains("/contactus")) {
                Log.e("inside else", "inside else");
                finish();

            } else {
                finish();
                return false;
            }

        }
        return false;
    }

    /**
     * The openFileChooser overloads are not part of the public WebChromeClient API. WebView
     * versions before Lollipop call them by name, while Lollipop and later call onShowFileChooser.
     */
    public class PQChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooser(valueCallback, "");
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            openFileChooser(valueCallback, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // A chooser still waiting is answered with null first, so WebView is never left with
            // an unanswered callback.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera option is offered only when some app handles image capture and the target
            // file was created. Otherwise intentArray is empty and only gallery pick remains.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e(TAG, "Unable to create Image File", ex);
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The path is stored before launch because the camera result may carry no
                    // data, and onActivityResult then falls back to it.
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    takePictureIntent = null;
                }
            }

            // The gallery pick is the chooser's main intent; the camera goes in
            // EXTRA_INITIAL_INTENTS as an extra choice.
            Intent contentSelectionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

            // Returning true tells WebView that this code will answer filePathCallback itself.
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            // On this older path the photo goes to a fixed subfolder of Pictures, created if
            // absent, named IMG_ plus the current milliseconds.
            mUploadMessage = uploadMsg;
            // Create AndroidExampleFolder at sdcard
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                "AndroidExampleFolder");

            if (!(imageStorageDir.exists())) {
                imageStorageDir.mkdirs();
            }

            // Create camera captured image file path and name
            File file = new File(
                            imageStorageDir + File.separator + "IMG_"
                                    + String.valueOf(System.currentTimeMillis())
                                    + ".jpg");

                // Kept for onActivityResult, which uses it when the camera returns a null intent.
                mCapturedImageURI = Uri.fromFile(file); // save to the private variable

            final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

            // Create file chooser intent
            Intent chooserIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Image Chooser");

            // Set camera intent to file chooser
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS
                            , new Parcelable[] { captureIntent });

            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        }


        @Override
        public void onProgressChanged(WebView view, int progress) {

            // The bar reappears when a new load reports less than 100 and hides at 100. For
            // example, 30 makes a hidden bar visible at 30, and 100 hides it again.
            if (progress < 100 && Pbar.getVisibility() == ProgressBar.GONE) {
                Pbar.setVisibility(ProgressBar.VISIBLE);
            }
            Pbar.setProgress(progress);

            if (progress == 100) {
                Pbar.setVisibility(ProgressBar.GONE);
            }
            super.onProgressChanged(view, progress);
        }

    }

    /**
     * Records that both permissions were asked for before requesting them. This lets
     * popupPermission later tell a first request apart from a refusal marked "don't ask again".
     */
    private void requestPermissionGalary() {

        PermissionRequests.markRequested(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this
                , new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestGalleryPermissionCode);

    }

    public void onRequestPermissionsResult(int RC, String per[], int[] PResult) {

        switch (RC) {
            case RequestGalleryPermissionCode:
                if (PResult.length > 0) {

                    boolean CameraPermission = PResult[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadExternalPermission = PResult[0] == PackageManager.PERMISSION_GRANTED;

                    if (CameraPermission && ReadExternalPermission) {
                        Log.e("Permission", "Permission Granted");

                    } else {
                        Log.e("Permission", "Permission Denied");
                    }
                }
                break;
        }
    }

    /**
     * _phoneState and _mem choose the layout. (false, false) shows the file, plus and camera
     * icons; (false, true) shows only the camera; (true, false) shows only the file icon. (true,
     * true) matches no branch and keeps the layout's defaults.
     */
    public void popupPermission(boolean _phoneState, boolean _mem, String permissionName, boolean _showExternal, boolean _showCamera) {
        this._showExternal = _showExternal;
        this._showCamera = _showCamera;
        // shouldShowRequestPermissionRationale returns false both before the first request and
        // after a permanent refusal. A permission never requested is therefore forced to true, so
        // the dialog asks for it instead of pointing to Settings.
        if (!PermissionRequests.wasRequested(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            this._showExternal = true;
        }
        if (!PermissionRequests.wasRequested(this, Manifest.permission.CAMERA)) {
            this._showCamera = true;
        }

        final Dialog filePermissionDialog = new Dialog(this);
        // Back presses and outside taps do not close the dialog; only its two buttons do.
        filePermissionDialog.setCancelable(false);
        filePermissionDialog.setContentView(R.layout.permission_allow_popup);
        ImageView _ivFile = (ImageView) filePermissionDialog.findViewById(R.id.iv_file);
        ImageView _ivPlus = (ImageView) filePermissionDialog.findViewById(R.id.iv_plus);
        ImageView _ivCamera = (ImageView) filePermissionDialog.findViewById(R.id.iv_camera);
        TextView _tvText = (TextView) filePermissionDialog.findViewById(R.id.tv_text_per);
        TextView _btnNotNow = (TextView) filePermissionDialog.findViewById(R.id.btn_not_now);
        TextView _btnContinue = (TextView) filePermissionDialog.findViewById(R.id.btn_continue);



        if (!_phoneState && !_mem) {
            _ivFile.setVisibility(View.VISIBLE);
            _ivPlus.setVisibility(View.VISIBLE);
            _ivCamera.setVisibility(View.VISIBLE);
            // If either permission was refused permanently, the button reads SETTINGS. This
            // matches the click handler, which opens settings whenever either flag is false.
            if (this._showExternal && this._showCamera) {
                _tvText.setText(getString(R.string.string_both));
            } else {
                _btnContinue.setText("SETTINGS");
                _tvText.setText(getString(R.string.string_permission_both));
            }

        } else if (!_phoneState) {
            _ivFile.setVisibility(View.GONE);
            _ivPlus.setVisibility(View.GONE);
            _ivCamera.setVisibility(View.VISIBLE);
            // In the single-permission layouts the other flag is forced true, so only the missing
            // permission decides between asking and Settings.
            this._showExternal = true;
            if (!this._showCamera) {
                _btnContinue.setText("SETTINGS");
                _tvText.setText(getString(R.string.string_permission_camera));
            } else {
                _tvText.setText(getString(R.string.string_camera));
            }

        } else if (!_mem) {
            _ivFile.setVisibility(View.VISIBLE);
            _ivPlus.setVisibility(View.GONE);
            _ivCamera.setVisibility(View.GONE);
            this._showCamera = true;
            if (!this._showExternal) {
                _btnContinue.setText("SETTINGS");
                _tvText.setText(getString(R.string.string_permission_file));
            } else {
                _tvText.setText(getString(R.string.string_file));
            }
        }



        _btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filePermissionDialog.dismiss();
                if (permissionName.equalsIgnoreCase("gallery")) {
                    if (Support.this._showExternal && Support.this._showCamera) {
                        requestPermissionGalary();
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens this app's details screen, where permissions can be granted by
                        // hand.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
            }
        });

        _btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filePermissionDialog.dismiss();
            }
        });
        filePermissionDialog.show();

    }


    public class PQClient extends WebViewClient
    {
        ProgressDialog progressDialog;

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.e("redirectUrl", "" + url);

            // Any URL containing /guest/home is replaced by the support URL.
            if (url.contains("/guest/home")) {

                view.loadUrl(postUrl);
                return true;

            } else if (url.contains("tel:")) {
                // Phone links open the dialer with the number filled in instead of loading in the
                // WebView.
                Uri number = Uri.parse(url);

                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);

                startActivity(callIntent);
                return true;

            } else {
                // All other links load in this same WebView; returning true keeps the system from
                // opening them elsewhere.
                view.loadUrl(url);
                return true;

            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            try {

                Log.e("url finished", url);

                // Reaching a /contactus page sets the mark, and any other finished page clears it.
                // When the mark is cleared, the next onCreate sends the credentials again.
                if (url.contains("/contactus")) {
                    PreferenceManager.getDefaultSharedPreferences(Support.this).edit().putBoolean("WebViewSessionStatus", true).commit();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(Support.this).edit().putBoolean("WebViewSessionStatus", false).commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("finshed", e.toString());
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {



        }
    }

}
