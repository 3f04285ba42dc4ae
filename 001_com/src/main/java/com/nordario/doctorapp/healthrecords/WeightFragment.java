/*
 * Finds a Bluetooth scale whose name contains "WT013112", pairs with it and connects over a
 * BluetoothSerial link. It then runs a command exchange with the scale through DeviceCommand and
 * DevicePackManager to read a weight, shows that weight, and on request posts it to the server
 * through Retrofit. onCreate builds bluetoothSerial, onCreateView builds both receivers and starts
 * a delayed scan through the host DeviceIntegrateActivity, and onResume registers the receivers,
 * so this lifecycle order must hold. mReceiver turns discovery and bond events into pairing and a
 * timed connect loop. bluetoothReceiver reacts to link status by sending the first command, and
 * the read handler parses each reply into strData, which updateData later validates and uploads.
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
import android.content.SharedPreferences;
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

import cn.com.contec.jar.wt100.DeviceCommand;
import cn.com.contec.jar.wt100.DevicePackManager;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.ui.GraphTableView;
import com.nordario.liferay.util.VitalsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeightFragment extends Fragment {
    private static final String TAG = "WeightFragment";
    /**
     * edt shows the latest reading, btn triggers the upload, close finishes the host activity, and
     * tvCollect is a manual reconnect button that is only visible after the link drops or fails.
     */
    TextView edt, btn, close, txtWeight,tvStatus,tvRefresh,tvPair,tvCollect;
    /**
     * Created once in onCreate and closed in onDestroy; the receivers, the connect timer,
     * sendRequestToDevice and pairDevice all use this one instance.
     */
    BluetoothSerial bluetoothSerial;
    ProgressDialog progressDialog;

    LinearLayout viewDevice;
    RelativeLayout rlRefresh;
    ProgressBar pb;
    /**
     * System broadcast receiver for discovery and bond events; it is assigned in onCreateView and
     * registered or unregistered in onResume and onPause.
     */
    BroadcastReceiver mReceiver;
    /**
     * Local broadcast receiver for the connected, disconnected and failed actions that
     * bluetoothSerial sends.
     */
    private BroadcastReceiver bluetoothReceiver;
    /**
     * Last weight reported by the scale as text, or "" until a data reply arrives; the read
     * callback writes it and updateData parses it.
     */
    String strData = "";
    DevicePackManager m_DevicePackManager;
    /**
     * Holds the running connect-retry timer so that a new bond event or onDestroy can cancel it.
     */
    Timer connectTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBluetoothSerial();
    }
    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered on every resume and unregistered in onPause, so each pause/resume
        // cycle registers the receiver only once.
        getActivity().registerReceiver(mReceiver, filter);
        // The status receiver is only registered when the serial link exists, which onPause
        // mirrors by checking bluetoothReceiver before unregistering.
        if (bluetoothSerial!=null) {
            bluetoothSerial.onResume();

            IntentFilter filter1 = new IntentFilter();
            filter1.addAction(bluetoothSerial.BLUETOOTH_CONNECTED);
            filter1.addAction(bluetoothSerial.BLUETOOTH_DISCONNECTED);
            filter1.addAction(bluetoothSerial.BLUETOOTH_FAILED);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(bluetoothReceiver, filter1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(bluetoothReceiver!=null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(bluetoothReceiver);
        }

        if(mReceiver!=null) {
            getContext().unregisterReceiver(mReceiver);
        }
        if (bluetoothSerial!=null)
            bluetoothSerial.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here stops the retry loop from calling connect on a link that is about to be
        // closed.
        if (connectTimer != null)
            connectTimer.cancel();

        if (bluetoothSerial!=null)
            bluetoothSerial.close();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weight_fragment, container, false);
        edt = (TextView) view.findViewById(R.id.weightvalue_temp);
        btn = (TextView) view.findViewById(R.id.temperaturevalue_btn);
        close = (TextView) view.findViewById(R.id.closetemp);
        txtWeight = (TextView) view.findViewById(R.id.temp);
        viewDevice = (LinearLayout) view.findViewById(R.id.deviceName);
        rlRefresh = (RelativeLayout) view.findViewById(R.id.rlRefresh);
        pb = (ProgressBar) view.findViewById(R.id.progress);

        tvRefresh = (TextView) view.findViewById(R.id.tvRefresh);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        tvPair = (TextView) view.findViewById(R.id.btnPair);
        tvCollect = (TextView) view.findViewById(R.id.device_collect_btn);


        // The read callback from registerBluetoothSerial parses every incoming buffer with this
        // instance.
        m_DevicePackManager = new DevicePackManager();

        //code to scan for device
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                DeviceIntegrateActivity mIntegrateActivity = (DeviceIntegrateActivity) getActivity();
                mIntegrateActivity.startScan();
                pb.setVisibility(View.VISIBLE);
                tvRefresh.setText("Searching Device...");
            }
        }, 1500);


        mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Devices found without an advertised name are skipped, which also keeps
                    // contains from running on null.
                    if(device.getName() != null) {
                        // A match stops discovery before pairing starts, so later ACTION_FOUND
                        // events do not trigger pairing again during this scan.
                        if (device.getName().contains("WT013112")) {
                            tvStatus.setText("Connecting Device pls wait ...");
                            tvStatus.setTextColor(getResources().getColor(R.color.blue));
                            viewDevice.setVisibility(View.VISIBLE);
                            DeviceIntegrateActivity mIntegrateActivity = (DeviceIntegrateActivity) getActivity();
                            mIntegrateActivity.stopScan();
                            pairDevice(device);
                        }
                    }
                } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    // -1 is the fallback if the extra is missing; it matches no bond state, so
                    // that event is ignored.
                    int paired = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    if (paired == BluetoothDevice.BOND_BONDED) {
                        Log.i("Pairing Process ", "Paired successfully");
                        Toast.makeText(context, "Paired successfully", Toast.LENGTH_SHORT).show();
                        tvStatus.setText("Device Paired");

                        // The bond event starts a repeating connect attempt: the first try after 1
                        // second, then every 5 seconds until bluetoothSerial reports connected, at
                        // which point the timer cancels itself. While the link stays down the
                        // timer keeps firing until the fragment is destroyed, and each tick posts
                        // a status update to the UI thread.
                        if (connectTimer != null)
                            connectTimer.cancel();
                        Timer timer = new Timer();
                        connectTimer = timer;
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                // A null activity means the fragment is detached, so the timer
                                // stops itself instead of posting to a dead UI.
                                android.app.Activity activity = getActivity();
                                if (activity == null) {
                                    timer.cancel();
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if(!bluetoothSerial.connected) {
                                            tvStatus.setText("connecting...");
                                        }
                                    }
                                });

                                // The connected flag is read again here, off the UI thread, to
                                // decide between another connect attempt and stopping the timer.
                                if (!bluetoothSerial.connected) {
                                    bluetoothSerial.connect();
                                } else {
                                    timer.cancel();
                                    timer.purge();
                                }

                            }
                        }, 1000, 5000);
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    // Discovery start and finish only toggle the spinner and the refresh label,
                    // whether the scan came from this fragment or elsewhere.
                    pb.setVisibility(View.VISIBLE);
                    tvRefresh.setText("Searching Device...");
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    pb.setVisibility(View.GONE);
                    tvRefresh.setText("Scan for device");
                }
            }
        };


        bluetoothReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.d("action","-"+action);

                // On connect, the time-verification command opens the exchange; the scale's
                // replies then come back through the read handler in registerBluetoothSerial.
                if (action.equalsIgnoreCase(bluetoothSerial.BLUETOOTH_CONNECTED)) {
                    viewDevice.setVisibility(View.VISIBLE);
                    tvStatus.setText("CONNECTED");
                    tvStatus.setTextColor(getResources().getColor(R.color.green_forKey));
                    tvCollect.setVisibility(View.GONE);

                    sendRequestToDevice(DeviceCommand.command_VerifyTime());
                } else if (action.equalsIgnoreCase(bluetoothSerial.BLUETOOTH_DISCONNECTED)) {
                    // Disconnect and failure both show tvCollect again, so the user can retry by
                    // hand instead of waiting for the timer.
                    tvStatus.setText("CONNECTION LOST");
                    tvCollect.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(getResources().getColor(R.color.holo_yellow_dark));
                } else if (action.equalsIgnoreCase(bluetoothSerial.BLUETOOTH_FAILED)) {
                    tvStatus.setText("CONNECTION FAILED");
                    tvStatus.setTextColor(getResources().getColor(R.color.red));
                    tvCollect.setVisibility(View.VISIBLE);
                }
            }
        };

        // Tapping refresh only restarts discovery; the found, pair and connect steps then follow
        // through mReceiver as before.
        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceIntegrateActivity mIntegrateActivity = (DeviceIntegrateActivity) getActivity();
                mIntegrateActivity.startScan();

            }
        });

        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bluetoothSerial!=null) {
                    bluetoothSerial.connect();
                }
            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uploads only when the displayed value is non-blank and not "-"; updateData
                // itself reads strData, which the read callback copies into edt.
                if (edt.getText().toString().trim().length() > 0 && !edt.getText().toString().trim().equals("-")) {
                    updateData();
                }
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




    /**
     * Socket writes can block, so each command is written on an AsyncTask background thread;
     * nothing is sent unless the link reports connected.
     */
    void sendRequestToDevice( byte[] command){
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    if (bluetoothSerial.connected) {
                        bluetoothSerial.serialOutputStream.write(command);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }
    public void updateData() {
        // The dialog cannot be dismissed by back or outside touches; its Cancel button closes the
        // whole host activity.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Updating...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                progressDialog.dismiss();
                getActivity().finish();
            }
        });
        progressDialog.show();
        float lw = Float.parseFloat(strData);

        // Accepts weights above 0.9 and up to 500: 0.9 is rejected, 500 is accepted, and 72.5 is
        // accepted.
        if (!(lw <= 500 && lw > 0.9)) {
            Toast.makeText(getContext(), "Weight is out of range", Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences settings2 = PreferenceManager.getDefaultSharedPreferences(getContext());
            String userId = DeviceIntegrateActivity.userid;
            Log.e("UpdateWeight", userId + "   " +
                    "0   " + strData + "       " + userId + "       " + getActivity().getPackageName() + "   Patient" + "   " + "0");
            ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
            // The user id must be numeric for Long.parseLong, and the scale's name "WT013112" is
            // sent along with the reading.
            Call<ResponseBody> call = apiInterface.setUserWeight_1(Long.parseLong(userId), DeviceIntegrateActivity.organizationId, strData, "WT013112", DeviceIntegrateActivity.updatedByUserId, "",
                    getActivity().getPackageName(), DeviceIntegrateActivity.updatedByRoleName, "0", "");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String rowId = "";
                        // The dialog is dismissed first on every response, successful or not.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // If the body is not JSON or has no rowId, the error is logged and
                                // rowId stays "", and the navigation below still runs.
                                try {
                                    JSONObject json = new JSONObject(response.body().string());
                                    rowId = json.getString("rowId");
                                    Log.e("rowId", rowId);
                                } catch (Exception e) {
                                    Log.e("exception", e.getMessage());
                                }

                                // Where the user goes next depends on static flags in
                                // DeviceIntegrateActivity: the clinical path opens the weight
                                // graph, and the patient-care path stores the value and row id in
                                // VitalsUtil; if neither flag is set, the screen stays open.
                                if (DeviceIntegrateActivity.fromClinicalFragment) {
                                    Intent in = new Intent(getActivity(), GraphTableView.class);
                                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    in.putExtra("title", "Weight");
                                    in.putExtra("userId", DeviceIntegrateActivity.userid);
                                    startActivity(in);
                                    getActivity().finish();
                                } else if (DeviceIntegrateActivity.fromPatientCareData) {
                                    VitalsUtil.setWeight(strData);
                                    VitalsUtil.setWeightrowid(rowId);
                                    getActivity().finish();
                                }
                            }
                        } else {
                            Toast.makeText(getContext(), "Failed to update weight", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only dismisses the dialog, so the user sees no error
                    // message and can tap the button again.
                    Log.e("onFailure", t.getMessage());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }


            });
        }
    }

    /**
     * Runs from onCreate, while the fragment is attached, so getActivity() is available for the
     * BluetoothSerial constructor and for the UI posts in read.
     */
    void registerBluetoothSerial() {
        bluetoothSerial = new BluetoothSerial(getActivity(), new BluetoothSerial.MessageHandler() {
            @Override
            public int read(int bufferSize, byte[] buffer) {
                int _receiveNum = 0;
                // Empty reads skip parsing; every read, empty or not, returns bufferSize.
                if (bufferSize >0){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvStatus.setText("CONNECTED");
                        }
                    });

                    // arrangeMessage returns a map whose "result" entry is a numeric code naming
                    // the kind of reply, and for version replies a "version" entry.
                    HashMap<String,String> parsed = m_DevicePackManager.arrangeMessage(buffer, bufferSize);

                    //Get result
                    _receiveNum = Integer.valueOf(parsed.get("result"));
                    Log.d("_receiveNum", "" + _receiveNum);

                    // Order of the exchange: connect sends verify-time, code 3 (version) makes the
                    // handler request data, and code 2 (data) makes it display the value and send
                    // delete. The other codes are only logged.
                    switch (_receiveNum) {
                        case 2://Data received
                            Log.d("param", "case 2 success");

                            // Each record overwrites strData, so only the last one is kept: with
                            // three stored readings, the third is displayed and uploaded.
                            for (int i = 0; i< m_DevicePackManager.m_DeviceDatas.size(); i++) {
                                Log.e("response-", m_DevicePackManager.m_DeviceDatas.get(i).m_data);
                                strData = m_DevicePackManager.m_DeviceDatas.get(i).m_data + "";
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    edt.setText(strData);
                                }
                            });

                            // Clearing the buffered records stops the next data reply from
                            // repeating readings that were already handled.
                            m_DevicePackManager.m_DeviceDatas.clear();
                            //After finished data transfer, delete data on the device
                            sendRequestToDevice(DeviceCommand.command_delData());
                            break;
                        case 3://Device version reported
                            String deviceModel = parsed.get("version");
                            //Request data for this version
                            sendRequestToDevice(DeviceCommand.command_requestData(deviceModel));
                            break;
                        case 4:
                            Log.d("param", "case 4 fail");
                            break;
                        case 5:
                            Log.d("param", "case 5 delete sucess");
                            break;
                        case 6://No data
                            Log.d("param", "case 6 nodata");
                            break;
                        case 7://Device status
                            Log.d("param", "case 7 device status");
                            break;
                        default:
                            break;
                    }

                }


                return bufferSize;
            }
        },"WT013112");
    }
    private void pairDevice(BluetoothDevice device) {

        // An already-bonded device produces no bond-state broadcast, so it is connected directly;
        // otherwise the retry timer starts only once mReceiver sees BOND_BONDED.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            try {
                device.createBond();
                tvStatus.setText("trying to pair ...");
                tvStatus.setTextColor(getResources().getColor(R.color.blue));

            } catch (Exception e) {
                e.printStackTrace();
                // If the direct createBond call throws, the same method is looked up and invoked
                // by reflection; any failure there is only printed and the status text is left as
                // it was.
                try {
                    Method m = device.getClass().getMethod("createBond", (Class[]) null);
                    m.invoke(device, (Object[]) null);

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
