// Part of the stand-in for com.mlsdev.rximagepicker (library not on Maven Central): a screen with
// no view that asks the camera or the gallery for an image and reports it to RxImagePicker.
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PickerActivity extends Activity {
    static final String EXTRA_SOURCE = "source";
    private static final int REQUEST_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent request = getIntent().getSerializableExtra(EXTRA_SOURCE) == Sources.CAMERA
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_PICK).setType("image/*");
        try {
            startActivityForResult(request, REQUEST_IMAGE);
        } catch (ActivityNotFoundException e) {
            finishWith(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        if (resultCode == RESULT_OK && data != null) {
            uri = data.getData();
            Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
            if (uri == null && thumbnail instanceof Bitmap) {
                uri = save((Bitmap) thumbnail);
            }
        }
        finishWith(uri);
    }

    /** The camera hands back only a thumbnail when no output is named: it is kept in a file. */
    private Uri save(Bitmap bitmap) {
        // Only the camera thumbnail is kept in this stub, whereas the real library names an output
        // file so the camera writes a full-size image.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }

    private void finishWith(Uri uri) {
        RxImagePicker.with(this).onPicked(uri);
        finish();
    }
}
