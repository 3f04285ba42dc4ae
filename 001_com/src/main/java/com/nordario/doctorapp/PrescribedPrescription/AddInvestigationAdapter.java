/*
 * A RecyclerView adapter that lists investigation tests as checkable rows inside
 * AdviceInvestigationActivity. Checking a row, or pressing its Done button, adds
 * {"prescribedTestName": name} to the JSONArray that the activity passed in, unless it is already
 * there, and shows the array length in the activity's count view. Unchecking a row removes every
 * case-insensitive match and calls the activity's prepareUncheckData2. A popup menu adds the test
 * to the activity's favourites when adviceTests has no match. Binding the last row asks the
 * OnLoadMoreListener for more data once, until notifyDataChanged clears isLoading.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nordario.doctorapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddInvestigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AdviceInvestigationActivity context;
    ArrayList<AdviceInvestigationModel> listTests;
    LayoutInflater inflater;
    View view;
    /**
     * isLoading blocks repeat load requests while one is pending; isMoreDataAvailable lets the
     * caller stop paging altogether through setMoreDataAvailable.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    JSONArray jsonArrInvertigation;
    int pos;
    String s;
    List<String> checkVal = new ArrayList<>();

    /**
     * Set to the holder's adapter position on each checkbox click.
     */
    int adapterPosition;

    public final int TYPE_TEST = 0, TYPE_LOAD = 1;
    OnLoadMoreListener loadMoreListener;
    RecyclerView recyclerView;

    public AddInvestigationAdapter(AdviceInvestigationActivity context, ArrayList<AdviceInvestigationModel> listTests, RecyclerView recyclerView, JSONArray jsonArrnvertigation) {
        this.context = context;
        this.listTests = listTests;
        this.recyclerView = recyclerView;
        this.jsonArrInvertigation = jsonArrnvertigation;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types are wrapped in AdviceInvestigationHolder, but only TYPE_TEST rows reach
        // bindData, so the load row's views are never bound.
        inflater = LayoutInflater.from(context);
        if (viewType == TYPE_TEST) {
            return new AdviceInvestigationHolder(inflater.inflate(R.layout.advice_investigation_item, parent, false));
        } else {
            return new AdviceInvestigationHolder(inflater.inflate(R.layout.row_panel_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // This fires on the last position. With 20 items, binding position 19 sets isLoading and
        // calls onLoadMore once; later binds of row 19 skip this until notifyDataChanged resets
        // the flag.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == TYPE_TEST) {
            ((AdviceInvestigationHolder) holder).bindData(listTests.get(position), position);
        }
    }


    @Override
    public int getItemCount() {
        return listTests.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just the positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A type of "movie" marks a test row; any other type value gives the loading row.
        if (listTests.get(position).type.equals("movie")) {
            return TYPE_TEST;
        } else {
            return TYPE_LOAD;
        }
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Cleared after the notify so that the next bind of the last row can request another page.
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Until a listener is set, the load-more check in onBindViewHolder never fires.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** True when jsonArrInvertigation already holds a test of exactly this name. */
    private boolean hasTest(String name) throws JSONException {
        // A linear scan with a case-sensitive comparison. getJSONObject or getString throws
        // JSONException if an entry is not an object or lacks the key, and callers catch that.
        for (int i = 0; i < jsonArrInvertigation.length(); i++) {
            if (jsonArrInvertigation.getJSONObject(i).getString("prescribedTestName").equals(name)) {
                return true;
            }
        }
        return false;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }

    /**
     * Used for both row types; bindData restores each row's state and rewires its three click
     * handlers.
     */
    class AdviceInvestigationHolder extends RecyclerView.ViewHolder {
        CheckBox testName;
        Button btnDone;
        ImageView iv_menu_popup;
        RelativeLayout rlParent;


        public AdviceInvestigationHolder(final View itemView) {
            super(itemView);
            try {
                // Overwrites the adapter-level view field with the most recently created item
                // view.
                view = itemView;
                testName = itemView.findViewById(R.id.testName);
                btnDone = itemView.findViewById(R.id.btnDone);
                iv_menu_popup = itemView.findViewById(R.id.iv_menu_popup);
                rlParent = itemView.findViewById(R.id.rlParent);
            } catch (Exception e) {
                Log.e("CaughtException", " " + e.getMessage());
            }


        }

        /**
         * Rows are recycled, so the check state and colours are reset from the model on every
         * bind; the listeners capture this model and position.
         */
        void bindData(final AdviceInvestigationModel adviceInvestigationModel, final int position) {

            if (!adviceInvestigationModel.isChk()) {
                testName.setChecked(false);
                testName.setTextColor(context.getResources().getColor(R.color.Black));
                rlParent.setBackgroundColor(808080);
            } else {
                testName.setTextColor(Color.WHITE);
                rlParent.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                testName.setChecked(true);
            }

            testName.setText(adviceInvestigationModel.getTestName());
            Log.e("pos--", "bindData: " + String.valueOf(position) + "--" + adviceInvestigationModel.getTestName());
            // CheckBox toggles before calling its click listener, so isChecked here is already the
            // new state.
            testName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("select", "bindData: " + String.valueOf(position));
                    JSONObject jb = new JSONObject();


                    adapterPosition = getAdapterPosition();
                    if (testName.isChecked()) {
                        // The name is appended to checkVal on every check, even if it is already
                        // listed.
                        checkVal.add(testName.getText().toString().trim());

                        adviceInvestigationModel.setChk(true);
                        testName.setTextColor(Color.WHITE);
                        rlParent.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                        try {

                            // The lookup uses the trimmed checkbox text, while the stored value is
                            // the model's name. An early return keeps the row checked and coloured
                            // and skips only the append and the count update.
                            if (hasTest(testName.getText().toString().trim())) {
                                return;
                            }

                            jb.put("prescribedTestName", adviceInvestigationModel.getTestName());
                            jsonArrInvertigation.put(jb);
                            context.count.setText(String.valueOf(jsonArrInvertigation.length()));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        adviceInvestigationModel.setChk(false);
                        // The activity is told about the uncheck before the JSON array is cleaned.
                        context.prepareUncheckData2(testName.getText().toString().trim());
                        testName.setTextColor(context.getResources().getColor(R.color.Black));
                        rlParent.setBackgroundColor(808080);
                        try {
                            // The index steps back after each removal so adjacent duplicates are
                            // all removed in one pass.
                            for (int i = 0; i < jsonArrInvertigation.length(); i++) {
                                if (jsonArrInvertigation.getJSONObject(i).getString("prescribedTestName").equalsIgnoreCase(adviceInvestigationModel.getTestName())) {
                                    jsonArrInvertigation.remove(i);
                                    i--;
                                    // The count is refreshed after each removal, so it ends at the
                                    // final array length.
                                    context.count.setText(String.valueOf(jsonArrInvertigation.length()));

                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }


                    }


                }
            });
            // Stops before adding when a test with the same name is already in the array.
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject jb = new JSONObject();
                    try {

                        if (hasTest(adviceInvestigationModel.getTestName())) {
                            return;
                        }
                        jb.put("prescribedTestName", adviceInvestigationModel.getTestName());
                        // The toast appears only when the test was actually appended.
                        Toast.makeText(context, "Test added successfully", Toast.LENGTH_SHORT).show();
                        jsonArrInvertigation.put(jb);
                        context.count.setText(String.valueOf(jsonArrInvertigation.length()));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
            iv_menu_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is anchored to the row's menu icon.
                    PopupMenu popup = new PopupMenu(context, iv_menu_popup);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.popup_menu_tests, popup.getMenu());
                    popup.show();
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.item_myList) {
                                try {
                                    Log.e("in  loop", "onMenuItemClick: in loop");
                                    // check is reset, then set to true on any case-insensitive
                                    // name match in the activity's adviceTests. The loop does not
                                    // stop early, so each match shows its own toast.
                                    context.check = false;
                                    for (int i = 0; i < context.adviceTests.size(); i++) {
                                        if (context.adviceTests.get(i).getName().equalsIgnoreCase(adviceInvestigationModel.getTestName())) {
                                            context.check = true;
                                            Toast.makeText(context, "Test already present in my list", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    if (!context.check) {
                                        // Called only when no match was found.
                                        context.addFavTests(adviceInvestigationModel.getTestName());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Returning true consumes every menu item click, including ids other
                            // than item_myList.
                            return true;
                        }
                    });
                }
            });
        }

    }
}
