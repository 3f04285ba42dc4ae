/*
 * Lets a doctor view and switch three features, ONLINE, PHYSICAL and TEXT, each shown by one
 * Switch. onCreate reads userId and companyId from the default SharedPreferences, requests the
 * user's features through getUserFeatures, and attaches a listener to each switch. The feature
 * response fills the three enabled ids and sets each switch's visibility and checked state. Each
 * listener later sends its id with the new state through TypeenabledfeaturesService and reports
 * the returned "status" in a Snackbar. A toggle can only reach the server after its id has
 * arrived.
 */
package com.nordario.doctorapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.status.features.FeaturesService;
import com.kx.wcms.ws.status.typeenabledfeatures.TypeenabledfeaturesService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KxServices extends AppCompatActivity {
    Switch switchOnline, switchPhysical, switchText;
    /**
     * The enabled ids stay null until the success callback of getUserFeatures fills them. Until
     * then a toggle makes Long.parseLong throw, and the listener catches and logs it without
     * sending anything.
     */
    String enabledIdOnline = null, _companyId;
    String enabledIdPhysical = null, enabledIdText = null ;
    long userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kx_services);
        // The "userId" preference must already hold a numeric string, because it is parsed here
        // with no catch.
        userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", ""));
        _companyId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("companyId", "");
        switchOnline = (Switch) findViewById(R.id.switchOnline);
        switchPhysical = (Switch) findViewById(R.id.switchPhysical);
        switchText = (Switch) findViewById(R.id.switchText);
        getUserFeatures();

        switchOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Each listener takes a session from SettingsUtil and sets its own callback before
                // making the call, since the result arrives through that callback rather than as a
                // return value.
                Session session = SettingsUtil.getSession();
                session.setCallback(new JSONObjectAsyncTaskCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // optString yields an empty string when "status" is absent, and that is
                        // not "false", so a response without a status is reported as Enabled.
                        String status = result.optString("status");
                        if (status.equalsIgnoreCase("false")){
                            Snackbar.make(switchOnline, "Digital RPD Feature Disabled", Snackbar.LENGTH_SHORT)
                                    .show();
                        } else{
                            Snackbar.make(switchOnline, "Digital RPD Feature Enabled", Snackbar.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        // The exception message is toasted only when the app's exception
                        // preference matches "true"; otherwise only the stack trace is printed.
                        if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                            Toast.makeText(JiyoApplication.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            exception.printStackTrace();
                        }
                    }
                });

                TypeenabledfeaturesService service = new TypeenabledfeaturesService(session);
                try {
                    // If the id is missing or not numeric, the exception is logged and no request
                    // is sent, yet the switch keeps its new position on screen.
                    service.updateUserEnabledFeature(Long.parseLong(enabledIdOnline), isChecked);
                } catch (Exception e){
                    Log.e("exception", e.toString());
                }
            }
        });

        switchPhysical.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                Session session = SettingsUtil.getSession();
                session.setCallback(new JSONObjectAsyncTaskCallback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        String status = object.optString("status");
                        boolean isAvailable = Boolean.parseBoolean(status);
                        // Same rule as the online switch: anything other than "false", ignoring
                        // case, is reported as Enabled.
                        if (status.equalsIgnoreCase("false")){
                            Snackbar.make(switchPhysical, "Digital OPD Feature Disabled", Snackbar.LENGTH_SHORT)
                                    .show();
                        } else{
                            Snackbar.make(switchPhysical, "Digital OPD Feature Enabled", Snackbar.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                            Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            e.printStackTrace();
                        }
                    }
                });

                TypeenabledfeaturesService service = new TypeenabledfeaturesService(session);
                try {
                    // Uses the PHYSICAL entry's id; the same catch-and-log rule applies when that
                    // id has not arrived yet.
                    service.updateUserEnabledFeature(Long.parseLong(enabledIdPhysical), isChecked);
                } catch (Exception e){
                    Log.e("exception", e.toString());
                }
            }
        });

        switchText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                Session session = SettingsUtil.getSession();
                session.setCallback(new JSONObjectAsyncTaskCallback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        String status = object.optString("status");
                        Log.e("status text", status );
                        boolean isAvailable = Boolean.parseBoolean(status);
                        // Same rule as the other switches: only "false", ignoring case, is
                        // reported as Disabled.
                        if (status.equalsIgnoreCase("false")){
                            Snackbar.make(switchText, "Text Consultation Disabled", Snackbar.LENGTH_SHORT)
                                    .show();
                        } else{
                            Snackbar.make(switchText, "Text Consultation Feature Enabled", Snackbar.LENGTH_SHORT)
                                    .show();
                        }
                    }
                    @Override
                    public void onFailure(Exception e) {
                        if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                            Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            e.printStackTrace();
                        }
                    }
                });

                TypeenabledfeaturesService service = new TypeenabledfeaturesService(session);
                try {
                    // Uses the TEXT entry's id; the same catch-and-log rule applies when that id
                    // has not arrived yet.
                    service.updateUserEnabledFeature(Long.parseLong(enabledIdText), isChecked);
                } catch (Exception e){
                    Log.e("exception", e.toString());
                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog and asks FeaturesService for the user's features in the
     * company, under the role "Doctor". The callback then matches each entry's featureName exactly
     * to one switch. The dialog is dismissed on success, on failure, and when the request cannot
     * even be sent.
     */
    private void getUserFeatures(){
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("loading...");
        pd.setCancelable(false);
        pd.show();
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONArrayAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONArray result) {
                Log.e("array", result.toString());
                JSONObject jsonObject = new JSONObject();
                // Each element is expected to carry featureName, enabledId and status. An element
                // that is not a JSON object is logged and skipped, and the rest are still
                // processed. Names outside the three known ones are ignored, and when a name
                // repeats, the later entry wins.
                for(int i=0; i< result.length(); i++){
                    try {
                         jsonObject = result.getJSONObject(i);
                        String featureName = jsonObject.optString("featureName");
                        if (featureName.equals("PHYSICAL")){
                            enabledIdPhysical = jsonObject.optString("enabledId");
                            String status = jsonObject.optString("status");
                            // parseBoolean is true only for "true" in any case, so "TRUE" checks
                            // the switch, while a missing or other status leaves it unchecked.
                            boolean isAvailable = Boolean.parseBoolean(status);
                            // Switches are made visible only here, so a feature absent from the
                            // response keeps the visibility set in the layout.
                            switchPhysical.setVisibility(View.VISIBLE);
                            switchPhysical.setChecked(isAvailable);

                        } else if(featureName.equals("ONLINE")){
                            String status = jsonObject.optString("status");
                            boolean isAvailable = Boolean.parseBoolean(status);
                            enabledIdOnline = jsonObject.optString("enabledId");
                            switchOnline.setVisibility(View.VISIBLE);
                            switchOnline.setChecked(isAvailable);
                        } else if(featureName.equals("TEXT")){
                            enabledIdText = jsonObject.optString("enabledId");
                            String status = jsonObject.optString("status");
                            boolean isAvailable = Boolean.parseBoolean(status);
                            switchText.setVisibility(View.VISIBLE);
                            switchText.setChecked(isAvailable);
                        }
                    } catch (JSONException e) {
                        Log.e("exception", e.toString());
                    }
                }
                pd.dismiss();
            }

            @Override
            public void onFailure(Exception exception) {
                pd.dismiss();
                Log.e("exception", exception.toString());
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                    Toast.makeText(JiyoApplication.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    exception.printStackTrace();
                }
            }
        });
        FeaturesService service = new FeaturesService(session);
        try {
            Log.e("_compnyId", ""+ Long.parseLong(_companyId));
            // If companyId cannot be parsed, the catch dismisses the dialog so it does not stay up
            // forever with no request in flight.
            service.getUserAccessFeatures(userId, Long.parseLong(_companyId), "Doctor");
        } catch (Exception e){
            pd.dismiss();
            Log.e("exception getFeatures", e.toString());
        }
    }
}
