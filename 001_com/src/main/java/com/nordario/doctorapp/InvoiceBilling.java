/*
 * Opens the server's invoice page in a WebView. The first visit logs in with HTTP Basic
 * credentials from SettingsUtil, and later visits rely on a stored flag. onCreate sets up the
 * toolbar, a ProgressBar driven by a WebChromeClient and a WebViewClient, then builds postUrl and
 * loads it. onPageFinished writes "WebViewSessionStatus" to the default SharedPreferences,
 * recording whether the last finished page was the invoice page. The next onCreate reads that flag
 * to choose between a plain load and one carrying an Authorization header.
 */
package com.nordario.doctorapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.CheckNetwork;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class InvoiceBilling extends AppCompatActivity {
    WebView wb;
    ProgressBar Pbar;
    private Toolbar mToolbar;
    /**
     * postUrl is built in onCreate before the first load and reused by the client whenever a link
     * points at the guest home page.
     */
    String postUrl = "", postData;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView created in onCreate once the activity is destroyed.
        wb.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoice_billing);
        wb = (WebView) findViewById(R.id.webview);
        Pbar = (ProgressBar) findViewById(R.id.pB1);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Invoice And Billing");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        wb.setBackgroundColor(Color.parseColor("#ffffff"));
        WebSettings settings = wb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Passing true also clears disk-cached files, so each visit fetches the pages from the
        // server again.
        wb.clearCache(true);
        wb.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

                // The bar becomes visible when a new load reports below 100, tracks every value
                // through setProgress, and hides at exactly 100.
                if (progress < 100 && Pbar.getVisibility() == ProgressBar.GONE) {
                    Pbar.setVisibility(ProgressBar.VISIBLE);
                }

                Pbar.setProgress(progress);
                if (progress == 100) {
                    Pbar.setVisibility(ProgressBar.GONE);

                }
            }
        });

        // Every navigation is handled here and true is returned. A link containing "/guest/home"
        // is swapped for postUrl, so landing on the guest home sends the user back to the invoice
        // page. If the connection is lost mid-session, the user is returned to HomeActivity and
        // this activity finishes.
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (CheckNetwork.isInternetAvailable(InvoiceBilling.this)) {
                    if (url.contains("/guest/home")) {
                        view.loadUrl(postUrl);
                    } else {
                        view.loadUrl(url);
                    }
                } else {
                    Toast.makeText(InvoiceBilling.this, "Please Check Your Internet Connection !", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(InvoiceBilling.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("url finished", url);
                // commit() writes synchronously. Whichever page finishes last decides the flag:
                // ending on the invoice page stores true, which makes the next launch load postUrl
                // without the header. Any other final page resets the flag to false.
                if (url.contains("invoice?hed=no")) {
                    PreferenceManager.getDefaultSharedPreferences(InvoiceBilling.this).edit().putBoolean("WebViewSessionStatus", true).commit();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(InvoiceBilling.this).edit().putBoolean("WebViewSessionStatus", false).commit();
                }
            }

        });

        postUrl = SettingsUtil.getServer() + "/invoice?hed=no";

        Boolean status = PreferenceManager.getDefaultSharedPreferences(InvoiceBilling.this).getBoolean("WebViewSessionStatus", false);
        Log.e("WebViewSessionStatus", "" + status);

        if (CheckNetwork.isInternetAvailable(InvoiceBilling.this)) {
            if (status) {
                Log.e("Support", "inside true");
                wb.loadUrl(postUrl);

            } else {
                Log.e("Support", "inside false");
                // Login and password are joined with a colon and Base64-encoded for the Basic
                // scheme. For example, "a:b" has the bytes 0x61 0x3A 0x62, which encode to "YTpi",
                // giving the header value "Basic YTpi". getBytes uses the platform default
                // charset.
                String login = SettingsUtil.getLogin() + ":" + SettingsUtil.getPassword();

                String base64EncodedCredentials = new String(Base64.encodeBase64(login.getBytes()));

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Basic " + base64EncodedCredentials);
                wb.loadUrl(postUrl, headers);
            }
        } else {
            Toast.makeText(InvoiceBilling.this, "Please Check Your Internet Connection !", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(InvoiceBilling.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (wb.canGoBack()) {
            // Back closes the activity when the invoice page is current, rebuilding its address
            // from SettingsUtil. Otherwise it steps back through the WebView history.
            if (wb.getUrl().equalsIgnoreCase(SettingsUtil.getServer() + "/invoice?hed=no")) {
                finish();
            } else {
                wb.goBack();
            }
        } else {
            finish();
        }
    }
}
