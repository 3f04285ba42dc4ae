/*
 * Finds a urine analyser over Bluetooth, reads one result from it, shows the values and uploads
 * them for the current user. The search callback stops searching at the first device whose name
 * contains "BC01" and passes it to pingData, which starts communication two seconds later. The
 * communicate callback parses the reply into the string fields and jsonObject, then fills the text
 * views from those fields. updateData sends jsonObject to the server only once it holds a "URO"
 * key, and the response decides whether a graph screen opens or the activity closes. The lifecycle
 * methods cancel the pending timer task, stop communication and stop searching.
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

import java.io.IOException;
import java.nio.charset.Charset;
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

import test.com.contec_bc_sdk.base.ContecDevice;
import test.com.contec_bc_sdk.bean.ContecBluetoothType;
import test.com.contec_bc_sdk.callback.BluetoothSearchCallback;
import test.com.contec_bc_sdk.callback.CommunicateCallback;
import test.com.contec_pm_sdk.connect.ContecSdk;
import test.com.contec_pm_sdk.tools.Utils;

public class UrineFragment extends Fragment {
    private static final String TAG = UrineFragment.class.getSimpleName();
    /**
     * One SDK instance is shared by searching, communication and the lifecycle stops. onCreate
     * initialises it before any search starts.
     */
    private ContecSdk sdk = new ContecSdk();
    TextView tvURO;
    TextView tvBil;
    TextView tvBLD;
    TextView tvKET;
    TextView tvGLU;
    TextView tvPRO;
    TextView tvPH;
    TextView tvNIT;
    TextView tvLEU;
    TextView tvSG;
    TextView tvVC;
    TextView tvMAL;
    TextView tvCR;
    TextView tvUCA;
    LinearLayout lldeviceName;
    RelativeLayout rlRefresh;
    TextView tvRefresh;
    ProgressBar pb;
    TextView btn;
    TextView close;
    /**
     * These hold the last parsed value of each reading between the callback and its UI runnable.
     * Each stays empty until a reply is parsed.
     */
    String URO = "";
    String BIL = "";
   String BLD = "";
    String KET = "";
    String GLU = "";
    String PRO = "";
    String PH = "";
    String NIT = "";
    String LEU = "";
    String SG = "";
    String VC = "";
    String MAL = "";
    String CR = "";
    String UCA = "";
    ProgressDialog progressDialog;
    /**
     * This is the record sent by updateData. It starts as an empty object from onCreate and then
     * becomes the last element of the latest reply's Data array. Its "URO" key is the test for
     * whether there is anything to upload.
     */
    JSONObject jsonObject;

    BluetoothSearchCallback bluetoothSearchCallback = new BluetoothSearchCallback() {
        @Override
        public void onSearchError(int code) {
            Log.e(TAG, "Search error" + code);
            Toast.makeText(getActivity(), "Search Error", Toast.LENGTH_SHORT).show();
            stopRefresh();
        }

        @Override
        public void onContecDeviceFound(ContecDevice device) {

            // Unnamed devices are skipped, because the name is the only thing used to pick the
            // analyser.
            if (device.getName() == null) {
                return;
            }
            Log.e(TAG, device.getName());

            // The match is a substring test. On the first match the search is stopped, the spinner
            // is reset and communication is scheduled for that device.
            if (device.getName().contains("BC01")) {
                lldeviceName.setVisibility(View.VISIBLE);
                stopRefresh();

                Log.e(TAG, Utils.bytesToHexString(device.getRecord()));
                sdk.stopBluetoothSearch();
                pingData(device);
            }
        }

        @Override
        public void onSearchComplete() {
            stopRefresh();

        }
    };

    CommunicateCallback communicateCallback = new CommunicateCallback() {
        @Override
        public void onCommunicateSussess(String json) {
            Log.e(TAG, json);

            /*"Data\":[{\"URO\":\"1.mmol/L\",\"BLD\":\"10 ery/ul\",\"BIL\":\"3.00\",
            \"KET\":\"5.00mg/dl\",\"GLU\":\"7000 mg/dl\",\"PRO\":\"-\",\"PH\":\"7.0\",\"NIT\":\"-\",\"LEU\":\"5 leu/ul\",\"SG\":\"1.000\",\"VC\":\"5.00\",\"MAL\":\"7.00\",\"CR\":\"1.00\",\"UCA\":\"1.00\"}*/
           JSONObject previous = jsonObject;
           // previous is saved first so that a reply which fails to parse restores jsonObject and
           // returns before the views are touched.
           try {
                 JSONObject reply=     new JSONObject(json);
        JSONArray jsonArray = reply.getJSONArray("Data");
        // Each array element overwrites the fields and jsonObject, so with three elements only the
        // third is kept. An empty array leaves them as they were, and the views are then redrawn
        // with the old values. A missing key makes getString throw JSONException.
        for (int i=0;i<jsonArray.length();i++) {
             jsonObject = jsonArray.getJSONObject(i);
             URO = jsonObject.getString("URO");
             BLD = jsonObject.getString("BLD");
             BIL = jsonObject.getString("BIL");
             KET = jsonObject.getString("KET");
             GLU = jsonObject.getString("GLU");
             PRO = jsonObject.getString("PRO");
             PH = jsonObject.getString("PH");
             NIT = jsonObject.getString("NIT");
             LEU = jsonObject.getString("LEU");
             SG = jsonObject.getString("SG");
             VC = jsonObject.getString("VC");
             MAL = jsonObject.getString("MAL");
             CR = jsonObject.getString("CR");
             UCA = jsonObject.getString("UCA");

        Log.e(TAG,"URO = "+URO);
            Log.e(TAG,"BLD = "+BLD);
            Log.e(TAG,"BIL = "+BIL);
            Log.e(TAG,"KET = "+KET);
            Log.e(TAG,"GLU = "+GLU);
            Log.e(TAG,"PRO = "+PRO);
            Log.e(TAG,"PH = "+PH);
            Log.e(TAG,"NIT = "+NIT);
            Log.e(TAG,"LEU = "+LEU);
            Log.e(TAG,"SG = "+SG);
            Log.e(TAG,"VC = "+VC);
            Log.e(TAG,"MAL = "+MAL);
            Log.e(TAG,"CR = "+CR);
            Log.e(TAG,"UCA = "+UCA);

              }
        } catch (JSONException e) {
                      e.printStackTrace();
                      jsonObject = previous;
                      return;
            }
            // The text views are filled from the stored fields only when parsing succeeded; a
            // failed parse keeps the previous text and record, so no partial record is uploaded.
            // The hop to the UI thread is needed because this callback is not assumed to run on it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvURO.setText(URO);
                    tvBLD.setText(BLD);
                    tvBil.setText(BIL);
                    tvKET.setText(KET);
                    tvGLU.setText(GLU);
                    tvPRO.setText(PRO);
                    tvPH.setText(PH);
                    tvNIT.setText(NIT);
                    tvLEU.setText(LEU);
                    tvSG.setText(SG);
                    tvVC.setText(VC);
                    tvMAL.setText(MAL);
                    tvCR.setText(CR);
                    tvUCA.setText(UCA);
                }
            });
        }

        @Override
        public void onCommunicateFailed(int code) {
            // Failures are only logged. Nothing here restarts the search, so the user has to tap
            // refresh.
            Log.e(TAG, "Communication error code" + code);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK has to be initialised before searching. This search runs for 20000 ms, and
        // onCreateView starts another one through startRefresh.
        sdk.init(ContecBluetoothType.TYPE_FF,false);
        sdk.startBluetoothSearch(bluetoothSearchCallback,20000);
        // jsonObject is set here so that updateData can call has() before any reading arrives.
        // Without "URO" it shows "No data to update".
        jsonObject = new JSONObject();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling drops a communication start that is still waiting out pingData's two-second
        // delay. A cancelled Timer accepts no new tasks, so it is replaced.
        pingTimer.cancel();
        pingTimer = new Timer();
    }
    @Override
    public void onStop() {
        super.onStop();
        // This ends any device session that pingData started once the fragment is no longer
        // visible.
        sdk.stopCommunicate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sdk.stopBluetoothSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.urine_fragment,container,false);

        btn=view.findViewById(R.id.urine_btn);
        close=view.findViewById(R.id.closeurine);
        tvURO = view.findViewById(R.id.tvUro);
        tvBLD = view.findViewById(R.id.tvBld);
        tvBil = view.findViewById(R.id.tvBil);
        tvKET = view.findViewById(R.id.tvket);
        tvGLU = view.findViewById(R.id.tvGLU);
        tvPRO = view.findViewById(R.id.tvPRO);
        tvPH = view.findViewById(R.id.tvPH);
        tvNIT = view.findViewById(R.id.tvNIT);
        tvLEU = view.findViewById(R.id.tvLEU);
        tvSG = view.findViewById(R.id.tvSG);
        tvVC = view.findViewById(R.id.tvVC);
        tvMAL = view.findViewById(R.id.tvMAL);
        tvCR = view.findViewById(R.id.tvCR);
        tvUCA = view.findViewById(R.id.tvUCA);

        lldeviceName = view.findViewById(R.id.deviceName);
        rlRefresh = view.findViewById(R.id.rlRefresh);
        tvRefresh = view.findViewById(R.id.tvRefresh);
        pb = view.findViewById(R.id.progress);

        // A search starts when the view is created and again on each tap of the refresh row. A
        // found device or the end of the search hides the spinner.
        startRefresh();

        rlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
