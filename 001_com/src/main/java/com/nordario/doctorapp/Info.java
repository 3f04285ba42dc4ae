/*
 * Shows one remote image. onCreate reads the "url" extra from the launching intent and passes it
 * to DownloadImageTask. The task downloads and decodes the image off the main thread and then sets
 * it on the ImageView. Any failure leaves the view transparent instead of showing an error.
 */
package com.nordario.doctorapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Info extends AppCompatActivity {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_info);
        imageView = (ImageView) findViewById(R.id.imageView);
        // THREAD_POOL_EXECUTOR lets this download run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        new DownloadImageTask(imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getIntent().getStringExtra("url"));
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * All exceptions are caught and logged, so a malformed URL, a failed connection or an
         * undecodable stream all yield null. onPostExecute must therefore handle a null bitmap.
         */
        protected Bitmap doInBackground(String... urls) {
            Bitmap profileBitmap = null;
            try {
                String url = urls[0];
                Log.e("URL", url);
                URL url1 = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
                connection.setDoInput(true);
                InputStream is = connection.getInputStream();
                profileBitmap = BitmapFactory.decodeStream(is);
                return profileBitmap;
            } catch (Exception e) {
                Log.e("Error", e.toString());
                e.printStackTrace();
            }
            return profileBitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result clears the view to transparent, so a failed download never keeps an
            // old image.
            if (result == null) {
                bmImage.setImageResource(android.R.color.transparent);
                Log.e("No", "No");
            } else {
                System.out.println("result:" + result);
                bmImage.setImageBitmap(result);
                super.onPostExecute(result);
                Log.e("Yes", "Yes");
            }
        }
    }
}
