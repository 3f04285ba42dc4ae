/*
 * Collects up to five prescription images, taken from an optional starting path, the camera or the
 * gallery, and returns them to the calling screen. It shows them as a thumbnail strip with a large
 * preview. Taps on the add area pass through permission checks. A missing permission leads to
 * popupPermission, whose Continue button either calls requestPermission or opens the app settings
 * screen; both paths can end in captureCameraImage. Camera and gallery results come back in
 * onActivityResult, are compressed off the main thread and, if small enough, added to arrFiles,
 * the list the adapter also reads. Send returns a single image path as it is, or merges several
 * images into one PDF.
 */
package com.nordario.doctorapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;
import com.nordario.common.sip.GetFilePath;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.Utils.PermissionRequests;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PrescriptionActivity extends AppCompatActivity {

    /**
     * Request code for the camera capture. Code 12 is used both for the gallery pick and as the
     * result code sent back to the caller, and 200 marks a return from the app settings screen.
     */
    private static final int camera_code = 11;
    /**
     * Paths of the accepted images, in the order they were added. The same list object is handed
     * to each PrescriptionAdapter, so appending here is what adds a thumbnail.
     */
    ArrayList<String> arrFiles;
    Gallery gallery;
    XuanImageView selectedImage;
    LinearLayout lout, loutSend;
    /**
     * Number used in the next capture file name. It advances only when a compressed image is
     * accepted, so a rejected capture reuses the same name.
     */
    int imageNo = 0;
    /**
     * Where the camera app was told to write the photo; onActivityResult reads the file back from
     * this path.
     */
    Uri outputFileUri;

    public static String filePath = "";
    public static final int RequestBothPermissionCode = 1;
    PrescriptionAdapter galleryImageAdapter;
    /**
     * Set by popupPermission and read later by its Continue listener: both true means a runtime
     * request is made, otherwise the settings screen is opened.
     */
    boolean _showExternal, _showCamera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        arrFiles = new ArrayList<>();
        lout = (LinearLayout) findViewById(R.id.llout);
        loutSend = (LinearLayout) findViewById(R.id.lloutSend);
        gallery = (Gallery) findViewById(R.id.gallery);
        selectedImage = (XuanImageView) findViewById(R.id.imageView);
        gallery.setSpacing(1);


        // The "path" extra may be absent. Then the list starts empty, and Send does nothing
        // until an image is added.
        filePath = getIntent().getStringExtra("path");
        Log.e("fpath...", "" + filePath);
        // A starting image counts toward the five-image limit, just like an added one.
        if (filePath != null) {
            arrFiles.add(filePath);
            Glide.with(PrescriptionActivity.this).load(new File(arrFiles.get(0))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(selectedImage);
        }
        galleryImageAdapter = new PrescriptionAdapter(PrescriptionActivity.this, arrFiles);
        gallery.setAdapter(galleryImageAdapter);

        lout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rationale flags are read before any request. Both false means the permission
                // was never asked or was denied with "don't ask again"; once a request was made,
                // popupPermission then offers the app settings screen instead of a request.
                final boolean showExternal = ActivityCompat.shouldShowRequestPermissionRationale(
                        PrescriptionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                final boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        PrescriptionActivity.this, Manifest.permission.CAMERA);

                // More than four entries means five are already present, so a sixth is refused
                // before any permission check.
                if (arrFiles.size() > 4) {
                    Toast.makeText(PrescriptionActivity.this, "You cannot add more then 5 images", Toast.LENGTH_SHORT).show();
                } else if (ContextCompat.checkSelfPermission(PrescriptionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(PrescriptionActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    popupPermission(false, false, "camera", showExternal, shouldProvideRationale);
                } else if (ContextCompat.checkSelfPermission(PrescriptionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    popupPermission(true, false, "camera", showExternal, shouldProvideRationale);
                } else if (ContextCompat.checkSelfPermission(PrescriptionActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    popupPermission(false, true, "camera", showExternal, shouldProvideRationale);
                } else {
                    try {
                        final CharSequence[] options = {"Take Photo",
                                "Choose from Gallery"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                PrescriptionActivity.this);
                        builder.setTitle("Add Image");
                        builder.setItems(options,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int item) {
                                        // Permissions are checked again when an option is picked,
                                        // since their state may have changed while this dialog was
                                        // open.
                                        final boolean showExternal = ActivityCompat.shouldShowRequestPermissionRationale(
                                                PrescriptionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        final boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                                                PrescriptionActivity.this, Manifest.permission.CAMERA);

                                        if (options[item].equals("Take Photo")) {
                                            if (ContextCompat.checkSelfPermission(
                                                    PrescriptionActivity.this,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                                    && ContextCompat.checkSelfPermission(
                                                    PrescriptionActivity.this,
                                                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                                popupPermission(false, false, "camera", showExternal, shouldProvideRationale);
                                            } else if (ContextCompat.checkSelfPermission(
                                                    PrescriptionActivity.this,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                popupPermission(true, false, "camera", showExternal, shouldProvideRationale);
                                            } else if (ContextCompat.checkSelfPermission(
                                                    PrescriptionActivity.this,
                                                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                                popupPermission(false, true, "camera", showExternal, shouldProvideRationale);
                                            } else {
                                                // Reached only with both storage and camera granted;
                                                // the photo is written to the file named in
                                                // captureCameraImage.
                                                captureCameraImage(camera_code);
                                            }
                                            dialog.cancel();
                                        } else if (options[item]
                                                .equals("Choose from Gallery")) {
                                            if (ContextCompat.checkSelfPermission(
                                                    PrescriptionActivity.this,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                popupPermission(false, true, "gallery", showExternal, shouldProvideRationale);
                                            } else {
                                                Intent intent = new Intent(
                                                        Intent.ACTION_PICK,
                                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                // Request code 12 sends the picked image to the
                                                // gallery branch of onActivityResult.
                                                startActivityForResult(Intent.createChooser(intent, "Select Prescription"), 12);
                                            }
                                        }
                                    }
                                });
                        builder.show();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Previews the tapped thumbnail. Caching is off so a file rewritten under the same
                // name is not shown from a stale cache.
                Glide.with(PrescriptionActivity.this).load(new File(arrFiles.get(position))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(selectedImage);
                Log.e("filePath", arrFiles.get(position));
            }
        });
        loutSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Two or more images are merged into one PDF, while a single image is returned by
                // its own path.
                if (arrFiles.size() > 1) {
                    Document doc = new Document();
                    try {
                        // The PDF goes to a fixed name in the app directory, so each send
                        // overwrites the file from the previous send.
                        PdfWriter.getInstance(doc, new FileOutputStream(JiyoApplication.mNordarioDir + "/prescription.pdf"));

                        if (arrFiles != null) {
                            doc.open();
                            for (int i = 0; i < arrFiles.size(); i++) {
                                Image image = Image.getInstance(arrFiles.get(i));
                                // Scale percent that makes the image fill the width between the
                                // margins. For example, with a usable width of 523 and an image
                                // 1046 wide, scaler is 50, so the image is drawn at half size. Its
                                // height is scaled by the same factor.
                                float scaler = ((doc.getPageSize().getWidth() - doc.leftMargin() - doc.rightMargin() - 0) / image.getWidth()) * 100;
                                image.scalePercent(scaler);
                                image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
                                doc.add(image);
                            }
                            // Closing the document finishes the PDF file, and this must happen
                            // before its path is handed back.
                            doc.close();
                            // The caller receives result code 12 and reads the path from the
                            // "presc" extra, which is added to this activity's own launch intent.
                            setResult(12, getIntent().putExtra("presc", JiyoApplication.mNordarioDir + "/prescription.pdf"));
                            finish();
                        }
                    } catch (DocumentException e) {
                        e.printStackTrace();
                        Log.e("Exception", e.getMessage());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Log.e("Exception", e.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("Exception", e.getMessage());
                    }
                } else if (!arrFiles.isEmpty()) {
                    // With exactly one image, "presc" holds that image file's path rather than a
                    // PDF path.
                    setResult(12, getIntent().putExtra("presc", arrFiles.get(0)));
                    finish();
                }
            }
        });
    }

    private void captureCameraImage(int requestCode) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to this file. Without EXTRA_OUTPUT only a
        // small thumbnail would come back in the result intent.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(getOutputMediaFile()));
        // Yields the same path passed to the camera just above, because imageNo has not changed in
        // between. onActivityResult depends on that match.
        File file = getOutputMediaFile();
        outputFileUri = Uri.fromFile(file);
        startActivityForResult(captureIntent, requestCode);
    }

    /**
     * Builds the next capture path in a ".captured" folder under the app directory, e.g.
     * presc0.jpg when imageNo is 0. Returns null if that folder cannot be created.
     */
    private File getOutputMediaFile() {

        String mCapturedImageDirStr = JiyoApplication.mNordarioDir + File.separator + ".captured";
        File mCapturedImageDir = new File(mCapturedImageDirStr);
        if (!mCapturedImageDir.exists()) {
            boolean successMkdirs = mCapturedImageDir.mkdirs();
            if (successMkdirs == false) {
                return null;
            }
        }
        String imageFileName = "presc" +
                imageNo + ".jpg";
        File imageFile = new File(mCapturedImageDir.getPath() +
                File.separator + imageFileName);
        return imageFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        Log.e("request code.....", "" + requestCode);
        // Back from the app settings screen: the camera opens directly only if both permissions
        // are now granted; otherwise nothing happens.
        if (requestCode == 200) {

            if (ContextCompat.checkSelfPermission(PrescriptionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(PrescriptionActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                captureCameraImage(camera_code);
            }

        } else {
            switch (requestCode) {
                // resultCode is not checked. Instead the branch relies on a file existing at
                // outputFileUri, so a cancelled capture that wrote nothing adds nothing.
                case camera_code:
                    if (outputFileUri != null) {
                        String outputFilePath = outputFileUri.getPath();
                        File file = new File(outputFilePath);
                        if (file.exists()) {

                            // Scales the photo to fit within 2000 by 2000 and re-encodes it as
                            // JPEG at quality 80. The work runs on an io thread, and the result is
                            // delivered on the main thread so views can be updated.
                            new Compressor.Builder(this)
                                    .setMaxHeight(2000)
                                    .setMaxWidth(2000)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setQuality(80).build()
                                    .compressToFileAsObservable(file)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<File>() {
                                        @Override
                                        public void call(File file) {

                                            // Integer division truncates at each step. A 4.9 MB
                                            // file (5138022 bytes) gives 5017 KB and then 4 MB, so
                                            // it passes the check below, while a file of exactly 5
                                            // MB gives 5 and is refused.
                                            long fileSizeInBytes = file.length();
                                            long fileSizeInKB = fileSizeInBytes / 1024;
                                            long fileSizeInMB = fileSizeInKB / 1024;
                                            Log.e("fileSizeInMB", "" + fileSizeInMB);

                                            if (fileSizeInMB <= 4) {
                                                Glide.with(PrescriptionActivity.this).load(new File(file.getPath())).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(selectedImage);
                                                arrFiles.add(file.getPath());
                                                // A fresh adapter over the same list makes the strip
                                                // show the new entry.
                                                galleryImageAdapter = new PrescriptionAdapter(PrescriptionActivity.this, arrFiles);
                                                gallery.setAdapter(galleryImageAdapter);

                                                Log.e("arrSize", "" + arrFiles.size());
                                                imageNo++;
                                            } else {
                                                Toast.makeText(PrescriptionActivity.this, "File size should be less then 4MB", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Log.e("Erroe", "err" + throwable.getMessage());
                                        }
                                    });


                        }
                    }
                    break;
                case 12:
                    // A cancelled pick gives a null intent and is ignored.
                    if (imageReturnedIntent != null) {
                        Uri selectedImageUri = imageReturnedIntent.getData();
                        String selectedImagePath = GetFilePath.getPath(getApplicationContext(), selectedImageUri);
                        // Only jpg, jpeg, bmp and png extensions are accepted, in any letter case.
                        // A path with no extension gives an empty string and falls through to
                        // "file not supported".
                        String ext = FilenameUtils.getExtension(selectedImagePath);
                        Log.e("File Extensin", ext);
                        if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("png")) {

                            Log.e("filepath!*", "" + selectedImagePath);
                            File file = new File(selectedImagePath);
                            if (file.exists()) {
                                // Compressed with the library's default settings, unlike the
                                // camera branch. The compressed copy's path, not the original's,
                                // is what goes into arrFiles.
                                Compressor.getDefault(this)
                                        .compressToFileAsObservable(file)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<File>() {
                                            @Override
                                            public void call(File file) {

                                                long fileSizeInBytes = file.length();
                                                long fileSizeInKB = fileSizeInBytes / 1024;
                                                long fileSizeInMB = fileSizeInKB / 1024;
                                                Log.e("fileSizeInMB", "" + fileSizeInMB);

                                                if (fileSizeInMB <= 4) {
                                                    Glide.with(PrescriptionActivity.this).load(new File(file.getPath())).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(selectedImage);
                                                    arrFiles.add(file.getPath());
                                                    galleryImageAdapter = new PrescriptionAdapter(PrescriptionActivity.this, arrFiles);
                                                    gallery.setAdapter(galleryImageAdapter);

                                                    Log.e("arrSize", "" + arrFiles.size());
                                                    imageNo++;
                                                } else {
                                                    Toast.makeText(PrescriptionActivity.this, "File size should be less then 4MB", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                Log.e("Erroe", "err" + throwable.getMessage());
                                            }
                                        });
                            }
                        } else {
                            Toast.makeText(PrescriptionActivity.this, "file not supported", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Marks both permissions as requested before asking. popupPermission uses this record to tell
     * "never asked" apart from "denied with don't ask again", since the rationale flags are false
     * in both cases.
     */
    private void requestPermission() {
        PermissionRequests.markRequested(this, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera comes first and storage second in this array, and onRequestPermissionsResult
        // reads grantResults by that same order.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestBothPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RequestBothPermissionCode:
                if (grantResults.length > 0) {
                    boolean CameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean StoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // When both are granted, the camera opens at once, with no need to choose from
                    // the options dialog again.
                    if (CameraPermission && StoragePermission) {
                        Log.e("Permission", "Permission Granted");
                        captureCameraImage(camera_code);
                    } else {
                        Log.e("Permission", "Permission Denied");
                    }
                }
                break;
        }
    }

    /**
     * The two leading flags say which permission is missing: both false means both, isDevicePer
     * true means camera only, and isContactPer true means storage only. A permission never
     * requested counts as showable, so the first tap leads to a runtime request instead of the
     * settings screen.
     */
    public void popupPermission(boolean isContactPer, boolean isDevicePer, final String operation, boolean showExternal, boolean showCamera) {

        _showExternal = showExternal;
        _showCamera = showCamera;
        if (!PermissionRequests.wasRequested(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            _showExternal = true;
        }
        if (!PermissionRequests.wasRequested(this, Manifest.permission.CAMERA)) {
            _showCamera = true;
        }

        final Dialog permissionDialog = new Dialog(PrescriptionActivity.this);
        permissionDialog.setCancelable(false);
        permissionDialog.setContentView(R.layout.permission_allow_popup);
        ImageView iv_file = (ImageView) permissionDialog.findViewById(R.id.iv_file);
        ImageView iv_plus = (ImageView) permissionDialog.findViewById(R.id.iv_plus);
        ImageView iv_camera = (ImageView) permissionDialog.findViewById(R.id.iv_camera);

        TextView tv_textPer = (TextView) permissionDialog.findViewById(R.id.tv_text_per);
        TextView btn_notNow = (TextView) permissionDialog.findViewById(R.id.btn_not_now);
        TextView btn_continue = (TextView) permissionDialog.findViewById(R.id.btn_continue);

        // Shows both icons. The button changes to "SETTINGS" unless both permissions are still
        // showable.
        if (!isContactPer && !isDevicePer) {
            iv_file.setVisibility(View.VISIBLE);
            iv_plus.setVisibility(View.VISIBLE);
            iv_camera.setVisibility(View.VISIBLE);

            if (_showExternal && _showCamera) {
                tv_textPer.setText(getString(R.string.string_both));
            } else {
                btn_continue.setText("SETTINGS");
                tv_textPer.setText(getString(R.string.string_permission_both));
            }
        } else if (!isContactPer) {
            iv_file.setVisibility(View.GONE);
            iv_plus.setVisibility(View.GONE);
            iv_camera.setVisibility(View.VISIBLE);
            // Only the camera matters in this branch. Forcing the storage flag true makes the
            // Continue check at the bottom depend on the camera flag alone.
            _showExternal = true;
            if (!_showCamera) {
                btn_continue.setText("SETTINGS");
                tv_textPer.setText(getString(R.string.string_permission_camera));
            } else {
                tv_textPer.setText(getString(R.string.string_camera));
            }
        } else if (!isDevicePer) {
            iv_file.setVisibility(View.VISIBLE);
            iv_plus.setVisibility(View.GONE);
            iv_camera.setVisibility(View.GONE);
            // Only storage matters in this branch, so the camera flag is forced true for the same
            // reason.
            _showCamera = true;
            if (!_showExternal) {
                btn_continue.setText("SETTINGS");
                tv_textPer.setText(getString(R.string.string_permission_file));
            } else {
                tv_textPer.setText(getString(R.string.string_file));
            }

        }

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();

                // Continue acts only for the "camera" operation. For any other operation it just
                // closes the popup.
                if (operation.equalsIgnoreCase("camera")) {
                    if (_showExternal && _showCamera) {
                        requestPermission();
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Request code 200 lets onActivityResult open the camera when the user
                        // comes back from settings with both permissions granted.
                        startActivityForResult(intent, 200);
                    }
                }
            }
        });

        btn_notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        permissionDialog.show();
    }
}
