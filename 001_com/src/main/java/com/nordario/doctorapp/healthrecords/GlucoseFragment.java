/*
 * Collects a blood glucose reading, either typed by hand or read from a Bluetooth meter whose name
 * contains BG015976, and posts it with the chosen test type to a server. When the view is shown,
 * the fragment starts a scan through the host DeviceIntegrateActivity. A discovery receiver pairs
 * the matching device, and once it is bonded a timer keeps calling connect on a BluetoothSerial
 * link. A second, local receiver reacts to connect, disconnect and failure events; on connect it
 * sends the read-ID command, after which the serial message handler sends further commands and
 * fills the value field. The submit button checks the type and value and calls updateData, which
 * sends a Retrofit request and, on success, either opens a graph screen or returns the value to
 * the caller, depending on static flags on the host activity.
 */
package com.nordario.doctorapp.healthrecords;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.contec.jar.cmssxt.DeviceCommand;
import cn.com.contec.jar.cmssxt.DevicePackManager;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.ui.GraphTableView;
import com.nordario.liferay.util.VitalsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host must be a DeviceIntegrateActivity. The fragment casts getActivity() to it to start and
 * stop scans, and reads its static userid, organizationId, updatedByUserId, updatedByRoleName and
 * the two routing flags.
 */
public class GlucoseFragment extends Fragment implements AdapterView.OnItemSelectedListener {


