/*
 * Shows the communities listed by the others-communities fragment as a paged RecyclerView list,
 * with an optional trailing row that reports the network state. setNetworkState adds or removes
 * that row, and getItemCount and getItemViewType both count it, so that onCreateViewHolder and
 * onBindViewHolder know which holder a position gets. Each community row opens the community
 * profile, starts a join request after an account-activation check, or opens a share popup. The
 * share popup fetches a share URL from the server and sends it to the chosen target. A static
 * share_check flag blocks a second share request until the pending request's callback sets it back
 * to true.
 */
package com.nordario.doctorapp.panelmodule.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.arch.paging.PagedListAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.nordario.Utils.NetworkState;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.databinding.DialogCommunityItemBinding;
import com.nordario.doctorapp.databinding.NetworkItemBinding;
import com.nordario.doctorapp.panelmodule.model.CommunityListModel;
import com.nordario.doctorapp.panelmodule.ui.MyCommunityProfile;
import com.nordario.doctorapp.panelmodule.ui.OthersCommunityFragment;
import com.nordario.doctorapp.panelmodule.ui.RaiseRequest;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.AppUtils;
import com.kx.wcms.ws.messageBusListener.meassagebus.MeassagebusService;
import com.kx.wcms.ws.status.userregistrationstatus.UserregistrationstatusService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.StringAsyncTaskCallback;

/**
 * Items are diffed by CommunityListData.DIFF_CALLBACK; the holder type is the base ViewHolder
 * because two kinds of row are created.
 */
public class OtherCommunityAdapter extends PagedListAdapter<CommunityListModel.CommunityListData, RecyclerView.ViewHolder> {
    /**
     * The hosting fragment supplies the Context through getActivity(), starts activities, and
     * receives getUserCommunity calls on each bind.
     */
    OthersCommunityFragment activity;
    /**
     * Parsed once in the constructor and later sent to isUserActive.
     */
    long userId;
    /**
     * Null or LOADED means no state row is shown; any other state adds one row at the end.
     */
    private NetworkState networkState;
    public final int TYPE_MOVIE = 0;
    public final int TYPE_ITEM = 1;
    /**
     * Has the same value as TYPE_MOVIE (0). TYPE_ITEM (1) marks ordinary community rows.
     */
    private static final int TYPE_PROGRESS = 0;

    /**
     * Static, so each new adapter replaces it and Facebook shares run through the newest adapter's
     * fragment.
     */
    private static ShareDialog shareDialog;
    private static String url_share = "";
    /**
     * Shared by every instance: an option click sets it to false, and the share callbacks or the
     * catch block set it back to true.
     */
    private static boolean share_check = true;
    /**
     * Holds the share popup most recently created by showSharePopup.
     */
    private static AlertDialog changePasswordDialog;

    public OtherCommunityAdapter(OthersCommunityFragment activity) {
        super(CommunityListModel.CommunityListData.DIFF_CALLBACK);
        this.activity = activity;
        // Throws NumberFormatException if no numeric "userId" is stored, since a missing key
        // yields "".
        userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(activity.getActivity()).getString("userId", ""));

