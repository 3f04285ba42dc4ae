/*
 * Shows the signed-in doctor's clinics as a list and lets the doctor open one or add another.
 * onCreateView wires the views and calls getAllClinics, which asks UtilityService for the doctor's
 * clinic organizations, wraps each JSON entry in AllClinicsModel, sorts them and binds them
 * through CustomAdapter. getProfilePercent runs only when the isProfileComplete preference is
 * false. Each remote call first sets a callback on the Liferay Session and then calls a service
 * built on that session, so the reply lands in that callback. Failures go to ExceptionHandlingUtil
 * with this fragment as handler. The network and server cases end in updateView, which sets
 * chkUpdateView so later loads skip the fab entry animation.
 */
package com.nordario.doctorapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.nordario.Utils.CommanData;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.profileModule.ui.ClinicProfile;
import com.nordario.liferay.model.AllClinicsModel;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.CustomOnClick;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.wcms.ws.profile.v6203.userprofile.UserprofileService;
import com.kx.wcms.ws.search.utility.UtilityService;
import com.kx.wcms.ws.status.userregistrationstatus.UserregistrationstatusService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.rotate.rotateviewlib.RotateWithoutBackground;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

public class MyClinic extends Fragment implements ExceptionHandlingUtil.AllExceptionHandle{

	ListView lv;
	/**
	 * Backs both the adapter and the item click handler. getAllClinics replaces it on each load,
	 * so a clicked list position indexes it directly.
	 */
	ArrayList<AllClinicsModel> arrlist;
	RelativeLayout mainLayout;
	public View exception_layout;
	/**
	 * Set once updateView has shown the error layout. While it is true, a finished load no longer
	 * animates in the fab, which is hidden by then.
	 */
	boolean chkUpdateView = false;
	Button retryButton;
	FloatingActionButton fab;
	private Animation fab_open;
	TextView showMsg;
	RotateWithoutBackground rotateLoading;
	/**
	 * Kept so a later getProfilePercent call can clean up the previous tour before it builds a new
	 * one.
	 */
	TourGuide mTourGuideHandlerProfile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v =inflater.inflate(R.layout.activity_my_clinic, container, false);

		fab = (FloatingActionButton) v.findViewById(R.id.fab);

		fab.setImageResource(R.drawable.white_plus);

		exception_layout=v.findViewById(R.id.exceptionlayout);

		retryButton=(Button)v.findViewById(R.id.retryButton);

		showMsg=(TextView)v.findViewById(R.id.showMsg);

		lv = (ListView) v.findViewById(R.id.clinicListView);

		fab_open = AnimationUtils.loadAnimation(getContext(), R.anim.fab_open);

		rotateLoading=(RotateWithoutBackground)v.findViewById(R.id.rotateloading);

