/*
 * Lets the user pick a photo from the camera or gallery, shows a preview, and uploads the photo's
 * bytes to a remote document folder. onCreate reads the target folder id and the launch mode from
 * the intent. Every pick flows through showPickedImage, which copies the image into an app-owned
 * file and stores its path in selectedPath. The upload button runs uploadFile, which reads that
 * file, applies a 4 MB limit using the text from getReadableFileSize, and sends the bytes through
 * DocumentService while one notification shows progress. compressImage is a second route that
 * shrinks the file and then uploads it through setCompressedImage and compress_uploadFile.
 */
package com.nordario.doctorapp;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.document.document.DocumentService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.mlsdev.rximagepicker.RxImageConverters;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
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

public class SelectImageFile extends AppCompatActivity {
    Button btn;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * One fixed id, so every notify call in both upload methods updates the same notification
     * instead of adding a new one.
     */
    int notificationId = 1;
    /**
     * Destination folder for uploads, parsed in onCreate and passed as the last argument of
     * addFileWithoutMetadata.
     */
    long childFolderId;
    /**
     * Absolute path of the latest picked copy, set by onImagePicked. It is null until a pick
     * succeeds, and while it is null uploadFile neither notifies nor sends.
     */
    String selectedPath;
    /**
     * Prefix of every upload title; its space becomes an underscore when the title is built.
     */
    String folderName = "Clinic Images";
    String titleData;
    String fileFrom, type;

    AlertDialog.Builder dialog;
    private ImageView ivPickedImage;

    private Subscription subscription;

    /**
     * Output of compressImage, read by setCompressedImage and compress_uploadFile; it is null
     * until a compression has finished.
     */
    private File compressedImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_image);
        Intent intent=getIntent();
        Log.e("iddd",intent.getStringExtra("childFolderId"));
        // Throws NumberFormatException if the extra is missing or not numeric, so callers must
        // pass childFolderId as a numeric string.
        childFolderId=Long.parseLong(intent.getStringExtra("childFolderId"));
        fileFrom=intent.getStringExtra("fileFrom");
        type=intent.getStringExtra("type");
        btn=(Button)findViewById(R.id.upload);
        ivPickedImage = (ImageView) findViewById(R.id.iv_picked_image);
       FloatingActionButton pickCameraFab = (FloatingActionButton) findViewById(R.id.fab_pick_camera);
        FloatingActionButton pickGalleryFab = (FloatingActionButton) findViewById(R.id.fab_pick_gallery);
        // If the picker library already holds an active request, its result is routed to the
        // preview too, so that pick still ends up in selectedPath.
        if (RxImagePicker.with(this).getActiveSubscription() != null) {
            showPickedImage(RxImagePicker.with(this).getActiveSubscription());
        }
        // Camera or Gallery starts a pick at once; any other value leaves the screen waiting for a
        // button tap, and a null fileFrom throws here.
        if (fileFrom.equalsIgnoreCase("Camera")){
        pickImageFromSource(Sources.CAMERA);}
        else if (fileFrom.equalsIgnoreCase("Gallery")){
        pickImageFromSource(Sources.GALLERY);
        }
        pickCameraFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImageFromSource(Sources.CAMERA);
            }
        });
        pickGalleryFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImageFromSource(Sources.GALLERY);
            }
        });