updateData();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
 getActivity().finish();
            }
        });

        return view;
    }

    public void updateData() {
        // The record is uploaded only after a reply with a URO value has been parsed.
        if(jsonObject.has("URO")) {
        // Long.parseLong below throws NumberFormatException if userid is not a decimal number, and
        // that happens before the call is built.
        String userId = DeviceIntegrateActivity.userid;
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Updating...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

        // Cancel closes the dialog and the activity. It does not cancel the call, which is
        // enqueued further down.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                getActivity().finish();
            }


        });
        progressDialog.show();


        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The reading is sent as the JSON text of jsonObject. The other arguments are fixed
        // strings or values read from DeviceIntegrateActivity's static fields.
        Call<ResponseBody> callQuery = apiInterface.setUserUrinalysis(Long.parseLong(userId), DeviceIntegrateActivity.organizationId, "0", DeviceIntegrateActivity.updatedByUserId, "ecgdevice", "self", DeviceIntegrateActivity.updatedByRoleName,jsonObject.toString(), "0", "");
        // The request body is copied into a buffer only to log it with the headers. An IOException
        // here closes the dialog, but the call is still enqueued below.
        Request request = callQuery.request();
        try {
            Buffer buffer = new Buffer();
            String result = request.toString() + "headers: " + request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                result = result + "Body : " + buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--",result);
        } catch (IOException e) {
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        callQuery.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed on every response; only a response with a body goes
                // on to the next step.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // In Retrofit an unsuccessful status gives a null body. In that case the dialog is
                // closed and the screen stays open.
                if (response.body() != null) {
                    // fromClinicalFragment is checked first. It opens the URINALYSIS graph for the
                    // same user and closes this activity. fromPatientCareData only closes the
                    // activity, and with neither flag set the screen stays.
                    if (DeviceIntegrateActivity.fromClinicalFragment == true) {
                        Intent intnet = new Intent(getActivity(), GraphTableView.class);
                        intnet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intnet.putExtra("title", "URINALYSIS");
                        intnet.putExtra("userId", DeviceIntegrateActivity.userid);
                        startActivity(intnet);
                        getActivity().finish();
                    } else if (DeviceIntegrateActivity.fromPatientCareData) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the dialog is closed, so the button can be tapped
                // again with the same record.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        }else{
            Toast.makeText(getActivity(),"No data to update",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * This holds the delayed start of communication, and onPause replaces it after cancelling.
     */
    Timer pingTimer=new Timer();

    /**
     * Communication starts on the Timer's thread 2000 ms after the device is found, in SINGLE
     * mode. getActivity() is read when the task runs, not when it is scheduled.
     */
    void pingData(final ContecDevice contectDevice){

        TimerTask task=new TimerTask() {
            @Override
                public void run() {
                    sdk.setObtainDataType(ContecSdk.ObtainDataType.SINGLE);
                    sdk.startCommunicate(getActivity(),contectDevice,communicateCallback);
                }
            };

            // pingTimer is replaced with a fresh Timer when onPause cancels it, so a refresh and
            // device found after a pause can still start communication.
            pingTimer.schedule(task,2000);

        }

    /**
     * The work is posted to the UI thread because it changes the spinner and the label. Each call
     * restarts the 20000 ms search.
     */
    void startRefresh() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.startBluetoothSearch(bluetoothSearchCallback,20000);

                pb.setVisibility(View.VISIBLE);
                tvRefresh.setText("Searching...");
            }
        });

    }

    /**
     * This is called from search error, search complete and device found. It stops the search and
     * puts the label back to REFRESH on the UI thread.
     */
    void stopRefresh() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.stopBluetoothSearch();
                pb.setVisibility(View.GONE);
                tvRefresh.setText("REFRESH");
            }
        });

    }
}
