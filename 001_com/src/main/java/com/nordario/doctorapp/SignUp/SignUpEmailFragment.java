/*
 * Collects a doctor's sign-up details, checks them in a fixed order and registers the account
 * through UserregistrationService with an asynchronous callback. The click handler stores the
 * field values in the string fields, shows a non-cancelable progress dialog and then calls
 * register, which reads those same fields. Success moves to LoginPage and finishes the host
 * activity, and each failure path dismisses the dialog. A stored profile picture file is deleted
 * each time the view is created.
 */
package com.nordario.doctorapp.SignUp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.common.androidapp.LoginPage;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.wcms.ws.profile.v6203.userregistration.UserregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpEmailFragment extends Fragment {
    Button btn;
    String strFirstName, strLastName, strEmail, strPhoneNO, strPassword, strConformPassword;
    EditText firstName, lastName, email, phoneNO, password, conformPassword;
    ProgressDialog progress;
    TextView termsAndCondition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.email_fragment, container, false);

        // remove any profile picture left over from a previous sign-up
        String path = JiyoApplication.mNordarioDir + File.separator + ".profile/MY_PROFILEPIC.jpg";
        File f = new File(path);
        if (f.exists()) {
            // If the deletion fails, that is only printed and sign-up goes on as usual.
            boolean result = f.delete();
            if (result)
                System.out.println("file Deleted :" + path);
            else
                System.out.println("file not Deleted :" + path);
        }


        firstName = view.findViewById(R.id.firstName);
        lastName = view.findViewById(R.id.lastName);
        email = view.findViewById(R.id.email);
        phoneNO = view.findViewById(R.id.phonNO);
        password = view.findViewById(R.id.password);
        conformPassword = view.findViewById(R.id.conformPassword);
        termsAndCondition = view.findViewById(R.id.termsAndCondition);
        termsAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the terms page, which loads its own content from a stored URL.
                Intent i = new Intent(getActivity(), TermConditionWeb.class);
                startActivity(i);
            }
        });
        btn = view.findViewById(R.id.signUp);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                strFirstName = firstName.getText().toString();
                strLastName = lastName.getText().toString();
                strEmail = email.getText().toString();
                strPhoneNO = phoneNO.getText().toString();
                strPassword = password.getText().toString();
                strConformPassword = conformPassword.getText().toString();

                // Only the first failing check is reported, so errors appear one at a time in
                // field order.
                if (strFirstName.isEmpty()) {
                    Snackbar.make(v, "Enter First Name", Snackbar.LENGTH_SHORT).show();
                    firstName.requestFocus();

                } else if (strLastName.isEmpty()) {
                    Snackbar.make(v, "Enter Last Name", Snackbar.LENGTH_SHORT).show();
                    lastName.requestFocus();

                } else if (strEmail.isEmpty()) {
                    Snackbar.make(v, "Enter Email", Snackbar.LENGTH_SHORT).show();
                    email.requestFocus();
                } else if (strPhoneNO.isEmpty()) {
                    Snackbar.make(v, "Enter Phone NO.", Snackbar.LENGTH_SHORT).show();
                    phoneNO.requestFocus();
                } else if (strPhoneNO.length() < 10 || strPhoneNO.length() > 12) {
                    Snackbar.make(v, "Phone no. not be Correct.", Snackbar.LENGTH_SHORT).show();

                } else if (strPassword.isEmpty()) {
                    Snackbar.make(v, "Enter Password", Snackbar.LENGTH_SHORT).show();
                    password.requestFocus();
                } else if (strConformPassword.isEmpty()) {
                    Snackbar.make(v, "Enter ConformPassword", Snackbar.LENGTH_SHORT).show();
                    conformPassword.requestFocus();
                } else if (strPassword.length() < 6) {
                    Snackbar.make(v, "Password should be minimum at 6 characters", Snackbar.LENGTH_SHORT).show();
                    conformPassword.requestFocus();
                } else if (!strPassword.equals(strConformPassword)) {
                    Snackbar.make(v, "Password is not match", Snackbar.LENGTH_SHORT).show();

                } else {

                    progress = new ProgressDialog(getContext());
                    progress.setMessage("Loading.....");

                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // The user cannot dismiss the dialog; only the callback paths or a thrown
                    // service call close it.
                    progress.setCancelable(false);
                    progress.setIndeterminate(true);
                    progress.show();


                    // register reads the str fields assigned above, so it must run after them.
                    register();
                }
            }

        });
        return view;

    }

    void register() {

        Session session = SettingsUtil.getSession();

        // Attaching the callback makes the registration call asynchronous, and the outcome arrives
        // in onSuccess or onFailure.
        session.setCallback(new JSONObjectAsyncTaskCallback() {


            @Override
            public void onSuccess(JSONObject result) {

                Log.e("UserDetails", result.toString());

                try {
                    // get throws JSONException when the response has no userId. Control then lands
                    // in the catch, which only dismisses the dialog and leaves the user on this
                    // form.
                    String userId = result.get("userId").toString();
                    // If the fragment is no longer attached, there is no screen to leave, and the
                    // dialog went with its window.
                    if (getActivity() == null) {
                        return;
                    }
                    progress.dismiss();
                    Toast.makeText(getContext(), "Successfully", Toast.LENGTH_SHORT).show();

                    Intent i = new Intent(getActivity(), LoginPage.class);

                    startActivity(i);
                    // Finishing the host activity keeps back from returning to the sign-up form.
                    getActivity().finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                    progress.dismiss();
                }


            }

            @Override
            public void onFailure(Exception e) {

                progress.dismiss();
                // Every failure, whatever its cause, is reported as a duplicate email or phone
                // number.
                Toast.makeText(getContext(), "EmailId or Phone No. already exists,Please Enter a different Email Id,Phone No.", Toast.LENGTH_LONG).show();

            }
        });

        UserregistrationService service = new UserregistrationService(session);

        try {

            // Sent as true on every call; no field of this form sets it.
            boolean agreedToTerms = true;


            service.registerAsDoctorWithEmail(strFirstName, strLastName, strEmail, strPhoneNO, strPassword, agreedToTerms);
        } catch (Exception e) {
            // A throw before the request is dispatched never reaches the callback, so the dialog
            // is closed here.
            progress.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
