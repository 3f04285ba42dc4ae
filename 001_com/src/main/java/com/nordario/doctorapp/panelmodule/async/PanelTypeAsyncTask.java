/*
 * Loads the categories of the "Community" vocabulary through ClinicService, builds a PanelType
 * from each JSON object, and passes the list to CreatePanel.getPanelType. On any failure
 * doInBackground cancels the task. onCancelled then replaces onPostExecute, stops the loading
 * spinner if one is running, and shows the captured message.
 */
package com.nordario.doctorapp.panelmodule.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.panelmodule.model.PanelType;
import com.nordario.doctorapp.panelmodule.ui.CreatePanel;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.profile.v6203.clinic.ClinicService;
import com.liferay.mobile.android.service.Session;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PanelTypeAsyncTask extends AsyncTask<Void, Void, ArrayList<PanelType>> {

    private CreatePanel createPanel;
    private String exception = "";
    RotateLoading rotateLoading;

    public PanelTypeAsyncTask(CreatePanel createPanel) {
        this.createPanel = createPanel;
    }

    @Override
    protected ArrayList<PanelType> doInBackground(Void... voids) {
        ArrayList<PanelType> list = new ArrayList<>();
        Session session = SettingsUtil.getSession();
        ClinicService clinicService = new ClinicService(session);
        PanelType ownClinic;
        try {
            // "Community" selects the vocabulary whose categories become panel types. Each element
            // is parsed by the PanelType constructor.
            JSONArray jsonArray = clinicService.getVocabularyCategory("Community");
            Log.e("PanelTypeList", jsonArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ownClinic = new PanelType(jsonObject);
                list.add(ownClinic);
            }

        } catch (Exception e) {
            Log.e("Exception", e.toString());
            AppSharedPreference pref = AppSharedPreference.getInstance(JiyoApplication.getContext());
            String exc = pref.getException();
            if (exc.matches("true")) {
                exception = e.getMessage();
            } else {
                e.printStackTrace();
            }
            // Cancelling keeps a partial or empty list from reaching CreatePanel after an error.
            cancel(true);
        }
        return list;
    }

    @Override
    protected void onCancelled(ArrayList<PanelType> panelTypes) {
        super.onCancelled(panelTypes);
        // The spinner is stopped only when one is set and currently running.
        if (rotateLoading != null) {
            if (rotateLoading.isStart()) {
                rotateLoading.stop();
            }
        }
        // Toasts only when the preference flag allowed capturing a message and that message is
        // non-null and non-empty.
        if (exception != null && exception.length() != 0)
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPostExecute(ArrayList<PanelType> panelTypes) {
        // Runs on the UI thread after an uncancelled fetch. An empty list means the vocabulary has
        // no categories.
        createPanel.getPanelType(panelTypes);
    }
}
