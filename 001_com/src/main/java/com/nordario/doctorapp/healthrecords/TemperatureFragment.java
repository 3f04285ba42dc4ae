/*
 * Finds a Bluetooth ear thermometer whose name contains "TEMP030028", pairs with it, and holds a
 * serial connection through BluetoothSerial. Incoming bytes are parsed by DevicePackManager, and
 * each parse result selects the next command to send back. Accepted readings are converted to
 * Fahrenheit, kept in strData, shown in edt, and uploaded to the server when btn is tapped. System
 * Bluetooth broadcasts drive scanning and bonding, local BluetoothSerial broadcasts drive the
 * connection status, and both receivers are registered in onResume and released in onPause. The
 * host activity is cast to DeviceIntegrateActivity, and its static fields supply the user and the
 * navigation flags.
 */
package com.nordario.doctorapp.healthrecords;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.contec.jar.eartemperture.DeviceCommand;
import cn.com.contec.jar.eartemperture.DevicePackManager;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.ui.GraphTableView;
import com.nordario.liferay.util.VitalsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class TemperatureFragment extends Fragment {

    /**
     * btn starts the upload of the current reading. tvCollect retries the serial connection; it is
     * hidden once a connection is made and shown again after a lost or failed connection.
     */
    TextView btn, tvPair,tvCollect;
    TextView edt;
    TextView close;
    TextView txtTemp;
    LinearLayout viewDevice;
    RelativeLayout rlRefresh;
    /**
     * Last accepted reading in Fahrenheit as text, such as "98.6". It stays "" until the device
     * delivers a reading inside the accepted range, and updateData parses this field rather than
     * the text shown in edt.
     */
    String strData="";
    ProgressBar pb;
    TextView tvRefresh;
    TextView tvStatus;

    private static final String TAG = "TemperatureFragment";
    /**
     * Created in onCreate, before any view exists. Its MessageHandler writes to tvStatus and edt,
     * which are assigned only in onCreateView.
     */
    BluetoothSerial bluetoothSerial;
    /**
     * Holds parser state across read() calls and gathers parsed readings in m_DeviceDatas, which
     * the handler clears after each batch.
     */
    DevicePackManager m_DevicePackManager;
    /**
     * Handles system discovery and bond broadcasts, while bluetoothReceiver handles the local
     * connection broadcasts that BluetoothSerial sends.
     */
    BroadcastReceiver mReceiver;
    ProgressDialog progressDialog;
    private BroadcastReceiver bluetoothReceiver;

    public TemperatureFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The serial helper is built here rather than in onCreateView, so onResume can resume it
        // and register its local receiver.
        registerBluetoothSerial();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.temperature_fragment, container, false);
        edt = view.findViewById(R.id.temperaturevalue_temp);
        btn = view.findViewById(R.id.temperaturevalue_btn);
        close = view.findViewById(R.id.closetemp);
        txtTemp = view.findViewById(R.id.temp);
        viewDevice = view.findViewById(R.id.deviceName);
        rlRefresh = view.findViewById(R.id.rlRefresh);
        pb = view.findViewById(R.id.progress);
        tvRefresh = view.findViewById(R.id.tvRefresh);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvPair = view.findViewById(R.id.btnPair);
        tvCollect =  view.findViewById(R.id.device_collect_btn);

        // A new parser is built each time the view is created, so a partly received message from
        // an earlier view is dropped.
        m_DevicePackManager = new DevicePackManager();
        // The first scan is started 1.5 s after the view is built. This assumes the host is a
        // DeviceIntegrateActivity; the scan is skipped when the fragment is detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                ((DeviceIntegrateActivity)getActivity()).startScan();
                pb.setVisibility(View.VISIBLE);
                tvRefresh.setText("Searching Device...");
            }
        }, 1500);

        // Flow: ACTION_FOUND for a matching device stops the scan and calls pairDevice. A later
        // BOND_BONDED broadcast starts the connect timer. The discovery start and finish
        // broadcasts only update the search indicator.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Make sure not to pair with ones that don't have a name
                    if (dev.getName() != null && dev.getName().contains("TEMP030028")) {
                        tvStatus.setText("Connecting Device pls wait ...");
                        tvStatus.setTextColor(getResources().getColor(R.color.blue));
                        viewDevice.setVisibility(View.VISIBLE);
                        ((DeviceIntegrateActivity)getActivity()).stopScan();
                        // For a device that is already bonded, pairDevice connects at once,
                        // because no bond-state broadcast would follow.
                        pairDevice(dev);
                    }
                } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    // -1 is the fallback when the extra is missing; it matches no bond state, so
                    // nothing happens.
                    final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    if (state == BluetoothDevice.BOND_BONDED) {
                        Log.i("Pairing Process ", "Paired successfully");
                        Toast.makeText(context, "Paired successfully", Toast.LENGTH_SHORT).show();
                        tvStatus.setText("Device Paired");

                        // Once bonding completes, a connection is attempted 1 s later and then
                        // every 5 s. The timer cancels itself on the first tick that finds the
                        // connection established or the fragment detached.
                        final Timer timer = new Timer();
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask runs on the timer's own thread, so the status text is
                                // set through runOnUiThread. connect() is called directly from
                                // this background thread.
                                android.app.Activity activity = getActivity();
                                if (activity == null) {
                                    timer.cancel();
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!bluetoothSerial.connected){
                                            tvStatus.setText("connecting...");}
                                    }
                                });
                                if(!bluetoothSerial.connected){
                                    bluetoothSerial.connect();
                                }else{
                                    timer.cancel();
                                    timer.purge();
                                }
                            }
                        }, 1000, 5000);
                    }
                } else if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    // Discovery can also be started by the refresh row or by the activity itself,
                    // so the indicator follows the system broadcasts rather than the button taps.
                    pb.setVisibility(View.VISIBLE);
                    tvRefresh.setText("Searching Device...");
                }else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    pb.setVisibility(View.GONE);
                    tvRefresh.setText("Scan for device");
                }
            }
        };

        // Reacts to the connection-state actions that BluetoothSerial broadcasts through
        // LocalBroadcastManager. Action names are compared without regard to case.
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.d("action", "-" + action);
                if (action.equalsIgnoreCase(BluetoothSerial.BLUETOOTH_CONNECTED)) {
                    viewDevice.setVisibility(View.VISIBLE);
                    tvStatus.setText("CONNECTED");
                    tvStatus.setTextColor(getResources().getColor(R.color.green_forKey));
                    tvCollect.setVisibility(View.GONE);
                    // The confirm-equipment command opens the exchange with the thermometer. The
                    // device's replies arrive in the MessageHandler read() set up in
                    // registerBluetoothSerial.
                    sendRequestToDevice(DeviceCommand.commandConfirmEquipment());

                } else if (action.equalsIgnoreCase(BluetoothSerial.BLUETOOTH_DISCONNECTED)) {
                    tvStatus.setText("CONNECTION LOST");
                    tvCollect.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(getResources().getColor(R.color.holo_yellow_dark));
                } else if (action.equalsIgnoreCase(BluetoothSerial.BLUETOOTH_FAILED)) {
                    tvStatus.setText("CONNECTION FAILED");
                    tvStatus.setTextColor(getResources().getColor(R.color.red));
                    tvCollect.setVisibility(View.VISIBLE);
                }
            }
        };

        // Starts a new discovery. Results come back through mReceiver.
        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DeviceIntegrateActivity)getActivity()).startScan();
            }
        });

        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reconnects without pairing again, using the device name given to
                // BluetoothSerial.
                if(bluetoothSerial != null){
                    bluetoothSerial.connect();
                }
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires at least two characters, so "" or a single character is ignored and
                // "98.6" starts the upload.
                if(edt.getText().toString().trim().length()>1){
                    updateData();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity also ends this fragment, and onDestroy then closes the
                // serial connection.
                getActivity().finish();
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The system Bluetooth receiver is registered on every resume and unregistered in
        // onPause, so repeated resume cycles register it only once.
        IntentFilter filterFound = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filterFound.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filterFound.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filterFound.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // mReceiver is registered on the activity, and onPause unregisters it through
        // getContext(), which returns the same host activity.
        getActivity().registerReceiver(mReceiver, filterFound);

        // bluetoothSerial is set in onCreate, so this branch normally runs. The local receiver is
        // registered only together with the serial helper.
        if(bluetoothSerial != null){
            bluetoothSerial.onResume();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothSerial.BLUETOOTH_CONNECTED);
            intentFilter.addAction(BluetoothSerial.BLUETOOTH_DISCONNECTED);
            intentFilter.addAction(BluetoothSerial.BLUETOOTH_FAILED);

            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(bluetoothReceiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the local registration made in onResume.
        if(bluetoothReceiver != null){
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(bluetoothReceiver);
        }

        // Both receivers are released here, as onResume registers them again. mReceiver was
        // registered on the activity context, so it is unregistered from the context here.
        if(mReceiver != null){
            getContext().unregisterReceiver(mReceiver);
        }
        if(bluetoothSerial != null){
            bluetoothSerial.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the serial connection when the fragment is destroyed. onPause only pauses it.
        if(bluetoothSerial != null){
            bluetoothSerial.close();
        }
    }

    /**
     * Writes one command on an AsyncTask background thread, so the socket write never runs on the
     * UI thread. Commands are dropped silently when the link is down, and write errors are only
     * printed.
     */
    void sendRequestToDevice(final byte[] writeRequest){

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    // The connected check and the write are not atomic, so a link that drops
                    // between them ends in the catch below.
                    if(bluetoothSerial.connected){
                        bluetoothSerial.serialOutputStream.write(writeRequest);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Converts with F = C × 1.8 + 32 and keeps one decimal. Example: 37.0 gives 66.6 + 32 = 98.6,
     * and 36.55 gives 97.79, which rounds to 97.8.
     */
    private double celciusToFarenhite(double degreeInCelcius){
        double tempInDegree = (degreeInCelcius * 1.8) + 32;
        return round(tempInDegree,1);
    }

    /**
     * Rounds half up at the given number of decimals by scaling through a long. A negative places
     * value is rejected.
     */
    public static double round(double value, int places){
        if (places < 0) { throw new IllegalArgumentException(); }
        // For places 1, factor is 10, so 98.64 becomes 986.4, then 986, then 98.6.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Shows a blocking progress dialog, then uploads strData only if it lies in range. Every path
     * except the Cancel button ends with the dialog dismissed.
     */
    public void updateData(){
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Updating...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // The dialog cannot be dismissed by back or by tapping outside it, so Cancel is the only
        // way out, and it closes the whole activity.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                getActivity().finish();
            }
        });
        progressDialog.show();



        // Parses strData rather than the text of edt, so the value sent is the last one the device
        // delivered.
        float val = Float.parseFloat(strData);
        // Bounds are inclusive here, while the reading loop in the handler accepts only values
        // strictly between 90 and 110. A value of exactly 90.0 therefore never reaches this check
        // from the device.
        if(val <= 110 && val >= 90) {
            String userId = DeviceIntegrateActivity.userid;
            Log.e("UpdateTemp", userId + "   0   " + strData + "       " + userId + "          Patient   0");

            ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
            // userid must be a numeric string, since Long.parseLong throws otherwise. The device
            // name and the app package name are sent along with the reading.
            Call<ResponseBody> responseBodyCall = apiInterface.setUserTemperature_1(
                    Long.parseLong(userId),  strData, DeviceIntegrateActivity.organizationId, "",
                    DeviceIntegrateActivity.updatedByUserId, "TEMP030028",
                    getActivity().getPackageName(), DeviceIntegrateActivity.updatedByRoleName, "0", "");

            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Any HTTP status outside the success range, or an empty body, takes the
                        // failure toast below.
                        if (response.isSuccessful() && response.body() != null) {
                            String rowId = "";
                            try {
                                // A missing "rowId" is only logged. rowId then stays "" and the
                                // navigation below still runs.
                                JSONObject jobject = new JSONObject(response.body().string());
                                rowId = jobject.getString("rowId");

                                Log.e("rowId", rowId);
                            } catch (Exception e) {
                                Log.e("exception", e.getMessage());
                            }
                            // Coming from the clinical screen, the history graph for this user
                            // opens and this activity closes. When neither flag is set, only the
                            // dialog is dismissed and the screen stays open.
                            if(DeviceIntegrateActivity.fromClinicalFragment){
                                Intent intent = new Intent(getActivity(), GraphTableView.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("title","Temperature");
                                intent.putExtra("userId", DeviceIntegrateActivity.userid);
                                startActivity(intent);
                                getActivity().finish();
                            }
                            else if(DeviceIntegrateActivity.fromPatientCareData){
                                // Coming from patient care, the reading and its row id are stored
                                // in VitalsUtil, and the value is returned to the caller as the
                                // "temp" extra with RESULT_OK.
                                VitalsUtil.setTemperature(strData);
                                VitalsUtil.setTemperaturerowid(rowId);
                                getActivity().setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("temp", strData));
                                getActivity().finish();
                            }
                        } else {
                            Toast.makeText(getContext(), "Update failed", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Log.e("Failure", ex.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network or conversion errors end here. The toast is shown only while the
                    // fragment is still attached.
                    Log.e("onFailure",t.getMessage());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getContext(), "Update failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            Toast.makeText(getContext(), "Temperature value is out of range", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the serial helper, filtered by device name. Its read() callback is the protocol loop:
     * each buffer is fed to the parser, and the parse result decides which command, if any, is
     * sent next.
     */
    void registerBluetoothSerial(){
        bluetoothSerial = new BluetoothSerial(getActivity(), new BluetoothSerial.MessageHandler() {
            @Override
            public int read(int bufSize, byte[] buffer) {

                // The status is set to "CONNECTED" on every incoming buffer, so it recovers after
                // an earlier failure message once data flows again.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvStatus.setText("CONNECTED");
                    }
                });

                // Empty reads skip parsing, but bufSize is still returned.
                if (bufSize > 0) {

                    // The result code picks the reply below. Codes not listed, and codes 5 to 7,
                    // send nothing, so the exchange waits for the device's next message.
                    int result = m_DevicePackManager.arrangeMessage(buffer, bufSize);

                    Log.e("recvNum", "num" + result);
                    switch (result){
                        // Readings in this batch are only logged, not kept, before the device is
                        // told to delete its stored data.
                        case 1:
                            Log.d("param-","case 1");
                            for(int i = 0; i < m_DevicePackManager.m_DeviceDatas.size(); i++)
                            {
                                Log.d("responseData","-"+celciusToFarenhite(m_DevicePackManager.m_DeviceDatas.get(i).m_data));
                            }
                            m_DevicePackManager.m_DeviceDatas.clear();
                            sendRequestToDevice(DeviceCommand.command_delData());
                            break;
                        // Each reading is converted and checked, and the last one strictly between
                        // 90 and 110 °F wins. For readings of 36.5 °C (97.7) and 37.0 °C (98.6),
                        // strData becomes "98.6". If none qualify, strData keeps its earlier
                        // value.
                        case 2:

                            Log.d("param-","success");

                            if(m_DevicePackManager.m_DeviceDatas.size() > 0){
                                for(int i = 0; i < m_DevicePackManager.m_DeviceDatas.size(); i++)
                                {
                                    if(celciusToFarenhite(m_DevicePackManager.m_DeviceDatas.get(i).m_data) > 90 && celciusToFarenhite(m_DevicePackManager.m_DeviceDatas.get(i).m_data) < 110){
                                        Log.d("responseData","/"+celciusToFarenhite(m_DevicePackManager.m_DeviceDatas.get(i).m_data));
                                        strData = ""+celciusToFarenhite(m_DevicePackManager.m_DeviceDatas.get(i).m_data);
                                    }
                                }
                            }

                            // Text views must be changed on the UI thread, and read() is called
                            // from the helper's reading thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    edt.setText(strData);
                                }
                            });

                            // Clearing the list and sending the delete command keeps the same
                            // readings from being processed again.
                            m_DevicePackManager.m_DeviceDatas.clear();
                            sendRequestToDevice(DeviceCommand.command_delData());


                            break;
                        case 3:
                            Log.d("param-","case 3");
                            // Asks the device for a single stored reading. The reply comes back
                            // through this same method.
                            sendRequestToDevice(DeviceCommand.command_requestDataOlnyOne());
                            break;
                        case 4:
                            Log.d("param-","case 4");
                            // Codes 4 and 8 both answer with the time-verify command.
                            sendRequestToDevice(DeviceCommand.command_VerifyTime());
                            break;
                        case 5:
                            Log.d("param-","case 5");
                            break;
                        case 6:
                            Log.d("param-","case 6");
                            break;
                        case 7:
                            Log.d("param-","case 7");
                            break;
                        case 8:
                            Log.d("param-","case 8");
                            sendRequestToDevice(DeviceCommand.command_VerifyTime());
                            break;
                    }
                }
                // Reports the whole buffer as consumed.
                return bufSize;
            }
        }, "TEMP030028");
    }

    /**
     * Starts bonding when the device is not yet bonded; the result arrives as
     * ACTION_BOND_STATE_CHANGED in mReceiver.
     */
    private void pairDevice(BluetoothDevice device) {
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            try {
                device.createBond();
                tvStatus.setText("trying to pair ...");
                tvStatus.setTextColor(getResources().getColor(R.color.blue));
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // When the direct createBond call throws, the same method is looked up and
                    // invoked by reflection, and any failure there is only printed.
                    device.getClass().getMethod("createBond", (Class[]) null)
                            .invoke(device, (Object[]) null);
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            // An already bonded device is connected at once, without the timer that follows a
            // fresh bond.
            bluetoothSerial.connect();
        }
    }

}
