/*
 * Lists the slot requests that patients sent to the signed-in doctor and lets the doctor answer
 * each one. onCreate fetches every request in one call into the shared slots list, and
 * SlotsAdapter draws a row from that list. A row's accept or decline button calls answer, which
 * sends the decision. The row is removed only when the server reports no exception. Every change
 * to slots is followed by showList, so the empty-state text and the rows stay in step with the
 * list.
 */
package com.nordario.doctorapp.doctorAppointmentModule.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.doctorAppointmentModule.model.PatientSlotsBean;
import com.nordario.doctorapp.doctorAppointmentModule.model.UpdateSlotBean;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Slots that patients asked the signed-in doctor for (push and notification action
 * "requestByPatient"). The doctor accepts (books) or declines each one; an answered request leaves
 * the list.
 */
public class ActionOnPendingAppointments extends AppCompatActivity {

    /**
     * The single source of rows. The adapter reads it directly, so any change must be followed by
     * notifyDataSetChanged (through showList) before the ListView lays out again.
     */
    private final List<PatientSlotsBean> slots = new ArrayList<>();
    private SlotsAdapter adapter;
    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_on_pending_appointments);
        setTitle("Requested Appointments");
        noData = (TextView) findViewById(R.id.nodata);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new SlotsAdapter();
        listView.setAdapter(adapter);
        // userId is stored as text. A missing preference gives "-1", which becomes -1. A stored
        // value that is not a number makes parseLong throw here, in onCreate.
        long doctorId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "-1"));
        // Organization 0: the requests of every organization of the doctor, first page.
        ApiClient.getClientAuthentication().create(ApiInterface.class).getSlotsRequestedByPatient(doctorId, 0, 0)
                .enqueue(new Callback<List<PatientSlotsBean>>() {
                    @Override
                    public void onResponse(Call<List<PatientSlotsBean>> call, Response<List<PatientSlotsBean>> response) {
                        // An HTTP error or an empty body leaves slots empty. showList still runs,
                        // so the "no data" view appears instead of a blank screen.
                        if (response.isSuccessful() && response.body() != null) {
                            slots.addAll(response.body());
                        }
                        showList();
                    }

                    @Override
                    public void onFailure(Call<List<PatientSlotsBean>> call, Throwable t) {
                        // String.valueOf turns a null throwable message into the text "null"
                        // before logging.
                        Log.e("Failure", String.valueOf(t.getMessage()));
                        showList();
                    }
                });
    }

    /**
     * Shows the empty-state view exactly when slots is empty, then redraws the rows. Retrofit on
     * Android delivers callbacks on the main thread, so calling this from them touches views on
     * the right thread.
     */
    private void showList() {
        noData.setVisibility(slots.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the decision for one slot: isBooked true books it and false declines it. On success
     * the same instance that the row was drawn from is removed by List.remove. A second success
     * for the same slot, for example after a double tap, finds nothing to remove. On any failure
     * the row stays, so the doctor can try again.
     */
    private void answer(final PatientSlotsBean slot, final boolean isBooked) {
        ApiClient.getClientAuthentication().create(ApiInterface.class).updateSlotRequestedByPatient(slot.getSlotId(), isBooked)
                .enqueue(new Callback<UpdateSlotBean>() {
                    @Override
                    public void onResponse(Call<UpdateSlotBean> call, Response<UpdateSlotBean> response) {
                        // All three conditions must hold: an HTTP success, a body, and no
                        // exception text. Otherwise the request counts as not answered.
                        if (response.isSuccessful() && response.body() != null && response.body().getException() == null) {
                            slots.remove(slot);
                            showList();
                            Toast.makeText(ActionOnPendingAppointments.this, isBooked ? "Appointment booked" : "Request declined", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ActionOnPendingAppointments.this, "Something went wrong, Please try after sometime.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateSlotBean> call, Throwable t) {
                        Toast.makeText(ActionOnPendingAppointments.this, "Something went wrong, Please try after sometime.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A view over the outer slots list. The item id is the server's slot id.
     */
    class SlotsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return slots.size();
        }

        @Override
        public PatientSlotsBean getItem(int position) {
            return slots.get(position);
        }

        @Override
        public long getItemId(int position) {
            return slots.get(position).getSlotId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Every field and both click listeners are set again on each call,
            // so a reused row never acts on the slot it showed before.
            if (convertView == null) {
                convertView = LayoutInflater.from(ActionOnPendingAppointments.this).inflate(R.layout.pending_request_item, parent, false);
            }
            // Final so the click listeners capture the slot this row shows now.
            final PatientSlotsBean slot = slots.get(position);
            ((TextView) convertView.findViewById(R.id.patientName)).setText(slot.getPatientName());
            ((TextView) convertView.findViewById(R.id.slot_time)).setText(
                    new SimpleDateFormat("dd MMM yyyy hh:mm a").format(new Date(slot.getSlotStartTime())));
            ((TextView) convertView.findViewById(R.id.clinic_name)).setText(slot.getOrganizationName());
            // Accept calls answer with true, which books the slot.
            convertView.findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(slot, true);
                }
            });
            // Decline calls answer with false. A declined request also leaves the list once the
            // server confirms it.
            convertView.findViewById(R.id.btnReject).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(slot, false);
                }
            });
            return convertView;
        }
    }
}