		mainLayout=(RelativeLayout)v.findViewById(R.id.mainLayout);

		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomOnClick.postDelay(fab);
				// The add screen opens only after the server answers the active-status check.
				getActiveStatus();
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos,
					long arg3) {
				// Ignores a click that arrives while the list is empty. Otherwise the position
				// indexes arrlist, which holds the same objects the adapter shows.
				if (arrlist.size() > 0) {
					// The model keeps the organization id as a string. A non-numeric id makes
					// parseLong throw here.
					long organizationId = Long.parseLong(arrlist.get(pos).getOrganizationId());
					Intent myIntent = new Intent(getActivity(),
							ClinicProfile.class);
					myIntent.putExtra("organizationId", organizationId);
					myIntent.putExtra("profileTitle", ClinicAndHospital.title);
					startActivity(myIntent);
					// The host activity is finished, so the profile screen replaces it rather than
					// stacking on top of it.
					getActivity().finish();
				}
			}
		});

		// Loading starts at once. isProfileComplete defaults to true when absent, so a missing
		// preference skips getProfilePercent.
		getAllClinics();
		SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(getContext());
		boolean chk = pref1.getBoolean("isProfileComplete", true);
		if(!chk){
			getProfilePercent();
		}
		return v;
	}

	private void getActiveStatus() {

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
		// A missing userId falls back to "0", so the request is still sent, with user id 0.
		long user_id=Long.parseLong(pref.getString("userId", "0"));
		Session session = SettingsUtil.getSession();
		// The dialog stays up until one of three paths dismisses it: success, a failure reply, or
		// a throw while sending.
		final ProgressDialog pd = new ProgressDialog(getContext());
		pd.setMessage("loading");
		pd.show();

		session.setCallback(new BooleanAsyncTaskCallback() {

			@Override
			public void onSuccess(Boolean result) {

				// Any successful reply opens ClinicAdd with fromMyClinic set to true and finishes
				// this activity, whatever its Boolean value.
				Intent intent= new Intent(getActivity(), ClinicAdd.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("fromMyClinic", true);
				startActivity(intent);
				getActivity().finish();
				pd.dismiss();
			}

			@Override
			public void onFailure(Exception e) {
				// This fragment is passed as the AllExceptionHandle receiver, so the utility can
				// route the error to the handler methods below.
				new ExceptionHandlingUtil().set_AllExceptionHandle(MyClinic.this, e);
				Log.e("Exception", e.toString());
				// A stored exception flag of exactly "true" shows the message as a toast. Any
				// other value only prints the stack trace.
				if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
					Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}else{
					e.printStackTrace();
				}
				pd.dismiss();
			}
		});

		UserregistrationstatusService login = new UserregistrationstatusService(session);

		try {

			// Errors thrown while sending are caught below. The reply and any later failure arrive
			// in the callback set above.
			login.isUserActive(user_id);

		} catch (Exception e) {
			new ExceptionHandlingUtil().set_AllExceptionHandle(MyClinic.this, e);
			Log.e("Exception", e.toString());
			pd.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}


	private void getAllClinics() {
		rotateLoading.start();
		// Each load gets a fresh list, so a repeat call never appends to the rows of an earlier
		// one.
		arrlist=new ArrayList<AllClinicsModel>();

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
		// Precondition: userId and companyId are saved as numeric strings. The empty default makes
		// parseLong throw NumberFormatException before any request is made.
		long user_id=Long.parseLong(pref.getString("userId", ""));
		long company_id=Long.parseLong(pref.getString("companyId", ""));
		Session session = SettingsUtil.getSession();


		session.setCallback(new JSONArrayAsyncTaskCallback() {

			@Override
			public void onSuccess(JSONArray data) {

				Log.e("data", data + "");

				// A malformed entry is skipped and stops the spinner, but the loop goes on, so the
				// remaining clinics still appear.
				for (int i = 0; i < data.length(); i++) {
					try {
						JSONObject clinicInfo = data.getJSONObject(i);
						arrlist.add(new AllClinicsModel(clinicInfo));

					} catch (JSONException e) {
						if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
							Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
						}else{
							e.printStackTrace();
						}
						Log.e("Exception", e.toString());
						if(rotateLoading!=null) {
							rotateLoading.stop(rotateLoading);
						}
					}
				}
				// Sorts by AllClinicsModel's natural order, so the row order follows its
				// compareTo.
				Collections.sort(arrlist);
				// If the fragment has been detached before the reply arrives, there is no activity
				// to build the adapter with, and the result is dropped.
				if (getActivity() == null) {
					return;
				}
				CustomAdapter ca = new CustomAdapter(getActivity(), arrlist);

				lv.setAdapter(ca);

				// With at least one clinic the layout background is cleared. With none, it keeps
				// the background set in the layout.
				if(lv.getAdapter().getCount()> 0) {
					mainLayout.setBackgroundResource(0);
				}

				if(rotateLoading!=null) {
					rotateLoading.stop(rotateLoading);
					// The fab entry animation plays only while no error view has been shown.
					if (!chkUpdateView) {

						fab.setAnimation(fab_open);
					}
				}

			}

			@Override
			public void onFailure(Exception exception) {
				new ExceptionHandlingUtil().set_AllExceptionHandle(MyClinic.this, exception);
				Log.e("Exception", exception.toString());
				if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
					Toast.makeText(JiyoApplication.getContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
				}else{
					exception.printStackTrace();
				}
				if(rotateLoading!=null) {
					rotateLoading.stop(rotateLoading);
					if (!chkUpdateView) {

						fab.setAnimation(fab_open);
					}
				}
			}
		});
		UtilityService login = new UtilityService(session);

		try {
			// Requests organizations of type "clinic" for this user and company. The result
			// arrives in the callback above.
			login.getAllOrganizationBasedOnTypeForDoctor(user_id, company_id, "clinic");

		}catch (Exception e) {
			// A throw while sending gets the same handling as a failure reply: error routing,
			// message or trace, and spinner stop.
			new ExceptionHandlingUtil().set_AllExceptionHandle(MyClinic.this, e);
			Log.e("Exception", e.toString());
			if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
				Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}else{
				e.printStackTrace();
			}
			if(rotateLoading!=null) {
				rotateLoading.stop(rotateLoading);
				if (!chkUpdateView) {

					fab.setAnimation(fab_open);
				}
			}

		}
	}

	/**
	 * Binds AllClinicsModel entries to myclinic_items rows. The list it holds is the same object
	 * as arrlist, not a copy.
	 */
	public class CustomAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		ArrayList<AllClinicsModel> data = new ArrayList<AllClinicsModel>();
		Context context;
		/**
		 * Overwritten for each row bound. It only carries the URL from getView into the Glide
		 * call.
		 */
		String picUrl;

		public CustomAdapter(Context c, ArrayList<AllClinicsModel> data) {
			mInflater = LayoutInflater.from(c);
			this.data = data;
			context = c;

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public AllClinicsModel getItem(int pos) {

			return data.get(pos);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each position gets its own view type, and the type count equals the item count (at
		 * least one), so ListView never recycles a row for another position.
		 */
		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return Math.max(1, getCount());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row and ViewHolder are built only when ListView offers no view to reuse.
			// Otherwise the holder cached in the tag saves the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.myclinic_items, parent,false);
				holder.tvName = (TextView) convertView.findViewById(R.id.clinicName);
				holder.tvOrgStatus = (TextView) convertView.findViewById(R.id.clinicStatus);
				holder.tvStreet1 = (TextView) convertView.findViewById(R.id.clinicAddress1);
				holder.tvPrimary=(TextView)convertView.findViewById(R.id.clinicPrimary);
				holder.ivBanner=(ImageView)convertView.findViewById(R.id.clinicImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The display name wins when it is non-null. Otherwise the plain name is shown.
			if(data.get(position).getDisplayName()!= null){
				holder.tvName.setText(AppUtils.upperCase(data.get(position).getDisplayName()));
			}else{
				holder.tvName.setText(AppUtils.upperCase(data.get(position).getName()));
			}

			// The three street parts are joined with no separator, then city, state, country and
			// pincode follow after commas. For example, "12 Main St", two empty streets, "X", "Y",
			// "Z" and "100" pass "12 Main St, X, Y, Z, 100" to upperCase.
			holder.tvStreet1.setText(AppUtils.upperCase(data.get(position).getStreet1()
					+ data.get(position).getStreet2() +data.get(position).getStreet3()
					+", "+data.get(position).getCity()
					+", "+data.get(position).getState() +", "+data.get(position).getCountry()
					+", "+data.get(position).getPincode()));

			// Status matching ignores case. A status other than active or deactive leaves the text
			// and color the row already had.
			if(data.get(position).getOrganizationStatus().equalsIgnoreCase("active")){
				holder.tvOrgStatus.setText("Active");
				holder.tvOrgStatus.setTextColor(getResources().getColor(R.color.green));
			}else if(data.get(position).getOrganizationStatus().equalsIgnoreCase("deactive")){
				holder.tvOrgStatus.setTextColor(getResources().getColor(R.color.caldroid_light_red));
				holder.tvOrgStatus.setText("Deactive");
			}

			// Primary is a string, so only "true" (in any case) shows the tick label. Any other
			// value clears both the label and its drawable.
			if(data.get(position).getPrimary().equalsIgnoreCase("true")){
				holder.tvPrimary.setText("Primary");
				Drawable img = getContext().getResources().getDrawable(
						R.drawable.greentick1);
				img.setBounds(0, 0, 10, 10);
				holder.tvPrimary.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			}else{
				holder.tvPrimary.setText("");
				holder.tvPrimary.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}


			picUrl = JiyoApplication.checkImageServerName(data.get(position).getImageUrl());

			// Both Glide caches are bypassed. The signature is the current millisecond time
			// integer-divided by 300000, so 600000 and 899999 both give "2", while 900000 gives
			// "3".
			Glide.with(MyClinic.this)
					.load(picUrl)
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(true)
					.signature(new StringSignature(String.valueOf(System.currentTimeMillis() / (5 * 60000)))) // signature changes every 5 minutes
					.into(holder.ivBanner);

			return convertView;
		}

		private class ViewHolder {
			TextView tvName, tvOrgStatus, tvStreet1,tvPrimary;
			ImageView ivBanner;
		}
}

	/**
	 * The dialog cannot be dismissed by back or by touching outside it. Its only button opens
	 * CommanData and finishes the host activity.
	 */
	@Override
	public void Security_Exception(String err) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage(err);
		builder.setCancelable(false);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent in = new Intent(getActivity(), CommanData.class);
						startActivity(in);
						getActivity().finish();
					}
				});

		AlertDialog alert11 = builder.create();
		alert11.show();
	}

	@Override
	public void NetworkOff_Exception(String err) {
		// The network-off, handshake, timeout and server cases all end in the same in-place error
		// view.
		updateView(err);
	}

	@Override
	public void SSlHandShake_Exception(String err) {
		updateView(err);
	}

	@Override
	public void NetworkTimeOut_Exception(String err) {
		updateView(err);
	}

	@Override
	public void Server_Exception(String err) {
		updateView(err);
	}


	/**
	 * Replaces the list with the error layout. It blocks later fab animations, hides the fab and
	 * shows the message.
	 */
	public void updateView(String err){

		chkUpdateView = true;
		fab.setVisibility(View.GONE);

		showMsg.setText(err);
		exception_layout.setVisibility(View.VISIBLE);
		// Retry relaunches the host activity with its own intent and no transition animation, so
		// this fragment loads again from onCreateView.
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = getActivity().getIntent();
				getActivity().finish();
				startActivity(intent);
				getActivity().overridePendingTransition(0, 0);

			}
		});

	}

	private void getProfilePercent() {
		// A tour left from an earlier call is cleaned up before this request may create another.
		if(mTourGuideHandlerProfile!=null){
			mTourGuideHandlerProfile.cleanUp();
		}
		Session session = SettingsUtil.getSession();

		session.setCallback(new JSONObjectAsyncTaskCallback() {

			@Override
			public void onSuccess(JSONObject data) {
				Log.e("dataPercent", data + "");
				Animation enterAnimation = new TranslateAnimation(0, 0, 200, 0);
				enterAnimation.setDuration(1000);
				enterAnimation.setFillAfter(true);
				enterAnimation.setInterpolator(new BounceInterpolator());
				// optBoolean gives false when the clinic key is missing, so both a false value and
				// an absent key start the tour on the fab.
				if(!data.optBoolean("clinic")) {
					ToolTip toolTip4Key = new ToolTip()
							.setShadow(true).setDescription("Step-1) Click below to add Clinic");
					toolTip4Key.setGravity(Gravity.TOP);
					Pointer pointer4Key = new Pointer();
					pointer4Key.setColor(MyClinic.this.getResources().getColor(R.color.green_forKey));
					pointer4Key.setGravity(Gravity.CENTER);
					Overlay overlay = new Overlay()
							.disableClick(false)
							.setStyle(Overlay.Style.Circle);
					// The tour places a green pointer, a top tooltip and a circular overlay on the
					// fab, using the Click technique.
					mTourGuideHandlerProfile = TourGuide.init(MyClinic.this.getActivity()).with(TourGuide.Technique.Click)
							.setPointer(pointer4Key)
							.setToolTip(toolTip4Key)
							.setOverlay(overlay)
							.playOn(fab);
				}

			}

			@Override
			public void onFailure(Exception e) {
				Log.e("exception.", e.getMessage());
			}
		});
		UserprofileService resource = new UserprofileService(session);

		try {

			// Here a missing userId throws inside the try and is only logged, so no tour appears.
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
			long userId = Long.parseLong(pref.getString("userId", ""));

			resource.getProfilePercent(userId);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("exception...", e.getMessage());
		}
	}

}
