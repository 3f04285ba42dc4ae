/*
 * Shows a nurse's assessment screen for one appointment: a patient header filled from
 * NurseAssessmentAndVitalsActivity's static fields, a chief-complaint box with suggestions fetched
 * from the server, and an expandable list of the patient's condition categories. Category loading
 * runs in two steps. catagoryList records the header names and starts
 * Catagory_Child_Data_AsyncTask with this fragment and the patient id. catagoryChilddata then
 * groups child rows under those headers, so it depends on the header list the first step built.
 * The loader spins and submit stays hidden until one of these steps ends. Submitting posts the
 * complaint text for the appointment and organisation, and closes the activity when the reply's
 * status is "true".
 */
package com.nordario.ipd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordario.common.androidapp.CategoryDataWithChild;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.profileModule.adapter.ExpandableListAdapter;
import com.nordario.liferay.model.Catagory_Child_Data;
import com.nordario.liferay.model.Catagory_Info;
import com.nordario.liferay.task.Catagory_Child_Data_AsyncTask;
import com.nordario.liferay.task.Catagory_info_AsyncTask;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppUtils;
import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NurseAssessmentFragment extends Fragment {

    ImageView patient_profile_clinical_editicon;
    private ImageView clinical_editicon;
    TextView tvPatientName, tvPatientAgeGender, tvPatientAppId;
    MultiAutoCompleteTextView multiComplaint;
    Button btnSubmit;
    String parentOrgId;
    ImageView img;
    RotateLoading rotateLoading;
    long patientId;
    List<String> symptoms;
    ApiInterface apiInterface;
    JSONArray jsonArray;
    ProgressDialog pd;
    private RecyclerView recyclerview;
    private HashMap<String, List<String>> listDataChild;
    private List<String> listDataHeader;
    /**
     * Names of the headers that have at least one child row. Being a HashSet, it drops duplicates
     * and iterates in hash order, and that order becomes the order of the on-screen list.
     */
    private HashSet<String> listDataHeader1 = null;
    private ArrayList<String> categoryHeaders;
    /**
     * Ids of every child row matched to a known header in the latest catagoryChilddata call. It is
     * cleared at the start of each call, passed to CategoryDataWithChild as selectedId, and saved
     * as JSON under selectedIds.
     */
    private Set<String> fileIdsList = new HashSet<String>();
    List<ExpandableListAdapter.Item> data = new ArrayList<ExpandableListAdapter.Item>();
    /**
     * Length of the text just after the last suggestion pick, lowered when the text is deleted
     * below it. The watcher asks the server for suggestions only when exactly three characters sit
     * beyond this mark.
     */
    int itemLength = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_nurse_assessment_form, container, false);


        tvPatientName = (TextView) view.findViewById(R.id.tvPatientName);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        jsonArray = new JSONArray();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read once here. submitAssessments parses it with Long.parseLong, so a missing or
        // non-numeric value throws there before any request is sent.
        parentOrgId = sharedPref.getString("parentOrgId", "");
        tvPatientAppId = (TextView) view.findViewById(R.id.tvPatientAppId);
        rotateLoading=(RotateLoading)view.findViewById(R.id.rotateloading_main);
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);
        patient_profile_clinical_editicon = (ImageView) view.findViewById(R.id.patient_profile_clinical_editicon);
        tvPatientAgeGender = (TextView) view.findViewById(R.id.tvPatientAgeGender);
        tvPatientName.setText(NurseAssessmentAndVitalsActivity.pName);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        // Stays hidden until catagoryList finds no categories or catagoryChilddata finishes
        // loading, so a complaint can only be submitted after category loading ends.
        btnSubmit.setVisibility(View.GONE);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview_healthCondition);
        recyclerview.setLayoutManager(new LinearLayoutManager(JiyoApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
        multiComplaint = (MultiAutoCompleteTextView) view.findViewById(R.id.multiComplaint);
        tvPatientAppId.setText("Appointment Id : " + NurseAssessmentAndVitalsActivity.appId);
        img = (ImageView) view.findViewById(R.id.img);
        tvPatientAgeGender.setText(AppUtils.upperCase(NurseAssessmentAndVitalsActivity.gender) + "/" + NurseAssessmentAndVitalsActivity.age + "Years");
        Glide.with(getActivity())
                .load(JiyoApplication.checkImageServerName(NurseAssessmentAndVitalsActivity.url))
                .into(img);

        multiComplaint.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.e("CharSequence", "onTextChanged: " + charSequence.length());
                Log.e("itemLength", "itemLength " + itemLength + " charSequence " + charSequence.length());

                // Clamps the mark after deletions. For example, with itemLength 7, deleting down
                // to 5 characters sets it to 5, so three newly typed characters (length 8) trigger
                // a lookup again.
                if (itemLength > charSequence.length()) {
                    itemLength = charSequence.length();
                }
                // Fires only at exactly three characters past the mark. With itemLength 0, typing
                // "fev" gives 3 - 0 = 3 and sends a lookup, while "feve" gives 4 and sends none.
                // After "Fever, " is picked (itemLength 7), typing "cou" reaches 10 and queries
                // "cou".
                if (charSequence.length() - itemLength == 3) {
                    // The query is the last three characters of the whole text, which are the
                    // newly typed ones when typing happens at the end.
                    CharSequence SubSequence = charSequence.subSequence(charSequence.length() - 3, charSequence.length());
                    Log.e("SubSequence", "onTextChanged: " + SubSequence);
                    // A fresh authenticated client is created for every lookup.
                    apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

                    final Call<List<String>> listCall = apiInterface.getComplaints(SubSequence.toString());


                    // Builds a diagnostic string from the request line, its headers and any body,
                    // and only logs it. Errors while doing so are logged and do not stop the
                    // lookup below.
                    okhttp3.Request request = listCall.request();
                    try {
                        final Buffer buffer = new Buffer();
                        String data = request.toString() + "headers: " + request.headers() + "\n";
                        if (request.body() != null) {

                            request.body().writeTo(buffer);
                            data += "Body : " + buffer.readString(Charset.defaultCharset());
                        }
                        Log.e("data--", data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        Log.e("Exception In IO", e.getMessage());
                    }

                    try {
                        listCall.enqueue(new Callback<List<String>>() {
                            @Override
                            public void onResponse(Call<List<String>> call, Response<List<String>> response) {

                                if (response.isSuccessful()) {
                                    // The suggestion list is replaced on each successful reply. On
                                    // an unsuccessful reply the adapter below reuses whatever list
                                    // an earlier reply left; with none yet, no dropdown is shown.
                                    symptoms = new ArrayList<>();
                                    List<String> list = response.body();
                                    for (int i = 0; i < list.size(); i++) {
                                        symptoms.add(list.get(i));
                                    }
                                    Log.e("SymptomsName", "onResponse: " + symptoms);
                                }
                                if (symptoms == null) {
                                    return;
                                }
                                // The adapter, threshold, tokenizer and click listener are
                                // reinstalled on every reply. The comma tokenizer is therefore set
                                // only once the first reply arrives.
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, symptoms);
                                multiComplaint.setAdapter(adapter);
                                multiComplaint.setThreshold(3);
                                multiComplaint.showDropDown();
                                multiComplaint.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                                multiComplaint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                        // In MultiAutoCompleteTextView the pick has already
                                        // replaced the token when this runs. Choosing "Fever" with
                                        // the comma tokenizer leaves "Fever, ", so itemLength
                                        // becomes 7 and the next lookup waits for three more
                                        // characters.
                                        itemLength = multiComplaint.getText().length();
                                        Log.e("CharSequence1", "onResponse: " + adapterView.getItemAtPosition(i) + itemLength + "---" + multiComplaint.getText().toString());

                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<List<String>> call, Throwable t) {
                                Log.e("ComplaintException", "" + t.toString());
                            }
                        });
                    } catch (Exception e) {
                        Log.e("ExceptionInService", e.getMessage());
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the empty check. An empty or whitespace-only
                // complaint closes the activity without sending anything.
                pd = new ProgressDialog(getActivity());
                pd.setMessage("loading");
                pd.setCanceledOnTouchOutside(false);
                pd.show();
                if (multiComplaint.getText().toString().trim().isEmpty()) {
                    getActivity().finish();
                } else {
                    submitAssessments();
                }

            }
        });

        patient_profile_clinical_editicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CategoryDataWithChild.class);
                Bundle bundle = new Bundle();
                // Passes the set itself, which HashSet makes serializable. It holds the ids from
                // the most recent catagoryChilddata call, or nothing if none has completed.
                bundle.putSerializable("selectedId", (Serializable) fileIdsList);
                // NurseAssessmentAndVitalsActivity.pId must be numeric, or Long.parseLong throws
                // inside the click.
                bundle.putSerializable("patientId", Long.parseLong(NurseAssessmentAndVitalsActivity.pId));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        // Starts the category loading chain, handing this fragment to the task.
        new Catagory_info_AsyncTask(NurseAssessmentFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also follows onCreateView when the screen first appears, so the chain starts
        // twice then. It starts again on every later resume, such as returning from
        // CategoryDataWithChild, which reloads the list and the selected ids.
        rotateLoading.setVisibility(View.VISIBLE);
        rotateLoading.start();
        new Catagory_info_AsyncTask(NurseAssessmentFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends the complaint text as one JSON array element, along with the appointment id, the
     * organisation id and the fixed values "Nurse" and "Physical". It reports the result by toast,
     * and closes the activity on success.
     */
    private void submitAssessments() {

        String Complaints = multiComplaint.getText().toString().trim();
        // Strips one trailing comma left by the tokenizer. For example, "Fever, Cough, " trims to
        // "Fever, Cough," and then becomes "Fever, Cough".
        if (Complaints.endsWith(",")) {
            Complaints = Complaints.substring(0, Complaints.length() - 1);
        }
        // jsonArray is rebuilt on each submit, so a second submit from the same view
        // replaces the first entry rather than appending a second one.
        jsonArray = new JSONArray();
        if (!Complaints.equalsIgnoreCase("")) {
            // The whole box goes in as a single string, not one element per complaint. Text that
            // was only "," becomes "" here, and an empty array is sent.
            jsonArray.put(Complaints);
        }


        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        Call<ResponseBody> call = apiInterface.chiefComplaintsSetByNurse(jsonArray, Long.parseLong(NurseAssessmentAndVitalsActivity.appId), Long.parseLong(parentOrgId), "Nurse", "Physical");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Guards against the fragment being detached before the reply arrives, since the
                // toasts and finish() below need the activity.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful() && response != null) {
                    try {
                        // Dismissed first, so the dialog is gone even if reading or parsing the
                        // body throws below.
                        pd.dismiss();
                        String s = response.body().string();
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("status");
                        // JSONObject.getString turns a JSON boolean into text, so either true or
                        // the string "true" in any letter case counts as success.
                        if (status.equalsIgnoreCase("true")) {
                            Toast.makeText(getActivity(), "Successful!",
                                    Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                            getActivity().finish();
                        } else {
                            pd.dismiss();
                            Toast.makeText(getActivity(), "Error!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pd.dismiss();
                    Toast.makeText(getActivity(), "Error!",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("ExcinSetting Complaints", "onFailure: " + t.getMessage());
                if (getActivity() == null) {
                    return;
                }
                // A network failure leaves the screen open so the nurse can submit again.
                pd.dismiss();
                Toast.makeText(getActivity(), "Error!",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Callback for the category task. When at least one category exists it starts the child-data
     * task and records the category names in server order; an empty list stops the loader and
     * offers submit.
     */
    public void catagoryList(ArrayList<Catagory_Info> catagory_infoArrayList) {

        try {
            // Each call replaces listDataHeader with the names in the order given. The child step
            // matches its rows against this list.
            if (catagory_infoArrayList.size() > 0) {
                new Catagory_Child_Data_AsyncTask(NurseAssessmentFragment.this, Long.parseLong(NurseAssessmentAndVitalsActivity.pId)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                listDataHeader = new ArrayList<>();


                for (int i = 0; i < catagory_infoArrayList.size(); i++) {
                    String catagoryinfo = catagory_infoArrayList.get(i).getname();
                    listDataHeader.add(catagoryinfo);

                    Log.e("hiiizhjxhzbsjhxbi", catagoryinfo);
                }
            } else {
                // With no categories there is nothing to expand, so loading ends here and submit
                // becomes available without the child step.
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("excp catagory info", e.toString());
        }
    }

    /**
     * Groups child rows under the headers recorded by catagoryList, rebuilds the expandable list,
     * and collects and stores the ids of the matched rows. It requires listDataHeader to be set
     * already; any exception is only logged, and the UI stays in whatever state it had reached.
     */
    public void catagoryChilddata(ArrayList<Catagory_Child_Data> catagory_child_dataArrayList) {
        try {
            // Cleared before the size check, so an empty result also leaves no stale ids for the
            // edit screen.
            fileIdsList.clear();
            if (catagory_child_dataArrayList.size() > 0) {
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);

                listDataChild = new HashMap<String, List<String>>();
                listDataHeader1 = new HashSet<>();
                data = new ArrayList<ExpandableListAdapter.Item>();


                // First pass: keeps only the headers that have at least one child row. For
                // example, headers [A, B, C] with child categories A, B, A give {A, B}, and C is
                // dropped from the list.
                for (int i = 0; i < listDataHeader.size(); i++) {
                    String temp = listDataHeader.get(i);
                    for (int j = 0; j < catagory_child_dataArrayList.size(); j++) {
                        if (temp.equals(catagory_child_dataArrayList.get(j).getcatagory())) {
                            listDataHeader1.add(catagory_child_dataArrayList.get(j).getcatagory());
                        }
                    }
                }

                // Copies the set into a list, so the headers appear in HashSet iteration order
                // rather than the order catagoryList recorded.
                categoryHeaders = new ArrayList<>(listDataHeader1);


                for (int i = 0; i < categoryHeaders.size(); i++) {
                    String header = categoryHeaders.get(i);
                    Log.e("temp12", header);
                    // Children start in invisibleChildren, so each header starts collapsed.
                    ExpandableListAdapter.Item item = new ExpandableListAdapter.Item(ExpandableListAdapter.HEADER, categoryHeaders.get(i));

                    item.invisibleChildren = new ArrayList<ExpandableListAdapter.Item>();
                    for (int j = 0; j < catagory_child_dataArrayList.size(); j++) {
                        String childCategory = catagory_child_dataArrayList.get(j).getcatagory();
                        Log.e("temp2", childCategory);
                        // A child row whose category matches no recorded header never appears in
                        // the list or in fileIdsList.
                        if (header.equals(childCategory)) {
                            String child = catagory_child_dataArrayList.get(j).getname();
                            Log.e("childdata", child);
                            item.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, child));
                        }
                    }
                    data.add(item);
                }

                // If no child row matched any header, data is empty and the adapter already set
                // from an earlier load stays on screen.
                if (data.size() > 0) {
                    recyclerview.setAdapter(new ExpandableListAdapter(data));
                }


                // Second pass, in listDataHeader order. For rows (A, x, 1), (B, y, 2), (A, z, 3)
                // it gives listDataChild A→[x, z] and B→[y], and fileIdsList {1, 2, 3}.
                for (int i = 0; i < listDataHeader.size(); i++) {
                    String temp = listDataHeader.get(i);
                    List<String> data = new ArrayList<String>();
                    for (int j = 0; j < catagory_child_dataArrayList.size(); j++) {
                        if (temp.equals(catagory_child_dataArrayList.get(j).getcatagory())) {
                            // Re-adding is a no-op, because the first pass already put every
                            // matching category in the set.
                            listDataHeader1.add(catagory_child_dataArrayList.get(j).getcatagory());
                            String childdata = catagory_child_dataArrayList.get(j).getname();
                            String fileId = catagory_child_dataArrayList.get(j).getid();
                            fileIdsList.add(fileId);
                            Log.e("FileIDSSS*********", fileIdsList.toString());

                            data.add(childdata);
                            // The same list object is stored under the header on each match, so
                            // the map ends with all of that header's children.
                            listDataChild.put(listDataHeader.get(i), data);
                        }
                    }
                }

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Saves the ids as a JSON array string. commit() writes synchronously on the
                // calling thread.
                editor.putString("selectedIds", new Gson().toJson(fileIdsList));
                editor.commit();
            } else {
                // With no child rows, the list is replaced by an empty adapter so earlier entries
                // disappear.
                data = new ArrayList<ExpandableListAdapter.Item>();
                recyclerview.setAdapter(new ExpandableListAdapter(data));
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("excp catogry child", e.toString());
        }
    }
}