        shareDialog = new ShareDialog(activity);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Only viewType 0 gets the state layout; TYPE_ITEM (1) and any other value get a community
        // row.
        if (viewType == TYPE_PROGRESS) {
            NetworkItemBinding mNetworkItemBinding = NetworkItemBinding.inflate(layoutInflater, parent, false);
            return new NetworkStateItemViewHolder(mNetworkItemBinding);
        } else {
            DialogCommunityItemBinding mDialogCommunityItemBinding = DialogCommunityItemBinding.inflate(layoutInflater, parent, false);
            return new OtherCommunityHolder(mDialogCommunityItemBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.e("OtherCommunity", String.valueOf(position));
        // Dispatches on the holder's class, which follows from the viewType chosen at creation.
        if (holder instanceof OtherCommunityHolder) {
            Log.e("if", String.valueOf(position));
            ((OtherCommunityHolder) holder).bindData(getItem(position));
        } else {
            ((NetworkStateItemViewHolder) holder).bindView(networkState);
            Log.e("else", String.valueOf(position));
        }

        // Runs on every bind, for state rows as well as community rows, and passes the raw adapter
        // position to the fragment.
        activity.getUserCommunity(position);
    }

    @Override
    public int getItemViewType(int position) {
        // When a state row is wanted, it takes the last adapter position, after the community
        // rows.
        if (hasExtraRow() && position == getItemCount() - 1) {
            // Example: with 20 paged items and state RUNNING, getItemCount is 21, so position 20
            // is the state row and positions 0 to 19 are communities.
            return TYPE_PROGRESS;

        } else {
            return TYPE_ITEM;

        }
    }

    /**
     * Sends the notify call that matches how the extra row changed. Example: going from null to a
     * RUNNING state flips hasExtraRow from false to true, so an insert is sent at index 20 when 20
     * items are paged. Going from RUNNING to FAILED keeps the row, so it is only rebound.
     */
    public void setNetworkState(NetworkState newNetworkState) {
        // The old values are read before the field is overwritten, because hasExtraRow reads the
        // field.
        NetworkState previousState = this.networkState;
        boolean previousExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean newExtraRow = hasExtraRow();
        Log.e("otherCommunityPrevious", String.valueOf(previousExtraRow));
        Log.e("otherCommunityNext", String.valueOf(newExtraRow));
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                Log.e("other", "if" + getItemCount());
                // The removed row sat at the paged item count.
                notifyItemRemoved(super.getItemCount());
            } else {
                Log.e("other", "else" + getItemCount());
                // Uses the paged item count as the insertion index, so the new row goes at the end.
                notifyItemInserted(super.getItemCount());
            }
        } else if (newExtraRow && previousState != newNetworkState) {
            {
                notifyItemChanged(getItemCount() - 1);
                Log.e("other", "elseif");

            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one position for the state row when hasExtraRow is true.
        return super.getItemCount() + (hasExtraRow() ? 1 : 0);
    }

    private boolean hasExtraRow() {
        return networkState != null && networkState != NetworkState.LOADED;
    }


    public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {
        private NetworkItemBinding binding;

        public NetworkStateItemViewHolder(NetworkItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The progress bar is hidden for null and for any status other than RUNNING; for RUNNING
         * its visibility is left as it is.
         */
        public void bindView(NetworkState networkState) {
            if (networkState == null || networkState.getStatus() != NetworkState.Status.RUNNING)
                binding.progressBar.setVisibility(View.GONE);

            // The error text is shown only for FAILED and is hidden otherwise, so a reused holder
            // does not keep an old message.
            if (networkState != null && networkState.getStatus() == NetworkState.Status.FAILED) {
                binding.errorMsg.setVisibility(View.VISIBLE);

                binding.errorMsg.setText(networkState.getMsg());
            } else {
                binding.errorMsg.setVisibility(View.GONE);
            }
        }
    }

    public class OtherCommunityHolder extends RecyclerView.ViewHolder {
        DialogCommunityItemBinding dialogCommunityItemBinding;

        public OtherCommunityHolder(DialogCommunityItemBinding dialogCommunityItemBinding) {
            super(dialogCommunityItemBinding.getRoot());
            this.dialogCommunityItemBinding = dialogCommunityItemBinding;
        }

        /**
         * Fills every view of a reused row and replaces all three click listeners, so nothing is
         * left over from the item bound before.
         */
        void bindData(final CommunityListModel.CommunityListData completedList) {
            dialogCommunityItemBinding.tvName.setText(AppUtils.upperCase(completedList.getDisplayName()));
            dialogCommunityItemBinding.tvType.setText(completedList.getCommunityType());
            // street1 and street2 are joined with no separator; the remaining parts are separated
            // by ", ".
            dialogCommunityItemBinding.tvAddress.setText(completedList.getStreet1() + completedList.getStreet2() + ", " + completedList.getCity() + ", " + completedList.getState() + ", " + completedList.getCountry() + ", " + completedList.getPincode());
            // Setting "" in the other branch clears a group label left by an earlier row.
            // getGroupType must not be null here.
            if (!completedList.getGroupType().equalsIgnoreCase("")) {
                dialogCommunityItemBinding.tvGroupType.setText(completedList.getGroupType() + " group");
            } else {
                dialogCommunityItemBinding.tvGroupType.setText("");
            }

            // Administrators see "Already a member"; other users see JOIN when isStatus is false
            // and REJOIN when it is true.
            if (completedList.isOrganizationAdministrator()) {
                dialogCommunityItemBinding.raiseRequest.setText("Already a member");

            } else {
                if (!completedList.isStatus()) {
                    dialogCommunityItemBinding.raiseRequest.setText("JOIN");
                } else {
                    dialogCommunityItemBinding.raiseRequest.setText("REJOIN");
                }

            }


            // Both Glide caches are turned off, so each bind fetches the image again.
            String imageUrl = JiyoApplication.checkImageServerName(completedList.getImageURL());
            Glide.with(activity.getActivity())
                    .load(imageUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(dialogCommunityItemBinding.imageview) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(JiyoApplication.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            dialogCommunityItemBinding.imageview.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // Opens the community profile, passing the organization id as the string extra
            // "communityId".
            dialogCommunityItemBinding.llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity.getActivity(), MyCommunityProfile.class)
                            .putExtra("communityId", String.valueOf(completedList.getOrganizationId())));
                }
            });
            dialogCommunityItemBinding.raiseRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps do nothing when isUserPartOfOrganization is true, whatever label the
                    // button shows.
                    if (!completedList.isUserPartOfOrganization()) {
                        getActiveStatus1(String.valueOf(completedList.getOrganizationId()), AppUtils.upperCase(completedList.getDisplayName()), completedList.isStatus());

                    }
                }
            });
            dialogCommunityItemBinding.ivShareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showSharePopup(String.valueOf(completedList.getOrganizationId()));
                }
            });

        }
    }

    /**
     * Each of the three options calls shareProfile with its type tag, and only while share_check
     * is true. The popup itself is not dismissed here.
     */
    public void showSharePopup(String communityID) {
        final View mView;
        mView = LayoutInflater.from(activity.getActivity()).inflate(R.layout.share_popup, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(activity.getActivity());
        alert.setView(mView);
        LinearLayout whatsApp = (LinearLayout) mView.findViewById(R.id.ll_whatsApp);
        LinearLayout facebook = (LinearLayout) mView.findViewById(R.id.ll_facebook);
        LinearLayout others = (LinearLayout) mView.findViewById(R.id.ll_others);
        whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (share_check) {
                    share_check = false;
                    shareProfile("whatsapp", communityID);
                }
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (share_check) {
                    share_check = false;
                    shareProfile("facebook", communityID);
                }
            }
        });
        others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (share_check) {
                    share_check = false;
                    shareProfile("others", communityID);
                }
            }
        });
        // Stored in the static field, so only the latest popup stays referenced.
        changePasswordDialog = alert.create();
        changePasswordDialog.show();

    }

    /**
     * Shows a progress dialog that cannot be cancelled, then asks the server whether userId is
     * active. The dialog is dismissed on success, on failure and when the call throws. A true
     * result opens RaiseRequest with the community id, the name and the isRequestSent flag; false
     * shows a toast.
     */
    private void getActiveStatus1(final String orgId, final String displayName, final boolean status) {
        Session session = SettingsUtil.getSession();

        final ProgressDialog progressbar = new ProgressDialog(activity.getActivity());
        progressbar.setMessage("loading");
        progressbar.setCancelable(false);
        progressbar.show();
        // The callback is registered on the session before the service call, so the asynchronous
        // result reaches it.
        session.setCallback(new BooleanAsyncTaskCallback() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    activity.startActivity(new Intent(activity.getActivity(), RaiseRequest.class)
                            .putExtra("communityID", orgId)
                            .putExtra("communityName", displayName)
                            .putExtra("isRequestSent", status));

                } else
                    Toast.makeText(activity.getActivity(), "Your account is not activated." +
                            " Please wait for activation or contact customer support.", Toast.LENGTH_LONG).show();

                // Runs after either branch, so the dialog closes whether or not the account is
                // active.
                progressbar.dismiss();

            }

            @Override
            public void onFailure(Exception e) {
                Log.e("Exception", e.toString());
                // When the stored exception flag is "true", the message is shown to the user;
                // otherwise it only goes to the stack trace.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                else {
                    e.printStackTrace();
                }
                progressbar.dismiss();
            }
        });
        UserregistrationstatusService userregistrationstatusService = new UserregistrationstatusService(session);
        try {
            userregistrationstatusService.isUserActive(userId);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            progressbar.dismiss();

        }
    }

    /**
     * Requests a share URL for the community. The callback then sends it to the target named by
     * type ("whatsapp", "facebook" or "others"), compared without regard to case.
     */
    private void shareProfile(final String type, String communityId) {
        StringAsyncTaskCallback mStringAsyncTaskCallback = new StringAsyncTaskCallback() {
            @Override
            public void onSuccess(String url) {
                url_share = url;
                // Targets the com.whatsapp package directly; if no activity handles the intent, a
                // toast is shown and share_check is still set back to true.
                if (type.equalsIgnoreCase("whatsapp")) {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setPackage("com.whatsapp");
                    waIntent.setType("text/plain");
                    waIntent.putExtra(Intent.EXTRA_TEXT, url_share);
                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    try {
                        activity.startActivity(waIntent);
                        share_check = true;

                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(activity.getActivity(), "Whatsapp is not installed in your device.", Toast.LENGTH_LONG).show();
                        share_check = true;
                    }
                } else if (type.equalsIgnoreCase("facebook")) {
                    // The link is shown through the static ShareDialog, and share_check is set
                    // back to true only when canShow allows it.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(url_share))
                                .build();
                        shareDialog.show(linkContent);
                        share_check = true;
                    }
                } else if (type.equalsIgnoreCase("others")) {
                    // Lets the user pick any app that accepts plain text through the system
                    // chooser.
                    Intent txtIntent = new Intent(Intent.ACTION_SEND);
                    txtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    txtIntent.setType("text/plain");
                    txtIntent.putExtra(Intent.EXTRA_TEXT, url_share);
                    activity.startActivity(Intent.createChooser(txtIntent, "SHARE"));
                    share_check = true;
                }
                Log.e("Full Url", url_share);
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("Full Url", e.getClass().getName());
                Toast.makeText(JiyoApplication.getContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                share_check = true;
            }
        };
        // The callback must be attached to the session before MeassagebusService makes its call.
        Session session1 = SettingsUtil.getSession();
        session1.setCallback(mStringAsyncTaskCallback);
        MeassagebusService mMeassagebusService = new MeassagebusService(session1);
        try {
            // userId is read again from preferences here instead of using the field. A failed
            // parse of this value or of communityId goes to the catch block below.
            long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(activity.getActivity()).getString("userId", ""));
            Log.e("Doctor ID jordan", "" + communityId);

            mMeassagebusService.shareOrganizationProfile(Long.parseLong(communityId), userId);
        } catch (Exception e) {
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            else {
                Toast.makeText(JiyoApplication.getContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            share_check = true;
        }
    }
}
