/*
 * Loads an image from the Uri in the intent, adds MainFragment to the container, and uploads the
 * image that is later passed to startResultActivity. The "sign" extra chooses how it is uploaded.
 * "signature" sends a Base64 JPEG in a JSON body through the Retrofit client, and any other value
 * sends the JPEG bytes as a JSON array through a Liferay UserService session. Both uploads block
 * the screen with a progress dialog and finish the activity only on success. A successful portrait
 * upload also keeps a local copy at a fixed path, which back navigation and each new result delete
 * first.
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
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppSharedPreference;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.liferay.mobile.android.v62.user.UserService;
import com.nordario.doctorapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CropActivity extends AppCompatActivity {
    private static final String TAG = CropActivity.class.getSimpleName();
    /**
     * Set in onCreate from the intent Uri. Being static, it outlives this instance and is shared
     * with any code that reads CropActivity.bitmap; startResultActivity uses its own local bitmap
     * instead.
     */
    public static Bitmap bitmap;
    public Uri uri;
    String value, userId;
    String base64Image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop_main);

        // Only "signature", compared ignoring case, selects the signature upload; null or any
        // other value selects the portrait upload.
        value = getIntent().getStringExtra("sign");

        // The "bitmap" extra carries a Uri string, not image data, and Uri.parse throws on a null
        // string, so the extra must be present.
        uri = Uri.parse(getIntent().getStringExtra("bitmap"));
        Log.e("uri...", "h" + uri.toString());
        // Defaults to "-1" when no user id is stored; that string is sent as doctorId and parses
        // to -1 for the portrait call.
        userId = PreferenceManager.getDefaultSharedPreferences(CropActivity.this).getString("userId", "-1");
        try {
            // If loading fails, the exception is only logged and the static field keeps its
            // earlier value, which may be null.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        setTaskBarColored(CropActivity.this);

        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // adding it only when there is no saved state avoids two stacked copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, MainFragment.getInstance())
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
            // getOutputMediaFile returns null when its directory can't be created; the resulting
            // exception is caught here, so back navigation still finishes.
            getOutputMediaFile().delete();
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
        finish();
    }

    /**
     * Deletes any stored profile copy, decodes the file at the Uri's path, then routes it by
     * value. For example, "Signature" goes to updateSignature, while null or "profile" goes to
     * updateImage.
     */
    public void startResultActivity(Uri uri) throws IOException {

        // Results that arrive after the activity has begun finishing are ignored, so no second
        // dialog or upload starts.
        if (isFinishing()) return;
        try {
            File file = new File(getOutputMediaFile().getPath());
            file.delete();
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
        File file = new File(uri.getPath());
        // This local shadows the static field; BitmapFactory.decodeFile returns null when the file
        // at that path can't be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (value != null) {
            if (value.equalsIgnoreCase("signature")) {
                try {
                    updateSignature(bitmap);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                updateImage(bitmap);
            }
        } else {
            updateImage(bitmap);
        }

    }

    /**
     * Compresses the bitmap to JPEG at quality 90, Base64-encodes the bytes and posts
     * {"signature": ..., "doctorId": userId} as a JSON string through the token-authenticated
     * Retrofit client.
     */
    public void updateSignature(final Bitmap bitmap) throws JSONException {

        Log.e("fromSign", "updateSignature: " + bitmap
        );

        final ProgressDialog pd = new ProgressDialog(CropActivity.this);
        pd.setCancelable(false);
        pd.setMessage("uploading");
        pd.show();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        byte[] ImgByte = outputStream.toByteArray();
        Log.e("ImgStr", "---" + ImgByte.toString());
        String ImgString = new String(ImgByte);
        org.json.JSONArray jsonArrayimg = new org.json.JSONArray();


        for (int i = 0; i < ImgByte.length; i++) {


            jsonArrayimg.put(ImgByte[i]);


        }
        // Base64.DEFAULT inserts a line break every 76 output characters and at the end, and those
        // breaks travel inside the JSON string.
        base64Image = Base64.encodeToString(ImgByte, Base64.DEFAULT);
        Log.e("Base64Test data is...", "updateSignature: " + base64Image);
        JSONObject jsonObject = new JSONObject();
        Log.e("Before_JSON_Encode", "updateSignature: " + base64Image);
        jsonObject.put("signature",base64Image);
        jsonObject.put("doctorId", userId);
        ImgString = new String(String.valueOf(jsonArrayimg));
        ApiInterface service = ApiClient.getClientAuthenticationWithToken().create(ApiInterface.class);
        Call<ResponseBody> call = service.addSignature(jsonObject.toString());
        // call.request() only builds the request; the block below copies its headers and body into
        // a separate Buffer purely for logging, before enqueue sends it.
        Request request = call.request();
        try {
            final Buffer buffer = new Buffer();
            String data= request.toString() + "headers: " +
                    request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                data += "Body : " + buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--",data);
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can show toasts and dismiss the dialog directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-successful HTTP response dismisses the dialog and shows a message but
                // does not finish, so the user can try again.
                if (response.isSuccessful()) {
                    Log.e("signatureUploaded", "onResponse: " + new Gson().toJson(response.body()));

                    Toast.makeText(getApplicationContext(), "Signature Uploaded Successfully", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                    finish();
                } else {
                    Log.e("signatureFail", "onResponse: " + response.code());
                    Toast.makeText(getApplicationContext(), "Signature not uploaded", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("signatureFail", "onFailure: " + t.getMessage());
                pd.dismiss();
            }
        });
    }

    /**
     * On API 19 and later, sets a translucent status bar and adds a transparent spacer view of the
     * status bar's height to the decor view; on older versions it does nothing.
     */
    public void setTaskBarColored(Activity mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 侵入式状态栏的关键代码
            Window window = mContext.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight();
            // Spacer view behind the translucent status bar
            View statusBarView = new View(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            statusBarView.setLayoutParams(params);
            statusBarView.getLayoutParams().height = statusBarHeight;

            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(statusBarView);

            statusBarView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Looks up the platform dimension status_bar_height; getIdentifier returns 0 when it is
     * absent, and the result is then 0 pixels.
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
     * Sends the portrait through the shared Liferay session. The callback is set on the session
     * before the UserService call, so the asynchronous reply reaches it.
     */
    public void updateImage(final Bitmap bitmap) {
        final ProgressDialog pd = new ProgressDialog(CropActivity.this);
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

                // On success the uploaded bitmap is also saved as the local profile copy before
                // the activity finishes.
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
                System.out.println("exception:" + e1.toString());
                // The failure toast appears only when getException() is exactly "true", since
                // matches needs the whole string to match; otherwise the error is only printed.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(getApplicationContext(), "Profile picture not updated", Toast.LENGTH_LONG).show();
                } else {

                    e1.printStackTrace();
                }
                pd.dismiss();
            }
        });

        UserService service = new UserService(session);

        try {
            JSONArray data = new JSONArray();
            // Each byte goes into the array as a signed value from -128 to 127, so byte 0xFF is
            // sent as -1.
            for (int i = 0; i < ImgByte.length; i++) {
                data.put(ImgByte[i]);
            }
            // A userId that isn't numeric throws NumberFormatException here; the catch dismisses
            // the dialog, so the screen isn't left blocked.
            service.updatePortrait(Long.parseLong(userId), data);
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
        }

    }

    /**
     * Writes the image to the fixed profile file. A null file from getOutputMediaFile skips the
     * write, and IO errors are only logged.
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
            // PNG is lossless, so the quality value 90 has no effect here.
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("storeImage", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e("storeImage", "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Builds mNordarioDir/.profile/MY_PROFILEPIC.jpg and creates the directory if needed. It
     * returns null only when mkdirs fails and never creates the file itself. CropActivity1 builds
     * the same path, so both activities share one stored copy.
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
