/*
 * Holds one folder id read from the JSON key "folderId" and orders instances by that id as a
 * string, ignoring case.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFolderId_Info implements Serializable, Comparable<ChatFolderId_Info> {

    public static final String FOLDERID = "folderId";
    private String _folderId;


    public ChatFolderId_Info(JSONObject jsonObject) throws JSONException {

        Log.e("Data Fatch", "data excecute");
        // getString throws JSONException when folderId is absent.
        this._folderId = jsonObject.getString(FOLDERID);

    }

    @Override
    public int compareTo(ChatFolderId_Info another) {

        final int val;

        // Compares as text, not as numbers, so "10" sorts before "9".
        val = this._folderId.toLowerCase().compareTo(another.getfolderId().toLowerCase());
        return val;

    }

    public String getfolderId() {
        return this._folderId;
    }

    public void setfolderId(String _folderId) {
        this._folderId = _folderId;
    }

}
