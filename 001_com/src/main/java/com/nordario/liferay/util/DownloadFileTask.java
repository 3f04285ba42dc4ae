/*
 * Downloads a file from a URL into the device's Download folder on a background thread, then asks
 * another app to open it. onPreExecute shows a non-cancelable progress dialog, doInBackground
 * builds the file name and calls DownloadFile, and onPostExecute or onCancelled closes the dialog.
 * The URL, extension and title come from the constructor; the execute arguments are not read.
 */
package com.nordario.liferay.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileTask extends AsyncTask<String, Void, File> {

    /**
     * Created in onPreExecute and dismissed by onPostExecute, onCancelled or the error path of
     * DownloadFile.
     */
    ProgressDialog progressDialog;
    Context context;
    String urlstr;
    String extension;
    String fileTitle;
    InputStream in;

    public DownloadFileTask(Context context, String urlStr, String extension, String fileTitle) {
        this.urlstr = urlStr;
        this.extension = extension;
        this.fileTitle = fileTitle;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Empty VM policy so the file:// URI can be handed to the viewer
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("downloading");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    @Override
    protected File doInBackground(String... params) {
        // Title "Report" with extension ".pdf" gives "KX_Report.pdf"; the extension is appended as
        // given, so it needs its own leading dot.
        String fileName = "KX_" + fileTitle + extension;
        DownloadFile(urlstr, fileName);
        // Always null, so onPostExecute receives no file; opening the file happens inside
        // DownloadFile.
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    protected void onPostExecute(File docFile) {
        super.onPostExecute(docFile);
        if (progressDialog != null)
            progressDialog.dismiss();

    }

    /**
     * Used for download file from server
     **/
    public void DownloadFile(String urlDoc, String fileName) {
        try {
            File SDCardRoot = new File("/sdcard/Download/");
            if (!SDCardRoot.exists()) {
                SDCardRoot.mkdir();
            }
            URL url = new URL(urlDoc);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.connect();
            File filelocalpath = new File(SDCardRoot, fileName);
            // The trailing separator keeps the prefix check from matching a sibling folder whose
            // name merely starts the same way.
            String rootPath = SDCardRoot.getCanonicalPath() + File.separator;
            // A name such as "KX_../x" resolves outside the folder and is rejected before any
            // bytes are written; the IOException goes to the catch below.
            if (!filelocalpath.getCanonicalPath().startsWith(rootPath)) {
                urlConnection.disconnect();
                throw new IOException("Invalid file name: " + fileName);
            }
            FileOutputStream fileOutput = new FileOutputStream(filelocalpath);
            InputStream inputStream = urlConnection.getInputStream();
            byte[] buffer = new byte[1024];
            int bufferLength;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bytes actually read.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
            }
            fileOutput.close();

            String path = "/sdcard/Download/" + fileName;
            Log.e("path..mm.mm", path);

            File mFile = new File(path);
            // The viewer starts only if the file exists, and FLAG_ACTIVITY_NEW_TASK lets it start
            // from a non-Activity context.
            if (mFile.exists()) {
                Intent target = new Intent();
                target.setAction(Intent.ACTION_VIEW);
                // A "pdf" extension, with or without a leading dot, gets the pdf MIME type; any other
                // value gets the file with its MIME type looked up from the extension.
                String ext = extension.startsWith(".") ? extension.substring(1) : extension;
                if (ext.equalsIgnoreCase("pdf")) {
                    Log.e("pdf", "" + mFile.getPath());
                    target.setDataAndType(Uri.parse("file://" + mFile.getPath()), "application/pdf");
                } else {
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
                    target.setDataAndType(Uri.parse("file://" + mFile.getPath()), mimeType != null ? mimeType : "*/*");
                }
                target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(target);
            }
        } catch (final Exception e) {
            // Any failure, including a rejected name, closes the dialog and is only logged;
            // nothing is rethrown.
            progressDialog.dismiss();
            Log.d("Error....", e.toString());
        }
    }
}
