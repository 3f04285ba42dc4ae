/*
 * Shows dynamic dashboard models as navigation drawer rows, each with a display name and an image
 * loaded by Glide with no memory or disk caching. Clicking a row builds an intent for the activity
 * class named by the model's Android action, fills its extras from the model's Android params, and
 * starts it; some extra values come from default shared preferences instead. A param keyed "popup"
 * instead calls a remote service to check if the user is active, then opens a screen, shows a
 * toast or opens a share popup. Sharing asks another remote service for a profile link and sends
 * it to WhatsApp, Facebook or a system chooser. The share_check flag blocks further share taps
 * while a request is pending, and the share handlers set it back.
 */
package com.nordario.doctorapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.share.InviteDoctor;
import com.nordario.doctorapp.share.InvitePatient;
import com.nordario.liferay.model.DynamicDashboardModel;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.messageBusListener.meassagebus.MeassagebusService;
import com.kx.wcms.ws.status.userregistrationstatus.UserregistrationstatusService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.StringAsyncTaskCallback;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    /**
     * Starts as an immutable empty list and is replaced only by the NavDrawerItem constructor;
     * binding and item count read models instead.
     */
    List<NavDrawerItem> data = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    private List<NavDrawerItem> navDrawerItemsImages;
    /**
     * Built again on each row click that has an action, and shared by all rows; the param loop
     * adds extras to it before it is started.
     */
    Intent Reflectionintent;
    List<DynamicDashboardModel> models;
    private String checkUhidValue;
    private AlertDialog changePasswordDialog;
    private LinearLayout ll_whatsApp, ll_facebook, ll_others;
    /**
     * True when a share may start; each share option sets it false before calling shareProfile,
     * and the share callbacks set it back to true.
     */
    private boolean share_check = true;
    /**
     * Holds the last link returned by the share service; it is read in the same callback that sets
     * it.
     */
    private String url_share = "";
    private ShareDialog shareDialog;


    /**
     * Used with dynamic dashboard models; the context is cast to Activity for the Facebook
     * ShareDialog, so a non-Activity context throws ClassCastException here.
     */
    public NavigationDrawerAdapter(Context context, List<DynamicDashboardModel> dynamicModels, String checkUhidValue) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.models = dynamicModels;
        this.checkUhidValue = checkUhidValue;
        shareDialog = new ShareDialog((Activity) context);
    }

    /**
     * Stores the NavDrawerItem lists in data and navDrawerItemsImages; models and shareDialog are
     * not set by this constructor.
     */
    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> navDrawerItems, List<NavDrawerItem> navDrawerItemsImages, String CheckUhidValue) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = navDrawerItems;
        this.navDrawerItemsImages = navDrawerItemsImages;
        this.checkUhidValue = CheckUhidValue;


    }

    /**
     * Removes the item from data and notifies only that position, so the RecyclerView animates one
     * removal instead of rebinding every row.
     */
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be resolved.
        View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener below captures the model bound at this position.
        final DynamicDashboardModel current = models.get(position);
        holder.title.setText(current.getDisplayName());
        // The text style and colour are set again on every bind, so a reused holder does not keep
        // earlier styling.
        holder.title.setTypeface(null, Typeface.NORMAL);
        holder.title.setTextColor(Color.BLACK);
        // The URL first passes through checkImageServerName; with the memory cache skipped and
        // disk caching NONE, every bind fetches the image again.
        Glide.with(context)
                .load(JiyoApplication.checkImageServerName(current.getImageUrl()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageView);


        holder.nav_drawer_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Expected to be a fully qualified class name for Class.forName; if the class is
                // not found, the catch below logs it and nothing starts.
                String activityName = current.getAndroidAction();
                try {

                    // The target activity is resolved by its class name from the dashboard model
                    if (!"".equals(current.getAndroidAction())) {
                        Log.e("value", current.getAndroidAction());
                        Class myClass = Class.forName(activityName);
                        Reflectionintent = new Intent(context, myClass);
                    } else {
                        Log.e("value", "popup");
                    }

                    Log.e("value", "ClassName" + activityName);


                    // Params are handled in list order; a popup key ends the handler at once, so
                    // later params are not applied and no activity starts.
                    for (int i1 = 0; i1 < current.getExtra().getAndroidParams().size(); i1++) {

                        Log.e("valueofNavBar", String.valueOf(current.getExtra().getAndroidParams().size()) + "       " + current.getExtra().getAndroidParams().get(i1).getKey());

                        // Example: key "popup" with value "share" calls getActiveStatus("share"),
                        // which opens the share popup if the user is active.
                        if (current.getExtra().getAndroidParams().get(i1).getKey().equalsIgnoreCase("popup")) {
                            Log.e("popupvalue", current.getAndroidAction());
                            getActiveStatus(current.getExtra().getAndroidParams().get(i1).getValue());
                            return;
                        }


                        // The value "IssuedPrescription" marks a folder param: the key
                        // ChildFolderId gets the stored PrescriptionId and any other key gets
                        // PrescriptionName, with "no" if the preference is unset.
                        if (current.getExtra().getAndroidParams().get(i1).getValue().equalsIgnoreCase("IssuedPrescription")) {

                            if (current.getExtra().getAndroidParams().get(i1).getKey().equalsIgnoreCase("ChildFolderId")) {
                                String fdolderId = PreferenceManager.getDefaultSharedPreferences(context).getString("PrescriptionId", "no");
                                Reflectionintent.putExtra(current.getExtra().getAndroidParams().get(i1).getKey(), fdolderId);
                            } else {
                                String fdolderId = PreferenceManager.getDefaultSharedPreferences(context).getString("PrescriptionName", "no");
                                Reflectionintent.putExtra(current.getExtra().getAndroidParams().get(i1).getKey(), fdolderId);
                            }

                        } else if (current.getExtra().getAndroidParams().get(i1).getValue().equalsIgnoreCase("MediaGallery")) {

                            // "MediaGallery" uses the same pattern with the CaseStudyId and
                            // CaseStudyName preferences.
                            if (current.getExtra().getAndroidParams().get(i1).getKey().equalsIgnoreCase("ChildFolderId")) {
                                String fdolderId = PreferenceManager.getDefaultSharedPreferences(context).getString("CaseStudyId", "no");
                                Reflectionintent.putExtra(current.getExtra().getAndroidParams().get(i1).getKey(), fdolderId);
                                Log.e("key1", current.getExtra().getAndroidParams().get(i1).getKey() + "..." + "fdolderId" + fdolderId);
                            } else {
                                String fdolderId = PreferenceManager.getDefaultSharedPreferences(context).getString("CaseStudyName", "no");
                                Log.e("key2", current.getExtra().getAndroidParams().get(i1).getKey());
                                Reflectionintent.putExtra(current.getExtra().getAndroidParams().get(i1).getKey(), fdolderId);
                            }


                        } else {
                            // Any other param is copied as a string extra unchanged.
                            Reflectionintent.putExtra(current.getExtra().getAndroidParams().get(i1).getKey(), current.getExtra().getAndroidParams().get(i1).getValue());

                        }


                    }
                    // Reached only when no popup param was found.
                    context.startActivity(Reflectionintent);

                } catch (Exception e) {
                    // Any exception while resolving, filling or starting the intent is only
                    // logged, so the click shows nothing to the user.
                    Log.e("Exception", activityName + "      Exception" + e.getMessage());

                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from models, matching the list onBindViewHolder reads.
        return models.size();
    }


    /**
     * Looks up the row's title, image and clickable container once per inflated row, so binding
     * does not search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView imageView;
        LinearLayout nav_drawer_row;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            imageView = (ImageView) itemView.findViewById(R.id.nav_image);
            nav_drawer_row = (LinearLayout) itemView.findViewById(R.id.nav_drawer_row);
        }
    }

    private void getActiveStatus(final String type) {

        // The user id is stored as a string in default preferences, with "0" as the default when
        // it is absent.
        long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context).getString(
                "userId", "0"));
        // The callback must be set on the session before the service call so the async result
        // reaches this handler.
        Session session = SettingsUtil.getSession();

        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("loading");
        pd.show();

        // "clinic" opens ClinicAdd whatever the result; "inviteDoctor", "invitePatient" and
        // "share" need a true result, otherwise they show the activation toast. Any other type
        // only dismisses the dialog.
        session.setCallback(new BooleanAsyncTaskCallback() {

            @Override
            public void onSuccess(Boolean result) {
                if (type.equalsIgnoreCase("clinic")) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    context.startActivity(new Intent(context, ClinicAdd.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (type.equalsIgnoreCase("inviteDoctor")) {
                    if (result)
                        context.startActivity(new Intent(context, InviteDoctor.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    else
                        Toast.makeText(context, "Your account is not activated. Please wait for activation or contact customer support.", Toast.LENGTH_LONG).show();
                } else if (type.equalsIgnoreCase("invitePatient")) {
                    if (result)
                        context.startActivity(new Intent(context, InvitePatient.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    else
                        Toast.makeText(context, "Your account is not activated. Please wait for activation or contact customer support.", Toast.LENGTH_LONG).show();

                } else if (type.equalsIgnoreCase("share")) {
                    if (result) {
                        showSharePopup();
                    } else
                        Toast.makeText(context, "Your account is not activated. Please wait for activation or contact customer support.", Toast.LENGTH_LONG).show();

                }
                pd.dismiss();


            }

            @Override
            public void onFailure(Exception e) {
                Log.e("Exception", e.toString());
                // The raw message is shown only when the stored exception setting matches "true"
                // exactly; otherwise the stack trace is printed.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                else
                    e.printStackTrace();
                pd.dismiss();


            }
        });

        UserregistrationstatusService service = new UserregistrationstatusService(session);

        try {
            // With a callback on the session, the request runs asynchronously, and the progress
            // dialog is dismissed in onSuccess or onFailure.
            service.isUserActive(userId);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            // An exception thrown here means no callback will run, so the dialog is dismissed here
            // instead.
            pd.dismiss();

        }
    }

    /**
     * Each of the three options checks and clears share_check before calling shareProfile, so more
     * taps are ignored while a request is pending.
     */
    public void showSharePopup() {
        LayoutInflater factory = LayoutInflater.from(context);
        // The root is null because the dialog attaches the view through setView.
        final View view = factory.inflate(R.layout.share_popup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        ll_whatsApp = (LinearLayout) view.findViewById(R.id.ll_whatsApp);
        ll_facebook = (LinearLayout) view.findViewById(R.id.ll_facebook);
        ll_others = (LinearLayout) view.findViewById(R.id.ll_others);

        ll_whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share_check == true) {
                    share_check = false;
                    shareProfile("whatsapp");
                }
            }
        });

        ll_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share_check == true) {
                    share_check = false;
                    shareProfile("facebook");
                }
            }
        });
        ll_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share_check == true) {
                    share_check = false;
                    shareProfile("others");
                }
            }
        });

        // The dialog stays open after an option is tapped; nothing here dismisses it.
        changePasswordDialog = builder.create();
        changePasswordDialog.show();
    }

    /**
     * Asks the message bus service for the doctor's profile link, and the callback sends it
     * according to type: "whatsapp", "facebook" or "others".
     */
    private void shareProfile(final String type) {

        StringAsyncTaskCallback callbackPatientShare = new StringAsyncTaskCallback() {

            @Override
            public void onSuccess(String result) {
                url_share = result;

                if (type.equalsIgnoreCase("whatsapp")) {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    // setPackage limits the send to the WhatsApp package; if it is not installed,
                    // ActivityNotFoundException leads to the toast below.
                    waIntent.setPackage("com.whatsapp");
                    waIntent.setType("text/plain");
                    waIntent.putExtra(Intent.EXTRA_TEXT, url_share);
                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    try {
                        context.startActivity(waIntent);
                        share_check = true;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Whatsapp is not installed in your device.", Toast.LENGTH_LONG).show();
                        share_check = true;
                    }
                } else if (type.equalsIgnoreCase("facebook")) {
                    // The link is posted only when the Facebook dialog can show link content.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(url_share))
                                .build();
                        shareDialog.show(shareLinkContent);
                        share_check = true;
                    }
                } else if (type.equalsIgnoreCase("others")) {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, url_share);
                    // The chooser lets the user pick any app that accepts a text/plain send.
                    context.startActivity(Intent.createChooser(shareIntent, "SHARE"));
                    share_check = true;
                }
                Log.e("Full Url", url_share);
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_LONG).show();
                // Failure resets the flag so the user can try again.
                share_check = true;

            }
        };
        Session session = SettingsUtil.getSession();
        session.setCallback(callbackPatientShare);

        MeassagebusService service = new MeassagebusService(session);
        try {
            // An empty or non-numeric stored id throws NumberFormatException, which the catch
            // below handles with a toast and a flag reset.
            long Id = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context).getString("userId", ""));
            Log.e("Doctor ID jordan", "" + Id);

            // Sends the doctor id with a second argument of 0; the link arrives in onSuccess.
            service.shareDoctorProfile(Id, new Long(0));

        } catch (Exception e) {
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            else {
                Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            // The flag is reset here because the callback will not run after this exception.
            share_check = true;

        }
    }


}
