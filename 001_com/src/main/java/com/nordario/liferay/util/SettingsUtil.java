/*
 * Static accessors that read and write default shared preferences through JiyoApplication's
 * context: server URLs, login credentials, a stored time and a token. getSession builds a Liferay
 * session from the stored server, login and password.
 */
package com.nordario.liferay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.nordario.common.sip.JiyoApplication;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;

public class SettingsUtil {
    /**
     * Written by SettingsActivity.getSites from the CMS property's value.
     */
    public static final String SERVER = "LIFERAYSERVER";

    public static final String ACTIVITI_SERVER = "ACTIVITYSERVER";
    public static final String PASSWORD = "password";
    public static final String LOGIN = "username";
    public static final String CURRENTTIME  = "CURRENTTIME";

    public static final String TOKEN  = "TOKEN";

    public static Session getSession() {
        SessionImpl s = new SessionImpl(getServer(), getLogin(), getPassword());
        // The connection timeout is in milliseconds, so 10000 is ten seconds.
        s.setConnectionTimeout(10000);
        return s;
    }

    public static String getLogin() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext());

        // Returns a placeholder text when no login has been stored.
        String result = preferences.getString(SettingsUtil.LOGIN, "default username");
        return result;
    }

    public static String getPassword() {
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString(SettingsUtil.PASSWORD, "default password");
    }

    public static String getServer() {

        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString(SettingsUtil.SERVER, "https://192.168.5.27:8080");
    }

    /**
     * Only obtains the default preferences for the given context. The returned object is not kept.
     */
    public static void init(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);


    }

    /**
     * Returns the commit result as the string "true" or "false".
     */
    public static String setCurrentTime(long value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance());

        return String.valueOf(preferences.edit().putLong(SettingsUtil.CURRENTTIME, value).commit());
      }
    public static long getCurrentTime() {
        Log.e("getCurrentTime()---","getCurrentTime: "+  PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance()).getLong(SettingsUtil.CURRENTTIME,0));
        // Returns 0 when no time has been stored.
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance()).getLong(SettingsUtil.CURRENTTIME, 0);


    }


    /**
     * Like setCurrentTime, returns the commit result as "true" or "false".
     */
    public static String setToken(String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext());

        return String.valueOf(preferences.edit().putString(SettingsUtil.TOKEN, value).commit());
    }
    public static String getToken() {

        Log.e("getToken()---","getToken called");

        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString(SettingsUtil.TOKEN, "");


    }
    public static String get_Activiti_Server()
    {
        // Falls back to a fixed address when no Activiti server has been stored.
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString(SettingsUtil.ACTIVITI_SERVER, "http://192.168.5.27:8080");
    }
   }
