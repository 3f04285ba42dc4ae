/*
 * Tapping the recording label opens a content picker for audio, and onActivityResult reads the
 * chosen file fully into a JSONArray with one entry per byte. Save refuses to run until that array
 * is set. It then passes the array, a timestamp, the trimmed reason, the .wav extension, 0 and the
 * userId preference to UpdateStethoscopyAsync. The task answers through getResponseId, which
 * closes the screen only on a non-null answer.
 */
package com.nordario.doctorapp.healthrecords.manualrecords;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.healthrecords.manualrecords.Async.UpdateStethoscopyAsync;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a stethoscope reading for the patient open in PatientPro: a picked .wav recording and a
 * reason, sent by UpdateStethoscopyAsync.
 */
public class UpdateStethoscopy extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult to recognise this picker's result.
     */
    private static final int PICK_RECORDING = 1;
    private static final String AUDIO_RECORDER_FILE_EXT_WAV = ".wav";
    EditText edReason;
    TextView tvRecording;
    /**
     * Null until a file has been read in full; a later failed read keeps the previous array.
     */
    JSONArray recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_stethoscopy);
        edReason = (EditText) findViewById(R.id.stethoscopyReason);
        tvRecording = (TextView) findViewById(R.id.stethoscopyRecording);
        tvRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), PICK_RECORDING);
            }
        });
        findViewById(R.id.stethoscopyClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.stethoscopySave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording == null) {
                    Toast.makeText(UpdateStethoscopy.this, "Please choose a recording", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Locale.US keeps the digits ASCII whatever the device locale; the pattern always
                // yields 15 characters.
                String currentDateandTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                // Passed as a string; "-1" when no userId is stored.
                String userId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", "-1");
                new UpdateStethoscopyAsync(UpdateStethoscopy.this, recording, currentDateandTime,
                        edReason.getText().toString().trim(), AUDIO_RECORDER_FILE_EXT_WAV, 0, userId).execute();
            }
        });
    }

    /**
     * The picked file's bytes become the JSON array of byte values the service sends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri leave the current
        // recording unchanged.
        if (requestCode != PICK_RECORDING || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            JSONArray bytes = new JSONArray();
            byte[] buffer = new byte[8192];
            int n;
            // Stops at -1, end of file. Each byte widens to a signed int, so a byte 0xFF is stored
            // as -1 in the array.
            while ((n = in.read(buffer)) > 0) {
                for (int i = 0; i < n; i++) {
                    bytes.put(buffer[i]);
                }
            }
            in.close();
            // Assigned only after the whole file is read, so a failed read never leaves a partial
            // array behind.
            recording = bytes;
            // The label shows the Uri's last path segment to mark that a file was picked.
            tvRecording.setText(uri.getLastPathSegment());
        } catch (Exception e) {
            Log.e("UpdateStethoscopy", "" + e.getMessage());
            Toast.makeText(this, "Could not read the recording", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by UpdateStethoscopyAsync with the service's answer, null when the request failed.
     */
    public void getResponseId(JSONObject data) {
        if (data == null) {
            Toast.makeText(this, "Could not save the reading", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Reading saved", Toast.LENGTH_SHORT).show();
            // The screen stays open on a null answer, so the same recording can be saved again.
            finish();
        }
    }
}
