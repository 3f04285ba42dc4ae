/*
 * Shows consultation packages fetched from the server as a list. onCreateView starts
 * CompanyIdAsync, which reads the user's sites off the main thread and hands a companyId to
 * getPersonalPacks. getPersonalPacks reads the doctor and organization ids from default shared
 * preferences, registers a JSON-array callback on the session and then calls getDocOtherDefault.
 * The callback turns each returned object into a PackageData, binds the list through CustomAdapter
 * and stops the spinner that CompanyIdAsync started. Each bound row starts a LoadImage task for
 * its banner.
 */
package com.nordario.doctorapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordario.liferay.util.SettingsUtil;
import com.nordario.workflow.PackageData;
import com.kx.wcms.ws.Package.docpackmap.DocpackmapService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.liferay.mobile.android.v62.group.GroupService;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgPackFragment extends Fragment
{
    ListView lv;
    CustomAdapter customAdapter;
    /**
     * JSON keys read from each package object in onSuccess. The status and packageId keys are
     * written inline there instead.
     */
    public static final String packName = "name";
    public static final String onlineCount = "no_of_online_consultation";
    public static final String physicalCount = "no_of_physical_consultation";
    public static final String textValidity = "text_validity";
    public static final String packValidity = "package_validity";
    public static final String description = "description";
    public static final String price = "price";
    public static final String bannerUrl = "imageURL";
    public static final String speciality = "specialization";

    /**
     * Written on the background thread by CompanyIdAsync and read back as its result. It starts at
     * 0, and an empty site list leaves it unchanged.
     */
    long companyId;
    ArrayList<PackageData> arrData;
    RotateLoading rotateLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.org_pack_frag, container, false);
        lv = (ListView) view.findViewById(R.id.lv_personal_pack);
        rotateLoading = (RotateLoading)view.findViewById((R.id.rotateloading));
        CompanyIdAsync cmpIdAsyn = new CompanyIdAsync();
        cmpIdAsyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }

    @Override
    public void onStart() {
        Log.e("personal pack frag","hiiii");
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    /**
     * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder
    {
        TextView tvName;
        TextView tvPrice;
        TextView tvDescription;
        TextView tvOnline;
        TextView tvPhysical;
        TextView tvTextValid ;
        TextView tvPackValid;
        ImageView ivBanner;
        long packId;
        TextView tvStatus;
        TextView tvSpeciality;
    }

    public class CustomAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        ArrayList<PackageData> data;
        Context context;
        String picUrl;

        public CustomAdapter(Context c, ArrayList<PackageData> a) {

            mInflater = LayoutInflater.from(c);
            data=a;
            context=c;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public PackageData getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {   OrgPackFragment.ViewHolder holder;

            // A null convertView means a fresh row, which is inflated and given a new holder.
            // Otherwise the holder saved in the tag is reused and only the values below are
            // rebound.
            if (convertView == null)
            {
                holder = new OrgPackFragment.ViewHolder();
                convertView = mInflater.inflate(R.layout.org_pack_item, parent, false);
                holder.tvPrice =(TextView)convertView.findViewById(R.id.tv_pack_price);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_pack_title);
                holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_pack_description);
                holder.tvOnline = (TextView) convertView.findViewById(R.id.tv_online_consultation_no);
                holder.tvPackValid = (TextView) convertView.findViewById(R.id.tv_pack_validity);
                holder.tvPhysical = (TextView) convertView.findViewById(R.id.tv_physical_consultation_no);
                holder.tvTextValid = (TextView) convertView.findViewById(R.id.tv_text_consultation_validity);
                holder.ivBanner= (ImageView) convertView.findViewById(R.id.iv_banner_personal);
                holder.tvStatus =(TextView) convertView.findViewById(R.id.tv_pack_status);
                holder.tvSpeciality =(TextView)convertView.findViewById(R.id.tv_pack_speciality);
                convertView.setTag(holder);
            }
            else
            {
                holder = (OrgPackFragment.ViewHolder) convertView.getTag();
            }

            holder.tvOnline.setText(data.get(position).getOnlineCount());
            holder.tvPhysical.setText(data.get(position).getPhysicalCount());
            holder.tvName.setText(data.get(position).getPackName());
            holder.tvDescription.setText(data.get(position).getDescription());
            // Server strings are shown with fixed text added. A price of "500" shows as "Rs. 500",
            // and a validity of "30" shows as "30 days".
            holder.tvPrice.setText("Rs. "+data.get(position).getPrice());
            holder.tvTextValid.setText(data.get(position).getTextValidity()+" days");
            holder.tvPackValid.setText(data.get(position).getPackValidity()+" days");
            holder.packId = data.get(position).getPackId();
            holder.tvSpeciality.setText(data.get(position).get_speciality());
            // The URL is stored as the ImageView's tag before the load starts. If the row is
            // recycled and rebound to another URL, the older task sees a different tag and
            // discards its bitmap. The check in LoadImage compares references, which matches
            // because the same String instance is both the tag and the task's url.
            picUrl = data.get(position).getBannerUrl();
            holder.ivBanner.setTag(picUrl);
            LoadImage loadImage = new LoadImage(picUrl,holder.ivBanner);
            loadImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // A true status gives "Activated" in green. False gives "DeActivated" in the accent
            // colour.
            if (data.get(position).getStatus()==true)
            {
                holder.tvStatus.setText("Activated");
                holder.tvStatus.setTextColor(getResources().getColor(R.color.green_forKey));
            }
            else
            {
                holder.tvStatus.setText("DeActivated");
                holder.tvStatus.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            return convertView;
        }
    }

    /**
     * Builds a new arrData on each call, then sends one request whose rows arrive in the callback
     * below.
     */
    public void getPersonalPacks(long companyId)
    {
        arrData = new ArrayList<PackageData>();
        com.liferay.mobile.android.service.Session session = SettingsUtil.getSession();
        long doctorId = 0, organizationId = 0;
        try
        {
            // A value that is not a number lands in the catch, which stops the spinner, but the
            // request below is still sent. If userId fails, both ids stay 0. If only org_id fails,
            // doctorId keeps its parsed value.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            doctorId = Long.parseLong(sharedPref.getString("userId", "0"));
            // The organization chosen on the slots screen; none chosen asks with 0
            organizationId = Long.parseLong(sharedPref.getString("org_id", "0"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("Exception",e.toString());
            if(rotateLoading.isStart()==true && rotateLoading!=null)
                rotateLoading.stop();
        }

        // The callback is set on the session before the service call so the response is delivered
        // to it. The call's own return value is not used.
        session.setCallback(
                new JSONArrayAsyncTaskCallback() {

                    @Override
                    public void onSuccess(JSONArray result) {
                        try
                        {
                            // Each array element becomes one PackageData. A missing key or wrong
                            // type throws JSONException, which ends the loop, so no adapter is set
                            // and the list keeps its previous contents.
                            for (int i = 0; i < result.length(); i++)
                            {
                                PackageData packagedata = new PackageData();
                                JSONObject json = new JSONObject();
                                json = result.getJSONObject(i);
                                Log.e("data..", json.toString());
                                packagedata.set_packName(json.getString(packName));
                                packagedata.set_onlineCount(json.getString(onlineCount));
                                packagedata.set_physicalCount(json.getString(physicalCount));
                                packagedata.set_textValidity(json.getString(textValidity));
                                packagedata.set_packValidity(json.getString(packValidity));
                                packagedata.set_description(json.getString(description));
                                packagedata.set_price(json.getString(price));
                                packagedata.set_bannerUrl(json.getString(bannerUrl));
                                packagedata.set_staus(json.getBoolean("status"));
                                packagedata.set_packId(json.getLong("packageId"));
                                packagedata.set_speciality(json.getString(speciality));
                                arrData.add(packagedata);
                            }
                            // The adapter holds the same arrData reference. It is built only after
                            // every element has parsed.
                            customAdapter = new OrgPackFragment.CustomAdapter(getContext(),arrData);
                            lv.setAdapter(customAdapter);
                            if(rotateLoading.isStart()==true && rotateLoading!=null)
                                rotateLoading.stop();
                        }
                        catch (JSONException e)
                        {
                            Log.e("Exception123",e.toString());
                            if(rotateLoading.isStart()==true && rotateLoading!=null)
                                rotateLoading.stop();
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        if(rotateLoading.isStart()==true && rotateLoading!=null)
                            rotateLoading.stop();
                        Log.e("Exception..",e.toString());
                    }

                }
        );

        DocpackmapService docpackmapService = new DocpackmapService(session);
        try
        {
            // If this call throws, the exception is only logged and the spinner is not stopped
            // here.
            docpackmapService.getDocOtherDefault(doctorId, "Doctor", companyId, organizationId);
        }
        catch (Exception e)
        {
            Log.e("exception", e.toString());
        }
    }

    /**
     * Runs the site lookup off the main thread. onPreExecute and onPostExecute run on the UI
     * thread, so the spinner start and the pack request happen there.
     */
    public class CompanyIdAsync extends AsyncTask<Void,Void,Long>
    {
        @Override
        protected void onPreExecute()
        {
            rotateLoading.start();
            super.onPreExecute();
        }
        @Override
        protected Long doInBackground(Void... strings)
        {
            com.liferay.mobile.android.service.Session session = SettingsUtil.getSession();

            GroupService groupService = new GroupService(session);

            try {
                JSONArray jsonArray = groupService.getUserSites();

                // Every site overwrites companyId, so the last one wins. Two sites with company
                // ids 10 and 20 give 20.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    companyId = object.getLong("companyId");
                }
                Log.e("companyId in def pack", companyId+"");
            } catch (Exception e)
            {
                // The spinner is a view, so stopping it from this background thread is posted to
                // the view's thread.
                rotateLoading.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        if(rotateLoading.isStart()==true && rotateLoading!=null)
                            rotateLoading.stop();
                    }
                });


                Log.e("exception***",e.toString());
            }
            // Returns the field even after an exception, so onPostExecute still requests packs
            // with whatever companyId holds, 0 if nothing was read.
            return companyId;

        }

        @Override
        protected void onPostExecute(Long companyId) {
            super.onPostExecute(companyId);

            getPersonalPacks(companyId);

        }
    }
    /**
     * Fetches one banner over HTTP and decodes it into a Bitmap. An IOException leaves the result
     * null.
     */
    private static class LoadImage extends AsyncTask<String, String, Bitmap>
    {
        Bitmap theBitmap;
        InputStream in;
        String url;
        ImageView iv;

        public LoadImage(String url,ImageView iv) {
            this.url = url;
            this.iv = iv;
        }
        @Override
        protected Bitmap doInBackground(String... args) {
            try
            {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoInput(true);
                in = connection.getInputStream();
                theBitmap = BitmapFactory.decodeStream(in);
                return theBitmap;
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap image)
        {
            // Skips the result when the view has been rebound to another URL since this task
            // started.
            if (iv.getTag() != url)
                return;
            // A failed or undecodable download falls back to the packagepic drawable.
            if (theBitmap!=null)
                iv.setImageBitmap(theBitmap);
            else
                iv.setImageResource(R.drawable.packagepic);

            super.onPostExecute(image);

        }
    }
}
