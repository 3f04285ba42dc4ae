/*
 * Downloads a file into /sdcard/Download/ under a "KX_" prefix and opens it with an ACTION_VIEW
 * intent whose MIME type is chosen from the extension. If a file of that name already exists, it
 * is opened straight away without downloading. The progress dialog is optional: it is created only
 * when a Context is passed, and every show or dismiss checks it for null. doInBackground returns
 * null when the file was opened from disk and returns the path object after a download attempt;
 * onPostExecute dismisses the dialog in both cases.
 */
package com.nordario.doctorapp;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import com.nordario.common.sip.JiyoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileTask extends AsyncTask<String, Void, File> {
    InputStream in;
    String urlstr;

    String extension;
    String fileTitle;
    ProgressDialog progressDialog;
    Context context;
    public DownloadFileTask(Context context,String urlStr, String extension, String fileTitle) {

        // The URL is passed through JiyoApplication.checkImageServerName before it is stored, and
        // the result is what DownloadFile fetches.
        this.urlstr = JiyoApplication.checkImageServerName(urlStr);
        this.extension=extension;
        this.fileTitle=fileTitle;
        this.context = context;

    }
    @Override
    protected void onPreExecute() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        super.onPreExecute();
        // The dialog is created only when a context is given; without one it stays null and the
        // show in DownloadFile is skipped.
        if(context != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("downloading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
    @Override
    protected File doInBackground(String... params)
    {
        File file = null;
        // For example, title "report" with ".pdf" gives /sdcard/Download/KX_report.pdf.
        String fileName= "KX_" +fileTitle + extension;
        String rootDir="/sdcard/Download/";
        String filePath=rootDir+fileName;
        Log.e("path..mm.mm",filePath);
        Log.e("extension",""+extension);
        Log.e("url",""+urlstr);
        file = new File(filePath);
        if (file.exists()) {

            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            if(extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".bmp") || extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".png")) {

                intent.setDataAndType(Uri.parse("file://" + file.getPath()), "image/*");
            }
            else if(extension.equalsIgnoreCase(".m4a") || extension.equalsIgnoreCase(".mp3") || extension.equalsIgnoreCase(".ogg") || extension.equalsIgnoreCase(".wav")) {
                intent.setDataAndType(Uri.parse("file://" + file.getPath()), "audio/*");
            }
            else if(extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".3gp") || extension.equalsIgnoreCase(".mov")) {
                intent.setDataAndType(Uri.parse("file://" + file.getPath()), "video/*");
            }
            else if(extension.equalsIgnoreCase(".pdf")) {
                Log.e("pdf",""+file.getPath());
                intent.setDataAndType(Uri.parse("file://" + file.getPath()), "application/pdf");
            }
            // The intent is started from the application context rather than an activity, which
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                JiyoApplication.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no installed app can view the type, the failure is only logged and the
                // method still returns null.
                Log.d("Error....", e.toString());
            }

            file=null;
        }
        else {

            DownloadFile(urlstr, fileName);

        }


        return file;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPostExecute(File result)
    {
        // This path dismisses the dialog only when one was created.
        if(null == result)
        {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        if(progressDialog != null) {
            progressDialog.dismiss();
        }

        super.onPostExecute(result);
    }

    public void DownloadFile(String fileURL, String fileName) {

        try {
            // A dialog may only be touched on the main thread, so showing it is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new Runnable(){

                @Override
                public void run() {
                    if(progressDialog != null) {
                        progressDialog.show();
                    }
                }
            });
            // get root dir of External storage
            String rootDir="/sdcard/Download/";
            File direct = new File(rootDir);
            // Create new directory on storage
            if(!direct.exists()) {
                direct.mkdir();
            }
            File target = new File(direct, fileName);
            // Names that resolve outside the download directory are rejected. For example, a title
            // of "/../../x" gives KX_/../../x, which resolves to /sdcard/x, so an IOException is
            // thrown and the outer catch handles it.
            if (!target.getCanonicalPath().startsWith(direct.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            URL u = new URL(fileURL);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(false);
            c.connect();
            FileOutputStream f = new FileOutputStream(target);
            try {
                InputStream in = c.getInputStream();
                byte[] buffer = new byte[1024];
                int len1 = 0;
                // Copies up to 1024 bytes at a time until read returns -1.
                while ((len1 = in.read(buffer)) > 0) {
                    f.write(buffer, 0, len1);
                }
                f.close();
            } catch (Exception e) {
                // A failed copy deletes the partial file before rethrowing, so a later run
                // downloads again instead of opening a truncated file.
                target.delete();
                f.close();
                throw e;
            }

            String filePath=rootDir+fileName;
            Log.e("path..mm.mm",filePath);
            final File file = new File(filePath);
            // After a completed copy, the file is opened at once, with the same extension-to-type
            // mapping as in doInBackground except that ".mov" is not listed here.
            if (file.exists())  {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);

                if(extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".bmp") || extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".png")) {

                    intent.setDataAndType(Uri.parse("file://" + file.getPath()), "image/*");
                }
                else if(extension.equalsIgnoreCase(".m4a") || extension.equalsIgnoreCase(".mp3") || extension.equalsIgnoreCase(".ogg") || extension.equalsIgnoreCase(".wav")) {
                    intent.setDataAndType(Uri.parse("file://" + file.getPath()), "audio/*");
                }
                else if(extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".3gp")) {
                    intent.setDataAndType(Uri.parse("file://" + file.getPath()), "video/*");
                }

                else if(extension.equalsIgnoreCase(".pdf")) {
                    Log.e("pdf",""+file.getPath());
                    intent.setDataAndType(Uri.parse("file://" + file.getPath()), "application/pdf");

                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An ActivityNotFoundException here is not caught separately; it falls to the catch
            // below, which dismisses the dialog.
            JiyoApplication.getContext().startActivity(intent);
        }
        } catch (Exception e) {
            // Any failure only dismisses the dialog and logs. doInBackground still returns the
            // non-null path, so onPostExecute dismisses the dialog again.
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
           Log.d("Error....", e.toString());
        }

    }
}
