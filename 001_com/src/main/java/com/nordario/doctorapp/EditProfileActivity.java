/*
 * Lets a doctor edit one profile field, chosen by the "services" intent extra, and saves it to the
 * server as an expando column value for the user id from the intent. onCreate reads the extras and
 * shows only the widgets that field needs: a plain text box, a tag chip box, or a tappable text
 * that opens a multi-choice dialog. For list-based fields it also starts an async fetch of the
 * choices (languages, regions or treatment tags), and the dialogs or autocomplete are wired up
 * only once that data arrives. The update button gathers the value for the current mode and calls
 * update. Its callback returns to DoctorProfile on success, or hands the error to
 * ExceptionHandlingUtil with this activity as the handler, whose methods sit at the end of the
 * class.
 */
package com.nordario.doctorapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.Utils.CommanData;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.model.ClinicalTreatmentModal;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.commanlibraby.TagsEditText;
import com.kx.wcms.ws.profile.v6203.clinic.ClinicService;
import com.kx.wcms.ws.profile.v6203.patientprofile.PatientprofileService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.liferay.mobile.android.v62.region.RegionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the tag-change listener for the chip box and as the error handler given to
 * ExceptionHandlingUtil; the Snackbar handlers need the view field set by the update button first.
 */
public class EditProfileActivity extends AppCompatActivity implements TagsEditText.TagsEditListener, ExceptionHandlingUtil.AllExceptionHandle {
    private Toolbar toolbar;
    private TextView edittext_keyvalue;
    private EditText edittext_updatedata;
    /**
     * Mode string from the intent; it picks the widgets shown in onCreate and the value source in
     * the update click.
     */
    private String services;
    private Button btn_update;
    /**
     * Server column name passed to update; each onCreate branch sets it, so it stays null if
     * services matches none of them.
     */
    String key;
    /**
     * Text value last read by the update button in the text and chip modes.
     */
    String data;
    HashSet itemsSelected;
    /**
     * Checked flags for the open multi-choice dialog, rebuilt on each tap so they match the
     * current selection.
     */
    boolean[] checkedid;
    TextView textLanguage;
    /**
     * Comma-separated current selection, shared by the Languages and stateMedicalCouncil modes;
     * seeded from the intent, replaced by a dialog's Done button, then sent unchanged by update.
     */
    String selectedLanguage;
    /**
     * Accumulator for the Done handler; reset to empty on each tap, so it always starts with a
     * leading comma that is stripped afterward.
     */
    String selectedLanguageFinal;
    Dialog dialog;
    TagsEditText edittextchip_updatedata;
    /**
     * Autocomplete source for the chip box; holds one placeholder entry until getTreatments
     * replaces it with the fetched names.
     */
    String[] clinicalTreatment = {"none"};
    /**
     * Chips prefilled from the "service" extra, each entry given a trailing comma.
     */
    String[] arrTreatment;
    /**
     * Names picked in the dialog; as a set it holds each name once, and Done joins them in HashSet
     * iteration order rather than list order.
     */
    HashSet<String> languagelist;
    private LinearLayout linearLayout,ll_chip_updatedata;
    ProgressDialog progress;
    private long userid;
    private Intent intent;
    /**
     * Button from the last update click; the network, SSL, timeout and server handlers use it as
     * the Snackbar anchor.
     */
    View view;

