/*
 * Shows favourite tests in AdviceInvestigationActivity as checkbox rows. Each bean's `chk` flag
 * keeps the checked state across view recycling. Selected tests are mirrored into the JSONArray
 * shared with the activity as objects with a `prescribedTestName` key, and the activity's `count`
 * view shows that array's length. Unchecking also calls prepareUncheckData1. A long press confirms
 * removal through deleteTest.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.nordario.doctorapp.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTestsAdapter extends BaseAdapter {
    List<FavoriteTestBean> adviceTests;
    LayoutInflater layoutInflater;
    AdviceInvestigationActivity context;
    /**
     * Held by reference, so every put and remove here changes the caller's array.
     */
    JSONArray jsonArrInvertigation;
    AlertDialog dialog;

    public MyTestsAdapter(AdviceInvestigationActivity context, List<FavoriteTestBean> adviceTests, JSONArray jsonArrInvertigation) {
        this.context=context;
        this.adviceTests = adviceTests;
        layoutInflater=LayoutInflater.from(context);
        this.jsonArrInvertigation=jsonArrInvertigation;
    }

    @Override
    public int getCount() {
        return adviceTests.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Log.e("pos--", "getView: "+position );
        // Fetched once so the click listener below updates the same bean that drove the rendering.
        final FavoriteTestBean favoriteTestBean= adviceTests.get(position);
        if(view==null){
            view=layoutInflater.inflate(R.layout.advice_test_row,null);
        }

        final CheckBox favTestName=(CheckBox) view.findViewById(R.id.favTestName);

        // The checked state and colours come from the bean, not the recycled CheckBox, which may
        // still show another row's state.
        if (favoriteTestBean.isChk() == false){
            favTestName.setChecked(false);
            favTestName.setTextColor(context.getResources().getColor(R.color.Black));
            favTestName.setBackgroundColor(808080);
        }else {
            favTestName.setTextColor(Color.WHITE);
            favTestName.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            favTestName.setChecked(true);
        }

        favTestName.setText(adviceTests.get(position).getName());
        favTestName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("---", "onClick: "+adviceTests.get(position));
                JSONObject jsonObj1 = new JSONObject();
                // A CheckBox toggles itself before onClick runs, so isChecked already reports the
                // new state.
                if (favTestName.isChecked()){
                    favoriteTestBean.setChk(true);

                    try {

                        favTestName.setTextColor(Color.WHITE);
                        favTestName.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                        // The match is case-sensitive against the trimmed label. If the test is
                        // already in the array, the method returns without adding it and the count
                        // stays unchanged, though the bean and colours were already updated.
                        for (int i=0;i<jsonArrInvertigation.length();i++){
                            if (jsonArrInvertigation.getJSONObject(i).getString("prescribedTestName").equals(favTestName.getText().toString().trim())){
                                return;
                            }
                        }

                        // Example: with two entries in the array, checking "CBC" appends
                        // {"prescribedTestName":"CBC"} and the count shows 3.
                        jsonObj1.put("prescribedTestName", adviceTests.get(position).getName());
                        jsonArrInvertigation.put(jsonObj1);
                        context.count.setText(String.valueOf(jsonArrInvertigation.length()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // The activity is told about the unchecked name, trimmed, before the local
                    // removal runs.
                    context.prepareUncheckData1(favTestName.getText().toString().trim());

                    favoriteTestBean.setChk(false);
                    favTestName.setTextColor(context.getResources().getColor(R.color.Black));
                    favTestName.setBackgroundColor(808080);

                    try {
                        Log.e("pos--", "onClick: "+position );

                        // Removal is case-insensitive and removes every match. `i--` rechecks the
                        // element that shifted into slot i. Example: for [A, a, B] and name "A",
                        // index 0 is removed twice and only B remains, so the count shows 1.
                        for(int i=0; i< jsonArrInvertigation.length(); i++){
                            if (jsonArrInvertigation.getJSONObject(i).getString("prescribedTestName")
                                    .equalsIgnoreCase(adviceTests.get(position).getName())){
                                jsonArrInvertigation.remove(i);
                                i--;
                                context.count.setText(String.valueOf(jsonArrInvertigation.length()));
                            }
                        }

                        Log.e("lenghtBegoreRemove", "onClick: "+ jsonArrInvertigation.length());

                        Log.e("lenghtAfterRemove", "onClick: "+ jsonArrInvertigation.length());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                Log.e("jsonArr", "onClick: "+jsonArrInvertigation.toString());
            }
        });

        favTestName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Remove " + favTestName.getText().toString().trim()+" from My List ?");
                builder.setCancelable(false);
                builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity gets the untrimmed label and the row position.
                        context.deleteTest(favTestName.getText().toString(),position);
                    }

                });

                builder.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                MyTestsAdapter.this.dialog.cancel();
                            }
                        });

                // Stored in the field so that Cancel can close this dialog.
                dialog= builder.create();
                dialog.show();
                // Returning true consumes the long press, so the normal click handling does not
                // run afterwards.
                return true;
            }
        });

        return view;
    }
}
