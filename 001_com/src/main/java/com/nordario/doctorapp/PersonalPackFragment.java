/*
 * Shows the logged-in doctor's own consultation packages in a list and lets the doctor activate,
 * deactivate or reprice each one. On view creation, CompanyIdAsync looks up a company id from the
 * user's sites in the background, then calls getPersonalPacks. That method asks DocpackmapService
 * for the doctor's packages and binds them to CustomAdapter. Row buttons call activeDeactivePack
 * or updatePrice, and each success reloads the whole list with the stored companyId. Results come
 * back through a callback set on the Session just before each service call, so the callback must
 * be in place before the request is made.
 */
package com.nordario.doctorapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.workflow.PackageData;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.Package.docpackmap.DocpackmapService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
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

public class PersonalPackFragment extends Fragment {
    ListView lv;
    RotateLoading rotateLoading ;
     /**
      * Names of the JSON fields in each package record; getPersonalPacks reads the same keys as
      * string literals rather than through these constants.
      */
     public static final String packName="name";
    public static final String onlineCount="no_of_online_consultation";
    public static final String physicalCount="no_of_physical_consultation";
    public static final String textValidity="text_validity";
    public static final String packValidity="package_validity";
    public static final String description="description";
    public static final String price="price";
    public static final String bannerUrl="imageURL";
    public static final String speciality="speciality";
    /**
     * Replaced with a new list at the start of every getPersonalPacks call, so a reload never
     * appends to rows from an earlier load.
     */
    ArrayList<PackageData> arrData;
    /**
     * Set by CompanyIdAsync and kept, so that later reloads after a status or price change can
     * reuse it without another site lookup.
     */
    long companyId ;
    public PersonalPackFragment() {



    // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.personal_pack_frag, container, false);
        lv=(ListView)v.findViewById(R.id.lv_personal_pack);
        rotateLoading=(RotateLoading)v.findViewById(R.id.rotateloading) ;
        // The view is returned before the lookup finishes; the list stays empty until
        // CompanyIdAsync hands its result to getPersonalPacks.
        new CompanyIdAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        return v ;
    }


