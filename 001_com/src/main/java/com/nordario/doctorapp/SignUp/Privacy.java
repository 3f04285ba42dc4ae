/*
 * Shows a page whose URL is stored under the default-preferences key "PRIVACY", falling back to
 * "no". A background task fetches and parses it with Jsoup and removes the elements with ids
 * "sticky" and "footer". It then hands the HTML to the WebView on the UI thread, with the original
 * URL as base so relative links and resources resolve. A WebChromeClient drives the progress bar
 * while the WebView renders.
 */
package com.nordario.doctorapp.SignUp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.kx.commanlibraby.AppSharedPreference;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Privacy extends AppCompatActivity {
    ProgressBar Pbar;
    WebView wb;
    String url = "";
    private Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition_web);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Privacy Policy");


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });


        wb = (WebView) findViewById(R.id.wb_term_condition);
        url = PreferenceManager.getDefaultSharedPreferences(this).getString("PRIVACY", "no");
        Log.e("urrll", url);
        wb.getSettings().setJavaScriptEnabled(true);
        // Started before Pbar and the chrome client are set. The page is loaded by a runnable
        // posted to the UI thread, which runs only after onCreate returns, so both are in place by
        // then.
        new Async1(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Pbar = (ProgressBar) findViewById(R.id.pb2);
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Shows the bar while progress is below 100 and hides it at 100.
                if (progress < 100 && Pbar.getVisibility() == ProgressBar.GONE) {
                    Pbar.setVisibility(ProgressBar.VISIBLE);
                }
                Pbar.setProgress(progress);
                if (progress == 100) {
                    Pbar.setVisibility(ProgressBar.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Fetches off the UI thread and always posts the load step, even after a failure.
     */
    public class Async1 extends AsyncTask<Void, Void, Void> {
        Document document;
        private String exception = "";
        String mUrl;

        public Async1(String mUrl) {
            this.mUrl = mUrl;

        }

        @Override
        protected Void doInBackground(Void... voids) {


            try {
                document = Jsoup.connect(mUrl).get();
                // getElementById returns null when the id is absent, and remove() then throws. The
                // parsed page still loads with whatever was not yet removed; for example, a
                // missing "sticky" leaves "footer" in place.
                document.getElementById("sticky").remove();
                document.getElementById("footer").remove();

            } catch (Exception e) {
                Log.e("Exception", e.toString());
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    exception = e.getMessage();

                } else e.printStackTrace();
            }
            Privacy.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // When the fetch failed, document is null; the exception is caught here
                        // and the WebView stays empty.
                        wb.loadDataWithBaseURL(mUrl, document.toString(), "text/html", "utf-8", "");


                    } catch (Exception e) {
                        Log.e("exc", e.toString());
                    }
                }
            });

            return null;
        }
    }
}