// Starts the upload and then leaves this screen straight away; the result is reported later
// through the session callback and the notification.
btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        uploadFile();
        // chilDocument opens MyDocument in a new task, and any other type opens DoctorProfile; a
        // null type throws here.
        if (type.equalsIgnoreCase("chilDocument")) {
        Intent intent = new Intent(SelectImageFile.this, MyDocument.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SelectImageFile.this.startActivity(intent);
            SelectImageFile.this.finish();
        }
        else{Intent intent = new Intent(SelectImageFile.this, DoctorProfile.class);
            SelectImageFile.this.startActivity(intent);}
        finish();
    }
});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pick stored by pickImageFromSource so that its result is not delivered after
        // destruction.
        if (subscription != null) subscription.unsubscribe();
    }

    private void pickImageFromSource(Sources source) {
        // Only the newest pick is held in subscription; starting another pick replaces the
        // reference.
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
                        // Each Uri is copied to a fresh timestamp-named file from createTempFile
                        // rather than being read in place.
                        return RxImageConverters.uriToFile(SelectImageFile.this, uri, createTempFile());
                    }
                })
                .subscribe(new Action1<File>() {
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

    final void onImagePicked(Object imageSource) {
        // File.toString gives the path, which uploadFile and compressImage later reopen.
        selectedPath =  imageSource.toString();
        Log.e("PathFile--", selectedPath);
        Glide.with(this)
                .load(imageSource)
                .crossFade()
                .into(ivPickedImage);
    }

    private File createTempFile() {
        // App-specific external pictures directory; the millisecond timestamp gives successive
        // picks different names.
        return new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "_image.jpeg");
    }

    /**
     * Reads the picked file into memory, checks its size text and, when it is small enough, sends
     * the bytes to childFolderId. The progress bar moves 0, 20 and 60 here and 80 in onSuccess,
     * and is then replaced by a success or failure message.
     */
    void uploadFile() {
        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle("Uploading file")
                .setContentText("Upload in progress")
                .setSmallIcon(R.drawable.ic_addmoepic);

        // With no picked file, nothing is shown or sent.
        if (selectedPath != null) {
            mBuilder.setProgress(100, 0, false);
            // Displays the progress bar for the first time.
            mNotifyManager.notify(notificationId, mBuilder.build());

            Session session = SettingsUtil.getSession();
            mBuilder.setProgress(100, 20, false);
            mNotifyManager.notify(notificationId, mBuilder.build());
            // The callback is set on the session before DocumentService is built from it, so the
            // later addFileWithoutMetadata call reports through these two methods.
            session.setCallback(new JSONObjectAsyncTaskCallback() {
                @Override
                public void onFailure(Exception e) {
                    Log.e("one", "faliureo");
                    // A stored preference of "true" shows the error text to the user; otherwise
                    // only the stack trace is printed.
                    if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                        Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    else
                        e.printStackTrace();

                    mBuilder.setContentText("File Upload Unsuccessfully");
                    // Removes the progress bar
                    mBuilder.setProgress(0, 0, false);
                    mNotifyManager.notify(notificationId, mBuilder.build());

                    Log.e("exc", e.toString());
                }

                @Override
                public void onSuccess(JSONObject result) {

                    mBuilder.setProgress(100, 80, false);
                    mNotifyManager.notify(notificationId, mBuilder.build());


                    mBuilder.setContentText("Upload Successfully");
                    // Removes the progress bar
                    mBuilder.setProgress(0, 0, false);
                    mNotifyManager.notify(notificationId, mBuilder.build());

                    Log.e("GetFile", result.toString());
                    Toast.makeText(getApplicationContext(), "Upload SuccessFully", Toast.LENGTH_SHORT).show();
                }
            });


            DocumentService service = new DocumentService(session);
            try {
                File file = new File(selectedPath);
                Log.e("SelectPath=", selectedPath);

                byte[] bytes = FileUtils.readFileToByteArray(file);
                Log.d("FileSize", "_" + getReadableFileSize(file.length()));
                // For 1536 bytes, getReadableFileSize returns "1.5 KB", and splitting on
                // whitespace puts the number in size[0] and the unit in size[1]. A zero-length
                // file yields "0" with no unit, so reading size[1] throws and the catch below logs
                // it.
                String[] size = getReadableFileSize(file.length()).split("\\s");
                // Byte and kilobyte sizes go straight to upload, megabyte sizes are compared by
                // number, and GB or TB fall to the last branch.
                if (size[1].equalsIgnoreCase("B") || size[1].equalsIgnoreCase("KB")) {
                    Log.d("ok File", "ok File");
                    // Each byte is added as a signed number from -128 to 127, one array element
                    // per byte of the file.
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < bytes.length; i++) {
                        array.put(bytes[i]);
                    }
                    // The title is folderName, an underscore and the formatted time. Every space
                    // is then replaced, so underscores are the only separators.
                    String currentDateandTime = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss").format(Calendar.getInstance().getTime());
                    titleData = folderName + "_" + currentDateandTime;
                    titleData = titleData.replaceAll("\\ ", "_");
                    mBuilder.setProgress(100, 60, false);
                    mNotifyManager.notify(notificationId, mBuilder.build());
                    // The extension is taken from the path; picked copies end in .jpeg, which
                    // gives jpeg.
                    service.addFileWithoutMetadata(array, selectedPath, " ", MimeTypeMap.getFileExtensionFromUrl(selectedPath), titleData, childFolderId);
                } else if (size[1].equalsIgnoreCase("MB")) {
                    // The comparison uses the rounded one-decimal text: 5,000,000 bytes prints as
                    // "4.8 MB" and is rejected, while 4.04 MB prints as "4" and passes.
                    if (parseReadableSize(size[0]) <= 4) {
                        Log.d("ok File", "ok File");
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < bytes.length; i++) {
                            array.put(bytes[i]);
                        }
                        String currentDateandTime = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss").format(Calendar.getInstance().getTime());
                        titleData = folderName + "_" + currentDateandTime;
                        titleData = titleData.replaceAll("\\ ", "_");
                        mBuilder.setProgress(100, 60, false);
                        mNotifyManager.notify(notificationId, mBuilder.build());
                        service.addFileWithoutMetadata(array, selectedPath, " ", MimeTypeMap.getFileExtensionFromUrl(selectedPath), titleData, childFolderId);
                    } else {
                        Toast.makeText(this, "File Size must  Less then 4 MB", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "File Size must  Less then 4 MB", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Errors from reading, sizing or sending end here and are only logged, so the
                // notification keeps its last progress value.
                Log.e("Exception", "" + e);
            }
        }
    }

    String filePath() {
        return selectedPath;
    }
    /**
     * Uploads compressedImage the same way as uploadFile but without a size check;
     * setCompressedImage does that check first. compressedImage is dereferenced at once, so
     * compressImage must have finished before this runs.
     */
    void compress_uploadFile() {
        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle("Uploading file")
                .setContentText("Upload in progress")
                .setSmallIcon(R.drawable.ic_addmoepic);

        if (compressedImage.getPath() != null) {
            mBuilder.setProgress(100, 0, false);
            // Displays the progress bar for the first time.
            mNotifyManager.notify(notificationId, mBuilder.build());

            Session session = SettingsUtil.getSession();
            mBuilder.setProgress(100, 20, false);
            mNotifyManager.notify(notificationId, mBuilder.build());
            session.setCallback(new JSONObjectAsyncTaskCallback() {
                @Override
                public void onFailure(Exception e) {
                    Log.e("one", "faliureo");
                    if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                        Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    else
                        e.printStackTrace();

                    mBuilder.setContentText("File Upload Unsuccessfully");
                    // Removes the progress bar
                    mBuilder.setProgress(0, 0, false);
                    mNotifyManager.notify(notificationId, mBuilder.build());

                    Log.e("exc", e.toString());
                }

                @Override
                public void onSuccess(JSONObject result) {

                    mBuilder.setProgress(100, 80, false);
                    mNotifyManager.notify(notificationId, mBuilder.build());


                    mBuilder.setContentText("Upload Successfully");
                    // Removes the progress bar
                    mBuilder.setProgress(0, 0, false);
                    mNotifyManager.notify(notificationId, mBuilder.build());

                    Log.e("GetFile", result.toString());
                    Toast.makeText(getApplicationContext(), "Upload SuccessFully", Toast.LENGTH_SHORT).show();


                }
            });


            DocumentService service = new DocumentService(session);
            byte[] bytes = null;
            try {
                File file = new File(compressedImage.getPath());
                Log.e("SelectPath=", compressedImage.getPath());

                bytes = FileUtils.readFileToByteArray(file);
            } catch (Exception e) {
                Log.e("Exception", "" + e);
            }
            // If the read failed, bytes is still null and bytes.length throws here, so nothing is
            // sent and the stack trace is printed.
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < bytes.length; i++) {
                    array.put(bytes[i]);
                }
                String currentDateandTime = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss").format(Calendar.getInstance().getTime());
                titleData = folderName + "_" + currentDateandTime;
                titleData = titleData.replaceAll("\\ ", "_");
                mBuilder.setProgress(100, 60, false);
                mNotifyManager.notify(notificationId, mBuilder.build());
                // The bytes come from the compressed file, but the name and extension sent are
                // taken from selectedPath, the original pick.
                service.addFileWithoutMetadata(array, selectedPath, " ", MimeTypeMap.getFileExtensionFromUrl(selectedPath), titleData, childFolderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Compresses the picked file on an IO thread and delivers the result on the main thread, where
     * setCompressedImage checks the size and uploads.
     */
    public void compressImage() {
        if (selectedPath == null) {
            Log.e("Erroe","err");
        } else {
            File myfile = new File(selectedPath);
            Compressor.getDefault(this)
                    .compressToFileAsObservable(myfile)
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
                            Log.e("Erroe","err"+throwable.getMessage());
                        }
                    });
        }
    }
    /**
     * Checks the compressed size by unit and number before calling compress_uploadFile; oversized
     * results only show a toast.
     */
    private void setCompressedImage() {

        Log.d("Compressor", "Compressed image save in " + compressedImage.getPath()+getReadableFileSize(compressedImage.length()));
        String selectFileSize=getReadableFileSize(compressedImage.length());
        String[] size=selectFileSize.split("\\s");
        if(size[1].equalsIgnoreCase("Byte") || size[1].equalsIgnoreCase("KB")){
            compress_uploadFile();
        }else if(size[1].equalsIgnoreCase("MB")){
            if(parseReadableSize(size[0])<=4)
            {
                compress_uploadFile();
            }else{
                Toast.makeText(this,"File Size must  Less then 4 MB",Toast.LENGTH_LONG).show();
            }
        }else{  Toast.makeText(this,"File Size must  Less then 4 MB",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the number part of getReadableFileSize with the same default-locale format it uses.
     */
    private double parseReadableSize(String number) {
        try {
            // The default-locale parser reads grouping separators, so "1,000" becomes 1000. A
            // ParseException becomes an unchecked NumberFormatException, which the callers do not
            // catch separately.
            return NumberFormat.getInstance().parse(number).doubleValue();
        } catch (ParseException e) {
            throw new NumberFormatException(number);
        }
    }


    /**
     * Uses the largest 1024-based unit that keeps the value at or above 1 and prints at most one
     * decimal. For 1536, log10(1536)/log10(1024) ≈ 1.06 gives digitGroups 1, and 1536/1024 prints
     * "1.5 KB". Sizes of zero or less return "0" with no unit.
     */
    public String getReadableFileSize(long size) {

        Log.e("Size in long", "size"+size);
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
