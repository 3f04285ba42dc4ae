/*
 * Finds a PM10 ECG monitor through the Contec SDK, reads a recording from it, shows the pulse rate
 * and result, and uploads them for the patient named in DeviceIntegrateActivity's statics. The
 * search starts in onCreate. When a PM10 is found, the device is kept and a timer task sets the
 * recording parameters and opens communication. The success callback parses the SDK's JSON into
 * the pulseRate, result and ecgDataArray fields. updateData sends those fields through Retrofit,
 * then closes or redirects based on the activity's caller flags. The status label's text doubles
 * as state, because the refresh button checks it for "failed".
 */
package com.nordario.doctorapp.healthrecords;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.ui.GraphTableView;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import test.com.contec_bc_sdk.base.ContecDevice;
import test.com.contec_bc_sdk.bean.ContecBluetoothType;
import test.com.contec_bc_sdk.callback.BluetoothSearchCallback;
import test.com.contec_bc_sdk.callback.CommunicateCallback;
import test.com.contec_pm_sdk.connect.ContecSdk;
import test.com.contec_pm_sdk.device.PM10;
import test.com.contec_pm_sdk.tools.Utils;

public class EcgFragment extends Fragment {
    TextView btn;
    private final static String TAG = EcgFragment.class.getSimpleName();
    /**
     * One SDK instance serves search, parameter setup and communication for the whole fragment
     * lifetime.
     */
    private ContecSdk sdk = new ContecSdk();
    TextView tvCollect, tvStatus, tvRefresh, tvPulseRate, tvResult, close, tvPair;
    /**
     * Empty until a successful read; updateData refuses to upload while pulseRate or result is
     * blank.
     */
    String result = "", ecgDataArray = "", pulseRate = "";
    ProgressBar pb;
    RelativeLayout rlRefresh;
    LinearLayout lldeviceName;
    ContecDevice device;
    /**
     * Created when a device is found and replaced on each refresh, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    Timer timer;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Search starts before the view exists. The search callback touches views, so it relies on
        // onCreateView having run by the time a device is reported.
        sdk.init(ContecBluetoothType.TYPE_FF, true);
        sdk.startBluetoothSearch(bluetoothSearchCallback, 20000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecg_fragment, container, false);
        btn = (TextView) view.findViewById(R.id.ecg_btn);
        tvPulseRate = (TextView) view.findViewById(R.id.tvPulseRate);
        tvResult = (TextView) view.findViewById(R.id.tvResult);
        close = (TextView) view.findViewById(R.id.ecg_cose);
        lldeviceName = (LinearLayout) view.findViewById(R.id.deviceName);
        rlRefresh = (RelativeLayout) view.findViewById(R.id.rlRefresh);
        tvRefresh = (TextView) view.findViewById(R.id.tvRefresh);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        tvPair = (TextView) view.findViewById(R.id.btnPair);
        tvCollect = (TextView) view.findViewById(R.id.device_collect_btn);
        pb = (ProgressBar) view.findViewById(R.id.progress);
        pb.setVisibility(View.VISIBLE);
        tvRefresh.setText("Searching Device...");
        tvCollect.setVisibility(View.VISIBLE);
        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh covers three cases: with no device it searches again; after a "failed"
                // status it restarts communication; otherwise it reruns the timer task one second
                // later.
                if (device == null) {
                    sdk.startBluetoothSearch(bluetoothSearchCallback, 20000);
                    pb.setVisibility(View.VISIBLE);
                    tvRefresh.setText("Searching Device...");
                } else {
                    if (tvStatus.getText().toString().equalsIgnoreCase("failed")) {
                        sdk.stopCommunicate();
                        sdk.startCommunicate(getActivity(), device, communicateCallback);
                    } else {
                        // The timer is non-null only after a device was found. The old timer is
                        // cancelled and a fresh one is made, since cancel makes it unusable.
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                            timer = new Timer();
                            timer.schedule(task(), 1000);
                        }
                        Toast.makeText(getContext(), "Device scanned, fetching data", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collect opens communication directly, without applying setParameter first as
                // task() does.
                if (device != null) {
                    sdk.startCommunicate(getActivity(), device, communicateCallback);
                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateData();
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

    @Override
    public void onStop() {
        super.onStop();
        sdk.stopCommunicate();
    }

    BluetoothSearchCallback bluetoothSearchCallback = new BluetoothSearchCallback() {
        @Override
        public void onSearchError(int errorStatus) {
            Log.e(TAG, "Search error" + errorStatus);
            Toast.makeText(getActivity(), "Search Error", Toast.LENGTH_SHORT).show();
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
            // Devices that report no name are ignored before any UI change.
            if(contecDevice.getName() == null)
                return;
            // getResources throws IllegalStateException when the fragment is no longer attached,
            // so the color change is guarded.
            try {
                tvStatus.setText("Connecting device ...");
                tvStatus.setTextColor(getResources().getColor(R.color.blue));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            Log.e(TAG, contecDevice.getName());
            // Only names containing "PM10" are taken. Other named devices leave the status at
            // "Connecting device ...".
            if (contecDevice.getName().contains("PM10")) {
                lldeviceName.setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);
                tvRefresh.setText("Scan for device");
                Log.e(TAG, Utils.bytesToHexString(contecDevice.getRecord()));
                // Search stops after the first PM10, so later devices are not reported.
                sdk.stopBluetoothSearch();
                device = contecDevice;
                timer = new Timer();
                // A delay of 0 runs the task at once on the timer's thread, not the UI thread.
                timer.schedule(task(), 0);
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
     * Returns a new TimerTask on each call because a TimerTask can be scheduled only once.
     */
    TimerTask task() {
        return new TimerTask() {
            @Override
            public void run() {
                if (device != null) {
                    // Recording parameters are applied before every communication started from the
                    // timer.
                    sdk.setParameter(PM10.PM10Language.English, true, true, true, PM10.PM10Duration.TENSECOND, false, false);
                    sdk.startCommunicate(getActivity(), device, communicateCallback);
                }
            }
        };
    }

