/*
 * Loads the coupons for one doctor and community in a given state, and delivers them to
 * ViewCoupon. doInBackground calls CouponService and converts each JSON object into a
 * CouponDetails, with a default for every missing key: "no" for text, 0.0 for the discount, 0L for
 * the times and id, and false for status. A successful run reaches ViewCoupon.getCouponDetails
 * through onPostExecute. A failure records the exception, cancels the task and leaves onCancelled
 * to log it and possibly show a toast.
 */
package com.nordario.doctorapp.panelmodule.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.panelmodule.model.CouponDetails;
import com.nordario.doctorapp.panelmodule.ui.ViewCoupon;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.Package.coupon.CouponService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Coupon_ListAsyncTask extends AsyncTask<Void, Void, ArrayList<CouponDetails>> {
    public static final String NAME = "name";
    public static final String MINIMUMORDER = "minimumOrder";
    public static final String STATE = "state";
    public static final String STATUS = "status";
    public static final String DISCOUNT = "discount";
    public static final String DESC = "description";
    public static final String COUPONID = "couponId";
    public static final String COUPONCODE = "couponCode";
    public static final String STARTTIME = "startTime";
    public static final String ENDTIME = "endTime";
    private static String _CLASS_NAME = Coupon_ListAsyncTask.class.getName();
    private ViewCoupon viewCoupon;
    private long userId, communityId;
    /**
     * state is the status string given to the constructor and passed unchanged to the service as
     * the coupon-state filter. exception is toasted by onCancelled when non-empty.
     */
    private String state,exception = "";
    private Exception _exception;

    public Coupon_ListAsyncTask(ViewCoupon viewCoupon, long doctorUserId, long groupId, String status) {
        this.viewCoupon = viewCoupon;
        this.userId = doctorUserId;
        this.communityId = groupId;
        this.state = status;
    }

    @Override
    protected ArrayList<CouponDetails> doInBackground(Void... voids) {
        ArrayList<CouponDetails> list = new ArrayList<>();
        Session session = SettingsUtil.getSession();
        CouponService apService = new CouponService(session);
        try {

            // The arguments go in the order doctor user id, group id, state, matching the
            // constructor's doctorUserId, groupId and status.
            JSONArray jsonarray = apService.getCouponOfCommunityBasedOnState(userId, communityId, state);
            Log.e("CouponJsonArray:", jsonarray.toString());
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                CouponDetails couponDetails = new CouponDetails();
                if (jsonObject.has(MINIMUMORDER)) {
                    couponDetails.set_minimumOrder(jsonObject.getString(MINIMUMORDER));
                } else {
                    couponDetails.set_minimumOrder("no");
                }
                if (jsonObject.has(NAME)) {
                    couponDetails.set_name(jsonObject.getString(NAME));
                } else {
                    couponDetails.set_name("no");
                }
                if (jsonObject.has(DISCOUNT)) {
                    // getDouble also accepts numeric strings; for example, "10" gives 10.0. A
                    // value that is not numeric throws and discards the whole list, not just this
                    // coupon.
                    couponDetails.set_discount(jsonObject.getDouble(DISCOUNT));
                } else {
                    couponDetails.set_discount(0.0);
                }
                if (jsonObject.has(DESC)) {
                    couponDetails.set_description(jsonObject.getString(DESC));
                } else {
                    couponDetails.set_description("no");
                }
                if (jsonObject.has(STARTTIME)) {
                    // Start and end times are read as longs, and 0L stands for a missing time. A
                    // non-numeric value fails the whole fetch, as with the discount.
                    couponDetails.set_startTime(jsonObject.getLong(STARTTIME));
                } else {
                    couponDetails.set_startTime(0L);
                }
                if (jsonObject.has(ENDTIME)) {
                    couponDetails.set_endTime(jsonObject.getLong(ENDTIME));
                } else {
                    couponDetails.set_endTime(0L);
                }
                if (jsonObject.has(STATE)) {
                    couponDetails.set_state(jsonObject.getString(STATE));
                } else {
                    couponDetails.set_state("no");
                }
                if (jsonObject.has(COUPONID)) {
                    couponDetails.set_couponId(jsonObject.getLong(COUPONID));
                } else {
                    couponDetails.set_couponId(0L);
                }
                if (jsonObject.has(COUPONCODE)) {
                    couponDetails.set_couponCode(jsonObject.getString(COUPONCODE));
                } else {
                    couponDetails.set_couponCode("no");
                }
                if (jsonObject.has(STATUS)) {
                    // status must be a JSON boolean or convertible to one. Any other value throws
                    // and cancels the task.
                    couponDetails.set_status(jsonObject.getBoolean(STATUS));
                } else {
                    couponDetails.set_status(false);
                }

                list.add(couponDetails);
            }

        } catch (Exception e) {
            Log.e(_CLASS_NAME, "Couldnot get Community Details", e);

            AppSharedPreference pref = AppSharedPreference.getInstance(JiyoApplication.getContext());
            String exc = pref.getException();
            if (exc.matches("true")) {
                // getMessage can be null here. The null check in onCancelled keeps that case from
                // reaching length().
                exception = e.getMessage();
            } else {
                e.printStackTrace();
            }

            _exception = e;
            // Routes completion to onCancelled, so ViewCoupon does not receive the list built
            // before the failure.
            cancel(true);
        }
        return list;
    }

    @Override
    public void onPostExecute(ArrayList<CouponDetails> result) {
        Log.e("One", "Updated");
        // Called on the UI thread only after an uncancelled run. An empty list means the service
        // returned no coupons.
        viewCoupon.getCouponDetails(result);
    }

    @Override
    public void onCancelled(ArrayList<CouponDetails> result) {
        Log.e(_CLASS_NAME, "Couldn't get Community List", _exception);
        // The null test is needed because the message copied from the exception may be null.
        if (exception != null && exception.length() != 0)
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();

    }
}
