/*
 * Loads the stored user's hospitals and shows them in a list that opens a hospital's details on
 * tap. When the view is created it reads the user and company ids from default shared preferences,
 * starts a spinner and asks UtilityService for organizations of type "hospital". The session
 * callback turns each JSON object into an AllHospitalsModel, collects them in arrlist and binds
 * that list through CustomAdapter. Failures pass through ExceptionHandlingUtil, which calls back
 * one of the exception methods here. A security error shows a blocking dialog that leads to
 * CommanData. The other errors reveal an error panel whose retry button restarts the host
 * activity.
 */
package com.nordario.doctorapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.nordario.Utils.CommanData;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.profileModule.ui.HospitalMain;
import com.nordario.liferay.model.AllHospitalsModel;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.wcms.ws.search.utility.UtilityService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.rotate.rotateviewlib.RotateWithoutBackground;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHospital extends Fragment implements ExceptionHandlingUtil.AllExceptionHandle {


    ListView lv;
    /**
     * Static, so every instance shares these values and each onCreateView overwrites them.
     * getAllHospitals reads its own local copies from preferences instead.
     */
    public static long userId;
    public static String _companyId;
    /**
     * Replaced by a new list on every getAllHospitals call. The adapter holds this same list
     * object, so click positions index straight into it.
     */
    ArrayList<AllHospitalsModel> arrlist;
    /**
     * Hidden until updateView makes it visible with the error text in showMsg.
     */
    public View exception_layout;
    Button retryButton;
    TextView showMsg;
    RotateWithoutBackground rotateLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_my_hospital, container, false);

        // The id is stored in preferences as a string and parsed to a long here.
        userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(
                getContext()).getString("userId", ""));

        // Kept as a string in this field; getAllHospitals parses its own long copy.
        _companyId = PreferenceManager.getDefaultSharedPreferences(
                getContext()).getString("companyId", "");
        rotateLoading = (RotateWithoutBackground) view.findViewById(R.id.rotateloading);
        // The spinner is started here and again in getAllHospitals. It stops on success, in
        // onFailure, or when issuing the request throws.
        rotateLoading.start();
        lv = (ListView) view.findViewById(R.id.clinicListView);

        /*
        #####################   Exception Handling   #################
        */
        exception_layout = view.findViewById(R.id.exceptionlayout);
        retryButton = (Button) view.findViewById(R.id.retryButton);
        showMsg = (TextView) view.findViewById(R.id.showMsg);
        /*
        #####################   Exception Handling   #################
        */


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Ignores taps while no hospitals are loaded. The row position is used directly as
                // an arrlist index, because the adapter was built from this list.
                if (arrlist.size() > 0) {
                    Log.e("OrgId", arrlist.get(position).getOrganizationId());
                    String orgId = arrlist.get(position).getOrganizationId();
                    Intent hospitalDetails = new Intent(getActivity(), HospitalMain.class);
                    hospitalDetails.putExtra("organizationId", orgId);
                    startActivity(hospitalDetails);

                }
            }
        });

        // Issues the request once per view creation; a retry reaches this point again by
        // restarting the activity.
        getAllHospitals();


        return view;
    }


    /**
     * Sends the hospital request and wires up how its result is handled. The callback must be set
     * on the session before the service call, because the outcome comes back through it as
     * onSuccess or onFailure.
     */
    private void getAllHospitals() {

        rotateLoading.start();
        // A fresh list each call keeps a repeated call from adding duplicate entries to the old
        // one.
        arrlist = new ArrayList<AllHospitalsModel>();
        long userId = Long.parseLong(PreferenceManager
                .getDefaultSharedPreferences(getContext()).getString(
                        "userId", ""));


        long companyId = Long.parseLong(PreferenceManager
                .getDefaultSharedPreferences(getContext()).getString(
                        "companyId", ""));

        final Session session = SettingsUtil.getSession();

        session.setCallback(new JSONArrayAsyncTaskCallback() {

            @Override
            public void onSuccess(JSONArray arg0) {
                Log.e("data", "" + arg0.toString());
                // An element that fails to parse is logged and skipped, and the remaining elements
                // are still added.
                for (int i = 0; i < arg0.length(); i++) {
                    try {
                        JSONObject js = arg0.getJSONObject(i);
                        AllHospitalsModel am = new AllHospitalsModel(js);
                        arrlist.add(am);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("Exception", e.toString());
                        rotateLoading.stop(rotateLoading);
                    }

                }
                // The result arrives asynchronously and the fragment may no longer be attached. In
                // that case the adapter is not bound and the spinner is not stopped here.
                if (getActivity() == null) {
                    return;
                }
                CustomAdapter c = new CustomAdapter(getActivity(), arrlist);
                lv.setAdapter(c);
                rotateLoading.stop(rotateLoading);


            }

            @Override
            public void onFailure(Exception arg0) {

                Log.e("Exception", arg0.toString());

            /*
        #####################   Exception Handling   #################
        */

                new ExceptionHandlingUtil().set_AllExceptionHandle(MyHospital.this, arg0);


        /*
        #####################   Exception Handling   #################
        */
                rotateLoading.stop(rotateLoading);

            }

        });

        UtilityService ss = new UtilityService(session);
        try {
            // The "hospital" argument selects the organization type. Exceptions thrown here are
            // only logged; they do not show the error panel.
            ss.getAllOrganizationBasedOnTypeForDoctor(userId, companyId, "hospital");
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            rotateLoading.stop(rotateLoading);
        }

    }

