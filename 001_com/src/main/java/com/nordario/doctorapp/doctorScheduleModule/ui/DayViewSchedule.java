/*
 * Renders a weekly clinic schedule as seven day sections and lets the user edit or delete entries.
 * onCreateView binds each day's container, no-data label and header icons, hides the main view,
 * and hands the fragment to DayViewAsyncTask. weekViewData takes a JSON object keyed by day code,
 * where each day maps clinic names to arrays of entries, and adds a heading per clinic and a card
 * per entry. Every rendered entry is appended to the shared data list as a DayViewModel that keeps
 * its hidden edit and delete icons. Header icon clicks wire those icons and toggle them per day;
 * edits open EditSchedule, and deletes go through openDialogDelete's two server calls.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.calendar.CreateSchudle;
import com.nordario.doctorapp.doctorScheduleModule.async.DayViewAsyncTask;
import com.nordario.doctorapp.doctorScheduleModule.model.DayViewModel;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppUtils;
import com.kx.wcms.ws.calendarservices.slottimmings.SlottimmingsService;
import com.kx.wcms.ws.workflow.visitorder.VisitorderService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each header icon registers this fragment as its click listener, so the single onClick below
 * serves all fourteen of them. Each entry's own edit and delete icons get separate anonymous
 * listeners, which are created inside onClick.
 */
public class DayViewSchedule extends Fragment implements OnClickListener {

    /**
     * Per-day containers that receive the generated views. weekViewData appends a clinic heading
     * followed by that clinic's cards, so the child order inside each container follows the order
     * of the JSON keys and array elements.
     */
    LinearLayout linearLayoutSu, linearLayoutMo, linearLayoutTu, linearLayoutWe,
            linearLayoutTh, linearLayoutFr, linearLayoutSa;

    ScrollView scrollViewSchedule;
    /**
     * Per-day labels for days with nothing to show. A day with entries has its label set to GONE,
     * and an empty day object gets the text "No Schedule defined". A day whose key is absent from
     * the JSON is left exactly as the layout defines it.
     */
    TextView textViewsu, textViewmo, textViewtu, textViewwe, textViewth, textViewfr, textViewsa;
    /**
     * Shared by openDialog and openDialogDelete. The callbacks read this field when they run, not
     * when they were created, so they dismiss whichever dialog was most recently assigned to it.
     */
    Dialog dialog;
    /**
     * Used by openDialogDelete for both of its requests; the second request replaces it with a new
     * instance after the first has been dismissed. openDialog declares its own local progress
     * dialog and does not touch this field.
     */
    ProgressDialog progressDialog;
    /**
     * Loaded in onCreateView and attached to CreateSchudle.fab4 at the end of a successful
     * weekViewData pass, so onCreateView must run before weekViewData.
     */
    private Animation fab_open;
    RelativeLayout relativeLayoutMain;
    /**
     * Shows or hides the whole schedule container. It starts hidden in onCreateView and is shown
     * only after weekViewData finishes its loop with no exception escaping, so a failed parse
     * leaves the schedule invisible.
     */
    public void showView1(boolean status){
        if(status){
            relativeLayoutMain.setVisibility(View.VISIBLE);
        }else{
            relativeLayoutMain.setVisibility(View.GONE);
        }
    }

    /**
     * Toggle state for one day's header icons. The update flag records whether that day's edit
     * icons are currently shown, and the delete flag does the same for delete icons. Each onClick
     * branch clears the opposite flag before flipping its own, so at most one of a day's two flags
     * is true at a time. The same pair pattern repeats for the other six days.
     */
    boolean aBooleanUpdateSu = false;
    boolean aBooleanDeleteSu = false;
    /**
     * Header icons for the day. weekViewData shows both only when the day has at least one clinic
     * and CreateSchudle.schedule_display is true; otherwise both are set to GONE.
     */
    ImageView deleteSu, updateSu;

    boolean aBooleanUpdateMo = false;
    boolean aBooleanDeleteMo = false;
    ImageView deleteMo, updateMo;

    boolean aBooleanUpdateTu = false;
    boolean aBooleanDeleteTu = false;
    ImageView deleteTu, updateTu;

    boolean aBooleanUpdateWe = false;
    boolean aBooleanDeleteWe = false;
    ImageView deleteWe, updateWe;

    boolean aBooleanUpdateTh = false;
    boolean aBooleanDeleteTh = false;
    ImageView deleteTh, updateTh;

    boolean aBooleanUpdateFr = false;
    boolean aBooleanDeleteFr = false;
    ImageView deleteFr, updateFr;

    boolean aBooleanUpdateSa = false;
    boolean aBooleanDeleteSa = false;
    ImageView deleteSa, updateSa;

    /**
     * Every edit and delete icon created by showEvent or showEvent1, appended in creation order
     * alongside the matching entry in data.
     */
    ArrayList<ImageView> idUpdate = new ArrayList<ImageView>();
    ArrayList<ImageView> idDelete = new ArrayList<ImageView>();

    /**
     * Sources for the view ids given to generated icons. Both start at 0 and are incremented once
     * per rendered entry, so the nth edit icon and the nth delete icon both receive id n. For
     * example, the first entry gets 0 and 0, and the second gets 1 and 1.
     */
    int imageViewIdCounter = 0, deleteIdCounter = 0;
    /**
     * Hold the icons of the most recently rendered entry and are overwritten on each render call.
     * Listeners reach an entry's icons through its DayViewModel, not through these fields.
     */
    ImageView imageViewUpdate, imageViewDelete;

