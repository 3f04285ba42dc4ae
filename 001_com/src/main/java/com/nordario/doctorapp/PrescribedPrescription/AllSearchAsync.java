/*
 * Runs a diagnostic-test search on a background thread and hands the result to
 * AdviceInvestigationActivity. The constructor captures the activity, search text, offset, page
 * size and organisation id. doInBackground parses the id, calls the diagnostic service with these
 * values and turns each JSON row into an AdviceInvestigationModel. onPostExecute then passes the
 * list, or null after a failure, to getSearchDataSimple together with the load-more flag.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.os.AsyncTask;
import android.util.Log;

import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.search.diagnostic.DiagnosticService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllSearchAsync extends AsyncTask<Void,Void,ArrayList<AdviceInvestigationModel>>{
    AdviceInvestigationActivity activity;
    String searchString,type;
    private int offset;
    private boolean loadMoreOrNot;
    private String orgId;
    Map<String,String> sortData;

    Map<String,List<String>> filterData;
    JSONArray filterJsonArray;
    private int count;

    public static final String testName = "testName";
    ArrayList<AdviceInvestigationModel> filter,data;
    private String exception = "" ;
    /**
     * page becomes the offset and count the page size sent to the server. output is the
     * organisation id as text and must parse as a long, or doInBackground fails and returns null.
     */
    public AllSearchAsync(AdviceInvestigationActivity activity, String string, int page, boolean loadMoreOrNot, String output, int count) {
        this.activity = activity;
        this.searchString = string;
        this.offset = page;
        this.loadMoreOrNot = loadMoreOrNot;
        orgId = output;
        this.count = count;
    }

    @Override
    protected ArrayList<AdviceInvestigationModel> doInBackground(Void... voids) {
        try {

            data = new ArrayList<>();
            filter = new ArrayList<>();


            Session session = SettingsUtil.getSession();

                    Log.e("type ", "  "+type);
                    Log.e("server search string", ""+searchString);


                    DiagnosticService diagnosticService = new DiagnosticService(session);
                    // A non-numeric or null orgId throws here and lands in the catch, so no
                    // request is made.
                    long orgId_long = Long.parseLong(orgId);
                     JSONArray jsonArray = diagnosticService.getAllDiagnosticTestPerOrgForHadmin_1(orgId_long,searchString,offset, count);

                        for (int i = 0; i <jsonArray.length() ; i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            AdviceInvestigationModel mo = new AdviceInvestigationModel();

                            // Rows without a testName key still add a model, named "no" and with
                            // no type set, so the list has one entry per returned row.
                            if (json.has("testName")) {
                                mo.setType("movie");
                                mo.setTestName(json.getString(testName));
                            }else {
                                mo.setTestName("no");
                            }
                            data.add(mo);
                        }


            return data;




        } catch (Exception e) {
            Log.e("AllSearchAsync doinback", e.toString());
            // The message is kept only when the shared preference reads exactly "true"; matches
            // treats its argument as a regex, which for this literal behaves like a plain
            // comparison.
            if (AppSharedPreference.getInstance(activity).getException().matches("true")) {
                exception = e.getMessage() != null ? e.getMessage() : "";
                Log.e("EXCEPTION VALUE",""+exception.length());

            } else {
                e.printStackTrace();
            }

            return null;
        }
    }

    @Override
    protected void onCancelled(ArrayList<AdviceInvestigationModel> result) {
       super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(ArrayList<AdviceInvestigationModel> models) {
        super.onPostExecute(models);
        // Runs on the UI thread and passes loadMoreOrNot through unchanged; models is null
        // whenever doInBackground hit an exception.
        activity.getSearchDataSimple(models,loadMoreOrNot);

    }
}
