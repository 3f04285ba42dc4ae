/*
 * Lets the user take or choose one image, shrinks it, and uploads it as a KYC document into a
 * remote folder. The intent supplies the target folder id, whether to open the camera or the
 * gallery, and a title for the document. A picked image is copied to a local file whose path goes
 * into selectedPath and is previewed with Glide. Pressing the upload button then runs
 * compressImage, setCompressedImage and compress_uploadFile in that order, all sharing one
 * progress dialog. A successful upload reopens UserProfileActivity on page "3".
 */
package com.nordario.doctorapp.SignUp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.wcms.ws.document.document.DocumentService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.mlsdev.rximagepicker.RxImageConverters;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KYC_SelectImageFile extends AppCompatActivity implements ExceptionHandlingUtil.AllExceptionHandle {
    /**
     * Holds the subscription of the latest picker request so onDestroy can cancel it; each new
     * pick overwrites it.
     */
    private Subscription subscription;
    private ImageView ivPickedImage;
    Button compress_upload;
    View view;
    /**
     * Path of the local copy of the picked image; it stays null until a pick succeeds, and the
     * upload button checks it before starting.
     */
    String selectedPath;
    Toolbar toolbar;
    ProgressDialog progress;
    SweetAlertDialog pDialog;
    /**
     * Output of the compressor, set on the main thread just before setCompressedImage reads its
     * size.
     */
    private File compressedImage;
    AlertDialog.Builder dialog;

    String fileFrom, title,titleData;
    String folderName = "Clinic Images";
/**
 * Remote folder the document is added to, parsed from the "childFolderId" string extra.
 */
long childFolderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyc_select_image);

        // When the activity is recreated while a picker request is still pending, this reattaches
        // to that request so its result is still shown.
        if (RxImagePicker.with(this).getActiveSubscription() != null) {
            showPickedImage(RxImagePicker.with(this).getActiveSubscription());
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Selected File");
        Intent i = getIntent();

        String id=i.getStringExtra("childFolderId");
        Log.e("iddd",id);
      childFolderId = Long.parseLong(i.getStringExtra("childFolderId"));
        fileFrom = i.getStringExtra("fileFrom");
        title = i.getStringExtra("title");
        ivPickedImage = (ImageView) findViewById(R.id.iv_picked_image);
        compress_upload = (Button) findViewById(R.id.compress_upload);
        // Only "Camera" and "Gallery", in any letter case, start a pick here; any other value
        // leaves the screen empty until the menu action is used.
        if(fileFrom.equalsIgnoreCase("Camera")){
          pickImageFromSource(Sources.CAMERA);
        }
        else  if(fileFrom.equalsIgnoreCase("Gallery")){
            pickImageFromSource(Sources.GALLERY);
        }
        compress_upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Kept so the Snackbar messages in the exception callbacks have a view to attach
                // to.
                view = v;
                if (selectedPath == null) {
                    Toast.makeText(KYC_SelectImageFile.this, "Please select file", Toast.LENGTH_LONG).show();
                } else {
                    // The dialog is made non-cancelable because compression and upload finish
                    // asynchronously and later update or dismiss this same dialog.
                    pDialog = new SweetAlertDialog(KYC_SelectImageFile.this, SweetAlertDialog.PROGRESS_TYPE)
                            .setTitleText("Loading");
                    pDialog.show();
                    pDialog.setCancelable(false);
                    compressImage();
                }

            }
        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late picker result from reaching a destroyed activity, and
        // dismissing the dialog keeps its window from outliving the activity.
        if (subscription != null) subscription.unsubscribe();
        if (pDialog!= null && pDialog.isShowing()) {
            pDialog.cancel();
            pDialog.dismiss();
        }

    }

    private void pickImageFromSource(final Sources source) {
        // Replaces the stored subscription, so only the newest request is cancelled in onDestroy.
        subscription = showPickedImage(RxImagePicker.with(this).requestImage(source));
    }

    /**
     * Copies each picked Uri into a file of our own and shows it; picker errors are ignored.
     */
    private Subscription showPickedImage(Observable<Uri> picks) {
        return picks
                .flatMap(new Func1<Uri, Observable<File>>() {
                    @Override
                    public Observable<File> call(Uri uri) {
                        return RxImageConverters.uriToFile(KYC_SelectImageFile.this, uri, createTempFile());
                    }
                }).subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        onImagePicked(file);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Takes Object; both the reattach path and pickImageFromSource hand it a file of our own,
     * which is loaded by Glide and stored through toString.
     */
    final void onImagePicked(Object imageUri) {
        selectedPath = imageUri.toString();
        Log.e("PathFile--", selectedPath);
        Glide.with(this)
                .load(imageUri)
                .thumbnail(0.5f)
                .crossFade()
                .into(ivPickedImage);
    }

    private File createTempFile() {
        // Files go into the app-specific external pictures folder and are named by the current
        // time in milliseconds, so picks made at different moments get different names.
        return new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "_image.jpeg");
    }

    /**
     * Returns selectedPath as it is, null before any pick.
     */
    String filePath() {
        return selectedPath;
    }


    void compress_uploadFile() {
// The session callback below is registered before the service call, so the result only comes back
// through onSuccess or onFailure.
pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
        if (compressedImage.getPath() != null) {
            Session session = SettingsUtil.getSession();
            session.setCallback(new JSONObjectAsyncTaskCallback() {
                @Override
                public void onFailure(final Exception e) {
                    Log.e("one", "faliureo");

                    new ExceptionHandlingUtil().set_AllExceptionHandle(KYC_SelectImageFile.this, e);
                    // The shared preference decides whether the error text is shown to the user or
                    // only printed as a stack trace.
                    if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                        Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        e.printStackTrace();
                    }
                    pDialog.setTitleText("Fail!").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    pDialog.dismiss();
                    Log.e("exc", e.toString());
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {

                    pDialog.setTitleText("Success!").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
                    pDialog.cancel();
                    pDialog.dismiss();
                    // The title selects which static flag of Kyc_Verfication_Fragment records this
                    // document as uploaded; other titles set neither flag.
                    if (title.equals("IDPROOF")) {
                        Kyc_Verfication_Fragment.chkOne = true;
                    }
                    if (title.equals("REGDOC")) {
                        Kyc_Verfication_Fragment.chkTwo = true;
                    }

                    // The compressed file's path is passed on so the profile screen can use it
                    // after this activity finishes.
                    Intent intent = new Intent(KYC_SelectImageFile.this, UserProfileActivity.class)
                            .putExtra("pageNo", "3");
                    intent.putExtra("path",compressedImage.getPath());
                    startActivity(intent);
                    finish();
                    Log.e("GetFile", jsonObject.toString());
                    Toast.makeText(getApplicationContext(), "File Uploaded SuccessFully !!", Toast.LENGTH_SHORT).show();
                }
            });
            DocumentService ds = new DocumentService(session);
            byte[] fileBytes=null;

                try {
                    File file = new File(compressedImage.getPath());
                    Log.e("SelectPath=", compressedImage.getPath());
                    fileBytes = FileUtils.readFileToByteArray(file);
                }  catch (Exception ex) {
                    Log.e("Exception", ""+ex);
                }

                try {
                    JSONArray fileJsonArry = new JSONArray();
                    // The service expects the file as a JSON array with one entry per byte; each
                    // Java byte is stored as a signed value from -128 to 127.
                    for (int j = 0; j < fileBytes.length; j++) {
                        fileJsonArry.put(fileBytes[j]);
                    }
                    DateFormat df = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss");
                    Calendar calobj = Calendar.getInstance();
                   String date = df.format(calobj.getTime());
                    titleData=title;
                    // Arguments are the byte array, the picked path as the file name, a blank
                    // description, the extension taken from that path, the title, and the target
                    // folder.
                    ds.addFileWithoutMetadata_1(fileJsonArry,selectedPath," ",MimeTypeMap.getFileExtensionFromUrl(selectedPath),titleData , childFolderId);
                } catch (Exception e) {
                    new ExceptionHandlingUtil().set_AllExceptionHandle(this, e);

                    e.printStackTrace();
                }

        }

    }

    public void compressImage() {
        if (selectedPath == null) {
            Log.e("Erroe", "err");
        } else {
            File Fle = new File(selectedPath);
            // Compression runs on an IO thread, and the result is delivered on the main thread
            // because setCompressedImage and the upload code change the dialog.
            Compressor.getDefault(KYC_SelectImageFile.this)
                    .compressToFileAsObservable(Fle)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            compressedImage = file;
                            setCompressedImage();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("Erroe", "err" + throwable.getMessage());
                            // On a compression failure the dialog is closed and no upload is
                            // attempted.
                            pDialog.dismiss();
                        }
                    });
        }
    }

    private void setCompressedImage() {
        Log.d("Compressor", "Compressed image save in " + compressedImage.getPath() + getReadableFileSize(compressedImage.length()));

        String fileSize = getReadableFileSize((compressedImage.length()));
        // The readable size has the form "number unit", so splitting on whitespace gives the
        // figure and the unit, for example "1.5" and "MB".
        String size = fileSize.split("\\s")[0];
        String bt = fileSize.split("\\s")[1];
        // Upload only when the compressed file is at most 4 MB
        if (bt.equalsIgnoreCase("B") || bt.equalsIgnoreCase("KB")) {
            compress_uploadFile();
        } else if (bt.equalsIgnoreCase("MB")) {
            // The parse uses the same pattern that produced the text, so grouped figures such as
            // "1,023.4" read back correctly. For example, 1,536,000 bytes shows as "1.5 MB", and
            // 1.5 is at most 4, so the file is uploaded. 5,000,000 bytes shows as "4.8 MB" and is
            // refused.
            Double value = new DecimalFormat("#,##0.#").parse(size, new ParsePosition(0)).doubleValue();
            if (value <= 4) {
                compress_uploadFile();
            } else {
                pDialog.setTitleText("File Size must  Less then 4 MB !").setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        } else {
            // GB and TB sizes fall through to here and are refused without parsing the figure.
            pDialog.setTitleText("File Size must  Less then 4 MB !").setConfirmText("ok").changeAlertType(SweetAlertDialog.ERROR_TYPE);

        }
    }

    public String getReadableFileSize(long size) {
        Log.e("Size in long", "size" + size);
        if (size <= 0) {
            return "0";
        } else {
            final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            // The number of 1024 steps is the floor of log base 1024 of the size. For 1,536,000
            // bytes that is floor(6.186 / 3.010) = 2, which selects "MB" and divides by 1024
            // squared to give 1.46, shown as "1.5".
            int digitGroups = (int) (Math.log10((double) size) / Math.log10(1024.0D));
            // The pattern keeps at most one decimal place and adds thousands separators, so a size
            // just below 1 MB shows as for example "1,023.4 KB".
            return (new DecimalFormat("#,##0.#")).format((double) size / Math.pow(1024.0D, (double) digitGroups)) + " " + units[digitGroups];
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.kyc_select_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       // The menu action always opens the camera, whatever the intent asked for, and replaces any
       // earlier pick.
       if (item.getItemId() == R.id.miCompose) {
            pickImageFromSource(Sources.CAMERA);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The super call finishes this activity first; the profile screen on page "3" is then
        // started explicitly.
        super.onBackPressed();
        Intent intent = new Intent(this, UserProfileActivity.class)
                .putExtra("pageNo", "3");
        startActivity(intent);
        finish();
    }


    @Override
    public void NetworkOff_Exception(String msg) {
        // These messages are posted by ExceptionHandlingUtil after a failure. They attach to the
        // button stored in view on the last click.
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void NetworkTimeOut_Exception(String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void Server_Exception(String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Security errors get no message from this screen.
     */
    @Override
    public void Security_Exception(String msg) {
    }

    @Override
    public void SSlHandShake_Exception(String msg) {
    }
}
