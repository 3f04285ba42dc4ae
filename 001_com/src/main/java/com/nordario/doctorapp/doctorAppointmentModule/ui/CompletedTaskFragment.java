/*
 * Shows a doctor's completed appointments as a paged list that can be searched by patient name,
 * mobile number or appointment id. Every fetch is an AppointmentCompleted_ListAsyncTask that is
 * given this fragment, the search key and value, and filter values held statically on
 * AppointmentTaskActivity. getCompletedTask merges a returned page into completedData, the one
 * list the adapter also reads. A first-page load clears that list and shows the loading overlay;
 * it runs on every onResume, on the keyboard search action and when the activity calls the
 * registered completed-component callback. Later pages start when the adapter binds its last row:
 * a "load" placeholder row is appended, and getCompletedTask removes it when the page comes back.
 */
package com.nordario.doctorapp.doctorAppointmentModule.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ChatActivityV2;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.appointments.AppointmentTaskActivity;
import com.nordario.doctorapp.doctorAppointmentModule.async.AppointmentCompleted_ListAsyncTask;
import com.nordario.doctorapp.doctorAppointmentModule.model.CompletedList;
import com.nordario.doctorapp.documentModule.ui.PrescriptonSlideShowDialogActivity;
import com.nordario.doctorapp.profileModule.ui.PatientPro;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.CustomOnClick;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompletedTaskFragment extends Fragment {

    /**
     * Stays hidden until a first page with at least one row arrives. An empty first page hides it
     * again.
     */
    RecyclerView recyclerViewCompleted;
    /**
     * The same list object is handed to CompletedAdapter, so every add, remove or clear here
     * changes the rows on screen and must be followed by a notify call.
     */
    List<CompletedList> completedData;
    /**
     * Used to show the keyboard when the view is created and to hide it after a search action.
     */
    InputMethodManager inputMethodManager;

    /**
     * Static so refresh() can reach it without a fragment reference. Each onCreateView replaces
     * it, so it points at the adapter of the most recently created view.
     */
    public static CompletedAdapter adapter;
    /**
     * The "userId" value from default shared preferences, or an empty string when none is stored.
     * It is read again on every resume and passed to each list request.
     */
    String adminuser;
    /**
     * Assigned only after the listeners below are attached. Those listeners only run after
     * onCreateView returns, so they see it set.
     */
    LinearLayout mainLayout;

    /**
     * Chooses which field the search text is matched against. Its position indexes both type and
     * type1.
     */
    Spinner SpinnerType;
    /**
     * Parallel to type1: the label at index i is sent as the key at the same index. For example,
     * position 1 shows "Patient Mobile No" and sends "patientMobileNo". Both arrays must keep the
     * same length and order.
     */
    String[] type = {"Patient Name", "Patient Mobile No", "Appointment Id"};
    String[] type1 = {"patientName", "patientMobileNo", "appointmentId"};
    /**
     * The search key and value sent with every request, first page or later. The value is seeded
     * from AppointmentTaskActivity.searchName and is kept until a search action or a spinner
     * change replaces it.
     */
    String otherFieldKey = "", otherFieldValue = "";
    /**
     * True only until the first onItemSelected call. This lets the initial selection keep the
     * seeded search text instead of clearing it.
     */
    boolean checkSpinnerType = true;
    private EditText editTextSearch;
    private ImageView clearSearch;

    /**
     * Rebinds the current rows and clears the adapter's loading flag. It fetches nothing, so it
     * only redraws data that is already in completedData.
     */
    public static void refresh() {
        if (adapter != null) {
            adapter.notifyDataChanged();

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.completed_task_fragment, container, false);
        // Read here as well as in onResume because the callbacks set up below can send requests.
        adminuser = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("userId", "");

        // Puts the value carried over from the activity back into the field so the text shown
        // matches what is searched.
        otherFieldValue = AppointmentTaskActivity.searchName;
        editTextSearch = (EditText) view.findViewById(R.id.editTextSearch);
        editTextSearch.setText(otherFieldValue);
        clearSearch = (ImageView) view.findViewById(R.id.clearSearch);
        SpinnerType = (Spinner) view.findViewById(R.id.SpinnerType);

        // Shows the display labels only. The matching request keys come from type1 in
        // onItemSelected.
        ArrayAdapter adp = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item1, type);
        adp.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        SpinnerType.setAdapter(adp);
        // Selecting position 0 makes the spinner report an initial selection. That first callback
        // sets otherFieldKey to "patientName" and applies the letter filter.
        SpinnerType.setSelection(0);
        SpinnerType.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position,
                                       long id) {
                // After the first callback, choosing another type clears any typed text and the
                // stored value. This stops a name from being searched as a number, or the reverse.
                if (!checkSpinnerType) {
                    if (!editTextSearch.getText().toString().trim().isEmpty()) {
                        editTextSearch.getText().clear();
                        otherFieldValue = "";
                    }
                } else {
                    checkSpinnerType = false;
                }
                otherFieldKey = type1[position];
                // Mobile numbers and appointment ids get a numeric keyboard. Names get a text
                // keyboard with letterFilter.
                if (type[position].equalsIgnoreCase("Patient Mobile No") || type[position].equalsIgnoreCase("Appointment Id")) {
                    editTextSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // setFilters replaces the whole filter array, so passing an empty array
                    // removes letterFilter left over from an earlier name selection.
                    editTextSearch.setFilters(new InputFilter[]{});
                } else {
                    editTextSearch.setInputType(InputType.TYPE_CLASS_TEXT);
                    editTextSearch.setFilters(
                            new InputFilter[]{letterFilter});

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editTextSearch, InputMethodManager.SHOW_IMPLICIT);
        recyclerViewCompleted = (RecyclerView) view.findViewById(R.id.recyclerViewCompleted);
        // Hidden until getCompletedTask knows whether the first page has any rows.
        recyclerViewCompleted.setVisibility(View.GONE);
        completedData = new ArrayList<CompletedList>();
        // Built over completedData itself, so the fragment and the adapter always see the same
        // rows.
        adapter = new CompletedAdapter(completedData);
        adapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // onLoadMore is called from inside onBindViewHolder. Posting defers the insert
                // until after the current bind, because changing the adapter while RecyclerView is
                // laying out is rejected.
                recyclerViewCompleted.post(new Runnable() {
                    @Override
                    public void run() {
                        // The number of rows already loaded is sent as the position to continue
                        // from. After a first page of 10 rows, index is 10 and the placeholder
                        // becomes row 10.
                        int index = completedData.size();
                        Log.e("index", "" + index);
                        // With fewer than 10 rows no further page is requested. The adapter's
                        // isLoading flag then stays set until the next notifyDataChanged.
                        if (index >= 10) {
                            // A row whose type is "load" is drawn with the loading layout, not an
                            // appointment card.
                            completedData.add(new CompletedList("load"));
                            adapter.notifyItemInserted(completedData.size() - 1);
                            // Same arguments as a first-page load, except that index is passed
                            // where first-page loads pass 0, and false where they pass true.
                            new AppointmentCompleted_ListAsyncTask(CompletedTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                                    0, 0, "Doctor", index, false, "completed", otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        }
                    }
                });

            }
        });

        recyclerViewCompleted.setHasFixedSize(true);
        recyclerViewCompleted.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewCompleted.setAdapter(adapter);
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Other actions fall through to
                // the default handling through the false return.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search may have more pages even if paging was turned off by an earlier
                    // empty page.
                    adapter.setMoreDataAvailable(true);
                    // The value is taken only here, so typed text that has not been submitted is
                    // never sent.
                    otherFieldValue = editTextSearch.getEditableText().toString();
                    Log.e("otherFieldValue", otherFieldValue);
                    Log.e("otherFieldKey", otherFieldKey);
                    // Cleared before the request so the first-page result replaces the old rows
                    // instead of being appended to them.
                    completedData.clear();
                    // The overlay and the hidden main layout stay that way until getCompletedTask
                    // handles the first page.
                    if (AppointmentTaskActivity.rotateLoading != null) {
                        AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                        AppointmentTaskActivity.rotateLoading.start();
                        mainLayout.setVisibility(View.GONE);
                    }
                    new AppointmentCompleted_ListAsyncTask(CompletedTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                            0, 0, "Doctor", 0, true, "completed", otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard once the query has been sent.
                    inputMethodManager.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the text. otherFieldValue keeps the last searched value, so a later
                // resume still filters by it until a new search action.
                if (!editTextSearch.getText().toString().trim().isEmpty()) {
                    editTextSearch.getText().clear();
                }
            }
        });

        mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);

        ((AppointmentTaskActivity) getActivity()).setCompletedComponent(new AppointmentTaskActivity.CompletedFragment() {
            @Override
            public void getNotify() {
                // Called by the activity to force a reload. It resets the rows like a search but
                // keeps the current key and value. It does not set more data available again, so
                // paging stays off if an earlier empty page turned it off.
                completedData.clear();
                if (AppointmentTaskActivity.rotateLoading != null) {
                    AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                    AppointmentTaskActivity.rotateLoading.start();
                    mainLayout.setVisibility(View.GONE);
                }
                new AppointmentCompleted_ListAsyncTask(CompletedTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                        0, 0, "Doctor", 0, true, "completed", otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        });
        return view;

    }

    /**
     * Keeps only letter characters from each inserted range. Digits, spaces and punctuation are
     * dropped, so pasting "Jo n3" inserts "Jon". Input made up only of rejected characters inserts
     * nothing.
     */
    InputFilter letterFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String filteredStr = "";
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                // isLetter already excludes whitespace, so a character is kept exactly when it is
                // a letter.
                if (!Character.isWhitespace(currentChar) && Character.isLetter(currentChar)) {
                    filteredStr = filteredStr + currentChar;
                }
            }
            return filteredStr;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Log.e("resume in myConsult", "resume");
        adminuser = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("userId", "");
        // Cleared before the request so the first-page result is not appended after rows from
        // before the pause.
        completedData.clear();
        if (AppointmentTaskActivity.rotateLoading != null) {
            AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
            AppointmentTaskActivity.rotateLoading.start();
            mainLayout.setVisibility(View.GONE);
        }

        // The search key follows the type currently shown in the spinner on every resume. The
        // search value is kept from the last search.
        otherFieldKey = type1[SpinnerType.getSelectedItemPosition()];
        // Paging is turned back on because a new first page may be followed by more pages.
        adapter.setMoreDataAvailable(true);
        new AppointmentCompleted_ListAsyncTask(CompletedTaskFragment.this, AppointmentTaskActivity.searchPatientId, adminuser, AppointmentTaskActivity.currenTDate, AppointmentTaskActivity.nextTDate,
                0, 0, "Doctor", 0, true, "completed", otherFieldKey, otherFieldValue, AppointmentTaskActivity.sortValue, AppointmentTaskActivity.filterValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * isFirstPage chooses between replacing the view state and appending a later page. count is
     * used only for the tab label, so a count of "7" shows "Completed [7]".
     */
    public void getCompletedTask(List<CompletedList> getList, boolean isFirstPage, String count) {
        if (isFirstPage) {

            // Assumes the tab at index 2 is this list's tab in the activity's tab layout.
            AppointmentTaskActivity.tabLayout.getTabAt(2).setText("Completed" + " [" + count + "]");
            Log.e("FirstTym", "FirstTym");
            if (getList.size() != 0) {
                // Resource 0 removes the empty-state background set by an earlier empty page.
                mainLayout.setBackgroundResource(0);
                recyclerViewCompleted.setVisibility(View.VISIBLE);
                // Relies on the list having been cleared before the request was sent; otherwise
                // the page is appended to older rows.
                completedData.addAll(getList);
                adapter.notifyDataChanged();
            } else {
                mainLayout.setBackgroundResource(R.drawable.nodata);
                recyclerViewCompleted.setVisibility(View.GONE);
            }

            // The main layout is shown in both cases, either with the list or with the empty-state
            // background.
            mainLayout.setVisibility(View.VISIBLE);
            if (AppointmentTaskActivity.rotateLoading != null) {
                AppointmentTaskActivity.rotateLoading.stop(AppointmentTaskActivity.rotateLoading);
            }
        } else {
            // For a later page, the last element is the placeholder added in onLoadMore, so it is
            // dropped before the new rows are appended. If the list was reset since that request,
            // the placeholder is gone and the page is ignored.
            if (completedData.isEmpty() || !"load".equals(completedData.get(completedData.size() - 1).type)) {
                return;
            }
            // Removes the placeholder before appending, so the loading row never stays between
            // pages.
            completedData.remove(completedData.size() - 1);
            if (getList.size() > 0) {
                completedData.addAll(getList);
            } else {
                // An empty later page ends paging. Only a search action or a resume turns it back
                // on.
                adapter.setMoreDataAvailable(false);
            }
            // Also clears isLoading, so binding the new last row can request the next page.
            adapter.notifyDataChanged();

        }
    }

    //Recycler View
    public class CompletedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * A row counts as an appointment only when its type is exactly "movie". Every other type,
         * including "load", gets the loading layout.
         */
        public final int TYPE_MOVIE = 0;
        public final int TYPE_LOAD = 1;
        OnLoadMoreListener loadMoreListener;
        /**
         * isLoading is set when binding the last row starts a load and is cleared only by
         * notifyDataChanged. isMoreDataAvailable is turned off by an empty later page.
         */
        boolean isLoading = false, isMoreDataAvailable = true;
        /**
         * Not copied: this is the fragment's completedData.
         */
        List<CompletedList> data;

        public CompletedAdapter(List<CompletedList> data) {
            this.data = data;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // The view type comes from getItemViewType. Any value other than TYPE_MOVIE inflates
            // the loading row.
            if (viewType == TYPE_MOVIE)
                return new MovieHolder(inflater.inflate(R.layout.completed_item, parent, false));
            else
                return new LoadHolder(inflater.inflate(R.layout.row_panel_load, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Fires when the last row is bound. With 10 rows that is position 9, since
            // getItemCount() - 1 is 9. Both flags must allow it, so one load runs at a time.
            if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }

            // Loading rows have nothing to bind.
            if (getItemViewType(position) == TYPE_MOVIE) {
                ((MovieHolder) holder).bindData(data.get(position));
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Compared with equals, so case matters: "Movie" would be drawn as a loading row.
            return data.get(position).type.equals("movie") ? TYPE_MOVIE : TYPE_LOAD;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        /**
         * Use this instead of notifyDataSetChanged directly so the loading flag is cleared along
         * with the rebind.
         */
        public void notifyDataChanged() {

            notifyDataSetChanged();
            isLoading = false;
        }

        public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        //ViewHolder for loading
        class LoadHolder extends RecyclerView.ViewHolder {
            public LoadHolder(View itemView) {
                super(itemView);
            }
        }

        //view holder for movie item
        class MovieHolder extends RecyclerView.ViewHolder {

            TextView tvName;

            TextView tvPurchaseId;

            TextView tvBillNo;

            TextView tvSlotTime;

            TextView tvFinish;

            TextView tvConsultStage1;

            TextView tvConsultStage2;

            TextView tvConsultStage3;

            TextView tvConsultStage4;

            TextView tvMode;

            ImageView ivImage;

            TextView tvClinic;

            TextView appointment_type;

            TextView uhid;

            ImageView iv_menu_popup;

            /**
             * Extra details that the popup menu shows or hides. The row's checkView value records
             * which way the user last set it.
             */
            LinearLayout fullLayout;

            /**
             * bindData only ever sets this GONE, and only for "text" packs.
             */
            LinearLayout ll_paymentMode;

            LinearLayout ll_card_normal;

            LinearLayout llUhid;

            LinearLayout ll_card_walkin;

            ImageView ivImage_walkin;

            TextView doctor_name_walkin;

            TextView slot_time_walkin;

            TextView appointment_type_walkin;

            TextView clinic_name_walkin;


            /**
             * Looks up every view once per holder, so bindData only sets values and listeners.
             */
            public MovieHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.doctor_name);
                tvPurchaseId = (TextView) itemView.findViewById(R.id.purchase_id);
                tvBillNo = (TextView) itemView.findViewById(R.id.billNo);
                tvSlotTime = (TextView) itemView.findViewById(R.id.slot_time);
                tvFinish = (TextView) itemView.findViewById(R.id.appoinmentfinish);
                tvConsultStage1 = (TextView) itemView.findViewById(R.id.tv_consultstage1);
                tvConsultStage2 = (TextView) itemView.findViewById(R.id.tv_consultstage2);
                tvConsultStage3 = (TextView) itemView.findViewById(R.id.tv_consultstage3);
                tvConsultStage4 = (TextView) itemView.findViewById(R.id.tv_consultstage4);
                tvMode = (TextView) itemView.findViewById(R.id.paymentMode);
                ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
                tvClinic = (TextView) itemView.findViewById(R.id.clinic_name);
                appointment_type = (TextView) itemView.findViewById(R.id.appointment_type);
                uhid = (TextView) itemView.findViewById(R.id.uhid);
                iv_menu_popup = (ImageView) itemView.findViewById(R.id.iv_menu_popup);
                fullLayout = (LinearLayout) itemView.findViewById(R.id.fullLayout);
                ll_paymentMode = (LinearLayout) itemView.findViewById(R.id.ll_paymentMode);
                ll_card_normal = (LinearLayout) itemView.findViewById(R.id.ll_card_normal);
                llUhid = (LinearLayout) itemView.findViewById(R.id.llUhid);
                ll_card_walkin = (LinearLayout) itemView.findViewById(R.id.ll_card_walkin);
                ivImage_walkin = (ImageView) itemView.findViewById(R.id.ivImage_walkin);
                doctor_name_walkin = (TextView) itemView.findViewById(R.id.doctor_name_walkin);
                slot_time_walkin = (TextView) itemView.findViewById(R.id.slot_time_walkin);
                appointment_type_walkin = (TextView) itemView.findViewById(R.id.appointment_type_walkin);
                clinic_name_walkin = (TextView) itemView.findViewById(R.id.clinic_name_walkin);

            }

            void bindData(final CompletedList it) {

                // Any failure while binding a row is logged and the rest of that row is skipped.
                // That includes a null field, an unparsable time or an empty pack type. The times,
                // type and name click are then cleared; the rest keeps what a recycled holder showed.
                try {


                    // The pack type is matched ignoring case and decides which card is shown.
                    if (it.get_packType().equalsIgnoreCase("walkin")) {

                        ll_card_walkin.setVisibility(View.VISIBLE);
                        ll_card_normal.setVisibility(View.GONE);

                        String text = it.get_patientName();
                        SpannableString content1 = new SpannableString(AppUtils.upperCase(text));
                        // The underline covers as many characters as the raw name has. This holds
                        // only while AppUtils.upperCase returns text of the same length.
                        content1.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                        doctor_name_walkin.setText(content1);

                        // The slot time is a decimal string of epoch milliseconds. Non-numeric
                        // text throws here and is handled by the catch below.
                        Date conStart3ist = new Date(Long.parseLong(it.get_slotTime()));
                        // SimpleDateFormat uses the device's default locale and time zone, with a
                        // 12-hour clock and an AM/PM marker.
                        DateFormat formatterWithTimeIST = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                        String textwithTimeStartIST = formatterWithTimeIST.format(conStart3ist);
                        slot_time_walkin.setText(textwithTimeStartIST);

                        appointment_type_walkin.setText("OPD-WalkIn");

                        clinic_name_walkin.setText(AppUtils.upperCase(it.get_clinicName()));
                        // The signature is the number of whole hours since the epoch, current
                        // millis divided by 3,600,000. A cached image is reused within the same
                        // hour and fetched again once the hour count goes up.
                        Glide.with(getActivity()).load(JiyoApplication.checkImageServerName(it.get_imageUrl())).asBitmap().
                                signature(new StringSignature(String.valueOf((System.currentTimeMillis() / (1000 * 60 * 60))))).
                                        into(new BitmapImageViewTarget(ivImage_walkin));


                        // Opens the patient profile with the patient id and first name as extras.
                        // The listener is set on every bind, so it always points at the current
                        // row's item.
                        doctor_name_walkin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                CustomOnClick.postDelay(doctor_name_walkin);

                                Log.e("patient id", it.get_patientId());
                                String userName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("full_user_name", "");

                                Intent chatLeadintent = new Intent(getActivity(), PatientPro.class);
                                chatLeadintent.putExtra("patientId", it.get_patientId());
                                chatLeadintent.putExtra("firstName", it.get_patientFirstName());
                                chatLeadintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(chatLeadintent);

                            }
                        });


                    } else {

                        // Both cards are set on every bind, so a holder reused from a walk-in row
                        // shows the normal card again.
                        ll_card_walkin.setVisibility(View.GONE);
                        ll_card_normal.setVisibility(View.VISIBLE);

                        if (it.get_packType().equalsIgnoreCase("text")) {
                            ll_paymentMode.setVisibility(View.GONE);
                        }

                        // Every bind starts with the details collapsed, whatever checkView holds.
                        // Opening the popup then applies the stored state.
                        fullLayout.setVisibility(View.GONE);
                        tvClinic.setText(AppUtils.upperCase(it.get_clinicName()));
                        Glide.with(getActivity()).load(JiyoApplication.checkImageServerName(it.get_imageUrl())).asBitmap().
                                signature(new StringSignature(String.valueOf((System.currentTimeMillis() / (1000 * 60 * 60))))).
                                        into(new BitmapImageViewTarget(ivImage));
                        String text = it.get_patientName();
                        SpannableString content = new SpannableString(AppUtils.upperCase(text));
                        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                        tvName.setText(content);
                        tvMode.setText(it.get_paymentMode());
                        tvPurchaseId.setText(it.get_appointmentId());
                        tvBillNo.setText(it.get_masterOrderId());

                        // The UHID row is shown only when the value is neither empty nor "no" (any
                        // case).
                        if (!it.get_uhid().equalsIgnoreCase("") && !it.get_uhid().equalsIgnoreCase("no")) {
                            llUhid.setVisibility(View.VISIBLE);
                            uhid.setText(it.get_uhid());
                        } else {
                            llUhid.setVisibility(View.GONE);

                        }

                        String s = it.get_packType();
                        // Capitalizes the first character, so "physical" becomes "Physical". An
                        // empty pack type has no index 0 and throws, which ends the bind in the
                        // catch.
                        char[] a = s.toCharArray();
                        a[0] = Character.toUpperCase(a[0]);
                        String stringProductType = new String(a);


                        Date conStart3ist = new Date(Long.parseLong(it.get_slotTime()));
                        DateFormat formatterWithTimeIST = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                        String textwithTimeStartIST = formatterWithTimeIST.format(conStart3ist);
                        tvSlotTime.setText(textwithTimeStartIST);

                        // Physical is shown as "OPD" and online as "Video". Any other pack type is
                        // shown capitalized, for example "text" as "Text".
                        if (stringProductType.equalsIgnoreCase("Physical")) {
                            appointment_type.setText("OPD");
                        } else if (stringProductType.equalsIgnoreCase("Online")) {
                            appointment_type.setText("Video");
                        } else {
                            appointment_type.setText(stringProductType);

                        }

                        // Miscellaneous packs skip the payment and prescription steps. Other packs
                        // show them again, since the holder may have hidden them for an earlier
                        // row.
                        if (stringProductType.equalsIgnoreCase("miscellaneous")) {
                            tvConsultStage1.setVisibility(View.GONE);
                            tvConsultStage3.setVisibility(View.GONE);
                        } else {
                            tvConsultStage1.setVisibility(View.VISIBLE);
                            tvConsultStage3.setVisibility(View.VISIBLE);
                        }


                        tvName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                CustomOnClick.postDelay(tvName);

                                Log.e("doctor id", it.get_patientId());
                                Log.e("patient id", it.get_patientId());
                                String userName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("full_user_name", "");

                                Intent chatLeadintent = new Intent(getActivity(), PatientPro.class);
                                chatLeadintent.putExtra("patientId", it.get_patientId());
                                chatLeadintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(chatLeadintent);

                            }
                        });

                        // Step 2 reads "Checked In" for in-person kinds and "Session Active" for
                        // the rest. A later stage branch can overwrite this label.
                        if (stringProductType.equalsIgnoreCase("physical") || stringProductType.equalsIgnoreCase("miscellaneous")) {
                            tvConsultStage2.setText("Checked In");

                        } else {

                            tvConsultStage2.setText("Session Active");
                        }

                        // Each stage marks all steps up to itself with the flowstart icon.
                        // "Connected" is drawn like "Payment Successful". "Reschedule Requested"
                        // ends step 2 with flowfinish, and "completed" marks all four steps with
                        // ic_completed on the last. A stage that matches none changes no icon or
                        // label here.
                        if (it.get_stage().equalsIgnoreCase("Payment Successful")) {

                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");

                        } else if (it.get_stage().equalsIgnoreCase("Connected")) {
                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");
                        } else if (it.get_stage().equalsIgnoreCase("Session Active now")) {
                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");
                            tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);

                        } else if (it.get_stage().equalsIgnoreCase("Prescription Sent")) {
                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");
                            tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage3.setText("Prescription Sent");
                        } else if (it.get_stage().equalsIgnoreCase("Reschedule Requested")) {
                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");
                            tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowfinish, 0, 0);
                            tvConsultStage2.setText("Reschedule Requested");
                        } else if (it.get_stage().equalsIgnoreCase("completed")) {
                            tvConsultStage1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage1.setText("Payment Successful");
                            tvConsultStage2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flowstart, 0, 0);
                            tvConsultStage3.setText("Prescription Sent");
                            tvConsultStage4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_completed, 0, 0);
                            tvConsultStage4.setText("Completed");
                        }
                        // The end time is parsed like the slot time and reuses that formatter, so
                        // it has the same pattern and time zone.
                        Date conEnd3ist = new Date(Long.parseLong(it.get_endTime()));
                        String textTimewithStartIST = formatterWithTimeIST.format(conEnd3ist);

                        tvFinish.setText(textTimewithStartIST);
                        iv_menu_popup.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {


                                // A new menu is built on every tap, so the visible items and
                                // titles always follow the row's current data.
                                PopupMenu popup = new PopupMenu(getActivity(), iv_menu_popup);
                                MenuInflater inflaterM = popup.getMenuInflater();
                                inflaterM.inflate(R.menu.popup_menu_completed, popup.getMenu());
                                SpannableString s = new SpannableString(popup.getMenu().findItem(R.id.item_chatHistory).getTitle());
                                // Colors both titles green. The span covers the whole title, from
                                // 0 to its length.
                                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, s.length(), 0);
                                popup.getMenu().findItem(R.id.item_chatHistory).setTitle(s);
                                SpannableString s1 = new SpannableString(popup.getMenu().findItem(R.id.item_viewPrisc).getTitle());
                                s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green_forKey)), 0, s1.length(), 0);
                                popup.getMenu().findItem(R.id.item_viewPrisc).setTitle(s1);

                                // Chat history is hidden for physical packs. The miscellaneous
                                // check below runs after this, so it can hide it as well.
                                if (it.get_packType().equalsIgnoreCase("physical")) {
                                    popup.getMenu().findItem(R.id.item_chatHistory).setVisible(false);
                                } else {
                                    popup.getMenu().findItem(R.id.item_chatHistory).setVisible(true);
                                }

                                // Opening the menu applies the stored state. true collapses the
                                // details and offers "Full View"; false expands them and offers
                                // "Hide View".
                                if (it.is_checkView()) {

                                    popup.getMenu().findItem(R.id.item_fullView).setTitle("Full View");
                                    fullLayout.setVisibility(View.GONE);
                                } else if (!it.is_checkView()) {
                                    popup.getMenu().findItem(R.id.item_fullView).setTitle("Hide View");
                                    fullLayout.setVisibility(View.VISIBLE);

                                }

                                if (it.get_packType().equalsIgnoreCase("miscellaneous")) {
                                    popup.getMenu().findItem(R.id.item_chatHistory).setVisible(false);
                                    popup.getMenu().findItem(R.id.item_viewPrisc).setVisible(false);

                                }
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {

                                            case R.id.item_chatHistory:

                                                // The chat screen is opened with the appointment id
                                                // as its consult id.
                                                String consultId = it.get_appointmentId();
                                                Intent openChatScreen = new Intent(getActivity(), ChatActivityV2.class);
                                                openChatScreen.putExtra("consultId", consultId);
                                                getActivity().startActivity(openChatScreen);
                                                return true;
                                            case R.id.item_viewPrisc:

                                                // The snackbar is shown only for a completed stage
                                                // whose prescription status is "prescription not
                                                // uploaded". Every other case opens the slideshow
                                                // for this appointment.
                                                if (it.get_stage().equalsIgnoreCase("completed") && (it.get_prescriptionStatus().equalsIgnoreCase("prescription not uploaded"))) {

                                                    Snackbar.make(v, "No Prescription Prescribed",
                                                            Snackbar.LENGTH_LONG)
                                                            .show();


                                                } else {
                                                    Intent ad = new Intent(getActivity(), PrescriptonSlideShowDialogActivity.class);
                                                    ad.putExtra("appId", it.get_appointmentId());
                                                    ad.putExtra("from", "OnePrescription");
                                                    startActivity(ad);

                                                }

                                                return true;
                                            case R.id.item_fullView:

                                                // Flips the state: true expands the details and
                                                // stores false, false collapses them and stores
                                                // true. With checkView true, the first choice
                                                // expands and the next open offers "Hide View".
                                                if (it.is_checkView()) {
                                                    fullLayout.setVisibility(View.VISIBLE);
                                                    it.set_checkView(false);
                                                } else if (!it.is_checkView()) {
                                                    fullLayout.setVisibility(View.GONE);
                                                    it.set_checkView(true);

                                                }


                                                return true;
                                        }
                                        return onMenuItemClick(item);
                                    }
                                });
                                popup.show();

                            }
                        });


                    }
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                    tvSlotTime.setText("");
                    tvFinish.setText("");
                    appointment_type.setText("");
                    // Removes the name click so a reused holder cannot open the profile of the row
                    // it showed before.
                    tvName.setOnClickListener(null);
                }
            }

        }
    }

    /**
     * The adapter calls this when it binds the last row while more data is available and no load
     * is already running.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }


}
