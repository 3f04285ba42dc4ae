/*
 * Shows one card per in-patient admission and turns taps on a card into launches of the matching
 * patient screens. IpdAdapter holds the caller's list, and onCreateViewHolder inflates
 * ipd_item_layout into a MovieHolder. On each bind, bindData fills the card from one IpdModel,
 * loads the photo through Glide as a circle, and attaches click listeners that copy that model's
 * ids and name into Intent extras. Constants.flavorType, read fresh on every click, decides
 * whether the nurse screens or the doctor screens open. It also decides which entries the overflow
 * popup shows.
 */
package com.nordario.ipd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.nordario.doctorapp.DischargeActivity;
import com.nordario.doctorapp.appointments.PatientCoverSheetActivity;
import com.nordario.doctorapp.profileModule.ui.PatientPro;
import com.kx.commanlibraby.AppUtils;
import com.kx.commons.Constants;
import com.nordario.doctorapp.R;

import java.util.List;

/**
 * Keeps the caller's list by reference and never copies or changes it, so item count and bound
 * rows always reflect the list's current contents.
 */
public class IpdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to load images, build the popup menu and start every activity launched from a row.
     */
    Context context;

    List<IpdModel> data;


    public IpdAdapter(Context context, List<IpdModel> data) {

        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; attaching here
        // would give the view two parents.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ipd_item_layout, parent, false);
        return new MovieHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder ignores viewType and only ever returns a
     * MovieHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((MovieHolder) holder).bindData(data.get(position));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up each child view once per inflated row; later binds of a recycled row reuse these
     * references instead of searching the view tree again.
     */
    public class MovieHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvAge, tvGender, tvWardNo, tvBedNo, tvname_label;
        ImageView iv, iv_menu_popup;
        LinearLayout ll_view;
        Button btnPatientCareData, btnDoctorProgressNote;

        public MovieHolder(View view) {
            super(view);

            iv = (ImageView) view.findViewById(R.id.imageview);
            tvName = (TextView) view.findViewById(R.id.tvname);
            tvname_label = (TextView) view.findViewById(R.id.tvname_label);
            tvAge = (TextView) view.findViewById(R.id.tvAge);
            tvGender = (TextView) view.findViewById(R.id.tvGender);
            tvWardNo = (TextView) view.findViewById(R.id.tvWardNo);
            tvBedNo = (TextView) view.findViewById(R.id.tvBedNo);
            ll_view = (LinearLayout) view.findViewById(R.id.ll_view);
            iv_menu_popup = (ImageView) view.findViewById(R.id.iv_menu_popup);
            btnPatientCareData = (Button) view.findViewById(R.id.btnPatientCareData);
            btnDoctorProgressNote = (Button) view.findViewById(R.id.btnDoctorProgressNote);

        }

        /**
         * Runs again each time a row is recycled, so every listener is replaced and captures the
         * current model; the parameter is final so the anonymous listeners can read it.
         */
        void bindData(final IpdModel myPatientList) {
            try {

                // The underline span covers the whole label, offsets 0 to 12, and any failure here
                // is ignored so the rest of the row still binds.
                SpannableString content = new SpannableString("View EMR/EHR");
                content.setSpan(new UnderlineSpan(), 0, "View EMR/EHR".length(), 0);
                tvname_label.setText(content);
            } catch (Exception e) {

            }

            // The URL is passed through JiyoApplication.checkImageServerName first. Disk caching
            // is off and the memory cache is skipped, so each bind fetches the photo again, and
            // centerCrop fills the square before it is rounded.
            Glide.with(context).load(JiyoApplication.checkImageServerName(myPatientList.getImageUrl())).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true).centerCrop().into(new BitmapImageViewTarget(iv) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Overriding setResource puts a circular drawable on the view in place of the
                    // plain bitmap, so the photo appears round.
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    iv.setImageDrawable(circularBitmapDrawable);
                }
            });
            // If one setter throws, only the message is logged; fields after it are left unset, so
            // a recycled row can keep values from an earlier patient.
            try {
                //For Patient Name :
                tvName.setText(AppUtils.upperCase(myPatientList.getName()));
                tvGender.setText(AppUtils.upperCase(myPatientList.getGender()));
                tvWardNo.setText(myPatientList.getWardName());
                tvBedNo.setText(myPatientList.getBedNumber());
                // Age is joined to a fixed suffix, for example 34 becomes "34 Years".
                tvAge.setText(myPatientList.getAge() + " Years");

            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            }

            // Patient care data needs patientId, ipdId, name and the organization id; the
            // organization id is sent as a String, so the receiving screen must read it as one.
            btnPatientCareData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PatientCareData.class);
                    intent.putExtra("patientId", myPatientList.getPatientId());
                    intent.putExtra("ipdId", myPatientList.getIpdId());
                    intent.putExtra("patientName", myPatientList.getName());
                    intent.putExtra("organizationId", String.valueOf(myPatientList.getOrganizationId()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);


                }
            });

            btnDoctorProgressNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In the nurse flavor the button opens the nurse progress note; every other
                    // flavor gets the doctor version. Both send the same title, ipdId and patient
                    // name.
                    if (Constants.flavorType == Constants.FlavorType.kxnurseapp) {
                        Intent intent = new Intent(context, NurseProgressNote.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("title", "Progress Note");
                        intent.putExtra("ipdId", myPatientList.getIpdId());
                        intent.putExtra("patientName", myPatientList.getName());
                        context.startActivity(intent);

                    } else {
                        Intent intent = new Intent(context, DoctorProgressNote.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("title", "Progress Note");
                        intent.putExtra("ipdId", myPatientList.getIpdId());
                        intent.putExtra("patientName", myPatientList.getName());
                        context.startActivity(intent);
                    }


                }
            });

            // The menu is built when the icon is tapped, not during binding, so visibility always
            // matches the model bound to the row at that moment.
            iv_menu_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopup(view, myPatientList);
                }
            });

            // A tap on the card body opens the nurse profile on tab 0 (ARG_PAGE 0, isNurse true)
            // or the doctor cover sheet. NEW_TASK allows the launch to work when the context is
            // not an activity.
            ll_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Constants.flavorType == Constants.FlavorType.kxnurseapp) {
                        Intent intent = new Intent(context, PatientPro.class);
                        intent.putExtra("patientId", myPatientList.getPatientId());
                        intent.putExtra("isNurse", true);
                        intent.putExtra("ARG_PAGE", 0);
                        intent.putExtra("ipdId", myPatientList.getIpdId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // The cover sheet receives ipdId under the key "appointmentId" and a fixed
                        // packageType of "IPD".
                        Intent intent = new Intent(context, PatientCoverSheetActivity.class);
                        intent.putExtra("doctorname", myPatientList.getPatientId());
                        intent.putExtra("patientname", myPatientList.getName());
                        intent.putExtra("gender", myPatientList.getGender());
                        intent.putExtra("age", myPatientList.getAge());
                        intent.putExtra("appointmentId", myPatientList.getIpdId());
                        intent.putExtra("PatientId", myPatientList.getPatientId());
                        intent.putExtra("orgId", String.valueOf(myPatientList.getOrganizationId()));
                        intent.putExtra("packageType", "IPD");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }


                }
            });
        }

        /**
         * Inflates popup_menu_ipd, then hides the entries that belong to the other flavor;
         * patient_care_data and discharge_note are never touched and keep the resource's own
         * visibility.
         */
        public void showPopup(View v, final IpdModel myPatientList) {
            PopupMenu popup = new PopupMenu(context, v);
            MenuInflater inflater = popup.getMenuInflater();

            inflater.inflate(R.menu.popup_menu_ipd, popup.getMenu());

            if (Constants.flavorType == Constants.FlavorType.kxnurseapp) {
                popup.getMenu().findItem(R.id.doctor_initial_data).setVisible(false);
                popup.getMenu().findItem(R.id.doctor_progress_note).setVisible(false);
                // The model flag is a string compared case-insensitively, so "true" or "TRUE"
                // shows the admission assessment entry and any other text hides it.
                if (myPatientList.getNurseAdmissionAssessment().equalsIgnoreCase("true"))
                    popup.getMenu().findItem(R.id.nurse_addmission_data).setVisible(true);
                else popup.getMenu().findItem(R.id.nurse_addmission_data).setVisible(false);
            } else {
                popup.getMenu().findItem(R.id.nurse_addmission_data).setVisible(false);
                popup.getMenu().findItem(R.id.nurse_progress_report).setVisible(false);
                // The same rule applies to the doctor flavor: the initial assessment entry shows
                // only when the model's flag reads "true" in any letter case.
                if (myPatientList.getDoctorIntialAssessment().equalsIgnoreCase("true"))
                    popup.getMenu().findItem(R.id.doctor_initial_data).setVisible(true);
                else popup.getMenu().findItem(R.id.doctor_initial_data).setVisible(false);
            }

            // Dispatches on the item id and returns true for every item, so the click is consumed
            // even for ids no case handles.
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {

                        // The `intent` declared in this case shares the switch's single scope,
                        // which is why later cases assign it without declaring it again.
                        case R.id.doctor_initial_data:
                            Intent intent = new Intent(context, DoctorInitialAssessmentActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("title", "Initial Assessment");
                            intent.putExtra("ipdId", myPatientList.getIpdId());
                            intent.putExtra("patientName", myPatientList.getName());
                            context.startActivity(intent);

                            break;

                        case R.id.doctor_progress_note:
                            intent = new Intent(context, DoctorProgressNote.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("title", "Progress Note");
                            intent.putExtra("ipdId", myPatientList.getIpdId());
                            intent.putExtra("patientName", myPatientList.getName());
                            context.startActivity(intent);

                            break;

                        // Opens the nurse admission assessment with a fixed title and the same
                        // ipdId and patient name as the other screens.
                        case R.id.nurse_addmission_data:
                            Intent intentNurseAdmission = new Intent(context, NurseAdmissionAssessmentActivity.class);
                            intentNurseAdmission.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intentNurseAdmission.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intentNurseAdmission.putExtra("title", "Admission Assessment");
                            intentNurseAdmission.putExtra("ipdId", myPatientList.getIpdId());
                            intentNurseAdmission.putExtra("patientName", myPatientList.getName());
                            context.startActivity(intentNurseAdmission);

                            break;

                        // Reached only in the nurse flavor, because the doctor branch hides this
                        // entry; it opens the same screen as the nurse progress note button.
                        case R.id.nurse_progress_report:
                            Intent intentDoctorProgress = new Intent(context, NurseProgressNote.class);
                            intentDoctorProgress.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intentDoctorProgress.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intentDoctorProgress.putExtra("title", "Progress Note");
                            intentDoctorProgress.putExtra("ipdId", myPatientList.getIpdId());
                            intentDoctorProgress.putExtra("patientName", myPatientList.getName());
                            context.startActivity(intentDoctorProgress);


                            break;

                        // Sends the same four extras as the patient care data button, so both
                        // paths open the screen in the same state.
                        case R.id.patient_care_data:
                            intent = new Intent(context, PatientCareData.class);
                            intent.putExtra("patientId", myPatientList.getPatientId());
                            intent.putExtra("ipdId", myPatientList.getIpdId());
                            intent.putExtra("patientName", myPatientList.getName());
                            intent.putExtra("organizationId", String.valueOf(myPatientList.getOrganizationId()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);


                            break;

                        // The discharge screen gets the same patientId, ipdId, name and string
                        // organization id as patient care data.
                        case R.id.discharge_note:
                            intent = new Intent(context, DischargeActivity.class);
                            intent.putExtra("patientId", myPatientList.getPatientId());
                            intent.putExtra("ipdId", myPatientList.getIpdId());
                            intent.putExtra("patientName", myPatientList.getName());
                            intent.putExtra("organizationId", String.valueOf(myPatientList.getOrganizationId()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);


                            break;

                    }
                    return true;
                }
            });

            // Shows the popup anchored to the tapped menu icon.
            popup.show();
        }
    }
}
