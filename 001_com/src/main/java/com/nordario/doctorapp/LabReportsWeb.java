/*
 * Shows a lab report web page in a WebView and lets the user print it, save it as a PDF, or
 * download files the page offers. onCreate reads the URL, title and file title from the launching
 * intent and configures the WebView and its clients. It starts loading only as the last step, so
 * every listener is in place before the first callback. Whether that load carries a Basic
 * Authorization header depends on a shared preference that onPageFinished rewrites after every
 * page, so one visit decides how the next one authenticates.
 */
package com.nordario.doctorapp;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.CheckNetwork;
import com.webviewtopdf.PdfView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * Activity hosting the report; the fields below are filled in onCreate and read later by the
 * anonymous listeners it registers.
 */
public class LabReportsWeb extends AppCompatActivity {
    WebView wb;
    ProgressBar Pbar ;
    private Toolbar mToolbar;
    /**
     * postUrl comes from the "webUrl" extra and is used twice: as the first page loaded, and as
     * the page put in place of any navigation to a guest home path.
     */
    String postUrl,appointmentId = "";
    /**
     * fileName starts as the "fileTitle" extra and is the base of the PDF name built on a download
     * tap.
     */
    String toolbarText, fileName = "";
    /**
     * Starts hidden and becomes visible on the first finished page, so the user cannot print
     * before a page has loaded.
     */
    LinearLayout print;
    /**
     * Made visible only when page progress reaches 100.
     */
    FloatingActionButton pdfdownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        mToolbar = findViewById(R.id.toolbar);
        wb = findViewById(R.id.webview);
        print = findViewById(R.id.print);
        // A wide viewport plus an initial scale of 1 percent opens the page zoomed out to the
        // smallest scale the WebView allows, so a wide report fits the screen; built-in zoom lets
        // the user enlarge it.
        wb.getSettings().setBuiltInZoomControls(true);
        wb.getSettings().setUseWideViewPort(true);
        wb.setInitialScale(1);
        Pbar = findViewById(R.id.pB1);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        print.setVisibility(View.GONE);
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PrintManager printManager=(PrintManager) getSystemService(Context.PRINT_SERVICE);

                // The adapter renders whatever page the WebView shows when the button is tapped,
                // paginated to A4.
                PrintDocumentAdapter printAdapter = wb.createPrintDocumentAdapter();

