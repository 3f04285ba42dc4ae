/*
 * Lets a doctor add or edit one procedure entry of a prescription and sends it back to the calling
 * screen as a JSON string with result code 45. onCreate reads the doctor's profile from the
 * default shared preferences and the already-added procedures from the intent, then requests the
 * organisation's procedure templates. A successful reply fills the procedure spinner and starts
 * the nurse lookup, which fills the nurse spinner. Choosing a template copies its description,
 * drugs and consumables into the form and into the fields that the Done handler later packs into
 * the entry. Edit mode is on only when the editObj, editPos and jsonArrToBeEdited extras all
 * parse; it then puts the stored procedure and nurse first in their spinners and also returns the
 * whole edited array.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppUtils;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in fields shared by onCreate, the two network callbacks, the spinner and radio
 * listeners and the Done handler, so the handler reads whatever values those listeners last wrote.
 */
public class OpProcedureActivity extends AppCompatActivity {
    LinearLayout llNurseSpinner;
    ImageView ivClose;
    EditText edDescription, edDrugInfo, edConsumableItems;
    Spinner spnProcedureName, spnNurseName;
    /**
     * Backing lists of the two spinner adapters; each starts with the "Select" placeholder, which
     * the Done handler treats as nothing chosen, and each is cleared in edit mode so the stored
     * value takes position 0.
     */
    List<String> spinnerProcedureFirstItem, nurseNameList;
    ArrayAdapter<String> adapterProcedureName, adapterNurseName;
    ApiInterface apiInterface;
    /**
     * kxCode and userId start empty so an entry built before any template or nurse was matched
     * still carries strings; kxCode later comes from the matched template, userId from the nurse
     * spinner or the stored entry.
     */
    String orgId, doctorId, speciality, kxCode = "", userId = "";
    Button btnDone;
    JSONObject jsonObj;
    /**
     * Index in the parent array that addEditedProcedure overwrites; -1 when the editPos extra is
     * absent.
     */
    int editPos;
    JSONArray array;     //parent array json array
    /**
     * isProcedureEditing turns true only after all three edit extras parse; isProcedureRestored
     * lets the procedure spinner pass over its first selection once in edit mode.
     */
    boolean isProcedureEditing = false, isProcedureRestored = false;
    RotateLoading rotateloading_main;
    RadioGroup radioGroup;
    RadioButton rbSelf, rbNurse;
    /**
     * jsonArrayProceduree holds the entries already added and drives the duplicate check; the
     * other three are the consumable, assignee and drug arrays that go into the next entry.
     */
    JSONArray jsonArrayProceduree, arrayConsumableItems, arrayAssignee, arrayDrug;
    /**
     * isChecked mirrors the radio group as "Self" or "Nurse" and is stored in the entry; nurseName
     * stays empty until a listed nurse is matched, which makes a new entry fall back to the
     * doctor's name and id.
     */
    String isChecked = "Self", nurseName = "", drName;


