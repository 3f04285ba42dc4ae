/*
 * Runs a spirometer reading screen. It scans for a Bluetooth device by name, bonds with it and
 * opens a serial link, then requests measurement data, shows FVC, FEV1 and PEF, and uploads them.
 * Control starts with a delayed scan in onCreateView and passes through the system receiver
 * (device found, then pairDevice, then bonded, then timed connect retries) to the local receiver,
 * which sends the request command once connected. Replies reach the MessageHandler built in
 * registerBluetoothSerial, which parses them into the three string fields. The save button checks
 * those fields and updateData posts them, then either opens a graph screen or returns them as an
 * activity result.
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

import com.example.sp10value.DeviceCommand;
import com.example.sp10value.DevicePackManager;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.ui.GraphTableView;
import com.nordario.liferay.util.VitalsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpiroMeterFragment extends Fragment{
    /**
     * Created in onCreate and closed in onDestroy; its public connected flag is read from the
     * timer thread and from the AsyncTask in sendRequestToDevice.
     */
    BluetoothSerial bluetoothSerial;
    /**
     * Listens for system broadcasts: device discovery, bonding changes, and discovery start and
     * finish.
     */
    BroadcastReceiver mReceiver;
    DevicePackManager m_DevicePackManager;
    TextView btn;
    TextView close;
    ProgressDialog progressDialog;
    /**
     * Listens for local broadcasts that BluetoothSerial sends on connect, disconnect and failure.
     */
    private BroadcastReceiver bluetoothReceiver;
    TextView tvFvc,tvFev,tvPef,tvRefresh,tvStatus,tvPair,tvCollect;
    LinearLayout viewDevice;
    /**
     * Each value stays null until the first successful parse in the serial MessageHandler, and the
     * save button does nothing until all three are set.
     */
    String strFvc,strFev,strPef;
    RelativeLayout rlRefresh;
    ProgressBar pb;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler installed here writes to views that are bound later in onCreateView, so it
        // depends on no data arriving before the view exists.
        registerBluetoothSerial();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.spirometer_fragment, container, false);
        // A fresh parser is made each time the view is built; parsed records collect in its
        // mDeviceDataJarsList until the read handler clears them.
        m_DevicePackManager=new DevicePackManager();
        btn=rootView.findViewById(R.id.bloodpressurevalue_btn);
        tvFvc=rootView.findViewById(R.id.fvc);
        tvFev=rootView.findViewById(R.id.fev1);
        tvPef=rootView.findViewById(R.id.pef);
        close=rootView.findViewById(R.id.closeblood);
        viewDevice=rootView.findViewById(R.id.deviceName);
        rlRefresh=rootView.findViewById(R.id.rlRefresh);
        pb=rootView.findViewById(R.id.progress);
        tvRefresh=rootView.findViewById(R.id.tvRefresh);
        tvStatus=rootView.findViewById(R.id.tvStatus);
        tvPair=rootView.findViewById(R.id.btnPair);
        tvCollect=rootView.findViewById(R.id.device_collect_btn);

        // The scan starts 1500 ms after view creation. The runnable returns if the fragment has
        // been detached. The cast means the host activity must be a DeviceIntegrateActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                ((DeviceIntegrateActivity)getActivity()).startScan();
                pb.setVisibility(View.VISIBLE);
                tvRefresh.setText("Searching Device...");

            }
        },1500);

        mReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action=intent.getAction();
                if(BluetoothDevice.ACTION_FOUND.equals(action)){
                    BluetoothDevice device=(BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    // getName can be null for devices that report no name, hence the null check.
                    // Scanning is stopped before pairing, and the match is by substring on the
                    // same name the serial link is built with.
                    if(device.getName()!=null && device.getName().contains("PULMO022395")){

                        tvStatus.setText("Connecting Device pls wait ...");
                        tvStatus.setTextColor(getResources().getColor(R.color.blue));
                        viewDevice.setVisibility(View.VISIBLE);
                        ((DeviceIntegrateActivity)getActivity()).stopScan();
                        pairDevice(device);

                    }
                }else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

                    // -1 is the fallback when the extra is missing. It matches no bond state, so
                    // only a transition to BOND_BONDED triggers anything here.
                    final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    if (state == BluetoothDevice.BOND_BONDED) {
                        Log.i("Pairing Process ", "Paired successfully");
                        Toast.makeText(context, "Paired successfully", Toast.LENGTH_SHORT).show();
                        tvStatus.setText("Device Paired");
                        final Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                android.app.Activity activity = getActivity();
                                if (activity == null) {
                                    timer.cancel();
                                    return;
                                }
                                // TimerTask runs on the timer's own thread, so the label update is
                                // posted to the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!bluetoothSerial.connected) {
                                            tvStatus.setText("connecting...");
                                        }
                                    }
                                });
                                // Retries the connection every 5 seconds, starting 1 second after
                                // bonding, until the serial link reports connected; then the
                                // timer and its queued tasks are cancelled.
                                if (!bluetoothSerial.connected) {
                                    bluetoothSerial.connect();

                                } else {
                                    timer.cancel();
                                    timer.purge();

                                }
                            }
                        };
                        // The timer is local; it stops on a successful connection or once the
                        // fragment is no longer attached to its activity.
                        timer.scheduleAtFixedRate(task, 1000, 5000);
                    }

                }else if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)){
                    // The progress spinner and refresh label follow the adapter's discovery state,
                    // including scans started from the refresh row.
                    pb.setVisibility(View.VISIBLE);
                    tvRefresh.setText("Searching Device...");
                } else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
                    pb.setVisibility(View.GONE);
                    tvRefresh.setText("Scan for device");
                }

            }
        };

        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                Log.d("action", "-" + action);

                // On connect the collect button is hidden and the data request command is sent at
                // once. The device's reply arrives in the MessageHandler's read callback.
                if (action.equalsIgnoreCase(BluetoothSerial.BLUETOOTH_CONNECTED)) {
                    viewDevice.setVisibility(View.VISIBLE);
                    tvStatus.setText("CONNECTED");
                    tvStatus.setTextColor(getResources().getColor(R.color.green_forKey));
                    tvCollect.setVisibility(View.GONE);
                    sendRequestToDevice(DeviceCommand.command_requestData());

                } else if (action
                        .equalsIgnoreCase(BluetoothSerial.BLUETOOTH_DISCONNECTED)) {
                    // On loss or failure the collect button is shown again, so the user can retry
                    // the serial connect by hand.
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

         // Restarts discovery on demand. A found device then goes through the same pairing path as
         // the automatic scan.
         rlRefresh.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              ((DeviceIntegrateActivity)getActivity()).startScan();

          }
      });

         tvCollect.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                     // Retries only the serial connection; it does not rescan or re-pair.
                     if (bluetoothSerial != null) {
                         bluetoothSerial.connect();
                     }

             }
         });


            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uploads only when all three values hold more than one non-blank character. A
                    // one-character reading such as "5" is rejected, while "2.5" passes.
                    if(strFev!=null && strFvc!=null && strPef!=null
                            && strFev.trim().length()>1 && strFvc.trim().length()>1 && strPef.trim().length()>1) {
                        updateData();
                    }
                }
            });


            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing finishes the host activity rather than just popping this fragment.
                    getActivity().finish();
                }
            });




        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The system Bluetooth receiver is registered on every resume and unregistered in
        // onPause.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered on the activity and unregistered through getContext in onPause, which refers
        // to the same host activity.
        getActivity().registerReceiver(mReceiver, filter);

        if (bluetoothSerial != null) {
            // Lifecycle calls are forwarded to the serial object alongside the local receiver
            // registration.
            bluetoothSerial.onResume();
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction(BluetoothSerial.BLUETOOTH_CONNECTED);
            filter2.addAction(BluetoothSerial.BLUETOOTH_DISCONNECTED);
            filter2.addAction(BluetoothSerial.BLUETOOTH_FAILED);
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(bluetoothReceiver, filter2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bluetoothReceiver != null) {
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(bluetoothReceiver);
        }

        if (mReceiver != null) {
            // Unregistering here pairs with the registration made in every onResume.
            getContext().unregisterReceiver(mReceiver);
        }
        if (bluetoothSerial != null) {
            bluetoothSerial.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothSerial != null) {
            // Releases the serial connection when the fragment is destroyed; onPause only forwards
            // a pause.
            bluetoothSerial.close();
        }
    }

    /**
     * Writes raw command bytes to the serial stream off the UI thread. Callers are the connect
     * broadcast (request command) and the read handler (delete command). If the link is not
     * connected the bytes are silently dropped, and write errors are only printed.
     */
    void sendRequestToDevice(final byte[] b) {
        // Send data in second thread
        new AsyncTask<Void, Void, Void>() {
            protected void onPostExecute(java.lang.Void result) {
                super.onPostExecute(result);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (bluetoothSerial.connected) {
                        bluetoothSerial.serialOutputStream.write(b);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Shows a modal dialog, posts the three stored readings with the host activity's static user
     * and organization data, and on success routes by the host's static flags.
     */
    public void updateData(){


        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Updating...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // The dialog cannot be dismissed by back or outside taps, so Cancel is the only way out
        // before a response. It also finishes the host activity.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();

                getActivity().finish();
            }
        });
        progressDialog.show();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        // userid must hold a decimal number, since Long.parseLong below throws
        // NumberFormatException otherwise.
        String userId = DeviceIntegrateActivity.userid;

        // The readings are sent as the strings built from the parsed packet, in FVC, FEV1, PEF
        // order, between fixed literal arguments.
        Call<ResponseBody> responseBodyCall = ApiClient.getClientAuthentication().create(ApiInterface.class)
                .setUserSpirometer(Long.parseLong(userId),
                        DeviceIntegrateActivity.organizationId ,
                        "0", "spirometerdevice","self",
                        DeviceIntegrateActivity.updatedByRoleName,DeviceIntegrateActivity.updatedByUserId,
                        strFvc,strFev,strPef,"0","");

        // Only the method of the outgoing request is logged, for debugging; this does not send
        // anything, as enqueue below does the sending.
        okhttp3.Request request= responseBodyCall.request();
        Log.e("data--", request.method());
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stays empty if the JSON parse fails or has no rowId. The routing below still
                // runs and passes along the empty value.
                String rowId="";

                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }


                // Retrofit gives a null body for unsuccessful HTTP responses. In that case only
                // the dialog is dismissed and the screen stays open.
                if(response.body()!=null){
                    try{
                        JSONObject jsonObject=new JSONObject(response.body().string());
                        rowId=jsonObject.getString("rowId");
                        Log.e("rowId",rowId);
                    }catch(Exception e){
                        Log.e("exception",e.getMessage());
                    }

                    // If neither static flag is set, a successful save just dismisses the dialog
                    // and leaves the screen as it is.
                    if(DeviceIntegrateActivity.fromClinicalFragment) {

                        Intent intent=new Intent(getActivity(), GraphTableView.class);
                        // NEW_TASK is set on an intent started from the fragment's activity
                        // context, so the graph screen opens in a new task when its affinity calls
                        // for one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title","Spirometer");
                        intent.putExtra("userId", DeviceIntegrateActivity.userid);
                        startActivity(intent);
                        getActivity().finish();
                    }else if(DeviceIntegrateActivity.fromPatientCareData){
                        // The readings and the server row id are stored in VitalsUtil. They are
                        // also returned to the caller as extras keyed fev, pef and fvc.
                        VitalsUtil.setFvc(strFvc);
                        VitalsUtil.setFev1(strFev);
                        VitalsUtil.setPef(strPef);
                        VitalsUtil.setSpirometerrowid(rowId);
                        getActivity().setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("fev", strFev).putExtra("pef", strPef).putExtra("fvc", strFvc));
                        getActivity().finish();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // On network failure the dialog closes without a message. The readings are kept,
                // so the save button can be pressed again.
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });

    }

    void registerBluetoothSerial() {
        // The handler returns bufferSize, reporting the whole buffer as consumed on every call.
        bluetoothSerial = new BluetoothSerial(getActivity(),
                new BluetoothSerial.MessageHandler() {
                    @Override
                    public int read(int bufferSize, byte[] buffer) {
                        // A zero-length read skips parsing but still refreshes the labels below
                        // and may send the delete command.
                        if (bufferSize >0) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvStatus.setText("CONNECTED");

                                }
                            });

                            Log.d("responseData0", "" + bufferSize);

                            int num = m_DevicePackManager.arrangeMessage(buffer, bufferSize);

                            switch (num) {
                                // parsed successfully
                                case 1:
                                    Log.d("param-", "success");

                                    Log.e("recvNum", "num" + num);

                                    // Every record overwrites the same three fields, so the last
                                    // record in the list wins. For example, with two stored tests
                                    // only the second one's values are shown and uploaded.
                                    for (int i = 0; i < m_DevicePackManager.mDeviceDataJarsList.size(); i++) {
                                        Log.d("responseData", "/" + m_DevicePackManager.mDeviceDataJarsList.get(i).mParamInfo.mPEF);
                                        strFev = "" + m_DevicePackManager.mDeviceDataJarsList.get(i).mParamInfo.mFEV1;
                                        strFvc = "" + m_DevicePackManager.mDeviceDataJarsList.get(i).mParamInfo.mFVC;
                                        strPef = "" + m_DevicePackManager.mDeviceDataJarsList.get(i).mParamInfo.mPEF;
                                    }

                                    break;

                                // no data
                                case 2:
                                    Log.d("param-", "nodata");
                                    break;

                                default:
                                    break;
                            }
                            Log.d("responseData", "" + num);
                        }

                        // Only values that have been set are shown, with units L for FVC and FEV1
                        // and L/s for PEF.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(strFvc!=null) {
                                    tvFvc.setText("FVC- "+strFvc+" L");
                                }

                                if(strFev!=null){
                                    tvFev.setText("FEV1- "+strFev+" L");
                                }

                                if(strPef!=null){
                                    tvPef.setText("PEF- "+strPef+" L/s");
                                }

                            }
                        });


                        // Once records have been read, the list is cleared and
                        // DeviceCommand.command_delData() is sent. The next read then shows only
                        // newly parsed records.
                        if(m_DevicePackManager.mDeviceDataJarsList.size()>0) {
                            m_DevicePackManager.mDeviceDataJarsList.clear();
                            sendRequestToDevice(DeviceCommand.command_delData());
                        }
                        return bufferSize;
                    }
                }, "PULMO022395");
    }

    /**
     * Bonding finishes asynchronously. createBond's result is reported through
     * ACTION_BOND_STATE_CHANGED in mReceiver, which starts the connect retries. An already-bonded
     * device connects directly.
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
                    // If the direct call throws, the same createBond method is invoked again
                    // through reflection. Any failure there is only printed, and the status stays
                    // unchanged.
                    device.getClass().getMethod("createBond", (Class[]) null).invoke(device, (Object[]) null);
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
