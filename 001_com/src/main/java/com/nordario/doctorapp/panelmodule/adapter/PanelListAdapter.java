/*
 * Shows a paged list of community rows, plus a progress or error footer row that setNetworkState
 * adds, updates or removes. Binding a row fills its text, loads a circular image with Glide and
 * wires clicks that send the organization id to a profile screen, a coupon screen or the share
 * flow. Sharing runs from showSharePopup to shareProfile, which asks a remote service for a share
 * link and, in the async callback, hands that link to a fixed messaging package, the Facebook
 * share dialog or a system chooser. The share_check field is shared by every row and blocks new
 * share taps until a callback or an error sets it back to true.
 */
package com.nordario.doctorapp.panelmodule.adapter;

import android.app.AlertDialog;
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
import com.nordario.doctorapp.panelmodule.ui.MyCommunityFragment;
import com.nordario.doctorapp.panelmodule.ui.MyCommunityProfile;
import com.nordario.doctorapp.panelmodule.ui.ViewCoupon;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.AppUtils;
import com.kx.wcms.ws.messageBusListener.meassagebus.MeassagebusService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.StringAsyncTaskCallback;

/**
 * Paged list of community rows. While the network state is neither null nor LOADED, an extra
 * last row is shown as a progress or error row after the community rows.
 */
public class PanelListAdapter extends PagedListAdapter<CommunityListModel.CommunityListData, RecyclerView.ViewHolder> {
	/**
	 * View type values returned by getItemViewType and checked in onCreateViewHolder. Only
	 * TYPE_PROGRESS is compared, so any other type inflates a community row.
	 */
	private static final int TYPE_PROGRESS = 0;
	private static final int TYPE_ITEM = 1;
	/**
	 * Decides whether the footer row exists. Null or LOADED means no footer.
	 */
	private NetworkState networkState;
	/**
	 * Owning fragment, used as context for views and Glide, to start screens, and to receive the
	 * item count on each bind.
	 */
	MyCommunityFragment activity;
	private AlertDialog changePasswordDialog;