    /**
     * Order matters here: preferences and existing entries are read, views bound, listeners
     * attached and the procedure request started, and only then do the edit extras restore the
     * form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_op_procedure);
        try {
            // All four values come from the default shared preferences; a missing key yields an
            // empty string.
            speciality = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("speciality", "");
            orgId = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("organizationId", "");
            doctorId = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("userId", "");
            drName = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("full_user_name", "");

            // Parsing sits inside the try, so a missing or malformed opProcedureArr leaves
            // jsonArrayProceduree null while the preference values read above still stand.
            jsonArrayProceduree = new JSONArray(getIntent().getStringExtra("opProcedureArr"));
            Log.e("jsonArrayProceduree", "onCreate: " + jsonArrayProceduree.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        // Switching back to Self hides the nurse row and wipes the nurse choice, so a later Done
        // uses the doctor as assignee and as the fallback name and id.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbNurse.isChecked()) {
                    isChecked = "Nurse";
                    llNurseSpinner.setVisibility(View.VISIBLE);
                } else {
                    isChecked = "Self";
                    llNurseSpinner.setVisibility(View.GONE);
                    userId = "";
                    spnNurseName.setSelection(0);
                    nurseName = "";

                }
            }
        });
        // Started before the edit extras are read below; its reply handlers check
        // isProcedureEditing and jsonObj, so they depend on those being set by the time they run.
        getOpProceduredata();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("btnDoneClicked", "onClick: ");
                // Rejects the placeholder. In edit mode position 0 holds the stored procedure
                // name, so an edited entry passes without a new choice.
                if (spnProcedureName.getSelectedItem().toString().trim().equals("Select")) {
                    Toast.makeText(OpProcedureActivity.this, "Please select Procedure name", Toast.LENGTH_SHORT).show();
                } else if (rbNurse.isChecked() && spnNurseName.getSelectedItem().toString().trim().equals("Select")) {
                    Toast.makeText(OpProcedureActivity.this, "Please select Nurse", Toast.LENGTH_SHORT).show();
                } else {
                    // The assignee array always holds exactly one object: the doctor's name and id
                    // for Self, otherwise the nurse name and id last matched in the nurse spinner,
                    // which are empty strings if none was matched.
                    if (rbSelf.isChecked()) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userName", drName);
                            object.put("id", doctorId);
                            arrayAssignee = new JSONArray();
                            arrayAssignee.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userName", nurseName);
                            object.put("id", userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        arrayAssignee = new JSONArray();
                        arrayAssignee.put(object);
                    }
                    if (isProcedureEditing) {
                        addEditedProcedure();
                    } else {
                        // Duplicate check for new entries only. Names are compared ignoring case,
                        // so with an existing "Dressing" a selected "DRESSING" is refused and the
                        // screen stays open; an entry without a procedure key is logged and
                        // skipped.
                        for (int i = 0; i < jsonArrayProceduree.length(); i++) {
                            try {
                                if (jsonArrayProceduree.getJSONObject(i).getString("procedure").equalsIgnoreCase(spnProcedureName.getSelectedItem().toString().trim())) {
                                    Toast.makeText(OpProcedureActivity.this, "Procedure already added", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        JSONObject object = new JSONObject();
                        try {
                            object.put("procedure", spnProcedureName.getSelectedItem().toString().trim());
                            object.put("kxcode", kxCode);
                            // This nurseName is overwritten further down: the final value is the
                            // doctor's name and id when no nurse was matched, otherwise the
                            // matched nurse's.
                            object.put("nurseName", spnNurseName.getSelectedItem().toString().trim());
                            object.put("descriptions", edDescription.getText().toString().trim());
                            object.put("drugItems", arrayDrug);
                            object.put("consumableItems", arrayConsumableItems);
                            object.put("isChecked", isChecked);
                            object.put("assignee", arrayAssignee);

                            if (nurseName.equals("")) {
                                object.put("nurseName", drName);
                                object.put("userId", doctorId);
                            } else {
                                object.put("nurseName", nurseName);
                                object.put("userId", userId);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The component class plays no part in routing a result; the caller
                        // receives this intent through its activity-result callback with code 45,
                        // and the entry travels as a JSON string under procedure_obj.
                        Intent intent = new Intent(OpProcedureActivity.this, PrescriptionFormFragment.class);
                        intent.putExtra("procedure_obj", object.toString());
                        setResult(45, intent);
                        finish();
                    }

                }
            }
        });

        try {
            // Without editObj, or with any of the three edit extras unparsable, this throws before
            // isProcedureEditing is set, so the screen stays in add mode.
            jsonObj = new JSONObject(getIntent().getStringExtra("editObj"));
            editPos = getIntent().getIntExtra("editPos", -1);
            array = new JSONArray(getIntent().getStringExtra("jsonArrToBeEdited"));
            Log.e("array", "onCreate: " + array.toString());
            isProcedureEditing = true;
            edDescription.setText(jsonObj.getString("descriptions"));
            JSONArray drugItems = jsonObj.getJSONArray("drugItems");
            arrayDrug = drugItems;
            String drugNames = "";
            // Rebuilds the visible drug list joined with " ,", for example drugs A, B, C give "A
            // ,B ,C"; the stored array itself is reused unchanged as arrayDrug.
            for (int i = 0; i < drugItems.length(); i++) {
                JSONObject obj = drugItems.getJSONObject(i);
                if (i == drugItems.length() - 1) {
                    drugNames = drugNames + obj.getString("drugName");
                } else {
                    drugNames = drugNames + obj.getString("drugName") + " ,";
                }
            }
            edDrugInfo.setText(drugNames);
            JSONArray consumableItems = jsonObj.getJSONArray("consumableItems");
            arrayConsumableItems = consumableItems;

            String strItem = "";
            for (int i = 0; i < consumableItems.length(); i++) {
                JSONObject obj = consumableItems.getJSONObject(i);
                if (i == consumableItems.length() - 1) {
                    strItem = strItem + obj.getString("itemsName");
                } else {
                    strItem = strItem + obj.getString("itemsName") + " ,";
                }
            }
            edConsumableItems.setText(strItem);

            // Checking a radio button fires the group listener only when the checked button
            // changes, and that listener then sets isChecked and the nurse row visibility.
            if (jsonObj.getString("isChecked").equalsIgnoreCase("self")) {
                rbSelf.setChecked(true);
            } else {
                rbNurse.setChecked(true);
            }
            // kxcode and userId are read last, so a stored entry missing either keeps the
            // description, drugs, consumables and radio choice already restored but leaves these
            // at their defaults.
            kxCode = jsonObj.getString("kxcode");
            userId = jsonObj.getString("userId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the edited entry with the same keys as the add path, but takes userId and nurseName
     * as they stand without a doctor fallback, then overwrites slot editPos of the parent array
     * and returns both the single entry and the whole array under editedArr.
     */
    private void addEditedProcedure() {
        JSONObject object = new JSONObject();
        try {
            object.put("procedure", spnProcedureName.getSelectedItem().toString().trim());
            object.put("kxcode", kxCode);
            object.put("nurseName", spnNurseName.getSelectedItem().toString().trim());
            object.put("userId", userId);
            object.put("descriptions", edDescription.getText().toString().trim());
            object.put("drugItems", arrayDrug);
            object.put("consumableItems", arrayConsumableItems);
            object.put("isChecked", isChecked);
            // nurseName is set only by a match in the nurse spinner listener and cleared when Self
            // is chosen, so this put replaces the spinner text put above and may be empty.
            object.put("nurseName", nurseName);
            object.put("assignee", arrayAssignee);
            // JSONArray.put with an index replaces the element at editPos rather than appending,
            // so the edited entry keeps its place in the list.
            array.put(editPos, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(OpProcedureActivity.this, PrescriptionFormFragment.class);
        intent.putExtra("procedure_obj", object.toString());
        intent.putExtra("editedArr", array.toString());
        setResult(45, intent);
        finish();
    }

    /**
     * Must run before any listener is attached in onCreate because it binds every view field; it
     * also shows the loading indicator, which the procedure request callbacks hide.
     */
    private void initViews() {
        spnProcedureName = (Spinner) findViewById(R.id.spnProcedureName);
        spnNurseName = (Spinner) findViewById(R.id.spnNurseName);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        btnDone = (Button) findViewById(R.id.btnDone);
        edDescription = (EditText) findViewById(R.id.edDescription);
        edDrugInfo = (EditText) findViewById(R.id.edDrugInfo);
        edConsumableItems = (EditText) findViewById(R.id.edConsumableItems);
        rotateloading_main = (RotateLoading) findViewById(R.id.rotateloading_main);
        rbSelf = (RadioButton) findViewById(R.id.rbSelf);
        rbNurse = (RadioButton) findViewById(R.id.rbNurse);
        llNurseSpinner = (LinearLayout) findViewById(R.id.llNurseSpinner);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rotateloading_main.setVisibility(View.VISIBLE);
        rotateloading_main.start();

        spinnerProcedureFirstItem = new ArrayList<>();
        // Start empty so that an entry with no template drugs or consumables still carries JSON
        // arrays.
        arrayDrug = new JSONArray();
        arrayConsumableItems = new JSONArray();
        spinnerProcedureFirstItem.add("Select");
        adapterProcedureName = new ArrayAdapter<String>(this, R.layout.row_order_set, spinnerProcedureFirstItem);
        adapterProcedureName.setDropDownViewResource(R.layout.row_order_set_items);
        spnProcedureName.setAdapter(adapterProcedureName);

        nurseNameList = new ArrayList<>();
        nurseNameList.add("Select");
        adapterNurseName = new ArrayAdapter<String>(this, R.layout.row_order_set, nurseNameList);
        adapterNurseName.setDropDownViewResource(R.layout.row_order_set_items);
        spnNurseName.setAdapter(adapterNurseName);
    }

    /**
     * Sends orgId, status true and speciality as one JSON string body. The nurse request starts
     * only after this one succeeds, so a failed call here leaves both spinners holding only their
     * placeholder.
     */
    private void getOpProceduredata() {
        JSONObject object = new JSONObject();
        try {
            object.put("orgId", orgId);
            object.put("status", true);
            object.put("speciality", speciality);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<ProcedureSetModel> call = apiInterface.getProcedureSet(object.toString());
        call.enqueue(new Callback<ProcedureSetModel>() {
            @Override
            public void onResponse(Call<ProcedureSetModel> call, final Response<ProcedureSetModel> response) {
                // The loader is hidden on every reply, successful or not, before the body is
                // checked.
                rotateloading_main.stop();
                rotateloading_main.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    getNurseNames();
                    final ProcedureSetModel procedureSetModel = response.body();
                    // The body status is compared as a string; any other value leaves the
                    // procedure spinner with only its first entry and no selection listener,
                    // though the nurse request has already started.
                    if (procedureSetModel.getStatus().equals("200")) {
                        if (isProcedureEditing) {
                            try {
                                // In edit mode the stored procedure replaces "Select" at position
                                // 0, and the loop below leaves out the template with the same name
                                // ignoring case, so it is not listed twice.
                                spinnerProcedureFirstItem.clear();
                                spinnerProcedureFirstItem.add(jsonObj.getString("procedure"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        for (int pos = 0; pos < procedureSetModel.getData().size(); pos++) {
                            try {
                                if (isProcedureEditing) {
                                    if (!jsonObj.getString("procedure").equalsIgnoreCase(procedureSetModel.getData().get(pos).getProcedureName())) {
                                        spinnerProcedureFirstItem.add(AppUtils.upperCase(procedureSetModel.getData().get(pos).getProcedureName()));
                                    }

                                } else {

                                    spinnerProcedureFirstItem.add(AppUtils.upperCase(procedureSetModel.getData().get(pos).getProcedureName()));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        adapterProcedureName.notifyDataSetChanged();
                        // The listener also fires for the initial selection when the list comes
                        // before the first layout. In edit mode a first call at position 0 is that
                        // one, the stored procedure, whose saved values stay. Any other call clears
                        // the three text fields and the drug and consumable arrays, then refills
                        // them from the template whose name matches, ignoring case.
                        spnProcedureName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.e("SpinnerClicked", "onItemSelected: ");
                                if (isProcedureEditing && !isProcedureRestored) {
                                    isProcedureRestored = true;
                                    if (position == 0) {
                                        return;
                                    }
                                }
                                String selectedItem = spnProcedureName.getSelectedItem().toString().trim();
                                edDescription.setText("");
                                edDrugInfo.setText("");
                                arrayDrug = new JSONArray();
                                edConsumableItems.setText("");
                                arrayConsumableItems = new JSONArray();
                                for (int i = 0; i < procedureSetModel.getData().size(); i++) {
                                    if (selectedItem.equalsIgnoreCase(procedureSetModel.getData().get(i).getProcedureName())) {
                                        // kxCode changes only on a match; a selected name with no
                                        // template, such as the "Select" placeholder, keeps the
                                        // previous code.
                                        kxCode = procedureSetModel.getData().get(i).getKxcode();
                                        if (procedureSetModel.getData().get(i).getDescription() != null) {
                                            edDescription.setText(procedureSetModel.getData().get(i).getDescription());
                                        }
                                        if (procedureSetModel.getData().get(i).getDrugItems() != null && procedureSetModel.getData().get(i).getDrugItems().size() > 0) {
                                            // Filled only when the template has drugs. A
                                            // template with no drugs leaves arrayDrug empty.
                                            arrayDrug = new JSONArray();
                                            // Each template drug becomes a drugName and drugId
                                            // object; the same list then fills the text field
                                            // joined with ", ".
                                            for (int j = 0; j < procedureSetModel.getData().get(i).getDrugItems().size(); j++) {
                                                List<ProcedureSetModel.DrugItems> array = procedureSetModel.getData().get(i).getDrugItems();
                                                JSONObject obj = new JSONObject();
                                                try {
                                                    obj.put("drugName", array.get(j).getDrugName());
                                                    obj.put("drugId", array.get(j).getDrugId());
                                                    arrayDrug.put(obj);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            List<ProcedureSetModel.DrugItems> array = procedureSetModel.getData().get(i).getDrugItems();
                                            setDrugItemData(array);
                                        }
                                        if (procedureSetModel.getData().get(i).getConsumableItems() != null && procedureSetModel.getData().get(i).getConsumableItems().size() > 0) {
                                            // Consumables become itemsName and itemId objects,
                                            // mirroring the drug branch, and are shown joined with
                                            // " ,".
                                            arrayConsumableItems = new JSONArray();
                                            arrayAssignee = new JSONArray();
                                            for (int j = 0; j < procedureSetModel.getData().get(i).getConsumableItems().size(); j++) {
                                                List<ProcedureSetModel.ConsumableItems> array = procedureSetModel.getData().get(i).getConsumableItems();
                                                JSONObject obj = new JSONObject();
                                                try {
                                                    obj.put("itemsName", array.get(j).getItemsName());
                                                    obj.put("itemId", array.get(j).getItemId());
                                                    arrayConsumableItems.put(obj);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            List<ProcedureSetModel.ConsumableItems> array = procedureSetModel.getData().get(i).getConsumableItems();
                                            setConsumableItemData(array);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ProcedureSetModel> call, Throwable t) {
                // On failure the loader is hidden and nothing else changes: the procedure spinner
                // keeps only its placeholder and no nurse request is made.
                rotateloading_main.stop();
                rotateloading_main.setVisibility(View.GONE);
                Log.e("GettingProcedureSet", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Joins names with ", " and no trailing separator, for example X and Y give "X, Y"; an empty
     * list sets an empty string.
     */
    private void setDrugItemData(List<ProcedureSetModel.DrugItems> array) {
        String strDrug = "";
        for (int k = 0; k < array.size(); k++) {
            if (k == array.size() - 1) {
                strDrug = strDrug + array.get(k).getDrugName();
            } else {
                strDrug = strDrug + array.get(k).getDrugName() + ", ";
            }
        }
        edDrugInfo.setText(strDrug);
    }

    /**
     * Same join with " ," as separator. The text is set on every pass, so after the last pass it
     * holds the whole list, and an empty list leaves the field untouched.
     */
    private void setConsumableItemData(List<ProcedureSetModel.ConsumableItems> array) {
        String strConsumable = "";
        for (int k = 0; k < array.size(); k++) {
            if (k == array.size() - 1) {
                strConsumable = strConsumable + array.get(k).getItemsName();
            } else {
                strConsumable = strConsumable + array.get(k).getItemsName() + " ,";
            }
            edConsumableItems.setText(strConsumable);
        }
    }

    /**
     * Fetches the organisation's nurse users and is called only from a successful procedure reply;
     * orgId is parsed as a long for the request.
     */
    private void getNurseNames() {
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<List<NurseNameModel>> call = apiInterface.getDeskBasedOnOrg("nurse", Long.parseLong(orgId), "", "", 0, 20);
        call.enqueue(new Callback<List<NurseNameModel>>() {
            @Override
            public void onResponse(Call<List<NurseNameModel>> call, final Response<List<NurseNameModel>> response) {
                if (response.isSuccessful()) {
                    final List<NurseNameModel> nurseNameModels = response.body();
                    // An empty nurse list leaves the spinner with "Select" only and no listener,
                    // so a Nurse assignment cannot pass the Done check.
                    if (nurseNameModels.size() > 0) {
                        // As with procedures, edit mode puts the stored nurseName first and leaves
                        // out the listed nurse whose name matches it ignoring case.
                        if (isProcedureEditing) {
                            try {
                                nurseNameList.clear();
                                nurseNameList.add(jsonObj.getString("nurseName"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        for (int pos = 0; pos < nurseNameModels.size(); pos++) {

                            if (isProcedureEditing) {
                                try {
                                    if (!jsonObj.getString("nurseName").equalsIgnoreCase(nurseNameModels.get(pos).getName())) {
                                        nurseNameList.add(AppUtils.upperCase(nurseNameModels.get(pos).getName()));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                nurseNameList.add(AppUtils.upperCase(nurseNameModels.get(pos).getName()));
                            }
                        }
                        adapterNurseName.notifyDataSetChanged();
                        spnNurseName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Matches by name ignoring case; when nothing matches, as with the
                                // placeholder or a stored name missing from the list, userId and
                                // nurseName keep their previous values.
                                String selectedNurseName = spnNurseName.getSelectedItem().toString().trim();
                                for (int i = 0; i < nurseNameModels.size(); i++) {
                                    if (selectedNurseName.equalsIgnoreCase(nurseNameModels.get(i).getName())) {
                                        userId = nurseNameModels.get(i).getUserId();
                                        nurseName = selectedNurseName;
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NurseNameModel>> call, Throwable t) {
                // Failure is only logged; the nurse spinner keeps its placeholder and has no
                // selection listener.
                Log.e("gettingNurseNames", "onFailure: " + t.getMessage());
            }
        });
    }
}
