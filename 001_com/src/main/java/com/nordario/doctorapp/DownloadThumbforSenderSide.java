/*
 * Downloads a thumbnail from a given URL, decodes it and saves it as a PNG named Thumb_ plus title
 * and extension in the .thumbnails folder under JiyoApplication.mNordarioDir. The constructor
 * takes its values directly rather than from JSON. doInBackground fetches and decodes on a worker
 * thread, and onPostExecute stores a non-null bitmap on the UI thread. getCredentials only stores
 * the caller's remote URI, sender and consult id.
 */
package com.nordario.doctorapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.nordario.common.sip.JiyoApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThumbforSenderSide extends AsyncTask<String, Void, Bitmap> {
    Bitmap mIcon= null;
    InputStream in;
    String thumbUrl, fileTitle, fileExtension, fileURL;
    String contentShareDirectory;

    String remoteUri, sender, consultId;


    public DownloadThumbforSenderSide(String thumbURL, String fileTITLE, String extension, String fileURL) {
        thumbUrl = thumbURL;
        fileTitle = fileTITLE;
        fileExtension = extension;
        this.fileURL = fileURL;

        // The directory path is read once here, so a later reassignment of mNordarioDir does not
        // affect this task.
        contentShareDirectory = JiyoApplication.mNordarioDir;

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
            // A failed connection or an undecodable image leaves mIcon null, and onPostExecute
            // then saves nothing.
            mIcon = BitmapFactory.decodeStream(in);
            in.close();
        }catch(IOException e){
            Log.e("exception...", "bitmap is null" + e.toString());
            e.printStackTrace();
        }
        return mIcon;
    }

    @Override
    protected void onPostExecute(final Bitmap result) {
        Log.e("bitmap image in onpost", "" + result);
        if(result != null){
            Log.e("bitmap is not null :-)", "hii");
            storeImage(result);
        }

    }


    private  void storeImage(Bitmap result){
        // This log call already runs getOutputMediaFile, so the .thumbnails directory may be
        // created here, before the second call.
        Log.e("output media file..", "" + getOutputMediaFile());
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.e("pictur file is null", "scsc");
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // Quality 100 has no effect, because PNG is lossless.
            result.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("thumb make file", "File not found: " + e.getMessage());

        } catch (IOException e) {
            Log.e("thumb io exception", "Error accessing file: " + e.getMessage());

        }
    }

    private  File getOutputMediaFile(){
        String rootPath = contentShareDirectory;
        String thumbPath = rootPath + "/.thumbnails/";
        File thumbTank = new File(thumbPath);
        if (! thumbTank.exists()){
            // mkdirs also creates any missing parent directories. If it fails, storeImage logs and
            // returns without writing.
            if (! thumbTank.mkdirs()){
                return null;
            }
        }
        String fileName = "Thumb_" + fileTitle + fileExtension;
        File mFile = new File(thumbPath + fileName);
        if (!isInsideDirectory(thumbTank, mFile)) {
            return null;
        }
        Log.e("media file....", ""+mFile.toString());
        return mFile;
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            // Appending the separator stops a sibling directory that shares the prefix from
            // passing, and a path that cannot be resolved counts as outside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public void getCredentials(String remoteUri, String sender, String consultId){
        this.remoteUri = remoteUri;
        this.consultId = consultId;
        this.sender = sender;
    }

}
