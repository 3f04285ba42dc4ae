/*
 * Shows the terms and conditions page. Its URL is read from default shared preferences, and the
 * page is fetched and trimmed with Jsoup on a background thread. It is then loaded into a
 * JavaScript-enabled WebView on the UI thread, and a WebChromeClient drives a progress bar from
 * the WebView's load progress.
 */
package com.nordario.doctorapp.SignUp;

import android.content.SharedPreferences;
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

public class TermConditionWeb extends AppCompatActivity {
    WebView wb;
    ProgressBar Pbar;
    private Toolbar mToolbar;
    String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition_web);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Terms & Conditions");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        wb = (WebView) findViewById(R.id.wb_term_condition);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to the literal "no" when the preference is unset; the fetch then fails and
        // the WebView is left empty.
        url = preferences.getString("TERMCONDITION", "no");
        Log.e("urrll", url);
        wb.getSettings().setJavaScriptEnabled(true);

        (new Async1(url)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Assigned after the task starts, but the UI-thread step that loads the page is queued
        // until onCreate returns, so the bar exists before progress events arrive.
        Pbar = findViewById(R.id.pb2);
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Shows the bar again for each new load below 100 and hides it at 100; e.g.
                // progress 40 makes it visible at 40, and progress 100 sets 100 and then hides it.
                if (newProgress < 100 && Pbar.getVisibility() == View.GONE) {
                    Pbar.setVisibility(View.VISIBLE);
                }
                Pbar.setProgress(newProgress);
                if (newProgress == 100) {
                    Pbar.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public class Async1 extends AsyncTask<Void, Void, Void> {

        String mUrl;
        Document document;
        private String exception = "";

        public Async1(String url) {
            this.mUrl = url;
        }

        // Downloads the page, strips its sticky header and footer, then shows it in the WebView.
        @Override
        protected Void doInBackground(Void... params) {
            try {
                document = Jsoup.connect(mUrl).get();
                // getElementById returns null when the page has no such id, so remove then throws.
                // The catch leaves the document with only the earlier removals applied, and it is
                // still displayed.
                document.getElementById("sticky").remove();
                document.getElementById("footer").remove();

            } catch (Exception e) {
                Log.e("Exception", e.toString());
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                    exception = e.getMessage();
                else
                    e.printStackTrace();

            }

            // Posted to the UI thread because the WebView may only be touched there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the fetch failed, document is null and this throws; the catch logs it
                        // and the WebView stays empty. Passing mUrl as the base URL lets relative
                        // links and resources resolve against the original page.
                        wb.loadDataWithBaseURL(mUrl,
                                document.toString(), "text/html", "utf-8", "");
                    } catch (Exception e) {
                        Log.e("exc", e.toString());
                    }


                }
            });

            return null;
        }


    }


}
