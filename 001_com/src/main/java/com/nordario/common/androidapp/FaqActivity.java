/*
 * Shows an FAQ page from the configured server inside a WebView, under a toolbar whose back arrow
 * acts like the back button. onCreate first checks connectivity. When offline it shows a toast,
 * opens HomeActivity and closes itself. When online it enables JavaScript, starts Async1 to load
 * the page, and lets a WebChromeClient drive the spinning loader from the page's load progress.
 */
package com.nordario.common.androidapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.nordario.doctorapp.HomeActivity;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.CheckNetwork;
import com.nordario.doctorapp.R;
import com.rotate.rotateviewlib.RotateWithoutBackground;

public class FaqActivity extends AppCompatActivity {


    private Toolbar mToolbar;
    WebView wb;
    RotateWithoutBackground rotateLoading;
    /**
     * Built once, when the activity object is created, from the server base plus fixed query
     * parameters.
     */
    String url = SettingsUtil.getServer() + "/faq?hed=no&dow=no&fot=no&type=doctor";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        rotateLoading = (RotateWithoutBackground) findViewById(R.id.rotateloading);
        mToolbar = (Toolbar) findViewById(com.kx.commanlibraby.R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("FAQ");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (CheckNetwork.isInternetAvailable(FaqActivity.this)) {
            wb = (WebView) findViewById(R.id.wv_faq);
            wb.getSettings().setJavaScriptEnabled(true);
            // Async1 runs on the thread pool but posts the load back to the UI thread, so loadUrl
            // runs only after onCreate returns and after the chrome client set below is in place.
            Async1 async = new Async1(url);
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            wb.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress runs from 0 to 100; the loader is started on every update below 100
                    // and stopped at 100.
                    if (newProgress < 100) {
                        rotateLoading.start();
                    }
                    if (newProgress == 100) {
                        rotateLoading.stop(rotateLoading);
                    }
                }
            });

        } else {
            Toast.makeText(this, "Please Check Your Internet Connection !", Toast.LENGTH_LONG).show();
            // Finishing after starting HomeActivity removes the FAQ screen from the back stack.
            startActivity(new Intent(FaqActivity.this, HomeActivity.class));
            finish();
        }

    }

    public class Async1 extends AsyncTask<Void, Void, Void> {
        String mUrl = "";

        public Async1(String url) {
            this.mUrl = url;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // WebView calls must happen on the UI thread, so the background step only hands the
            // URL back to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wb.loadUrl(mUrl);
                }
            });
            return null;
        }
    }
}