	public PanelListAdapter(MyCommunityFragment daFragment) {
		super(CommunityListModel.CommunityListData.DIFF_CALLBACK);
		this.activity = daFragment;
		// Built once from the fragment and reused for every Facebook share in shareProfile.
		shareDialog = new ShareDialog(daFragment);
	}


	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		if (viewType == TYPE_PROGRESS) {
			NetworkItemBinding despensaryItemBinding = NetworkItemBinding.inflate(layoutInflater, parent, false);
			return new NetworkStateItemViewHolder(despensaryItemBinding);
		}
		DialogCommunityItemBinding despensaryItemBinding = DialogCommunityItemBinding.inflate(layoutInflater, parent, false);
		return new MyCommunityHolder(despensaryItemBinding);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		// The holder class, not the position, decides how a row is bound, so the footer gets
		// networkState rather than a paged item.
		Log.e("c", String.valueOf(holder instanceof MyCommunityHolder));
		if (holder instanceof MyCommunityHolder) {
			((MyCommunityHolder) holder).bindData(getItem(position));
		} else {
			Log.e("else........", String.valueOf(networkState));
			((NetworkStateItemViewHolder) holder).bindView(networkState);
		}
		// Runs on every bind, footer included, and passes the paged item count without the footer.
		// For example, with 20 items and a footer the fragment receives 20.
		activity.getUserCommunity(super.getItemCount());
	}

	@Override
	public int getItemViewType(int position) {
		// With 20 items and a footer, getItemCount is 21, so position 20 is the footer and
		// positions 0 to 19 are items.
		if (hasExtraRow() && position == getItemCount() - 1) {
			return TYPE_PROGRESS;
		} else {
			return TYPE_ITEM;
		}
	}

	private boolean hasExtraRow() {
		return networkState != null && networkState != NetworkState.LOADED;
	}

	/**
	 * Compares footer presence before and after the change. A null to RUNNING change inserts the
	 * footer, a RUNNING to LOADED change removes it, and RUNNING to FAILED keeps it and refreshes
	 * the last row.
	 */
	public void setNetworkState(NetworkState newNetworkState) {
		NetworkState previousState = this.networkState;
		boolean previousExtraRow = hasExtraRow();
		this.networkState = newNetworkState;
		boolean newExtraRow = hasExtraRow();
		if (previousExtraRow != newExtraRow) {
			if (previousExtraRow) {
				// The footer index equals super.getItemCount(), the paged item count without the
				// footer. For example, with 20 items the footer sits at position 20.
				notifyItemRemoved(super.getItemCount());
			} else {
				notifyItemInserted(super.getItemCount());
			}
		} else if (newExtraRow && previousState != newNetworkState) {
			notifyItemChanged(getItemCount() - 1);
		}
	}


	public class NetworkStateItemViewHolder extends RecyclerView.ViewHolder {
		private NetworkItemBinding binding;

		public NetworkStateItemViewHolder(NetworkItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;

		}

		/**
		 * RUNNING shows only the progress bar, FAILED shows only the message from getMsg, and null
		 * or any other status hides both.
		 */
		public void bindView(NetworkState networkState) {
			if (networkState != null && networkState.getStatus() == NetworkState.Status.RUNNING) {
				binding.progressBar.setVisibility(View.VISIBLE);
			} else {
				binding.progressBar.setVisibility(View.GONE);
			}

			if (networkState != null && networkState.getStatus() == NetworkState.Status.FAILED) {
				binding.errorMsg.setVisibility(View.VISIBLE);
				binding.errorMsg.setText(networkState.getMsg());
			} else {
				binding.errorMsg.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		// Adds one slot for the footer, so positions past the paged list reach getItemViewType as
		// TYPE_PROGRESS.
		return super.getItemCount() + (hasExtraRow() ? 1 : 0);
	}

	public class MyCommunityHolder extends RecyclerView.ViewHolder {
		private final DialogCommunityItemBinding dialogCommunityItemBinding;

		public MyCommunityHolder(DialogCommunityItemBinding dialogCommunityItemBinding) {
			super(dialogCommunityItemBinding.getRoot());
			this.dialogCommunityItemBinding = dialogCommunityItemBinding;
		}

		void bindData(final CommunityListModel.CommunityListData completedList) {
			// Any exception thrown while binding is logged and the remaining steps are skipped.
			// The row can then keep text or listeners left from an earlier item.
			try {
				dialogCommunityItemBinding.tvName.setText(AppUtils.upperCase(completedList.getDisplayName()));
				Log.e("bindData", completedList.getDisplayName());
				dialogCommunityItemBinding.tvType.setText(completedList.getCommunityType());
				// Joins five parts in a fixed order, each separated by a comma and a space.
				dialogCommunityItemBinding.tvAddress.setText(completedList.getStreet1() + ", " + completedList.getAddress() + ", " + completedList.getState() + ", " + completedList.getCountry() + ", " + completedList.getPincode());
				// A non-empty value such as "Private" becomes "Private group". An empty value
				// clears the label so a recycled row shows no old text.
				if(!completedList.getGroupType().equalsIgnoreCase("")) {
					dialogCommunityItemBinding.tvGroupType.setText(completedList.getGroupType()+" group");
				}else {
					dialogCommunityItemBinding.tvGroupType.setText("");
				}
				String imgURL = JiyoApplication.checkImageServerName(completedList.getImageURL());
				// Disk and memory caches are both turned off, so the image is fetched again on
				// every bind.
				Glide.with(activity.getActivity())
						.load(imgURL)
						.asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true)
						.centerCrop()
						.into(new BitmapImageViewTarget(dialogCommunityItemBinding.imageview) {
							@Override
							protected void setResource(Bitmap resource) {
								RoundedBitmapDrawable circularBitmapDrawable =
										RoundedBitmapDrawableFactory.create(activity.getActivity().getResources(), resource);
								circularBitmapDrawable.setCircular(true);
								dialogCommunityItemBinding.imageview.setImageDrawable(circularBitmapDrawable);
							}

						});

				dialogCommunityItemBinding.llView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Log.e("communityId", String.valueOf(completedList.getOrganizationId()));
						// The organization id is sent as a String under "communityId", so the
						// target screen must read it as a String.
						activity.startActivity(new Intent(activity.getActivity(), MyCommunityProfile.class).putExtra("communityId", String.valueOf(completedList.getOrganizationId())));
					}
				});
				dialogCommunityItemBinding.raiseRequest.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Sends the same "communityId" extra plus the upper-cased display name
						// under "communityName".
						activity.startActivity(new Intent(activity.getActivity(), ViewCoupon.class).putExtra("communityId", String.valueOf(completedList.getOrganizationId())).putExtra("communityName", AppUtils.upperCase(completedList.getDisplayName())));
					}
				});
				dialogCommunityItemBinding.ivShareIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showSharePopup(String.valueOf(completedList.getOrganizationId()));
					}
				});
			} catch (Exception e) {
				Log.e("exp....", "" + e);
			}
		}
	}

	/**
	 * Holds the last link returned by the service. It is overwritten on each successful share
	 * request.
	 */
	private String url_share = "";
	private ShareDialog shareDialog;
	/**
	 * True when no share request is in progress. Each target's click handler sets it to false
	 * before calling shareProfile.
	 */
	private boolean share_check = true;

	/**
	 * Inflates a fresh dialog on each call. Repeated taps inside it do nothing while share_check
	 * is false.
	 */
	public void showSharePopup(final String communityID) {
		LayoutInflater inflater = LayoutInflater.from(activity.getActivity());
		View dialogView = inflater.inflate(R.layout.share_popup, null);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.getActivity());
		dialogBuilder.setView(dialogView);

		LinearLayout whatsApp = (LinearLayout) dialogView.findViewById(R.id.ll_whatsApp);
		LinearLayout facebook = (LinearLayout) dialogView.findViewById(R.id.ll_facebook);
		LinearLayout others = (LinearLayout) dialogView.findViewById(R.id.ll_others);

		whatsApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (share_check) {
					share_check = false;
					shareProfile("whatsapp", communityID);
				}
			}
		});

		facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (share_check) {
					share_check = false;
					shareProfile("facebook", communityID);
				}
			}
		});

		others.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (share_check) {
					share_check = false;
					shareProfile("others", communityID);
				}

			}
		});

		// The stored dialog is only shown here and is replaced by each new popup.
		changePasswordDialog = dialogBuilder.create();
		changePasswordDialog.show();
	}

	private void shareProfile(final String type, String communityID) {
		// The callback runs after the service answers and picks the share target from the type
		// string.
		StringAsyncTaskCallback callback = new StringAsyncTaskCallback() {
			@Override
			public void onSuccess(String result) {
				url_share = result;
				if (type.equalsIgnoreCase("whatsapp")) {
					Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setPackage("com.whatsapp");
					waIntent.setType("text/plain");
					waIntent.putExtra(Intent.EXTRA_TEXT, url_share);
					// If the package is not installed, startActivity throws and a toast is shown
					// instead. share_check is reset on both paths.
					waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					try {
						activity.startActivity(waIntent);
						share_check = true;
					} catch (ActivityNotFoundException exception) {
						Toast.makeText(activity.getActivity(), "Whatsapp is not installed in your device.",
								Toast.LENGTH_LONG).show();
						share_check = true;
					}

				} else if (type.equalsIgnoreCase("facebook")) {
					// When the Facebook dialog cannot show link content, nothing is shown for this
					// share.
					if (ShareDialog.canShow(ShareLinkContent.class)) {
						ShareLinkContent linkContent = new ShareLinkContent.Builder()
								.setContentUrl(Uri.parse(url_share))
								.build();
						shareDialog.show(linkContent);
						share_check = true;
					}

				} else if (type.equalsIgnoreCase("others")) {
					Intent i = new Intent(android.content.Intent.ACTION_SEND);
					// The chooser lets the user pick any app that accepts plain text, with the
					// link as the text.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_TEXT, url_share);
					activity.startActivity(Intent.createChooser(i, "SHARE"));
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
		// The callback is set on the shared session before the service is built from that session,
		// so the answer reaches this request's callback.
		Session session = SettingsUtil.getSession();
		session.setCallback(callback);
		MeassagebusService service = new MeassagebusService(session);
		try {
			// The user id is read as a String from default shared preferences. A missing or
			// non-numeric value throws NumberFormatException, which is handled below like a failed
			// call.
			long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(activity.getActivity()).getString("userId", ""));
			Log.e("Doctor ID jordan", "" + communityID);
			service.shareOrganizationProfile(Long.parseLong(communityID), userId);
		} catch (Exception e) {
			// When the stored exception flag equals "true", the raw exception message is shown.
			// Otherwise a generic toast is shown and the stack trace printed.
			if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
				Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(JiyoApplication.getContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			share_check = true;
		}


	}

}
