/*
 * Loads an image from the Uri in the intent, adds MainFragment1 to the container, and uploads the
 * image later passed to startResultActivity through the Liferay ClinicService. The upload carries
 * the community id from the intent and the company id from default shared preferences. The JPEG
 * bytes go as a JSON array through the shared session, whose callback reports the outcome. On
 * success the image is stored at the same fixed profile path CropActivity uses and the activity
 * finishes; back navigation and each new result delete that file first.
 */
package com.nordario.imageCrop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.profile.v6203.clinic.ClinicService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.nordario.doctorapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class CropActivity1 extends AppCompatActivity {

    private static final String TAG = CropActivity1.class.getSimpleName();
    /**
     * Filled in onCreate; being static, it is shared with any code that reads CropActivity1.bitmap
     * and is separate from CropActivity's field.
     */
    public static Bitmap bitmap;
    public Uri uri;
    /**
     * Read from the "communityId" extra and parsed as a long only at upload time, so a missing or
     * non-numeric value fails there rather than here.
     */
    String communityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop_main);

        // The extra must hold a Uri string, since Uri.parse throws on null.
        uri = Uri.parse(getIntent().getStringExtra("bitmap"));

        communityId = getIntent().getStringExtra("communityId");
        Log.e("uri...","h"+uri.toString());
        Log.e("communityId","h"+communityId);
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);                          // 此处获得图片
        } catch (IOException e) {
            e.printStackTrace();
        }
        setTaskBarColored(CropActivity1.this);

        // Adding the fragment only without saved state avoids a duplicate after recreation, when
        // the fragment manager restores the old one.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, MainFragment1.getInstance())
                    .commit();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        try {
            // A null file from getOutputMediaFile raises an exception that is caught and logged,
            // so finish still runs.
            getOutputMediaFile().delete();
        } catch (Exception e){
            Log.e("exception",e.getMessage());
        }
        finish();
    }

    /**
     * Unlike CropActivity, every result goes to updateImage; there is no signature branch.
     */
    public void startResultActivity(Uri uri) throws IOException {

        // Results that arrive while the activity is finishing are dropped, so no second upload
        // starts.
        if (isFinishing()) return;

        try {
            File file = new File(getOutputMediaFile().getPath());
            file.delete();
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
        File file = new File(uri.getPath());
        // decodeFile returns null when the file can't be decoded; this local shadows the static
        // field.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        updateImage(bitmap);
    }

    /**
     * On API 19 and later, sets a translucent status bar and adds a transparent spacer of the
     * status bar's height; on older versions it does nothing.
     */
    public void setTaskBarColored(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 侵入式状态栏的关键代码
            Window window = context.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight();
            // Spacer view behind the translucent status bar
            View statusBarView = new View(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            statusBarView.setLayoutParams(params);
            statusBarView.getLayoutParams().height = statusBarHeight;

            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(statusBarView);

            statusBarView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Returns 0 when the platform has no status_bar_height dimension, since getIdentifier then
     * yields 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Shows a non-cancelable dialog, compresses to JPEG at quality 90, and calls
     * ClinicService.addImage with the bytes, company id and community id. The session callback is
     * set first, so it receives the asynchronous result.
     */
    public void updateImage(final Bitmap bitmap) {
        final ProgressDialog pd = new ProgressDialog(CropActivity1.this);
        pd.setCancelable(false);
        pd.setMessage("uploading");
        pd.show();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        byte[] ImgByte = outputStream.toByteArray();
        Session session = SettingsUtil.getSession();

        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("updated", object.toString());

                // The uploaded bitmap becomes the shared local profile copy before the activity
                // finishes.
                if (bitmap != null) {
                    storeImage(bitmap);
                }


                Toast.makeText(getApplicationContext(), "Profile picture updated", Toast.LENGTH_LONG).show();
                pd.dismiss();
                finish();
            }

            @Override
            public void onFailure(Exception e1) {
                Log.e("Not Uploadf", e1.toString());
                System.out.println("exception:"+e1.toString());
                // The toast shows only when getException() is exactly "true"; otherwise the error
                // is just printed.
                if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){

                    Toast.makeText(getApplicationContext(), "Profile picture not updated", Toast.LENGTH_LONG).show();
                }else{
                    e1.printStackTrace();
                }

                pd.dismiss();
            }
        });

        ClinicService service = new ClinicService(session);
        try{
            JSONArray data = new JSONArray();
            // Bytes are stored as signed values, so byte 0xFF is sent as -1.
            for (int i = 0; i < ImgByte.length; i++) {
                data.put(ImgByte[i]);
            }
            // companyId defaults to the empty string. Long.parseLong("") then throws
            // NumberFormatException, and the catch dismisses the dialog without any upload.
            String companyId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("companyId", "");
            service.addImage(data, Long.parseLong(companyId), Long.parseLong(communityId));
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
        }
    }

    /**
     * Saves to the shared profile file. It returns early when no file path is available, and IO
     * errors are only logged.
     */
    private void storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.e("storeImage",
                    "Error creating media file, check storage permissions: ");
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("storeImage", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e("storeImage", "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Resolves mNordarioDir/.profile/MY_PROFILEPIC.jpg, the same file CropActivity uses, creating
     * the directory when needed and returning null only if mkdirs fails.
     */
    public File getOutputMediaFile() {
        String path = JiyoApplication.mNordarioDir + File.separator + ".profile";
        File mediaStorageDir = new File(path);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "MY_PROFILEPIC" + ".jpg");

        return mediaFile;
    }


}
