/*
 * An activity that builds a form at runtime from entries delivered by a view model and reads the
 * form back when the button is pressed. dynamicView takes the first entry with no parent and
 * collects its descendants into sampleData. It then turns each group entry into a heading, and
 * each field detail of a field entry into a row with a label and an input, all inside
 * linearLayout. rowEntries links each child of linearLayout back to its sampleData index. Checkbox
 * clicks use that link to show or hide dependent inputs, and getValues uses it to fill
 * keyVAlueHasMap, so both rely on dynamicView having run first.
 */
package com.nordario.dynamicView;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicView extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout relativeLayout;
    RelativeLayout.LayoutParams layoutParams2;
    /**
     * Holds the label of the row being read in getValues; getValueOfView prefixes every stored
     * value with its text, so it must be set before those calls.
     */
    TextView rightText;
    private Toolbar mToolbar;
    LinearLayout linearLayout;
    private DynamicEntViewModel mViewModel;
    LinearLayout rl;
    Button button;
    /**
     * The root entry at index 0, followed by its descendants in depth-first order. It is emptied
     * only in onCreate, so each model delivered later is appended after earlier ones.
     */
    List<DynamicEntModel.EntData> sampleData;
    // sampleData index of each child of linearLayout, in child order.
    List<Integer> rowEntries = new ArrayList<>();
    private List<DynamicEntModel.EntData> customList = new ArrayList<>();
    List<String> list;
    /**
     * Keyed by linearLayout child index; each value is the row label's text, a comma, then the
     * input's value.
     */
    Map<Integer, String> keyVAlueHasMap;
    View view3 = null;
    View view4 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_view);
        keyVAlueHasMap = new HashMap<>();
        keyVAlueHasMap.clear();

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Notifications");

        sampleData = new ArrayList<>();
        sampleData.clear();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The view model is initialised with "Doctor" before the observer is registered. Each
        // emitted model's entries are copied into a fresh list and rendered, so the form appears
        // only once data arrives.
        mViewModel = ViewModelProviders.of(this).get(DynamicEntViewModel.class);
        mViewModel.init("Doctor");

        mViewModel.getUserProfile().observe(this, new Observer<DynamicEntModel>() {
            @Override
            public void onChanged(@Nullable DynamicEntModel dynamicEntModel) {
                List<DynamicEntModel.EntData> entData = new ArrayList<>();
                entData.addAll(dynamicEntModel.getDataEnts());
                dynamicView(entData);
            }
        });


        rl = (LinearLayout) findViewById(R.id.rl);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        // The 17 option strings shared by the adapter of every DropDown spinner.
        list = new ArrayList<String>();
        list.add("6/4");
        list.add("6/5");
        list.add("6/6");
        list.add("6/6p");
        list.add("6/9");
        list.add("6/9p");
        list.add("6/12");
        list.add("6/12p");
        list.add("6/18");
        list.add("6/18p");
        list.add("6/24");
        list.add("6/24p");
        list.add("6/36");
        list.add("6/36p");
        list.add("6/60");
        list.add("6/60 BLURR");
        list.add("FC 3 MT");


        // Sample JSON with five field descriptions in an array under "parentdata0". It is only
        // logged below and is not used to build views. On a JSONException the trace is printed and
        // whatever was built so far is still logged.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray innerArray = new JSONArray();
            /* 1st JSON Object */
            JSONObject objects = new JSONObject();
            objects.put("type1", "TextView");
            objects.put("type2", "CheckBox");
            objects.put("type1Value", "Ramesh");
            objects.put("type2Value", "Suresh");
            objects.put("layout_width", "200dp");
            objects.put("gravity", "center");
            objects.put("text", "view");

            /* 2nd JSON Object */
            JSONObject innerobjects = new JSONObject();
            innerobjects.put("type1", "TextView");
            innerobjects.put("type2", "TextView");
            innerobjects.put("type1Value", "Mahesh");
            innerobjects.put("type2Value", "Ganesh");
            innerobjects.put("layout_width", "200dp");
            innerobjects.put("gravity", "center");
            innerobjects.put("text", "submit");

            /* 3rd JSON Object */
            JSONArray innerinnerarray = new JSONArray();
            JSONObject nestedobjects = new JSONObject();
            nestedobjects.put("type1", "TextView");
            nestedobjects.put("type2", "CheckBox");
            nestedobjects.put("type1Value", "Hari");
            nestedobjects.put("type2Value", "shyam");
            nestedobjects.put("layout_width", "200dp");
            nestedobjects.put("gravity", "center");
            nestedobjects.put("text", "view");

            /* 4th JSON Object */
            JSONObject nestedinnerobjects = new JSONObject();
            nestedinnerobjects.put("type1", "TextView");
            nestedinnerobjects.put("type2", "Edittext");
            nestedinnerobjects.put("type1Value", "Naresh");
            nestedinnerobjects.put("type2Value", "dharam");
            nestedinnerobjects.put("layout_width", "200dp");
            nestedinnerobjects.put("gravity", "center");
            nestedinnerobjects.put("text", "submit");
            
            /* 5th JSON Object */
            JSONObject nestedspinerobjects = new JSONObject();
            nestedspinerobjects.put("type1", "TextView");
            nestedspinerobjects.put("type2", "Spiner");
            nestedspinerobjects.put("type1Value", "Naresh");
            nestedspinerobjects.put("type2Value", "dharam");
            nestedspinerobjects.put("layout_width", "200dp");
            nestedspinerobjects.put("gravity", "center");
            nestedspinerobjects.put("text", "submit");

            innerArray.put(objects);
            innerArray.put(innerobjects);
            innerArray.put(nestedobjects);
            innerArray.put(nestedinnerobjects);
            innerArray.put(nestedspinerobjects);

            jsonObject.put("parentdata0", innerArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.e("jsonObj", "" + jsonObject);
    }

    /**
     * Builds the form in two steps: it gathers the tree into sampleData, then walks it from index
     * 1, adding headings and rows to linearLayout and recording an index in rowEntries for each
     * added child. Finally it attaches linearLayout to rl.
     */
    private void dynamicView(List<DynamicEntModel.EntData> entData) {
        // If no entry has a null parent, position stays 0 and no root is added. The children of
        // entry 0 are then collected from index 0, and the loop below skips the first of them.
        int position = 0;
        for (int i = 0; i < entData.size(); i++) {
            if (entData.get(i).getParent() == null) {
                position = i;
                sampleData.add(entData.get(i));
                break;
            }
        }

        Gettingchild(entData, position);

        View textView = null;
        View leftView = null;
        linearLayout = CreateDynamicViewComman.getInstance(this).getGetLinearLayout(1);
        CreateDynamicViewComman.getInstance(this).getCardView();
        // Starting at 1 skips the root at index 0, so the root itself gets no view.
        for (int i = 1; i < sampleData.size(); i++) {
            Log.e("sampleData", sampleData.get(i).get_id()+i);

            // Group entries become a heading; field entries get one row per field detail; entries
            // of any other type add nothing.
            if (!sampleData.get(i).getType().equalsIgnoreCase("group")) {
                if (sampleData.get(i).getType().equalsIgnoreCase("field")) {

                    for (int j = 0; j < sampleData.get(i).getFieldDetails().size(); j++) {



                        // Each row holds the label at child 0 and the input at child 1; getValues
                        // and setRowInputVisibility depend on that order. Calling rowEntries.add
                        // right after addView keeps rowEntries in the same order as the layout's
                        // children.
                        RelativeLayout relativeLayout = CreateDynamicViewComman.getInstance(this).getRelativeLayout();
                        linearLayout.addView(relativeLayout);
                        rowEntries.add(i);
                        Log.e("innerLoop-->>>",sampleData.get(i).getFieldDetails().get(j).getFieldTypes()+"id"+i);

                        // The label reads "fieldName,_id". The style "test" is not "heading", so
                        // cretateView builds it with getHeadingTextView.
                        textView = cretateView("TextView", sampleData.get(i).getFieldDetails().get(j).getFieldName()+","+sampleData.get(i).getFieldDetails().get(j).get_id(),-1, "test", j, "value", relativeLayout, sampleData.get(i).get_id(), "",textView,leftView);
                        relativeLayout.addView(textView);

                        if (sampleData.get(i).getDep() != null) {
                            Log.e("dep..ifT>...",i+sampleData.get(i).getDep());
                            // The row is tagged with the entry's dep, but only when the entry has
                            // one.
                            relativeLayout.setTag(sampleData.get(i).getDep());
                        }
                        RelativeLayout.LayoutParams layoutParams1 = CreateDynamicViewComman.getInstance(this).getLeftRelaytiveLayoutParams();
                        if (sampleData.get(i).getFieldDetails().get(j).getFieldTypes().equalsIgnoreCase("Textbox")) {

                            // A Textbox becomes an EditText. When the field's view is "hide" it is
                            // set to GONE, yet getValues still reads it.
                            leftView = cretateView(sampleData.get(i).getFieldDetails().get(j).getFieldTypes(), sampleData.get(i).getFieldDetails().get(j).getFieldTypes(), 1, "text", j, sampleData.get(i).getFieldDetails().get(j).getFieldTypes(), relativeLayout, sampleData.get(i).get_id(), "",textView,leftView);
                            relativeLayout.addView(leftView);
                            if (sampleData.get(i).getFieldDetails().get(j).getView() != null) {
                                Log.e("ifT..>",""+sampleData.get(i).getFieldDetails().get(j).getView());
                                if (sampleData.get(i).getFieldDetails().get(j).getView().equalsIgnoreCase("hide")) {
                                    leftView.setVisibility(View.GONE);
                                    Log.e("relativeLayout>...","hide"+i+sampleData.get(i).getId());
                                }
                            }


                            layoutParams2 = CreateDynamicViewComman.getInstance(this).getButtomRelaytiveLayoutParams(leftView);
                        }
                        else if (sampleData.get(i).getFieldDetails().get(j).getFieldTypes().equalsIgnoreCase("Checkbox")) {
                            Log.e("elseIf-->>>",sampleData.get(i).get_id()+"kkk"+i);
                            // The checkbox text is the field's values, and the entry's _id is
                            // passed as the dep argument to getCheckBox. Clicking it toggles the
                            // rows whose dep matches the checkbox tag.
                            leftView = cretateView(sampleData.get(i).getFieldDetails().get(j).getFieldTypes(), sampleData.get(i).getFieldDetails().get(j).getFieldValues(), 1, "text", i, sampleData.get(i).getFieldDetails().get(j).getFieldTypes(), relativeLayout, sampleData.get(i).get_id(), sampleData.get(i).getFieldDetails().get(j).get_id(),view3,view4);
                            relativeLayout.addView(leftView);

                            layoutParams2 = CreateDynamicViewComman.getInstance(this).getRelaytiveLayoutParams(leftView);

                        } else {


                            // Any other type goes through cretateView's type match: DropDown
                            // yields a spinner, and unmatched types return null.
                            leftView = cretateView(sampleData.get(i).getFieldDetails().get(j).getFieldTypes(), sampleData.get(i).getFieldDetails().get(j).getFieldTypes(), 1, "text", j, "", relativeLayout, sampleData.get(i).get_id(), "",textView,leftView);
                            relativeLayout.addView(leftView);


                            layoutParams2 = CreateDynamicViewComman.getInstance(this).getRightRelaytiveLayoutParams();
                        }


                        // The layout params are applied after both views are in the row; the
                        // input's params were chosen by its branch above.
                        textView.setLayoutParams(layoutParams1);
                        leftView.setLayoutParams(layoutParams2);


                    }


                }
            } else {
                // The heading shows the entry's id. It goes straight into linearLayout, not into a
                // row.
                textView = cretateView("TextView", sampleData.get(i).getId(), 1, "heading", i, "", relativeLayout, "", "",textView,leftView);
                linearLayout.addView(textView);
                rowEntries.add(i);
            }


        }

        rl.addView(linearLayout);

        Log.e("EntData", "dynamicView: " + customList);
    }

    /**
     * Appends children in preorder: each match is added, then its own children, before the next
     * sibling. For example, root R with children A and B, where A has child C, gives [R, A, C, B].
     * A null parent never matches, because equalsIgnoreCase(null) returns false.
     */
    private void Gettingchild(List<DynamicEntModel.EntData> entData, int postion) {
        Log.e("parentPostion",""+postion);

        for (int i = 0; i < entData.size(); i++) {
            if (entData.get(postion).getId().equalsIgnoreCase(entData.get(i).getParent())) {
                Log.e("innerIf",""+i);
                sampleData.add(entData.get(i));
                Gettingchild(entData, i);

            }
        }
    }


    /**
     * Returns a view for the four type names, compared case-insensitively. The style "heading"
     * selects getTextView, while any other style selects getHeadingTextView. Unmatched types
     * return null.
     */
    private View cretateView(String type, String text, int views, String fontStyle, int id, String tag, RelativeLayout relativeLayout, String dep, String fieldId,View previousTextView,View previousLeftView) {
        View view=null;
        if (type.equalsIgnoreCase("TextView")) {
            if (fontStyle.equalsIgnoreCase("heading")) {
                view = CreateDynamicViewComman.getInstance(this).getTextView(text, "10", views);

            } else {
                view = CreateDynamicViewComman.getInstance(this).getHeadingTextView(text, "10", views);
            }
        } else if (type.equalsIgnoreCase("Checkbox")) {
                view = CreateDynamicViewComman.getInstance(this).getCheckBox(text, dep);
                // The listener captures this checkbox, so each click reads its current checked
                // state and tag.
                view.setOnClickListener(getOnClickDoSomething((CheckBox)view));
        } else if (type.equalsIgnoreCase("DropDown")) {
            Spinner spiner = CreateDynamicViewComman.getInstance(this).getSpiner();
            ArrayAdapter<String> dataAdapter = null;

            // Each spinner gets its own adapter over the shared option list: spinner_txt_view for
            // the closed item and the platform's simple drop-down layout for the open list.
            dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_txt_view, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spiner.setAdapter(dataAdapter);
            view =  spiner;
        } else if (type.equalsIgnoreCase("Textbox")) {
            EditText editText = CreateDynamicViewComman.getInstance(this).getEditText();
            view =  editText;
        }
        return view;
    }

    /**
     * The listener compares each entry's dep with the checkbox tag. It finds the linearLayout
     * children of sampleData index i through rowEntries, since one entry may add several rows.
     */
    private View.OnClickListener getOnClickDoSomething(final CheckBox checkBox) {
        // Both branches scan every entry and match its dep against the checkbox tag, ignoring
        // case. Checking shows the matched rows' inputs; unchecking hides them and also shows a
        // toast for each matched entry.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show or hide the second child of every row that depends on this checkbox
                if (checkBox.isChecked()){
                    for (int i = 0; i < sampleData.size(); i++) {
                        Log.e("name", sampleData.get(i).getId()+""+i);

                        if (sampleData.get(i).getDep()!=null)
                        {
                            Log.e("dep_position..",i+"DEP"+sampleData.get(i).getDep()+"Chk tag"+checkBox.getTag().toString());
                            if (sampleData.get(i).getDep().equalsIgnoreCase(checkBox.getTag().toString())){
                                Log.e("layout.",""+linearLayout.getChildAt(i-1));
                                setRowInputVisibility(i, View.VISIBLE);
                            }
                        }
                    }

                }else{

                    for (int i = 0; i < sampleData.size(); i++) {
                        Log.e("name", sampleData.get(i).getId()+""+i);

                        if (sampleData.get(i).getDep()!=null)
                        {
                            Log.e("dep_position..",i+"DEP"+sampleData.get(i).getDep()+"Chk tag"+checkBox.getTag().toString());
                            if (sampleData.get(i).getDep().equalsIgnoreCase(checkBox.getTag().toString())){
                                setRowInputVisibility(i, View.GONE);


                                // The toast shows the matched entry's _id followed by "ok".
                                Toast.makeText(DynamicView.this, sampleData.get(i).get_id()+"ok", Toast.LENGTH_LONG).show();


                            }
                        }
                    }

                }

            }
        };
    }

    /**
     * Changes only child 1, the input, of each matching row; the label stays visible. The loop
     * stops at the shorter of rowEntries and the layout's children. The Integer from rowEntries is
     * unboxed, so the match compares values. For example, entry 4 with two field details adds two
     * rows, and both inputs change.
     */
    private void setRowInputVisibility(int entry, int visibility) {
        for (int r = 0; r < rowEntries.size() && r < linearLayout.getChildCount(); r++) {
            if (rowEntries.get(r) == entry && linearLayout.getChildAt(r) instanceof RelativeLayout) {
                ((RelativeLayout) linearLayout.getChildAt(r)).getChildAt(1).setVisibility(visibility);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the form's button is handled: it gathers the values and then logs the map.
        switch (view.getId()) {
            case R.id.button:
                getValues();
                Log.e("HashMap...",""+keyVAlueHasMap);
                break;
        }
    }

    /**
     * Walks the linear layout's children in order and records values by child index c. The entry
     * of child c is looked up in sampleData through rowEntries.
     */
    private void getValues() {
        // Prints the first field name of entry 3, when there is one.
        if (sampleData.size() > 3 && sampleData.get(3).getFieldDetails() != null && !sampleData.get(3).getFieldDetails().isEmpty()) {
            System.out.println(sampleData.get(3).getFieldDetails().get(0).getFieldName());
        }
        JSONArray jsonArray = new JSONArray(Arrays.asList(sampleData));
        for (int c = 0; c < linearLayout.getChildCount(); c++) {
            View leftTextViewTemp;
            // Children with id 1 are treated as heading text views and give no value; every other
            // child is cast to a row.
            if (linearLayout.getChildAt(c).getId() == 1) {
                TextView textView = (TextView) linearLayout.getChildAt(c);
            }
            else{
                RelativeLayout relativeLayout = (RelativeLayout) linearLayout.getChildAt(c);

                    // rowEntries holds one index per child, in child order, so position c finds
                    // the entry that produced this row.
                    DynamicEntModel.EntData rowEntry = sampleData.get(rowEntries.get(c));
                    if (!rowEntry.getFieldDetails().isEmpty()) {
                        Log.e("id.......",c+"index.." + rowEntry.getFieldDetails().get(0).getFieldName() + rowEntry.getFieldDetails().get(0).get_id());
                    }
                    // The label at child 0 is also stored in rightText, which getValueOfView uses
                    // as the key text.
                    leftTextViewTemp = relativeLayout.getChildAt(0);
                    rightText = (TextView) relativeLayout.getChildAt(0);
                    View rightViewTemp = relativeLayout.getChildAt(1);
                    // Both calls use key c, so the second overwrites the first and the map keeps
                    // label plus input. For example, label "Fever,12" with a checked checkbox
                    // stores "Fever,12,true" at c.
                    getValueOfView(leftTextViewTemp, c);
                    getValueOfView(rightViewTemp, c);

                }

         }
    }


    /**
     * Checks CheckBox before TextView because CheckBox is a TextView subclass. An EditText, also a
     * TextView, is read through the TextView branch by getText. A Spinner is read through its
     * selected item.
     */
    private void getValueOfView(View view, int position) {
            if(view instanceof CheckBox)   {
                Log.e("Which View",rightText.getText().toString()+((CheckBox) view).isChecked());
                keyVAlueHasMap.put(position,rightText.getText().toString()+","+((CheckBox) view).isChecked());
            }else if(view instanceof TextView)   {
                Log.e( "lefttext...", rightText.getText().toString()+"Right"+((TextView) view).getText().toString());
                keyVAlueHasMap.put(position,rightText.getText().toString()+","+((TextView) view).getText().toString());
            }else if(view instanceof EditText)   {
                Log.e("EdiText",((EditText) view).getText().toString()+position);
                keyVAlueHasMap.put(position,rightText.getText().toString()+","+((EditText) view).getText().toString());
            }else if(view instanceof Spinner)   {
                // getSelectedItem gives one of the shared option strings, such as "6/6p".
                Log.e( "lefttext...", rightText.getText().toString()+"SpinerRight"+((Spinner) view).getSelectedItem().toString());
                keyVAlueHasMap.put(position,rightText.getText().toString()+","+((Spinner) view).getSelectedItem().toString());
            }
        }
}
