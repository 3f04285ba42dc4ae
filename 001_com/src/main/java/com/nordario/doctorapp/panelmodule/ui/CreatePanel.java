/*
 * Collects the details of a new panel organization, validates them, turns the entered address into
 * a latitude and longitude, and submits everything to a community-organization web service. Lookup
 * data arrives through callbacks from background tasks: getPanelType and getCountry fill the type
 * and country spinners, picking a country triggers getRegins, and picking a state triggers
 * cityList, which wires up the city picker dialog. The create button validates the form and starts
 * a geocoding lookup whose answer reaches GeocoderHandler. That handler either calls
 * createOrganization or shows a warning dialog offering a coarser retry or an edit. Spinner
 * positions map to server ids through parallel name and id lists, and the chosen ids, city and
 * coordinates are kept in fields that createOrganization reads later.
 */
package com.nordario.doctorapp.panelmodule.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.community.MyCommunity;
import com.nordario.doctorapp.ICityList;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.panelmodule.async.PanelTypeAsyncTask;
import com.nordario.doctorapp.panelmodule.model.PanelType;
import com.nordario.liferay.model.CityListModel;
import com.nordario.liferay.model.Country;
import com.nordario.liferay.model.Regins;
import com.nordario.liferay.task.CityListAsync;
import com.nordario.liferay.task.CountryAsyncTask;
import com.nordario.liferay.task.ReginAsyncTask;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.GeocodingLocation;
import com.kx.wcms.ws.panel.communityorganization.CommunityorganizationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.LongAsyncTaskCallback;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the item-selected listener for all four spinners, telling them apart by view id, and
 * implements ICityList so the city loading task can hand its results back through cityList.
 */
