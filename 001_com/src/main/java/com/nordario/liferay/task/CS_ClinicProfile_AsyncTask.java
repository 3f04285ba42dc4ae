/*
 * Loads an organization's media gallery images in the background for a ClinicProfile screen.
 * doInBackground first resolves company, group, the OrganizationDocuments parent folder and its
 * Gallery child folder, in that order, with each lookup reading the field set by the one before.
 * It then fetches the gallery images by orgId and wraps each JSON object in a
 * ChildDocumentList_Info. Failures go on the UI thread to ExceptionHandlingUtil, which calls back
 * into the AllExceptionHandle methods here. Network, SSL, timeout and server errors are passed on
 * to the screen's updateView.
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
import com.nordario.doctorapp.profileModule.ui.ClinicProfile;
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
public class CS_ClinicProfile_AsyncTask extends
        AsyncTask<Void, Void, ArrayList<ChildDocumentList_Info>> implements ExceptionHandlingUtil.AllExceptionHandle {

    private static String _CLASS_NAME = "com.nordario.liferay.task.CS_ClinicProfile_AsyncTask";
    private Exception _exception;
    public long childFolderId;
    long parentFolderId;

    String check;
    /**
     * Read from SettingsUtil when the task object is created.
     */
    String emailAddress = SettingsUtil.getLogin();
    public long groupid = -1;
    public long userId = -1;
    long companyId = -1;
    ClinicProfile clinicProfile;
    long orgId;
    Activity mainActivity;
    private String exception = "";

    /**
     * The screen doubles as mainActivity for UI-thread work and dialogs, and userId is taken from
     * the caller.
     */
    public CS_ClinicProfile_AsyncTask(ClinicProfile clinicProfile,
                                      long userId, long orgId) {

        super();
        this.clinicProfile = clinicProfile;

        this.userId = userId;

        this.orgId = orgId;
        mainActivity = clinicProfile;

    }

    @Override
    protected ArrayList<ChildDocumentList_Info> doInBackground(Void... params) {
        ArrayList<ChildDocumentList_Info> list = new ArrayList<ChildDocumentList_Info>();
        Session session = SettingsUtil.getSession();
        DocumentService dService = new DocumentService(session);
        try {
            // Order matters: getGroupId reads the companyId field and getChildFolderId reads the
            // parentFolderId field.
            companyId = getCompanyId(session);
            Log.e("CompanyId", Long.toString(companyId));
            Log.e("UserId", Long.toString(userId));
            groupid = getGroupId(session);
            Log.e("groupID", Long.toString(groupid));
            // Throws when no OrganizationDocuments folder exists, so the gallery fetch below is
            // skipped and the empty list is returned.
            parentFolderId = getParentFolderId(session);
            String value = Long.toString(parentFolderId);
            childFolderId = getChildFolderId(session);

            Log.e("ParentFolderId", value
                    + childFolderId);
            Log.e("Data", "hii");
            // The fetch depends only on orgId; the folder ids resolved above are logged and stored
            // but not passed to it.
            JSONArray data = dService.getOrganizationMediaGalleryImages(orgId);
            Log.e("DATA", data.toString());
            for (int i = 0; i < data.length(); i++) {
                JSONObject objArrays = data.getJSONObject(i);

                ChildDocumentList_Info usr = new ChildDocumentList_Info(
                        objArrays);
                list.add(usr);
            }
        } catch (final Exception e) {

            // The handler may show a dialog or update the screen, so it is posted to the UI
            // thread.
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ExceptionHandlingUtil().set_AllExceptionHandle(
                            CS_ClinicProfile_AsyncTask.this, e);
                }
            });

            // The shared preference decides whether the message is kept for onCancelled's toast or
            // only printed as a stack trace.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext())
                    .getException().matches("true")) {
                exception = e.getMessage();
            } else {
                e.printStackTrace();
            }

        }

        // Never null; after a failure it is empty or holds the entries added before the error.
        return list;
    }

    /**
     * Scans the children of parentFolderId for one named exactly Gallery, with the last match
     * winning. Returns -1 when there is no match or the call fails, and a failure is also reported
     * through the handler on the UI thread.
     */
    private long getChildFolderId(Session session) {
        DocumentService dService = new DocumentService(session);
        long folderId = -1;
        try {
            JSONArray folders = dService.getChildFolders(parentFolderId);
            for (int i = 0; i < folders.length(); i++) {
                JSONObject folder = folders.getJSONObject(i);

                if (folder.getString("name").equals("Gallery"))
                    folderId = folder.getLong("folderId");
            }
        } catch (Exception e) {
            e.printStackTrace();

            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ExceptionHandlingUtil().set_AllExceptionHandle(
                            CS_ClinicProfile_AsyncTask.this, e);
                }
            });

        }
        return folderId;
    }

    /**
     * Scans the top-level folders for one named OrganizationDocuments and throws if none is found,
     * which ends doInBackground's work early.
     */
    private long getParentFolderId(Session session) throws Exception {
        DocumentService dService = new DocumentService(session);
        JSONArray folders = dService.getAllParentFolders();
        long folderId = -1;
        for (int i = 0; i < folders.length(); i++) {
            JSONObject folder = folders.getJSONObject(i);

            if (folder.getString("name").equals("OrganizationDocuments"))
                folderId = folder.getLong("folderId");
        }

        if (folderId == -1) {
            throw new Exception("Couldn't find Guest group.");
        }
        return folderId;

    }

    @Override
    public void onCancelled(ArrayList<ChildDocumentList_Info> result) {
        Log.e(_CLASS_NAME, "Couldn't get users", _exception);
        if (exception.length() != 0)
            Toast.makeText(JiyoApplication.getContext(), exception,
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPostExecute(ArrayList<ChildDocumentList_Info> list) {
        // Only logs childFolderId here.
        Log.e("Post****************888", "Post excecute" + childFolderId);

    }

    /**
     * Keeps the companyId of the last site listed for the user. The result is -1 when there are no
     * sites or the service call fails, because the exception is caught and printed.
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

    /**
     * Needs the companyId field set first. The loop rereads the same groupId key, so the result is
     * that value, or -1 if the response is empty or the call fails.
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

    @Override
    public void Security_Exception(String error) {

        // Builds an alert that can't be cancelled; OK opens CommanData, shows a logout toast and
        // finishes the current screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setMessage(error);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(mainActivity, CommanData.class);
                mainActivity.startActivity(intent);
                Toast.makeText(mainActivity, "Logout ", Toast.LENGTH_LONG)
                        .show();
                mainActivity.finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Network, SSL, timeout and server failures are logged, and their message is handed to the
     * screen's updateView.
     */
    @Override
    public void NetworkOff_Exception(String error) {
        Log.e("NetworkIssue", error);
        clinicProfile.updateView(error);
    }

    @Override
    public void SSlHandShake_Exception(String error) {
        Log.e("SSLHandeShake", error);
        clinicProfile.updateView(error);
    }

    @Override
    public void NetworkTimeOut_Exception(String error) {
        Log.e("ConnectionTimeOut", error);
        clinicProfile.updateView(error);
    }

    @Override
    public void Server_Exception(String error) {
        Log.e("ServerRunTimeException", error);
        clinicProfile.updateView(error);
    }

}
