/*
 * Finds a Bluetooth pulse oximeter by name, pairs with it, opens a serial link through
 * BluetoothSerial, shows the SpO2 and pulse readings it sends, and posts them to the server.
 * onCreate builds the serial link and its message handler, and onCreateView builds both receivers
 * that onResume then registers and onPause unregisters. The discovery receiver pairs the matching
 * device; on bonding, a timer keeps calling connect until the link reports connected. The
 * connection receiver then sends the confirm command, and the handler answers each decoded packet
 * code with the next command. The update button posts the shown values, then the result goes to
 * GraphTableView or back to the caller, depending on static flags of DeviceIntegrateActivity,
 * which must be the host activity because of the casts.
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

import com.contec.cms50dj_jar.DeviceCommand;
import com.contec.cms50dj_jar.DeviceData50DJ_Jar;
import com.contec.cms50dj_jar.DeviceDataPedometerJar;
import com.contec.cms50dj_jar.DevicePackManager;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.ui.GraphTableView;
import com.nordario.liferay.util.VitalsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for one pulse oximeter session; all Bluetooth and UI work runs through the host activity
 * returned by getActivity().
 */
public class Spo2Fragment extends Fragment {

    private static final String TAG = "Spo2Fragment";

    TextView tvStatus;
    TextView tvPair;
    /**
     * Built in onCreate, paused and resumed with the fragment, and closed in onDestroy; its
     * connected flag gates every connect retry and every write.
     */
    BluetoothSerial bluetoothSerial;
    /**
     * The message handler in registerBluetoothSerial hands every received chunk to this decoder,
     * so it has to be assigned in onCreateView before bytes arrive.
     */
    DevicePackManager m_DevicePackManager;
    TextView spo2, pulseRate, spo2value, pulsevalue, closespo2, updatespo2, tvRefresh;
    ProgressBar pb;
    /**
     * Created in onCreateView and registered in onResume, which the fragment lifecycle runs later,
     * so it is non-null when registered.
     */
    BroadcastReceiver mReceiver;
    RelativeLayout rlRefresh;
    LinearLayout viewDevice;
    TextView tvCollect;
    private BroadcastReceiver bluetoothReceiver;
    Timer timer;
    /**
     * Kept as a field so that both Retrofit callbacks can dismiss the dialog that updateData
     * showed.
     */
    ProgressDialog progressDialog;
    /**
     * Copies of the shown readings taken when the upload starts; the response callback stores and
     * returns these copies rather than reading the views again.
     */
    String txtspo2value, txtpulsevalue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is already set here because a fragment is attached before onCreate runs,
        // and BluetoothSerial is given that activity.
        registerBluetoothSerial();
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        // Registered on the activity context; onPause unregisters it through getContext(), which
        // resolves to the same host activity.
        getActivity().registerReceiver(mReceiver, filter);

