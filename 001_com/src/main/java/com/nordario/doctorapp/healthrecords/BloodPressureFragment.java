/*
 * Finds a blood pressure monitor over Bluetooth LE, reads its stored measurements and lets the
 * user send the systolic and diastolic values to the server. A device SDK scan takes the first
 * device whose name contains "NIBP04" and keeps its MAC. A repeating PingTimerTask then asks the
 * bound BlDeviceService to connect whenever no connection is recorded. The service reports
 * progress as broadcasts that mGattUpdateReceiver routes: service discovery starts
 * OpenNotifyThread to enable notifications, the notify-open event sends the first command, and
 * each packet goes to disposeData, which answers with the next command and finally fills the two
 * value fields. A 10-second response timer, restarted on every packet, drops the link when the
 * device goes quiet, and updateData checks the fields and posts them with Retrofit.
 */
package com.nordario.doctorapp.healthrecords;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.contec.contec08a.code.CommandSphygmomanometer;
import com.contec.contec08a.code.DeviceDataSphygmomanometer;
import com.contec.contec08a.code.PackManagerSphygmomanometer;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.healthrecords.bean.BloodPressureBean;
import com.nordario.doctorapp.profileModule.ui.GraphTableView;
import com.nordario.liferay.util.VitalsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import test.com.contec_bc_sdk.base.ContecDevice;
import test.com.contec_bc_sdk.bean.ContecBluetoothType;
import test.com.contec_bc_sdk.callback.BluetoothSearchCallback;
import test.com.contec_pm_sdk.connect.ContecSdk;
import test.com.contec_pm_sdk.tools.Utils;

public class BloodPressureFragment extends Fragment {
    private static final String TAG = BloodPressureFragment.class.getSimpleName();
    /**
     * Scanner shared by onCreate, the refresh row and onDestroy; init must come before
     * startBluetoothSearch, and stopBluetoothSearch is called once a device matches and again on
     * destroy.
     */
    private ContecSdk sdk = new ContecSdk();

    private int i=0;
    TextView btn, et1_sis, et2_dia, txtDia, txtSis, tvStatus, tvRefresh, tvPair, close, tvCollect;
    LinearLayout lldeviceName;
    RelativeLayout rlRefresh;
    ProgressBar pb;

    /**
     * MAC of the matched device, set by onContecDeviceFound; while it is null, onServiceConnected
     * and the collect button do not connect or schedule anything.
     */
    private String mMacAddr;
    private BlDeviceService mBluetoothLeService;
    /**
     * Set on the STATE_CONNECTED broadcast and cleared by collectFailed; PingTimerTask calls
     * connect only while it is false.
     */
    private boolean mBleConnected = false;
    /**
     * Set by the response timer when 10 seconds pass without a packet, and reset each time that
     * timer is started.
     */
    private boolean mResponseTimeOut = false;
    private boolean mToUpload = false;
    private boolean mUpdate = false;
    private boolean mBindBleService = false;
    /**
     * One-shot guard for the zero-records reply (-127): once the empty result is shown it stays
     * set until a 66 reply clears it.
     */
    private boolean mflage = false;

    /**
     * Service and characteristic ids that OpenNotifyThread looks up on the connected GATT; the
     * notify one delivers packets and the write one carries commands.
     */
    public final static UUID SERVIE_BLEUUID = UUID
            .fromString("0000ff12-0000-1000-8000-00805f9b34fb");
    public final static UUID NOTIFY_UUID = UUID
            .fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    public final static UUID WRITE_UUID = UUID
            .fromString("0000ff01-0000-1000-8000-00805f9b34fb");

