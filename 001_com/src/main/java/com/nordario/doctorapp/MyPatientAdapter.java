/*
 * Fills a RecyclerView of patients and supports load-more paging. Items whose type is "movie" get
 * a MovieHolder row with name, gender, optional UHID, age, a circular photo and three actions; any
 * other type gets an empty LoadHolder row. Binding the last position fires OnLoadMoreListener.
 * isLoading then blocks repeats until the owner calls notifyDataChanged, and
 * setMoreDataAvailable(false) stops further requests. The MyPatient host is kept in a static field
 * so the static holder classes can inflate views, load images, read preferences and start
 * activities.
 */
package com.nordario.doctorapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView;
import com.nordario.doctorapp.appointments.AppointmentTaskActivity;
import com.nordario.doctorapp.profileModule.ui.PatientPro;
import com.nordario.liferay.model.MyPatientList;
import com.kx.commanlibraby.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyPatientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType: 0 for patient rows, 1 for the loading row.
     */
    public final int TYPE_MOVIE = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Static and shared by every adapter instance, so the most recently constructed adapter's host
     * is the one all MovieHolders use.
     */
    static MyPatient context;
    List<MyPatientList> data;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading prevents a second load-more while one is pending. isMoreDataAvailable turns
     * load-more off entirely once the owner reports no more pages.
     */
    boolean isLoading = false, isMoreDataAvailable = true;

    public MyPatientAdapter(MyPatient context, List<MyPatientList> data) {
        MyPatientAdapter.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder vh;

        if (viewType == TYPE_MOVIE) {
            vh = new MovieHolder(inflater.inflate(R.layout.row_panel_data, parent, false));
        } else {
            vh = new LoadHolder(inflater.inflate(R.layout.row_panel_load, parent, false));
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Fires when the last item is bound. For example, with 20 items, binding position 19 calls
        // onLoadMore once and sets isLoading, so scrolling back and forth does not fire it again.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows have no data to bind.
        if (getItemViewType(position) == TYPE_MOVIE) {
            ((MovieHolder) holder).bindData(data.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "movie" marks a patient row; every other value yields a loading
        // row.
        return data.get(position).type.equals("movie") ? TYPE_MOVIE : TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * The owner calls this after appending a page. Resetting isLoading here lets the next bind of
     * the new last row request another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Lowercases the text, then capitalizes the first letter after the start or after any
     * whitespace, '.' or apostrophe. For example, "JOHN o'neil" becomes "John O'Neil". The space
     * resets before the o, and the apostrophe resets before the n. Non-letters such as digits do
     * not set found, so "2nd" becomes "2Nd".
     */
    static String upperCase(String src) {

        src = src.toLowerCase();
        char[] chars = src.toCharArray();
        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (!found && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            } else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i] == '\'') { // You can add other chars here
                found = false;
            }
        }

        return String.valueOf(chars);

    }

    /**
     * Static, so it reaches the host only through the adapter's static context field.
     */
    static class MovieHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tvName, tvAge, tvGender, tvUhid, tvname_label;
        Button btnBookAppointment, btnViewAppointment;
        LinearLayout ll_view, ll_llUhid;


        public MovieHolder(View itemView) {
            super(itemView);

            iv = (ImageView) itemView.findViewById(R.id.imageview);
            tvName = (TextView) itemView.findViewById(R.id.tvname);
            tvname_label = (TextView) itemView.findViewById(R.id.tvname_label);
            tvAge = (TextView) itemView.findViewById(R.id.tvAge);
            tvGender = (TextView) itemView.findViewById(R.id.tvGender);
            tvUhid = (TextView) itemView.findViewById(R.id.tvUhid);
            ll_view = (LinearLayout) itemView.findViewById(R.id.ll_view);
            ll_llUhid = (LinearLayout) itemView.findViewById(R.id.ll_llUhid);
            btnBookAppointment = (Button) itemView.findViewById(R.id.btnBookAppointment);
            btnViewAppointment = (Button) itemView.findViewById(R.id.btnViewAppointment);
        }

        void bindData(final MyPatientList myPatientList) {

            SpannableString normalText1 = new SpannableString("View EMR/EHR");
            // The span runs over positions 0 to 12, which is the whole 12-character label "View
            // EMR/EHR".
            normalText1.setSpan(new UnderlineSpan(), 0, 12, 0);

            tvName.setText(AppUtils.upperCase(myPatientList.get_name()));
            tvname_label.setText(normalText1);
            tvGender.setText(AppUtils.upperCase(myPatientList.get_gender()));
            // An empty UHID or the value "no" hides the UHID row. Both branches set visibility
            // because holders are recycled across patients.
            if (myPatientList.get_uhid().equalsIgnoreCase("") || myPatientList.get_uhid().equalsIgnoreCase("no")) {
                ll_llUhid.setVisibility(View.GONE);

            } else {
                ll_llUhid.setVisibility(View.VISIBLE);
                tvUhid.setText(myPatientList.get_uhid());
            }

            // The age view shows the age when present and is cleared otherwise.
            if (!myPatientList.get_age().isEmpty())
                tvAge.setText(myPatientList.get_age() + " Years");
            else
                tvAge.setText("");
            // Disk and memory caches are both skipped, so the photo is fetched on every bind. The
            // custom target wraps the bitmap in a circular drawable before showing it.
            Glide.with(context)
                    .load(JiyoApplication.checkImageServerName(myPatientList.get_imageUrl()))
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(iv) {

                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            iv.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // The view-appointments button appears only for patients flagged as having an
            // appointment.
            if (myPatientList.is_isAppointmentExists()) {
                btnViewAppointment.setVisibility(View.VISIBLE);
            } else {
                btnViewAppointment.setVisibility(View.GONE);
            }


            ll_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String drName = PreferenceManager
                            .getDefaultSharedPreferences(context).getString("full_user_name", "");
                    // Opens the patient's profile with their user id and first name.
                    Intent intent = new Intent(context, PatientPro.class);
                    intent.putExtra("patientId", myPatientList.get_userId());
                    intent.putExtra("firstName", myPatientList.get_firstName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });


            btnBookAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String docId = PreferenceManager
                            .getDefaultSharedPreferences(context).getString("userId", "");
                    String drName = PreferenceManager
                            .getDefaultSharedPreferences(context).getString("full_user_name", "");
                    String drImage = PreferenceManager
                            .getDefaultSharedPreferences(context).getString("pic_url", "");

                    // Today's date in "dd MMM yyyy" form with the default locale, passed as the
                    // starting date for the slot view.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                    Date d = Calendar.getInstance().getTime();
                    String selectedDate = sdf.format(d);
                    Log.e("data", drName + " " + drImage + " " + myPatientList.get_userId());
                    // Opens the slot view for the current doctor, using the id, name and picture
                    // stored in preferences, with the patient's id and the fixed values pos "0"
                    // and origin "search".
                    Intent intent = new Intent(context, SlotClinicFullView.class);
                    intent.putExtra("docId", docId);
                    intent.putExtra("Date", selectedDate);
                    intent.putExtra("pos", "0");
                    intent.putExtra("DoctorName", drName);
                    intent.putExtra("picURL", drImage);
                    intent.putExtra("patientId", myPatientList.get_userId());
                    intent.putExtra("origin", "search");

                    context.startActivity(intent);


                }
            });

            btnViewAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the appointment list with an empty filter, searching by this patient's
                    // first name and user id.
                    Intent intent = new Intent(context, AppointmentTaskActivity.class);
                    intent.putExtra("position", "0");
                    intent.putExtra("filter", "");
                    intent.putExtra("searchName", myPatientList.get_firstName());
                    intent.putExtra("searchPatientId", myPatientList.get_userId());

                    context.startActivity(intent);
                }
            });


        }
    }

    /**
     * Binds nothing; it only displays the row_panel_load layout for non-patient items.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);

        }
    }
}
