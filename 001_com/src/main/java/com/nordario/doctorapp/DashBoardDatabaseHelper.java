/*
 * Keeps the dashboard tile list in a single SQLite table and rebuilds model objects from it.
 * addData appends one row per model with an autoincrement ID, so replacing the stored list takes
 * removeAll first; getData returns all rows in a new list. Each tile's parameters are flattened
 * into the extra column as a JSON array of one-key objects. The blocked flag is stored as the text
 * "true" or "false", and both are converted back on read.
 */
package com.nordario.doctorapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nordario.liferay.model.DynamicDashboardModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardDatabaseHelper extends SQLiteOpenHelper {
    private static final String Id = "ID";
    private static final String TABLE_NAME = "dashboard_data";
    private static final String displayName = "displayName";
    private static final String androidAction = "androidAction";
    private static final String type = "type";
    private static final String imageUrl = "imageUrl";
    private static final String extra = "extra";
    private static final String name = "name";
    private static final String isBlocked = "isBlocked";
    /**
     * Every column except ID is TEXT, so the boolean and the parameter list are stored as strings.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME+
            "(" +
            Id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            displayName + " TEXT," +
            androidAction + " TEXT," +
            type + " TEXT," +
            imageUrl + " TEXT," +
            extra + " TEXT," +
            name + " TEXT," +
            isBlocked + " TEXT " +
            ")";

    public DashBoardDatabaseHelper(Context context) {
        // The database file takes the table's name and schema version 1; onCreate runs only when
        // that file does not yet exist.
        super(context, TABLE_NAME, null, 1);
        Log.e("Helper","Helper");
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("creatinfTable", "creatingTAble");
        db.execSQL(CREATE_TABLE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * Rows are inserted one at a time without a transaction, so a failure partway through leaves
     * the earlier rows stored.
     */
    public boolean addData(List<DynamicDashboardModel> dashboardModelList) {
        Log.e("database",dashboardModelList.size()+"  ");
        SQLiteDatabase db = this.getWritableDatabase();
        // One ContentValues object is reused for all rows; every column is put again on each pass,
        // so no value from the previous row carries over.
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < dashboardModelList.size(); i++) {

            Log.e("valuetosaved",dashboardModelList.get(i).getDisplayName()+dashboardModelList.get(i).getAndroidAction());
            contentValues.put(displayName, dashboardModelList.get(i).getDisplayName());
            contentValues.put(androidAction, dashboardModelList.get(i).getAndroidAction());
            contentValues.put(type, dashboardModelList.get(i).getType());
            contentValues.put(imageUrl, dashboardModelList.get(i).getImageUrl());
            contentValues.put(name, dashboardModelList.get(i).getName());

            if (dashboardModelList.get(i).getBlocked()== true){
                contentValues.put(isBlocked,"true");
            }else {
                contentValues.put(isBlocked,"false");
            }

            // Example: two parameters a→x and b→y with string values are written as
            // [{"a":"x"},{"b":"y"}], one single-key object per parameter, in list order.
            JSONArray jsonArray = new JSONArray();

            for (int j = 0; j < dashboardModelList.get(i).getExtra().getAndroidParams().size(); j++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(dashboardModelList.get(i).getExtra().getAndroidParams().get(j).getKey(), dashboardModelList.get(i).getExtra().getAndroidParams().get(j).getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("jsonObject", jsonObject.toString());
                jsonArray.put(jsonObject);
                Log.e("jsonArray", jsonArray.toString());
            }
            contentValues.put(extra, jsonArray.toString());

            Log.e("ContentValue", contentValues.size() + " ");
            Log.e("DashboardDatabaseHelper", "addData:Adding" + dashboardModelList.size() + "to" + TABLE_NAME);

            // insert returns -1 on failure; that is only logged, the loop goes on, and the method
            // still returns true.
            long result = db.insert(TABLE_NAME, null, contentValues);
            if (result == -1) {
                Log.e("row--","row not inserted");
            }else {
                Log.e("row--","row  inserted");
            }

        }

        return true;
    }

    public void removeAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }
    public List<DynamicDashboardModel> getData() {
        List<DynamicDashboardModel> list = new ArrayList<>();
        // A writable handle is used even though this method only reads.
        SQLiteDatabase db = this.getWritableDatabase();
        //select all rows from the dashboard table
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        Cursor data = db.rawQuery(selectQuery, null);
        Log.e("readingData",data.getCount()+"   ");
        // moveToFirst is false for an empty table, so an empty list is returned.
        if (data.moveToFirst()) {
            do {
                DynamicDashboardModel dashboardModel = new DynamicDashboardModel();
                dashboardModel.setDisplayName(data.getString(data.getColumnIndex(displayName)));
                dashboardModel.setAndroidAction(data.getString(data.getColumnIndex(androidAction)));
                dashboardModel.setType(data.getString(data.getColumnIndex(type)));
                dashboardModel.setImageUrl(data.getString(data.getColumnIndex(imageUrl)));
                dashboardModel.setName(data.getString(data.getColumnIndex(name)));
                String key = null;
                String value = null;
                String jsonData = data.getString(data.getColumnIndex(extra));
                DynamicDashboardModel.Extra extra = new DynamicDashboardModel.Extra();
                List<DynamicDashboardModel.AndroidParams> androidParamsList = new ArrayList<>();
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(jsonData);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        // each stored object holds a single key/value pair, or none
                        if (!jsonObject.keys().hasNext()) {
                            continue;
                        }
                        // Only the first key of each object is read, matching the one-pair objects
                        // written by addData; getString turns a non-string value into its text.
                        key = jsonObject.keys().next();
                        value = jsonObject.getString(key);
                        DynamicDashboardModel.AndroidParams androidParams = new DynamicDashboardModel.AndroidParams();
                        androidParams.setKey(key);
                        androidParams.setValue(value);
                        androidParamsList.add(androidParams);
                        Log.e("key&Value", androidParams.getKey() + " " + androidParams.getValue());
                    }
                    // Reached only if the whole array parses; on a JSONException the Extra is
                    // still attached, but setAndroidParams has not been called on it.
                    extra.setAndroidParams(androidParamsList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dashboardModel.setExtra(extra);
                Log.e("fetchingdata", jsonData+"      "+ data.getString(data.getColumnIndex(isBlocked)));
                // parseBoolean gives true only for "true" in any letter case; "false", any other
                // text, or null gives false.
                dashboardModel.setBlocked(Boolean.parseBoolean(data.getString(data.getColumnIndex(isBlocked))));
                list.add(dashboardModel);
            } while (data.moveToNext());
        }
        return list;
    }
}
