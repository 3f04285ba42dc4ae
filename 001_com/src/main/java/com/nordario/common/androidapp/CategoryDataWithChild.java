/*
 * Seeds selectedIds from the "selectedId" extra, builds a scrolling list with a Save button, and
 * starts CategoryDataAsync under a progress dialog. categoryDetails_1 then rebuilds the list with
 * one check box per parameter, checked when its id is in selectedIds. Each box click adds or
 * removes its id, so selectedIds is the only record of the choice, shared by the list and by save.
 * Save sends the set as a JSON array for patientId and, on success, returns RESULT_OK to the
 * caller.
 */
package com.nordario.common.androidapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.kx.wcms.ws.profile.v6203.patientprofile.PatientprofileService;
import com.nordario.liferay.model.CategoryChild;
import com.nordario.liferay.model.CategoryDataModel;
import com.nordario.liferay.task.CategoryDataAsync;
import com.nordario.liferay.util.SettingsUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists the clinical-profile categories with their parameters (CategoryDataAsync) and lets the
 * doctor choose which ones the patient's clinical profile tracks; Save stores the choice on the
 * portal. Extras: "selectedId", the ids of the parameters chosen so far; "patientId" (Long).
 */
public class CategoryDataWithChild extends Activity {

    /**
     * A set, so an id listed twice in the extra is kept once. It has no order, so the array sent
     * on save has no defined order either.
     */
    private final Set<String> selectedIds = new HashSet<String>();
    private long patientId;
    private LinearLayout list;
    private ProgressDialog progressDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves the set empty, so no box starts checked.
        Collection<String> chosen = (Collection<String>) getIntent().getSerializableExtra("selectedId");
        if (chosen != null) {
            selectedIds.addAll(chosen);
        }
        Long id = (Long) getIntent().getSerializableExtra("patientId");
        // A missing "patientId" becomes 0, and that 0 is what save sends to the portal.
        patientId = id == null ? 0 : id;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // Height 0 with weight 1 lets the scroll area take all the space left over, keeping the
        // Save button visible below the list.
        layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        layout.addView(save);
        setContentView(layout);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // categoryDetails_1 dismisses the dialog only while it is still showing, so a dialog
        // already closed elsewhere is left alone.
        progressDialog.show();
        new CategoryDataAsync(this, progressDialog).execute();
    }

    /** Shows each category with a check box for each of its parameters. */
    public void categoryDetails_1(ArrayList<CategoryDataModel> categories, ArrayList<CategoryChild> lastChildren) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clearing first makes a repeated call replace the list instead of appending duplicate
        // rows.
        list.removeAllViews();
        for (CategoryDataModel category : categories) {
            TextView header = new TextView(this);
            header.setText(category.getCategoryName());
            list.addView(header);
            // A category without parameters is marked "no"; its child list belongs to another one.
            if ("no".equals(category.getActiveParameters()) || category.getChildItem() == null) {
                continue;
            }
            for (final CategoryChild child : category.getChildItem()) {
                CheckBox box = new CheckBox(this);
                box.setText(child.getChildName());
                // The checked state comes from selectedIds, so a rebuild keeps the choices clicked
                // since the screen opened.
                box.setChecked(selectedIds.contains(child.getChildId()));
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A CheckBox has already toggled when its click listener runs, so
                        // isChecked is the new state.
                        if (((CheckBox) v).isChecked()) {
                            selectedIds.add(child.getChildId());
                        } else {
                            selectedIds.remove(child.getChildId());
                        }
                    }
                });
                list.addView(box);
            }
        }
    }

    private void save() {
        // The array is built from the set on the main thread; clicks made while the save is
        // running are not sent.
        final JSONArray ids = new JSONArray(selectedIds);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    new PatientprofileService(SettingsUtil.getSession()).updateUserClinicalProfile(patientId, ids);
                    return true;
                } catch (Exception e) {
                    Log.e("CategoryDataWithChild", e.toString());
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                // After a failure the screen stays open, so the user can press Save again with the
                // same choices.
                if (saved) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(CategoryDataWithChild.this, "Could not save, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