    /**
     * Hides every optional widget first, then each services branch turns on only the ones it uses,
     * so one input style is visible at a time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Update Profile");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        linearLayout = (LinearLayout) findViewById(R.id.layoutlang);
        edittext_keyvalue = (TextView) findViewById(R.id.edittext_keyvalue);
        textLanguage = (TextView) findViewById(R.id.textview_language);
        edittext_updatedata = (EditText) findViewById(R.id.edittext_updatedata);
        edittextchip_updatedata = (TagsEditText) findViewById(R.id.edittextchip_updatedata);
        ll_chip_updatedata = (LinearLayout) findViewById(R.id.ll_chip_updatedata);
        btn_update = (Button) findViewById(R.id.update_button);
        textLanguage.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        edittext_updatedata.setVisibility(View.GONE);
        edittextchip_updatedata.setVisibility(View.GONE);
        ll_chip_updatedata.setVisibility(View.GONE);

        intent = getIntent();
        // The "user_id" extra must be a numeric string; Long.parseLong throws on null or other
        // text before any widget is filled.
        userid = Long.parseLong(intent.getStringExtra("user_id"));
        Log.e("userId  oncreate ", "" + userid);
        // Used below without a null check, so the "services" extra must be present; "Experience"
        // is matched case-sensitively while the other modes ignore case.
        services = intent.getStringExtra("services");
        if (services.equals("Experience")) {
            edittext_updatedata.setVisibility(View.VISIBLE);
            // Removes every plus sign from the "Exp" extra before the year word is split off.
            String data = intent.getStringExtra("Exp").trim().replaceAll("\\+", "");
            String new_data = "";
            edittext_updatedata.setInputType(InputType.TYPE_CLASS_NUMBER);   // numeric input
            InputFilter[] fArray = new InputFilter[1];
            // At most two characters can be typed, matching the length check done again when
            // updating.
            fArray[0] = new InputFilter.LengthFilter(2);
            edittext_updatedata.setFilters(fArray);
            edittext_updatedata.setHint("Enter your Experience");
            String delim = "Years";
            // StringTokenizer treats each character of "Years" as its own delimiter, not the whole
            // word; "10+ Years" has already lost its plus, the letters split off, and the joined
            // tokens "10 " trim to "10".
            StringTokenizer st = new StringTokenizer(data, delim);
            while (st.hasMoreTokens()) {
                new_data += st.nextToken();
            }
            Log.e("data Experience", new_data);
            edittext_updatedata.setText(new_data.toString().trim());
            edittext_keyvalue.setText("Experience");
            // Each branch's key is the column name later sent to updateExpandoColumnValue.
            key = "experience";
        } else if (services.equalsIgnoreCase("executiveSummary")) {
            edittext_updatedata.setVisibility(View.VISIBLE);
            edittext_updatedata.setHint("Describe yourself in brief");
            edittext_updatedata.setText(intent.getStringExtra("ex"));
            edittext_keyvalue.setText("Summary");
            key = "executiveSummary";
        } else if (services.equalsIgnoreCase("Languages")) {
            selectedLanguage = intent.getStringExtra("Lang");
            textLanguage.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            textLanguage.setHint("Preferred Languages for Communication");
            // Rejoins the comma list with a space after each comma for display, so "Hindi,English"
            // shows as "Hindi, English"; parts aren't trimmed, so spaces already present are kept.
            String[] alist = selectedLanguage.split(",");
            String list = "";
            for (int i = 0; i < alist.length; i++) {

                if (alist.length == i + 1) {
                    list = list + alist[i];

                } else {
                    list = list + alist[i] + ", ";
                }
            }

            textLanguage.setText(list);
            edittext_keyvalue.setText("Spoken " + services);
            key = "languages";
            // Fetches the full language list; textLanguage has no click listener until that call
            // succeeds, so tapping it earlier does nothing.
            loadLanguages();


        } else if (services.equalsIgnoreCase("Services")) {
            Log.e("hahahaha", intent.getStringExtra("service"));
            try {
                if (!intent.getStringExtra("service").isEmpty()) {
                    String[] serviceNames = intent.getStringExtra("service").trim().split(",");
                    Log.e("hahaha1", "" + serviceNames.length);

                    if (serviceNames.length != 0) {
                        // Sized to every split part; "Knee,Spine" gives the entries "Knee," and
                        // "Spine,", and a blank part leaves its slot unset.
                        arrTreatment = new String[serviceNames.length];

                        for (int i = 0; i < serviceNames.length; i++) {
                            if (!serviceNames[i].trim().equalsIgnoreCase("")) {
                                arrTreatment[i] = serviceNames[i] + ",";
                            }
                        }
                        edittextchip_updatedata.setTags(arrTreatment);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            edittextchip_updatedata.setVisibility(View.VISIBLE);
            ll_chip_updatedata.setVisibility(View.VISIBLE);
            edittextchip_updatedata.setHint("Enter Expertise such as Laparoscopic Surgery");
            edittext_keyvalue.setText("Field of Expertise");
            key = "services";
            // Loads the treatment names that feed autocomplete; the prefilled chips above don't
            // wait for it.
            getTreatments();


        } else if (services.equalsIgnoreCase("registrationNumber")) {
            edittext_updatedata.setVisibility(View.VISIBLE);
            edittext_updatedata.setHint("eg. HN-1165, 39941");
            edittext_updatedata.setText(intent.getStringExtra("mci"));
            edittext_keyvalue.setText("Medical Council Registration No.");
            key = "registrationNumber";
        } else if (services.equalsIgnoreCase("stateMedicalCouncil")) {

            // Reuses the language fields: selectedLanguage holds council names and textLanguage
            // shows them.
            selectedLanguage = intent.getStringExtra("smc");
            textLanguage.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            textLanguage.setHint("eg. Delhi, Haryana");
            String[] alist = selectedLanguage.split(",");
            String list = "";
            for (int i = 0; i < alist.length; i++) {

                if (alist.length == i + 1) {
                    list = list + alist[i];

                } else {
                    list = list + alist[i] + ", ";
                }
            }
            textLanguage.setText(list);
            edittext_keyvalue.setText("State Medical Council");
            key = "stateMedicalCouncil";
            // Region fetch that installs the council picker listener on textLanguage.
            getRegins();
        }

        // Each branch sends one of three sources: the dialog selection, the chip text, or the
        // trimmed text box.
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // Stored before update runs so the error handlers have a Snackbar anchor.
                view = v;
                if (services.equalsIgnoreCase("Languages")) {
                    // Sends the stored list without spaces, such as "Hindi,English", not the
                    // spaced text shown on screen.
                    update(userid, key, selectedLanguage);
                } else if (services.equalsIgnoreCase("stateMedicalCouncil")) {
                    update(userid, key, selectedLanguage);

                } else if (services.equalsIgnoreCase("Services")) {
                    // Chip text with ", " collapsed to ","; "Knee Surgery, Dialysis" is sent as
                    // "Knee Surgery,Dialysis".
                    data = edittextchip_updatedata.getText().toString().replace(", ", ",");
                    update(userid, key, data);

                } else {
                    data = edittext_updatedata.getText().toString().trim();
                    if (services.equals("Experience")) {
                        // An empty box has length 0 and is still sent; only three or more
                        // characters are rejected with a toast.
                        if (data.length() <= 2) {
                            update(userid, key, data);
                        } else {
                            Toast.makeText(EditProfileActivity.this, "Please Enter Valid Experience ", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        update(userid, key, data);

                    }

                }
            }
        });

    }

    /**
     * After the default back handling, opens a new DoctorProfile screen and finishes this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(EditProfileActivity.this, DoctorProfile.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a blocking spinner, attaches the result callback to the session, then asks the profile
     * service to store data under column key for userid. The callback is set before the call
     * because the service built on that session reports through it. On success it toasts, opens
     * DoctorProfile and finishes. On failure, or if the call throws at once, it hands the
     * exception to ExceptionHandlingUtil and closes the spinner.
     */
    public void update(long userid, String key, String data) {
        progress = new ProgressDialog(this);
        progress.setMessage("Loading.....");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user can't dismiss the spinner, so every outcome below has to call dismiss.
        progress.setCancelable(false);
        progress.setIndeterminate(true);
        progress.show();
        Session session = SettingsUtil.getSession();
        final PatientprofileService service = new PatientprofileService(session);
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                System.out.println("resultjson:" + jsonObject.toString());
                // Success is taken from the callback alone; the returned JSON is only printed.
                Toast.makeText(getApplicationContext(), "Updated Successfully ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(EditProfileActivity.this, DoctorProfile.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                progress.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                // Passes this activity as the handler so the error can come back through the
                // interface methods below.
                new ExceptionHandlingUtil().set_AllExceptionHandle(EditProfileActivity.this, e);
                System.out.println("ExcEdit:" + e.toString());
                // When the stored exception preference is exactly "true" the raw message is
                // toasted; any other value only prints the stack trace.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    e.printStackTrace();
                }
                progress.dismiss();
            }
        });
        try {
            System.out.println("Edit:" + userid + "," + key + "," + data.trim());
            service.updateExpandoColumnValue(userid, key, data);
        } catch (Exception e) {
            // An exception thrown while sending never reaches the callback, so this catch closes
            // the spinner itself.
            new ExceptionHandlingUtil().set_AllExceptionHandle(EditProfileActivity.this, e);
            e.printStackTrace();
            System.out.println("ExcEdit:" + e.toString());
            progress.dismiss();
        }
    }

    /**
     * Hides the soft keyboard using the window token of the clicked view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //loads the language list and sets up the language picker
    public void loadLanguages() {
        // Reads the "languages" string from the response and splits it on commas into the dialog's
        // fixed item list; the click listener is attached only here, so the picker opens only
        // after this fetch succeeds.
        JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                Log.e("onSuccess", object.toString());
                try {
                    String string = object.getString("languages");
                    Log.e("object", string.toString());
                    final String lines[] = string.split(",");


                    textLanguage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // New sets on every tap, so picks from a cancelled dialog don't carry
                            // over.
                            itemsSelected = new HashSet();
                            languagelist = new HashSet<String>();
                            selectedLanguageFinal = "";

                            Log.e("selectedLanguage   ", "shdasd" + selectedLanguage);
                            try {
                                // Pre-checks each listed item whose trimmed name equals any part
                                // of the selection, ignoring case; with items
                                // "Hindi","English","Tamil" and selection "english", only index 1
                                // is checked and "English" is added.
                                checkedid = new boolean[lines.length];
                                String[] strSelectedData;

                                strSelectedData = selectedLanguage.split(",");

                                for (int kkk = 0; kkk < lines.length; kkk++) {
                                    for (int index = 0; index < strSelectedData.length; index++) {
                                        if (lines[kkk].trim().equalsIgnoreCase(strSelectedData[index].trim())) {
                                            checkedid[kkk] = true;
                                            languagelist.add(lines[kkk]);

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // If selectedLanguage is null, split throws after checkedid was
                                // allocated, so the dialog still opens with nothing checked.
                                Log.e("stringgg", e.toString());
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
                            builder.setTitle("Select known Language ");
                            // The dialog updates checkedid in place as items are toggled.
                            builder.setMultiChoiceItems(lines, checkedid, new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int item, boolean isChecked) {
                                    String selected = item + "";
                                    if (isChecked) {
                                        Log.e("selected item", selected);
                                        itemsSelected.add(item);
                                        // languagelist, not itemsSelected, is what the Done button
                                        // reads.
                                        languagelist.add(lines[item]);
                                    } else if (!isChecked) {

                                        Log.e(" not selected item", selected);
                                        // Unchecking removes by name; pre-checked names were added
                                        // from lines, so the same strings match.
                                        languagelist.remove(lines[item]);

                                    }
                                }
                            })
                                    // Set the action buttons
                                    .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            String result = "";
                                            Log.e("selected item size", "" + languagelist.size());

                                            // Builds a string such as ",Hindi,Tamil" from the set,
                                            // in HashSet iteration order.
                                            for (String languagelist : languagelist) {
                                                result = languagelist;
                                                Log.e("selected item", "" + result);
                                                selectedLanguageFinal = selectedLanguageFinal + "," + languagelist;
                                            }
                                            selectedLanguage = selectedLanguageFinal;
                                            // split(",", 2) cuts only at the first comma, so
                                            // ",Hindi,Tamil" yields "" and "Hindi,Tamil", and the
                                            // second part is kept; with nothing picked the result
                                            // is "" and the text is cleared.
                                            if (selectedLanguage.startsWith(",")) {
                                                String[] strs = selectedLanguage.split(",", 2);
                                                Log.e("item 0", strs[0]);
                                                Log.e("item 1", strs[1]);
                                                selectedLanguage = strs[1];
                                                Log.e("selectedLanguage sin", "" + selectedLanguage);

                                            }
                                            String[] alist = selectedLanguage.split(",");
                                            String list = "";
                                            for (int i = 0; i < alist.length; i++) {

                                                if (alist.length == i + 1) {
                                                    list = list + alist[i];

                                                } else {
                                                    list = list + alist[i] + ", ";
                                                }
                                            }
                                            // Only the displayed text and selectedLanguage change
                                            // here; nothing reaches the server until the update
                                            // button is pressed.
                                            textLanguage.setText(list);
                                            Log.e("selectedLanguage server", "" + list);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            // Kept in the dialog field; each tap builds and shows a new dialog.
                            dialog = builder.create();
                            dialog.show();
                        }
                    });
                } catch (Exception e) {
                    Log.e("ini", e.toString());
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("onFailure", e.toString());
                // No listener is attached on failure, so tapping the language text stays inert.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    e.printStackTrace();
                }
            }
        };
        try {
            Session session = SettingsUtil.getSession();
            final PatientprofileService service = new PatientprofileService(session);
            // Attached before the request, since the result comes back through the session.
            session.setCallback(callback);
            Log.e("userIdd", "" + userid);
            // Asks for the "languages" entry for this user; onSuccess reads the same key from the
            // response.
            service.getDefaultLanguages(userid, "languages");
        } catch (Exception e) {
            Log.e("exception ", e.toString());
        }

    }

    /**
     * Fetches regions and turns their names into the state council picker; it mirrors the language
     * picker, but the items come from the "name" field of each array element plus a final "MCI"
     * entry.
     */
    public void getRegins() {
        JSONArrayAsyncTaskCallback callback = new JSONArrayAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                try {
                    // One slot longer than the response; the extra last slot is filled with "MCI"
                    // after the loop.
                    final String lines[] = new String[jsonArray.length() + 1];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        lines[i] = jsonArray.getJSONObject(i).getString("name");
                        // Set again on every pass, each replacing the one before, so one listener
                        // remains; with an empty array the loop never runs and no listener is set.
                        textLanguage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemsSelected = new HashSet();
                                languagelist = new HashSet<String>();
                                selectedLanguageFinal = "";

                                Log.e("StateMedicalCouncil  ", "shdasd" + selectedLanguage);
                                try {
                                    // Runs on tap, after the loop has filled every slot, so the
                                    // dialog lists every region name followed by "MCI".
                                    checkedid = new boolean[lines.length];
                                    String[] strSelectedData;

                                    strSelectedData = selectedLanguage.split(",");

                                    // Same case-insensitive, trimmed matching as the language
                                    // picker; a council named in the selection but absent from the
                                    // list is dropped from languagelist.
                                    for (int kkk = 0; kkk < lines.length; kkk++) {
                                        for (int index = 0; index < strSelectedData.length; index++) {
                                            if (lines[kkk].trim().equalsIgnoreCase(strSelectedData[index].trim())) {
                                                checkedid[kkk] = true;
                                                languagelist.add(lines[kkk]);

                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("stringgg", e.toString());
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
                                builder.setTitle("Select State Medical Council ");
                                builder.setMultiChoiceItems(lines, checkedid, new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int item, boolean isChecked) {
                                        String selected = item + "";
                                        if (isChecked) {
                                            Log.e("selected item", selected);
                                            itemsSelected.add(item);
                                            languagelist.add(lines[item]);
                                        } else if (!isChecked) {

                                            Log.e(" not selected item", selected);
                                            languagelist.remove(lines[item]);

                                        }
                                    }
                                })
                                        // Set the action buttons
                                        .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                String result = "";
                                                Log.e("selected item size", "" + languagelist.size());
                                                // Same join as the language picker: a leading comma,
                                                // then the names in set order.
                                                for (String languagelist : languagelist) {
                                                    result = languagelist;
                                                    Log.e("selected item", "" + result);
                                                    selectedLanguageFinal = selectedLanguageFinal + "," + languagelist;
                                                }

                                                selectedLanguage = selectedLanguageFinal;
                                                // Strips only the first comma, so ",Delhi,Haryana"
                                                // becomes "Delhi,Haryana".
                                                if (selectedLanguage.startsWith(",")) {
                                                    String[] strs = selectedLanguage.split(",", 2);
                                                    Log.e("item 0", strs[0]);
                                                    Log.e("item 1", strs[1]);
                                                    selectedLanguage = strs[1];
                                                    Log.e("selectedLanguage sin", "" + selectedLanguage);

                                                }
                                                String[] alist = selectedLanguage.split(",");
                                                String list = "";
                                                for (int i = 0; i < alist.length; i++) {

                                                    if (alist.length == i + 1) {
                                                        list = list + alist[i];

                                                    } else {
                                                        list = list + alist[i] + ", ";
                                                    }
                                                }
                                                // Shows the spaced form; the comma-only form stays
                                                // in selectedLanguage for update.
                                                textLanguage.setText(list);
                                                Log.e("selectedLanguage server", "" + list);
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {


                                            }
                                        });
                                dialog = builder.create();
                                dialog.show();
                            }
                        });
                    }
                    // Written after the listeners are created, but they share this array, so the
                    // entry still appears in the dialog.
                    lines[jsonArray.length()] = "MCI";


                } catch (Exception e) {
                    Log.e("init", e.toString());
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("onFailure", e.toString());
                // On failure no picker listener is set, so the council text does nothing when
                // tapped.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    e.printStackTrace();
                }
            }
        };
        try {
            Session session = SettingsUtil.getSession();
            RegionService service = new RegionService(session);
            session.setCallback(callback);
            // Requests regions for the fixed id 108.
            service.getRegions(108);
        } catch (Exception e) {
            Log.e("exception ", e.toString());
        }

    }

    /**
     * Loads treatment tags from the clinic service and makes their names the chip box's
     * autocomplete list.
     */
    public void getTreatments() {
        Session session = SettingsUtil.getSession();
        JSONArrayAsyncTaskCallback callback = new JSONArrayAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                // An element that fails to parse is reported and skipped, so the remaining
                // elements still load.
                ArrayList<ClinicalTreatmentModal> clinical_services = new ArrayList<ClinicalTreatmentModal>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ClinicalTreatmentModal modal = new ClinicalTreatmentModal(jsonObject);
                        clinical_services.add(modal);
                    } catch (JSONException e) {
                        if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                            Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            e.printStackTrace();
                        }
                        Log.e("exception", e.toString());
                    }
                }
                try {
                    // Replaces the placeholder, keeping names in response order.
                    clinicalTreatment = new String[clinical_services.size()];
                    for (int i = 0; i < clinical_services.size(); i++) {
                        clinicalTreatment[i] = clinical_services.get(i).get_name();
                    }
                    //send the keywords list to TagsEditText to perform autocompletion
                    Log.e("clinical_service_size", " " + clinical_services.size());


                    // With no names, the listener and adapter are not set, so the chip box gives
                    // no suggestions.
                    if (clinicalTreatment.length > 0) {
                        edittextchip_updatedata.setTagsListener(EditProfileActivity.this);
                        // Lets a chip contain spaces, so names like "Laparoscopic Surgery" stay
                        // one tag.
                        edittextchip_updatedata.setTagsWithSpacesEnabled(true);
                        edittextchip_updatedata.setAdapter(new ArrayAdapter<String>(EditProfileActivity.this,
                                android.R.layout.simple_dropdown_item_1line, clinicalTreatment));
                        // Suggestions appear after one typed character.
                        edittextchip_updatedata.setThreshold(1);
                    }
                    // Reads index 0, which throws on an empty array; the catch below then logs and
                    // reports it.
                    Log.e("clinical_service", " " + clinicalTreatment[0]);
                } catch (Exception e) {
                    Log.e("Excep..tion", e.toString());
                    if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                        Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("exception", e.toString());
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    e.printStackTrace();
                }
            }
        };
        // Callback attached before getTag is sent.
        session.setCallback(callback);
        ClinicService service = new ClinicService(session);
        try {
            service.getTag();
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

    }

    /**
     * Only logs the chips; the value sent is read from the chip text when update is pressed.
     */
    @Override
    public void onTagsChanged(Collection<String> tags) {
        Log.d("TAG", "Tags changed: ");
        Log.d("TAG", Arrays.toString(tags.toArray()));
    }

    @Override
    public void onEditingFinished() {
        Log.d("TAG", "OnEditing finished");
    }

    /**
     * Shows a non-cancelable message; OK opens CommanData, toasts "Logout " and finishes this
     * screen.
     */
    @Override
    public void Security_Exception(String exception_Message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(exception_Message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                Intent intent = new Intent(EditProfileActivity.this, CommanData.class);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Logout ", Toast.LENGTH_LONG).show();
                finish();
            }
        });
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Snackbar anchored on the view saved by the update click; these four handlers rely on that
     * field, which is null until the button has been pressed.
     */
    @Override
    public void NetworkOff_Exception(String exception_Message) {
        Log.e("NetworkIssue", exception_Message);
        Snackbar.make(view, exception_Message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Same Snackbar reporting as the network handler, with its own log tag.
     */
    @Override
    public void SSlHandShake_Exception(String exception_Message) {
        Log.e("SSLHandeShake", exception_Message);
        Snackbar.make(view, exception_Message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Reports a connection timeout the same way, on the saved button view.
     */
    @Override
    public void NetworkTimeOut_Exception(String exception_Message) {
        Log.e("ConnectionTimeOut", exception_Message);
        Snackbar.make(view, exception_Message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Reports a server-side error the same way, on the saved button view.
     */
    @Override
    public void Server_Exception(String exception_Message) {
        Log.e("ServerRunTimeException", exception_Message);
        Snackbar.make(view, exception_Message, Snackbar.LENGTH_SHORT).show();
    }

}
