/*
 * onCreate stores the instance for the static getters and creates the Nordario folder, with
 * ContentShare inside it. It prefers app-specific external storage and falls back to internal
 * storage when that is unavailable. The folder paths are static fields, null until onCreate has
 * run.
 */
package com.nordario.common.sip;

import android.app.Application;
import android.content.Context;

import com.nordario.liferay.util.SettingsUtil;

import java.io.File;

/**
 * The app's Application: gives the app context to the screens, tasks and helpers, holds the
 * app's storage folders and completes the image URLs the portal sends.
 */
public class JiyoApplication extends Application {

    private static JiyoApplication instance;

    /** Root folder of the app's files (profile picture, captured images, prescription PDF). */
    public static String mNordarioDir;
    /** Folder of the content shared in chats. */
    public static String mContentShareDir;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.nordario.CrashHandle.CustomCrash.install(this);
        File base = getExternalFilesDir(null);
        if (base == null) {
            base = getFilesDir();
        }
        File root = new File(base, "Nordario");
        root.mkdirs();
        mNordarioDir = root.getAbsolutePath();
        File share = new File(root, "ContentShare");
        share.mkdirs();
        mContentShareDir = share.getAbsolutePath();
    }

    public static JiyoApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Makes an image URL that the portal gives relative to itself ("/documents/...") absolute
     * against the portal address kept in the prefs; an absolute URL is left as it is.
     */
    public static String checkImageServerName(String url) {
        // Anything containing "://" is already absolute; null and empty values are passed back
        // unchanged.
        if (url == null || url.isEmpty() || url.contains("://")) {
            return url;
        }
        String server = SettingsUtil.getServer();
        // Joins without a doubled or missing slash: server "S/" with "/documents/a" gives
        // "S/documents/a", and server "S" with "documents/a" also gives "S/documents/a".
        if (server.endsWith("/") && url.startsWith("/")) {
            return server + url.substring(1);
        }
        return url.startsWith("/") || server.endsWith("/") ? server + url : server + "/" + url;
    }
}
