/*
 * Binds a list of PrescribedTest items to RecyclerView rows built from test_row, each row showing
 * the category, name and instruction after a " : " prefix. A single view holder type caches the
 * three text views, so binding only sets text.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.bean.PrescribedTest;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<PrescribedTest> prescribedTests;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView testcategoryValue, testnameValue, testinstructionValue;

        public MyViewHolder(View view) {
            super(view);

            testcategoryValue = (TextView) view.findViewById(R.id.testcategoryValue);
            testnameValue = (TextView) view.findViewById(R.id.testnameValue);
            testinstructionValue = (TextView) view.findViewById(R.id.testinstructionValue);
        }
    }

    public TestAdapter(Context context, List<PrescribedTest> prescribedTests) {
        this.context = context;
        this.prescribedTests = prescribedTests;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attach set to false applies the RecyclerView's layout parameters
        // while leaving attachment to the RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.test_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).testcategoryValue.setText(" : " + prescribedTests.get(position).getPrescribedCategory().trim());
        ((MyViewHolder) holder).testnameValue.setText(" : " + prescribedTests.get(position).getPrescribedTestName().trim());
        // Category, name and instruction must be non-null, since trim and equalsIgnoreCase are
        // called on them. An empty instruction prints " : -"; the check runs before trim, so an
        // instruction of only spaces prints " : ".
        if (prescribedTests.get(position).getPrescribedInstruction().equalsIgnoreCase("")) {
            ((MyViewHolder) holder).testinstructionValue.setText(" : " + "-");
        } else {
            ((MyViewHolder) holder).testinstructionValue.setText(" : " + prescribedTests.get(position).getPrescribedInstruction().trim());
        }
    }

    @Override
    public int getItemCount() {
        return prescribedTests.size();
    }
}
