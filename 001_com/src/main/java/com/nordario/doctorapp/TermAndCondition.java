/*
 * Shows the terms page full screen in a WebView with JavaScript and images enabled.
 */
package com.nordario.doctorapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TermAndCondition extends Activity {
    WebView wv1;
    boolean loaded = false;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.termandcondition);
        wv1 = (WebView) findViewById(R.id.termsAndCondition);
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl("https://portal.example/terms?hed=no&fot=no&dow=no");
    }
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps followed links inside this
            // WebView instead of opening another app.
            view.loadUrl(url);
            return true;
        }
    }
}
