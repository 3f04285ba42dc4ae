/*
 * Fetches categories and their active parameters from the patient profile service on a background
 * thread and hands them to the CategoryDataWithChild screen on the UI thread. doInBackground turns
 * each JSON entry into a CategoryDataModel carrying a list of CategoryChild entries, and also
 * fills the childList field. onPostExecute then passes both the model list and that childList to
 * categoryDetails_1. Any missing key is stored as the string "no" instead of failing. On an
 * exception the progress dialog is dismissed and whatever models were parsed so far are still
 * returned.
 */
package com.nordario.liferay.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.androidapp.CategoryDataWithChild;
import com.nordario.liferay.model.CategoryChild;
import com.nordario.liferay.model.CategoryDataModel;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.profile.v6203.patientprofile.PatientprofileService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryDataAsync extends  AsyncTask<Void, Void, ArrayList<CategoryDataModel>> {
    CategoryDataWithChild activity;
    /**
     * The session is taken once, when the task object is built, not when it runs.
     */
    Session session = SettingsUtil.getSession();
    ArrayList<CategoryDataModel> dataModels;
    ProgressDialog progressDialog;
    private String exception = "";
    /**
     * These are the JSON keys for a category; CHILDNAME, CHILDID and PARENTCATEGORY below are the
     * keys for each entry inside its activeParameters.
     */
    public static String CATEGORYID = "categoryId";
    public static String CATEGORYNAME = "categoryName";
    public static String ACTIVEPARAMETERS = "activeParameters";
    public static String CHILDNAME = "_name";
    public static String CHILDID = "_Id";
    public static String PARENTCATEGORY = "_Catagory";
    /**
     * Holds the children of the most recent category that had activeParameters; onPostExecute
     * hands this last list to the screen alongside the models.
     */
    ArrayList<CategoryChild> childList;
    /**
     * Rebuilt for each category and keyed by that category's raw activeParameters text; nothing in
     * this class reads it back.
     */
    HashMap<String, ArrayList<CategoryChild>> childData;

    public CategoryDataAsync(CategoryDataWithChild activity,ProgressDialog progressDialog){
        this.activity = activity;
        this.progressDialog = progressDialog;

    }

    @Override
    protected ArrayList<CategoryDataModel> doInBackground(Void... params) {
        try {
            dataModels = new ArrayList<CategoryDataModel>();
            CategoryDataModel dataModel;
            ArrayList<String> chlids = new ArrayList<String>();
            // Starting with an empty list means a first category with no activeParameters gets an
            // empty child list rather than null.
            childList = new ArrayList<CategoryChild>();
            PatientprofileService service = new PatientprofileService(session);
            JSONArray jsonArray = service.getCatagoriesWithActiveParameters();
            for (int i = 0; i < jsonArray.length(); i++) {
                dataModel = new CategoryDataModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.has(CATEGORYNAME)){
                    dataModel.setCategoryName(jsonObject.getString(CATEGORYNAME));
                }
                else {
                    dataModel.setCategoryName("no");
                }
                if(jsonObject.has(CATEGORYID)){
                    dataModel.setCategoryId(jsonObject.getString(CATEGORYID));
                }
                else {
                    dataModel.setCategoryId("no");
                }
                if(jsonObject.has(ACTIVEPARAMETERS)){
                    // A fresh list for each category that has parameters, so two such categories
                    // never share one child list.
                    childList = new ArrayList<CategoryChild>();
                    childData =new HashMap<String, ArrayList<CategoryChild>>();
                    // The parameters are parsed from the string form of the activeParameters
                    // value.
                    JSONArray parameters = new JSONArray(jsonObject.getString(ACTIVEPARAMETERS));
                    for (int j=0;j<parameters.length();j++){
                        CategoryChild child = new CategoryChild();
                        JSONObject parameter = parameters.getJSONObject(j);
                        if(parameter.has(CHILDID)){
                            child.setChildId(parameter.getString(CHILDID));
                        }
                        else {
                            child.setChildId("no");
                        }
                        if(parameter.has(CHILDNAME)){
                            child.setChildName(parameter.getString(CHILDNAME));
                        }
                        else {
                            child.setChildName("no");
                        }
                        if(parameter.has(PARENTCATEGORY)){
                            child.setParentCategory(parameter.getString(PARENTCATEGORY));
                        }
                        else {
                             child.setParentCategory("no");
                        }

                        childList.add(child);
                        // The same key and the same list are put on every pass, so the map ends
                        // with one entry for the current category.
                        childData.put(jsonObject.getString(ACTIVEPARAMETERS), childList);
                    }
                }
                else {
                    dataModel.setActiveParameters("no");
                }
                // A category without activeParameters keeps the childList left by the previous
                // category. For example, if category A has two parameters and category B has none,
                // B receives A's two children.
                dataModel.setChildItem(childList);
                dataModels.add(dataModel);
            }
        }
        catch (Exception e){
            Log.e("exc",e.toString());
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The stored flag is matched against "true"; only then is the message kept for the
            // Toast in onCancelled, otherwise the stack trace is printed.
            if(AppSharedPreference.getInstance(activity).getException().matches("true")){
                exception = e.getMessage();
            }
            else {
                e.printStackTrace();
            }
        }

        // After an error this is the partial list parsed before the failure, not null.
        return dataModels;
    }

    @Override
    protected void onCancelled(ArrayList<CategoryDataModel> strings) {
        super.onCancelled(strings);
        Log.e("exc",""+ strings.toString());
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // An empty string means no message was kept, so no Toast is shown.
        if (exception.length() != 0) {
            Toast.makeText(activity, exception, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<CategoryDataModel> strings) {
        super.onPostExecute(strings);

        activity.categoryDetails_1(strings,childList);
    }
}
