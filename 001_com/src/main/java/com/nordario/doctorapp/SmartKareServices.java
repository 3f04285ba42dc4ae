/*
 * Shows the signed-in user's smart care features as a list with an enabled or disabled tick for
 * each. The user and company ids come from default shared preferences, and a non-cancelable
 * progress dialog blocks the screen while the request runs. A JSONArray callback is set on the
 * shared Liferay session before the features service is called, so the response reaches that
 * callback. The callback turns each array element into a model and binds the finished list to the
 * ListView through the inner adapter. Each outcome path dismisses the dialog: the failure
 * callback, the success callback and an exception thrown by the call itself.
 */
package com.nordario.doctorapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordario.liferay.model.SmartCareServicesModel;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.wcms.ws.status.features.FeaturesService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartKareServices extends AppCompatActivity {

    private Toolbar mToolbar;
    ArrayList<SmartCareServicesModel> arrayList;
    ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_kare_services);

        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Smart Care Services");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lv=(ListView)findViewById(R.id.listView);
        getSmartCareServices();
    }

    private void getSmartCareServices(){
        // A missing key falls back to "0", giving id 0. A stored value that is not a whole number
        // makes parseLong throw here, outside the try below.
        long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "0"));
        long companyId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("companyId", "0"));

        final ProgressDialog pd=new ProgressDialog(this);
        pd.setMessage("loading...");
        // Not cancelable, so the dialog stays up until one of the dismiss calls in the callback or
        // catch block runs.
        pd.setCancelable(false);
        pd.show();
        Session session = SettingsUtil.getSession();

        session.setCallback(new JSONArrayAsyncTaskCallback() {
            @Override
            public void onFailure(Exception exception) {
                Log.e("exception",""+exception.getMessage());
                pd.dismiss();
            }
            @Override
            public void onSuccess(JSONArray arg0) {
                Log.e("data",""+arg0.toString());
                // A fresh list is built for each response, so the adapter shows only this
                // response's items.
                arrayList=new ArrayList<>();
                JSONObject json;
                for (int i = 0; i < arg0.length(); i++) {
                    try {
                        json = arg0.getJSONObject(i);
                        SmartCareServicesModel smartCareServicesModel = new SmartCareServicesModel();
                        // optString returns "" for a missing key, so each model gets a non-null
                        // name and status even when a field is absent.
                        smartCareServicesModel.setFeatureName(json.optString("displayName"));
                        smartCareServicesModel.setStatus(json.optString("status"));

                        arrayList.add(smartCareServicesModel);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        Log.e("exception",ex.getMessage());
                        pd.dismiss();
                    }
                }
                CustomAdp customAdp=new CustomAdp(SmartKareServices.this,arrayList);
                lv.setAdapter(customAdp);
                pd.dismiss();
            }
        });
        FeaturesService service= new FeaturesService(session);

        try {
            // The arguments are the preference ids and a fixed literal. An exception thrown while
            // issuing the call lands in the catch below rather than in onFailure.
            service.getSmartCareServicesForUser(userId,companyId,"Doctor");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exception",e.getMessage());
            pd.dismiss();
        }
    }

    /**
     * Backs the ListView with the list it is given. Item ids are just positions, so they are
     * stable only while the list order is unchanged.
     */
    private class CustomAdp extends BaseAdapter {
        ArrayList<SmartCareServicesModel> arrayList ;
        Context context;
        private LayoutInflater mInflater;

        public CustomAdp(Context context,ArrayList<SmartCareServicesModel> arrayList ){
            this.context = context;
            this.arrayList = arrayList;
            mInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. The holder is stored as the
            // view's tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.smart_careservices_item, parent, false);
                holder.tvLabel = (TextView) convertView.findViewById(R.id.serviceName);
                holder.ivStatus=(ImageView)convertView.findViewById(R.id.ivServiceStatus);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvLabel.setText(arrayList.get(position).getFeatureName());

            // The status text is compared with "true" ignoring case, so "true" or "TRUE" shows the
            // green tick. Anything else, including the "" from a missing key, shows the disabled
            // icon.
            if (arrayList.get(position).getStatus().equalsIgnoreCase("true")) {
               holder.ivStatus.setImageResource(R.drawable.greentick1);

            } else {
                holder.ivStatus.setImageResource(R.drawable.greentickdisabled);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView ivStatus;
            TextView tvLabel;
        }
    }

}