    TextView edt;
    TextView btn,close;
    private RadioButton radiotype;
    ProgressDialog progressDialog;
    private static final String TAG = "GlucoseFragment";
    /**
     * type is overwritten in updateData with the short code taken from strBloodSugarType, which
     * holds the full label picked in the dialog or the text of the checked radio button.
     */
    String type = "",strBloodSugarType = "";
    /**
     * Trimmed text of the value field. It is parsed only to check its range; the text itself is
     * what the request sends.
     */
    String dib_value;
    /**
     * Created in onCreate and closed in onDestroy. onResume and onPause are passed through to it,
     * so it outlives the view rebuilds done by refresh.
     */
    BluetoothSerial bluetoothSerial;
    RelativeLayout rlRefresh;
    ProgressBar pb;
    TextView tvCollect,tvRefresh;
    BroadcastReceiver mReceiver;
    LinearLayout viewDevice;
    TextView tvStatus,tvPair;
    /**
     * Assembles raw bytes from the meter into messages. Its m_DeviceDatas list is read and then
     * cleared when a data message arrives.
     */
    DevicePackManager m_DevicePackManager;
    Dialog dialog;
    /**
     * -1 means no item is preselected in the single-choice dialog. The search loop never resets
     * it, so a label that matches nothing leaves the last found position in place.
     */
    int checkedPosition = -1;
    private RadioGroup radioBloodGroup;
    TextView bloodSugarType;
    String[] shortform={"Select Blood Sugar","FBS","OGTT","HbA1C","RPGT"};
    /**
     * Each label is a short code, a line break, then a name. updateData splits on the line break,
     * so "OGTT\nOral Glucose Tolerance Test" yields the type "OGTT".
     */
    String[] fullform={"FBS\nFasting Blood Sugar","OGTT\nOral Glucose Tolerance Test","HBA1C\nAverage Blood Sugar","RPGT\nRandom Plasma Glucose Test"};
    /**
     * Holds the last reading from the device as text. It is later replaced, on the UI thread, by
     * the scaled value shown in the field.
     */
    String strData = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is already attached in onCreate, so getActivity() is available for the
        // link. Creating it here means it exists before the first onResume needs it.
        registerBluetoothSerial();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register for device discovery and bonding broadcasts
        final IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // mReceiver is created in onCreateView, which runs before onResume, so it is non-null when
        // registered here; it is unregistered in onPause, so each resume registers it once.
        getActivity().registerReceiver(mReceiver, filter);
        // The local receiver is registered only when the link exists. onPause unregisters it
        // whenever bluetoothReceiver is non-null; bluetoothReceiver is assigned in onCreateView.
        if(bluetoothSerial != null) {
            bluetoothSerial.onResume();

            IntentFilter bluefilter = new IntentFilter();
            bluefilter.addAction(BluetoothSerial.BLUETOOTH_CONNECTED);
            bluefilter.addAction(BluetoothSerial.BLUETOOTH_DISCONNECTED);
            bluefilter.addAction(BluetoothSerial.BLUETOOTH_FAILED);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(bluetoothReceiver,bluefilter);


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering both receivers here matches the two registrations in onResume, so a pause
        // followed by a resume never leaves a receiver registered twice.
        if(bluetoothReceiver!=null){
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(bluetoothReceiver);
        }
        if(mReceiver!=null){
            getContext().unregisterReceiver(mReceiver);
        }
        if(bluetoothSerial != null) {
            bluetoothSerial.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bluetoothSerial != null) {
            // The link is released only here and not when the view is torn down, so refresh does
            // not drop the connection.
            bluetoothSerial.close();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.glucose_fragment, container, false);

        edt = (TextView) view.findViewById(R.id.diabiticvalue);
        btn = (TextView) view.findViewById(R.id.diabitic_btn);
        bloodSugarType = (TextView) view.findViewById(R.id.bloodsugartype);
        radioBloodGroup= (RadioGroup) view.findViewById(R.id.badioBloodGroup);
        viewDevice = (LinearLayout) view.findViewById(R.id.deviceName);
        close = (TextView) view.findViewById(R.id.closediabitic);
        rlRefresh = (RelativeLayout) view.findViewById(R.id.rlRefresh);
        pb = (ProgressBar) view.findViewById(R.id.progress);
        tvRefresh = (TextView) view.findViewById(R.id.tvRefresh);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        tvPair = (TextView) view.findViewById(R.id.btnPair);
        tvCollect = (TextView) view.findViewById(R.id.device_collect_btn);

        // The collect button is visible from the start. The disconnect and failure handlers show
        // it again after it has been hidden elsewhere.
        tvCollect.setVisibility(View.VISIBLE);
        // A new manager is made on every view build, so a refresh also discards any partly
        // assembled device message.
        m_DevicePackManager=new DevicePackManager();
        Handler h = new Handler();
        // Waits 1500 ms before scanning. The null check skips the scan if the fragment was
        // detached during the wait.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                ((DeviceIntegrateActivity) getActivity()).startScan();
                pb.setVisibility(View.VISIBLE);
                tvRefresh.setText("Searching Device...");
            }
        },1500);
        // A new receiver object is made on each onCreateView. The old one was already unregistered
        // in onPause before the view was rebuilt.
        mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // When discovery finds a device
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    // Get the BluetoothDevice object from the Intent
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    //Device found
                    if(device.getName()!=null&&device.getName().contains("BG015976")) {
                        tvStatus.setText("Connecting Device pls wait ...");
                        tvStatus.setTextColor(getResources().getColor(R.color.blue));
                        viewDevice.setVisibility(View.VISIBLE);
                        ((DeviceIntegrateActivity) getActivity()).stopScan();
                        pairDevice(device);
                    }
                }
                else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    // A missing extra gives -1, which matches no bond state. BOND_BONDING and
                    // BOND_NONE also fall through with no action.
                    int mode =       intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    if (mode == BluetoothDevice.BOND_BONDED){
                        Log.i("Pairing Process ", "Paired successfully");
                        Toast.makeText(context,"Paired successfully",Toast.LENGTH_SHORT).show();
                        tvStatus.setText("Device Paired");
                        // The timer retries connect every 5 seconds, starting after 1 second,
                        // until the serial link reports connected or the fragment is detached,
                        // and then cancels itself; each bonded broadcast starts a new timer of its
                        // own.
                        final Timer timer = new Timer();
                        // With a 1000 ms delay and a 5000 ms period, connect is tried at about 1
                        // s, 6 s, 11 s and so on after the bond.
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {

                                // getActivity() is null once the fragment is detached, and the
                                // timer then cancels itself before touching any view.
                                android.app.Activity activity = getActivity();
                                if (activity == null) {
                                    timer.cancel();
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!bluetoothSerial.connected)
                                            tvStatus.setText("connecting...");
                                    }
                                });

                                // connect is called on the timer's own thread; only the status
                                // text is posted to the UI thread.
                                if (!bluetoothSerial.connected)
                                    bluetoothSerial.connect();
                                else  {

                                    timer.cancel();
                                    timer.purge();
                                }

                            }
                        },1000,5000);
                    }
                }else
                if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    // Keeps the progress bar and label in step with scans that the system starts
                    // or ends, including the delayed scan started in onCreateView.
                    pb.setVisibility(View.VISIBLE);
                    tvRefresh.setText("Searching Device...");

                }
                else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    pb.setVisibility(View.GONE);
                    tvRefresh.setText("Scan for device");
                }

            }
        };
        // Handles the local broadcasts sent by BluetoothSerial. Actions are compared without
        // regard to case.
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                Log.d("action","-"+action);
                if(action.equalsIgnoreCase(BluetoothSerial.BLUETOOTH_CONNECTED)){
                    // getResources() throws IllegalStateException when the fragment is not
                    // attached. The catch lets the read-ID command below still be sent.
                    try {
                        viewDevice.setVisibility(View.VISIBLE);
                        tvStatus.setText("CONNECTED");
                        tvStatus.setTextColor(getResources().getColor(R.color.green_forKey));

                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }
                    // Starts the exchange with the meter. Replies arrive in the message handler
                    // built in registerBluetoothSerial, which picks each next command.
                    sendRequestToDevice(DeviceCommand.command_ReadID());
                }
                else if(action.equalsIgnoreCase(BluetoothSerial.BLUETOOTH_DISCONNECTED)){
                    try {
                        tvStatus.setText("CONNECTION LOST");
                        tvCollect.setVisibility(View.VISIBLE);
                        tvStatus.setTextColor(getResources().getColor(R.color.holo_yellow_dark));
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }

                }
                else if(action.equalsIgnoreCase(BluetoothSerial.BLUETOOTH_FAILED)){
                    try {
                        tvStatus.setText("CONNECTION FAILED");
                        tvStatus.setTextColor(getResources().getColor(R.color.red));
                        tvCollect.setVisibility(View.VISIBLE);
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }

                }

            }
        };

        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Detaching and attaching rebuilds the view, so onCreateView runs again with new
                // receivers, a new manager and a new delayed scan; the serial link is kept.
                getFragmentManager().beginTransaction().detach(GlucoseFragment.this).attach(GlucoseFragment.this).commit();
            }
        });

        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collect restarts the same way as refresh, which begins a new search for the
                // meter.
                getFragmentManager().beginTransaction().detach(GlucoseFragment.this).attach(GlucoseFragment.this).commit();
            }
        });
        bloodSugarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds the index of the current label so the dialog opens with it checked.
                for(int i=0;i<fullform.length;i++){
                    if (strBloodSugarType.equalsIgnoreCase(fullform[i])) {
                        checkedPosition = i;
                    }
                }
                android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(getContext());
                builder.setTitle("Select City");
                builder.setSingleChoiceItems(fullform, checkedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.e("String data",fullform[i]);
                        // Stores the full label. updateData later cuts it down to the short code
                        // before sending.
                        strBloodSugarType = fullform[i];
                        bloodSugarType.setText(strBloodSugarType);
                        Toast.makeText(getContext(), strBloodSugarType, Toast.LENGTH_LONG).show();
                        // dialog is assigned just after the builder, and items can only be clicked
                        // after show(), so the field is set by the time this runs.
                        dialog.dismiss();

                    }
                });
                dialog = builder.create();
                dialog.show();
            }
        });
        List<String> categories = new ArrayList<>();
        categories.add("Select Blood Sugar");
        categories.add("FBS");
        categories.add("OGTT");
        categories.add("HbA1C");
        categories.add("RPGT");

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // When no button is checked the id is -1 and the lookup gives null. The catch then
                // shows the prompt, and strBloodSugarType keeps whatever it held before.
                int selectedId=radioBloodGroup.getCheckedRadioButtonId();
                // Look up the checked radio button in the fragment's layout
                radiotype=(RadioButton) view.findViewById(selectedId);
                dib_value = edt.getText().toString().trim();
                try {
                    strBloodSugarType =radiotype.getText().toString().trim();
                }catch (Exception e){
                    Toast.makeText(getContext(), "Please select Blood Sugar type", Toast.LENGTH_SHORT).show();
                }
                // The type is checked first and then that the value is non-empty; the numeric
                // check happens in updateData.
                if(strBloodSugarType.isEmpty()){
                    Toast.makeText(getContext(), "Please select Blood Sugar type", Toast.LENGTH_SHORT).show();
                }else if(dib_value.isEmpty()) {
                    Toast.makeText(getContext(), "Please enter Blood Sugar", Toast.LENGTH_LONG).show();
                } else {
                    updateData();
                }
                Log.e("temoppp***********", dib_value + type);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().finish();
            }
        });
        return view;
        }



    private BroadcastReceiver bluetoothReceiver;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position > 0) {

            type=adapterView.getItemAtPosition(position).toString();
            Log.e("on spinmer select", type  );
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The write runs on a background thread so the socket stream is never written from the UI
     * thread. Each call makes its own AsyncTask.
     */
    void sendRequestToDevice(final byte[] commandValue) {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected void onPostExecute(Void result)
            {
                super.onPostExecute(result);
            }

            @Override
            protected Void doInBackground(Void... arg0)
            {
                try {
                    // When the link is not connected, the command is dropped with no message;
                    // write errors are only logged.
                    if (bluetoothSerial.connected)
                        bluetoothSerial.serialOutputStream.write(commandValue);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();

    }

            public void updateData(){

                // Text that is not a number, such as a lone ".", is refused with a message; zero
                // and negative values go to the out-of-range message.
                float value;
                try {
                    value = Float.parseFloat(dib_value);
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "Please enter Blood Sugar", Toast.LENGTH_LONG).show();
                    return;
                }
                // For example, "0" or "-3" shows the out-of-range message, while "110" goes on to
                // send the request.
                if(value>0) {
                    // The dialog cannot be dismissed by back or by an outside touch, so only the
                    // Cancel button or the response closes it.
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setMessage("Updating...");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    // Cancel closes the whole activity, but the request already queued is not
                    // cancelled; its callback still runs and stops once the fragment is detached.
                    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            progressDialog.dismiss();
                            getActivity().finish();
                        }
                    });
                    progressDialog.show();
                    // The label is split on ':' or a line break and the first part, the short code,
                    // becomes the type; a label with neither is used whole, trimmed.
                    String[] data = strBloodSugarType.split("[:\n]");
                    for(int i=0;i<data.length;i++){
                        Log.e("data",data[i]);
                    }
                    // A radio label such as "HbA1C" has no separator and stays "HbA1C"; the dialog
                    // label "FBS\nFasting Blood Sugar" gives "FBS".
                    type=data[0].trim();
                    // The static user id must be a decimal long, because it is parsed with
                    // Long.parseLong in the call below.
                    String userId = DeviceIntegrateActivity.userid;
                    Log.e("Updateblood", userId + "   " + dib_value + "\t" + type + "\t" + userId + "       " + getActivity().getPackageName() + "   Patient   0");

                    // Sends the value text as typed, with the short type and the host's ids. The
                    // empty strings and "0" fill the remaining parameters.
                    Call<ResponseBody> call1 = ApiClient.getClientAuthentication().create(ApiInterface.class).setUserDiabiticValue_1(Long.parseLong(userId), dib_value, type, DeviceIntegrateActivity.organizationId, "", DeviceIntegrateActivity.updatedByUserId, "", getActivity().getPackageName(), DeviceIntegrateActivity.updatedByRoleName, "0", "");
                    call1.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String rowId = "";
                            // The dialog is closed before the detach check, so it goes away even
                            // when the fragment is no longer attached.
                            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                            if (getActivity() == null) return;
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    try {
                                        // The body is read once. If parsing fails or rowId is
                                        // missing, rowId stays empty and the routing below still
                                        // runs.
                                        JSONObject jsonobject = new JSONObject(response.body().string());
                                        rowId = jsonobject.getString("rowId");
                                        Log.e("rowId", rowId);
                                    } catch (Exception e) {
                                        Log.e("exception", e.getMessage());
                                    }


                                // The flags are checked in this order. If neither is set, the
                                // dialog closes and the fragment stays open with no message.
                                if (DeviceIntegrateActivity.fromClinicalFragment) {
                                    Intent intent = new Intent(getActivity(), GraphTableView.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("title", "Blood Glucose");
                                    intent.putExtra("userId", DeviceIntegrateActivity.userid);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else if (DeviceIntegrateActivity.fromPatientCareData) {
                                    VitalsUtil.setDiabetic(dib_value);
                                    VitalsUtil.setDiabetictype(type);
                                    VitalsUtil.setDiabeticrowid(rowId);
                                    // Returns the value text and short type to the activity that
                                    // started the host, then closes it.
                                    getActivity().setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("glucose", dib_value).putExtra("type", type));
                                    getActivity().finish();
                                }
                            }
                        } else {
                            // Reached for any non-successful HTTP status.
                            Toast.makeText(getContext(), "Update failed", Toast.LENGTH_SHORT).show();
                        }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                            // Network or conversion failures end here. The toast is shown only
                            // while the fragment is still attached.
                            if (getActivity() != null) Toast.makeText(getContext(), "Update failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else {
                    Toast.makeText(getContext(),"Blood Sugar value is out of range",Toast.LENGTH_LONG).show();
                }
            }



    void registerBluetoothSerial(){

        // The handler gets each chunk the link reads, with its length. Any view change is posted
        // with runOnUiThread.
        bluetoothSerial = new BluetoothSerial(getActivity(), new BluetoothSerial.MessageHandler() {
            @Override
            public int read(int bufferSize, byte[] buffer) {
                if (bufferSize > 0) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvStatus.setText("CONNECTED");
                        }
                    });

                    // arrangeMessage returns a code that selects the next step: 3 requests data, 8
                    // and 9 send the two time commands, 1 reads the stored data, and every other
                    // case only logs.
                    int _receiveNum = m_DevicePackManager.arrangeMessage(buffer, bufferSize);
                    Log.d("_receiveNum",""+_receiveNum);
                    switch(_receiveNum)
                    {
                        case 3: {
                            Log.d("param", "case 3 setting success");
                            sendRequestToDevice(DeviceCommand.command_requestData());
                            break;
                        }
                        case 4: {
                            Log.d("param", "case 4 setting fail");
                            break;
                        }
                        case 5: {
                            Log.d("param", "case 5 delete success");
                            break;
                        }
                        case 6: {
                            Log.d("param", "case 6 delete fail");
                            break;
                        }

                        case 7:
                        {
                            Log.d("param", "case 7 nodata");
                            break;
                        }

                        case 8:
                        {
                            Log.d("param", "case 8 old");
                            sendRequestToDevice(DeviceCommand.command_VerifyTime());
                            break;
                        }

                        case 9:
                        {
                            Log.d("param", "case 9 new");
                            sendRequestToDevice(DeviceCommand.command_VerifyTimeSS());
                            break;
                        }
                        case 1: {
                            Log.d("param", "case 1 success rcv");
                            // Each pass overwrites strData, so only the last entry's m_data
                            // remains when several are present.
                            for(int i=0;i<m_DevicePackManager.m_DeviceDatas.size();i++){
                                Log.e("response-",""+m_DevicePackManager.m_DeviceDatas.get(i).m_data);
                                strData = ""+m_DevicePackManager.m_DeviceDatas.get(i).m_data;
                            }

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        float multiple = Float.parseFloat(strData);
                                        // For example, a reading of 5.5 becomes 5.5 × 18 = 99.0,
                                        // shown as "99.0". Text that is not a number leaves the
                                        // field unchanged.
                                        float sugarData = multiple * 18;
                                        strData = String.valueOf(sugarData);
                                        // This only fills the field; the reading is sent only when
                                        // the user presses submit.
                                        edt.setText(strData);
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });

                            // Clearing the list before the delete command means the next data
                            // message starts from an empty list.
                            m_DevicePackManager.m_DeviceDatas.clear();

                            sendRequestToDevice(DeviceCommand.command_delData());

                            break;
                        }
                        case 2: {
                            Log.d("param", "case 2 fail rcv");
                            break;
                        }
                    }
                }
                // Returns bufferSize unchanged, including when it is zero or below and nothing was
                // processed.
                return bufferSize;
            }
        }, "BG015976");

    }

    private void pairDevice(BluetoothDevice device) {
        // A device that is already bonded is connected at once. Otherwise bonding starts, and the
        // BOND_BONDED broadcast later starts the connect timer.
        if(device.getBondState() != BluetoothDevice.BOND_BONDED) {
            try {
                device.createBond();
                tvStatus.setText("trying to pair ...");
                tvStatus.setTextColor(getResources().getColor(R.color.blue));
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // If the direct call throws, the same public no-argument createBond is invoked
                    // again through reflection, and any failure there is only logged.
                    Method method = device.getClass().getMethod("createBond", (Class[]) null);
                    method.invoke(device, (Object[]) null);

                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                }
            }
        }else{
            bluetoothSerial.connect();
        }
    }

}
