/*
 * Shows a fixed help page inside a WebView, with a toolbar, a blocking progress dialog and back
 * handling tied to that page. onCreate builds the dialog, the toolbar and the WebView client, then
 * loads the page only when CheckNetwork reports a connection. Without one it goes back to
 * HomeActivity. Every load shows the dialog and onPageFinished dismisses it, whether the load was
 * started by onCreate, the client or the menu. The url field is shared by the first load, the Home
 * menu item and the back check.
 */
package com.nordario.doctorapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.kx.commanlibraby.CheckNetwork;

public class HelpDesk extends AppCompatActivity {
    WebView wb;
    private Toolbar mToolbar;
    /**
     * Start page; onBackPressed compares the current address with it, ignoring case, to decide
     * when to close the activity.
     */
    String url = "https://m.facebook.com/HelpDesk-For-Doctors-000000000000000/";
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_desk);
        //Initialized Progress Dailog
        progressDialog = new ProgressDialog(HelpDesk.this);
        progressDialog.setMessage("loading");
        progressDialog.setCancelable(false);
        // Because setCancelable(false) blocks the back key and outside taps, this button is the
        // user's only way to abort a slow load while the dialog is up.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                wb.stopLoading();
            }
        });
        // setting up toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("How To Use App");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.mipmap.ic_close);
        mToolbar.setCollapsible(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //web view methods
        wb = (WebView) findViewById(R.id.webView);
        WebSettings settings = wb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // shouldOverrideUrlLoading always returns true, so every navigation is handled here.
        // Addresses containing "tel:" open the dialer through ACTION_DIAL. All others load in this
        // same WebView with the dialog shown again.
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("tel:")) {
                    Uri number = Uri.parse(url);
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    startActivity(callIntent);
                } else {
                    view.loadUrl(url);
                    progressDialog.show();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // hide the page header
                view.loadUrl("javascript:(function() { document.getElementById('header').style.display='none'; })()");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // When offline, a toast is shown, HomeActivity is started and this activity finishes, so
        // the WebView never loads.
        if (CheckNetwork.isInternetAvailable(HelpDesk.this)){
            wb.loadUrl(url);
            progressDialog.show();
        } else {
            Toast.makeText(HelpDesk.this, "Please Check Your Internet Connection !", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(HelpDesk.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // adding action bar menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home) {
            // Home reloads the start page and refresh reloads the current page. Both show the
            // dialog and rely on onPageFinished to dismiss it.
            wb.loadUrl(url);
            progressDialog.show();
            return true;
        } else if (id == R.id.action_refresh) {
            wb.reload();
            progressDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history but closes the activity once the start page is current,
        // even if older pages remain. For example, after pressing Home from a deeper page, the
        // next back press exits.
        if (wb.canGoBack()) {
            if (wb.getUrl().equalsIgnoreCase(url)) {
                finish();
            } else {
                wb.goBack();
            }
        } else {
            finish();
        }
        Log.e("backUrl", wb.getUrl());
    }
}
