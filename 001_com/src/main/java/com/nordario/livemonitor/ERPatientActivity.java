/*
 * Shows a list of patients for one organization, each with vital readings, and refreshes it every
 * 30 seconds. onCreate reads the organization id from the intent, shows a progress dialog and
 * calls getErPatients(true). onStart schedules a Timer that calls getErPatients(false), and onStop
 * cancels it. getErPatients turns the server's nested JSON array into ERPatientModel objects and
 * either sets a new CustomAdapter or swaps the existing adapter's data. CustomAdapter builds each
 * row, hides vital lines that have missing parts, colors them by critical level, and opens either
 * the patient profile or a live room.
 */
package com.nordario.livemonitor;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.nordario.common.sip.FloatingVideoCallAgora;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.common.sip.agoraworker.ui.BaseActivity;
import com.nordario.common.sip.agoraworker.ui.LiveRoomActivity;
import com.nordario.doctorapp.profileModule.ui.PatientPro;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.nordario.doctorapp.R;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ERPatientActivity extends BaseActivity {

    /**
     * Taken from the layout and set as the support action bar, so its navigation icon can finish
     * the activity.
     */
    private Toolbar toolbar;
    ListView lv;
    /**
     * Organization id from the launching intent; the request and the live-room channel name both
     * use it.
     */
    String orgId;
    /**
     * Shown only before the first load; every later path checks isShowing before dismissing, so
     * timer refreshes never touch a hidden dialog.
     */
    ProgressDialog pd;
    CustomAdapter customAdapter;
    /**
     * Replaced by a new list at the start of every fetch, so the adapter must be pointed at it
     * again after parsing.
     */
    ArrayList<ERPatientModel> list;
    /**
     * Created in onStart and cancelled in onStop, so at most one refresh schedule runs while the
     * activity is visible.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erpatient);

        pd=new ProgressDialog(this);
        pd.setMessage("loading...");
        pd.setCanceledOnTouchOutside(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("View Live Monitoring");
         lv= (ListView) findViewById(R.id.listView);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must hold a decimal number: getErPatients passes it to Long.parseLong, which throws
        // NumberFormatException for null or non-numeric text before any request is made.
        orgId= getIntent().getStringExtra("organizationId");

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            }
        });
        // Shown before the first fetch; its callback dismisses it on success, empty body, parse
        // error or network failure.
        pd.show();
        getErPatients(true);



    }


    /**
     * Builds the request, logs it, then runs it asynchronously; val true forces a new adapter,
     * while false reuses the existing one so a refresh does not rebuild the list view.
     */
    private void getErPatients(final boolean val) {
        list=new ArrayList<>();
        Call<ResponseBody> call = ApiClient.getClientAuthentication().create(ApiInterface.class).getERPatients(Long.parseLong(orgId));

        // The request is only read here to build a log line (URL, headers and any body); an
        // IOException while copying the body dismisses the dialog but the call below is still
        // enqueued.
        Request request = call.request();
        try {
            final Buffer buffer = new Buffer();
            String data= request.toString() + "headers: " + request.headers()+"\n";

            if (request.body() != null) {
                // Writing the body into an okio Buffer and reading it back gives its text using
                // the platform default charset.
                request.body().writeTo(buffer);
                data=data+"Body : "+buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--",data);
        }
        catch(IOException e) {
            e.printStackTrace();
            pd.dismiss();

        }
        // Retrofit on Android delivers onResponse and onFailure on the main thread, so the adapter
        // and list view can be changed directly here.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // With a null body the old list stays on screen and only the dialog is closed.
                    if (response.body() == null) {
                        if (pd.isShowing()){
                            pd.dismiss();
                        }
                        return;
                    }
                    String resp = response.body().string();
                    Log.d("Response",resp);
                    // The response is an array of arrays: each inner array describes one patient,
                    // split across several JSON objects.
                    JSONArray parantArray = new JSONArray(resp);
                    for (int i=0;i<parantArray.length();i++) {
                        JSONArray jsonArray=parantArray.getJSONArray(i);
                        // One model per inner array; each object in it fills only the fields it
                        // contains, and a later object overwrites an earlier one's same field.
                        ERPatientModel model= new ERPatientModel();
for(int j=0;j<jsonArray.length();j++) {
    JSONObject jsonObject = jsonArray.getJSONObject(j);
    if (jsonObject.has("name")) {
        model.setName(jsonObject.getString("name"));
    }
    if (jsonObject.has("note")) {
        model.setNote(jsonObject.getString("note"));
    }
    if (jsonObject.has("sex")) {
        model.setGender(jsonObject.getString("sex"));
    }
    if (jsonObject.has("userId")) {
        model.setUserId(jsonObject.getString("userId"));
    }
    if (jsonObject.has("timeAndDistance")) {
        // The value under timeAndDistance is itself JSON text, so it is parsed a second time and
        // only its distance string is kept.
        JSONObject eta = new JSONObject(jsonObject.getString("timeAndDistance"));
        model.setTimeAndDistance(eta.getString("distance"));
    }
    if (jsonObject.has("imageURL")) {
        model.setImageURL(jsonObject.getString("imageURL"));
    }
    if (jsonObject.has("age")) {
        model.setAge(jsonObject.getString("age"));
    }
    // vitalName chooses which vital's critical level and units this object carries; unmatched
    // names add nothing. Inside a branch, getString throws JSONException if a unit key is absent,
    // which ends the whole parse in the catch below and leaves the previous list on screen.
    if (jsonObject.has("vitalName")) {
        if (jsonObject.getString("vitalName").equalsIgnoreCase("weight")) {
            if (jsonObject.has("criticalValue")) {
                model.setCriticalWeight(jsonObject.getString("criticalValue"));
            }
            model.setUserWeightUnit(jsonObject.getString("userWeightUnit"));
        } else if (jsonObject.getString("vitalName").equalsIgnoreCase("temperature")) {
            if (jsonObject.has("criticalValue")) {
                model.setCriticalTemp(jsonObject.getString("criticalValue"));
            }
            model.setUserTemperatureUnit(jsonObject.getString("userTemperatureUnit"));
        } else if (jsonObject.getString("vitalName").equalsIgnoreCase("blood pressure")) {
            if (jsonObject.has("criticalValue")) {
                model.setCriticalBp(jsonObject.getString("criticalValue"));
            }
            model.setSystolicUnit(jsonObject.getString("systolicUnit"));
            model.setDiastolicUnit(jsonObject.getString("diastolicUnit"));
        } else if (jsonObject.getString("vitalName").equalsIgnoreCase("spirometer")) {
            if (jsonObject.has("criticalValue")) {
                model.setCriticalSpirometer(jsonObject.getString("criticalValue"));
            }
            model.setPef(jsonObject.getString("PEF"));
            model.setFvc(jsonObject.getString("FVC"));
            model.setFev1(jsonObject.getString("FEV1"));
        } else if (jsonObject.getString("vitalName").equalsIgnoreCase("pulse oximeter")) {
            if (jsonObject.has("criticalValue")) {
                model.setCriticalOximeter(jsonObject.getString("criticalValue"));
            }
            model.setSpo2Unit(jsonObject.getString("spo2Unit"));
            model.setPulseRateUnit(jsonObject.getString("pulseRateUnit"));
        } else if (jsonObject.getString("vitalName").equalsIgnoreCase("Diabitics")) {
            if (jsonObject.has("criticalValue")) {
                model.setCriticalDiabetic(jsonObject.getString("criticalValue"));
            }
            model.setUserdiaUnit(jsonObject.getString("userdiaUnit"));
        }
    }
}
                        list.add(model);
                    }
                    // On a timer refresh with an adapter in place, only the data reference changes
                    // and notifyDataSetChanged redraws the rows.
                    if(val || customAdapter == null){
                        customAdapter=new CustomAdapter(ERPatientActivity.this,list);
                        lv.setDrawingCacheEnabled(true);
                        lv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                        lv.setAdapter(customAdapter);
                    }
                    else{
                        customAdapter.data=list;
                        customAdapter.notifyDataSetChanged();
                    }

                    if (pd.isShowing()){
                        pd.dismiss();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    if (pd.isShowing()){
                        pd.dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pd.isShowing()){
                        pd.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // something went completely south (like no internet connection)
                if (pd.isShowing()){
                    pd.dismiss();
                }
                    // Uses the application context so the toast does not depend on this activity
                    // still being alive.
                    Toast.makeText(JiyoApplication.getContext(),"Unable to proceed.Please try again.",Toast.LENGTH_LONG).show();

            }
        });




    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }
    /**
     * Runs each time the activity becomes visible, including on return from the profile or live
     * room screens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The timer is cancelled in onStop, so each start makes a new one.
        // refresh the list every 30 seconds
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                getErPatients(false);
            }
        };
        timer=new Timer();
        // The first refresh comes 30 000 ms after start, then every 30 000 ms; TimerTask runs on
        // the Timer's own background thread, and only the network call starts there.
        timer.scheduleAtFixedRate(timerTask, 30000, 30000);
    }
    @Override
    protected void onStop() {
        // Guards against onStop running with no timer created.
        if(timer!=null)
        {
            // cancel stops further runs; purge drops the cancelled task from the timer's queue.
            timer.cancel();
            timer.purge();
        }

        super.onStop();
    }
    @Override
    protected void onDestroy() {

        // Closing the dialog before the activity goes avoids a leaked window if a fetch is still
        // pending.
        if (pd.isShowing()){
            pd.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Adapter over ERPatientModel rows; its data field is replaced from outside on each refresh.
     */
    public  class CustomAdapter extends BaseAdapter {


        /**
         * Caches row views in the row's tag so findViewById runs only when a new row is inflated.
         */
        private class ViewHolder {
            TextView tvNote,tvName,tvGender,tvAge,tvEta,tvWeight,tvTemp,tvOximeter,tvSpirometer,tvBp,tvGlucose,tvLivebtn;
            ImageView ivPic;
            LinearLayout profileContainer;
        }


        private LayoutInflater mInflater;
        ArrayList<ERPatientModel> data;
        /**
         * Holds only the URL of the row most recently bound; each getView overwrites it.
         */
        String picUrl;
        Context context;


        public CustomAdapter(Context context, ArrayList<ERPatientModel> results) {
            mInflater = LayoutInflater.from(context);
            data = results;
            this.context=context;
        }

        @Override
        public int getItemViewType(int position) {

            return position;
        }



        public int getCount() {
            return data.size();
        }

        public ERPatientModel getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one patient to a row, reusing the holder from a recycled view when one is given.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;


            if (convertView == null) {

                holder = new CustomAdapter.ViewHolder();
                convertView = mInflater.inflate(R.layout.item_erpatient, parent, false);

                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);

                holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
                holder.tvAge = (TextView) convertView.findViewById(R.id.tvAge);
                holder.tvGender = (TextView) convertView.findViewById(R.id.tvGender);
                holder.tvNote = (TextView) convertView.findViewById(R.id.tvNote);
                holder.tvEta = (TextView) convertView.findViewById(R.id.tvEta);
                holder.tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);
                holder.tvTemp = (TextView) convertView.findViewById(R.id.tvTemp);
                holder.tvOximeter = (TextView) convertView.findViewById(R.id.tvOximeter);
                holder.tvSpirometer = (TextView) convertView.findViewById(R.id.tvSpirometer);
                holder.tvBp = (TextView) convertView.findViewById(R.id.tvBP);
                holder.tvGlucose = (TextView) convertView.findViewById(R.id.tvDiab);
                holder.tvLivebtn = (TextView) convertView.findViewById(R.id.submitBtn);
                holder.profileContainer = (LinearLayout) convertView.findViewById(R.id.patientdetailContainer);


                convertView.setTag(holder);
            } else {
                holder = (CustomAdapter.ViewHolder) convertView.getTag();
            }

            // Passes the stored image URL through JiyoApplication.checkImageServerName before
            // loading.
            picUrl= JiyoApplication.checkImageServerName(data.get(position).getImageURL());
            // signature changes every hour so the cached image is refreshed hourly
            Glide.with(ERPatientActivity.this)
                    .load(picUrl).signature(new StringSignature(String.valueOf((System.currentTimeMillis()/1000)/3600)))
                    .thumbnail(0.5f)
                    .crossFade()
                    .into(holder.ivPic);

            holder.tvName.setText(data.get(position).getName());
            holder.tvAge.setText(data.get(position).getAge()+" Years");
            holder.tvGender.setText(data.get(position).getGender());
            holder.tvNote.setText(data.get(position).getNote());
            holder.tvEta.setText(data.get(position).getTimeAndDistance());
            // Concatenating a null String gives the text "null", so each string below contains
            // "null" whenever any of its parts is missing. Example: systolic "120" with diastolic
            // null gives "Blood Pressure: 120/null (sys/dia)", and that line is hidden.
            String weight="Weight: "+data.get(position).getUserWeightUnit();
            String  oxi="SPO2: "+data.get(position).getSpo2Unit()+", Pulse: "+data.get(position).getPulseRateUnit();
            String  spiro="Spirometry: PEF-"+data.get(position).getPef()+", FVC-"+data.get(position).getFvc()+
                    ", FEV1-"+data.get(position).getFev1();
            String  bp="Blood Pressure: "+data.get(position).getSystolicUnit()+"/"+data.get(position).getDiastolicUnit()+" (sys/dia)";
            String  glucose="Blood Glucose: "+data.get(position).getUserdiaUnit();
            String  temp="Temperature: "+data.get(position).getUserTemperatureUnit();
            // Visibility is set in both branches because recycled rows may carry the state of a
            // previous patient.
            if(weight.contains("null")){
                holder.tvWeight.setVisibility(View.GONE);
            }
            else {
                holder.tvWeight.setVisibility(View.VISIBLE);
                holder.tvWeight.setText(weight);
            }

            if(oxi.contains("null")){
                holder.tvOximeter.setVisibility(View.GONE);
            }
            else {
                holder.tvOximeter.setVisibility(View.VISIBLE);
                holder.tvOximeter.setText(oxi);
            }

            if(spiro.contains("null")){
                holder.tvSpirometer.setVisibility(View.GONE);
            }
            else {
                holder.tvSpirometer.setVisibility(View.VISIBLE);
                holder.tvSpirometer.setText(spiro);
            }
            if(bp.contains("null")){
                holder.tvBp.setVisibility(View.GONE);
            }
            else {
                holder.tvBp.setVisibility(View.VISIBLE);
                holder.tvBp.setText(bp);
            }
            if(glucose.contains("null")){
                holder.tvGlucose.setVisibility(View.GONE);
            }
            else {
                holder.tvGlucose.setVisibility(View.VISIBLE);
                holder.tvGlucose.setText(glucose);
            }
            if(temp.contains("null")){
                holder.tvTemp.setVisibility(View.GONE);
            }
            else {
                holder.tvTemp.setVisibility(View.VISIBLE);
                holder.tvTemp.setText(temp);
            }
            // Text color changes only for "low", "normal" or "high"; any other value, or null,
            // leaves the color the view already had.
            if(data.get(position).getCriticalBp() != null){
                switch (data.get(position).getCriticalBp()){
                    case "low": holder.tvBp.setTextColor(getResources().getColor(R.color.oranage));
                        break;
                    case "normal":  holder.tvBp.setTextColor(getResources().getColor(R.color.green_forKey));
                        break;
                    case "high":  holder.tvBp.setTextColor(getResources().getColor(R.color.red));
                        break;
                }
            }

            if(data.get(position).getCriticalDiabetic() != null){
                switch (data.get(position).getCriticalDiabetic()){
                    case "low": holder.tvGlucose.setTextColor(getResources().getColor(R.color.oranage));
                        break;
                    case "normal":  holder.tvGlucose.setTextColor(getResources().getColor(R.color.green_forKey));
                        break;
                    case "high":  holder.tvGlucose.setTextColor(getResources().getColor(R.color.red));
                        break;
                }
            }

            // Same low, normal and high coloring as blood pressure, applied to the oximeter line.
            if(data.get(position).getCriticalOximeter() != null){
                switch (data.get(position).getCriticalOximeter()){
                    case "low": holder.tvOximeter.setTextColor(getResources().getColor(R.color.oranage));
                        break;
                    case "normal":  holder.tvOximeter.setTextColor(getResources().getColor(R.color.green_forKey));
                        break;
                    case "high":  holder.tvOximeter.setTextColor(getResources().getColor(R.color.red));
                        break;
                }
            }

            // Same low, normal and high coloring, applied to the spirometry line.
            if(data.get(position).getCriticalSpirometer() != null){
                switch (data.get(position).getCriticalSpirometer()){
                    case "low": holder.tvSpirometer.setTextColor(getResources().getColor(R.color.oranage));
                        break;
                    case "normal":  holder.tvSpirometer.setTextColor(getResources().getColor(R.color.green_forKey));
                        break;
                    case "high":  holder.tvSpirometer.setTextColor(getResources().getColor(R.color.red));
                        break;
                }
            }

            // Same low, normal and high coloring, applied to the temperature line; the weight line
            // has no coloring.
            if(data.get(position).getCriticalTemp() != null){
                switch (data.get(position).getCriticalTemp()){
                    case "low": holder.tvTemp.setTextColor(getResources().getColor(R.color.oranage));
                        break;
                    case "normal":  holder.tvTemp.setTextColor(getResources().getColor(R.color.green_forKey));
                        break;
                    case "high":  holder.tvTemp.setTextColor(getResources().getColor(R.color.red));
                        break;
                }
            }
            // position is captured by the listener, so a click reads whatever patient is at that
            // index in data when the click happens.
            holder.profileContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PatientPro.class);
                    intent.putExtra("patientId",data.get(position).getUserId());
                    // The intent is started with FLAG_ACTIVITY_NEW_TASK set.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            holder.tvLivebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the live room only when no FloatingVideoCallAgora service is running;
                    // otherwise the click does nothing.
                    if(!isServiceRunning(FloatingVideoCallAgora.class)){
                        // The channel name is "ambulance" followed by the organization id, e.g.
                        // orgId "42" gives "ambulance42"; C_Role is passed as the integer 2.
                        Intent intentChats = new Intent(ERPatientActivity.this, LiveRoomActivity.class)
                                .putExtra("ecHANEL", "ambulance"+orgId)
                                .putExtra("patientId", data.get(position).getUserId())
                                .putExtra("C_Role",2);
                        startActivity(intentChats);

                    }
                }
            });


            return convertView;
        }


    }


    /**
     * Scans every running service the ActivityManager returns and compares each fully qualified
     * class name with serviceClass.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onBackPressed() {

        // Finishes directly, the same action as the toolbar's back arrow.
        finish();
    }
}
