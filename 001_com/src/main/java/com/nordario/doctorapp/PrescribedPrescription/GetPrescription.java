/*
 * Shows prescriptions in a RecyclerView in one of two modes, chosen by whether the intent carries
 * an appointmentId. With an appointmentId, one request for that appointment fills the list at
 * once. Without one, the doctor's prescriptions are fetched page by page with getPrescription,
 * which receives the doctor id from preferences, the number of items already held and the utcTime
 * extra. In paged mode itemlist is shared with the adapter: load(0) adds the first page, and the
 * adapter's load-more callback calls loadMore, which keeps a "load" placeholder at the end until
 * its response arrives. Every request is logged before it is enqueued.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.R;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import okio.Buffer;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPrescription extends AppCompatActivity {
    ArrayList<Map<String, String>> mediciness1;
    RotateLoading rotateLoading;
    public RelativeLayout Nopresc;
    /**
     * Taken from the utcTime extra and sent as the last argument of every paged request; it stays
     * 0 when the extra is absent.
     */
    long currenTDate1 = 0;
    /**
     * Doctor id parsed from the stored userId; it is the first argument of every paged request.
     */
    long dId;
    String cate, prescMedStrength, doctorId, instr, followUp, prescMedForm, createDate, testname, complainn[], diagnosis[];
    /**
     * Decides the mode in onCreate: non-null means one appointment, null means the paged list of
     * all prescriptions.
     */
    String appointmentId;
    Toolbar toolbar;
    JSONArray complaints;
    /**
     * Backing list handed to the adapter in paged mode. Pages are appended to it, and while
     * loadMore waits it also holds the "load" placeholder.
     */
    List<GetPrescriptionResponse2> itemlist;
    String patientName, suggestion;
    public RecyclerView rvPresc;
    PrescriptionResponseAdapter adapter;
    private Parcelable recyclerViewState;
    private RecyclerView.LayoutManager layoutManager;
    ProgressDialog progressDialog;
    LinearLayout date_button_prescription;
    private ApiInterface apiInterface;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // Only utcTime is kept, in currenTDate1. endTime and dateValue go no further than the log
        // line below.
        int currentPosition = intent.getIntExtra("position",0);
        currenTDate1 = intent.getLongExtra("utcTime",0);
        long    endTime = intent.getLongExtra("utcNextTime",0);
        String dateValue = intent.getStringExtra("dateValue");
        Log.e("Intent date", currenTDate1 +" : "+ endTime+" : "+dateValue);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        doctorId=pref.getString("userId","");
        // The stored userId must parse as a long, or Long.valueOf throws before any layout is set.
        dId =  Long.valueOf(doctorId);
        Log.e("DoctorId...",String.valueOf(dId));
        try {
            appointmentId = getIntent().getStringExtra("appointmentId");
        } catch (Exception e){
            e.getMessage();
        }

        // Both branches inflate the same layout and start the spinner. They differ in the request
        // made and in whether paging is wired up.
        if (appointmentId != null){

            setContentView(R.layout.activity_get_prescription);
            rotateLoading = findViewById(R.id.rotateloading);
            Nopresc = findViewById(R.id.noprescription);
            rotateLoading.start();
            date_button_prescription =  findViewById(R.id.date_button_prescription);
            toolbar =  findViewById(R.id.toolbarr);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Prescribed Prescription");

            date_button_prescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GetPrescription.this, AppointmentPendingCalendarDialogPrescription.class);
                    startActivity(intent);
                }
            });

            // The date button is hidden in appointment mode and stays visible only in the paged
            // mode below.
            date_button_prescription.setVisibility(View.GONE);

           // The second argument is a fixed 0L. This call builds its own ApiInterface, because
           // apiInterface is set only in the paged branch.
           Call<List<GetPrescriptionResponse2>>  call = ApiClient.getClientAuthentication().create(ApiInterface.class).getPrescriptionForDoctor_2(appointmentId, 0L);
            Request request = call.request();
            // The request line, headers and body (if any) are copied into a Buffer just for the
            // debug log. An IOException here is only printed, and the call is still enqueued
            // afterwards.
            try {
                final Buffer buffer = new Buffer();
                String stringfields = request.toString()+"headers: "+request.headers()+"\n";
                if (request.body() != null) {
                    request.body().writeTo(buffer);
                    stringfields += "Body : "+buffer.readString(Charset.defaultCharset());
                }
                Log.d("Completedata--", stringfields);
            } catch (IOException e) {
                e.printStackTrace();
            }
            call.enqueue(new Callback<List<GetPrescriptionResponse2>>() {
                @Override
                public void onResponse(Call<List<GetPrescriptionResponse2>> call, Response<List<GetPrescriptionResponse2>> response)
                {
                    if (response.isSuccessful()) {
                        if (response.body().size() != 0)
                        {
                            Log.e("ViewPresSuccess", "onResponse: "+ response.body().size() );
                            List <GetPrescriptionResponse2> list = response.body();
                            rotateLoading.stop();
                            // The whole response list goes to a fresh adapter. No load-more
                            // listener is set, so this mode never pages.
                            adapter = new PrescriptionResponseAdapter(GetPrescription.this,list);
                            rvPresc = (RecyclerView) findViewById(R.id.prescc);
                            layoutManager = new LinearLayoutManager(GetPrescription.this);
                            rvPresc.setLayoutManager(layoutManager);
                            rvPresc.setAdapter(adapter);

                        } else {
                            // An empty list hides the RecyclerView and shows the "no prescription"
                            // view instead.
                            rvPresc = (RecyclerView) findViewById(R.id.prescc);
                            rvPresc.setVisibility(View.GONE);
                            Nopresc.setVisibility(View.VISIBLE);
                            rotateLoading.stop();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<GetPrescriptionResponse2>> call, Throwable t) {
                    // A failed call stops the spinner but shows neither the list nor the empty
                    // view.
                    rotateLoading.stop();

                    Log.e("ViewPrescExc", "onFailure: "+t.getMessage() );
                }
            });

        } else {
            setContentView(R.layout.activity_get_prescription);

            rotateLoading =  findViewById(R.id.rotateloading);
            Nopresc =  findViewById(R.id.noprescription);
            rotateLoading.start();
            date_button_prescription =  findViewById(R.id.date_button_prescription);
            toolbar =  findViewById(R.id.toolbarr);
            setSupportActionBar(toolbar);
            // The Up arrow is enabled only in paged mode.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Prescribed Prescriptions");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GetPrescription.this, HomeActivity.class);
                    startActivity(intent);
                    onBackPressed();
                }
            });
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            date_button_prescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GetPrescription.this, AppointmentPendingCalendarDialogPrescription.class);
                    startActivity(intent);
                }
            });

            // The list starts empty and the adapter below wraps this same instance. That is why
            // load and loadMore can add to itemlist and then only notify the adapter.
            itemlist = new ArrayList<>();

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Wait...");
            progressDialog.setCancelable(false);



            adapter = new PrescriptionResponseAdapter(this, itemlist);
            adapter.setLoadMoreListener(new PrescriptionResponseAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Posting defers the work to the UI thread's queue, so items are not inserted
                    // while the RecyclerView is still running the callback that asked for more.
                    rvPresc.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: the first page brings 10 items, so index is 10, 10 % 10 is
                            // 0 and loadMore(10) runs. A later page of 7 gives 17, 17 % 10 is 7,
                            // and paging stops.
                            int index = itemlist.size();
                            Log.e("index", index+"");
                            // pages hold 10 items; a partial page means the end was reached
                            if (index % 10 == 0)
                                loadMore(index);
                            else
                                adapter.setMoreDataAvailable(false);
                        }
                    });

                }
            });
            // The load-more Runnable reads rvPresc only when it runs, so assigning the field here,
            // after the listener, is enough.
            rvPresc =  findViewById(R.id.prescc);
            layoutManager = new LinearLayoutManager(this);
            rvPresc.setLayoutManager(layoutManager);
            recyclerViewState = rvPresc.getLayoutManager().onSaveInstanceState();
            rvPresc.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            // Tells the RecyclerView that its own size does not change with the adapter's content.
            rvPresc.setHasFixedSize(true);
            rvPresc.setAdapter(adapter);

            // This must be set before load(0), because load and loadMore both call through this
            // field.
            apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
            try {
                // The first page is asked for with index 0, the number of items held so far.
                load(0);
            }
            catch (Exception e){
                // Only exceptions thrown while building or enqueuing the call land here. Network
                // errors arrive later in the callback's onFailure.
                Log.e("CaughtException", "onCreate: "+ e.getMessage() );
            }
        }
    }

    /**
     * function LOAD data in pagination
     */
    private void load(final int index) {

        // index is the current item count, sent as the paging argument with the doctor id and
        // currenTDate1.
        Call<List<GetPrescriptionResponse2>> call = apiInterface.getPrescription(dId,index,0L,currenTDate1);
        Request request = call.request();
        try {
            final Buffer buffer = new Buffer();
            String stringfields = request.toString()+"headers: "+request.headers()+"\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                stringfields += "Body : "+buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--", stringfields);
        } catch (IOException e) {
            e.printStackTrace();
        }

        call.enqueue(new Callback<List<GetPrescriptionResponse2>>() {
            @Override
            public void onResponse(Call<List<GetPrescriptionResponse2>> call, Response<List<GetPrescriptionResponse2>> response) {
                // The spinner stops on any response, good or error.
                if (rotateLoading.isStart() && rotateLoading != null) {
                    rotateLoading.stop();
                }
                // An error response has a null body and shows the empty view.
                if (response.body() != null && response.body().size() != 0) {
                    List<GetPrescriptionResponse2> getPrescription = response.body();

                    // Each item's fields are read into instr, cate and testname, which are only
                    // logged after the loop. A failing lookup is caught per item, so the loop and
                    // the display below still run.
                    for (int i = 0; i < getPrescription.size(); i++) {

                        try {

                            instr = getPrescription.get(i).getPrescribedMedicines().get(i).getPrescribedMedicineName();
                            cate = getPrescription.get(i).getPrescribedMedicines().get(i).getPrescribedMedicineFrequency();
                            testname  = getPrescription.get(i).getPrescribedMedicines().get(i).getPrescribedMedicineMeal();

                        } catch ( Exception e){
                            Log.e("excption", "onResponse: "+ e.getMessage() );
                        }
                    }

                    Log.e("testS", "onResponse: "+instr + cate + testname);
                    // The list is made visible again here, in case an earlier empty response had
                    // hidden it.
                    rvPresc.setVisibility(View.VISIBLE);
                    // Each page is appended to the items already held, not swapped in for them, so
                    // itemlist.size() stays the offset for the next request.
                    itemlist.addAll(response.body());
                    adapter.notifyDataChanged();
                } else {
                    rvPresc.setVisibility(View.GONE);
                    Nopresc.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<GetPrescriptionResponse2>> call, Throwable t) {
                // Only logged: the spinner keeps running and the views stay unchanged.
                Log.e("onfailure", "onFailure: " +t.getMessage());
            }
        });

    }

    /**
     * function LOAD more data in pagination
     */
    private void loadMore(int index) {

        //add a "load" placeholder item, so the adapter shows a progress bar at bottom
        itemlist.add(new GetPrescriptionResponse2("load"));
        // Notifies only the inserted last position, so the adapter draws its progress row under
        // the existing items.
        adapter.notifyItemInserted(itemlist.size() - 1);
        Call<List<GetPrescriptionResponse2>> call = apiInterface.getPrescription(dId,index,0L,currenTDate1);


        call.enqueue(new Callback<List<GetPrescriptionResponse2>>() {
            @Override
            public void onResponse(Call<List<GetPrescriptionResponse2>> call, Response<List<GetPrescriptionResponse2>> response) {
                // The placeholder is dropped before anything is added, so itemlist.size() again
                // counts only real items. Example: 10 items plus the placeholder is 11, and after
                // removal it is 10.
                itemlist.remove(itemlist.size() - 1);

                List<GetPrescriptionResponse2> result = response.body();
                // A null body from an error response adds nothing and ends paging like an empty page.
                if (result != null && result.size() > 0){
                    // Example: 10 held items plus a page of 10 gives 20, so the next load-more
                    // call asks for index 20.
                    itemlist.addAll(result);
                } else {
                    //result size 0 means there is no more data available at server
                    adapter.setMoreDataAvailable(false);

                }

                // The adapter is refreshed in both cases, so the placeholder's row disappears even
                // when no more data is available.
                adapter.notifyDataChanged();

            }

            // On failure the "load" placeholder is removed, so the next index stays a multiple
            // of 10 and paging can continue when the last row is shown again.
            @Override
            public void onFailure(Call<List<GetPrescriptionResponse2>> call, Throwable t) {
                Log.e("onfailure", "onFailure: " +t.getMessage());
                itemlist.remove(itemlist.size() - 1);
                // After the removal, size() equals the placeholder's old position. Example: 11
                // items become 10, and position 10 is reported as removed.
                adapter.notifyItemRemoved(itemlist.size());
                // Clearing the adapter's loading flag lets it fire onLoadMore again.
                adapter.isLoading = false;
            }
        });

    }


    @Override
    public void onBackPressed() {
        // finish() after the default back handling makes sure this activity is closed.
        super.onBackPressed();
        finish();
    }




}