    private OpenNotifyThread mThread;
    private PackManagerSphygmomanometer mDevicePackManager;
    private Timer responseTime;
    private BloodPressureBean mBloodPressureBean;
    ContecDevice device;
    /**
     * Routes the service's broadcasts; registered in onCreate without a handler, it runs on the
     * main thread, so the view updates here need no thread switch.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.kx.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                tvStatus.setText("connected");
                tvStatus.setTextColor(getResources().getColor(R.color.green_forKey));
                Log.e("Informationreturned", "success");
                // Each notification payload goes to disposeData, which also restarts the response
                // timer.
                disposeData(intent.getByteArrayExtra("com.kx.bluetooth.le.EXTRA_DATA"));
            } else if ("com.kx.bluetooth.le.STATE_CONNECTED".equals(action)) {
                lldeviceName.setVisibility(View.VISIBLE);
                tvStatus.setText("connected");
                tvStatus.setTextColor(getResources().getColor(R.color.green_forKey));
                // From here on PingTimerTask stops calling connect.
                mBleConnected = true;
                Log.d(TAG + "dispath", "bleConnected");
            } else if ("com.kx.bluetooth.le.STATE_DISCONNECTED".equals(action)) {
                tvStatus.setText("connection lost");
                tvStatus.setTextColor(getResources().getColor(R.color.holo_yellow_dark));
                Log.d("dispath", "bleDisconnected");
                // bleDisconnected clears mBleConnected through collectFailed, so the next ping run
                // tries the connection again.
                bleDisconnected();
            } else if ("com.kx.bluetooth.le.SERVICES_DISCOVERED".equals(action)) {
                Log.d("dispath", "serviceDiscovered");
                serviceDiscovered();
            } else if ("com.kx.bluetooth.le.ACTION_NOTIFY_OPEN".equals(action)) {
                Log.d("dispath", "notifyOpenNow");
                notifyOpenNow();
            }
            "com.kx.sendMacAddr".equals(action);
        }
    };
    /**
     * One Timer and one PingTimerTask for the fragment's life: a TimerTask can be scheduled only
     * once, which is why scheduling is guarded by hasRunStarted and wrapped in try blocks, and the
     * Timer is cancelled in onDestroy.
     */
    Timer timer = new Timer();
    PingTimerTask task = new PingTimerTask();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan runs for at most 20,000 ms; onSearchComplete resets the refresh row when it
        // ends.
        sdk.init(ContecBluetoothType.TYPE_FF, true);
        sdk.startBluetoothSearch(bluetoothSearchCallback, 20*1000);
        // From API 33 a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits these actions to senders in this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mGattUpdateReceiver, getFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mGattUpdateReceiver, getFilter());
        }
        // If the binding completes before the scan sets mMacAddr, onServiceConnected does not
        // connect, and the connection is left to PingTimerTask.
        Intent gattServiceIntent = new Intent(getContext(), BlDeviceService.class);
        getActivity().bindService(gattServiceIntent, mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.blood_pressure_fragment, container, false);

        btn = (TextView) v.findViewById(R.id.bloodpressurevalue_btn);
        et1_sis = (TextView) v.findViewById(R.id.bloodpressurevalue_sis);
        et2_dia = (TextView) v.findViewById(R.id.bloodpressurevalue_dia);

        txtDia = (TextView) v.findViewById(R.id.dia);
        txtSis = (TextView) v.findViewById(R.id.sis);

        close = (TextView) v.findViewById(R.id.closeblood);
        lldeviceName = (LinearLayout) v.findViewById(R.id.deviceName);
        rlRefresh = (RelativeLayout) v.findViewById(R.id.rlRefresh);
        tvRefresh = (TextView) v.findViewById(R.id.tvRefresh);
        tvStatus = (TextView) v.findViewById(R.id.tvStatus);
        tvPair = (TextView) v.findViewById(R.id.btnPair);
        tvCollect = (TextView) v.findViewById(R.id.device_collect_btn);
        pb = (ProgressBar) v.findViewById(R.id.progress);

        txtDia.setText("Diastolic (Low)");
        txtSis.setText("Systolic (High)");

        pb.setVisibility(View.VISIBLE);
        tvRefresh.setText("Searching Device...");
        tvCollect.setVisibility(View.VISIBLE);
        
        // With no device yet, a click restarts the 20-second scan and the spinner; once a device
        // is stored it requests the service binding again with the same connection. The toast
        // shows in both cases.
        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (device == null) {
                    sdk.startBluetoothSearch(bluetoothSearchCallback, 20 * 1000);
                    pb.setVisibility(View.VISIBLE);
                    tvRefresh.setText("Searching Device...");
                } else {
                    Intent gattServiceIntent = new Intent(getContext(), BlDeviceService.class);
                    getActivity().bindService(gattServiceIntent, mServiceConnection,
                            Context.BIND_AUTO_CREATE);
                }
                Toast.makeText(getContext(), "Device scanned", Toast.LENGTH_SHORT).show();
            }
        });

        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Manual start of the ping task with a 1 s delay and an 8 s period.
                    // hasRunStarted turns true only on the first run, so a second click within
                    // that first second reaches scheduleAtFixedRate again, and the
                    // IllegalStateException a TimerTask throws when scheduled twice is caught
                    // here.
                    if (mMacAddr != null && !task.hasRunStarted()) {
                        timer.scheduleAtFixedRate(task, 1 * 1000, 8 * 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields need at least two characters, so "9" is refused while "90" reaches
                // updateData, whose range checks follow.
                if (et1_sis.getText().toString().trim().length() > 1 && et2_dia.getText().toString().trim().length() > 1) {
                    updateData();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return v;
    }

    /**
     * Tears down what onCreate and the scan set up: the scan, the ping timer (a cancelled Timer
     * cannot be scheduled again), the GATT link, the receiver and the service binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sdk.stopBluetoothSearch();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        if (mGattUpdateReceiver != null) {
            getActivity().unregisterReceiver(mGattUpdateReceiver);
        }
        if (mServiceConnection != null) {
            getActivity().unbindService(mServiceConnection);
        }
    }

    /**
     * Scan callbacks; the error and completion handlers post their view changes with
     * runOnUiThread.
     */
    BluetoothSearchCallback bluetoothSearchCallback = new BluetoothSearchCallback() {
        @Override
        public void onSearchError(int i) {
            Log.e(TAG,"Search error"+i);
            Toast.makeText(getActivity(),"Search Error",Toast.LENGTH_SHORT).show();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb.setVisibility(View.GONE);
                    tvRefresh.setText("Scan for device");
                    tvStatus.setText("error occured. retry");
                }
            });
        }

        @Override
        public void onContecDeviceFound(ContecDevice contecDevice) {
            // Devices without a name are skipped before any view changes.
            if (contecDevice.getName() == null)
                return;
            // getResources throws IllegalStateException when the fragment is not attached;
            // catching it keeps this callback from failing on that.
            try {
                tvStatus.setText("Connecting device ...");
                tvStatus.setTextColor(getResources().getColor(R.color.blue));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            Log.e(TAG, contecDevice.getName());
            // Only a name containing "NIBP04" is taken; any other named device leaves the status
            // at "Connecting device ..." and the scan goes on.
            if (contecDevice.getName().contains("NIBP04")) {
                lldeviceName.setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);
                tvRefresh.setText("Scan for device");
                Log.e(TAG, Utils.bytesToHexString(contecDevice.getRecord()));
                // Stopping the scan before storing the device means only the first match is used.
                sdk.stopBluetoothSearch();
                device = contecDevice;
                mMacAddr = device.getMac();
                try {
                    // Starts the ping task 2 s from now and every 8 s after, under the same
                    // hasRunStarted guard and catch as the collect button.
                    if (mMacAddr != null && !task.hasRunStarted()) {
                        timer.scheduleAtFixedRate(task, 2 * 1000, 8 * 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvStatus.setText("connected");
                tvStatus.setTextColor(getResources().getColor(R.color.green_forKey));
            }
        }

        @Override
        public void onSearchComplete() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb.setVisibility(View.GONE);
                    tvRefresh.setText("Scan for device");
                }
            });
        }
    };
    /**
     * Holds the BlDeviceService instance while bound; the binder is cast to
     * BlDeviceService.LocalBinder, so the service has to run in this process.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {
            mBluetoothLeService = ((BlDeviceService.LocalBinder) service)
                    .getService();
            // A failed initialize is only logged; the connect below is still attempted.
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
            }
            // Connects only when the scan has already supplied a MAC; every connect is paired with
            // a new PackManagerSphygmomanometer, which disposeData uses to assemble packets.
            if (mMacAddr != null) {
                mBluetoothLeService.connect(mMacAddr);
                mDevicePackManager = new PackManagerSphygmomanometer();
                mBindBleService = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared so that onDestroy, collectFailed and PingTimerTask skip the service through
            // their null checks.
            mBluetoothLeService = null;
        }
    };

    /**
     * The six actions listed here are the ones mGattUpdateReceiver compares against.
     */
    private static IntentFilter getFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.kx.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.kx.sendMacAddr");
        intentFilter.addAction("com.kx.bluetooth.le.SERVICES_DISCOVERED");
        intentFilter.addAction("com.kx.bluetooth.le.STATE_CONNECTED");
        intentFilter.addAction("com.kx.bluetooth.le.STATE_DISCONNECTED");
        intentFilter.addAction("com.kx.bluetooth.le.ACTION_NOTIFY_OPEN");
        return intentFilter;
    }


    /**
     * Runs off the main thread after SERVICES_DISCOVERED: it finds the service and both
     * characteristics on the service's mBluetoothGatt, then enables notifications. sendData reads
     * the write characteristic stored here, so commands depend on this thread having run.
     */
    class OpenNotifyThread extends Thread {
        BluetoothGattCharacteristic gattCharacteristicNotify;
        BluetoothGattCharacteristic gattCharacteristicWrite;
        BluetoothGattService mBlueGattService;
        boolean isNotification;


        public void run() {
            mBlueGattService = mBluetoothLeService.mBluetoothGatt.getService(SERVIE_BLEUUID);
            // Without the expected service the thread ends, and no notification or response timer
            // is set up.
            if (null == mBlueGattService) {
                Log.e(TAG, "Failed to get device service");
                new Message().what = 41;
                return;
            }
            gattCharacteristicWrite = mBlueGattService.getCharacteristic(WRITE_UUID);
            gattCharacteristicNotify = mBlueGattService.getCharacteristic(NOTIFY_UUID);
            // up to five attempts to enable notifications
            for (int i = 0; i < 5; i++) {
                Log.e(TAG, "Open notification");
                isNotification = mBluetoothLeService.setCharacteristicNotification(gattCharacteristicNotify, true);
                // The first success starts the 10-second response timer; if every attempt fails,
                // no timer is started.
                if (isNotification) {
                    responseTimer();
                    return;
                }
            }
        }
    }

    /**
     * Writes one command to the write characteristic without waiting for a write response; a null
     * characteristic or buffer sends nothing.
     */
    private void sendData(byte[] buffer) {
        if (mThread.gattCharacteristicWrite != null && buffer != null) {
            mThread.gattCharacteristicWrite.setValue(buffer);
            mThread.gattCharacteristicWrite
                    .setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            mBluetoothLeService.writeCharacteristic(mThread.gattCharacteristicWrite);
        }
    }


    /**
     * Sending SET_TIME once notifications are open starts the request and reply exchange that
     * disposeData continues.
     */
    @SuppressLint("ShowToast")
    private void notifyOpenNow() {
        sendData(CommandSphygmomanometer.SET_TIME());
    }

    ProgressDialog progressDialog;
    /**
     * Record totals copied from the pack manager's mAllCount and mCount on the -128 and -127
     * replies and passed into each BloodPressureBean.
     */
    private int mAllBoolPreNumber;
    private int mAllNoUploadDataNumber;
    private String mAllBloodPressureData;
    /**
     * Handles one notification: restarts the 10-second response timer, feeds the bytes to the pack
     * manager and acts on the reply code it returns. The code is compared as a signed byte, so
     * -128 and -127 are 0x80 and 0x81. Called from the receiver on the main thread, so each
     * delayTime call pauses that thread for 200 ms.
     */
    private void disposeData(byte[] value) {
        Log.e("Data sent by the device", "" + value);
        // Cancelling before starting keeps a single response timer alive; any packet, even an
        // empty one, resets the 10-second limit.
        cancelResonseTimer();
        responseTimer();
        if (value == null || value.length <= 0) {
            return;
        }
        byte verifyBit = mDevicePackManager.arrangeMessage(value,
                value.length);
        // Zero, and 136 read as unsigned (the byte 0x88), end handling without a reply command.
        if (verifyBit == 0
                || (verifyBit & 0xff) == 136) {
            return;
        } else {
            Log.e("Information returned", "" + Integer.toHexString(verifyBit));
        }
        // reply codes returned by the sphygmomanometer's pack manager
        switch (verifyBit) {
            case 16:
                sendData(CommandSphygmomanometer.GET_CLIP_INFO());
                break;
            case 17:
                sendData(CommandSphygmomanometer.SET_TIME());
                break;
            // Stores the totals reported by the pack manager and asks for data with GET_DATA(0).
            case -128:
                mAllBoolPreNumber = mDevicePackManager.mAllCount;
                mAllNoUploadDataNumber = mDevicePackManager.mCount;
                sendData(CommandSphygmomanometer.GET_DATA(0));
                break;
            case -127:
                mAllBoolPreNumber = mDevicePackManager.mAllCount;
                mAllNoUploadDataNumber = mDevicePackManager.mCount;
                // With zero records and no earlier empty result, the bean gets an empty string;
                // getSystolic and getDiastolic return "" for it, so both fields are cleared, and
                // mflage stops this from repeating.
                if (mAllNoUploadDataNumber == 0 && !mflage) {
                    mAllBloodPressureData = "";
                    mBloodPressureBean = new BloodPressureBean(mAllBoolPreNumber, mAllNoUploadDataNumber, mAllBloodPressureData);
                    Log.e("response-", mBloodPressureBean.getmBloodPressureData());
                    et1_sis.setText(getSystolic(mBloodPressureBean.getmBloodPressureData()));
                    et2_dia.setText(getDiastolic(mBloodPressureBean.getmBloodPressureData()));
                    mflage = true;
                }
                break;
            case 66:
                // Clears the one-shot guard before asking for data with GET_DATA(1).
                mflage = false;
                sendData(CommandSphygmomanometer.GET_DATA(1));
                break;
            case 67:
                // Sends GET_DATA(0x7e), waits 200 ms, then decodes every record the pack manager
                // holds in mSphy into a text block appended to records.
                String records = "";
                sendData(CommandSphygmomanometer.GET_DATA(0x7e));
                delayTime(200);
                List<DeviceDataSphygmomanometer> mSphy = mDevicePackManager.mSphy;
                for (int i = 0; i < mSphy.size(); i++) {
                    // byte 8 of each record carries the high bits of the 7-bit value bytes
                    byte[] byteData = new byte[0x0c];
                    byteData[0] = (byte) (mSphy.get(i).dataSphy[0] & 0xff);
                    byteData[1] = (byte) (mSphy.get(i).dataSphy[1] & 0xff);
                    byteData[2] = (byte) (mSphy.get(i).dataSphy[2] & 0xff);
                    byteData[3] = (byte) (mSphy.get(i).dataSphy[3] & 0xff);
                    byteData[4] = (byte) (mSphy.get(i).dataSphy[4] & 0xff);
                    byteData[9] = (byte) (mSphy.get(i).dataSphy[5] & 0xff);
                    // Each of these target bytes takes its bit 7 from one flag bit of dataSphy[8]:
                    // bit 1 goes to byteData[5], bit 0 to [6], bit 2 to [8], bit 3 to [7], bit 4
                    // to [10] and bit 5 to [11]. For example, dataSphy[8] = 0x08 with dataSphy[12]
                    // = 0x05 gives byteData[7] = 0x85, read below as low pressure 133.
                    byteData[5] = (byte) ((mSphy.get(i).dataSphy[8] & 0x02) << 6 | mSphy.get(i).dataSphy[10]);
                    byteData[6] = (byte) ((mSphy.get(i).dataSphy[8] & 0x01) << 7 | mSphy.get(i).dataSphy[9]);
                    byteData[8] = (byte) ((mSphy.get(i).dataSphy[8] & 0x04) << 5 | mSphy.get(i).dataSphy[11]);
                    byteData[7] = (byte) ((mSphy.get(i).dataSphy[8] & 0x08) << 4 | mSphy.get(i).dataSphy[12]);
                    byteData[10] = (byte) ((mSphy.get(i).dataSphy[8] & 0x10) << 3 | mSphy.get(i).dataSphy[13]);
                    byteData[11] = (byte) ((mSphy.get(i).dataSphy[8] & 0x20) << 2 | mSphy.get(i).dataSphy[14]);

                    // The year is stored as an offset from 2000; the other date and time fields
                    // are printed as they are.
                    String timeFormat = "" + (2000 + byteData[0]) + "year"
                            + byteData[1] + "month" + byteData[2] + "day"
                            + byteData[3] + "Time" + byteData[4] + "Minute"
                            + byteData[9] + "second";
                    // High pressure joins two 7-bit halves: with byteData[5] = 1 and byteData[6] =
                    // 5, (1 << 7) | 5 = 133, and the 0x7ff mask keeps 11 bits. Pulse rate is built
                    // the same way from byte 11 (high) and byte 10 (low).
                    int maxValue = ((byteData[5] & 0xff) << 7 | (byteData[6] & 0xff)) & 0x7ff;
                    int minValue = byteData[7] & 0xff;
                    int averageValue = byteData[8] & 0xff;
                    int heartRateValue = ((byteData[11] & 0xff) << 7 | (byteData[10] & 0xff)) & 0x7ff;
                    // Each block starts with a newline and fixed labels; getSystolic and
                    // getDiastolic split on this layout.
                    records = records + "\ntime" + timeFormat + "\nhigh pressure" + maxValue
                            + "\nAverage pressure" + averageValue + "\nLow pressure"
                            + minValue + "\nPulse rate" + heartRateValue;
                }
                delayTime(200);
                mAllBloodPressureData = records;
                // The bean holds the text of all records, but the two fields show values from the
                // first record only.
                mBloodPressureBean = new BloodPressureBean(mAllBoolPreNumber, mAllNoUploadDataNumber, mAllBloodPressureData);
                Log.e("response-", mBloodPressureBean.getmBloodPressureData());

                et1_sis.setText(getSystolic(mBloodPressureBean.getmBloodPressureData()));
                et2_dia.setText(getDiastolic(mBloodPressureBean.getmBloodPressureData()));

                break;
            // Only pauses for 200 ms; no command is sent.
            case 64:
                delayTime(200);
                break;
        }
    }

    /**
     * Sleeps the calling thread; an interrupt ends the sleep early and is only logged.
     */
    private void delayTime(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when a connection was recorded and neither mUpdate nor mToUpload is set;
     * collectFailed then clears mBleConnected, so PingTimerTask reconnects.
     */
    private void bleDisconnected() {
        if (!mUpdate && mBleConnected && !mToUpload) {
            tvStatus.setText("Connection lost");
            tvStatus.setTextColor(getResources().getColor(R.color.holo_yellow_dark));
            collectFailed();
        }
    }

    /**
     * Each discovery replaces mThread, so sendData uses the characteristics found by the most
     * recent thread.
     */
    private void serviceDiscovered() {
        mThread = new OpenNotifyThread();
        mThread.start();
    }

    /**
     * Drops the link; mBleConnected is cleared only when a bound service is there to disconnect.
     */
    private void collectFailed() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            mBleConnected = false;
        }
    }

    /**
     * Starts a new 10-second timer; unless a packet cancels it first, it marks the timeout,
     * disconnects through collectFailed and disposes of itself. Its local task is separate from
     * the ping field named task.
     */
    private void responseTimer() {
        responseTime = new Timer();
        mResponseTimeOut = false;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mResponseTimeOut = true;
                collectFailed();
                cancelResonseTimer();
            }
        };
        responseTime.schedule(task, 10 * 1000);
    }

    /**
     * Cancels, purges and forgets the response timer; with no timer it does nothing.
     */
    private void cancelResonseTimer() {
        if (responseTime != null) {
            responseTime.cancel();
            responseTime.purge();
            responseTime = null;
        }
    }

    /**
     * Reads the first record's high pressure from the text built in disposeData. Splitting
     * "\ntime…\nhigh pressure120\n…" on newlines puts an empty string at index 0, so index 2 is
     * "high pressure120", and substring(13) skips the 13-character label, giving "120". Text of 90
     * characters or fewer, including the empty no-records string, gives "".
     */
    private String getSystolic(String allPressureData) {
        if (allPressureData.length() > 90) {
            String[] strings = allPressureData.split("\n", -1);
            return (strings[2].substring(13));
        } else {
            return "";
        }

    }

    /**
     * Same split as getSystolic; index 4 is the low pressure line, e.g. "Low pressure80", and
     * substring(12) drops its 12-character label, giving "80".
     */
    private String getDiastolic(String allPressureData) {
        if (allPressureData.length() > 90) {
            String[] strings = allPressureData.split("\n", -1);
            return (strings[4].substring(12));
        } else {
            return "";
        }

    }


    /**
     * Checks the two fields and posts them to setUserBloodPressure_1 with the ids kept as static
     * fields of DeviceIntegrateActivity. It first shows a non-cancelable progress dialog whose
     * Cancel button finishes the activity; both callbacks dismiss it.
     */
    public void updateData() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Updating...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                getActivity().finish();

            }
        });
        progressDialog.show();

        float systolic = Float.parseFloat(et1_sis.getText().toString().trim());
        float diastolic = Float.parseFloat(et2_dia.getText().toString().trim());

        // Both values must be above 49 and at most 250, diastolic checked first: 50 passes, 49 is
        // rejected and 250 passes. Equal values pass the last check, since only diastolic >
        // systolic is refused.
        if (!(diastolic <= 250f && diastolic > 49f)) {
            Toast.makeText(getContext(), "Diastolic (Low) is out of range", Toast.LENGTH_SHORT).show();
        } else if (!(systolic <= 250f && systolic > 49f)) {
            Toast.makeText(getContext(), "Systolic (High) is out of range", Toast.LENGTH_SHORT).show();
        } else if (diastolic > systolic) {
            Toast.makeText(getContext(), "Diastolic (Low) should be less than Systolic (High)", Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // userId goes through Long.parseLong for the request, so it must hold a decimal
            // number.
            String userId = DeviceIntegrateActivity.userid;

            Log.e("UpdateBp", "   " + userId + "   0       " + userId + "       " + getActivity().getPackageName() + "   Patient   0");


            ApiClient.getClientAuthentication().create(ApiInterface.class).setUserBloodPressure_1(et1_sis.getText().toString().trim(), et2_dia.getText().toString().trim(), Long.parseLong(userId), DeviceIntegrateActivity.organizationId, "", DeviceIntegrateActivity.updatedByUserId, "", getActivity().getPackageName(), DeviceIntegrateActivity.updatedByRoleName, "0", "").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // rowId stays "" when the body is not JSON or has no rowId; the
                            // exception is only logged.
                            String rowId = "";
                            try {
                                JSONObject responseObject = new JSONObject(response.body().string());
                                rowId = responseObject.getString("rowId");
                                Log.e("rowId", rowId);
                            } catch (Exception e) {
                                Log.e("exception", e.getMessage());
                            }

                            // The caller flags pick the next step: the clinical path opens
                            // GraphTableView, the patient-care path stores the values and rowId in
                            // VitalsUtil and returns them as "sys" and "dia" with RESULT_OK, and
                            // with neither flag the screen stays open.
                            if (DeviceIntegrateActivity.fromClinicalFragment) {
                                Intent in = new Intent(getActivity(), GraphTableView.class);
                                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                in.putExtra("title", "Blood Pressure");
                                in.putExtra("userId", DeviceIntegrateActivity.userid);
                                startActivity(in);
                                getActivity().finish();
                            } else if (DeviceIntegrateActivity.fromPatientCareData) {
                                VitalsUtil.setSystolic(et1_sis.getText().toString().trim());
                                VitalsUtil.setDiastolic(et2_dia.getText().toString().trim());
                                VitalsUtil.setBloodpressurerowid(rowId);
                                getActivity().setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("sys", et1_sis.getText().toString().trim()).putExtra("dia", et2_dia.getText().toString().trim()));
                                getActivity().finish();
                            }
                        }


                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("onFailure", t.getMessage());
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
        }


    }

    /**
     * Ping run every 8 s: while no connection is recorded and the service is bound, it asks the
     * service to connect to mMacAddr with a new pack manager. Once connected, runs keep firing but
     * do nothing until a disconnect clears mBleConnected.
     */
    public class PingTimerTask extends TimerTask {
        private boolean hasStarted = false;

        public boolean hasRunStarted() {
            return hasStarted;
        }

        @Override
        public void run() {
            // Set on the first run, so hasRunStarted stays false between scheduling and that run.
            hasStarted = true;
            if (!mBleConnected) {
                Log.i(TAG, "getData()");
                if (mBluetoothLeService != null) {
                    mBluetoothLeService.connect(mMacAddr);
                    mDevicePackManager = new PackManagerSphygmomanometer();
                    mBindBleService = true;
                }
            }
        }
    }
}
