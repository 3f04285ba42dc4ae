/*
 * Listens for connectivity changes and mirrors them in two places. The footer view held by the
 * given MyFooter is hidden when online and shown when offline, and the boolean "netstatus" in
 * default shared preferences is updated to match. Callers register it with registerListner and
 * later call unRegisterListner on the same context.
 */
package com.nordario.common.androidapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.kx.commanlibraby.CheckNetwork;
import com.kx.commanlibraby.MyFooter;

public class InternetConnectivityBroadcastReceiver extends BroadcastReceiver {

    /**
     * May be null; onReceive then only updates the preference.
     */
    public MyFooter footerStore;

    public InternetConnectivityBroadcastReceiver(MyFooter footerStore){
        super();
        this.footerStore = footerStore;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the connectivity broadcast is handled; any other or null action leaves both the
        // view and the preference untouched.
        if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            boolean status = CheckNetwork.isInternetAvailable(context);
            if (status) {
                // "netstatus" is written in both branches, with or without a footer.
                if(footerStore != null){
                    footerStore.getFooter().setVisibility(View.GONE);
                    Log.e("footerNet","viewGone");
                }
                // commit() writes synchronously, so a read right after this broadcast sees the new
                // value.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("netstatus",true).commit();
            } else {
                Log.e("footerNet","viewVisible");
                if (footerStore != null) {
                    footerStore.getFooter().setVisibility(View.VISIBLE);
                }
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("netstatus",false).commit();
            }
        }
    }


    public void registerListner(Context context){
        //network listener
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);

    }

    public void unRegisterListner(Context context){

        // Android throws IllegalArgumentException if this receiver was not registered on this
        // context.
        context.unregisterReceiver(this);
    }




}
