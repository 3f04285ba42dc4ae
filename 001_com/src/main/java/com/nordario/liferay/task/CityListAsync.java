/*
 * Loads the city names of one region from the city search service in the background and gives them
 * to an ICityList callback on the UI thread. Each array element becomes a CityListModel that holds
 * only the name. If the call or the parsing fails, doInBackground returns null, so cityList
 * receives null rather than an empty list. The error text is kept for the onCancelled Toast only
 * when the shared exception preference reads "true".
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ICityList;
import com.nordario.liferay.model.CityListModel;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.search.city.CityService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;

public class CityListAsync extends AsyncTask<Void, Void, ArrayList<CityListModel>> {
    ICityList activity;
    /**
     * Passed unchanged to getCitiesName to select the region.
     */
    long regionId;
    private String exception = "";

    public CityListAsync(ICityList activity, long regionId){
        this.activity = activity;
        this.regionId = regionId;
    }
    @Override
    protected ArrayList<CityListModel> doInBackground(Void... params) {
        ArrayList<CityListModel> cityListData =new ArrayList<>();
        Session session = SettingsUtil.getSession();
        CityService cityService = new CityService(session);
        try {
            JSONArray jsonArray = cityService.getCitiesName(regionId);
            Log.e("cityList",jsonArray.toString());
                CityListModel cityList;
                for(int j=0;j<jsonArray.length();j++){
                    cityList = new CityListModel();
                    Log.e("city",jsonArray.get(j).toString());
                    // Each element is read as a plain string; the service returns names, not
                    // objects.
                    cityList.setCityName(jsonArray.getString(j).toString());
                    cityListData.add(cityList);
                }
            return cityListData;
        } catch (Exception e) {
            Log.e("error in catch",e.toString());
            if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                exception = e.getMessage();
            }
            else {
                e.printStackTrace();
            }
            // Any failure discards the cities read so far.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<CityListModel> jsonObject) {
        super.onPostExecute(jsonObject);
        // The result can be null here after a failed fetch.
        activity.cityList(jsonObject);
    }

    @Override
    protected void onCancelled(ArrayList<CityListModel> jsonObject) {
        super.onCancelled(jsonObject);
        if (exception.length() != 0) {
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
        }
    }
}