/*
#####################   Exception Handling   #################
*/

    @Override
    public void Security_Exception(String message) {

        // The dialog cannot be cancelled, so the only way out is OK. OK opens CommanData and
        // finishes the host activity.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent initialIntent = new Intent(getActivity(), CommanData.class);
                startActivity(initialIntent);
                getActivity().finish();

            }
        });
        alertDialog.create().show();
    }

    @Override
    public void NetworkOff_Exception(String message) {
        // Network-off, SSL handshake, timeout and server errors all share the same retry panel.
        updateView(message);
    }

    @Override
    public void SSlHandShake_Exception(String message) {
        updateView(message);
    }


    @Override
    public void NetworkTimeOut_Exception(String message) {
        updateView(message);
    }

    @Override
    public void Server_Exception(String message) {
        updateView(message);

    }


    /**
     * Shows the message and rebinds the retry listener on each call. Retry finishes the host
     * activity and restarts it with its own intent. overridePendingTransition(0, 0) removes the
     * transition animation, so the restart looks like a reload in place.
     */
    public void updateView(String Message) {
        showMsg.setText(Message);
        exception_layout.setVisibility(View.VISIBLE);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getActivity().getIntent();
                getActivity().finish();
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
        });
    }
/*
#####################   Exception Handling   #################
*/


    private class ViewHolder {
        /**
         * Caches a row's child views. It is stored as the row's tag so recycled rows skip the
         * findViewById lookups.
         */
        TextView tvName;
        TextView tvOrgStatus;
        TextView tvStreet1;
        TextView tvPrimary;
        ImageView ivBanner;

    }

    /**
     * Uses the list it is given directly rather than a copy, so later changes to that list show up
     * after the adapter is notified.
     */
    public class CustomAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        ArrayList<AllHospitalsModel> data;
        /**
         * Overwritten on each getView call with the current row's image address.
         */
        String picUrl;
        Context context;

        public CustomAdapter(Context context,
                             ArrayList<AllHospitalsModel> info) {
            mInflater = LayoutInflater.from(context);
            data = info;
            this.context = context;

        }

        public int getCount() {
            return this.data.size();
        }

        public AllHospitalsModel getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;

            // A row is inflated only when no recycled view is offered; otherwise its cached holder
            // is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.myclinic_items,
                        parent, false);
                holder.tvName = (TextView) convertView
                        .findViewById(R.id.clinicName);
                holder.tvOrgStatus = (TextView) convertView
                        .findViewById(R.id.clinicStatus);
                holder.tvStreet1 = (TextView) convertView
                        .findViewById(R.id.clinicAddress1);
                holder.ivBanner = (ImageView) convertView
                        .findViewById(R.id.clinicImage);
                holder.tvPrimary = (TextView) convertView
                        .findViewById(R.id.clinicPrimary);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Uses the display name when present and falls back to the plain name.
            if (data.get(position).getDisplayName() != null) {
                holder.tvName.setText(AppUtils.upperCase(data.get(position).getDisplayName()));
            } else {
                holder.tvName.setText(AppUtils.upperCase(data.get(position).getName()));
            }
            // street1 and street2 are joined with no separator, and the other parts with ", ". For
            // example, "12 Main", "Road", "Pune", "MH", "India", "411001" gives "12 MainRoad,
            // Pune, MH, India, 411001" before case conversion.
            holder.tvStreet1.setText(AppUtils.upperCase(data.get(position).getStreet1() + data.get(position).getStreet2() + ", " + data.get(position).getCity()
                    + ", " + data.get(position).getState() + ", " + data.get(position).getCountry() + ", " + data.get(position).getPincode()));

            // primary is a string compared to "true" ignoring case. The else branch clears both
            // the text and the drawable because a recycled row may still show an earlier primary
            // mark.
            if (data.get(position).getPrimary().equalsIgnoreCase("true")) {

                holder.tvPrimary.setText("Primary");

                Drawable img = getContext().getResources().getDrawable(R.drawable.greentick1);
                img.setBounds(0, 0, 10, 10);
                holder.tvPrimary.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

            } else {

                holder.tvPrimary.setText("");
                holder.tvPrimary.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            picUrl = JiyoApplication.checkImageServerName(data.get(position).getImageUrl());
            // The signature is the hour number since the epoch: currentTimeMillis divided by
            // 3,600,000. For example, 7,200,000 ms gives "2". Glide's cache key therefore changes
            // once per hour, so each image is fetched again at most hourly. thumbnail(0.5f) first
            // shows a half-size version.
            Glide.with(MyHospital.this)
                    .load(picUrl)
                    .signature(new StringSignature(String.valueOf(System
                            .currentTimeMillis() / (60 * 60 * 1000)))).thumbnail(0.5f)
                    .crossFade()
                    .into(holder.ivBanner);

            return convertView;
        }

    }
}
