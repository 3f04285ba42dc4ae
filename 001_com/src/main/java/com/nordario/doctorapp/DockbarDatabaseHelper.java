/*
 * Caches dashboard entries in a SQLite table, one row per DynamicDashboardModel. addData flattens
 * each model into text columns, storing the blocked flag as "true" or "false" and the extra
 * Android params as a JSON array of single-key objects. getData reads every row back and rebuilds
 * the models by reversing that encoding. Rows are only ever appended, so replacing the cache needs
 * removeAll before addData.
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

public class DockbarDatabaseHelper extends SQLiteOpenHelper {
    public DockbarDatabaseHelper(Context context) {
        // The table name is also used as the database file name, at schema version 1.
        super(context, TABLE_NAME, null, 1);
        Log.e("Helper", "Helper");

    }

    private static final String TABLE_NAME = "dockbar_data";
    private static final String Id = "ID";
    private static final String displayName = "displayName";
    private static final String androidAction = "androidAction";
    private static final String type = "type";
    private static final String imageUrl = "imageUrl";
    private static final String extra = "extra";
    private static final String name = "name";
    private static final String isBlocked = "isBlocked";


    /**
     * ID autoincrements and getData never reads it back; every other column is TEXT, including
     * isBlocked and the JSON held in extra.
     */
    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "(" + Id + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," + displayName + " TEXT" + "," + androidAction
            + " TEXT" + "," + type + " TEXT" + "," +
            imageUrl + " TEXT" + "," + extra + " TEXT" + "," + name + " TEXT" + "," + isBlocked + " TEXT" + " )";


    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("creatinfTable", "creatingTAble");
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void removeAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row; the AUTOINCREMENT counter is not reset, so IDs of
        // later inserts keep counting up.
        db.delete(TABLE_NAME, null, null);
    }

    public boolean addData(List<DynamicDashboardModel> dashboardModel) {
        Log.e("database", dashboardModel.size() + "  ");
        SQLiteDatabase db = this.getWritableDatabase();
        // One ContentValues object is reused for every row; no value from an earlier model carries
        // into a later row because each pass puts all seven columns before inserting.
        ContentValues contentValues = new ContentValues();

        for (int j = 0; j < dashboardModel.size(); j++) {
            Log.e("valuetosaved", dashboardModel.get(j).getDisplayName() + dashboardModel.get(j).getAndroidAction());
            contentValues.put(displayName, dashboardModel.get(j).getDisplayName());
            contentValues.put(androidAction, dashboardModel.get(j).getAndroidAction());

            contentValues.put(type, dashboardModel.get(j).getType());
            contentValues.put(imageUrl, dashboardModel.get(j).getImageUrl());
            contentValues.put(name, dashboardModel.get(j).getName());

            if (dashboardModel.get(j).getBlocked()) {
                contentValues.put(isBlocked, "true");
            } else {
                contentValues.put(isBlocked, "false");
            }

            JSONArray jsonArray = new JSONArray();

            // Each param becomes its own object, so params a=1 and b=2 serialise to
            // [{"a":"1"},{"b":"2"}], which keeps their order and allows repeated keys.
            for (int i = 0; i < dashboardModel.get(j).getExtra().getAndroidParams().size(); i++) {
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put(dashboardModel.get(j).getExtra().getAndroidParams().get(i).getKey(),
                            dashboardModel.get(j).getExtra().getAndroidParams().get(i).getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("jsonObject", jsonObject.toString());
                jsonArray.put(jsonObject);
                Log.e("jsonArray", jsonArray.toString());

            }
            contentValues.put(extra, jsonArray.toString());

            Log.e("ContentValue", contentValues.size() + " ");
            Log.e("DashboardDatabaseHelper", "addData:Adding" + dashboardModel.size() + "todockbar_data");
            // insert returns the new row ID, or -1 on failure; a failed row is only logged and the
            // loop moves on to the next model.
            long result = db.insert(TABLE_NAME, null, contentValues);
            //if data is inserted incorrectly it will return -1
            if (result == -1) {
                Log.e("row--", "row not inserted");
            } else {
                Log.e("row--", "row  inserted");
            }
        }

        return true;
    }

    public List<DynamicDashboardModel> getData() {
        List<DynamicDashboardModel> dashboardModelList = new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        // There is no ORDER BY, so rows come back in the table's default order; an empty table
        // skips the loop and returns an empty list.
        Cursor data = db.rawQuery(query, null);
        Log.e("readingData", data.getCount() + "   ");
        if (data.moveToFirst()) {
            do {
                DynamicDashboardModel dashboardModel = new DynamicDashboardModel();
                dashboardModel.setDisplayName(data.getString(data.getColumnIndex(displayName)));
                dashboardModel.setAndroidAction(data.getString(data.getColumnIndex(androidAction)));
                dashboardModel.setType(data.getString(data.getColumnIndex(type)));
                dashboardModel.setImageUrl(data.getString(data.getColumnIndex(imageUrl)));
                dashboardModel.setName(data.getString(data.getColumnIndex(name)));

                String getExtra = data.getString(data.getColumnIndex(extra));

                DynamicDashboardModel.Extra parametre = new DynamicDashboardModel.Extra();
                List<DynamicDashboardModel.AndroidParams> params = new ArrayList<>();

                JSONArray jsonArray;
                try {
                    // A JSONException here stops parsing and skips setAndroidParams, so the model
                    // gets an Extra without any of the params read so far.
                    jsonArray = new JSONArray(getExtra);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Relies on each object holding at most one key, as addData writes; an
                        // empty object (left by a param with a null value) is skipped.
                        if (!jsonObject.keys().hasNext()) {
                            continue;
                        }
                        // keys().next() takes the single key of the object, recovering the
                        // key/value pair that addData wrote.
                        String jsonObjectKey = jsonObject.keys().next();
                        String value = jsonObject.getString(jsonObjectKey);

                        DynamicDashboardModel.AndroidParams androidParams = new DynamicDashboardModel.AndroidParams();
                        androidParams.setKey(jsonObjectKey);
                        androidParams.setValue(value);

                        params.add(androidParams);
                        Log.e("key&Value", androidParams.getKey() + " " + androidParams.getValue());
                    }
                    parametre.setAndroidParams(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dashboardModel.setExtra(parametre);

                Log.e("fetchingdata", getExtra + "      " + data.getString(data.getColumnIndex(isBlocked)));
                // parseBoolean returns true only for "true" in any letter case, so a null or any
                // other text reads as not blocked.
                boolean isblock = Boolean.parseBoolean(data.getString(data.getColumnIndex(isBlocked)));

                dashboardModel.setBlocked(isblock);
                dashboardModelList.add(dashboardModel);

            } while (data.moveToNext());
        }
        return dashboardModelList;
    }

}