    /**
     * One DayViewModel per rendered entry, in render order across all days. onClick captures list
     * indexes as positions inside listeners, so the list must not be reordered or have items
     * removed while those listeners can still fire.
     */
    ArrayList<DayViewModel> data = new ArrayList<DayViewModel>();
    /**
     * Scratch layout-params field that is reassigned before every use in the builder methods. Each
     * view receives a freshly constructed instance, so reusing the field is harmless as long as an
     * instance is not modified after it has been handed to a view.
     */
    LinearLayout.LayoutParams params;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("jordan", "jordan");
    }

    /**
     * Inflates dayviewschedule, binds the seven day containers, labels and header icon pairs, and
     * starts loading. The main view is hidden first so that nothing shows until weekViewData has
     * rendered the data. Each findViewById result here is used without a null check, for example
     * by the setOnClickListener calls, so every id must exist in that layout.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dayviewschedule, container, false);
        Log.e("CalId,", CreateSchudle.calId + "");
        relativeLayoutMain = rootView.findViewById(R.id.mainView);
        showView1(false);
        // Loaded here so the animation is ready when the data arrives. getContext() is non-null at
        // this point because the fragment is attached while it creates its view.
        fab_open = AnimationUtils.loadAnimation(getContext(), R.anim.fab_open);
        textViewsu = rootView.findViewById(R.id.nodataSu);
        textViewmo = rootView.findViewById(R.id.nodataMo);
        textViewtu = rootView.findViewById(R.id.nodataTu);
        textViewwe = rootView.findViewById(R.id.nodataWe);
        textViewth = rootView.findViewById(R.id.nodataTh);
        textViewfr = rootView.findViewById(R.id.nodataFr);
        textViewsa = rootView.findViewById(R.id.nodataSa);

        linearLayoutSu = rootView.findViewById(R.id.linearLayoutDayViewSu);
        linearLayoutMo = rootView.findViewById(R.id.linearLayoutDayViewMo);
        linearLayoutTu = rootView.findViewById(R.id.linearLayoutDayViewTu);
        linearLayoutWe = rootView.findViewById(R.id.linearLayoutDayViewWe);
        linearLayoutTh = rootView.findViewById(R.id.linearLayoutDayViewTh);
        linearLayoutFr = rootView.findViewById(R.id.linearLayoutDayViewFr);
        linearLayoutSa = rootView.findViewById(R.id.linearLayoutDayViewSa);
        scrollViewSchedule = rootView.findViewById(R.id.scrollViewSchedule);

        deleteSu = rootView.findViewById(R.id.deleteSu);
        updateSu = rootView.findViewById(R.id.updateSu);
        // Registering the fragment routes this click to onClick, where the view id selects the
        // deleteSu case; the same pattern follows for each day.
        deleteSu.setOnClickListener(this);
        updateSu.setOnClickListener(this);

        deleteMo = rootView.findViewById(R.id.deleteMo);
        updateMo = rootView.findViewById(R.id.updateMo);
        deleteMo.setOnClickListener(this);
        updateMo.setOnClickListener(this);

        deleteTu = rootView.findViewById(R.id.deleteTu);
        updateTu = rootView.findViewById(R.id.updateTu);
        deleteTu.setOnClickListener(this);
        updateTu.setOnClickListener(this);

        deleteWe = rootView.findViewById(R.id.deleteWe);
        updateWe = rootView.findViewById(R.id.updateWe);
        deleteWe.setOnClickListener(this);
        updateWe.setOnClickListener(this);

        deleteTh = rootView.findViewById(R.id.deleteTh);
        updateTh = rootView.findViewById(R.id.updateTh);
        deleteTh.setOnClickListener(this);
        updateTh.setOnClickListener(this);

        deleteFr = rootView.findViewById(R.id.deleteFr);
        updateFr = rootView.findViewById(R.id.updateFr);
        deleteFr.setOnClickListener(this);
        updateFr.setOnClickListener(this);

        deleteSa = rootView.findViewById(R.id.deleteSa);
        updateSa = rootView.findViewById(R.id.updateSa);
        deleteSa.setOnClickListener(this);
        updateSa.setOnClickListener(this);
        // The calendar id is read from a static field on CreateSchudle, so it must be set before
        // this fragment's view is created.
        // This runs on the thread pool executor so it does not queue behind other AsyncTasks on
        // the default serial executor.
        new DayViewAsyncTask(this, CreateSchudle.calId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return rootView;
    }

    /**
     * Runs for any of the fourteen header icons. It first reinstalls click listeners on every
     * entry's edit and delete icons, then toggles that day's icons according to the clicked id.
     * Entry icons are created GONE and without listeners, so a header click is what both wires
     * them and makes them visible. The wiring pass repeats on each click and replaces the previous
     * listeners.
     */
    @Override
    public void onClick(View v) {

        // Rebind the per-event edit/delete icons to the entry they belong to
        for (int i = 0; i < data.size(); i++) {
            // The day string is the JSON key the entry was rendered under, compared ignoring case,
            // so "SU" and "su" both match. The seven checks are separate ifs, but a day string can
            // equal only one of the codes, so each entry gets one pair of listeners per pass.
            if (data.get(i).getDay().equalsIgnoreCase("su")) {
                // The index is captured rather than the model, so the listener looks the entry up
                // in data when tapped. The value is copied into a final local so the anonymous
                // class can use it.
                final int position = i;

                // Opens EditSchedule with the tapped entry's fields as extras under fixed keys.
                // The receiving activity reads them by these key names, so renaming a key here
                // needs the same rename where it is read.
                data.get(i).getImageViewUpdate().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), EditSchedule.class);

                        intent.putExtra("title", data.get(position).getTitle());
                        intent.putExtra("eventId", data.get(position).getEventId());
                        intent.putExtra("startTime", data.get(position).getStartTime());
                        intent.putExtra("endTime", data.get(position).getEndTime());
                        intent.putExtra("slotDuration", data.get(position).getSlotDuration());
                        // "byDay" carries the day string exactly as stored in the model, for
                        // example "TU" if that was the JSON key.
                        intent.putExtra("byDay", data.get(position).getDay());
                        intent.putExtra("slotSystemType", data.get(position).getSlotSystemType());
                        intent.putExtra("roomNumber", data.get(position).getRoomNumber());
                        intent.putExtra("bookingLimit", data.get(position).getBookingLimit());
                        intent.putExtra("floorNumber", data.get(position).getFloorNumber());
                        intent.putExtra("block", data.get(position).getBlock());
                        intent.putExtra("organizationId", data.get(position).getOrganizationId());

                        Log.e("EditValue", data.get(position).getTitle() + data.get(position).getEventId() + data.get(position).getStartTime() + data.get(position).getEndTime() + data.get(position).getSlotDuration());

                        // Unlike the success paths in openDialog and openDialogDelete, this call
                        // does not finish the current activity.
                        startActivity(intent);
                        Log.e("title update", data.get(position).getTitle());
                        Log.e("eventId update", data.get(position).getEventId());
                        Log.e("eventId update", data.get(position).getEventId());
                    }
                });

                // Deleting goes through openDialogDelete, which first asks the server for the
                // entry's appointment count and only then shows the confirmation dialog.
                data.get(i).getImageViewDelete().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialogDelete(data.get(position).getEventId());
                        Log.e("title delete", data.get(position).getTitle());
                        Log.e("eventId delete", data.get(position).getEventId());
                    }
                });
            }

            // Same wiring as for "su", repeated for Monday entries. Each day block builds an
            // identical intent, so any change to the extras has to be made in all seven blocks.
            if (data.get(i).getDay().equalsIgnoreCase("mo")) {

                final int position = i;
                data.get(i).getImageViewUpdate().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("data...", data + "");
                        Intent intent = new Intent(getActivity(), EditSchedule.class);
                        intent.putExtra("title", data.get(position).getTitle());
                        intent.putExtra("eventId", data.get(position).getEventId());
                        intent.putExtra("startTime", data.get(position).getStartTime());
                        intent.putExtra("endTime", data.get(position).getEndTime());
                        intent.putExtra("slotDuration", data.get(position).getSlotDuration());
                        intent.putExtra("byDay", data.get(position).getDay());
                        intent.putExtra("slotSystemType", data.get(position).getSlotSystemType());
                        intent.putExtra("roomNumber", data.get(position).getRoomNumber());
                        intent.putExtra("bookingLimit", data.get(position).getBookingLimit());
                        intent.putExtra("floorNumber", data.get(position).getFloorNumber());
                        intent.putExtra("block", data.get(position).getBlock());
                        intent.putExtra("organizationId", data.get(position).getOrganizationId());

                        Log.e("EditValue", data.get(position).getTitle() + data.get(position).getEventId() + data.get(position).getStartTime() + data.get(position).getEndTime() + data.get(position).getSlotDuration());
                        startActivity(intent);
                        Log.e("title update", data.get(position).getTitle());
                        Log.e("eventId update", data.get(position).getEventId());
                    }
                });
                data.get(i).getImageViewDelete().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialogDelete(data.get(position).getEventId());
                        Log.e("title delete", data.get(position).getTitle());
                        Log.e("eventId delete", data.get(position).getEventId());
                    }
                });
            }
            // Tuesday entries: same update and delete wiring as the blocks above.
            if (data.get(i).getDay().equalsIgnoreCase("tu")) {
                final int position = i;
                data.get(i).getImageViewUpdate().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), EditSchedule.class);
                        intent.putExtra("title", data.get(position).getTitle());
                        intent.putExtra("eventId", data.get(position).getEventId());
                        intent.putExtra("startTime", data.get(position).getStartTime());
                        intent.putExtra("endTime", data.get(position).getEndTime());
                        intent.putExtra("slotDuration", data.get(position).getSlotDuration());
                        intent.putExtra("byDay", data.get(position).getDay());
                        intent.putExtra("slotSystemType", data.get(position).getSlotSystemType());
                        intent.putExtra("roomNumber", data.get(position).getRoomNumber());
                        intent.putExtra("bookingLimit", data.get(position).getBookingLimit());
                        intent.putExtra("floorNumber", data.get(position).getFloorNumber());
                        intent.putExtra("block", data.get(position).getBlock());
                        intent.putExtra("organizationId", data.get(position).getOrganizationId());

                        Log.e("EditValue", data.get(position).getTitle() + data.get(position).getEventId() + data.get(position).getStartTime() + data.get(position).getEndTime() + data.get(position).getSlotDuration());

                        startActivity(intent);
                        Log.e("title update", data.get(position).getTitle());
                        Log.e("eventId update", data.get(position).getEventId());
                    }
                });
                data.get(i).getImageViewDelete().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialogDelete(data.get(position).getEventId());
                        Log.e("title delete", data.get(position).getTitle());
                        Log.e("eventId delete", data.get(position).getEventId());
                    }
                });
            }

            // Wednesday entries: same update and delete wiring.
            if (data.get(i).getDay().equalsIgnoreCase("we")) {
                final int position = i;
                data.get(i).getImageViewUpdate().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), EditSchedule.class);
                        intent.putExtra("title", data.get(position).getTitle());
                        intent.putExtra("eventId", data.get(position).getEventId());
                        intent.putExtra("startTime", data.get(position).getStartTime());
                        intent.putExtra("endTime", data.get(position).getEndTime());
                        intent.putExtra("slotDuration", data.get(position).getSlotDuration());
                        intent.putExtra("byDay", data.get(position).getDay());
                        intent.putExtra("slotSystemType", data.get(position).getSlotSystemType());
                        intent.putExtra("roomNumber", data.get(position).getRoomNumber());
                        intent.putExtra("bookingLimit", data.get(position).getBookingLimit());
                        intent.putExtra("floorNumber", data.get(position).getFloorNumber());
                        intent.putExtra("block", data.get(position).getBlock());
                        intent.putExtra("organizationId", data.get(position).getOrganizationId());

                        Log.e("EditValue", data.get(position).getTitle() + data.get(position).getEventId() + data.get(position).getStartTime() + data.get(position).getEndTime() + data.get(position).getSlotDuration());

                        startActivity(intent);
                        Log.e("title update", data.get(position).getTitle());
                        Log.e("eventId update", data.get(position).getEventId());
                    }
                });
                data.get(i).getImageViewDelete().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialogDelete(data.get(position).getEventId());
                        Log.e("title delete", data.get(position).getTitle());
                        Log.e("eventId delete", data.get(position).getEventId());
                    }
                });
            }
            // Thursday entries: same update and delete wiring.
            if (data.get(i).getDay().equalsIgnoreCase("th")) {
                final int position = i;
                data.get(i).getImageViewUpdate().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), EditSchedule.class);
                        intent.putExtra("title", data.get(position).getTitle());
                        intent.putExtra("eventId", data.get(position).getEventId());
                        intent.putExtra("startTime", data.get(position).getStartTime());
                        intent.putExtra("endTime", data.get(position).getEndTime());
                        intent.putExtra("slotDuration", data.get(position).getSlotDuration());
                        intent.putExtra("byDay", data.get(position).getDay());
                        intent.putExtra("slotSystemType", data.get(position).getSlotSystemType());
                        intent.putExtra("roomNumber", data.get(position).getRoomNumber());
                        intent.putExtra("bookingLimit", data.get(position).getBookingLimit());
                        intent.putExtra("floorNumber", data.get(position).getFloorNumber());
                        intent.putExtra("block", data.get(position).getBlock());
                        intent.putExtra("organizationId", data.get(position).getOrganizationId());

                        Log.e("EditValue", data.get(position).getTitle() + data.get(position).getEventId() + data.get(position).getStartTime() + data.get(position).getEndTime() + data.get(position).getSlotDuration());

                        startActivity(intent);
                        Log.e("title update", data.get(position).getTitle());
                        Log.e("eventId update", data.get(position).getEventId());
                    }
                });
                data.get(i).getImageViewDelete().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialogDelete(data.get(position).getEventId());
                        Log.e("title delete", data.get(position).getTitle());
                        Log.e("eventId delete", data.get(position).getEventId());
                    }
                });
            }
            // Friday entries get the same wiring. The update listener logs only the title after
            // starting the activity, which does not affect the extras sent.
            if (data.get(i).getDay().equalsIgnoreCase("fr")) {
                final int position = i;
                data.get(i).getImageViewUpdate().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), EditSchedule.class);
                        intent.putExtra("title", data.get(position).getTitle());
                        intent.putExtra("eventId", data.get(position).getEventId());
                        intent.putExtra("startTime", data.get(position).getStartTime());
                        intent.putExtra("endTime", data.get(position).getEndTime());
                        intent.putExtra("slotDuration", data.get(position).getSlotDuration());
                        intent.putExtra("byDay", data.get(position).getDay());
                        intent.putExtra("slotSystemType", data.get(position).getSlotSystemType());
                        intent.putExtra("roomNumber", data.get(position).getRoomNumber());
                        intent.putExtra("bookingLimit", data.get(position).getBookingLimit());
                        intent.putExtra("floorNumber", data.get(position).getFloorNumber());
                        intent.putExtra("block", data.get(position).getBlock());
                        intent.putExtra("organizationId", data.get(position).getOrganizationId());

                        Log.e("EditValue", data.get(position).getTitle() + data.get(position).getEventId() + data.get(position).getStartTime() + data.get(position).getEndTime() + data.get(position).getSlotDuration());

                        startActivity(intent);
                        Log.e("title update", data.get(position).getTitle());
                    }
                });
                data.get(i).getImageViewDelete().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialogDelete(data.get(position).getEventId());
                        Log.e("title delete", data.get(position).getTitle());
                        Log.e("eventId delete", data.get(position).getEventId());
                    }
                });
            }
            // Saturday entries: same update and delete wiring.
            if (data.get(i).getDay().equalsIgnoreCase("sa")) {
                final int position = i;
                data.get(i).getImageViewUpdate().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), EditSchedule.class);
                        intent.putExtra("title", data.get(position).getTitle());
                        intent.putExtra("eventId", data.get(position).getEventId());
                        intent.putExtra("startTime", data.get(position).getStartTime());
                        intent.putExtra("endTime", data.get(position).getEndTime());
                        intent.putExtra("slotDuration", data.get(position).getSlotDuration());
                        intent.putExtra("byDay", data.get(position).getDay());
                        intent.putExtra("slotSystemType", data.get(position).getSlotSystemType());
                        intent.putExtra("roomNumber", data.get(position).getRoomNumber());
                        intent.putExtra("bookingLimit", data.get(position).getBookingLimit());
                        intent.putExtra("floorNumber", data.get(position).getFloorNumber());
                        intent.putExtra("block", data.get(position).getBlock());
                        intent.putExtra("organizationId", data.get(position).getOrganizationId());

                        Log.e("EditValue", data.get(position).getTitle() + data.get(position).getEventId() + data.get(position).getStartTime() + data.get(position).getEndTime() + data.get(position).getSlotDuration());

                        startActivity(intent);
                        Log.e("title update", data.get(position).getTitle());
                        Log.e("eventId update", data.get(position).getEventId());
                    }
                });
                data.get(i).getImageViewDelete().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialogDelete(data.get(position).getEventId());
                        Log.e("title delete", data.get(position).getTitle());
                        Log.e("eventId delete", data.get(position).getEventId());
                    }
                });
            }
        }


        // The clicked header id selects which day's icons to toggle. Each delete case first hides
        // that day's edit icons with GONE and clears its update flag, then toggles the delete
        // icons. Each update case does the reverse.
        switch (v.getId()) {
            case R.id.deleteSu:

                // GONE removes the edit icons from the layout, so the delete icon can take their
                // place. The toggle below uses INVISIBLE instead, which hides the delete icons but
                // keeps their space reserved.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("su")) data.get(i).getImageViewUpdate().setVisibility(View.GONE);
                }

                aBooleanUpdateSu = false;

                // Trace for Sunday: the first tap on deleteSu sees the flag false, shows all
                // Sunday delete icons and sets the flag true. A second tap sees true, makes the
                // icons INVISIBLE and sets the flag false. The else-if condition is always true
                // when reached, so it acts as a plain else.
                if (!aBooleanDeleteSu) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("su")) data.get(i).getImageViewDelete().setVisibility(View.VISIBLE);
                    }

                    aBooleanDeleteSu = true;

                } else if (aBooleanDeleteSu) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("su")) data.get(i).getImageViewDelete().setVisibility(View.INVISIBLE);
                    }

                    aBooleanDeleteSu = false;

                }
                break;
            // Mirror of the delete case. A tap on updateSu after deleteSu sets Sunday's delete
            // icons GONE and clears the delete flag. It then shows the edit icons, because the
            // update flag was false.
            case R.id.updateSu:

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("su")) data.get(i).getImageViewDelete().setVisibility(View.GONE);
                }

                aBooleanDeleteSu = false;
                if (!aBooleanUpdateSu) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("su")) data.get(i).getImageViewUpdate().setVisibility(View.VISIBLE);
                    }

                    aBooleanUpdateSu = true;

                } else if (aBooleanUpdateSu) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("su")) data.get(i).getImageViewUpdate().setVisibility(View.INVISIBLE);
                    }

                    aBooleanUpdateSu = false;

                }
                break;
            // The day literals here mix cases such as "Mo" and "mo". equalsIgnoreCase makes them
            // equivalent, so either spelling matches entries stored under "MO".
            case R.id.deleteMo:
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("Mo")) data.get(i).getImageViewUpdate().setVisibility(View.GONE);
                }

                aBooleanUpdateMo = false;
                if (!aBooleanDeleteMo) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("mo")) data.get(i).getImageViewDelete().setVisibility(View.VISIBLE);
                    }

                    aBooleanDeleteMo = true;

                } else if (aBooleanDeleteMo) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("mo")) data.get(i).getImageViewDelete().setVisibility(View.INVISIBLE);
                    }

                    aBooleanDeleteMo = false;

                }
                break;
            case R.id.updateMo:

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("mo")) data.get(i).getImageViewDelete().setVisibility(View.GONE);
                }

                aBooleanDeleteMo = false;
                if (!aBooleanUpdateMo) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("mo")) data.get(i).getImageViewUpdate().setVisibility(View.VISIBLE);
                    }

                    aBooleanUpdateMo = true;

                } else if (aBooleanUpdateMo) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("mo")) data.get(i).getImageViewUpdate().setVisibility(View.INVISIBLE);
                    }

                    aBooleanUpdateMo = false;

                }
                break;
            case R.id.deleteTu:

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("Tu")) data.get(i).getImageViewUpdate().setVisibility(View.GONE);
                }

                aBooleanUpdateTu = false;
                if (!aBooleanDeleteTu) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("Tu")) data.get(i).getImageViewDelete().setVisibility(View.VISIBLE);
                    }

                    aBooleanDeleteTu = true;

                } else if (aBooleanDeleteTu) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("Tu")) data.get(i).getImageViewDelete().setVisibility(View.INVISIBLE);
                    }

                    aBooleanDeleteTu = false;

                }
                break;
            case R.id.updateTu:

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("Tu")) data.get(i).getImageViewDelete().setVisibility(View.GONE);
                }

                aBooleanDeleteTu = false;
                if (!aBooleanUpdateTu) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("tu")) data.get(i).getImageViewUpdate().setVisibility(View.VISIBLE);
                    }

                    aBooleanUpdateTu = true;

                } else if (aBooleanUpdateTu) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("tu")) data.get(i).getImageViewUpdate().setVisibility(View.INVISIBLE);
                    }

                    aBooleanUpdateTu = false;

                }
                break;
            case R.id.deleteWe:
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("We")) data.get(i).getImageViewUpdate().setVisibility(View.GONE);
                }


                aBooleanUpdateWe = false;
                if (!aBooleanDeleteWe) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("we")) data.get(i).getImageViewDelete().setVisibility(View.VISIBLE);
                    }

                    aBooleanDeleteWe = true;

                } else if (aBooleanDeleteWe) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("we")) data.get(i).getImageViewDelete().setVisibility(View.INVISIBLE);
                    }

                    aBooleanDeleteWe = false;

                }
                break;
            case R.id.updateWe:

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("We")) data.get(i).getImageViewDelete().setVisibility(View.GONE);
                }

                aBooleanDeleteWe = false;
                if (!aBooleanUpdateWe) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("We")) data.get(i).getImageViewUpdate().setVisibility(View.VISIBLE);
                    }

                    aBooleanUpdateWe = true;

                } else if (aBooleanUpdateWe) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("We")) data.get(i).getImageViewUpdate().setVisibility(View.INVISIBLE);
                    }

                    aBooleanUpdateWe = false;

                }
                break;
            case R.id.deleteTh:

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("Th")) data.get(i).getImageViewUpdate().setVisibility(View.GONE);
                }

                aBooleanUpdateTh = false;
                if (!aBooleanDeleteTh) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("Th")) data.get(i).getImageViewDelete().setVisibility(View.VISIBLE);
                    }

                    aBooleanDeleteTh = true;

                } else if (aBooleanDeleteTh) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("Th")) data.get(i).getImageViewDelete().setVisibility(View.INVISIBLE);
                    }

                    aBooleanDeleteTh = false;

                }
                break;
            case R.id.updateTh:

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("Th")) data.get(i).getImageViewDelete().setVisibility(View.GONE);
                }

                aBooleanDeleteTh = false;
                if (!aBooleanUpdateTh) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("th")) data.get(i).getImageViewUpdate().setVisibility(View.VISIBLE);
                    }

                    aBooleanUpdateTh = true;

                } else if (aBooleanUpdateTh) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("th")) data.get(i).getImageViewUpdate().setVisibility(View.INVISIBLE);
                    }

                    aBooleanUpdateTh = false;

                }
                break;
            case R.id.deleteFr:
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("Fr")) data.get(i).getImageViewUpdate().setVisibility(View.GONE);
                }

                aBooleanUpdateFr = false;
                if (!aBooleanDeleteFr) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("Fr")) data.get(i).getImageViewDelete().setVisibility(View.VISIBLE);
                    }

                    aBooleanDeleteFr = true;

                } else if (aBooleanDeleteFr) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("Fr")) data.get(i).getImageViewDelete().setVisibility(View.INVISIBLE);
                    }

                    aBooleanDeleteFr = false;

                }
                break;
            case R.id.updateFr:

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("Fr")) data.get(i).getImageViewDelete().setVisibility(View.GONE);
                }

                aBooleanDeleteFr = false;
                if (!aBooleanUpdateFr) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("Fr")) data.get(i).getImageViewUpdate().setVisibility(View.VISIBLE);
                    }

                    aBooleanUpdateFr = true;

                } else if (aBooleanUpdateFr) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("Fr")) data.get(i).getImageViewUpdate().setVisibility(View.INVISIBLE);
                    }

                    aBooleanUpdateFr = false;

                }
                break;
            case R.id.deleteSa:

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("Sa")) data.get(i).getImageViewUpdate().setVisibility(View.GONE);
                }

                aBooleanUpdateSa = false;
                if (!aBooleanDeleteSa) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("Sa")) data.get(i).getImageViewDelete().setVisibility(View.VISIBLE);
                    }

                    aBooleanDeleteSa = true;

                } else if (aBooleanDeleteSa) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("Sa")) data.get(i).getImageViewDelete().setVisibility(View.INVISIBLE);
                    }

                    aBooleanDeleteSa = false;

                }
                break;
            case R.id.updateSa:

                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getDay().equalsIgnoreCase("Sa")) data.get(i).getImageViewDelete().setVisibility(View.GONE);
                }

                aBooleanDeleteSa = false;
                if (!aBooleanUpdateSa) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("Sa")) data.get(i).getImageViewUpdate().setVisibility(View.VISIBLE);
                    }

                    aBooleanUpdateSa = true;

                } else if (aBooleanUpdateSa) {

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getDay().equalsIgnoreCase("Sa")) data.get(i).getImageViewUpdate().setVisibility(View.INVISIBLE);
                    }

                    aBooleanUpdateSa = false;

                }
                break;
            // No other view registers this fragment as its listener, and entry icons use their own
            // listeners, so none of the shown views reach this branch.
            default:
                break;
        }
    }

    /**
     * Renders the week from a JSON object whose keys are day codes and whose values map a clinic
     * name to an array of entry objects. For a day with at least one clinic, it sets the header
     * icons by CreateSchudle.schedule_display, hides the no-data label, and renders each clinic
     * and its entries. An empty day shows "No Schedule defined". An exception escaping here stops
     * the pass, leaving earlier days rendered but the main view hidden.
     */
    public void weekViewData(JSONObject jsonObject) {

        try {
            Log.e("object in frg", jsonObject.toString());
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                // Keys that match none of the seven day codes fall through every branch and are
                // ignored.
                String index = iter.next();

                Log.e("morgan", "1222sa" + index);
                Log.e("String day key", index);
                // For SU the lookup uses the key as received, so any casing works. The other six
                // branches look up a fixed uppercase key, so their key must arrive uppercase;
                // otherwise getJSONObject throws and the catch below ends the pass.
                if (index.equalsIgnoreCase("SU")) {
                    JSONObject jsonObjectSu = jsonObject.getJSONObject(index);
                    // length() counts clinic keys, not entries. A day holding one clinic with an
                    // empty array still takes this branch, hides the no-data label and shows only
                    // the clinic heading.
                    if (jsonObjectSu.length() > 0) {
                        // schedule_display is a static flag on CreateSchudle that decides whether
                        // the day's edit and delete header icons are offered. With it false, the
                        // day's entries still render, but their icons cannot be revealed, because
                        // only that day's header icons toggle them.
                        if (CreateSchudle.schedule_display) {
                            deleteSu.setVisibility(View.VISIBLE);
                            updateSu.setVisibility(View.VISIBLE);
                        } else {
                            deleteSu.setVisibility(View.GONE);
                            updateSu.setVisibility(View.GONE);
                        }
                        textViewsu.setVisibility(View.GONE);
                        Iterator<String> iterSu = jsonObjectSu.keys();
                        while (iterSu.hasNext()) {
                            String clinic = iterSu.next();
                            Log.e("clinic name", clinic);
                            // The heading is added before the clinic's entries, so it sits above
                            // their cards in the container.
                            showClinicEvent(clinic, linearLayoutSu);
                            // getJSONArray throws if a clinic's value is not an array, which
                            // aborts the whole week through the outer catch.
                            JSONArray jsonArray = jsonObjectSu.getJSONArray(clinic);
                            for (int kk = 0; kk < jsonArray.length(); kk++) {
                                // The day key is passed through unchanged and stored in each
                                // entry's model, and onClick later matches against it.
                                showEvent(jsonArray.getJSONObject(kk), linearLayoutSu, index);
                            }
                        }

                    } else {
                        // The label text is set here, but its visibility is not changed, so it
                        // relies on the layout leaving the label visible.
                        deleteSu.setVisibility(View.GONE);
                        updateSu.setVisibility(View.GONE);
                        textViewsu.setText("No Schedule defined");
                    }
                } else if (index.equalsIgnoreCase("MO")) {

                    // Fixed uppercase lookup: the key has matched "MO" ignoring case, but
                    // getJSONObject is case sensitive.
                    JSONObject jsonObjectMo = jsonObject.getJSONObject("MO");
                    if (jsonObjectMo.length() > 0) {
                        if (CreateSchudle.schedule_display) {
                            deleteMo.setVisibility(View.VISIBLE);
                            updateMo.setVisibility(View.VISIBLE);
                        } else {
                            deleteMo.setVisibility(View.GONE);
                            updateMo.setVisibility(View.GONE);
                        }
                        textViewmo.setVisibility(View.GONE);
                        Iterator<String> iterMo = jsonObjectMo.keys();
                        while (iterMo.hasNext()) {
                            String clinic = iterMo.next();
                            Log.e("clinic name", clinic);
                            showClinicEvent(clinic, linearLayoutMo);
                            JSONArray jsonArray = jsonObjectMo.getJSONArray(clinic);
                            for (int kkMo = 0; kkMo < jsonArray.length(); kkMo++) {
                                showEvent(jsonArray.getJSONObject(kkMo), linearLayoutMo, index);
                            }
                        }

                    } else {
                        deleteMo.setVisibility(View.GONE);
                        updateMo.setVisibility(View.GONE);
                        textViewmo.setText("No Schedule defined");
                    }
                } else if (index.equalsIgnoreCase("TU")) {

                    JSONObject jsonObjectTu = jsonObject.getJSONObject("TU");
                    if (jsonObjectTu.length() > 0) {
                        Log.e("morgan", "1sa");
                        if (CreateSchudle.schedule_display) {
                            deleteTu.setVisibility(View.VISIBLE);
                            updateTu.setVisibility(View.VISIBLE);
                        } else {
                            deleteTu.setVisibility(View.GONE);
                            updateTu.setVisibility(View.GONE);
                        }
                        textViewtu.setVisibility(View.GONE);
                        Iterator<String> iterTu = jsonObjectTu.keys();
                        while (iterTu.hasNext()) {
                            Log.e("morgan", "2sa");
                            String clinic = iterTu.next();
                            Log.e("clinic name", clinic);
                            showClinicEvent(clinic, linearLayoutTu);
                            JSONArray jsonArray = jsonObjectTu.getJSONArray(clinic);
                            for (int kkTu = 0; kkTu < jsonArray.length(); kkTu++) {
                                Log.e("morgan", "sa" + kkTu);
                                showEvent(jsonArray.getJSONObject(kkTu), linearLayoutTu, index);
                            }
                        }

                    } else {
                        deleteTu.setVisibility(View.GONE);
                        updateTu.setVisibility(View.GONE);
                        textViewtu.setText("No Schedule defined");
                    }
                } else if (index.equalsIgnoreCase("We")) {
                    // The branch matched "We" ignoring case, but the lookup uses "WE", so the key
                    // in the response must be uppercase.
                    JSONObject jsonObjectWe = jsonObject.getJSONObject("WE");
                    if (jsonObjectWe.length() > 0) {
                        if (CreateSchudle.schedule_display) {
                            deleteWe.setVisibility(View.VISIBLE);
                            updateWe.setVisibility(View.VISIBLE);
                        } else {
                            deleteWe.setVisibility(View.GONE);
                            updateWe.setVisibility(View.GONE);
                        }
                        textViewwe.setVisibility(View.GONE);
                        Iterator<String> iterWe = jsonObjectWe.keys();
                        while (iterWe.hasNext()) {
                            String clinic = iterWe.next();
                            Log.e("clinic name", clinic);
                            showClinicEvent(clinic, linearLayoutWe);
                            JSONArray jsonArray = jsonObjectWe.getJSONArray(clinic);
                            for (int kkWe = 0; kkWe < jsonArray.length(); kkWe++) {
                                showEvent(jsonArray.getJSONObject(kkWe), linearLayoutWe, index);
                            }
                        }

                    } else {
                        deleteWe.setVisibility(View.GONE);
                        updateWe.setVisibility(View.GONE);
                        textViewwe.setText("No Schedule defined");
                    }
                } else if (index.equalsIgnoreCase("TH")) {
                    JSONObject jsonObjectTh = jsonObject.getJSONObject("TH");
                    if (jsonObjectTh.length() > 0) {
                        if (CreateSchudle.schedule_display) {
                            deleteTh.setVisibility(View.VISIBLE);
                            updateTh.setVisibility(View.VISIBLE);
                        } else {
                            deleteTh.setVisibility(View.GONE);
                            updateTh.setVisibility(View.GONE);
                        }
                        textViewth.setVisibility(View.GONE);
                        Iterator<String> iterTh = jsonObjectTh.keys();
                        while (iterTh.hasNext()) {
                            String clinic = iterTh.next();
                            Log.e("clinic name", clinic);
                            showClinicEvent(clinic, linearLayoutTh);
                            JSONArray jsonArray = jsonObjectTh.getJSONArray(clinic);
                            for (int kkTh = 0; kkTh < jsonArray.length(); kkTh++) {
                                showEvent(jsonArray.getJSONObject(kkTh), linearLayoutTh, index);
                            }
                        }

                    } else {
                        deleteTh.setVisibility(View.GONE);
                        updateTh.setVisibility(View.GONE);
                        textViewth.setText("No Schedule defined");
                    }
                } else if (index.equalsIgnoreCase("FR")) {
                    JSONObject jsonObjectFr = jsonObject.getJSONObject("FR");
                    if (jsonObjectFr.length() > 0) {
                        if (CreateSchudle.schedule_display) {
                            deleteFr.setVisibility(View.VISIBLE);
                            updateFr.setVisibility(View.VISIBLE);
                        } else {
                            deleteFr.setVisibility(View.GONE);
                            updateFr.setVisibility(View.GONE);
                        }
                        textViewfr.setVisibility(View.GONE);
                        Iterator<String> iterFr = jsonObjectFr.keys();
                        while (iterFr.hasNext()) {
                            String clinic = iterFr.next();
                            Log.e("clinic name", clinic);
                            showClinicEvent(clinic, linearLayoutFr);
                            JSONArray jsonArray = jsonObjectFr.getJSONArray(clinic);
                            for (int kkFr = 0; kkFr < jsonArray.length(); kkFr++) {
                                showEvent(jsonArray.getJSONObject(kkFr), linearLayoutFr, index);
                            }
                        }

                    } else {
                        deleteFr.setVisibility(View.GONE);
                        updateFr.setVisibility(View.GONE);
                        textViewfr.setText("No Schedule defined");
                    }
                } else if (index.equalsIgnoreCase("SA")) {
                    JSONObject jsonObjectSa = jsonObject.getJSONObject("SA");
                    if (jsonObjectSa.length() > 0) {
                        if (CreateSchudle.schedule_display) {
                            deleteSa.setVisibility(View.VISIBLE);
                            updateSa.setVisibility(View.VISIBLE);
                        } else {
                            deleteSa.setVisibility(View.GONE);
                            updateSa.setVisibility(View.GONE);
                        }
                        textViewsa.setVisibility(View.GONE);
                        Iterator<String> iterSa = jsonObjectSa.keys();
                        while (iterSa.hasNext()) {
                            String clinic = iterSa.next();
                            Log.e("clinic name", clinic);
                            showClinicEvent(clinic, linearLayoutSa);
                            JSONArray jsonArray = jsonObjectSa.getJSONArray(clinic);
                            for (int kkSa = 0; kkSa < jsonArray.length(); kkSa++) {
                                showEvent(jsonArray.getJSONObject(kkSa), linearLayoutSa, index);
                            }
                        }

                    } else {
                        deleteSa.setVisibility(View.GONE);
                        updateSa.setVisibility(View.GONE);
                        textViewsa.setText("No Schedule defined");
                    }
                }
            }
            // Reached only when no exception escapes the loop. The main view is shown, the
            // progress indicator on CreateSchudle is stopped, and fab4 receives the opening
            // animation.
            showView1(true);
            CreateSchudle.rotatingProgressBarStop(false);
            CreateSchudle.fab4.setAnimation(fab_open);
        } catch (Exception e) {
            // On failure the progress indicator is stopped but showView1(true) is not called, so
            // the main container stays hidden as set in onCreateView.
            Log.e("Exceptionds ", e.toString());

            CreateSchudle.rotatingProgressBarStop(false);
        }

    }

    /**
     * Formats a millisecond timestamp string as a twelve-hour time: zero-padded hour and minute,
     * then an AM or PM suffix with no space. For example, a value whose local time is 13:05 gives
     * HOUR 1 and AM_PM PM, producing "01:05PM". A value that Long.parseLong rejects is logged, and
     * an empty string is returned.
     */
    public String getTime_1(String value) {

        int am_pm;
        int Hour;
        int Hour_of_day;
        int Mintue;
        String return_String = "";
        Log.e("time", value);
        try {
            // GregorianCalendar with no arguments uses the default time zone and locale, so the
            // same timestamp prints different times on devices set to different zones.
            Calendar aGregorianCalendar = new GregorianCalendar();
            aGregorianCalendar.setTimeInMillis(Long.parseLong(value));

            Hour = aGregorianCalendar.get(Calendar.HOUR);
            Hour_of_day = aGregorianCalendar.get(Calendar.HOUR_OF_DAY);
            Mintue = aGregorianCalendar.get(Calendar.MINUTE);
            am_pm = aGregorianCalendar.get(Calendar.AM_PM);
            Log.e("Hour", "" + Hour);
            Log.e("Mintue", "" + Mintue);
            Log.e("Hour of Day", "" + Hour_of_day);
            Log.e("am_pm", "" + am_pm);
            Log.e("am", "" + 0);
            Log.e("pm", "" + 1);
            String mintue_String = String.valueOf(Mintue);
            // Minutes below ten get a leading zero, so 7 becomes "07".
            if (Mintue < 10) {
                mintue_String = "0" + mintue_String;
            }
            if (am_pm == Calendar.AM) {
                // Calendar.HOUR runs from 0 to 11, so midnight gives 0 and is printed as 12; 00:30
                // becomes "12:30AM".
                if (Hour == 0) {
                    return_String = "12" + ":" + mintue_String + "AM";
                } else if ((Hour < 10) && (Hour != 0)) {

                    // Hours 1 to 9 get a leading zero, so 9:15 becomes "09:15AM". Hours 10 and 11
                    // fall to the next branch.
                    return_String = "0" + Hour + ":" + mintue_String + "AM";
                } else {

                    return_String = Hour + ":" + mintue_String + "AM";
                }
            } else if (am_pm == Calendar.PM) {
                // Noon also has HOUR 0, with AM_PM set to PM, so 12:40 prints as "12:40PM". 18:00
                // gives HOUR 6 and prints as "06:00PM".
                if (Hour == 0) {
                    return_String = "12" + ":" + mintue_String + "PM";
                } else if ((Hour < 10) && (Hour != 0)) {
                    return_String = "0" + Hour + ":" + mintue_String + "PM";
                } else {
                    return_String = Hour + ":" + mintue_String + "PM";
                }
            }
            Log.e("return String", return_String);
        } catch (Exception E) {
            // Parsing fails before return_String is assigned, so the method returns the empty
            // string.
            Log.e("time converter exc", E.toString());
        }
        return return_String;

    }

    /**
     * Adds a clinic heading plus a four-column header row (Start/End Time, Time Interval, Fees,
     * Type) to the container, matching the column layout of the rows built by showEvent1. Failures
     * are logged and stop CreateSchudle's progress indicator.
     */
    public void showClinicEvent1(String name, LinearLayout container) {
        try {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(20,10,10,10);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            container.addView(linearLayout);

            TextView textViewClinic = new TextView(getActivity());
            textViewClinic.setText(AppUtils.upperCase(name));
            textViewClinic.setTextSize(14);
            textViewClinic.setTextColor(Color.parseColor("#000000"));
            textViewClinic.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(textViewClinic);


            LinearLayout linearLayoutIcon = new LinearLayout(getActivity());
            linearLayoutIcon.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutIcon.setGravity(Gravity.RIGHT);
            linearLayoutIcon.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            linearLayout.addView(linearLayoutIcon);
            // The right-aligned icon container is created but set GONE, so the heading row shows
            // only the clinic name.
            linearLayoutIcon.setVisibility(View.GONE);


            View viewHorizontalLine = new View(getActivity());
            viewHorizontalLine.setBackgroundColor(Color.parseColor("#095169"));
            // A one-pixel line separates the heading from what follows.
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            viewHorizontalLine.setLayoutParams(params);
            container.addView(viewHorizontalLine);

            LinearLayout linearLayoutBodyMain = new LinearLayout(getActivity());
            linearLayoutBodyMain.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutBodyMain.setPadding(40, 20, 5, 20);
            // With weightSum 5 and four weight-1 columns, one fifth of the spare width stays
            // unassigned at the right end of the row.
            linearLayoutBodyMain.setWeightSum(5);
            linearLayoutBodyMain.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            container.addView(linearLayoutBodyMain);

            TextView tvTime = new TextView(getActivity());
            tvTime.setText("Start/End Time");
            tvTime.setTextSize(14);
            tvTime.setTextColor(getResources().getColor(R.color.subheading));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            tvTime.setLayoutParams(params);
            linearLayoutBodyMain.addView(tvTime);
            TextView tvFrequency = new TextView(getActivity());
            tvFrequency.setText("Time Interval");
            tvFrequency.setTextSize(14);
            tvFrequency.setTextColor(getResources().getColor(R.color.subheading));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.setMargins(55, 0, 0, 0);
            params.weight = 1;
            tvFrequency.setLayoutParams(params);
            linearLayoutBodyMain.addView(tvFrequency);
            TextView textViewFees = new TextView(getActivity());
            textViewFees.setText("Fees");
            textViewFees.setTextSize(14);
            textViewFees.setTextColor(getResources().getColor(R.color.subheading));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            textViewFees.setLayoutParams(params);
            linearLayoutBodyMain.addView(textViewFees);
            TextView tvType = new TextView(getActivity());
            tvType.setText("Type");
            tvType.setTextSize(14);
            tvType.setTextColor(getResources().getColor(R.color.subheading));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            tvType.setLayoutParams(params);
            linearLayoutBodyMain.addView(tvType);


            viewHorizontalLine.setBackgroundColor(Color.parseColor("#FFF0F2F0"));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            viewHorizontalLine.setLayoutParams(params);
            container.addView(viewHorizontalLine);
        } catch (Exception E) {
            Log.e("exc", E.toString());
            CreateSchudle.rotatingProgressBarStop(false);
        }
    }

    /**
     * Adds a clinic heading row, with the upper-cased name and a hidden icon container, followed
     * by a one-pixel separator. Unlike showClinicEvent1 it adds no column header row, because the
     * cards built by showEvent label each value themselves. Exceptions are only logged; the
     * progress indicator is not stopped here.
     */
    public void showClinicEvent(String name, LinearLayout container) {
        try {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(20, 10, 10, 10);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            container.addView(linearLayout);

            TextView textViewClinic = new TextView(getActivity());
            // AppUtils.upperCase supplies the displayed form of the clinic key. The caller's
            // string is not changed, so the later getJSONArray lookup in weekViewData still uses
            // the original name.
            textViewClinic.setText(AppUtils.upperCase(name));
            textViewClinic.setTextSize(14);
            textViewClinic.setTextColor(Color.parseColor("#000000"));
            textViewClinic.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(textViewClinic);
            LinearLayout linearLayoutIcon = new LinearLayout(getActivity());
            linearLayoutIcon.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutIcon.setGravity(Gravity.RIGHT);
            linearLayoutIcon.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(linearLayoutIcon);
            linearLayoutIcon.setVisibility(View.GONE);
            View viewHorizontalLine = new View(getActivity());
            viewHorizontalLine.setBackgroundColor(Color.parseColor("#095169"));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            viewHorizontalLine.setLayoutParams(params);
            container.addView(viewHorizontalLine);

            viewHorizontalLine.setBackgroundColor(Color.parseColor("#FFF0F2F0"));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            viewHorizontalLine.setLayoutParams(params);
            container.addView(viewHorizontalLine);
        } catch (Exception E) {
            Log.e("exc", E.toString());
        }
    }

    /**
     * Builds one table-style row for an entry under the showClinicEvent1 headers: time range,
     * interval in minutes, fee and type, then hidden edit and delete icons. The DayViewModel it
     * records holds only eventId, title, day, the two icons and the row. The model's other fields
     * stay at whatever DayViewModel initially holds.
     */
    public void showEvent1(JSONObject object, LinearLayout container, String day) {
        try {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(40, 20, 5, 20);
            linearLayout.setWeightSum(5);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            container.addView(linearLayout);

            TextView textViewStartTime = new TextView(getActivity());
            // Both ends go through getTime_1. For example, a start of 09:00 and an end of 13:30
            // local time give "09:00AM to 01:30PM".
            textViewStartTime.setText(getTime_1(object.getString("startTime")) + " to " + getTime_1(object.getString("endTime")));
            textViewStartTime.setTextSize(14);
            textViewStartTime.setTextColor(getResources().getColor(R.color.subheading));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            textViewStartTime.setLayoutParams(params);
            linearLayout.addView(textViewStartTime);


            TextView textViewFrequency = new TextView(getActivity());
            // averageSlotTime is shown as received, with " min" appended.
            textViewFrequency.setText(object.getString("averageSlotTime") + " min");
            textViewFrequency.setTextSize(14);
            textViewFrequency.setTextColor(getResources().getColor(R.color.subheading));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.setMargins(15, 0, 0, 0);
            params.weight = 1;
            textViewFrequency.setLayoutParams(params);
            linearLayout.addView(textViewFrequency);

            TextView textViewFees = new TextView(getActivity());
            // A fee containing a slash holds two amounts, and each half loses every ".0"
            // occurrence. So "500.0/300.0" shows as "Rs.500/ " with "300" on a second line. split
            // drops trailing empty strings, so a fee like "500/" gives one element; tempArray[1]
            // then throws, and the catch ends this row.
            if (object.getString("fee").contains("/")) {
                String[] tempArray = object.getString("fee").split("/");
                String first = tempArray[0];
                String second = tempArray[1];
                if (tempArray[0].contains(".0")) {
                    first = tempArray[0].replace(".0", "");
                }
                if (tempArray[1].contains(".0")) {
                    second = tempArray[1].replace(".0", "");
                }
                textViewFees.setText("Rs." + first + "/ \n" + second);
            } else {
                if (object.getString("fee").contains(".0")) {
                    // A single fee such as "750.0" is shown as "Rs.750", with leading spaces that
                    // shift it within its column.
                    textViewFees.setText("       Rs." + object.getString("fee").replace(".0", ""));
                } else {
                    textViewFees.setText("       Rs." + object.getString("fee"));
                }

            }

            textViewFees.setTextSize(14);
            textViewFees.setTextColor(getResources().getColor(R.color.subheading));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            textViewFees.setLayoutParams(params);

            linearLayout.addView(textViewFees);
            TextView textViewType = new TextView(getActivity());
            // The title selects the displayed type: online maps to RPD, physical to OPD, and
            // either combined order to a two-line RPD/OPD. Any other title leaves the column
            // empty.
            if (object.getString("title").equalsIgnoreCase("online")) {
                textViewType.setText("RPD");
            } else if (object.getString("title").equalsIgnoreCase("physical")) {
                textViewType.setText("OPD");
            } else if (object.getString("title").equalsIgnoreCase("online/physical") || object.getString("title").equalsIgnoreCase("physical/online")) {
                textViewType.setText("RPD/ \nOPD");
            }
            textViewType.setTextSize(14);
            textViewType.setTextColor(getResources().getColor(R.color.subheading));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            textViewType.setLayoutParams(params);

            linearLayout.addView(textViewType);
            imageViewUpdate = new ImageView(getActivity());
            imageViewUpdate.setImageResource(R.drawable.editicon);
            // Ids come from the counters, so the first entry's edit icon gets 0; see the counter
            // fields.
            imageViewUpdate.setId(imageViewIdCounter++);
            idUpdate.add(imageViewUpdate);
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(60, 60));
            params.weight = 1;
            imageViewUpdate.setLayoutParams(params);
            linearLayout.addView(imageViewUpdate);
            // Entry icons start GONE and become visible only through the header icons in onClick.
            imageViewUpdate.setVisibility(View.GONE);
            imageViewDelete = new ImageView(getActivity());
            imageViewDelete.setImageResource(R.drawable.ic_delete1);
            imageViewDelete.setId(deleteIdCounter++);
            idDelete.add(imageViewDelete);
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            imageViewDelete.setLayoutParams(params);
            linearLayout.addView(imageViewDelete);
            imageViewDelete.setVisibility(View.GONE);
            View viewHorizontalLine = new View(getActivity());
            viewHorizontalLine.setBackgroundColor(Color.parseColor("#FFF0F2F0"));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            viewHorizontalLine.setLayoutParams(params);
            container.addView(viewHorizontalLine);

            DayViewModel dayViewModel = new DayViewModel();
            dayViewModel.setEventId(object.getString("eventId"));
            dayViewModel.setTitle(object.getString("title"));
            dayViewModel.setImageViewUpdate(imageViewUpdate);
            dayViewModel.setImageViewDelete(imageViewDelete);
            dayViewModel.setDay(day);
            dayViewModel.setLayoutView(linearLayout);

            // Appended after the row is fully built. A failing getString above therefore keeps
            // this entry out of data, even though part of its row is already in the container.
            data.add(dayViewModel);


        } catch (Exception E) {
            Log.e("show event exc", E.toString());
            CreateSchudle.rotatingProgressBarStop(false);
        }
    }

    /**
     * Builds one white card per entry. A left column holds label and value rows (start time, end
     * time, type, an optional time interval, fee), and a right column holds hidden edit and delete
     * icons. A bottom line states whether online booking is available. The entry's full set of
     * fields goes into a DayViewModel, which onClick later sends to EditSchedule. Exceptions are
     * logged and stop CreateSchudle's progress indicator, leaving any views already added in
     * place.
     */
    public void showEvent(JSONObject object, LinearLayout container, String day) {
        try {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(2, 2, 2, 2);
            CardView cardView = new CardView(getActivity());
            cardView.setLayoutParams(layoutParams);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(4);
            cardView.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            cardView.setPreventCornerOverlap(true);
            cardView.setCardElevation(8);
            // The card is attached first and filled afterwards. Children added later still render,
            // but a failure partway through leaves a partial card in the day container.
            container.addView(cardView);
            LinearLayout linearLayoutMain = new LinearLayout(getActivity());
            linearLayoutMain.setOrientation(LinearLayout.VERTICAL);
            linearLayoutMain.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            cardView.addView(linearLayoutMain);
            LinearLayout linearLayoutInner = new LinearLayout(getActivity());
            linearLayoutInner.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutInner.setWeightSum(1);
            linearLayoutInner.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayoutMain.addView(linearLayoutInner);
            LinearLayout linearLayoutLeftInner = new LinearLayout(getActivity());
            linearLayoutLeftInner.setOrientation(LinearLayout.VERTICAL);
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 0.25f;
            linearLayoutLeftInner.setLayoutParams(params);
            linearLayoutInner.addView(linearLayoutLeftInner);

            LinearLayout linearLayoutRightInner = new LinearLayout(getActivity());
            linearLayoutRightInner.setOrientation(LinearLayout.VERTICAL);
            linearLayoutRightInner.setGravity(Gravity.RIGHT);
            linearLayoutMain.setPadding(0, 10, 10, 0);
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 0.75f;
            linearLayoutRightInner.setLayoutParams(params);
            linearLayoutInner.addView(linearLayoutRightInner);

            // The icons go into the right column and start GONE; onClick finds them through the
            // DayViewModel stored below.
            imageViewUpdate = new ImageView(getActivity());
            imageViewUpdate.setImageResource(R.drawable.editicon);
            imageViewUpdate.setId(imageViewIdCounter++);
            idUpdate.add(imageViewUpdate);
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(60, 60));
            imageViewUpdate.setLayoutParams(params);
            linearLayoutRightInner.addView(imageViewUpdate);
            imageViewUpdate.setVisibility(View.GONE);
            imageViewDelete = new ImageView(getActivity());
            imageViewDelete.setImageResource(R.drawable.ic_delete1);
            imageViewDelete.setId(deleteIdCounter++);
            idDelete.add(imageViewDelete);
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            imageViewDelete.setLayoutParams(params);
            linearLayoutRightInner.addView(imageViewDelete);
            imageViewDelete.setVisibility(View.GONE);
            // Every key read here must be present: title, eventId, startTime, endTime,
            // averageSlotTime, eventSystemType, block, floorNumber, roomNumber, bookingLimit and
            // organizationId. getString throws on a missing key, and the entry would then never
            // reach data.
            DayViewModel dayViewModel = new DayViewModel();
            dayViewModel.setTitle(object.getString("title"));
            dayViewModel.setEventId(object.getString("eventId"));
            Log.e("DataJson", "__" + object.toString() + object.getString("startTime") + object.getString("endTime") + object.getString("averageSlotTime"));
            dayViewModel.setStartTime(object.getString("startTime"));
            dayViewModel.setEndTime(object.getString("endTime"));
            dayViewModel.setDay(day);
            dayViewModel.setSlotDuration(object.getString("averageSlotTime"));
            dayViewModel.setSlotSystemType(object.getString("eventSystemType"));
            dayViewModel.setBlock(object.getString("block"));
            dayViewModel.setFloorNumber(object.getString("floorNumber"));
            dayViewModel.setRoomNumber(object.getString("roomNumber"));
            dayViewModel.setBookingLimit(object.getString("bookingLimit"));
            dayViewModel.setOrganizationId(object.getString("organizationId"));
            dayViewModel.setImageViewUpdate(imageViewUpdate);
            dayViewModel.setImageViewDelete(imageViewDelete);
            dayViewModel.setDay(day);
            dayViewModel.setLayoutView(linearLayoutMain);
            // The model is added before the text rows are built. An entry whose fee or later
            // fields fail to render is therefore still in data and can be edited or deleted from
            // its header icons.
            data.add(dayViewModel);

            LinearLayout linearLayoutStartTime = new LinearLayout(getActivity());
            linearLayoutStartTime.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutStartTime.setPadding(10, 0, 0, 10);
            linearLayoutStartTime.setWeightSum(2f);
            linearLayoutStartTime.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            linearLayoutLeftInner.addView(linearLayoutStartTime);

            TextView textViewStartTime = new TextView(getActivity());
            textViewStartTime.setText("Start Time : ");
            textViewStartTime.setTextSize(12);
            textViewStartTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            textViewStartTime.setLayoutParams(params);
            linearLayoutStartTime.addView(textViewStartTime);

            TextView textViewStartTimeValue = new TextView(getActivity());
            // Shown in twelve-hour form by getTime_1; an unparseable value leaves the value cell
            // empty.
            textViewStartTimeValue.setText(getTime_1(object.getString("startTime")));
            textViewStartTimeValue.setTextSize(12);
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            textViewStartTimeValue.setLayoutParams(params);
            linearLayoutStartTime.addView(textViewStartTimeValue);


            LinearLayout linearLayoutEndTime = new LinearLayout(getActivity());
            linearLayoutEndTime.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutEndTime.setPadding(10, 0, 0, 10);
            linearLayoutEndTime.setWeightSum(2f);
            linearLayoutEndTime.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            linearLayoutLeftInner.addView(linearLayoutEndTime);

            TextView textViewEndTime = new TextView(getActivity());
            textViewEndTime.setText("End Time : ");
            textViewEndTime.setTextSize(12);
            textViewEndTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            textViewEndTime.setLayoutParams(params);
            linearLayoutEndTime.addView(textViewEndTime);

            TextView textViewEndTimeValue = new TextView(getActivity());
            textViewEndTimeValue.setText(getTime_1(object.getString("endTime")));
            textViewEndTimeValue.setTextSize(12);
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            textViewEndTimeValue.setLayoutParams(params);
            linearLayoutEndTime.addView(textViewEndTimeValue);

            LinearLayout linearLayoutTypeValue = new LinearLayout(getActivity());
            linearLayoutTypeValue.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutTypeValue.setPadding(10, 0, 0, 10);
            linearLayoutTypeValue.setWeightSum(2f);
            linearLayoutTypeValue.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            linearLayoutLeftInner.addView(linearLayoutTypeValue);

            TextView textViewTypeValue = new TextView(getActivity());
            textViewTypeValue.setText("Type : ");
            textViewTypeValue.setTextSize(12);
            textViewTypeValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            textViewTypeValue.setLayoutParams(params);
            linearLayoutTypeValue.addView(textViewTypeValue);

            TextView textViewTypeValueValueValue = new TextView(getActivity());

            // Same title mapping as showEvent1, but the combined case is written on one line as
            // "RPD/OPD".
            if (object.getString("title").equalsIgnoreCase("online")) {
                textViewTypeValueValueValue.setText("RPD");
            } else if (object.getString("title").equalsIgnoreCase("physical")) {
                textViewTypeValueValueValue.setText("OPD");
            } else if (object.getString("title").equalsIgnoreCase("online/physical") || object.getString("title").equalsIgnoreCase("physical/online")) {
                textViewTypeValueValueValue.setText("RPD/OPD");
            }

            textViewTypeValueValueValue.setTextSize(12);
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            textViewTypeValueValueValue.setLayoutParams(params);
            linearLayoutTypeValue.addView(textViewTypeValueValueValue);


            // The time interval row appears only for the "Slot System" and "Schedule System"
            // types. For other types, such as "On Call", the card has no interval row.
            if (object.getString("eventSystemType").equalsIgnoreCase("Slot System") || object.getString("eventSystemType").equalsIgnoreCase("Schedule System")) {
                LinearLayout linearLayoutTimeInterval = new LinearLayout(getActivity());
                linearLayoutTimeInterval.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutTimeInterval.setPadding(10, 0, 0, 10);
                linearLayoutTimeInterval.setWeightSum(2f);
                linearLayoutTimeInterval.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayoutLeftInner.addView(linearLayoutTimeInterval);
                TextView textViewTimeInterval = new TextView(getActivity());
                textViewTimeInterval.setText("Time Interval : ");
                textViewTimeInterval.setTextSize(12);
                textViewTimeInterval.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.weight = 1;
                textViewTimeInterval.setLayoutParams(params);
                linearLayoutTimeInterval.addView(textViewTimeInterval);
                TextView textViewTimeIntervalValue = new TextView(getActivity());
                textViewTimeIntervalValue.setText(object.getString("averageSlotTime") + " min");
                textViewTimeIntervalValue.setTextSize(12);
                params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.weight = 1;
                textViewTimeIntervalValue.setLayoutParams(params);
                linearLayoutTimeInterval.addView(textViewTimeIntervalValue);
            }

            LinearLayout linearLayoutFeesValue = new LinearLayout(getActivity());
            linearLayoutFeesValue.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutFeesValue.setPadding(10, 0, 0, 10);
            linearLayoutFeesValue.setWeightSum(2f);
            linearLayoutFeesValue.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            linearLayoutLeftInner.addView(linearLayoutFeesValue);

            TextView textViewFeesValue = new TextView(getActivity());
            textViewFeesValue.setText("Fees : ");
            textViewFeesValue.setTextSize(12);
            textViewFeesValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            textViewFeesValue.setLayoutParams(params);
            linearLayoutFeesValue.addView(textViewFeesValue);

            TextView textViewFeesValueValue = new TextView(getActivity());

            // Same fee cleanup as showEvent1, without the currency prefix: "500.0/300.0" shows as
            // "500/300", and "750.0" as "750".
            if (object.getString("fee").contains("/")) {
                String[] tempArray = object.getString("fee").split("/");
                String first = tempArray[0];
                String second = tempArray[1];
                if (tempArray[0].contains(".0")) {
                    first = tempArray[0].replace(".0", "");
                }
                if (tempArray[1].contains(".0")) {
                    second = tempArray[1].replace(".0", "");
                }
                textViewFeesValueValue.setText(first + "/" + second);
            } else {
                if (object.getString("fee").contains(".0")) {
                    textViewFeesValueValue.setText(object.getString("fee").replace(".0", ""));
                } else {
                    textViewFeesValueValue.setText(object.getString("fee"));
                }
            }
            textViewFeesValueValue.setTextSize(12);
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.weight = 1;
            textViewFeesValueValue.setLayoutParams(params);
            linearLayoutFeesValue.addView(textViewFeesValueValue);


            LinearLayout linearLayoutOnlineBooking = new LinearLayout(getActivity());
            linearLayoutOnlineBooking.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutOnlineBooking.setPadding(0, 0, 0, 10);
            linearLayoutOnlineBooking.setGravity(Gravity.RIGHT);
            linearLayoutOnlineBooking.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            linearLayoutMain.addView(linearLayoutOnlineBooking);

            ImageView imageView = new ImageView(getActivity());
            // "On Call" and "Schedule System" both get the cross icon; every other type, including
            // "Slot System", gets the tick icon.
            if (object.getString("eventSystemType").equalsIgnoreCase("On Call")) {
                imageView.setBackgroundResource(R.drawable.ic_cross_schedule);
            } else if (object.getString("eventSystemType").equalsIgnoreCase("Schedule System")) {
                imageView.setBackgroundResource(R.drawable.ic_cross_schedule);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_tick_schedule);
            }

            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(30, 30));
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            linearLayoutOnlineBooking.addView(imageView);

            TextView textViewOnlineBooking = new TextView(getActivity());
            // The text and colour follow the same three-way choice as the icon above, so the two
            // must be changed together.
            if (object.getString("eventSystemType").equalsIgnoreCase("On Call")) {
                textViewOnlineBooking.setText("Online booking not available");
                textViewOnlineBooking.setTextColor(ContextCompat.getColor(getActivity(), R.color.cross_schedule));
            } else if (object.getString("eventSystemType").equalsIgnoreCase("Schedule System")) {
                textViewOnlineBooking.setText("Online booking not available");
                textViewOnlineBooking.setTextColor(ContextCompat.getColor(getActivity(), R.color.cross_schedule));
            } else {
                textViewOnlineBooking.setText("Online booking available");
                textViewOnlineBooking.setTextColor(ContextCompat.getColor(getActivity(), R.color.tick_schedule));
            }
            textViewOnlineBooking.setTextSize(14);
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.rightMargin = 8;
            textViewOnlineBooking.setLayoutParams(params);
            linearLayoutOnlineBooking.addView(textViewOnlineBooking);


            // A one-pixel light separator follows each card in the day container.
            View viewHorizontalLine = new View(getActivity());
            viewHorizontalLine.setBackgroundColor(Color.parseColor("#FFF0F2F0"));
            params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            viewHorizontalLine.setLayoutParams(params);
            container.addView(viewHorizontalLine);

        } catch (Exception E) {
            // A failure in one entry stops the progress indicator, even though weekViewData keeps
            // rendering the remaining entries and days.
            Log.e("show event exc", E.toString());
            CreateSchudle.rotatingProgressBarStop(false);
        }
    }

    /**
     * Shows a dialog for changing an entry's consultation type, with the radio button for the
     * current type pre-selected. The update button maps the selected label back to a type string.
     * It then sends that string, with CreateSchudle.calId, the event id and the stored user id,
     * through SlottimmingsService.updateCalendarEvent. On success a new CreateSchudle replaces the
     * current activity. On failure a toast reports either a connection problem or a failed update.
     */
    public void openDialog(final String type, final String eventId) {

        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dayviewupdatedialog);
        RadioButton radioButtonOpd = dialog.findViewById(R.id.opd);
        RadioButton radioButtonRpd = dialog.findViewById(R.id.rpd);
        RadioButton radioButtonOpdRpd = dialog.findViewById(R.id.rpd_opd);

        TextView textViewMessage = dialog.findViewById(R.id.dialogmessage);
        Button buttonUpdate = dialog.findViewById(R.id.updateButton);

        textViewMessage.setText("It will have no impact on be existing appointments.\n" +
                "This change will take effect for new Appointments.\n" +
                "Please Take action appropriately.");

        // Pre-selection follows the same title values used for display: online checks RPD,
        // physical checks OPD, and either combined order checks the combined button. Any other
        // type leaves all three unchecked.
        if (type.equalsIgnoreCase("online")) {
            radioButtonRpd.setChecked(true);
        } else if (type.equalsIgnoreCase("physical")) {
            radioButtonOpd.setChecked(true);
        } else if (type.equalsIgnoreCase("online/physical") || type.equalsIgnoreCase("physical/online")) {
            radioButtonOpdRpd.setChecked(true);
        }

        // The group is found by its layout id and kept final so the click listener can read the
        // selection later.
        final RadioGroup radioGroupType = (RadioGroup)dialog.findViewById(R.id.badioBloodGroup);

        dialog.show();

        buttonUpdate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A local progress dialog, separate from the progressDialog field, so the
                // callbacks below dismiss exactly this one.
                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                // Set progressbar message
                progressDialog.setMessage(" Please Wait...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // The checked button is resolved through the dialog's views. Its label text, not
                // its id, decides the type that is sent.
                int selectedId = radioGroupType.getCheckedRadioButtonId();
                RadioButton radioButtonType = (RadioButton) dialog.findViewById(selectedId);
                String type = "";
                String radiobutton = radioButtonType.getText().toString().trim();

                // The trimmed label is mapped to a server value: "OPD" becomes physical, "RPD"
                // becomes online, and "Any (RPD/OPD)" becomes online/physical. A label matching
                // none of these leaves type as the empty string, which is still sent.
                if (radiobutton.equalsIgnoreCase("OPD")) {
                    Log.e("type", "physical");
                    type = "physical";
                } else if (radiobutton.equalsIgnoreCase("RPD")) {
                    Log.e("type", "online");
                    type = "online";
                } else if (radiobutton.equalsIgnoreCase("Any (RPD/OPD)")) {
                    Log.e("type", "online/physical");
                    type = "online/physical";
                }

                // Receives the result of the asynchronous update. The returned JSON object is not
                // inspected, so any successful response counts as an update.
                JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {

                    @Override
                    public void onSuccess(JSONObject object) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        dialog.dismiss();

                        Toast.makeText(getActivity(), "Update Successfully", Toast.LENGTH_SHORT).show();

                        // A new CreateSchudle is started and the current activity is finished, so
                        // the new one takes its place.
                        Intent intent = new Intent(getActivity(), CreateSchudle.class);
                        startActivity(intent);

                        getActivity().finish();


                    }

                    @Override
                    public void onFailure(Exception e) {

                        Log.e("onFailure", e.toString());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        dialog.dismiss();

                        // The class name is tested with matches, which takes a regular expression.
                        // The dots also match any character, but an UnknownHostException's name
                        // matches the pattern exactly, so that case gets the connection message.
                        if (e.getClass().getName().matches("java.net.UnknownHostException")) {
                            Toast.makeText(getActivity(), "Please Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "Update Fail", Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                try {
                    // With a callback set on the session, the Liferay service call below returns
                    // at once, and the outcome arrives through the callback.
                    Session session = SettingsUtil.getSession();
                    session.setCallback(callback);

                    SlottimmingsService slottimmingsService = new SlottimmingsService(session);

                    // The user id is read from default shared preferences; a missing value parses
                    // as -1.
                    Long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "-1"));

                    // Argument order here is calendar id, event id, user id. deleteCalendarEvent
                    // in openDialogDelete takes the user id before the event id.
                    slottimmingsService.updateCalendarEvent(CreateSchudle.calId, Long.parseLong(eventId), userId, type);


                } catch (Exception E) {
                    // Only exceptions thrown while building or sending the request land here, such
                    // as a non-numeric eventId. The edit dialog itself stays open.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (E.getClass().getName().matches("java.net.UnknownHostException")) {
                        Toast.makeText(getActivity(), "Please Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Update Fail", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Deletes an entry in two server steps. First it requests the entry's appointment count
     * through VisitorderService.rescheduleAppointmentCount. When that succeeds, it shows a
     * confirmation dialog with the count and Keep and Delete buttons. Delete sends
     * SlottimmingsService.deleteCalendarEvent, and on a true result it starts a new CreateSchudle
     * and finishes the current activity.
     */
    public void openDialogDelete(final String eventId) {

        // Read once before either request; the callbacks reuse this value, including for the later
        // delete call.
        Long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "-1"));

        // Shown immediately and dismissed by whichever callback or catch handler runs for the
        // count request.
        progressDialog = new ProgressDialog(getActivity());
        // Set progressbar message
        progressDialog.setMessage(" Please Wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {

            @Override
            public void onSuccess(JSONObject object) {
                // The count request's progress dialog is dismissed before the confirmation dialog
                // is built, because the field is replaced again if the user confirms.
                if (progressDialog != null
                        && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // The confirmation dialog replaces the shared dialog field, which the delete
                // callbacks later dismiss.
                dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dayviewdeletedialog);
                TextView textViewMessage = dialog.findViewById(R.id.dialogmessage);
                TextView textViewTotalAppointment = dialog.findViewById(R.id.noOfAppointments);
                Button buttonDelete = dialog.findViewById(R.id.deleteButton);
                Button buttonKeep = dialog.findViewById(R.id.keepButton);

                textViewMessage.setText("It will have no impact on be existing appointments.\n" +
                        "This change will take effect for new Appointments.\n" +
                        "Please Take action appropriately.");

                try {
                    // totalAppointment is read as an int. If it is missing or not numeric, the
                    // exception is logged, the count line keeps its layout text, and the dialog
                    // still opens.
                    textViewTotalAppointment.setText("Total Number of appointments : " + object.getInt("totalAppointment"));

                } catch (Exception E) {
                    Log.e("exception", E.getMessage());
                }
                dialog.show();
                // Keep only closes the dialog; nothing is sent.
                buttonKeep.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                buttonDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A new progress dialog is assigned to the same field, so the delete
                        // callbacks dismiss this one rather than the count request's.
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage(" Please Wait...");
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // The delete endpoint reports a Boolean. True starts a new CreateSchudle
                        // in place of this activity; false closes the dialog and shows a failure
                        // toast.
                        BooleanAsyncTaskCallback callback = new BooleanAsyncTaskCallback() {
                            @Override
                            public void onSuccess(Boolean result) {

                                if (result == true) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    dialog.dismiss();
                                    Toast.makeText(getActivity(), "Delete Successfully", Toast.LENGTH_SHORT).show();

                                    Intent intent = new Intent(getActivity(), CreateSchudle.class);
                                    startActivity(intent);
                                    getActivity().finish();

                                } else if (result == false) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    dialog.dismiss();
                                    Toast.makeText(getActivity(), "Delate Fail", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                Log.e("onFailure", e.toString());

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                dialog.dismiss();
                                if (e.getClass().getName().matches("java.net.UnknownHostException")) {
                                    Toast.makeText(getActivity(), "Please Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "Delate Fail", Toast.LENGTH_SHORT).show();
                                }
                            }
                        };

                        try {
                            Session session = SettingsUtil.getSession();
                            session.setCallback(callback);

                            SlottimmingsService slottimmingsService = new SlottimmingsService(session);

                            // Argument order is calendar id, user id, event id;
                            // updateCalendarEvent in openDialog orders the last two the other way.
                            slottimmingsService.deleteCalendarEvent(CreateSchudle.calId, userId, Long.parseLong(eventId));

                        } catch (Exception E) {
                            // A synchronous failure, such as a non-numeric eventId, dismisses the
                            // progress dialog but leaves the confirmation dialog open.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (E.getClass().getName().matches("java.net.UnknownHostException")) {
                                Toast.makeText(getActivity(), "Please Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "Delete Fail", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {

                // When the count request fails, no confirmation dialog exists yet, so only the
                // progress dialog is dismissed.
                Log.e("onFailure", e.toString());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (e.getClass().getName().matches("java.net.UnknownHostException")) {
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Delete Fail", Toast.LENGTH_SHORT).show();
                }
            }
        };

        try {
            Log.e("data send to server", eventId + CreateSchudle.calId + userId);
            Session session = SettingsUtil.getSession();
            session.setCallback(callback);

            VisitorderService visitorderService = new VisitorderService(session);
            // The count request starts the chain; the delete itself is sent only from the
            // confirmation dialog's Delete button.
            visitorderService.rescheduleAppointmentCount(userId, Long.parseLong(eventId));


        } catch (Exception E) {
            // eventId is parsed inside this try, so a non-numeric id ends here with the failure
            // toast before any request is sent.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (E.getClass().getName().matches("java.net.UnknownHostException")) {

                Toast.makeText(getActivity(), "Please Check Your Internet Connection !", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Delete Fail", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
