// Stand-in for com.webviewtopdf.PdfView (library not on Maven Central): draws a WebView's page
// into a one-page PDF file (android.graphics.pdf) and offers to open a PDF file in a viewer.
package com.webviewtopdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.StrictMode;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfView {

    public interface Callback {
        void success(String path);

        void failure();
    }

    public static void createWebPrintJob(Activity activity, WebView webView, File directory, String fileName,
                                         Callback callback) {
        int width = webView.getWidth();
        int height = Math.max(webView.getHeight(),
                (int) (webView.getContentHeight() * activity.getResources().getDisplayMetrics().density));
        if (width <= 0 || height <= 0) {
            callback.failure();
            return;
        }
        File file = new File(directory, fileName);
        PdfDocument document = new PdfDocument();
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(width, height, 1).create());
        webView.draw(page.getCanvas());
        document.finishPage(page);
        try {
            directory.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
            callback.success(file.getAbsolutePath());
        } catch (IOException e) {
            callback.failure();
        } finally {
            document.close();
        }
    }

    public static void openPdfFile(final Activity activity, String title, String message, final String path) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // As the app does elsewhere: an empty VM policy lets a file Uri go to the viewer.
                        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.fromFile(new File(path)), "application/pdf"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "No app to open " + path, Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