    CommunicateCallback communicateCallback = new CommunicateCallback() {
        @Override
        public void onCommunicateSussess(String s) {
            Log.e(TAG, s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray dataJson = jsonObject.getJSONArray("Data");
                // Entries whose PulseRate string is one character or shorter are skipped. For
                // example "0" is ignored and "72" is kept. When several entries qualify, the last
                // one overwrites the fields.
                for (int index = 0; index < dataJson.length(); index++) {
                    JSONObject dataList = dataJson.getJSONObject(index);
                    if (dataList.getString("PulseRate").length() > 1) {
                        pulseRate = dataList.getString("PulseRate");
                        String ecgSize = dataList.getString("Size");
                        result = dataList.getString("Result");
                        String duration = dataList.getString("Duration");
                        ecgDataArray = dataList.getString("EcgDataArray");
                        String[] dataArray = ecgDataArray.split(",");
                        Log.e(TAG, "Number of data" + dataArray.length);
                        Log.e(TAG, pulseRate);
                        Log.e(TAG, ecgDataArray);
                        Log.e(TAG, ecgSize);
                        Log.e(TAG, result);
                        Log.e(TAG, duration);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // SDK callbacks are not assumed to be on the main thread, so view changes are posted
            // with runOnUiThread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvStatus.setText("connected");
                    tvStatus.setTextColor(getResources().getColor(R.color.green_forKey));
                    // Blank values leave the previous text in place.
                    if (!result.trim().isEmpty())
                        tvResult.setText(result);
                    if (!pulseRate.trim().isEmpty())
                        tvPulseRate.setText(pulseRate);
                }
            });

        }

        @Override
        public void onCommunicateFailed(int i) {
            Log.e(TAG, "Communication error code" + i);
            // getActivity() is null once detached, which would make the runOnUiThread call throw a
            // NullPointerException that this catch does not handle.
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvStatus != null) {
                            tvStatus.setText("failed");
                            tvStatus.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                });
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Stops any running search and the timer so no task starts communication after the
        // fragment is gone.
        super.onDestroy();
        sdk.stopBluetoothSearch();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    public void updateData() {
        // Both pulse rate and result must be non-blank before anything is sent.
        if (pulseRate.trim().isEmpty() || result.trim().isEmpty()) {
            Toast.makeText(getActivity(), "No data to update", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Updating...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);

            // Cancel dismisses the dialog and closes the whole activity.
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressDialog.dismiss();
                    getActivity().finish();
                }
            });
            progressDialog.show();
            String userId = DeviceIntegrateActivity.userid;
            // The patient id from the activity must be numeric, or Long.parseLong throws before
            // the call is built. The pulse rate, result and raw comma-separated ECG samples are
            // sent as strings.
            Call<ResponseBody> call = ApiClient.getClientAuthentication().create(ApiInterface.class).setUserEcg(Long.parseLong(userId), DeviceIntegrateActivity.organizationId,
                    "0", DeviceIntegrateActivity.updatedByUserId, "ecgdevice", "self", DeviceIntegrateActivity.updatedByRoleName,
                    pulseRate, ecgDataArray, "4", result, "0", "");
            // Only the method of the outgoing request is logged; the call below sends it.
            Request request = call.request();
            Log.e("data--", "Sending " + request.method() + " request");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The dialog is dismissed on every response; one with no body reports the
                    // failure.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A body means success. A clinical-fragment caller is sent to the ECG graph
                    // for the same patient, a patient-care caller just closes, and any other
                    // caller stays on this screen.
                    if (response.body() != null) {
                        if(DeviceIntegrateActivity.fromClinicalFragment){
                            Intent intent = new Intent(getActivity(), GraphTableView.class);
                            // FLAG_ACTIVITY_NEW_TASK starts the graph screen in a new task; the
                            // hosting activity is finished right after.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("title", "ECG");
                            intent.putExtra("userId", DeviceIntegrateActivity.userid);
                            startActivity(intent);
                            getActivity().finish();
                        }else if(DeviceIntegrateActivity.fromPatientCareData)
                            getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), "Update failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }
}
