/*
 * Fetches a thumbnail image described by a JSON message and saves it as a PNG in the .thumbnails
 * folder under JiyoApplication.mNordarioDir. The constructor reads the thumbnail URL, file URL,
 * extension and title from the message. doInBackground downloads and decodes the thumbnail, and
 * onPostExecute writes it to disk on the UI thread through storeImage and getOutputMediaFile.
 * Download errors are logged, and their message is kept for a toast only when a shared preference
 * flag is "true".
 */
package com.nordario.doctorapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.kx.commanlibraby.AppSharedPreference;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadThumbTask extends AsyncTask<String, Void, Bitmap>  {
    Bitmap mIcon = null;
    InputStream in;
    String msg, consultId, fileTitle, extension, thumbUrl, fileUrl;
    private String exception = "";
    JSONObject jObj;
    String contentShareDirectory = JiyoApplication.mNordarioDir;


    public DownloadThumbTask(String msg, String consultId) {
        this.msg = msg;
        this.consultId = consultId;
        try {
            // getString throws for a missing key, so the fields from the first missing key onward
            // stay null. A null thumbUrl later makes new URL throw MalformedURLException, an
            // IOException that doInBackground catches, so nothing is saved.
            jObj = new JSONObject(msg);
            thumbUrl = jObj.getString("thumbURL");
            fileUrl = jObj.getString("fileURL");
            extension = jObj.getString("extension");
            fileTitle = jObj.getString("fileTITLE");

            Log.e("file title", fileTitle);
            Log.e("extension", extension);
            Log.e("fileurl", fileUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected Bitmap doInBackground(String... params) {

        try{
            URL url = new URL(thumbUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            int status = connection.getResponseCode();
            in = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, and onPostExecute treats that
            // like a failed download.
            mIcon = BitmapFactory.decodeStream(in);
            in.close();
        }catch(IOException e){
            Log.e("exception...", "bitmap is null" + e.toString());
            AppSharedPreference appSharedPreference = AppSharedPreference.getInstance(JiyoApplication.getContext());
            String flag = appSharedPreference.getException();
            // matches tests the whole string as a regex, so only exactly "true" keeps the message.
            if(flag.matches("true")){
                exception = e.getMessage();
            }else {
                e.printStackTrace();
            }
        }
        return mIcon;
    }

    @Override
    protected void onPostExecute(final Bitmap result) {

        Log.e("bitmap in onpost..", "" + result);
        if(result != null){
            storeImage(result);
        }

    }

    @Override
    protected void onCancelled(Bitmap bitmap) {
        super.onCancelled(bitmap);
        if(exception.length()!=0) {
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
        }
    }

    private  void storeImage(Bitmap bitmap) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so the quality of 90 is ignored, and the bytes are PNG whatever
            // extension the file name carries.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d("thumb make file", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("thumb io exception", "Error accessing file: " + e.getMessage());
        }
    }

    private  File getOutputMediaFile(){
        String rootPath = contentShareDirectory;
        String thumbPath = rootPath + "/.thumbnails/";
        File thumbTank = new File(thumbPath);
        if (! thumbTank.exists()){
            if (! thumbTank.mkdirs()){
                return null;
            }
        }
        // For example, title "scan" with ".jpg" gives .thumbnails/Thumb_scan.jpg, which holds PNG
        // data.
        String fileName = "Thumb_" + fileTitle + extension;
        File mFile = new File(thumbPath + fileName);
        if (!isInsideDirectory(thumbTank, mFile)) {
            return null;
        }
        return mFile;
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            // The trailing separator makes a sibling such as ".thumbnails2" fail the prefix test.
            // If either path cannot be resolved, the file counts as outside and nothing is
            // written.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
