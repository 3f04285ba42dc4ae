/*
 * Screen that fetches a doctor invitation message and link from the referral service and lets the
 * user share them through WhatsApp, a Facebook link dialog or the system share chooser. onCreate
 * starts a loading spinner and calls inviteDoctor before wiring the buttons; the service reply
 * arrives later through a callback that fills link and body and sets check_status. Every share
 * button reads that shared state at tap time and does nothing until check_status is true, so taps
 * made before the reply, or after a failed one, are ignored.
 */
package com.nordario.doctorapp.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.refferalInvite.refferalcode.RefferalcodeService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.rotate.rotateviewlib.RotateActivity;

import org.json.JSONObject;

public class InviteDoctor extends AppCompatActivity {
    private LinearLayout invite_whatsapp,invite_facebook,invite_more;
    private Toolbar mToolbar;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * Both start empty and are replaced only by a successful service reply; the share handlers
     * read them when tapped, not when the listeners are installed.
     */
    private  String link = "",body="";
    RotateActivity rotateLoading;
    /**
     * Becomes true only after both link and body were read from the reply; every failure path
     * resets it to false.
     */
    private boolean  check_status = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_doctor);
        // The Facebook SDK is initialized here, before the ShareDialog on the next line is
        // constructed.
        facebookSDKInitialize();
        shareDialog = new ShareDialog(this);
        rotateLoading = (RotateActivity) findViewById(R.id.rotateloading);
        // The spinner is stopped in each callback branch, so it keeps turning until the service
        // replies or fails.
        rotateLoading.start();
        // The request is issued before the buttons exist; this is harmless because the buttons
        // only read link and body when tapped.
        inviteDoctor();
        invite_whatsapp = (LinearLayout)findViewById(R.id.invite_whatsapp);
        invite_facebook = (LinearLayout)findViewById(R.id.invite_facebook);
        invite_more = (LinearLayout)findViewById(R.id.invite_more);
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Invite Doctor");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        invite_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(check_status) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    // Setting the package limits delivery to WhatsApp; if it is absent,
                    // startActivity throws ActivityNotFoundException and the catch below shows a
                    // toast.
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setType("text/plain");
                    // The message is the body, one space, then the link, so body "Join us" and
                    // link "L" give "Join us L".
                    sendIntent.putExtra(Intent.EXTRA_TEXT, body + " " + link);
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(InviteDoctor.this, "Whatsapp is not installed in your device.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        invite_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(check_status) {
                    // Only the link is shared through Facebook; the body text is not part of the
                    // ShareLinkContent.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {

                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                     .setContentUrl(Uri.parse(link))
                     .build();
                        shareDialog.show(linkContent);
                    }
                }
            }
        });
        invite_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(check_status) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, body + " " + link);
                    // The chooser lets the user pick any app that accepts plain text, with "SHARE"
                    // as its title.
                    startActivity(Intent.createChooser(intent, "SHARE"));
                }
            }
        });
    }
    //Invite Doctor
    private void inviteDoctor(){
        JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                try{
                    // getString throws if "link" or "body" is missing, which jumps to the catch
                    // below and leaves check_status false.
                    link = object.getString("link");
                    body=object.getString("body");
                    // Set after both reads succeed, so a reply holding only "link" still keeps the
                    // buttons disabled.
                    check_status = true;
                    Log.e("link ",link);
                    Log.e("body ",body);
                    if(rotateLoading!=null)
                    {
                        rotateLoading.stop(rotateLoading);
                    }
                }catch(Exception e){
                    check_status = false;
                    Log.e("Exception",""+e.getClass().getName());
                    Toast.makeText(InviteDoctor.this,"Something Went Wrong.", Toast.LENGTH_LONG).show();
                    if(rotateLoading!=null)
                    {
                        rotateLoading.stop(rotateLoading);
                    }
                }
            }

            // Called when the request itself fails; it clears the flag, tells the user and stops
            // the spinner, just like the parse-error branch.
            @Override
            public void onFailure(Exception e) {
                check_status = false;
                Log.e("OnFailure",""+e.getClass().getName());
                Toast.makeText(InviteDoctor.this,"Something Went Wrong.", Toast.LENGTH_LONG).show();
                if(rotateLoading!=null)
                {
                    rotateLoading.stop(rotateLoading);
                }
            }
        };
        Session session = SettingsUtil.getSession();
        // The callback must be attached to the session before the service is built on it, since
        // the reply is delivered through that callback.
        session.setCallback(callback);
        RefferalcodeService service = new RefferalcodeService(session);
        try {
            // With no stored "userId" the default "" makes Long.parseLong throw
            // NumberFormatException, which the catch below handles instead of sending a request.
            String patientId = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("userId", "");
            long pateintId = Long.parseLong(patientId);
            Log.e("Patient ID jordan",""+pateintId);
            // The last argument is "Doctor" here, where the patient invite screen passes "User";
            // the reply is delivered to the callback above.
            service.getLink_1(pateintId, "User", "Doctor", "Doctor");
        } catch (Exception e) {
            check_status = false;
            Log.e("Exception",""+e.getClass().getName());
            // String.matches needs the whole value to match, so only the exact text "true" turns
            // on the detailed message; "True" or "true " shows the generic toast.
            boolean dev = AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true");
            if(dev)
            {
                Toast.makeText(JiyoApplication.getContext(),e.getMessage(), Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(JiyoApplication.getContext(),"Something Went Wrong.", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }
    /**
     * Creates the callback manager alongside SDK initialization; onCreate calls this before it
     * builds the share dialog.
     */
    protected void facebookSDKInitialize() {
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
    }
}
