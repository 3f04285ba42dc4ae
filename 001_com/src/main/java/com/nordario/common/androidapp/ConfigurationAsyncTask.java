/*
 * Runs one request off the main thread and reports the result through IConfiguration.
 * doInBackground returns the server's array, or null on any exception. onPostExecute, on the main
 * thread, turns null into errorPopup and anything else into getSites.
 */
package com.nordario.common.androidapp;

import android.os.AsyncTask;
import android.util.Log;

import com.kx.wcms.ws.kxConfiguration.kxconfiguration.KxconfigurationService;
import com.liferay.mobile.android.service.SessionImpl;

import org.json.JSONArray;

/**
 * Asks the configuration server for the listed properties (each {property, group, categoryName})
 * and hands the answer, one {property, ngnixValue} per entry, to getSites; a failure asks for the
 * error popup instead.
 */
public class ConfigurationAsyncTask extends AsyncTask<Void, Void, JSONArray> {

    private IConfiguration configuration;
    private String server;
    private JSONArray properties;

    public ConfigurationAsyncTask(IConfiguration configuration, String server, JSONArray properties) {
        this.configuration = configuration;
        this.server = server;
        this.properties = properties;
    }

    @Override
    protected JSONArray doInBackground(Void... params) {
        try {
            // An anonymous session with an empty user name and password, against the given server
            // address.
            KxconfigurationService service = new KxconfigurationService(new SessionImpl(server, "", ""));
            return service.getConfigurations(properties);
        } catch (Exception e) {
            Log.e("ConfigurationAsyncTask", "" + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        if (result == null) {
            configuration.errorPopup();
        } else {
            configuration.getSites(result);
        }
    }
}
