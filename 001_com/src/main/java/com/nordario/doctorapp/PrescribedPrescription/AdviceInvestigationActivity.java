/*
 * Lets a doctor pick investigations (tests) for a prescription and hands the picks back to the
 * caller as a JSON string under "jsonArrayForTests" with result code 10. The picks live in one
 * JSONArray read from the intent, and the same reference is given to both list adapters, while the
 * count label shows its length. The doctor's saved tests are fetched from the server into a
 * ListView, and paged search results fill a RecyclerView through AllSearchAsync and
 * getSearchDataSimple. A fresh search clears modelArrayList and passes offset 0 with true. A
 * load-more request first appends a "load" placeholder row and passes the current row count with
 * false. Saved tests can be added, deleted or unticked by name through the public methods near the
 * end.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search rows, saved tests and the picked-test array are plain fields shared by the listeners, the
 * network callbacks and the adapters, so they all read the same lists.
 */
public class AdviceInvestigationActivity extends AppCompatActivity {

    InputMethodManager inputMethodManager;

    String doctorId;
    String orgId;
    String speciality;
    /**
     * Page size passed to every AllSearchAsync call below.
     */
    int countPaging = 20;
    String searchString = "";
    /**
     * Picked tests, each an object with "prescribedTestName". It starts from the intent extra and
     * is sent back whole on both exit paths.
     */
    JSONArray jsonArrInvertigation;
    ImageView ivClose, iv_menu_popup, clearSearch;
    LinearLayout llSearch;
    /**
     * Search filter body. The IME search sets "testName" and the clear button replaces it with an
     * empty object. Load-more reuses its string, so later pages keep the filter of the search that
     * started the list.
     */
    JSONObject jsonObjectSearch;
    Button btnNoResult, btnAddTest;
    EditText edtSeach;
    List<FavoriteTestBean> adviceTests;
    public TextView count, noDataText;
    CheckBox noTestFound;
    /**
     * Set true when the typed name already matches a saved test, ignoring case. Only then is
     * addFavTests skipped.
     */
    public boolean check = false;
    RelativeLayout rlNoResult;
    AddInvestigationAdapter addInvestigationAdapter;
    MyTestsAdapter myTestsAdapter;
    ApiInterface apiInterface;
    ListView lvMyTests;
    RecyclerView rvTestList;
    /**
     * Rows behind rvTestList, shared with AddInvestigationAdapter. While a page loads, its last
     * entry is a placeholder whose type is "load".
     */
    ArrayList<AdviceInvestigationModel> modelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_investigation);
        // Missing preference keys give "". Any exception is caught, so a failure leaves these ids
        // null.
        try {
            speciality = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("speciality", "");
            doctorId = PreferenceManager.getDefaultSharedPreferences(AdviceInvestigationActivity.this).getString("userId", "");
            orgId = PreferenceManager.getDefaultSharedPreferences(AdviceInvestigationActivity.this).getString("organizationId", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The picks arrive as a JSON string extra. A parse failure is only logged and leaves
            // the field unset.
            jsonArrInvertigation = new JSONArray(getIntent().getStringExtra("jsonArrInvertigation"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinner runs until the first replace-type result reaches getSearchDataSimple.
        rotateloading = (RotateLoading) findViewById(R.id.rotateloading);
        rotateloading.start();
        adviceTests = new ArrayList<>();
        jsonObjectSearch = new JSONObject();
        count = (TextView) findViewById(R.id.count);
        count.setText(String.valueOf(jsonArrInvertigation.length()));
        try {
            // The request is asynchronous, and Retrofit delivers its callback on the main thread
            // after onCreate returns. By then noDataText and lvMyTests, which are looked up below,
            // are already assigned.
            getFavTests();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        btnAddTest = (Button) findViewById(R.id.btnAddTest);
        noDataText = (TextView) findViewById(R.id.noDataText);
        iv_menu_popup = (ImageView) findViewById(R.id.iv_menu_popup);
        rlNoResult = (RelativeLayout) findViewById(R.id.rlNoResult);
        lvMyTests = (ListView) findViewById(R.id.lvMyTests);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        // The search bar stays hidden until getSearchDataSimple shows it with the first result.
        llSearch.setVisibility(View.GONE);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        noTestFound = (CheckBox) findViewById(R.id.noTestFound);
        edtSeach = (EditText) findViewById(R.id.editTextSearch);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        noTestFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox label mirrors the typed search text, so ticking adds free text as a
                // test. For example, with "Lipid profile" typed and two tests picked, ticking
                // appends {"prescribedTestName":"Lipid profile"} and the count shows 3.
                if (noTestFound.isChecked()) {
                    JSONObject objTest = new JSONObject();
                    try {
                        objTest.put("prescribedTestName", noTestFound.getText().toString());
                        jsonArrInvertigation.put(objTest);
                        count.setText(String.valueOf(jsonArrInvertigation.length()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    noTestFound.setTextColor(Color.WHITE);
                    noTestFound.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                } else {
                    try {
                        // The index steps back after each removal so adjacent matches are all
                        // removed in one pass. Entries lacking "prescribedTestName" throw and end
                        // the loop early through the catch.
                        for (int i = 0; i < jsonArrInvertigation.length(); i++) {
                            if ((jsonArrInvertigation.getJSONObject(i).getString("prescribedTestName")).equalsIgnoreCase(noTestFound.getText().toString())) {
                                jsonArrInvertigation.remove(i);
                                i--;
                                count.setText(String.valueOf(jsonArrInvertigation.length()));
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    noTestFound.setTextColor(getResources().getColor(R.color.Black));
                    noTestFound.setBackgroundColor(808080);
                }
            }
        });

        edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query. Returning false lets the default
                // editor handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Paging is re-enabled and old rows are dropped before the new query, so a
                    // search that earlier ran out of pages can page again and its results don't
                    // mix with the old ones.
                    addInvestigationAdapter.setMoreDataAvailable(true);
                    modelArrayList.clear();
                    addInvestigationAdapter.notifyDataChanged();
                    searchString = edtSeach.getText().toString().trim();
                    try {
                        jsonObjectSearch.put("testName", searchString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rotateloading.start();
                    rotateloading.setVisibility(View.VISIBLE);
                    // Offset 0 with true marks this as a fresh result set, which
                    // getSearchDataSimple adds to the just-cleared list.
                    new AllSearchAsync(AdviceInvestigationActivity.this, jsonObjectSearch.toString(), 0, true, orgId, countPaging).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(edtSeach.getWindowToken(), 0);
                }
                return false;
            }
        });
        rvTestList = (RecyclerView) findViewById(R.id.rvTestList);
        modelArrayList = new ArrayList<AdviceInvestigationModel>();
        clearSearch = (ImageView) findViewById(R.id.clearSearch);
        clearSearch.setVisibility(View.GONE);

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already empty box does nothing. Otherwise the filter is reset to an empty
                // object so later load-more pages are unfiltered too.
                if (!edtSeach.getText().toString().trim().isEmpty()) {
                    edtSeach.getText().clear();
                    searchString = "";
                    jsonObjectSearch = new JSONObject();
                    addInvestigationAdapter.setMoreDataAvailable(true);
                    modelArrayList.clear();
                    try {
                        rotateloading = (RotateLoading) findViewById(R.id.rotateloading);
                        rotateloading.start();
                        rotateloading.setVisibility(View.VISIBLE);
                        rvTestList.setVisibility(View.GONE);
                        new AllSearchAsync(AdviceInvestigationActivity.this, new JSONObject().toString(), 0, true, orgId, countPaging).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });

        edtSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text is copied into the free-text checkbox label. Emptying the box hides the
                // no-result panel and the clear button.
                if (charSequence.length() > 0) {
                    noTestFound.setText(edtSeach.getText().toString().trim());
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    rlNoResult.setVisibility(View.GONE);
                    clearSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Created after modelArrayList, which the adapter receives. The search and clear listeners
        // call this adapter, and they can only fire after onCreate has returned.
        addInvestigationAdapter = new AddInvestigationAdapter(this, modelArrayList, rvTestList, jsonArrInvertigation);
        addInvestigationAdapter.setLoadMoreListener(new AddInvestigationAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting runs the insert and request later on the main thread instead of inside
                // the adapter's call.
                rvTestList.post(new Runnable() {
                    @Override
                    public void run() {
                        //Load More Data
                        int index = modelArrayList.size();
                        Log.e("index", "" + index);
                        // Only fetches when at least ten rows exist. The index is read before the
                        // placeholder is added, so it counts real rows only. For example, a first
                        // page of 20 rows puts the placeholder at position 20 and requests offset
                        // 20.
                        if (index >= 10) {
                            modelArrayList.add(new AdviceInvestigationModel("load"));
                            addInvestigationAdapter.notifyItemInserted(modelArrayList.size() - 1);
                            new AllSearchAsync(AdviceInvestigationActivity.this, jsonObjectSearch.toString(), index, false, orgId, countPaging).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

                        }
                    }
                });
            }
        });

        rvTestList.setHasFixedSize(true);
        rvTestList.addItemDecoration(new DividerItemDecoration(rvTestList.getContext(), DividerItemDecoration.VERTICAL));
        rvTestList.setLayoutManager(new LinearLayoutManager(this));
        rvTestList.setAdapter(addInvestigationAdapter);

        // Same extra key and result code 10 as onBackPressed, so both ways out return the current
        // picks.
        btnAddTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent prescriptionForm = new Intent(AdviceInvestigationActivity.this, PrescriptionFormFragment.class);
                prescriptionForm.putExtra("jsonArrayForTests", jsonArrInvertigation.toString());
                setResult(10, prescriptionForm);
                AdviceInvestigationActivity.this.finish();
            }
        });

        try {
            // Initial load: an empty filter from offset 0, as a fresh result set.
            new AllSearchAsync(AdviceInvestigationActivity.this, new JSONObject().toString(), 0, true, orgId, countPaging).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Assigned in onCreate before the first search starts, and reassigned in the clear listener.
     */
    RotateLoading rotateloading;

    /**
     * Handles one page of search results. With isReplace true it stops the spinner, then either
     * appends the page to the list the caller already cleared or shows the no-result panel. With
     * false it swaps the placeholder for the page. Both paths first make the search bar and list
     * visible.
     */
    public void getSearchDataSimple(ArrayList<AdviceInvestigationModel> searchDataArray, boolean isReplace) {
        try {
            llSearch.setVisibility(View.VISIBLE);
            rvTestList.setVisibility(View.VISIBLE);
            if (isReplace) {
                rotateloading.stop();
                rotateloading.setVisibility(View.GONE);
                if (searchDataArray.size() > 0) {
                    btnAddTest.setVisibility(View.VISIBLE);
                    rlNoResult.setVisibility(View.GONE);
                    // Adds rather than replaces. The fresh-search callers clear modelArrayList
                    // beforehand, and the initial list starts empty.
                    modelArrayList.addAll(searchDataArray);
                    addInvestigationAdapter.notifyDataChanged();
                    Log.e("jsonArr", "onResponse: "+searchDataArray.toString() );
                } else {
                    rlNoResult.setVisibility(View.VISIBLE);
                    noTestFound.setText(edtSeach.getText().toString().trim());
                    // Installed again on each empty result, replacing any earlier listener. It
                    // reads the search text at click time, not at install time.
                    iv_menu_popup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            final PopupMenu popupMenu = new PopupMenu(AdviceInvestigationActivity.this, iv_menu_popup);
                            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_tests, popupMenu.getMenu());
                            popupMenu.show();

                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    switch (menuItem.getItemId()) {
                                        // Only the "my list" item has an action, but every item
                                        // click returns true as handled.
                                        case R.id.item_myList:
                                        try {
                                            check = false;
                                            for (int i = 0; i < adviceTests.size(); i++) {
                                                // Compares the trimmed text ignoring case, so "cbc"
                                                // typed against a saved "CBC" counts as present and
                                                // nothing is posted.
                                                if (adviceTests.get(i).getName().equalsIgnoreCase(edtSeach.getText().toString().trim())) {
                                                    check = true;
                                                    Toast.makeText(AdviceInvestigationActivity.this, "Test already present in my list", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            if (!check) {
                                                addFavTests(edtSeach.getText().toString().trim());
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    return true;
                                }
                            });
                        }
                    });
                }
            } else {
                //Load More Data
                try {
                    // Removes the "load" placeholder added by onLoadMore; a page that arrives
                    // after a new search cleared the list has no placeholder and is dropped.
                    if (modelArrayList.isEmpty() || !"load".equals(modelArrayList.get(modelArrayList.size() - 1).type)) {
                        return;
                    }
                    modelArrayList.remove(modelArrayList.size() - 1);
                    // An empty page turns off further load-more calls from the adapter. Either way
                    // the adapter is refreshed after the placeholder is removed.
                    if (searchDataArray.size() > 0) {
                        modelArrayList.addAll(searchDataArray);
                    } else {
                        addInvestigationAdapter.setMoreDataAvailable(false);
                    }
                    addInvestigationAdapter.notifyDataChanged();
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        // The transition is set before finishing so it applies to this exit.
        overridePendingTransition(R.anim.slide_out_up, R.anim.slide_in_up);
        // The intent only carries the picks to setResult. Both finish and super.onBackPressed then
        // close the screen.
        Intent prescriptionForm = new Intent(this, PrescriptionFormFragment.class);
        prescriptionForm.putExtra("jsonArrayForTests", jsonArrInvertigation.toString());
        setResult(10, prescriptionForm);
        AdviceInvestigationActivity.this.finish();
        AdviceInvestigationActivity.super.onBackPressed();
    }

    /**
     * Posts a new saved test for this doctor, organisation and speciality. On status "200" it
     * appends to adviceTests locally instead of refetching. A visible hint text means no adapter
     * was made, so one is created. Otherwise the existing adapter is notified.
     */
    public void addFavTests(final String testName) throws JSONException {
        check = false;
        final JSONObject obj = new JSONObject();
        obj.put("name", testName);
        obj.put("speciality", speciality);
        obj.put("docId", doctorId);
        obj.put("orgId", orgId);
        obj.put("status", true);

        // A fresh authenticated client and interface are built for each request, here and in the
        // other server methods.
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.addToMyTests(obj.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once. The status is compared as the string
                        // "200", not as a number.
                        String success = response.body().string();
                        JSONObject objSuccess = new JSONObject(success);
                        if (objSuccess.getString("status").equals("200")) {
                            adviceTests.add(new FavoriteTestBean(testName));

                            if (noDataText.getVisibility() == View.VISIBLE) {
                                noDataText.setVisibility(View.GONE);
                                myTestsAdapter = new MyTestsAdapter(AdviceInvestigationActivity.this, adviceTests, jsonArrInvertigation);
                                lvMyTests.setAdapter(myTestsAdapter);
                            } else {
                                myTestsAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("AddingTests", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Loads the doctor's saved tests. Any non-empty "data" replaces adviceTests and gets a new
     * adapter. An empty array keeps the empty list from onCreate and shows the hint text instead.
     */
    public void getFavTests() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("docId", doctorId);
        jsonObject.put("orgId", orgId);
        jsonObject.put("status", true);

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.getMyTests(jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    try {
                        String getResponse = response.body().string();
                        JSONObject object = new JSONObject(getResponse);
                        if (object.getString("status").equals("200")) {

                            JSONArray arrFavs = object.getJSONArray("data");
                            if (arrFavs.length() > 0) {
                                noDataText.setVisibility(View.GONE);
                                // Gson maps each object in "data" to a FavoriteTestBean by field
                                // name.
                                adviceTests = new Gson().fromJson(arrFavs.toString(), new TypeToken<List<FavoriteTestBean>>() {
                                }.getType());
                                Log.e("List--", "onResponse: " + adviceTests.toString());

                                myTestsAdapter = new MyTestsAdapter(AdviceInvestigationActivity.this, adviceTests, jsonArrInvertigation);
                                lvMyTests.setAdapter(myTestsAdapter);
                            } else {
                                noDataText.setVisibility(View.VISIBLE);
                                noDataText.setText("List of Frequently Advised Investigations appears here\n" +
                                        "\n" +
                                        "Start building your list now\n" +
                                        "Click on >>>  3 dots >>> Add to my List");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("GettingFavTests", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Deletes a saved test by name for this doctor. Once the server confirms with "200", it
     * removes the row at pos, the position captured when the call was made, and rebuilds the
     * adapter.
     */
    public void deleteTest(String testName, final int pos) {

        JSONObject object = new JSONObject();
        // A JSON error is only logged, and the request is still sent with whatever fields were
        // set.
        try {
            object.put("name", testName);
            object.put("docId", doctorId);
        } catch (JSONException e) {
            Log.e("json--", "deleteTest: " + e.getMessage());
            e.printStackTrace();
        }

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.deleteTest(object.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject objTest = new JSONObject(res);
                        if (objTest.getString("status").equals("200")) {
                            adviceTests.remove(pos);
                            myTestsAdapter = new MyTestsAdapter(AdviceInvestigationActivity.this, adviceTests, jsonArrInvertigation);
                            lvMyTests.setAdapter(myTestsAdapter);

                            // Removing the last saved test brings back the same hint text that
                            // getFavTests shows for an empty list.
                            if (adviceTests.size() == 0) {
                                noDataText.setVisibility(View.VISIBLE);
                                noDataText.setText("List of Frequently Advised Investigations appears here\n" +
                                        "\n" +
                                        "Start building your list now\n" +
                                        "Click on >>>  3 dots >>> Add to my List");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("deleting test", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Unticks a search row by name, trimmed and ignoring case. Each match is replaced with a new
     * model that keeps the given name, has chk false and type "movie", and only that position is
     * redrawn. For example, "ECG " matches a row "ecg" at index 3, and only item 3 changes.
     */
    public void prepareUncheckData1(String deselectedItem) {
        Log.e("InMethod", "prepareUncheckData: " + deselectedItem.trim());
        for (int i = 0; i < modelArrayList.size(); i++) {
            if (modelArrayList.get(i).getTestName().equalsIgnoreCase(deselectedItem.trim())) {
                Log.e("Postion", i + deselectedItem);
                AdviceInvestigationModel model = new AdviceInvestigationModel();
                model.setChk(false);
                model.setTestName(deselectedItem);
                model.setType("movie");
                modelArrayList.set(i, model);
                addInvestigationAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Same unticking for saved tests. Each match gets a new bean with chk false, and the whole
     * list is redrawn once per match.
     */
    public void prepareUncheckData2(String deselectedItem) {
        Log.e("InMethod", "prepareUncheckData: " + deselectedItem.trim());
        for (int i = 0; i < adviceTests.size(); i++) {
            if (adviceTests.get(i).getName().equalsIgnoreCase(deselectedItem.trim())) {
                Log.e("Postion", i + deselectedItem);
                FavoriteTestBean bean = new FavoriteTestBean();
                bean.setChk(false);
                bean.setName(deselectedItem);
                adviceTests.set(i, bean);
                myTestsAdapter.notifyDataSetChanged();
            }
        }
    }

}
