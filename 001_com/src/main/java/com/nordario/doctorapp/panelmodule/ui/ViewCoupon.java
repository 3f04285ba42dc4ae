/*
 * Shows one community's coupons filtered by status, and lets the user switch a coupon between
 * active and deactive or go on to add one. Each load builds a Coupon_ListAsyncTask from userId,
 * communityId and the shared statusFilter. Loads start from onCreate, from a spinner change, and
 * after a successful status update. getCouponDetails takes the resulting CouponDetails list and
 * either fills the ListView through DialogCustAdapter or shows an empty message. Row buttons
 * confirm through the dialog kept in alertDialog, and ActDeactCoupon then calls
 * CouponService.updateStatus and reloads. The floating button and the add text first ask
 * UserregistrationstatusService whether the user is active before opening AddCoupon.
 */
package com.nordario.doctorapp.panelmodule.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.panelmodule.async.Coupon_ListAsyncTask;
import com.nordario.doctorapp.panelmodule.model.CouponDetails;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.CustomOnClick;
import com.kx.wcms.ws.Package.coupon.CouponService;
import com.kx.wcms.ws.status.userregistrationstatus.UserregistrationstatusService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.rotate.rotateviewlib.RotateWithoutBackground;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ViewCoupon extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private Toolbar mToolbar;
    FloatingActionButton fab;
    /**
     * The confirmation dialog most recently built by a row button; its yes and no handlers dismiss
     * it through this field, not through their own dialog argument.
     */
    AlertDialog alertDialog;
    private long communityId, userId;
    private ListView listView;
    private Spinner couponSpinner;
    private TextView tv_no_coupons, tvaddCoupon;
    private String communityName;
    /**
     * The status sent with every list request and shown in the empty message. It is compared to
     * spinner labels ignoring case, so it must equal one of their texts.
     */
    private String statusFilter = "Active";

    /**
     * Wraps the coupon list; hidden while rotateLoading animates, and shown again by
     * getCouponDetails only when a non-empty list arrives.
     */
    private LinearLayout ll_view;
    private RotateWithoutBackground rotateLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_coupon);

        // The extra is read as a String and parsed, so a missing or non-numeric "communityId"
        // throws NumberFormatException and onCreate fails.
        communityId = Long.parseLong(getIntent().getStringExtra("communityId"));
        communityName = getIntent().getStringExtra("communityName");

        fab = (FloatingActionButton) findViewById(R.id.fab);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(communityName);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_view = (LinearLayout) findViewById(R.id.ll_view);
        tv_no_coupons = (TextView) findViewById(R.id.tv_no_coupons);
        tvaddCoupon = (TextView) findViewById(R.id.tvaddCoupon);
        rotateLoading = (RotateWithoutBackground) findViewById(R.id.rotateloading);

        // The list stays hidden and the loader runs until the first result reaches
        // getCouponDetails.
        ll_view.setVisibility(View.GONE);
        rotateLoading.start();
        listView = (ListView) findViewById(R.id.couponlist);


        couponSpinner = (Spinner) findViewById(R.id.couponSpinner);
        couponSpinner.setOnItemSelectedListener(this);

        // Each label's text becomes statusFilter when selected, so it is the exact status string
        // passed to Coupon_ListAsyncTask.
        List<String> productTypeSpinnerList = new ArrayList<String>();
        productTypeSpinnerList.add("All");
        productTypeSpinnerList.add("Active");
        productTypeSpinnerList.add("Deactive");
        productTypeSpinnerList.add("Expired");

        ArrayAdapter<String> productTypeDataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item,productTypeSpinnerList);

        // Drop down layout style - list view with radio button
        productTypeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        couponSpinner.setAdapter(productTypeDataAdapter);
        // Index 1 is "Active", matching the starting value of statusFilter and the filter onCreate loads.
        // Changing one without the other starts a second load on the first selection callback.
        couponSpinner.setSelection(1);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomOnClick.postDelay(fab);
                getActiveStatus();
            }
        });

        tvaddCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomOnClick.postDelay(fab);
                getActiveStatus();
            }
        });

        // The default "" makes parseLong throw, so a numeric "userId" must already be in the
        // default shared preferences before this activity opens.
        userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", ""));

        Log.e("userID+CommunityId", userId + "  " + communityId);
        // The first load uses the initial filter "Active".
        Coupon_ListAsyncTask coupon_listAsyncTask = new Coupon_ListAsyncTask(ViewCoupon.this, userId, communityId, statusFilter);
        coupon_listAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The label text itself becomes the new filter; for example, choosing "Expired" sets
        // statusFilter to "Expired" and requests that list.
        String clickEventName = parent.getItemAtPosition(position).toString();


        // Selecting the same filter again starts no request. The initial setSelection(1) matches
        // statusFilter "Active", so only onCreate loads the first list.
        if (!(statusFilter.equalsIgnoreCase(clickEventName))) {
            statusFilter = clickEventName;
            if (rotateLoading != null) {
                rotateLoading.setVisibility(View.VISIBLE);
                ll_view.setVisibility(View.GONE);
                rotateLoading.start();
            }
            Coupon_ListAsyncTask coupon_listAsyncTask = new Coupon_ListAsyncTask(ViewCoupon.this, userId, communityId, statusFilter);
            coupon_listAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


    /**
     * Turns a fetched coupon list into screen state. A non-empty list shows the list and hides
     * both empty-state texts. An empty list shows the message and the add link and stops the
     * loader here. In the non-empty case the loader is stopped from the adapter's getView instead.
     */
    public void getCouponDetails(ArrayList<CouponDetails> data) {
        if (data.size() != 0) {
            tv_no_coupons.setVisibility(View.GONE);
            tvaddCoupon.setVisibility(View.GONE);
            ll_view.setVisibility(View.VISIBLE);
            // Parallel arrays, all sized data.size(), so index i in each describes the same
            // coupon; DialogCustAdapter relies on this equal length.
            long[] couponId = new long[data.size()];
            String[] couponName = new String[data.size()];
            double[] discount = new double[data.size()];
            String[] desc = new String[data.size()];
            long[] validFrom = new long[data.size()];
            long[] validTill = new long[data.size()];
            String[] state = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                couponId[i] = data.get(i).get_couponId();
                couponName[i] = data.get(i).get_name();
                discount[i] = data.get(i).get_discount();
                desc[i] = data.get(i).get_description();
                validFrom[i] = data.get(i).get_startTime();
                validTill[i] = data.get(i).get_endTime();
                state[i] = data.get(i).get_state();

                Log.e("couponId", couponId[i] + " " + i);
                Log.e("couponName", couponName[i] + " " + i);
                Log.e("discount", discount[i] + " " + i);
                Log.e("desc", desc[i] + " " + i);
                Log.e("validFrom", validFrom[i] + " " + i);
                Log.e("validTill", validTill[i] + " " + i);
                Log.e("state", state[i] + " " + i);
            }

            // A new adapter is built on every call and replaces the previous rows entirely.
            DialogCustAdapter dialogCustAdapter = new DialogCustAdapter(ViewCoupon.this, couponId, couponName, discount, desc, validFrom, validTill, state);
            listView.setAdapter(dialogCustAdapter);
            dialogCustAdapter.notifyDataSetChanged();
        } else {
            // For example, an empty result under "Deactive" shows "No Deactive coupons available";
            // under "All" it reads "No All coupons available".
            tv_no_coupons.setText("No " + statusFilter + " coupons available");
            tv_no_coupons.setVisibility(View.VISIBLE);
            tvaddCoupon.setVisibility(View.VISIBLE);
            ll_view.setVisibility(View.GONE);
            if (rotateLoading != null)
                rotateLoading.stop(rotateLoading);
        }
    }

    /**
     * Sends a status change for one coupon: true activates and false deactivates, which is how the
     * row's yes handler maps "Deactive" and "Active" rows.
     */
    private void ActDeactCoupon(long couponId, boolean status) {

        final ProgressDialog pd = new ProgressDialog(ViewCoupon.this);
        if (status)
            pd.setMessage("Activating...");
        else
            pd.setMessage("Deactivating...");
        pd.setCancelable(false);
        // Cancel only closes the progress dialog; the request keeps running, and onSuccess still
        // reloads the list.
        pd.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        pd.show();
        // The callback is attached before the service call so that the Liferay session runs
        // updateStatus in the background and reports through it.
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("data", jsonObject.toString());
                pd.dismiss();
                if (rotateLoading != null) {
                    rotateLoading.setVisibility(View.VISIBLE);
                    ll_view.setVisibility(View.GONE);
                    rotateLoading.start();
                }
                // Re-fetches with the current filter so the rows show the state the server now
                // holds; the loader is stopped again by getView or by the empty branch.
                Coupon_ListAsyncTask coupon_listAsyncTask = new Coupon_ListAsyncTask(ViewCoupon.this, userId, communityId, statusFilter);
                coupon_listAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onFailure(Exception e) {
                // getMessage() may be null here, and Log.e rejects a null message, so it is
                // converted to a String first.
                Log.e("Exception", String.valueOf(e.getMessage()));
                pd.dismiss();
            }
        });

        CouponService couponService = new CouponService(session);
        // A synchronous throw from updateStatus skips the callback, so the catch dismisses the
        // progress dialog itself.
        try {
            Log.e("coupopID", "" + couponId);
            Log.e("status", "" + status);
            couponService.updateStatus(couponId, status);
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Checks, in the background through the session callback, whether userId is an active user. It
     * opens AddCoupon only on a true result, and the blocking progress dialog is dismissed on
     * every path.
     */
    private void getActiveStatus() {
        final Session session = SettingsUtil.getSession();

        final ProgressDialog pd = new ProgressDialog(ViewCoupon.this);
        pd.setMessage("loading");
        pd.setCancelable(false);
        pd.show();
        session.setCallback(new BooleanAsyncTaskCallback() {
            @Override
            public void onSuccess(Boolean result) {
                // A false result keeps the user on this screen with a long toast.
                if (result) {
                    Intent intent = new Intent(ViewCoupon.this, AddCoupon.class);
                    // The community id is passed as a long under "communityID", unlike the String
                    // "communityId" extra this activity reads, so AddCoupon must read it with that
                    // key and type.
                    intent.putExtra("communityID", communityId);
                    intent.putExtra("communityName", communityName);
                    startActivity(intent);
                    // Closing this activity means leaving AddCoupon does not return to this list.
                    finish();
                } else {
                    Toast.makeText(ViewCoupon.this,
                            "Your account is not activated. Please wait for activation or contact customer support.", Toast.LENGTH_LONG).show();
                }
                pd.dismiss();
            }

            @Override
            public void onFailure(Exception exception) {
                Log.e("Exception", exception.toString());
                // The failure message is shown as a toast only when the shared preference flag is
                // exactly "true" (matches treats it as a pattern); otherwise only the stack trace
                // is printed.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                } else
                    exception.printStackTrace();
                pd.dismiss();
            }
        });

        // Same order as in ActDeactCoupon: callback set first, then the call, with the catch
        // handling a synchronous throw.
        final UserregistrationstatusService userregistrationstatusService = new UserregistrationstatusService(session);
        try {
            userregistrationstatusService.isUserActive(userId);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            pd.dismiss();
        }
    }

    /**
     * Binds the parallel coupon arrays to rows. Each row shows the coupon's fields and a button
     * that switches its status after a confirmation dialog. Being an inner class, it reaches the
     * activity's rotateLoading, alertDialog and ActDeactCoupon directly.
     */
    public class DialogCustAdapter extends BaseAdapter {

        Activity myInvite;
        long[] couponId;
        String[] couponName;
        double[] discount;
        String[] desc;
        long[] validFrom;
        long[] validTill;
        String[] state;


        public DialogCustAdapter(Activity myInvite, long[] couponId, String[] couponName, double[] discount, String[] desc, long[] validFrom, long[] validTill, String[] state) {
            this.myInvite = myInvite;
            this.couponId = couponId;
            this.couponName = couponName;
            this.discount = discount;
            this.desc = desc;
            this.validFrom = validFrom;
            this.validTill = validTill;
            this.state = state;
        }

        @Override
        public int getCount() {
            // The row count comes from couponId alone; getCouponDetails makes every array the same
            // length.
            return couponId.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not coupon data; callers must index the arrays.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view;
            // Reuses a recycled row when given one, so every field below is reset on each call.
            if (convertView == null) {
                view = LayoutInflater.from(myInvite).inflate(R.layout.dialog_coupon_item, parent, false);
            } else {
                view = convertView;
            }
            TextView tv_CouponName = (TextView) view.findViewById(R.id.tv_couponName);
            TextView tv_discount = (TextView) view.findViewById(R.id.tv_discount);
            TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            TextView tv_validFrom = (TextView) view.findViewById(R.id.tv_validFrom);
            TextView tv_validTill = (TextView) view.findViewById(R.id.tv_validTill);
            TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
            final Button btn_type = (Button) view.findViewById(R.id.btn_type);

            // Start and end times are taken as epoch milliseconds.
            Date df_validFrom = new Date(validFrom[position]);
            Date df_validTill = new Date(validTill[position]);

            // A formatter is built per row and uses the device's default locale and time zone.
            DateFormat formatter = new SimpleDateFormat("MMM dd, yyy hh:mm a");

            String date_validFrom = formatter.format(df_validFrom);
            String date_validTill = formatter.format(df_validTill);

            tv_CouponName.setText(couponName[position]);
            // The discount is stored as a fraction and shown as a whole percentage. For example,
            // 0.15 becomes 15, and 0.125 becomes 12.5, which intValue truncates to 12.
            tv_discount.setText(String.valueOf(BigDecimal.valueOf(discount[position]).movePointRight(2).intValue()) + " % discount");

            tv_desc.setText(desc[position]);
            tv_validFrom.setText(date_validFrom);
            tv_validTill.setText(date_validTill);
            // A state other than Active, Deactive or Expired leaves the button visible with the
            // text it already has: the layout text on a new row, the previous row's text on a
            // recycled one. Clicking it then builds a dialog with no message, and "yes" does
            // nothing.
            btn_type.setVisibility(View.VISIBLE);
            // The button is labeled with the action, not the state: an Active row reads
            // "Deactive", a Deactive row reads "Active", and Expired rows hide it.
            if (state[position].equalsIgnoreCase("Active"))
                btn_type.setText("Deactive");
            else if (state[position].equalsIgnoreCase("Deactive"))
                btn_type.setText("Active");
            else if (state[position].equalsIgnoreCase("Expired"))
                btn_type.setVisibility(View.GONE);
            tv_state.setText(state[position]);
            // The loader is stopped every time a row is drawn, which is how it ends after a
            // non-empty load.
            if (rotateLoading != null)
                rotateLoading.stop(rotateLoading);

            btn_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ViewCoupon.this);
                    // state[position] is read when the button is clicked, from the arrays this
                    // adapter holds, so the message and the action match the row's current data.
                    if (state[position].equalsIgnoreCase("Active"))
                        alertDialogBuilder.setMessage("Do you really want to deactivate this Coupon?");
                    else if (state[position].equalsIgnoreCase("Deactive"))
                        alertDialogBuilder.setMessage("Do you really want to activate this Coupon?");

                    alertDialogBuilder.setPositiveButton("yes",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // Closes the dialog stored in the activity field; this is the
                                    // one built below, since each click reassigns it before
                                    // showing.
                                    alertDialog.dismiss();
                                    if (state[position].equalsIgnoreCase("Active"))
                                        ActDeactCoupon(couponId[position], false);
                                    else if (state[position].equalsIgnoreCase("Deactive"))
                                        ActDeactCoupon(couponId[position], true);

                                }
                            });

                    alertDialogBuilder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    alertDialog.dismiss();

                                }
                            });

                    // Assigned before show so that the yes and no handlers above find this dialog
                    // in the field.
                    alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });

            return view;
        }
    }

}
