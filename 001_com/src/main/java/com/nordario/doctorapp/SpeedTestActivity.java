/*
 * Measures download speed by streaming a fixed image on a background thread while the connection
 * class library samples bandwidth, then shows the resulting quality class. Each tap on the test
 * button makes a new abort flag and runs DownloadImage on the thread pool executor. Its
 * onPreExecute registers a listener, starts sampling, shows a horizontal progress dialog with a
 * Cancel button and starts a 20 second timer. The timer advances the dialog and, when it finishes,
 * sets the abort flag, which ends the read loop, then stops sampling and shows the final quality.
 * The abort flag is shared by the UI thread, the timer and the download thread, which is why it is
 * an AtomicBoolean.
 */
package com.nordario.doctorapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.kx.commanlibraby.CheckNetwork;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpeedTestActivity extends AppCompatActivity {

    public static final int progress_bar_type = 0;
    private String mURL = "https://storage.example/df-image/speed.jpg";
    private ConnectionClassManager mConnectionClassManager;
    private DeviceBandwidthSampler mDeviceBandwidthSampler;
    private ConnectionChangedListener mListener;
    private TextView mTextView;
    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;
    /**
     * Stays null until the first test tap, hence the null check in onDestroy.
     */
    AtomicBoolean abort;
    private ProgressDialog pDialog;
    /**
     * Current progress value, reset to 0 at the start of each run.
     */
    int jumpTime = 0;
    // ticks every second for 20 seconds, advancing the progress bar and checking connectivity
    final CountDownTimer countDownTimer = new CountDownTimer(20000, 1000)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {
            // Adds 5 per one-second tick, so about 20 ticks bring the bar near the dialog's max of
            // 100.
            jumpTime += (5 * 1);
            pDialog.setProgress(jumpTime);
            // Cancelling the timer here means onFinish will not run for this test.
            if (!CheckNetwork.isInternetAvailable(SpeedTestActivity.this)){
                countDownTimer.cancel();
                pDialog.dismiss();
                mTextView.setText("no internet connection");
            }
        }
        @Override
        public void onFinish()
        {
            Log.e("finish","hello");
            // Sets the flag first so the download loop stops after its next 1 KB chunk.
            abort.set(true);
            pDialog.dismiss();
            mDeviceBandwidthSampler.stopSampling();
            mDeviceBandwidthSampler = null;
            // UNKNOWN means the sampler produced no usable reading, so the user is told to try
            // again instead.
            if(!mConnectionClassManager.getCurrentBandwidthQuality().toString().equalsIgnoreCase("UNKNOWN")) {
                mTextView.setText(mConnectionClassManager.getCurrentBandwidthQuality().toString());
            }else {
                mTextView.setText("Try Again");
            }
            mConnectionClass = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        mConnectionClassManager = ConnectionClassManager.getInstance();
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();
        findViewById(R.id.test_btn).setOnClickListener(testButtonClicked);
        mTextView = (TextView) findViewById(R.id.connection_class);
        Log.e("mURL",mURL);
        mListener = new ConnectionChangedListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is registered only while the activity is in the foreground.
        mConnectionClassManager.remove(mListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mConnectionClassManager.register(mListener);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps onFinish from touching the dialog after teardown, and the abort
        // flag ends any running read loop.
        countDownTimer.cancel();
        if (abort != null) {
            abort.set(true);
        }
        if (pDialog != null) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private class ConnectionChangedListener implements ConnectionClassManager.ConnectionClassStateChangeListener {

        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            mConnectionClass = bandwidthState;
            // Views may only be changed on the UI thread, so the text update is posted with
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(!mConnectionClass.toString().equalsIgnoreCase("UNKNOWN")) {
                            mTextView.setText(mConnectionClass.toString());
                        }
                        // kbit/s divided by 8 gives kbyte/s, then it is multiplied by 1024 twice;
                        // 800 kbit/s becomes 100, then 102400, then 104857600. For values of 10^7
                        // or more, String.valueOf uses scientific notation and the replace drops
                        // only the E marker. The parsed number is not stored, so this value
                        // reaches only the log.
                        double kbyteSpeed = mConnectionClassManager.getDownloadKBitsPerSecond() / (double) 8;
                        double kbMbSpeed = (kbyteSpeed * 1024);
                        double mbMbSpeed = (kbMbSpeed * 1024);

                        String formateSpped = String.valueOf(mbMbSpeed);
                        formateSpped = formateSpped.replace("E", "");
                        Log.e("speed", "" + formateSpped);
                        Double.parseDouble(formateSpped);
                    } catch (Exception e){
                        Log.e("exception",e.getMessage());
                    }

                }
            });
        }
    }

    private final View.OnClickListener testButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new flag per run keeps an earlier run's aborted flag from stopping this download
            // at once.
            abort=new AtomicBoolean(false);
            // The thread pool executor lets this task run alongside other AsyncTasks instead of
            // waiting behind them on the default serial executor.
            new DownloadImage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    mURL);
        }
    };
    private class DownloadImage extends AsyncTask<String, String, Void> {

        @Override
        protected void onPreExecute() {
            mTextView.setText(" ");
            jumpTime=0;
            mConnectionClass = null;
            mDeviceBandwidthSampler = null;
            mConnectionClassManager = null;
            mListener = null;

            // getInstance returns the shared singletons, so these are the same manager and sampler
            // as in onCreate. A fresh listener is registered for this run.
            mConnectionClassManager = ConnectionClassManager.getInstance();
            mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();
            mListener = new ConnectionChangedListener();
            mConnectionClassManager.register(mListener);
            // Sampling starts before the download so every byte read is counted.
            mDeviceBandwidthSampler.startSampling();


            pDialog = new ProgressDialog(SpeedTestActivity.this);
            pDialog.setMessage("Testing speed. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            // Cancel stops the timer so onFinish will not run, stops sampling and sets the abort
            // flag so the background read loop ends.
            pDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which
                ) {
                    countDownTimer.cancel();
                    mDeviceBandwidthSampler.stopSampling();
                    mTextView.setText(" ");
                    abort.set(true);
                    dialog.dismiss();
                }
            });
            pDialog.show();
            // onPreExecute runs on the UI thread, which gives the CountDownTimer the Looper it
            // needs.
            countDownTimer.start();
        }

        @Override
        protected Void doInBackground(String... f_url) {
            try {
                // The URL comes from the mURL field. The execute argument holds the same value.
                URL url = new URL(mURL);
                URLConnection conection = url.openConnection();
                // Caching is disabled so the bytes come over the network and the sampler measures
                // real bandwidth.
                conection.setUseCaches(false);
                conection.connect();
                InputStream is = conection.getInputStream();
                try {
                    byte data[] = new byte[1024];
                    // Reads 1 KB chunks and discards them. The traffic exists only for the
                    // sampler, and the abort flag is checked after each chunk.
                    while (is.read(data) != -1) {
                        if (abort.get()) {
                            is.close();
                            break;
                        }
                    }
                } finally {
                    is.close();
                }
            } catch (IOException e) {
                pDialog.dismiss();
                // Copies the field to a local first, because onFinish on the UI thread can set it
                // to null at any moment.
                DeviceBandwidthSampler sampler = mDeviceBandwidthSampler;
                if (sampler != null) {
                    sampler.stopSampling();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTextView.setText("Please check your Internet Connection");
                        Toast.makeText(SpeedTestActivity.this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                });

                Log.e("Exception", "Error while downloading image.");
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.e("cancel", "cancel");
            abort.set(true);
            pDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.e("finish", "finish");
        }
    }

    /**
     * DecimalFormat "#.##" keeps at most two decimals, so 3.14159 is formatted as "3.14" and
     * parsed back to 3.14.
     */
    double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        return Double.valueOf(twoDForm.format(d));
    }

}
