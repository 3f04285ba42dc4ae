/*
 * Fetches the doctor's files from the Liferay document service in the background and hands them to
 * a DoctorProfile screen. doInBackground resolves a chain of ids in a fixed order: company, then
 * group, then the DoctorDocument parent folder, then its Case Study child folder. Each id is
 * stored in a field that the next lookup reads, and the last step lists the user's files in that
 * child folder as ChildDocumentList_Info objects. Failures go on the UI thread to
 * ExceptionHandlingUtil, which calls back into one of the AllExceptionHandle methods here. The
 * result list and the resolved childFolderId reach the screen through onPostExecute.
 */
package com.nordario.liferay.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.nordario.Utils.CommanData;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.DoctorProfile;
import com.nordario.liferay.model.ChildDocumentList_Info;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.wcms.ws.document.document.DocumentService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.group.GroupService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class CS_ChildDocumentList_AsyncTask extends
        AsyncTask<Void, Void, ArrayList<ChildDocumentList_Info>> implements ExceptionHandlingUtil.AllExceptionHandle {

    private DoctorProfile _activity;
    /**
     * Id of the Case Study folder, set in doInBackground and read by onPostExecute; it is -1 when
     * no child folder with that name exists or the lookup fails.
     */
    public long childFolderId;
    long parentFolderId;
    /**
     * These start at -1 and keep that value when a lookup finds nothing or fails, so -1 means
     * unresolved throughout.
     */
    public long groupid = -1;
    public long userId = -1;
    long companyId = -1;
    /**
     * Selects the branch taken in onPostExecute and in the error callbacks; the only constructor
     * sets it to DoctorProfile.
     */
    String check;
    Activity mainActivity;
    /**
     * Holds the failure message only when the shared exception preference is "true"; while it
     * stays empty, onCancelled shows no toast.
     */
    private String exception = "";

    public CS_ChildDocumentList_AsyncTask(DoctorProfile a) {
        _activity = a;
        // Copies the static DoctorProfile.userId when the task is built, so a later change to that
        // static does not reach this task.
        userId = DoctorProfile.userId;
        check = "DoctorProfile";

        // The same object as _activity, kept as an Activity for runOnUiThread, dialogs and
        // starting or finishing screens.
        mainActivity = a;
    }

    @Override
    protected ArrayList<ChildDocumentList_Info> doInBackground(Void... params) {
        ArrayList<ChildDocumentList_Info> list = new ArrayList<ChildDocumentList_Info>();
        Session session = SettingsUtil.getSession();
        DocumentService dService = new DocumentService(session);
        try {
            // Order matters: getGroupId reads the companyId field and getChildFolderId reads the
            // parentFolderId field, so each must be set before the next call runs.
            companyId = getCompanyId(session);
            groupid = getGroupId(session);
            // Throws when no DoctorDocument folder exists, which jumps to the catch below and
            // skips the file listing.
            parentFolderId = getParentFolderId(session);
            String value=Long.toString(parentFolderId);
            // Returns -1 instead of throwing when Case Study is absent, so the file listing below
            // still runs, with folder id -1.
            childFolderId = getChildFolderId(session);
            Log.e("ParentFolderId",value+childFolderId);
            Log.e("Data", "hii");
            JSONArray data = dService.getUserSpecificFiles(childFolderId,
                    groupid, userId);
            Log.e("DATA", data.toString());
            // Each JSON object in the response becomes one ChildDocumentList_Info, kept in the
            // order the server sent them.
            for (int i = 0; i < data.length(); i++) {
                JSONObject objArrays = data.getJSONObject(i);
                ChildDocumentList_Info usr = new ChildDocumentList_Info(objArrays);
                list.add(usr);
            }
        } catch (final Exception e) {

            // The handler's callbacks may show a dialog or start an activity, so the handler runs
            // on the UI thread, not on this background thread.
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ExceptionHandlingUtil().set_AllExceptionHandle(
                            CS_ChildDocumentList_AsyncTask.this, e);
                }
            });

            // The shared preference decides whether the message is kept for a toast in onCancelled
            // or only printed as a stack trace.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext())
                    .getException().matches("true")) {
                exception = e.getMessage();
            } else {
                e.printStackTrace();
            }
        }

        // After a failure this list is empty, or holds the entries added before the error; it is
        // never null.
        return list;
    }

    /**
     * Scans the children of parentFolderId for one named exactly Case Study; if several match, the
     * last one's id wins. Returns -1 when none matches or the call fails, and a failure is also
     * reported through the exception handler on the UI thread.
     */
    private long getChildFolderId(Session session) {
        DocumentService dService = new DocumentService(session);
        long folderId = -1;
        try {
            JSONArray folders = dService.getChildFolders(parentFolderId);
            for (int i = 0; i < folders.length(); i++) {
                JSONObject folder = folders.getJSONObject(i);

                if (folder.getString("name").equals("Case Study"))
                    folderId = folder.getLong("folderId");
            }
        } catch (Exception e) {
            e.printStackTrace();

            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ExceptionHandlingUtil().set_AllExceptionHandle(
                            CS_ChildDocumentList_AsyncTask.this, e);
                }
            });

        }
        return folderId;
    }

    /**
     * Scans the top-level folders for one named DoctorDocument, with the last match winning, and
     * throws if none is found.
     */
    private long getParentFolderId(Session session) throws Exception {
        DocumentService dService = new DocumentService(session);
        JSONArray folders = dService.getAllParentFolders();
        long folderId = -1;
        for (int i = 0; i < folders.length(); i++) {
            JSONObject folder = folders.getJSONObject(i);

            if (folder.getString("name").equals("DoctorDocument"))
                folderId = folder.getLong("folderId");
        }

        if (folderId == -1) {
            throw new Exception("Couldn't find Guest group.");
        }
        return folderId;

    }

    /**
     * Asks GroupService for the user's group using the companyId field, which must already be set.
     * The loop reads the same groupId key once per key in the object. The result is that groupId,
     * or -1 if the object is empty or the call fails, and errors are only printed.
     */
    public long getGroupId(Session session) {
        GroupService groupService = new GroupService(session);
        JSONObject userGroup;
        long groupId = -1;
        try {
            userGroup = groupService.getUserGroup(companyId, userId);
            for (int i = 0; i < userGroup.length(); i++) {
                groupId = userGroup.getLong("groupId");
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return groupId;
    }

    /**
     * Takes the companyId of the last site in the list; for example, sites with companyIds 10 and
     * 20 give 20. Returns -1 when there are no sites, and exceptions from the service are caught
     * and printed rather than thrown.
     */
    public long getCompanyId(Session session) throws JSONException {
        GroupService groupService = new GroupService(session);
        JSONArray sites;
        long companyId = -1;
        try {
            sites = groupService.getUserSites();
            for (int i = 0; i < sites.length(); i++) {
                JSONObject site = sites.getJSONObject(i);
                companyId = site.getLong("companyId");
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return companyId;
    }

    @Override
    public void onCancelled(ArrayList<ChildDocumentList_Info> result) {
        Log.e("Exception", "Couldn't get users");
        if (exception.length() != 0)
            Toast.makeText(JiyoApplication.getContext(), exception,
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPostExecute(ArrayList<ChildDocumentList_Info> list) {
        Log.e("Post****************888", "Post excecute" + childFolderId);

        // The screen receives the list, which may be empty, together with childFolderId, which is
        // -1 if no Case Study folder was found.
        if (check.equalsIgnoreCase("DoctorProfile")) {
            _activity.displayChildDocuments(list, childFolderId);

        }
        else if (check.equalsIgnoreCase("doctorCaseStudyDocument")) {
        }
        else if (check.equalsIgnoreCase("MyUploadFragment")) {
        }
    }

    @Override
    public void Security_Exception(String error) {

        // Builds an alert that can't be cancelled; pressing OK opens CommanData, shows a logout
        // toast and finishes the current screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setMessage(error);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(mainActivity, CommanData.class);
                mainActivity.startActivity(intent);
                Toast.makeText(mainActivity, "Logout ", Toast.LENGTH_LONG).show();
                mainActivity.finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * This callback and the three after it only log the error; none of their per-screen branches
     * does anything.
     */
    @Override
    public void NetworkOff_Exception(String error) {
        Log.e("NetworkIssue", error);
        if (check.equalsIgnoreCase("DoctorProfile")) {
        }
        else if (check.equalsIgnoreCase("DoctorProfile_Hospital")) {
        }
        else if (check.equalsIgnoreCase("doctorCaseStudyDocument")) {
        }
        else if (check.equalsIgnoreCase("MyUploadFragment")) {
        }

    }

    @Override
    public void SSlHandShake_Exception(String error) {
        Log.e("SSLHandeShake", error);
        if (check.equalsIgnoreCase("DoctorProfile")) {
        }
        else if (check.equalsIgnoreCase("DoctorProfile_Hospital")) {
        }
        else if (check.equalsIgnoreCase("doctorCaseStudyDocument")) {
        }
        else if (check.equalsIgnoreCase("MyUploadFragment")) {
        }

    }

    @Override
    public void NetworkTimeOut_Exception(String error) {

        Log.e("ConnectionTimeOut", error);
        if (check.equalsIgnoreCase("DoctorProfile")) {
        }
        else if (check.equalsIgnoreCase("DoctorProfile_Hospital")) {
        }
        else if (check.equalsIgnoreCase("doctorCaseStudyDocument")) {
        }
        else if (check.equalsIgnoreCase("MyUploadFragment")) {
        }

    }

    @Override
    public void Server_Exception(String error) {
        Log.e("ServerRunTimeException", error);
        if (check.equalsIgnoreCase("DoctorProfile")) {
        }
        else if (check.equalsIgnoreCase("DoctorProfile_Hospital")) {
        }
        else if (check.equalsIgnoreCase("doctorCaseStudyDocument")) {
        }
        else if (check.equalsIgnoreCase("MyUploadFragment")) {
        }

    }

}