                String jobName = " Document";
                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);

                PrintJob printJob = printManager.print(jobName, printAdapter,
                         builder.build());

                // print() queues the job and returns at once, and the job state is read
                // immediately afterwards; while the job is still queued or running, neither toast
                // appears.
                if (printJob.isCompleted()) {
                    Toast.makeText(getApplicationContext(), "Print Completed", Toast.LENGTH_LONG)
                            .show();
                } else if (printJob.isFailed()) {
                    Toast.makeText(getApplicationContext(), "Failed to print", Toast.LENGTH_LONG)
                            .show();
                }

            }
        });
        // getStringExtra returns null for a missing extra, so postUrl, toolbarText or fileName can
        // be null after this block.
        try {
            postUrl = getIntent().getStringExtra("webUrl");
            toolbarText = getIntent().getStringExtra("toolbarText");
            fileName = getIntent().getStringExtra("fileTitle");
        }catch (Exception e){
            String error = e.getMessage();
        }
        Log.e("urlPostReports..", "onCreate: "+postUrl );
        getSupportActionBar().setTitle(toolbarText);

        // JavaScript, DOM storage and file access are switched on only when a connection is
        // present. clearCache(true) also drops cached disk files, so the report is fetched again
        // rather than served from the cache.
        if (CheckNetwork.isInternetAvailable(this)) {
            //check internet working or not
            WebSettings webSetting = wb.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setAllowFileAccess(true);
            wb.getSettings().setBuiltInZoomControls(true);
            wb.clearCache(true);
        }else {
            // With no connection the user is sent to HomeActivity and this activity is finished.
            Toast.makeText(this, "Please Check Your Internet Connection !", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this,HomeActivity.class));
            finish();
        }

        // The bar appears when a load is under way and hides at 100, which is also when the PDF
        // button is shown. For example, progress 40 on a hidden bar shows it and sets it to 40;
        // progress 100 hides it.
        wb.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (progress < 100 && Pbar.getVisibility() == ProgressBar.GONE) {
                    Pbar.setVisibility(ProgressBar.VISIBLE);

                }
                Pbar.setProgress(progress);
                if (progress == 100) {
                    Pbar.setVisibility(ProgressBar.GONE);
                    pdfdownload.setVisibility(View.VISIBLE);
                }
            }
        });

        // The chrome client above reads pdfdownload only from progress callbacks. Those cannot
        // fire before loading starts at the end of onCreate, so assigning it here is early enough.
        pdfdownload = (FloatingActionButton) findViewById(R.id.pdf);

        pdfdownload = (FloatingActionButton) findViewById(R.id.pdf);

        pdfdownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The pattern uses underscores instead of slashes and colons so the result is
                // valid in a file name. A title "CBC" becomes "CBC", a space, day_month_year
                // hour_minute_second in 24-hour time, then ".pdf".
                SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss");
                String currentDateAndTime = sdf.format(Calendar.getInstance().getTime());
                // The PDF is written to a LabReportPDF folder under the public DCIM directory.
                final File files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/LabReportPDF/");
                fileName = fileName + " " + currentDateAndTime + ".pdf";

                // The dialog covers the screen while the PDF is written and is dismissed on both
                // success and failure.
                final ProgressDialog progressDialog = new ProgressDialog(LabReportsWeb.this);
                progressDialog.setMessage("Please wait");
                progressDialog.show();
                PdfView.createWebPrintJob(LabReportsWeb.this, wb, files, fileName, new PdfView.Callback() {
                    @Override
                    public void success(String path) {
                        progressDialog.dismiss();

                        // path is the location PdfView reports for the written file; the prompt
                        // asks whether to open it.
                        PdfView.openPdfFile(LabReportsWeb.this, getString(R.string.app_name), "Do you want to open the pdf file?" + fileName, path);
                    }

                    @Override
                    public void failure() {
                        progressDialog.dismiss();
                    }
                });
            }
        });
        // Returning true tells the WebView not to load the URL itself, so this code loads it. Any
        // URL containing "/guest/home" is replaced with postUrl, which keeps the user on the
        // report.
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("redirectUrl", "" + url);
                if (url.contains("/guest/home")) {
                    view.loadUrl(postUrl);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                print.setVisibility(View.VISIBLE);
                Log.e("url finished", url);
                // Each finished page records whether its URL contains "invoice?hed=no"; the next
                // launch of this activity reads that flag to choose between a plain load and one
                // with credentials. commit() writes synchronously, so the value is stored before
                // the activity can finish.
                if(url.contains("invoice?hed=no")){
                    PreferenceManager.getDefaultSharedPreferences(LabReportsWeb.this).edit()
                            .putBoolean("WebViewSessionStatus", true).commit();
                }else {
                    PreferenceManager.getDefaultSharedPreferences(LabReportsWeb.this).edit()
                            .putBoolean("WebViewSessionStatus", false).commit();
                }

            }
        });
        wb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.e("DOWNLOAD", url + " , " + userAgent + " , " + contentDisposition + " , " + mimetype + " , " + contentLength);

                String file_name = "";
                // Splitting on "blob:" and taking the last piece strips that prefix; a URL without
                // the prefix comes back whole as the only piece.
                String[] newString = url.split("blob:");
                Log.e("URL", "" + newString[newString.length - 1]);

                try {
                    String newURL = url.trim();
                    // The file name is the second-to-last path segment, so a URL ending in
                    // "/report.pdf/view" gives "report.pdf". split drops trailing empty strings,
                    // so for a URL ending in "/" the name is the segment before the last named
                    // one. With fewer than two segments the index is -1, the catch logs the error,
                    // and file_name stays empty.
                    String[] parts = newURL.split("/");
                    int indexOfFile = parts.length - 2;
                    file_name = parts[indexOfFile];
                    Log.e("file_name", file_name);
                } catch (Exception ex) {
                    Log.e("error in name", ex.getClass().getName());
                }

                try {
                    // The request lets the media scanner index the file, shows a download
                    // notification and saves into the public Downloads directory; any failure to
                    // build or enqueue it is only logged.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(newString[newString.length - 1].trim()));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file_name);
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    Log.e("download", "download fail" + ex.toString());
                }
            }
        });


        // loding with session....

        Boolean hasPermission = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("WebViewSessionStatus", false);
        Log.e("WebViewSessionStatus", ""+hasPermission);

        // When the flag is set the page loads as it is. Otherwise a Basic Authorization header is
        // added, made from the stored login and password joined by a colon and Base64-encoded:
        // login "u" and password "p" give "u:p" and the header "Basic dTpw".
        if(hasPermission) {
            Log.e("Support","inside true");
            wb.loadUrl(postUrl);
        }else {
            Log.e("Support","inside false");
            String login = SettingsUtil.getLogin() + ":" + SettingsUtil.getPassword();

            // getBytes() uses the platform default charset, so non-ASCII credentials are encoded
            // with that charset.
            String basicAuth = new String(Base64.encodeBase64(login.getBytes()));
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Authorization", "Basic " + basicAuth);
            // The extra headers are sent only with this request; later loads made in
            // shouldOverrideUrlLoading pass no extra headers.
            wb.loadUrl(postUrl, extraHeaders);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy() releases the WebView's resources once the activity is gone.
        if (wb != null)
            wb.destroy();
    }
}