    @Override
    public void onStart() {
        Log.e("personal pack frag","hiiii");
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds the request from the stored user id and the given company id; rows are bound only
     * inside the success callback, on a fresh adapter.
     */
    public void getPersonalPacks(long companyId){
        arrData=new ArrayList<>();
        Session session = SettingsUtil.getSession();
        long doctorId = 0;
        try {
            // The user id is stored as a string, with "0" as the default. If the stored value
            // cannot be parsed, the error is only logged, doctorId stays 0 and the request is
            // still sent.
            doctorId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("userId", "0"));
        }catch (Exception e){
            e.printStackTrace();
            Log.e("Exception",e.toString());

            if (rotateLoading.isStart()){
                if(rotateLoading!=null)
                    rotateLoading.stop();
            }
        }

        // The callback is attached to the session before the service call below, so the service's
        // response is delivered here.
        session.setCallback(new JSONArrayAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                try {
                    // Any missing key or wrong type makes getString, getBoolean or getLong throw
                    // JSONException. The catch then skips the adapter step, so a single bad record
                    // leaves the list as it was before this load.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PackageData packageData=new PackageData();
                        JSONObject obj =new JSONObject();
                        obj=jsonArray.getJSONObject(i);
                        Log.e("data..",obj.toString());
                        packageData.set_packName(obj.getString("name"));
                        packageData.set_onlineCount(obj.getString("no_of_online_consultation"));
                        packageData.set_physicalCount(obj.getString("no_of_physical_consultation"));
                        packageData.set_textValidity(obj.getString("text_validity"));
                        packageData.set_packValidity(obj.getString("package_validity"));
                        packageData.set_description(obj.getString("description"));
                        packageData.set_price(obj.getString("price"));
                        packageData.set_bannerUrl(obj.getString("imageURL"));
                        packageData.set_staus(obj.getBoolean("status"));
                        // The package id is kept on each row so the activate, deactivate and
                        // update buttons can name the package to the service.
                        packageData.set_packId((obj.getLong("packageId")));
                        packageData.set_speciality(obj.getString("speciality"));
                        arrData.add(packageData);
                    }

                    // A new adapter is created on every load instead of refreshing the old one;
                    // the field keeps a reference to the latest adapter.
                    customAdapter=new CustomAdapter(getContext(),arrData);
                    lv.setAdapter(customAdapter);
                    if (rotateLoading.isStart()){
                        if(rotateLoading!=null)
                            rotateLoading.stop();
                    }
                } catch (JSONException e) {
                    Log.e("Exception123",e.toString());
                    if (rotateLoading.isStart()){
                        if(rotateLoading!=null)
                            rotateLoading.stop();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (rotateLoading.isStart()){
                    if(rotateLoading!=null)
                        rotateLoading.stop();
                }
                Log.e("Exception..",e.toString());
            }
        });
        DocpackmapService docpackmapService=new DocpackmapService(session);
        try {
            // The role string "Doctor" is passed together with the doctor id and company id. An
            // exception thrown while sending is only logged, and the spinner is not stopped on
            // that path.
            docpackmapService.getDocSelfDefault(doctorId, "Doctor", companyId);
        }
        catch (Exception e){
            Log.e("exception",e.toString());
        }


    }
      /**
       * Binds each PackageData to a personal_pack_item row and wires that row's buttons to the
       * fragment's status and price methods.
       */
      public class CustomAdapter extends BaseAdapter{
        private LayoutInflater mInflater;
        ArrayList<PackageData> data;
          String picUrl;
         Context context;

         public  CustomAdapter(Context context,ArrayList<PackageData> dataTemp){
            mInflater=LayoutInflater.from(context);
            data=dataTemp;
            this.context=context;
        }
         @Override
         public int getItemViewType(int position){
             // Every position reports its own view type.
             return position;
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
        public View getView( int position, View convertView, ViewGroup parent) {
           ViewHolder holder ;
            if (convertView==null){
                 holder=new ViewHolder();
                convertView=mInflater.inflate(R.layout.personal_pack_item,parent ,false);
                holder.tvPrice=(TextView)convertView.findViewById(R.id.tv_pack_price);
                holder.tvName=(TextView)convertView.findViewById(R.id.tv_pack_title);
                holder.tvDescription=(TextView)convertView.findViewById(R.id.tv_pack_description);
                holder.tvOnline=(TextView)convertView.findViewById(R.id.tv_online_consultation_no);
                holder.tvPackValid=(TextView)convertView.findViewById(R.id.tv_pack_validity);
                holder.tvPhysical=(TextView)convertView.findViewById(R.id.tv_physical_consultation_no);
                holder.tvTextValid=(TextView)convertView.findViewById(R.id.tv_text_consultation_validity);
                holder.ivBanner=(ImageView)convertView.findViewById(R.id.iv_banner_personal);
                holder.tvStatus=(TextView)convertView.findViewById(R.id.tv_pack_status);
                holder.btnActive=(Button)convertView.findViewById(R.id.btn_activate);
                holder.btnDeactive=(Button)convertView.findViewById(R.id.btn_deactivate);
                holder.btnUpdate=(Button)convertView.findViewById(R.id.btn_update);
                holder.tvSpeciality=(TextView)convertView.findViewById(R.id.tv_pack_speciality);


                convertView.setTag(holder);
            }
            else
            {
                holder=(ViewHolder)convertView.getTag();
            }
            holder.tvOnline.setText(data.get(position).getOnlineCount());
            holder.tvPhysical.setText(data.get(position).getPhysicalCount());
            holder.tvName.setText(data.get(position).getPackName());
            holder.tvDescription.setText(data.get(position).getDescription());
            // The price and validity values are shown as the raw strings from the server, with
            // "Rs. " in front or " days" after them.
            holder.tvPrice.setText("Rs. "+data.get(position).getPrice());
            holder.tvTextValid.setText(data.get(position).getTextValidity()+" days");
            holder.tvPackValid.setText(data.get(position).getPackValidity()+" days");
            // The holder stores the bound package's id; the click listeners below read
            // holder.packId when clicked, so they act on whichever package the row currently
            // shows.
            holder.packId=data.get(position).getPackId();
            holder.tvSpeciality.setText(data.get(position).get_speciality());
            picUrl=data.get(position).getBannerUrl();
            // The URL String is set as the image view's tag before the download starts. LoadImage
            // compares against this tag when it finishes, so a recycled row whose tag now holds
            // another URL is left alone.
            holder.ivBanner.setTag(picUrl);
            // A new download starts on every bind, including rebinding a row that scrolls back
            // into view.
            new LoadImage(picUrl,holder.ivBanner).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Colours the status label: green_forKey for "Activated" and colorAccent for
            // "DeActivated".
            if(data.get(position).getStatus()) {
                holder.tvStatus.setText("Activated");
                holder.tvStatus.setTextColor(getResources().getColor(R.color.green_forKey));
            }
            else{
                holder.tvStatus.setText("DeActivated");
                holder.tvStatus.setTextColor(getResources().getColor(R.color.colorAccent));
            }

            // Listeners are set again on every bind so a recycled row's buttons point at its
            // current holder values.
            holder.btnActive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
          activeDeactivePack(holder.packId,true,holder.tvStatus);
                }
            });
            holder.btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for a new numeric price in a dialog; the value only reaches the server
                    // if it parses as a double.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setMessage("Update Online fee");
                    final EditText input = new EditText(getActivity());
                    input.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rupee2, 0,0,0);
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    input.setHint("enter package price");
                    input.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    builder.setView(input);
                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            double updatedPrice;
                            try {
                                // Empty input makes parseDouble throw NumberFormatException; a
                                // toast is shown and the dialog returns without calling
                                // updatePrice.
                                updatedPrice = Double.parseDouble(input.getText().toString());
                            } catch (NumberFormatException e) {
                                Toast.makeText(getActivity(),"Please enter package price",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            updatePrice(holder.packId,updatedPrice);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    android.support.v7.app.AlertDialog alert11 = builder.create();
                    alert11.show();

                }
            });
            holder.btnDeactive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activeDeactivePack(holder.packId,false,holder.tvStatus);
                }
            });

            return convertView;
        }
    }
    /**
     * Holds a row's child views and the id of the package bound to it; stored as the row view's
     * tag.
     */
    private class ViewHolder{
        long packId ;
         TextView tvPrice;
         TextView tvName;
         TextView tvDescription;
         TextView tvOnline;
         TextView tvPhysical;
         TextView tvTextValid;
         TextView tvPackValid;
        TextView tvStatus;
         ImageView ivBanner ;
        Button btnDeactive ;
        Button btnActive ;
        Button btnUpdate ;
        TextView tvSpeciality;


    }
    /**
     * Runs the company id lookup off the UI thread. The spinner starts in onPreExecute, and
     * getPersonalPacks is called from onPostExecute.
     */
    public class CompanyIdAsync extends AsyncTask<Void,Void,Long> {
        @Override
        protected void onPreExecute() {
            rotateLoading.start();
            super.onPreExecute();

        }

        @Override
        protected Long doInBackground(Void... params) {
            Session session = SettingsUtil.getSession();
            GroupService groupService = new GroupService(session);
            try {
                JSONArray arr = groupService.getUserSites() ;
                // Each site overwrites companyId, so the last site in the array is the one used.
                // An empty array leaves the field at its previous value, which is 0 on first use.
                for (int i = 0; i <arr.length() ; i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    companyId=obj.getLong("companyId");
                }
                Log.e("companyId in def pack",companyId+"");
            }
            catch (Exception e){
                    // doInBackground runs off the UI thread, so the spinner has to be stopped
                    // through a post to its view.
                    rotateLoading.post(new Runnable() {
                        @Override
                        public void run() {
                            if (rotateLoading.isStart()) {
                                if (rotateLoading != null)
                                    rotateLoading.stop();
                            }
                        }
                    });
                Log.e("exception***",e.toString());
            }
            // A value is returned even after an exception, so onPostExecute still loads packages
            // using the field's current value.
            return companyId;
        }

        @Override
        protected void onPostExecute(Long companyId) {
            super.onPostExecute(companyId);
            // onPostExecute runs on the UI thread, where getPersonalPacks can touch the list and
            // spinner.
            getPersonalPacks(companyId);
        }
    }
    /**
     * Downloads one banner bitmap for a list row. It is static, so it holds only the target
     * ImageView and the URL it was given.
     */
    private static class LoadImage extends AsyncTask<String, String, Bitmap> {
        String url;
        ImageView iv;
        InputStream in ;
        Bitmap theBitmap ;

        public LoadImage(String url, ImageView iv) {
            this.url = url;
            this.iv = iv;
        }
        @Override
        protected Bitmap doInBackground(String... args) {
            try {
                // Opens a plain HTTP(S) connection to the banner URL. An IOException during
                // connect or read gives a null result, and a placeholder is shown instead.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoInput(true);
                in= connection.getInputStream();
                theBitmap = BitmapFactory.decodeStream(in);
                return theBitmap;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        }
        @Override
        protected void onPostExecute(Bitmap image) {
            // The identity check works because getView set this exact String instance as the tag.
            // A row rebound to another package carries a different tag and keeps its newer image.
            if (iv.getTag() != url) {
                return;
            }
            // If decodeStream returned null or the download failed, the packagepic drawable is
            // shown instead of leaving an old banner on the row.
            if (theBitmap != null) {
                iv.setImageBitmap(theBitmap);
            } else {
                iv.setImageResource(R.drawable.packagepic);

            }
            super.onPostExecute(image);
        }


    }
    /**
     * Sends the new active flag for one package behind a non-cancelable progress dialog. On
     * success it updates the given status label at once and then reloads the list.
     */
    private void activeDeactivePack(long packId,boolean status,TextView tv_Status){
        final ProgressDialog pd =ProgressDialog.show(getContext(),"Updating Status","Please wait...",true);
        pd.setCancelable(false);
        pd.show();
        Session session=SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // optBoolean returns false when "Status" is missing or not a boolean, so such a
                // response shows the package as deactivated.
                Boolean newStatus=result.optBoolean("Status");
                if(newStatus) {
                    tv_Status.setText("Activated");
                    tv_Status.setTextColor(getResources().getColor(R.color.green_forKey));

                }
                else{
                    tv_Status.setText("DeActivated");
                    tv_Status.setTextColor(getResources().getColor(R.color.colorAccent));
                }
                // The reload uses the stored companyId and replaces the adapter, so every row is
                // rebound from fresh server data.
                getPersonalPacks(companyId);

                pd.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("Exception...",e.toString());
                pd.dismiss();

            }
        });
        DocpackmapService docpackmapService=new DocpackmapService(session);
        try {
            // An exception thrown while sending is only logged here, and the progress dialog stays
            // open on that path.
            docpackmapService.updateStatus(packId, status);
        }
        catch (Exception e){
            Log.e("exception",e.toString());
        }
    }
     /**
      * Sends a new price for one package behind a progress dialog. On success it reloads the list
      * and shows the price that was sent.
      */
     public void updatePrice(long packId, final double price ){
         Log.e("id and price",""+packId+""+price);
         final ProgressDialog pd = new ProgressDialog(getActivity());
         pd.setMessage("updating...");
         pd.show();
         Session session=SettingsUtil.getSession();
         session.setCallback(new JSONObjectAsyncTaskCallback() {
             @Override
             public void onSuccess(JSONObject result) {
                 pd.dismiss();
                 getPersonalPacks(companyId);
                 Toast.makeText(getActivity(),"Pack updated Successfully with Price Rs."+price,Toast.LENGTH_SHORT).show();

             }

             @Override
             public void onFailure(Exception e) {
                 Log.e("Exception!!",e.toString());
                 // The exception message is shown to the user only when the app preference
                 // returned by getException() equals "true"; otherwise only the stack trace is
                 // printed.
                 if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                     Toast.makeText(JiyoApplication.getContext(), e.getMessage(),Toast.LENGTH_LONG).show();
                 }
                 else {
                     e.printStackTrace();
                 }
                 pd.dismiss();
             }
         });
         DocpackmapService docpackmapService=new DocpackmapService(session);
         try {
             docpackmapService.updatePrice(packId,price);
         }
         catch (Exception e){
             Log.e("exception",e.toString());
             // If sending throws, no callback will dismiss the dialog, so it is dismissed here.
             pd.dismiss();

         }

     }
    /**
     * Set on each successful load in getPersonalPacks and passed to the ListView.
     */
    CustomAdapter customAdapter ;
}