public class CreatePanel extends AppCompatActivity implements
		AdapterView.OnItemSelectedListener, ICityList {

	EditText emergencyNumber, noOfUsers, et_orgName,et_description,
			contactNumber, orgAddress, orgPincode;
	TextView orgCity, createOrgBtn, cancelOrgBtn;
	Spinner orgCountry, orgState, orgType, privacyType;
	/**
	 * arrayOrgType and arrayOrgCategoryId are parallel lists: index i holds a panel type's display
	 * name and its category id, so one spinner position selects both.
	 */
	private ArrayList<String> arrayOrgType, arrayPrivacyType, arrayOrgCategoryId;
	/**
	 * The text-field values are trimmed snapshots taken when create is pressed. str_PrivacyType,
	 * str_orgCategoryId and str_country come from spinner selections. address1 and address2 hold
	 * the address split at 70 characters for the service call.
	 */
	private String str_orgName, str_PrivacyType, str_orgCategoryId,
			str_contactNumber, str_emergencyNumber, str_noOfUsers,str_desc,
			str_orgAddress, str_country, str_orgPincode,address1,address2;
	ProgressDialog progress;
	RotateLoading rotateLoading;
	String userId;
	Dialog dialog;
	/**
	 * aBooleanState and aBoolean record whether the first country and first state selection has
	 * already happened. The first selection loads regions or cities without a blocking dialog;
	 * later ones show one.
	 */
	boolean aBooleanState = false;
	boolean aBoolean = false;
	/**
	 * selectedState and str_country are joined into the address text sent for geocoding.
	 */
	public String selectedState;
	public String selectedCountry;
	ScrollView scrollView;
	public View thefooter;

	private Toolbar mToolbar;

	/**
	 * Switches between form and loading indicator. 0 hides the form and starts the indicator, 1
	 * stops it and shows the form again, and 2 stops it and leaves both hidden.
	 */
	public void rotatingProgressBarStop(int what) {

		if (what == 0) {

			if (rotateLoading != null) {
				scrollView.setVisibility(View.INVISIBLE);
				rotateLoading.setVisibility(View.VISIBLE);
				rotateLoading.start();

			}
		} else if (what == 1) {

			// Modes 1 and 2 act only while the indicator is running, so a stop without an earlier
			// start leaves the views unchanged.
			if (rotateLoading != null && rotateLoading.isStart()) {
				scrollView.setVisibility(View.VISIBLE);
				rotateLoading.setVisibility(View.GONE);
				rotateLoading.stop();
			}
		} else if (what == 2) {
			if (rotateLoading != null && rotateLoading.isStart()) {
				scrollView.setVisibility(View.INVISIBLE);
				rotateLoading.setVisibility(View.GONE);
				rotateLoading.stop();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.create_panel);

		mToolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Create Panel");

		// The footer is hidden on this screen.
		thefooter = findViewById(R.id.footer);
		thefooter.setVisibility(View.GONE);


		// The toolbar's up arrow behaves exactly like the back button.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		userId = prefs.getString("userId", "");

		et_orgName = (EditText) findViewById(R.id.orgName);
		orgType = (Spinner) findViewById(R.id.orgType);
		privacyType = (Spinner) findViewById(R.id.privacyType);
		noOfUsers = (EditText) findViewById(R.id.noOfUsers);
		contactNumber = (EditText) findViewById(R.id.contactNumber);
		emergencyNumber = (EditText) findViewById(R.id.emergencyNumber);
		orgAddress = (EditText) findViewById(R.id.orgAddress);
		orgCountry = (Spinner) findViewById(R.id.orgCountry);
		orgState = (Spinner) findViewById(R.id.orgState);
		orgCity = (TextView) findViewById(R.id.orgCity);
		orgPincode = (EditText) findViewById(R.id.orgPincode);
		et_description = (EditText) findViewById(R.id.et_description);
		createOrgBtn = (TextView) findViewById(R.id.createOrgBtn);
		cancelOrgBtn = (TextView) findViewById(R.id.cancelOrgBtn);

		rotateLoading = (RotateLoading) findViewById(R.id.rotateloading_main);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// The indicator starts hidden; only rotatingProgressBarStop(0) reveals it.
		rotateLoading.setVisibility(View.GONE);

		// Privacy choices are fixed. Setting the listener means the spinner reports its initial
		// position 0 to onItemSelected, so str_PrivacyType starts as "open" without user action.
		arrayPrivacyType = new ArrayList<String>();
		arrayPrivacyType.add("open");
		arrayPrivacyType.add("closed");

		ArrayAdapter<String> dataAdapterOrg = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrayPrivacyType);
		dataAdapterOrg
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		privacyType.setAdapter(dataAdapterOrg);
		privacyType.setOnItemSelectedListener(this);

		// Panel types and countries load concurrently on the thread pool, and their results come
		// back through getPanelType and getCountry in no fixed order.
		new PanelTypeAsyncTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		new CountryAsyncTask(this, "panel")
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[] {});

		cancelOrgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Reads every field, runs the checks in order and reports only the first failure. Only
		// when all checks pass does it start geocoding, which leads on to the actual submit.
		createOrgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				str_orgName = et_orgName.getText().toString().trim();
				str_noOfUsers = noOfUsers.getText().toString().trim();
				str_contactNumber = contactNumber.getText().toString().trim();
				str_emergencyNumber = emergencyNumber.getText().toString()
						.trim();
				str_orgAddress = orgAddress.getText().toString().trim();
				strCity = orgCity.getText().toString().trim();
				str_orgPincode = orgPincode.getText().toString().trim();
				str_desc = et_description.getText().toString().trim();


				if (str_orgName.isEmpty()) {
					Snackbar
							.make(v, "Please enter organization name",
									Snackbar.LENGTH_SHORT).show();
					et_orgName.requestFocus();
				} else if (arrayOrgCategoryId == null || arrayOrgCategoryId.isEmpty()) {
					Snackbar.make(v, "Please enter organization type",
							Snackbar.LENGTH_SHORT).show();

				} else if (str_noOfUsers
						.isEmpty()) {
					Snackbar
							.make(v,
									"Please enter no of users in organization",
									Snackbar.LENGTH_SHORT).show();
					noOfUsers.requestFocus();
				} else if (str_contactNumber.isEmpty() || str_contactNumber.trim().length() < 10) {
					Snackbar
							.make(v,
									"Please enter a valid mobile number",
									Snackbar.LENGTH_SHORT).show();
					contactNumber.requestFocus();
				} else if (str_orgAddress.isEmpty()) {
					Snackbar
							.make(v, "Please enter organization address",
									Snackbar.LENGTH_SHORT).show();
					orgAddress.requestFocus();
				} else if (selectId == null || selectId.isEmpty()) {
					Snackbar.make(v, "Please select country",
							Snackbar.LENGTH_SHORT).show();
				} else if (reginId == null || reginId.isEmpty()) {
					Snackbar.make(v, "Please select state",
							Snackbar.LENGTH_SHORT).show();
				} else if (strCity.isEmpty()) {
					Snackbar.make(v, "Please select city",
							Snackbar.LENGTH_SHORT).show();
					orgCity.requestFocus();
				} else if (str_orgPincode.isEmpty()) {
					Snackbar.make(v, "Please enter a valid pincode",
							Snackbar.LENGTH_SHORT).show();
					orgPincode.requestFocus();
				} else if (str_orgPincode.trim().length() != 0 && str_orgPincode.trim().length() != 6) {
					Snackbar.make(v, "Please enter a valid pincode",
							Snackbar.LENGTH_SHORT).show();
				} else if (str_desc.isEmpty()) {
					Snackbar
							.make(v, "Please enter description",
									Snackbar.LENGTH_SHORT).show();
					et_description.requestFocus();
				} else {

					if(str_contactNumber.isEmpty()){
						str_contactNumber="";
					}
					if(str_emergencyNumber.isEmpty()){
						str_emergencyNumber="";
					}

					// Splits long addresses at 70 characters: a 100-character address gives
					// address1 as characters 0 to 69 and address2 as the remaining 30; shorter
					// ones leave address2 empty.
					if(str_orgAddress.length() > 70){
						address1=str_orgAddress.substring(0,70);
						address2=str_orgAddress.substring(70,str_orgAddress.length());
					}else{
						address1=str_orgAddress;
						address2=new String();
					}
					// Hides the form while the lookup and submit run; the geocoding and service
					// callbacks restore it on failure.
					rotatingProgressBarStop(0);
					// Joins city, state, country and pincode with spaces, for example "Pune
					// Maharashtra India 411001"; the coordinates come back later in
					// GeocoderHandler.handleMessage.
					String addressLocality = strCity + " " + selectedState + " "+ str_country + " " + str_orgPincode;

					GeocodingLocation locationAddress = new GeocodingLocation();
					locationAddress.getAddressFromLocation(addressLocality,
							CreatePanel.this, new GeocoderHandler());
				}

			}

		});

	}


	/**
	 * Builds the request from the stored fields and geoPoints and sends it asynchronously. The
	 * outcome arrives in the callback registered on the shared session, which must be set before
	 * the service call is made.
	 */
	public void createOrganization() {
		Session session = SettingsUtil.getSession();
		session.setCallback(new LongAsyncTaskCallback() {

			@Override
			public void onSuccess(Long result) {
				Toast.makeText(CreatePanel.this, "Your request sent successfully.", Toast.LENGTH_SHORT).show();
				rotatingProgressBarStop(0);

				Intent intent = new Intent(CreatePanel.this, MyCommunity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onFailure(Exception exception) {
				// On failure the form is shown again so the user can retry.
				rotatingProgressBarStop(1);
				Toast.makeText(CreatePanel.this, "Something went wrong", Toast.LENGTH_SHORT).show();

				Log.e("onFailureException", String.valueOf(exception.getMessage()));

				// The raw exception message is shown to the user only when the stored exception
				// preference reads "true"; otherwise the stack trace is only printed.
				if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
					Toast toast = Toast.makeText(JiyoApplication.getContext(), exception.getMessage(), Toast.LENGTH_LONG);
					toast.show();
				}else{
					exception.printStackTrace();	}
			}

		});

		// Call service method

		CommunityorganizationService service = new CommunityorganizationService(session);
		JSONObject comData ;
		try {

			// Wraps the single selected category id in a map, so category id "12" becomes the JSON
			// {"community":[12]}.
			Map<String, List<Long>> comm = new HashMap<String, List<Long>>();
			List<Long> comDatas = new ArrayList<>();

			comDatas.add(Long.valueOf(str_orgCategoryId));
			comm.put("community", comDatas);
			comData = new JSONObject(comm);

			Log.e("dataRequest",str_orgName+", "+str_contactNumber+", "+str_emergencyNumber+", "+Long.valueOf(reginId)+", "+ Long.valueOf(selectId) +", "+strCity+ ", "+address1+", "+address2+", "+new String()+", "+str_orgPincode+", "+Double.valueOf(geoPoints[0])+", "+Double.valueOf(geoPoints[1])+", "+comData  +", "+str_PrivacyType+", "+Long.valueOf(str_noOfUsers));

			// Long.valueOf on reginId, selectId or str_noOfUsers, and Double.valueOf on geoPoints,
			// throw for non-numeric text such as "ten" users. Such failures land in the catch
			// below, which restores the form without sending anything. Double.valueOf ignores the
			// leading space geoPoints can carry.
			service.addCommunityOrganizationByUser_1(str_orgName,str_contactNumber,str_emergencyNumber,
				Long.valueOf(reginId), Long.valueOf(selectId) ,strCity,  address1, address2,  new String(),
				str_orgPincode, Double.valueOf(geoPoints[0]), Double.valueOf(geoPoints[1]), comData, str_PrivacyType, Long.valueOf(str_noOfUsers),str_desc);

		} catch (Exception e) {
			// Handles failures raised before the request goes out, as opposed to the session
			// callback, which handles failures reported by the service.
			rotatingProgressBarStop(1);

			Log.e("Exception", e.getMessage());

			if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
				Toast toast = Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG);
				toast.show();
			}else{
				e.printStackTrace();	}

		}

	}

	/**
	 * Fills the type spinner from the loaded panel types. An empty list leaves the spinner without
	 * an adapter and arrayOrgCategoryId unchanged.
	 */
	public void getPanelType(ArrayList<PanelType> panelTypes) {
		if (panelTypes.size() != 0) {
			arrayOrgType = new ArrayList<String>();
			arrayOrgCategoryId = new ArrayList<String>();
			for (int i = 0; i < panelTypes.size(); i++) {
				arrayOrgType.add(panelTypes.get(i).getName());
				arrayOrgCategoryId.add(panelTypes.get(i).get_categoryId());
			}
			Log.e("arrayOrgType : ", arrayOrgType + "");
			Log.e("arrayOrgCategoryId : ", arrayOrgCategoryId + "");

			// Setting the adapter makes the spinner report position 0, which sets
			// str_orgCategoryId to the first type's id.
			ArrayAdapter<String> dataAdapterOrg = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, arrayOrgType);
			dataAdapterOrg
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			orgType.setAdapter(dataAdapterOrg);
			orgType.setOnItemSelectedListener(this);
		}

	}


	ArrayList<String> country_ids;
	ArrayList<String> country_data;
	String selectId;

	/**
	 * Fills the country spinner from parallel name and id lists and preselects "India", which
	 * makes onItemSelected load that country's regions.
	 */
	public void getCountry(ArrayList<Country> country) {
		try {
			country_data = new ArrayList<String>();
			country_ids = new ArrayList<String>();
			for (int i = 0; i < country.size(); i++) {
				country_data.add(country.get(i).getCountryName());
				country_ids.add(country.get(i).get_countryId());
			}

			orgCountry.setOnItemSelectedListener(this);
			ArrayAdapter<String> dataAdapterCountry = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, country_data);
			dataAdapterCountry
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			orgCountry.setAdapter(dataAdapterCountry);
			orgCountry.setOnItemSelectedListener(this);
			orgCountry.setClickable(false);
			// getPosition returns -1 when "India" is absent. get(-1) then throws, the catch only
			// logs it, and selectId stays unset, so validation asks for a country.
			int spinnerPossition2 = dataAdapterCountry.getPosition("India");
			selectId = country_ids.get(spinnerPossition2);
			orgCountry.setSelection(spinnerPossition2);
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}

	/**
	 * regin_data and regin_ids are parallel lists of state names and ids; st_state is the state
	 * name getRegins prefers when choosing a default.
	 */
	ArrayList<String> regin_data;
	ArrayList<String> regin_ids;
	String reginId;
	String st_state = "";

	/**
	 * Dispatches on the spinner's view id; arg2 is the chosen position, used as an index into that
	 * spinner's parallel lists.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Spinner spinner = (Spinner) arg0;


		if (spinner.getId() == R.id.orgCountry) {

			selectId = country_ids.get(arg2);
			str_country = country_data.get(arg2);
			// The first country selection comes from getCountry's preselect and loads regions
			// silently. Later user changes show a non-cancelable dialog, which getRegins
			// dismisses.
			if (aBooleanState == false) {
				aBooleanState = true;

				new ReginAsyncTask(this, selectId, "panel")
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new Void[] {});

			} else {
				progress = new ProgressDialog(this);
				progress.setMessage("Loading...");
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.setCancelable(false);
				progress.setIndeterminate(true);
				// Cancelling the loading dialog closes the whole screen, not just the dialog.
				progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								progress.dismiss();
								finish();
							}
						});
				progress.show();
				new ReginAsyncTask(this, selectId, "panel")
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new Void[] {});
			}
			selectedCountry = country_data.get(arg2);

			Log.e("countryId", selectId);
		}

		else if (spinner.getId() == R.id.orgState) {

			// Records the chosen state's id and name; reginId is parsed as a long to request its
			// cities.
			reginId = regin_ids.get(arg2);
			selectedState = regin_data.get(arg2);


			Log.e("reginId", reginId);
			// As with countries, the first state selection loads cities silently and later ones
			// block with a dialog until cityList dismisses it.
			if (aBoolean == false) {
				aBoolean = true;
				new CityListAsync(this, Long
						.parseLong(reginId))
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new Void[] {});
			} else {

				progress = new ProgressDialog(this);
				progress.setMessage("Loading...");
				progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progress.setCancelable(false);
				progress.setIndeterminate(true);
				progress.show();
				// Clears the chosen city because it belonged to the previous state, so cityList
				// then shows an empty city field.
				strCity = "";
				new CityListAsync(this, Long
						.parseLong(reginId))
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new Void[] {});
			}

		}

		else if (spinner.getId() == R.id.orgType) {
			// Maps the type position to its category id through the parallel list.
			str_orgCategoryId = arrayOrgCategoryId.get(arg2);

		} else if (spinner.getId() == R.id.privacyType) {

			str_PrivacyType = arrayPrivacyType.get(arg2);
		}
	}

	/**
	 * strCity is the committed city and tempStrcity the choice still pending in the open picker
	 * dialog. geoPoints holds latitude and longitude as strings. statusLocation stays true until
	 * the coarser geocoding retry has been used.
	 */
	String strCity = "";
	String tempStrcity = "";
	String[] geoPoints;
	boolean statusLocation = true;

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	// State city
	public void getRegins(ArrayList<Regins> regins) {
		// Receives regions for the chosen country. It always dismisses the loading dialog first,
		// then either resets the state and city inputs or fills the state spinner and preselects a
		// state.
		try {


			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}

			// With no regions the state, region id and city are cleared, the city picker is
			// disabled, and an empty adapter replaces the old state list.
			if (regins.size() == 0) {

				selectedState = "";
				reginId = "";
				strCity = "";
				st_state = "";
				orgCity.setText("");
				orgCity.setClickable(false);
				orgCity.setEnabled(false);
				regin_data = new ArrayList<String>();
				regin_ids = new ArrayList<String>();
				for (int i = 0; i < regins.size(); i++) {
					regin_data.add(regins.get(i).get_reginName());
					regin_ids.add(regins.get(i).get_reginId());
				}
				ArrayAdapter<String> dataAdapterRegin = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, regin_data);
				dataAdapterRegin
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				orgState.setAdapter(dataAdapterRegin);

			} else {

				// Re-enables the city picker, which may have been disabled by an earlier empty
				// region list.
				orgCity.setClickable(true);
				orgCity.setEnabled(true);
				regin_data = new ArrayList<String>();
				regin_ids = new ArrayList<String>();
				for (int i = 0; i < regins.size(); i++) {
					regin_data.add(regins.get(i).get_reginName());
					regin_ids.add(regins.get(i).get_reginId());
				}

				orgState.setOnItemSelectedListener(this);
				ArrayAdapter<String> dataAdapterRegin = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, regin_data);
				dataAdapterRegin
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


				orgState.setAdapter(dataAdapterRegin);
				orgState.setOnItemSelectedListener(this);
				// Preselects st_state when the list contains it, ignoring case; the selection then
				// fires onItemSelected, which loads cities.
				if (containsIgnoreCase(regin_data, st_state)) {
					int spinnerPossition2 = dataAdapterRegin.getPosition(st_state);
					reginId = regin_ids.get(spinnerPossition2);
					orgState.setSelection(spinnerPossition2);
				} else {
					// Falls back to "Delhi". If that name is also absent, getPosition gives -1,
					// the lookup throws and the catch only logs it.
					int spinnerPossition2 = dataAdapterRegin.getPosition("Delhi");
					reginId = regin_ids.get(spinnerPossition2);
					orgState.setSelection(spinnerPossition2);
				}
			}

		} catch (Exception e) {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			Log.e("Exception", e.toString());
		}
	}

	/**
	 * Linear scan comparing without regard to case; it returns false for an empty list, and also
	 * for a null name, because equalsIgnoreCase(null) is false.
	 */
	private boolean containsIgnoreCase(List<String> list, String soughtFor) {
		for (String current : list) {
			if (current.equalsIgnoreCase(soughtFor))
				return true;
		}
		return false;
	}


	/**
	 * Receives cities for the chosen state, dismisses any loading dialog, sorts the cities and
	 * installs a click handler on the city field that opens a single-choice picker.
	 */
	@Override
	public void cityList(final ArrayList<CityListModel> cityListModels) {
		try {

		    Log.e("city list in actyty",""+cityListModels.size());

			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}

			// Sorts with case-sensitive String.compareTo, so "Zira" sorts before "agra".
			Collections.sort(cityListModels, new Comparator<CityListModel>() {
				public int compare(CityListModel v1, CityListModel v2) {
					return v1.getCityName().compareTo(v2.getCityName());
				}
			});

			// Names are copied in sorted order so that dialog positions match the sorted list.
			final String[] citys = new String[cityListModels.size()];
			for (int i = 0; i < cityListModels.size(); i++) {
				Log.e("strUserStateMedic", cityListModels.get(i).getCityName());
				citys[i] = cityListModels.get(i).getCityName();
			}




			// Shows the current city, which is empty after a state change.
			orgCity.setText(strCity);
			// Each call replaces the listener, so the picker always uses the latest city list.
			orgCity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Log.e(" inside", "hellooo");
					Log.e(" inside", strCity);

					// Finds the current city's index so it appears checked; -1 checks nothing, and
					// if several names match ignoring case, the last one wins.
					int selectedCity = -1;
					for (int j = 0; j < cityListModels.size(); j++) {
						if (strCity.equalsIgnoreCase(cityListModels.get(j).getCityName())) {
							selectedCity = j;
						}
					}
					// The pending choice starts as the current city, so pressing Ok without
					// tapping an item keeps it.
					tempStrcity = strCity;

					AlertDialog.Builder builder = new AlertDialog.Builder(
							CreatePanel.this);
					// Set the dialog title
					builder.setTitle("Select City");
					// specify the list array, the items to be selected by
					// default (null for none),
					// and the listener through which to receive callbacks when
					// items are selected
					builder.setSingleChoiceItems(citys, selectedCity,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									Log.e("String data", citys[which]);
									tempStrcity = citys[which];
								}

							})
							// Set the action buttons
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int id) {
											// Only Ok commits the pending choice; Cancel leaves
											// strCity and the field untouched.
											strCity = tempStrcity;
											orgCity.setText(strCity);
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int id) {
										}
									});
					dialog = builder.create();
					dialog.show();
				}
			});
		} catch (Exception e) {
			// Any exception here is swallowed after dismissing the dialog, leaving the picker as
			// it was.
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
		}
	}


	/**
	 * Created on the UI thread in the create click handler, so handleMessage runs there. It turns
	 * the geocoding result into geoPoints and then submits, or asks the user how to proceed.
	 */
	private class GeocoderHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			String locationAddress;
			// Only what == 1 carries a result, stored under the "address" bundle key.
			switch (message.what) {
				case 1:
					Bundle bundle = message.getData();
					locationAddress = bundle.getString("address");
					break;
				default:
					locationAddress = null;
			}

			Log.e("addressPoints", locationAddress);
			// This exact text marks a failed first lookup; anything else is taken to be a
			// "lat,lng" pair.
			if (locationAddress
					.equalsIgnoreCase("Unable to get Latitude and Longitude for this address location.")) {

				// First failure: use GeocodingLocation's fallback coordinates when
				// secondLookUpFound is 1, otherwise warn the user.
				if (statusLocation) {
					if (GeocodingLocation.secondLookUpFound == 1) {
						LatLng point = GeocodingLocation.getLatLng();
						Log.e("Lat--else", " " + point.toString());

						// LatLng.toString gives "lat/lng: (18.5,73.8)". Splitting on ":" and
						// removing the parentheses yields " 18.5" and "73.8".
						String[] parts = point.toString().split(":");
						geoPoints = parts[1].replace("(", "").replace(")", "")
								.split(",");

						Log.e("temp1", geoPoints[0] + "");


						// A latitude of exactly 0 is treated as no location found, so the user is
						// warned instead of the organization being submitted.
						if (Double.parseDouble(geoPoints[0]) == 0) {
							rotatingProgressBarStop(1);

							final cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog = new cn.pedant.SweetAlert.SweetAlertDialog(CreatePanel.this, cn.pedant.SweetAlert.SweetAlertDialog.WARNING_TYPE);
							;
							// "Continue" retries once with only city, state and country, dropping
							// the pincode, and clears statusLocation. "Edit" focuses the address
							// field and shows the form again.
							sweetAlertDialog
									.setContentText(
											"Unable to Locate you, Please Provide Proper Address so that Patient can easily find you.")
									.setCancelText("Continue")
									.setConfirmText("Edit")
									.showCancelButton(true)
									.setCancelClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {

											String addressLocalityNew = strCity + " "
													+ selectedState + " "
													+ str_country;

											// Clearing statusLocation means a second failed lookup
											// takes the outer else branch below instead of showing
											// this dialog again.
											if (statusLocation == true) {
												GeocodingLocation locationAddress = new GeocodingLocation();
												locationAddress.getAddressFromLocation(addressLocalityNew,
														CreatePanel.this, new GeocoderHandler());
												statusLocation = false;
											}

											sweetAlertDialog.dismiss();

											rotatingProgressBarStop(0);

										}
									})
									.setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
											orgAddress.requestFocus();
											sweetAlertDialog.dismiss();

											rotatingProgressBarStop(1);
										}
									})
									.show();

						}  else {
							Log.e("Here", "Here"+geoPoints[0]+geoPoints[1]);
							createOrganization();
						}
					} else {
						// No fallback coordinates are available, so the same choice between a
						// coarser retry and editing is offered.
						rotatingProgressBarStop(1);


						final cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog = new cn.pedant.SweetAlert.SweetAlertDialog(CreatePanel.this, cn.pedant.SweetAlert.SweetAlertDialog.WARNING_TYPE);
						;
						sweetAlertDialog
								.setContentText(
										"Unable to Locate you, Please Provide Proper Address so that Patient can easily find you.")
								.setCancelText("Continue")
								.setConfirmText("Edit")
								.showCancelButton(true)
								.setCancelClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {

										String addressLocalityNew = strCity + " "
												+ selectedState + " "
												+ str_country;

										if (statusLocation == true) {
											GeocodingLocation locationAddress = new GeocodingLocation();
											locationAddress.getAddressFromLocation(addressLocalityNew,
													CreatePanel.this, new GeocoderHandler());
											statusLocation = false;
										}
										sweetAlertDialog.dismiss();

										rotatingProgressBarStop(0);

									}
								})
								.setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
										orgAddress.requestFocus();
										sweetAlertDialog.dismiss();

										rotatingProgressBarStop(1);
									}
								})
								.show();
					}
				} else {

					// Second failure: the coarse address is resolved through
					// GeocodingLocation.secondServices, and the organization is submitted with
					// whatever coordinates that yields.
					String addressLocality = strCity + " " + selectedState
							+ " " + str_country;
					new GeocodingLocation();
					GeocodingLocation.secondServices(addressLocality);
					LatLng point = GeocodingLocation.getLatLng();
					Log.e("Lat--else", " " + point.toString());
					String[] parts = point.toString().split(":");
					Log.e("Here", "Here"+parts[1]);
					geoPoints = parts[1].trim().replace("(", "").replace(")", "")
							.split(",");

					Log.e("Here", "Here"+geoPoints[0]+geoPoints[1]);

					createOrganization();
					statusLocation = false;

				}
			} else {

				// Success: the reply is "lat,lng", for example "18.5,73.8", so geoPoints becomes
				// ["18.5","73.8"] before submitting.
				geoPoints = locationAddress.split(",");

				Log.e("Lat", geoPoints[0] + "Long" + geoPoints[1]);

				createOrganization();
			}

		}
	}


}
