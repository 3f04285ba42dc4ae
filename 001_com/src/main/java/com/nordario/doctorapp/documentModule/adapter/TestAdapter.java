/*
 * Lists the prescribed tests, each numbered and with its own check box. Checked tests are tracked
 * by name as {"testName": name} objects in jsonArraySelectedTests. The context must be the slide
 * show activity that matches `from` ("doctor" selects the prescriber's one, anything else the
 * patient's one). Its book button is given a listener on every bind, and that listener shows a
 * toast depending on whether any test is selected. Check states are restored from the selection
 * when rows are recycled.
 */
package com.nordario.doctorapp.documentModule.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.bean.PrescribedTest;
import com.nordario.doctorapp.documentModule.ui.PatientPrescriptionSlideShowDialogActivity;
import com.nordario.doctorapp.documentModule.ui.PrescriptonSlideShowDialogActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<PrescribedTest> prescribedTests;
    /**
     * This must be an Activity of the type that `from` implies, because onBindViewHolder casts it
     * to reach btnBookTest.
     */
    Activity context;
    /**
     * Compared with "doctor" on every bind; a null value throws NullPointerException.
     */
    String from;
     /**
      * This array holds the selected tests and changes as the check boxes are toggled.
      */
     JSONArray jsonArraySelectedTests;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView testName;
       public CheckBox checkBoxTest;

        public MyViewHolder(View view) {
            super(view);
            testName = (TextView) view.findViewById(R.id.testName);
            checkBoxTest = (CheckBox) view.findViewById(R.id.checkBoxTest);
        }
    }

    public TestAdapter(Activity context, List<PrescribedTest> prescribedTests, String from) {
        this.context = context;
        this.prescribedTests = prescribedTests;
        this.from = from;
        // The selection starts empty, so the book button reports no selection until a box
        // has been checked.
        jsonArraySelectedTests = new JSONArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.test_row_new, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;

        // Numbering starts at 1: position 0 shows "1. " followed by the test name.
        viewHolder.testName.setText(position + 1 + ". " + prescribedTests.get(position).getPrescribedTestName());

        // Every bind replaces the button's listener, so the last row bound sets it. Each version
        // reads the same shared selection, so they all behave alike.
        if (from.equals("doctor")) {
            ((PrescriptonSlideShowDialogActivity) context).btnBookTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jsonArraySelectedTests.length() > 0) {
                        Toast.makeText(context, "Some Test", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Please Select Tests", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            ((PatientPrescriptionSlideShowDialogActivity) context).btnBookTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jsonArraySelectedTests.length() > 0) {
                        Toast.makeText(context, "Some Test", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Please Select Tests", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // The selection is updated when the box is toggled; binding only shows the current state.
        final String testName = prescribedTests.get(position).getPrescribedTestName();
        // The old listener is detached first, so setChecked does not fire it with the recycled
        // row's former test name and change the selection.
        viewHolder.checkBoxTest.setOnCheckedChangeListener(null);
        viewHolder.checkBoxTest.setChecked(indexOfSelected(testName) >= 0);
        viewHolder.checkBoxTest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The index is looked up again on each toggle, because removals shift the
                // positions of later entries.
                int index = indexOfSelected(testName);
                if (isChecked) {
                    // An existing entry is never added twice, so the array holds at most one
                    // object per test name.
                    if (index < 0) {
                        JSONObject object=new JSONObject();
                        try {
                            object.put("testName",testName);
                            jsonArraySelectedTests.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (index >= 0) {
                    // The array index here is the place of that test in the selection array.
                    jsonArraySelectedTests.remove(index);
                }
            }
        });
    }

    /**
     * This is a linear scan for the first entry whose testName equals the given name. For example,
     * with [{A},{B}], asking for "B" returns 1; it returns -1 when the name is absent or null.
     * Rows with the same name share one entry.
     */
    private int indexOfSelected(String testName) {
        for (int i = 0; i < jsonArraySelectedTests.length(); i++) {
            JSONObject selected = jsonArraySelectedTests.optJSONObject(i);
            if (selected != null && testName != null && testName.equals(selected.optString("testName"))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // One row per prescribed test, with no loading rows, unlike the two prescription adapters.
        return prescribedTests.size();
    }
}
