/*
 * getAddressFromLocation runs the geocoder on a new thread, since getFromLocationName blocks, and
 * always posts exactly one message to the Handler. On a miss it runs secondServices on that same
 * thread first, so secondLookUpFound and latLng are set before the Handler sees FAILED; these
 * statics are shared by every instance.
 */
package com.kx.commanlibraby;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.nordario.common.sip.JiyoApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the coordinates of a postal address with the device's geocoder. The answer goes to the
 * caller's Handler as a message with what == 1 and, under "address", either "lat,lng" or
 * {@link #FAILED}. After a failed look-up the second look-up (secondServices) has run: secondLookUpFound is 1
 * when it found the place, and getLatLng gives its coordinates (0,0 when nothing was found).
 */
public class GeocodingLocation {

    private static final String TAG = "GeocodingLocation";
    private static final String FAILED = "Unable to get Latitude and Longitude for this address location.";

    public static int secondLookUpFound;
    private static LatLng latLng = new LatLng(0, 0);

    public static LatLng getLatLng() {
        return latLng;
    }

    /** Looks the address up again, with more candidates, and keeps the first place that has coordinates. */
    public static void secondServices(String address) {
        // Both results are reset first, so a miss cannot leave the answer of an earlier look-up.
        latLng = new LatLng(0, 0);
        secondLookUpFound = 0;
        // Asks for up to 5 candidates, not 1, runs on the calling thread, and takes its context
        // from a static application getter rather than a parameter.
        Address found = lookUp(JiyoApplication.getContext(), address, 5);
        if (found != null) {
            latLng = new LatLng(found.getLatitude(), found.getLongitude());
            secondLookUpFound = 1;
        }
    }

    public void getAddressFromLocation(final String locationAddress, final Context context, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                Address found = lookUp(context, locationAddress, 1);
                String result;
                if (found != null) {
                    // Joined with a comma and no space, e.g. 12.5 and 77.25 give "12.5,77.25".
                    result = found.getLatitude() + "," + found.getLongitude();
                } else {
                    secondServices(locationAddress);
                    result = FAILED;
                }
                Message message = Message.obtain(handler, 1);
                Bundle bundle = new Bundle();
                bundle.putString("address", result);
                message.setData(bundle);
                message.sendToTarget();
            }
        }.start();
    }

    /**
     * Gives the first candidate with both coordinates, or null for no match, a null list, or a
     * logged IOException or IllegalArgumentException, which a null address raises.
     */
    private static Address lookUp(Context context, String address, int max) {
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocationName(address, max);
            if (list != null) {
                for (Address a : list) {
                    if (a.hasLatitude() && a.hasLongitude()) {
                        return a;
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "Unable to connect to Geocoder", e);
        }
        return null;
    }
}
