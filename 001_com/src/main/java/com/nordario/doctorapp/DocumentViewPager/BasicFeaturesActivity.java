/*
 * Shows one image downloaded from a URL in a zoomable, rotatable view and formats a file size for
 * display. onCreate reads the URL, description, date and size from the launching intent into
 * fields. It then calls initialise, which formats the size and starts the LoadImage task. That
 * task downloads and decodes the bitmap on a worker thread, and back on the UI thread hands it to
 * the view and stops the loading spinner. The toolbar's rotate item then steps the view's
 * orientation through a fixed cycle.
 */
package com.nordario.doctorapp.DocumentViewPager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BasicFeaturesActivity extends AppCompatActivity {
    String imageURL;

    /**
     * Key for saving position across recreation; onSaveInstanceState writes it and onCreate reads
     * it back only when the key is present.
     */
    private static final String BUNDLE_POSITION = "position";

    private int position;
    SubsamplingScaleImageView imageView;
    String url;
    private Toolbar toolbar;
    LinearLayout linearLayout;

    /**
     * Drives the rotate action; it starts at 90 and moves through 180, 270, 360 and 0, then back
     * to 90, so it marks a step in the cycle rather than the angle on screen.
     */
    int rotateValue = 90;
    /**
     * Written by LoadImage on its worker thread; in is the HTTP response stream the bitmap is
     * decoded from.
     */
    InputStream in;
    Bitmap bitmap;
    TextView des, date, size;
    /**
     * Static, so all instances share them and each launch overwrites the previous intent's values.
     */
    public static String strdes, strdate, strsize;



    private RotateLoading rotateLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.notes_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        // The spinner runs until LoadImage's onPostExecute stops and hides it, whether or not a
        // bitmap arrived.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);

        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_POSITION)) {
            position = savedInstanceState.getInt(BUNDLE_POSITION);
        }

        // Extras must be read before initialise, which parses strsize and starts the download from
        // url; a missing size extra makes Long.parseLong throw NumberFormatException.
        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        strdes= intent.getStringExtra("des");
        strdate= intent.getStringExtra("date");
        strsize= intent.getStringExtra("size");

        Log.d("URL", " " + url);
        initialise();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_POSITION, position);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.basicfeatures, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each press picks an orientation from the current rotateValue and advances it, e.g. the
        // first press from 90 sets ORIENTATION_90 and stores 180, the next sets ORIENTATION_180
        // and stores 270.
        if (item.getItemId() == R.id.rotate) {
            switch (rotateValue)
            {
                case 0:
                {
                    imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_90);
                    rotateValue=90;
                    break;
                }
                case 90:
                {
                    imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_90);
                    rotateValue=180;
                    break;
                }
                case 180:
                {
                    imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_180);
                    rotateValue=270;
                    break;

                }
                case 270:
                {
                    imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_270);
                    rotateValue=360;
                    break;
                }
                case 360:
                {
                    imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_0);
                    rotateValue=0;
                    break;
                }

            }


            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void initialise() {

        linearLayout = (LinearLayout) findViewById(R.id.content);
        imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);




        // Format the file size with the largest fitting unit
        long value = Long.parseLong(strsize);
        String[] suffix = {"bytes","KB", "MB", "GB", "TB", "PB",
                "EB", "ZB", "YB"};
        long Bytes = 1024;

        int counter = 0;

        sizeToReturn="";
        // Divides by 1024 while a full unit remains, counting steps as the suffix index; integer
        // division truncates, so 1536000 becomes 1500 and then 1, giving "1 MB".
        for ( int i=0; i< suffix.length && value >= Bytes; i++) {
            value /= Bytes;
            counter++;
        }


        sizeToReturn = String.valueOf(value)+" "+suffix[counter] ;


        // Runs on the shared thread pool instead of the default serial executor, so it does not
        // queue behind other AsyncTasks; no arguments are passed because the task reads the url
        // field.
        new BasicFeaturesActivity.LoadImage().


                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    public static String sizeToReturn;

    private class LoadImage extends AsyncTask<String, String, Bitmap> {

        /**
         * Runs off the UI thread; an IOException from connecting or reading yields null, which
         * onPostExecute treats as a failed load.
         */
        @Override
        protected Bitmap doInBackground(String... args) {
            try {

                String urla = url;
                System.out.println("urlnot" + urla);
                HttpURLConnection connection = (HttpURLConnection) new URL(urla).openConnection();

                connection.setDoInput(true);
                in = connection.getInputStream();
                // decodeStream also returns null when the bytes are not a decodable image.
                bitmap = BitmapFactory.decodeStream(in);
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            {
                System.out.println("pic" + bitmap);

                // On failure only the spinner is removed, leaving the image view empty.
                if(bitmap==null)
                {
                   rotateLoading.setVisibility(View.GONE);
                    rotateLoading.stop();

                }
                else {

                    imageView.setImage(ImageSource.bitmap(bitmap));
                    imageView.setZoomEnabled(true);
                    rotateLoading.setVisibility(View.GONE);
                    rotateLoading.stop();


                }

                super.onPostExecute(bitmap);
            }

        }
    }
}