        // The local connection receiver is only registered when bluetoothSerial exists. onPause
        // unregisters both receivers.
        if (bluetoothSerial != null) {
            bluetoothSerial.onResume();
            IntentFilter filterService = new IntentFilter();
            filterService.addAction(BluetoothSerial.BLUETOOTH_CONNECTED);
            filterService.addAction(BluetoothSerial.BLUETOOTH_DISCONNECTED);
            filterService.addAction(BluetoothSerial.BLUETOOTH_FAILED);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(bluetoothReceiver, filterService);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each unregister is null-guarded, and onResume registers the same two receivers again.
        if (bluetoothReceiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(bluetoothReceiver);
        if (mReceiver != null)
            getContext().unregisterReceiver(mReceiver);
        if (bluetoothSerial != null) {
            bluetoothSerial.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the serial link once, at the end of the fragment's life, not on every pause.
        if (bluetoothSerial != null)
            bluetoothSerial.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.spo2_fragment, container, false);
        viewDevice = (LinearLayout) v.findViewById(R.id.deviceName);
        spo2 = (TextView) v.findViewById(R.id.spo2);
        pulseRate = (TextView) v.findViewById(R.id.pulseRate);
        spo2value = (TextView) v.findViewById(R.id.spo2value);
        pulsevalue = (TextView) v.findViewById(R.id.pulsevalue);
        closespo2 = (TextView) v.findViewById(R.id.closespo2);
        updatespo2 = (TextView) v.findViewById(R.id.updatespo2);
        rlRefresh = (RelativeLayout) v.findViewById(R.id.rlRefresh);
        pb = (ProgressBar) v.findViewById(R.id.progress);
        tvRefresh = (TextView) v.findViewById(R.id.tvRefresh);
        tvStatus = (TextView) v.findViewById(R.id.tvStatus);
        tvPair = (TextView) v.findViewById(R.id.btnPair);
        tvCollect = (TextView) v.findViewById(R.id.device_collect_btn);

        // A fresh decoder for each created view; registerBluetoothSerial's handler reads this
        // field each time data arrives.
        m_DevicePackManager = new DevicePackManager();

        // Waits 1500 ms before asking the host to scan; the null check stops the task if the
        // fragment was detached during that delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                ((DeviceIntegrateActivity) getActivity()).startScan();
                pb.setVisibility(View.VISIBLE);
                tvRefresh.setText("Searching Device...");
            }
        }, 1500);


        mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    // Get the BluetoothDevice object from the Intent
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Devices that report no name are skipped, so only named devices can be
                    // matched.
                    if (device.getName() != null) {

                        // A substring match, so any device whose name contains this text is
                        // chosen; the scan is stopped before pairing starts.
                        if (device.getName().contains("SpO2082886")) {
                            tvStatus.setText("Connecting Device pls wait ...");
                            tvStatus.setTextColor(getResources().getColor(R.color.blue));
                            viewDevice.setVisibility(View.VISIBLE);
                            ((DeviceIntegrateActivity) getActivity()).stopScan();
                            pairDevice(device);
                        }

                    }

                } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

                    // The -1 default matches no bond state, so an intent without the extra is
                    // ignored.
                    int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    if (state == BluetoothDevice.BOND_BONDED) {
                        // Only BOND_BONDED acts; BOND_BONDING and BOND_NONE updates leave the
                        // status text as it was.
                        Log.i("Pairing Process ", "Paired successfully");
                        Toast.makeText(context, "Paired successfully", Toast.LENGTH_SHORT).show();
                        tvStatus.setText("Device Paired");

                        // Retry the connection every 5 seconds until it succeeds
                        final Timer timer = new Timer();
                        // The first retry runs 1000 ms after pairing, then every 5000 ms. The task
                        // cancels its own timer once bluetoothSerial reports connected or the
                        // fragment is detached. This local timer hides the field of the same name,
                        // so only this task can stop it.
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                android.app.Activity activity = getActivity();
                                if (activity == null) {
                                    timer.cancel();
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads the flag on the UI thread when the posted runnable
                                        // runs, which can be later than the check made on the
                                        // timer thread below.
                                        if (!bluetoothSerial.connected) {
                                            tvStatus.setText("connecting...");
                                        }
                                    }
                                });
                                if (!bluetoothSerial.connected) {
                                    bluetoothSerial.connect();
                                } else {
                                    timer.cancel();
                                    timer.purge();
                                }
                            }
                        }, 1000, 5000);
                        // Immediate first attempt; the timer's own first attempt comes 1000 ms
                        // later if this one has not connected.
                        bluetoothSerial.connect();
                    }

                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {

                    // Shows the spinner for any discovery start, including scans started by the
                    // refresh button.
                    pb.setVisibility(View.VISIBLE);
                    tvRefresh.setText("Searching Device...");

                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

                    pb.setVisibility(View.GONE);
                    tvRefresh.setText("Scan for device");

                }
            }
        };

        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.d("action", "-" + action);
                // Actions are compared without regard to case against the three constants
                // registered in onResume.
                if (action.equalsIgnoreCase(BluetoothSerial.BLUETOOTH_CONNECTED)) {
                    tvStatus.setText("CONNECTED");
                    tvStatus.setTextColor(getResources().getColor(R.color.green_forKey));
                    tvCollect.setVisibility(View.GONE);
                    viewDevice.setVisibility(View.VISIBLE);

                    // The confirm command starts the exchange with the device; every reply comes
                    // back through the handler's read method.
                    sendRequestToDevice(DeviceCommand.deviceConfirmCommand());
                } else if (action.equalsIgnoreCase(BluetoothSerial.BLUETOOTH_DISCONNECTED)) {
                    tvStatus.setText("CONNECTION LOST");
                    // The collect button is shown again on loss or failure so that the user can
                    // retry the connection by hand.
                    tvCollect.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(getResources().getColor(R.color.holo_yellow_dark));
                } else if (action.equalsIgnoreCase(BluetoothSerial.BLUETOOTH_FAILED)) {
                    tvStatus.setText("CONNECTION FAILED");
                    tvStatus.setTextColor(getResources().getColor(R.color.red));
                    tvCollect.setVisibility(View.VISIBLE);
                }
            }
        };

        // Starts a new scan through the host; the discovery receiver updates the spinner and text.
        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DeviceIntegrateActivity) getActivity()).startScan();
            }
        });

        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bluetoothSerial != null) {
                    // A manual retry that uses the serial link's stored target; it does not run
                    // discovery or pairing again.
                    bluetoothSerial.connect();
                }
            }
        });

        spo2.setText("Spo2 in %");
        pulseRate.setText("Pulse Rate in bpm");

        closespo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity and with it this screen; no data is sent.
                getActivity().finish();
            }
        });

        updatespo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each trimmed text needs at least two characters, so "98" and "72" pass, while an
                // empty view or a single digit such as "9" shows "No data".
                if (spo2value.getText().toString().trim().length() > 1 && pulsevalue.getText().toString().trim().length() > 1) {

                    updateData();
                } else {
                    Toast.makeText(getContext(), "No data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return v;
    }

    /**
     * The write runs off the UI thread through AsyncTask. When the link is not connected the
     * request is dropped silently, and write errors are only printed.
     */
    void sendRequestToDevice(final byte[] request) {
        new AsyncTask<Void, Void, Void>() {


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (bluetoothSerial.connected)
                        bluetoothSerial.serialOutputStream.write(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute();
    }

    public void updateData() {


        // The dialog can't be dismissed by back or touch; its Cancel button dismisses it and
        // finishes the activity but leaves the enqueued call running.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Updating...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON2, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                getActivity().finish();
            }
        });
        progressDialog.show();
        txtspo2value  = spo2value.getText().toString();
        txtpulsevalue = pulsevalue.getText().toString();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String UserId = DeviceIntegrateActivity.userid;

        // Long.parseLong throws if the user id is null or not numeric, and then no call is made
        // and the dialog stays shown.
        Call<ResponseBody> responseBodyCall = ApiClient.getClientAuthentication().create(ApiInterface.class).setUserPulseOximeterValue_1(Long.parseLong(UserId), DeviceIntegrateActivity.organizationId, "0", DeviceIntegrateActivity.updatedByUserId, "spo2device", "self", DeviceIntegrateActivity.updatedByRoleName, txtspo2value, txtpulsevalue, "0", "");
        {
            Request request = responseBodyCall.request();
            try {
                Buffer buffer = new Buffer();
                // Writing the body into a Buffer only measures it for the log line. The call
                // itself is enqueued afterwards.
                String logs = request.method() + " " + request.url().encodedPath() + "\n";

                if (request.body() != null) {
                    request.body().writeTo(buffer);
                    logs += "Body : " + buffer.size() + " bytes";
                }
                Log.e("data--", logs);
            } catch (IOException e) {
                e.printStackTrace();
            }

            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String id = "";
                    // The dialog is dismissed on every response; only a response with a body goes
                    // on to the next step.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    if (response.body() != null) {
                        try {
                            // On any parse error id stays the empty string, and the code below
                            // still runs and stores that empty id.
                            id = new JSONObject(response.body().string()).getString("rowId");
                            Log.e("rowId",id);
                        }catch (Exception e){
                            Log.e("exception",e.getMessage());
                        }

                        // The flags are tested in order; if neither is set, a successful upload
                        // only dismisses the dialog and the screen stays open.
                        if (DeviceIntegrateActivity.fromClinicalFragment) {
                            Intent intent = new Intent(getActivity(), GraphTableView.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("title", "Pulse Oximeter");
                            intent.putExtra("userId", DeviceIntegrateActivity.userid);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (DeviceIntegrateActivity.fromPatientCareData) {
                            VitalsUtil.setSpotwo(txtspo2value);
                            VitalsUtil.setPulserate(txtpulsevalue);
                            VitalsUtil.setSpotworowid(id);
                            // Returns the uploaded values to the calling activity under the extras
                            // "spo2" and "pulse".
                            getActivity().setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("spo2", txtspo2value).putExtra("pulse", txtpulsevalue));

                            getActivity().finish();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Update failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // The toast is skipped when the fragment has already been detached, for
                    // example after Cancel finished the activity.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Update failed", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    void registerBluetoothSerial() {
        // The handler's read receives the byte count and the buffer for each chunk, and returns
        // that same count; UI changes are posted through runOnUiThread.
        bluetoothSerial = new BluetoothSerial(getActivity(), new BluetoothSerial.MessageHandler() {
            @Override
            public int read(int bufferSize, byte[] buffer) {

                // Marks the status as connected on every call, including calls with no data.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvStatus.setText("CONNECTED");
                    }
                });
                // Counts of zero or less skip decoding and all replies.
                if (bufferSize > 0) {


                    // The decoder returns a code for the packet it assembled, and the two switches
                    // below map that code to a reply command or a UI update.
                    int num = m_DevicePackManager.arrangeMessage(buffer, bufferSize);
                    Log.e("recvNum", "num" + num);
                    switch (num) {
                        case 1:
                            Log.d("case", "1");
                            sendRequestToDevice(DeviceCommand.correctionDateTime());
                            break;
                        case 2:
                            Log.d("case", "2");
                            sendRequestToDevice(DeviceCommand.setPedometerInfo("160", "80", 0, 2, 5000, 1, 2));
                            break;
                        case 3:
                            Log.d("case", "3");
                            break;
                        case 4:
                            Log.d("case", "4");
                            break;
                        case 5:
                            // Bytes 6 and 7 of each SpO2 packet carry the SpO2 and pulse values
                            final DeviceData50DJ_Jar m_DeviceData50DJ = m_DevicePackManager.getDeviceData50dj();
                            // Every buffered packet is scanned and the views are written once per
                            // packet, so the last packet wins: packets carrying 97 and then 98 at
                            // index 6 leave 98 shown, because the posted runnables run in order.
                            for (int i = 0; i < m_DeviceData50DJ.getmSp02DataList().size(); i++) {
                                byte[] buftemp = m_DeviceData50DJ.getmSp02DataList().get(i);
                                for (int j = 0; j < buftemp.length; j++) {
                                    switch (j) {
                                        case 6:
                                            // Masking turns the signed byte into 0 to 255, so a
                                            // raw byte of -56 is read as 200 rather than a
                                            // negative value.
                                            final Integer spo2Reading = buftemp[j] & 0xff;
                                            Log.e("7th", spo2Reading.toString());
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    spo2value.setText(spo2Reading.toString());
                                                }
                                            });
                                            break;
                                        case 7:
                                            final Integer pulseReading = buftemp[j] & 0xff;
                                            Log.e("8th", pulseReading.toString());
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pulsevalue.setText(pulseReading.toString());
                                                }
                                            });
                                            break;
                                    }
                                }
                            }
                            Log.d("case", "5");
                            // Clearing the list means the next code 5 shows only packets that
                            // arrived after this one.
                            m_DeviceData50DJ.getmSp02DataList().clear();


                            break;
                        case 6:
                            Log.d("case", "6");
                            sendRequestToDevice(DeviceCommand.dataUploadSuccessCommand());

                            break;

                        case 7:
                            Log.d("case", "7");
                            break;
                        case 8:
                            sendRequestToDevice(DeviceCommand.getDataFromDevice());

                            Log.d("case", "8");
                            break;
                        case 9:
                            sendRequestToDevice(DeviceCommand.getDataFromDevice());
                            Log.d("case", "9");
                            break;
                        case 10:
                            Log.d("case", "10");
                            sendRequestToDevice(DeviceCommand.dayPedometerDataSuccessCommand());
                            break;
                        case 11:
                            Log.d("case", "11");
                            sendRequestToDevice(DeviceCommand.dayPedometerDataCommand());
                            break;
                    }

					// A second switch on the same code handles 12 to 20; codes 1 to 11 fall
					// through it without a match.
					DeviceDataPedometerJar m_DeviceDataPedometers;
					byte[] buftemp;
					switch (num) {

					case 12:
						Log.d("case", "12");

						m_DeviceDataPedometers = m_DevicePackManager.getM_DeviceDataPedometers();
						for (int i = 0; i < m_DeviceDataPedometers.getmPedometerDataDayList().size(); i++) {
								buftemp = m_DeviceDataPedometers.getmPedometerDataDayList().get(i);
						}
						break;
					case 13:
						Log.d("case", "13");

						break;
					case 14:
						Log.d("case", "14");
						sendRequestToDevice(DeviceCommand.minPedometerDataSuccessCommand());
						break;
					case 15:
						Log.d("case", "15");
						sendRequestToDevice(DeviceCommand.minPedometerDataCommand());
						break;
					case 16:
						Log.d("case", "16");

						m_DevicePackManager.getM_DeviceDataPedometers().getmPedometerDataMinList();
						break;
					case 17:
						Log.d("case", "17");
						break;

					case 18:
						Log.d("case", "18");

						break;

					case 19:
						Log.d("case", "19");
						break;
					case 20:
						Log.d("case", "20");

						sendRequestToDevice(DeviceCommand.getDataFromDevice());
						break;
					}

					Log.d("responseData", "" + num);

			}

				// The full count is reported back whatever code the decoder returned.
				return bufferSize;


		}},"SpO2082886");
		return;
	}

	/**
	 * Bonding is asynchronous: createBond only starts it, and the BOND_BONDED broadcast to
	 * mReceiver starts the connect retries. An already bonded device sends no such broadcast, so
	 * it is connected directly.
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
					// The reflective call runs only when the direct createBond threw, and its own
					// failures are just printed.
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
		} else {
			bluetoothSerial.connect();
		}
	}


}
