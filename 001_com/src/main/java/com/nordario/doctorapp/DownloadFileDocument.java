/*
 * Downloads a file from a URL into /sdcard/Download/, named fileTitle plus extension, and shows a
 * non-cancelable progress dialog on the given activity meanwhile. onPreExecute shows the dialog,
 * and doInBackground then either skips the download because a file of that name already exists or
 * calls DownloadFile. Each outcome shows a toast, dismisses the dialog from the UI thread, or
 * both. doInBackground returns null when the file was already there, and onPostExecute then leaves
 * the dialog alone because it has already been dismissed.
 */
package com.nordario.doctorapp;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileDocument extends AsyncTask<String, Void, File> {
    Bitmap mIcon = null;
    InputStream in;
    String urlstr;

    String extension,fileTitle;
    private ProgressDialog progressDialog;
    private FragmentActivity myUploadFragment;

    public DownloadFileDocument(String urlStr, String extension, String fileTitle, FragmentActivity fragmentActivity) {
        this.urlstr = urlStr;
        this.extension=extension;
        this.fileTitle=fileTitle;
        this.myUploadFragment=fragmentActivity;

    }
    @Override
    protected void onPreExecute()
    {
        // An empty VmPolicy replaces the process-wide StrictMode VM policy with one that has no
        // checks enabled.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        super.onPreExecute();
        progressDialog = new ProgressDialog(myUploadFragment);
        progressDialog.setMessage("Downloading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    @Override
    protected File doInBackground(String... params)
    {
        File file = null;
        // The extension must include its dot: title "scan" with ".pdf" gives
        // /sdcard/Download/scan.pdf.
        String fileName= fileTitle + extension;
        Log.e("FileName",""+fileName);
        String rootDir="/sdcard/Download/";
        String filePath=rootDir+fileName;
        Log.e("FilePath",""+filePath);
        file = new File(filePath);
        Log.e("File",""+file);
        // An existing file counts as already downloaded: the toast is shown and the dialog
        // dismissed without any network call.
        if (file.exists()) {
            myUploadFragment.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(JiyoApplication.getContext(),"File downloaded successfully",Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });

            // Returning null makes onPostExecute return at once, since the dialog was already
            // dismissed above.
            file=null;
        } else {

            // Runs synchronously on the worker thread. Afterwards, file is still the non-null path
            // object whether or not the download worked, so onPostExecute dismisses the dialog
            // again.
            DownloadFile(urlstr, fileName);

        }
        return file;
    }

    @Override
    protected void onPostExecute(File result)
    {
        if(null == result)
        {
            return;
        }
        progressDialog.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        progressDialog.dismiss();
    }

    public void DownloadFile(String fileURL, String fileName) {

        try {
            // get root dir of External storage
            String rootDir="/sdcard/Download/";
            Log.e("FileRootDir",""+rootDir);
            File direct = new File(rootDir);
            Log.e("RootFile",""+direct);
            // Create new directory on storage
            if(!direct.exists()) {
                direct.mkdir();
            }
            File target = new File(direct, fileName);
            // The separator is appended so that only paths under the directory pass. A name such
            // as "../x.pdf" resolves outside it and is rejected with an IOException, which the
            // outer catch turns into a dismissed dialog.
            if (!target.getCanonicalPath().startsWith(direct.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            URL u = new URL(fileURL);
            Log.e("FileUrl",""+u);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();

            c.setRequestMethod("GET");
            c.setDoOutput(false);
            c.connect();
            // Any status other than 200 aborts before the target file is created, so no empty file
            // is left for a later run to treat as already downloaded.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Download failed with status " + c.getResponseCode());
            }
            FileOutputStream f = new FileOutputStream(target);
            try {
                InputStream in = c.getInputStream();
                byte[] buffer = new byte[1024];
                int len1 = 0;
                // Copies up to 1024 bytes at a time until read returns -1 at the end of the
                // stream.
                while ((len1 = in.read(buffer)) > 0) {
                    f.write(buffer, 0, len1);
                }
            } catch (IOException e) {
                // On a read or write error, the partial file is closed and deleted, so the next
                // attempt downloads again instead of finding a truncated file.
                f.close();
                target.delete();
                throw e;
            }
            f.close();
            String filePath=rootDir+fileName;
            Log.e("path.ss",filePath);

            final File file = new File(filePath);
            Log.e("FileExist",""+file);
            // An existing file here means the copy completed; a failed copy has been deleted.
            if (file.exists())  {
                myUploadFragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JiyoApplication.getContext(), "File downloaded successfully", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });

        }
            else{

                Log.e("file Lose","File Not Found");
            }
    } catch(final Exception e) {
            // Every failure ends here, including a malformed URL or a rejected name. Only the
            // dialog is dismissed, and no toast is shown.
            Log.d("Error....", e.toString());
            myUploadFragment.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
        }

    }

}
