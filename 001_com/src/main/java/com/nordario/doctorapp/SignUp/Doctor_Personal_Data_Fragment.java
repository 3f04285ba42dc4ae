/*
 * Runs one page of the doctor sign-up flow. It collects gender, address, country, state, city and
 * pincode, and a profile photo. The saved profile arrives through UserProfileViewModel and
 * pre-fills the form. That step also starts the country load; choosing a country loads its states,
 * and choosing a state loads its cities. The Next button validates the form, sends the details
 * through UserregistrationService and geocodes the address. It then stores the coordinates and
 * moves the host's pager on. The shared progress dialog, the strCity/selectId/reginId fields and
 * the static region tie these asynchronous steps together.
 */
package com.nordario.doctorapp.SignUp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.maps.model.LatLng;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ICityList;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.model.UserProfileModel;
import com.nordario.doctorapp.profileModule.viewModel.UserProfileViewModel;
import com.nordario.imageCrop.CropActivity;
import com.nordario.liferay.model.CityListModel;
import com.nordario.liferay.model.Country;
import com.nordario.liferay.model.Regins;
import com.nordario.liferay.task.CityListAsync;
import com.nordario.liferay.task.CountryAsyncFragmentTask;
import com.nordario.liferay.task.ReginFragmentAsyncTask;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.commanlibraby.ExceptionHandlingUtil.AllExceptionHandle;
import com.kx.commanlibraby.GeocodingLocation;
import com.kx.commanlibraby.RoundedImageView;
import com.kx.wcms.ws.profile.v6203.userregistration.UserregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.StringAsyncTaskCallback;
import com.victor.loading.rotate.RotateLoading;
import com.nordario.Utils.PermissionRequests;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Intent.ACTION_PICK;

/**
 * The host activity must implement ViewPagerListener, and onAttach enforces it. The fragment is
 * also the spinner listener for both spinners, the ICityList receiver, and the AllExceptionHandle
 * target that ExceptionHandlingUtil reports network and server errors to.
 */
public class Doctor_Personal_Data_Fragment extends Fragment implements AdapterView.OnItemSelectedListener, ICityList, AllExceptionHandle {

    byte[] img_byteArray;
    JSONArray array;
    String[] strUserQualification,strUserconfSuperSpeciality,strUserconfSpeciality;
    Spinner spinnerRegins,spinnerCountry;
    public ProgressDialog progress;
    EditText tvAddress1,tvPincode;
    private RadioGroup radioSexGroup;
    private RadioButton radioSexButton,redioMale,redioFemale,redioOthers;
    TextView button,tvCity;
    Dialog dialog;
    Button retryButton;
    TextView showMsg;
    /**
     * Static, so it outlives the fragment instance. It holds the signed-in user's id from the
     * default shared preferences, and every call that sends it parses it with Long.parseLong.
     */
    public static String docId;

    int LOAD_IMAGE_GALLARY = 2;
    File pic;
    Bitmap bitmap,selectedBitmap;
    private static final int CAMERA_PHOTO = 111;
    Uri picUri;
    View rootView;
    /**
     * strStreet1 and strStreet2 are the address split into the two street fields at submit time.
     * strCity is the city currently shown in tvCity, and the city dialog and the geocoding both
     * read it.
     */
    String strAddress1,strStreet2="",strStreet1,strCity="",strState,strCountry,strPincode;
    File file = null;
    InputStream in;
    ImageView imageView;
    /**
     * Parallel lists: index i of the ids list belongs to index i of the names list. Spinner
     * positions index both, so they must be rebuilt together.
     */
    ArrayList<String> country_ids,regin_ids;
    ArrayList<String> country_data,regin_data;
    public static View exception_layout;
    /**
     * Country and state ids of the current spinner selections. Submit refuses to continue while
     * either is null or empty.
     */
    String selectId,reginId;
    String imageURL;
    /**
     * Static state name from the saved profile. getRegins looks for it to preselect the state,
     * falls back to Delhi when it is absent, and clears it when a country has no states.
     */
    public static String region;
    public String selectedCountry,selectedState;
    /**
     * Set in onAttach. getGeoPoint calls changePage(1) on it once the coordinates are saved.
     */
    private ViewPagerListener pageChangeListener;
    RotateLoading rotateLoading;
    public static final int RequestGalleryPermissionCode = 2;
    /**
     * Filled from the checked radio button's text on submit. The empty default is what makes the
     * "Please select gender" check fire.
     */
    String valueGendar = "";
    boolean isGender,gender;
    String check = "";
    String tempStrcity = "";
    /**
     * aBoolean and aBooleanState mark whether the first state or country selection has happened.
     * statusLocation starts true and becomes false after the fallback geocoding path has been used
     * once, so that path is taken at most once.
     */
    boolean aBoolean = false,statusLocation = true,aBooleanState = false;
    /**
     * Latitude at index 0 and longitude at index 1, kept as strings. getGeoPoint parses them with
     * Double.parseDouble.
     */
    String[] geoPoints;

    private UserProfileViewModel mViewModel;

    /**
     * Casting the activity here makes a host without ViewPagerListener fail as soon as it
     * attaches, rather than later in getGeoPoint.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            pageChangeListener = (ViewPagerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ViewPagerListener");
        }
    }

    /**
     * Despite the name, true shows and starts the rotating loader in place of the photo. False
     * hides it and shows the photo again, but only if the loader was started; each branch needs
     * rotateLoading to be non-null.
     */
    public void rotatingProgressBarStop(boolean show){
        if (show){
            if (rotateLoading != null) {
                rotateLoading.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                rotateLoading.start();
            }
        }else {
            if (rotateLoading != null && rotateLoading.isStart()){
                rotateLoading.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                rotateLoading.stop();
            }
        }
    }

    /**
     * Builds the form and wires the photo picker and the Next button. It shows the progress dialog
     * before any data has arrived, and getRegins or a failure path dismisses it later.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.personal_details, container, false);

        // docId must be numeric by the time onActivityCreated runs. An empty preference value
        // makes Long.parseLong throw there and in addData.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        docId = prefs.getString("userId", "");

        // Reads the "back" extra of the launching intent into check. A missing extra just leaves
        // check null.
        Intent intent = getActivity().getIntent();
        try {

            String strCountries = intent.getStringExtra("back");

            check = strCountries;

        }catch (Exception e){
            Log.e("error catch",e.toString());
        }

        StrictMode.setVmPolicy(
                new StrictMode.VmPolicy.Builder()
                        .build());

        //Progress for indeterminate layout
        progress = new ProgressDialog(getActivity());
        // The same dialog object is shown again on submit. The spinner handlers replace it with a
        // fresh one for later loads, so a dismiss always acts on whichever instance progress
        // points to at the time.
        progress.setMessage("Loading.....");
        progress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.setIndeterminate(true);
        progress.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progress.dismiss();
            }
        });
        progress.show();

        //Exception Handling Layout define

        exception_layout = rootView.findViewById(R.id.exceptionlayout);
        retryButton = (Button) rootView.findViewById(R.id.retryButton);
        showMsg = (TextView) rootView.findViewById(R.id.showMsg);

        // The rotating loader starts hidden, and rotatingProgressBarStop toggles it against
        // imageView.
        rotateLoading = (RotateLoading)rootView.findViewById(R.id.rotateloading_main);
        rotateLoading.setVisibility(View.GONE);

        //Initialization

        tvAddress1 = (EditText) rootView.findViewById(R.id.usrAddress1);
        // The country spinner is filled by getCountry, the state spinner by getRegins, and the
        // city text view's picker by cityList.
        spinnerCountry = (Spinner) rootView.findViewById(R.id.userCountry);
        spinnerRegins = (Spinner) rootView.findViewById(R.id.userState);
        tvCity = (TextView) rootView.findViewById(R.id.userCity);

        tvPincode = (EditText) rootView.findViewById(R.id.userPincode);

        redioMale = (RadioButton) rootView.findViewById(R.id.radioButton);
        redioFemale = (RadioButton) rootView.findViewById(R.id.radioButton2);
        redioOthers = (RadioButton) rootView.findViewById(R.id.radioButton3);
        imageView = (ImageView) rootView.findViewById(R.id.userImage);
        radioSexGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);

        // Tapping the photo offers camera or gallery. Each choice first checks runtime permissions
        // and falls back to popupPermission, telling it which permissions are missing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"Take Photo", "Choose from Gallery"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Update Your Picture");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        // Rationale flags are read before branching, so popupPermission can tell
                        // an undecided permission apart from one that was refused for good.
                        boolean External = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), WRITE_EXTERNAL_STORAGE);
                        boolean camera = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), CAMERA);
                        if (options[item].equals("Take Photo")) {

                            // Both denied: External and camera are both passed as false. The popup
                            // treats that as both missing and shows both icons.
                            if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(getActivity(), CAMERA) != PackageManager.PERMISSION_GRANTED) {

                                popupPermission(false, false, "camera", External, camera);

                            } else if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                // Only storage is missing, so External is true and the popup shows
                                // the file icon alone.
                                popupPermission(true, false, "camera", External, camera);

                            } else if (ContextCompat.checkSelfPermission(getActivity(), CAMERA) != PackageManager.PERMISSION_GRANTED) {

                                // Only the camera is missing, so camera is true and the popup
                                // shows the camera icon alone.
                                popupPermission(false, true, "camera", External, camera);

                            } else {
                                try {
                                    captureCameraImage();
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else if (options[item].equals("Choose from Gallery")) {

                            // The gallery needs only storage. When storage is granted, the picker
                            // result comes back to onActivityResult with LOAD_IMAGE_GALLARY.
                            if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                popupPermission(true, false, "gallery", External, camera);

                            } else {
                                // ACTION_PICK on the external images collection returns a content
                                // URI in data.getData(). onActivityResult forwards that URI to
                                // CropActivity.
                                Intent pickIntent = new Intent(ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), LOAD_IMAGE_GALLARY);
                            }
                        }

            }
        });
        builder.show();
    }

});

// The Next button validates fields in a fixed order and shows a Snackbar for the first failure
// only. Only when every check passes does it show progress and call addData.
button = (TextView) rootView.findViewById(R.id.btnNextPersonal);

button.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        //Get String using getText
        strAddress1 = tvAddress1.getText().toString();
        strCity = tvCity.getText().toString();
        strPincode = tvPincode.getText().toString();

        // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById returns null.
        // valueGendar then keeps its previous value, which starts out empty.
        int radioSexId = radioSexGroup.getCheckedRadioButtonId();
        radioSexButton = (RadioButton) rootView.findViewById(radioSexId);
        if (radioSexButton != null) {
            valueGendar = radioSexButton.getText().toString();
        }

        // RadioButton value check

        if (valueGendar.equalsIgnoreCase("male")) {
            // isGender only records male versus female. An "Other" choice leaves it at its
            // previous value, and only valueGendar is sent to the server.
            isGender = true;
        } else if (valueGendar.equalsIgnoreCase("female")) {
            isGender = false;
        }

        if (valueGendar.equalsIgnoreCase("")) {
            Snackbar.make(v, "Please select gender", Snackbar.LENGTH_SHORT).show();

        }
        else if (strAddress1.isEmpty()) {
            Snackbar.make(v, "Please enter your address", Snackbar.LENGTH_SHORT).show();
            tvAddress1.requestFocus();
        }  else if (strCity.isEmpty()) {
            Snackbar.make(v, "Please select city", Snackbar.LENGTH_SHORT).show();
            tvCity.requestFocus();
        } else if (selectId == null || selectId.isEmpty()){
            Snackbar.make(v, "Please select country", Snackbar.LENGTH_SHORT).show();
        } else if (reginId == null || reginId.isEmpty()){
            Snackbar.make(v, "Please select state", Snackbar.LENGTH_SHORT).show();
        } else if (!strPincode.isEmpty() && strPincode.length() > 6 || strPincode.length() < 6) {
            Snackbar.make(v, "Please enter a valid pincode", Snackbar.LENGTH_SHORT).show();
        } else {
            // Addresses longer than 70 characters are split, and updateUsersInFo joins the two
            // parts back with no separator. A 95-character address becomes a 70-character
            // strStreet1 and a 25-character strStreet2.
            if (strAddress1.length() > 70){
                strStreet1 = strAddress1.substring(0, 70);
                strStreet2 = strAddress1.substring(70, strAddress1.length());
            }
            else{
                strStreet1 = strAddress1;
                strStreet2 = new String();
            }
            // The dialog stays up across the registration call, the geocoding and the coordinate
            // upload. getGeoPoint's callbacks or a failure path dismiss it.
            progress.show();

            addData();
        }
    }
});
return rootView;
        }

    /**
     * Reloads the profile picture from MY_PROFILEPIC.jpg each time the fragment resumes, for
     * example after returning from the camera or the cropper. Any failure, a null file included,
     * is only printed, and the current image stays.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            File imgFile1 = getOutputMediaFile();

            if (imgFile1.exists()) {

                Bitmap myBitmap1 = BitmapFactory.decodeFile(imgFile1.getPath());
                myBitmap1 = RoundedImageView.getRoundedCroppedBitmap(myBitmap1, 200);
                imageView.setImageBitmap(myBitmap1);
            }
        } catch (Exception es) {
            es.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Stage one of submitting. It registers the callback on the shared session and then fires the
     * registration call; on success the callback starts the geocoding of the address, which leads
     * on to getGeoPoint.
     */
    void addData() {

        Session session = SettingsUtil.getSession();
        // The callback is set on the session before the service is built from it, so the
        // asynchronous result of the call below reaches this handler.
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject result) {

                Log.e("Successfully", result.toString());
                // The lookup address is built as "city state country pincode" with single spaces.
                // GeocoderHandler receives the result, and selectedState and selectedCountry come
                // from the spinner handlers.
                String strAddress = strCity + " " + selectedState + " " + selectedCountry + " " + strPincode;
                GeocodingLocation locationAddress = new GeocodingLocation();
                locationAddress.getAddressFromLocation(strAddress,
                        getContext(), new GeocoderHandler());

            }

            @Override
            public void onFailure(Exception exception) {

                progress.dismiss();
                ExceptionHandlingUtil exceptionHandlingUtil = new ExceptionHandlingUtil();
                exceptionHandlingUtil.set_AllExceptionHandle(Doctor_Personal_Data_Fragment.this, exception);
                Log.e("Exception On Failure", exception.toString());
                // An exception whose message is exactly the class name of IllegalArgumentException
                // is reported as invalid characters. Other messages are shown only when the app's
                // exception preference reads "true".
                if ("java.lang.IllegalArgumentException".equalsIgnoreCase(exception.getMessage()))
                {
                    Toast.makeText(JiyoApplication.getContext(), "Invalid Character", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                        Toast.makeText(JiyoApplication.getContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        UserregistrationService userregistrationService = new UserregistrationService(session);

        try {

            // Qualifications and both specialities are sent as empty JSON arrays, so this page
            // leaves those fields blank.
            strUserQualification = new String[0];
            strUserconfSpeciality = new String[0];
            strUserconfSuperSpeciality = new String[0];

            JSONArray jsonArrayQualification = new JSONArray(strUserQualification);
            JSONArray jsonArray = new JSONArray(strUserconfSpeciality);
            JSONArray sConfSuperSpeciaty = new JSONArray(strUserconfSuperSpeciality);

            Log.e("PersonalData",valueGendar+isGender+" Part 1 "+strStreet1 + " Part 2 "+strStreet2+" "+selectId+reginId+strCity+strPincode+"2");
            // The blank strings and the trailing 2 are passed as literals. A non-numeric docId,
            // selectId or reginId throws here, and the catch below dismisses the progress dialog.
            userregistrationService.addDoctorDetailsOnRegistration_4(Long.parseLong(docId),
                    new String(),
                    new String(),
                    jsonArrayQualification,
                    jsonArray,
                    sConfSuperSpeciaty,
                    valueGendar,
                    strStreet1,
                    strStreet2,
                    new String(),
                    Long.parseLong(selectId),
                    Long.parseLong(reginId),
                    strCity, strPincode, 2);

        } catch (Exception e) {

            progress.dismiss();
            ExceptionHandlingUtil exceptionHandlingUtil = new ExceptionHandlingUtil();
            exceptionHandlingUtil.set_AllExceptionHandle(Doctor_Personal_Data_Fragment.this, e);

            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            else
                e.printStackTrace();
            Log.e("Exception23", e.toString());
        }

    }

    /**
     * Receives the country list and fills the country spinner. The spinner is then disabled and
     * fixed on India.
     */
    public void getCountry(final ArrayList<Country> countries) {
        try {

            country_data = new ArrayList<String>();
            country_ids = new ArrayList<String>();

            for (int i = 0; i < countries.size(); i++) {
                country_data.add(countries.get(i).getCountryName());
                country_ids.add(countries.get(i).get_countryId());
            }
            // The listener is set before the adapter, and again after it. Either way, the
            // selection below still reaches onItemSelected, which starts the state load.
            spinnerCountry.setOnItemSelectedListener(this);

            final ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item1, country_data);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCountry.setAdapter(dataAdapter1);
            spinnerCountry.setOnItemSelectedListener(this);
            spinnerCountry.setEnabled(false);
            // getPosition is an exact, case-sensitive match. If "India" is missing it returns -1,
            // country_ids.get(-1) throws, and the catch leaves selectId unset.
            int spinnerPosition = dataAdapter1.getPosition("India");
            selectId = country_ids.get(spinnerPosition);
            spinnerCountry.setSelection(spinnerPosition);

        } catch (Exception e) {

            Log.e("Exception25", e.toString());
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            else
                e.printStackTrace();
        }

    }

    /**
     * Handles both spinners, told apart by view id. A country change reloads states, and a state
     * change reloads cities.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.userCountry) {
            selectId = country_ids.get(position);

            // The first country selection comes from getCountry while the dialog from onCreateView
            // is still showing, so no new dialog is made. Later changes create and show a fresh
            // one, which getRegins dismisses.
            if (!aBooleanState){
                aBooleanState = true;
                new ReginFragmentAsyncTask(this, selectId, "Personal").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                progress = new ProgressDialog(getActivity());
                progress.setMessage("Loading...");
                progress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
                progress.setCancelable(false);
                progress.setIndeterminate(true);
                progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progress.dismiss();
                    }
                });
                progress.show();

                new ReginFragmentAsyncTask(this, selectId, "Personal").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            selectedCountry = country_data.get(position);
            Log.e("countryId", selectId);
        }
        else if (spinner.getId() == R.id.userState) {

            // reginId and selectedState come from the parallel lists at the chosen position, so
            // they always describe the same state.
            reginId = regin_ids.get(position);
            selectedState = regin_data.get(position);

            // The first state load keeps strCity, which holds the city pre-filled from the
            // profile. Each later state change clears strCity, so a city from the old state cannot
            // be submitted.
            if (!aBoolean){

                aBoolean = true;
                new CityListAsync(this, Long.parseLong(reginId)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                progress = new ProgressDialog(getActivity());
                progress.setMessage("Loading...");
                progress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
                progress.setCancelable(false);
                progress.setIndeterminate(true);
                progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progress.dismiss();
                    }
                });
                progress.show();

                strCity = "";
                new CityListAsync(this, Long.parseLong(reginId)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            Log.e("reginId", reginId);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Case-insensitive membership test. It returns false for an empty list, and the linear scan is
     * fine for a state list.
     */
    private boolean containsIgnorCase(List<String> list, String searchStr){
        for (String str: list)
        {
            if(str.equalsIgnoreCase(searchStr))
                return true;
        }
        return false;
    }

    /**
     * Fills the state spinner and dismisses whatever progress dialog is showing. An empty list
     * clears the state, the city and region, and disables the city picker, so submit stops at
     * "Please select state".
     */
    public void getRegins(final ArrayList<Regins> regins) {
        try {

            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }


            if (regins.size() == 0)
            {
                selectedState="";
                reginId="";
                strCity="";
                region = "";
                tvCity.setText("");
                tvCity.setClickable(false);
                tvCity.setEnabled(false);
                regin_data = new ArrayList<String>();
                regin_ids = new ArrayList<String>();

                // The list is empty in this branch, so the loop adds nothing and the adapter set
                // below is empty.
                for (int i = 0; i < regins.size(); i++) {
                    regin_data.add(regins.get(i).get_reginName());
                    regin_ids.add(regins.get(i).get_reginId());
                }

                final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item1, regin_data);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerRegins.setAdapter(dataAdapter);
            }
            else {

                // Re-enables the city picker that an earlier empty state list may have disabled.
                tvCity.setClickable(true);
                tvCity.setEnabled(true);
                regin_data = new ArrayList<String>();
                regin_ids = new ArrayList<String>();

                for (int i = 0; i < regins.size(); i++) {
                    regin_data.add(regins.get(i).get_reginName());
                    regin_ids.add(regins.get(i).get_reginId());
                }

                spinnerRegins.setOnItemSelectedListener(this);

                final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item1, regin_data);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerRegins.setAdapter(dataAdapter);
                spinnerRegins.setOnItemSelectedListener(this);


                // The saved state name is preselected when it is present. Otherwise "Delhi" is.
                // setSelection then reaches onItemSelected, which sets selectedState and starts
                // the city load.
                if (containsIgnorCase(regin_data, region)) {

                    int spinnerPosition = dataAdapter.getPosition(region);
                    reginId = regin_ids.get(spinnerPosition);
                    spinnerRegins.setSelection(spinnerPosition);

                } else{
                    // An exact match is needed here as well. Without a "Delhi" entry, getPosition
                    // returns -1, the get throws, and the catch only dismisses the progress dialog
                    // and logs.
                    int spinnerPosition = dataAdapter.getPosition("Delhi");
                    reginId = regin_ids.get(spinnerPosition);
                    spinnerRegins.setSelection(spinnerPosition);
                }

            }

        } catch (Exception e) {

            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            Log.e("Exception22", e.toString());
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            else
                e.printStackTrace();
        }

    }

    /**
     * Routes every activity result. 200 and 300 come back from the app settings screen opened by
     * popupPermission, and the action is retried only if the permissions are now granted.
     * CAMERA_PHOTO and LOAD_IMAGE_GALLARY pass the image URI to CropActivity.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {

            if (requestCode == 200) {
                if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        captureCameraImage();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }else if(requestCode == 300){
                // Returning from settings for the gallery opens the picker right away once storage
                // is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent pickIntent = new Intent(ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), LOAD_IMAGE_GALLARY);
                }
            }else if (requestCode == CAMERA_PHOTO && resultCode == Activity.RESULT_OK) {
                // The camera returns no data when EXTRA_OUTPUT is set, so the file URI saved in
                // captureCameraImage is what gets cropped.
                if (picUri != null) {

                    Intent intent = new Intent(getActivity(),CropActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bitmap",picUri.toString());
                    startActivity(intent);

                } else {
                    Toast.makeText(getActivity(), "Error while capturing Image", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == LOAD_IMAGE_GALLARY && data != null && data.getData() != null) {

                // A gallery pick replaces picUri with the content URI, which is passed to
                // CropActivity as a string extra.
                picUri = data.getData();
                try {

                    Intent intent = new Intent(getActivity(),CropActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bitmap",picUri.toString());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            Log.e("exc in upload image", e.toString());
        }
    }

    /**
     * Pre-fills the form from the first profile only, and treats both null and the text "null" as
     * absent. An empty list throws on get(0) and is only logged.
     */
    public void updateUsersInFo(List<UserProfileModel> data){

        try {
            // The country load starts before the fields are filled. It drives the country, state
            // and city chain that getRegins and onItemSelected continue.
            CountryAsyncFragmentTask countryAsyncFragmentTask = new CountryAsyncFragmentTask(this,"Personal");
            countryAsyncFragmentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Street1 and street2 are joined directly, which undoes the 70-character split made on
            // submit. "12 Long Road" plus "Block B" shows as "12 Long RoadBlock B".
            if ((data.get(0).getStreet1() != null && data.get(0).getStreet1() != "null")){
                if ((data.get(0).getStreet2() != null && data.get(0).getStreet2() != "null")){
                    String Address = data.get(0).getStreet1() +
                            data.get(0).getStreet2();
                    tvAddress1.setText(Address);
                }else
                    tvAddress1.setText(data.get(0).getStreet1());
            }
            // Only stored here. getRegins reads region once states arrive, to pick the saved
            // state.
            if (data.get(0).getRegion() != null && !data.get(0).getRegion().equals("null")){
                region = data.get(0).getRegion();
            }
            if ((data.get(0).getZip() != null && !data.get(0).getZip().equals("null"))){
                tvPincode.setText(data.get(0).getZip());
            }
            // Matching ignores case. A value other than female, male or other leaves every radio
            // button unchecked.
            if ((data.get(0).getSex() != null && !data.get(0).getSex().equals("null"))){
                if(data.get(0).getSex().equalsIgnoreCase("female"))
                {
                    redioFemale.setSelected(true);
                    redioFemale.setChecked(true);
                }
                else if(data.get(0).getSex().equalsIgnoreCase("male"))
                {
                    redioMale.setSelected(true);
                    redioMale.setChecked(true);
                }
                else if(data.get(0).getSex().equalsIgnoreCase("other"))
                {
                    redioOthers.setSelected(true);
                    redioOthers.setChecked(true);
                }
            }

            // The image is loaded with no disk or memory caching, so a newly uploaded photo at the
            // same URL is fetched fresh. It is drawn as a circle.
            if ((data.get(0).getImageURL() != null && !data.get(0).getImageURL().equals("null")))
            {
                imageURL = data.get(0).getImageURL();
                Log.e("imageUrl", imageURL);
                Glide
                        .with(getActivity())
                        .load(JiyoApplication.checkImageServerName(imageURL))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // strCity is set here as well as the text. The first state load keeps it, and cityList
            // shows it again.
            if ((data.get(0).getCity() != null && !data.get(0).getCity().equals("null"))){
                tvCity.setText(data.get(0).getCity());
                Log.e("bqack city", "" + data.get(0).getCity());
                strCity = data.get(0).getCity();
                Log.e("StateMedical", "_" + strCity);
            }
        }catch (Exception e) {
            Log.e("Ex", e.toString());;
        }
    }

    /**
     * Receives the cities of the chosen state, sorted by name with a case-sensitive compareTo. It
     * arms the city text view to open a single-choice dialog over that list.
     */
    @Override
    public void cityList(final ArrayList<CityListModel> cityListModels) {

        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }

            // The sort works in place on the list it was given. The click listener captures a
            // copy, so later changes to the original list don't reach the dialog.
            Collections.sort(cityListModels, new Comparator<CityListModel>() {
                @Override
                public int compare(final CityListModel object1, final CityListModel object2) {
                    return object1.getCityName().compareTo(object2.getCityName());
                }
            });
            final ArrayList<CityListModel> data = new ArrayList<>();

            data.addAll(cityListModels);


            Log.e("city list in actyty", "" + data.size());


            final String[] str = new String[data.size()];

            for (int i = 0; i < data.size(); i++) {
                Log.e("strUserStateMedic", data.get(i).getCityName());
                str[i] = data.get(i).getCityName();
            }

            // strCity is empty here after a state change and holds the profile city on the first
            // load.
            tvCity.setText(strCity);
            tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e(" inside", "hellooo");
                    Log.e(" inside", strCity);
                    // Preselects the row matching strCity, ignoring case. With cities Delhi,
                    // Mumbai and Pune and strCity "pune", selectedStr is 2 and tempStrcity becomes
                    // "Pune", so pressing Ok also normalises the case.
                    int selectedStr = -1;
                    for (int i = 0; i < data.size(); i++) {

                        if (strCity.equalsIgnoreCase(data.get(i).getCityName())) {
                            selectedStr = i;
                        }
                    }
                    tempStrcity = selectedStr == -1 ? strCity : str[selectedStr];
                    android.support.v7.app.AlertDialog.Builder mBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    mBuilder.setTitle("Select City");
                    mBuilder.setSingleChoiceItems(str, selectedStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e("String data", str[which]);
                            // The pick is held in tempStrcity and only committed on Ok. Pressing
                            // Ok with no new pick commits the preselected city, or the current
                            // one when nothing is preselected.
                            tempStrcity = str[which];
                        }
                    }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            strCity = tempStrcity;
                            tvCity.setText(strCity);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    // The created dialog is kept in the field dialog.
                    dialog = mBuilder.create();
                    dialog.show();
                }
            });

        } catch (Exception e) {
            Log.e("cityList", e.toString());
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    /**
     * Callbacks from ExceptionHandlingUtil after a failed call. Each message is shown as a
     * Snackbar on the fragment's root view.
     */
    @Override
    public void NetworkOff_Exception(String str) {
        Snackbar.make(rootView,str,Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void Security_Exception(String str) {

    }

    @Override
    public void SSlHandShake_Exception(String str) {
        Snackbar.make(rootView,str,Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void NetworkTimeOut_Exception(String str) {
        Snackbar.make(rootView,str,Snackbar.LENGTH_SHORT).show();

    }

    @Override
    public void Server_Exception(String str) {
        Snackbar.make(rootView,str,Snackbar.LENGTH_SHORT).show();

    }

    /**
     * Both the EXTRA_OUTPUT and picUri point to the same MY_PROFILEPIC.jpg file that onResume
     * reads. If getOutputMediaFile returns null, Uri.fromFile throws before the camera starts.
     */
    private void captureCameraImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getOutputMediaFile()));
        picUri = Uri.fromFile(getOutputMediaFile());
        startActivityForResult(intent, CAMERA_PHOTO);
    }

    /**
     * Returns .profile/MY_PROFILEPIC.jpg under the app's base directory, creating the directory if
     * needed. It returns null only when mkdirs fails, and the file itself is never created here.
     */
    private File getOutputMediaFile() {
        String root = JiyoApplication.mNordarioDir + File.separator + ".profile";
        File mediaStorageDir = new File(root);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "MY_PROFILEPIC.jpg");
        return mediaFile;
    }

    /**
     * Receives geocoding results on the main thread. What 1 carries an "address" string in the
     * bundle, either "lat,lng" or the failure sentence. On a parsed location it calls getGeoPoint;
     * on a failed one it tries one fallback or asks the user whether to edit or continue.
     */
    private class GeocoderHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            String locationAddress;

            // Any what other than 1 leaves locationAddress null.
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    break;
                default:
                    locationAddress = null;
            }
            Log.e("addressPoints",locationAddress);
            // The failure is recognised by exact sentence text, ignoring case. Any other reply is
            // taken as a "lat,lng" pair.
            if (locationAddress.equalsIgnoreCase("Unable to get Latitude and Longitude for this address location.")){

                // On the first failure, statusLocation is still true and the user is warned or the
                // second lookup is used. Once it is false, the fallback below runs without asking.
                if (statusLocation){

                    // When the second lookup has a result, its LatLng is parsed from toString,
                    // which has the form "lat/lng: (28.6,77.2)". Splitting on ":" and removing
                    // brackets gives [" 28.6", "77.2"], and parseDouble ignores the leading space.
                    if (GeocodingLocation.secondLookUpFound == 1){

                        LatLng tempLatLng = GeocodingLocation.getLatLng();
                        Log.e("Lat--else", " " + tempLatLng.toString());
                        String[] temp = tempLatLng.toString().split(":");
                        String[] temp1 = temp[1].replace("(", "")
                                .replace(")", "").split(",");

                        Log.e("temp1", temp1[0] + "");
                        geoPoints = temp1;
                        // A latitude of exactly 0 is treated as not found, and the user is asked
                        // to edit the address or continue.
                        if (Double.parseDouble(geoPoints[0]) == 0) {
                            if (progress != null && progress.isShowing()) {
                                progress.dismiss();
                            }
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setContentText("Unable to Locate you, Please Provide Proper Address so that " +
                                    "Patient can easily find you.")
                                    .setCancelText("Continue")
                                    .setConfirmText("Edit")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {

                                            // Continue retries once with state, city and country
                                            // run together without spaces. It clears
                                            // statusLocation, so a second failure goes to the
                                            // fallback branch below instead of reopening this
                                            // dialog.
                                            String strAddress = selectedState + strCity + selectedCountry;
                                            if (statusLocation) {
                                                GeocodingLocation locationAddress = new GeocodingLocation();
                                                locationAddress.getAddressFromLocation(strAddress,
                                                        getContext(), new GeocoderHandler());
                                                statusLocation = false;
                                            }
                                            sweetAlertDialog.dismiss();
                                            progress.show();

                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {

                                            tvAddress1.requestFocus();

                                            sweetAlertDialog.dismiss();

                                            if (progress != null && progress.isShowing()) {
                                                progress.dismiss();
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            Log.e("Here", "Here" + geoPoints[0] + geoPoints[1]);
                            getGeoPoint();
                        }

                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                    else {
                        // No second-lookup result: the progress dialog is dismissed before the
                        // same edit-or-continue warning is shown.
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setContentText("Unable to Locate you, Please Provide Proper Address so that " +
                                "Patient can easily find you.")
                                .setCancelText("Continue")
                                .setConfirmText("Edit")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        String strAddress = selectedState + strCity + selectedCountry;
                                        if (statusLocation) {
                                            GeocodingLocation locationAddress = new GeocodingLocation();
                                            locationAddress.getAddressFromLocation(strAddress,
                                                    getActivity(), new GeocoderHandler());
                                            statusLocation = false;
                                        }
                                        sweetAlertDialog.dismiss();
                                        progress.show();

                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        tvAddress1.requestFocus();

                                        sweetAlertDialog.dismiss();

                                        if (progress != null && progress.isShowing()) {
                                            progress.dismiss();
                                        }
                                    }
                                })
                                .show();
                    }
                } else{

                    // Fallback after the retry: runs GeocodingLocation.secondServices on "state
                    // city country" and uploads whatever LatLng it then reports. The parsing is
                    // the same as above, with a trim before the brackets are removed.
                    String strAddress = selectedState + " "+strCity + " "+selectedCountry;
                   GeocodingLocation.secondServices(strAddress);
                    LatLng tempLatLng = GeocodingLocation.getLatLng();
                    Log.e("Lat--else", " " + tempLatLng.toString());
                    String[] temp = tempLatLng.toString().split(":");
                    Log.e("Here", "Here" + temp[1]);
                    String[] temp1 = temp[1].trim().replace("(", "")
                            .replace(")","").split(",");

                    geoPoints = temp1;
                    Log.e("Here", "Here" + geoPoints[0] + geoPoints[1]);
                    getGeoPoint();
                    statusLocation = false;
                }

            } else {
                // Success path: the reply splits into latitude and longitude. For example
                // "28.61,77.20" gives geoPoints ["28.61", "77.20"].
                geoPoints = locationAddress.split(",");
                Log.e("Lat",geoPoints[0]+"Long"+geoPoints[1]);
                getGeoPoint();
            }
        }


    }

    /**
     * Final stage of submit. It uploads geoPoints for docId and, on success, hides the keyboard
     * and moves the pager to page 1. A parse error in the try is only printed and no request is
     * made.
     */
    void getGeoPoint() {
        Session session = SettingsUtil.getSession();
        session.setCallback(new StringAsyncTaskCallback() {
            @Override
            public void onSuccess(String result) {
                // The keyboard is hidden only if it is accepting text. The focused view supplies
                // the window token.
                InputMethodManager m = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(m.isAcceptingText()){
                    m.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                }
                progress.dismiss();
                pageChangeListener.changePage(1);
                Log.e("SuccessfullyLAstGeo", result.toString());
            }

            @Override
            public void onFailure(Exception exception) {

                progress.dismiss();
                Log.e("Exception On Failure", exception.toString());
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                    Toast.makeText(JiyoApplication.getContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                else {
                    exception.printStackTrace();
                    Log.e("Exc",exception.toString());
                }
            }
        });

        UserregistrationService userregistrationService = new UserregistrationService(session);

        try {
            Log.e("docId" + docId + "Here-Lat", geoPoints[0] + "Long" + geoPoints[1]);
            // Latitude and longitude are parsed from the string array here, so text that is not
            // numeric ends in the catch below.
            userregistrationService.setLatLonOfUser(Long.parseLong(docId),
                    Double.parseDouble(geoPoints[0]),
                    Double.parseDouble(geoPoints[1]), "user");

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the error layout. Retry restarts the host activity with its original intent and no
     * transition animation, which reloads every step from scratch.
     */
    public void updateView(String notShow) {
        exception_layout.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = getActivity().getIntent();
                getActivity().finish();
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
        });

    }

    /**
     * Records that both permissions were asked for before requesting them, so popupPermission can
     * later tell a never-asked permission from a permanently refused one.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermission() {
        PermissionRequests.markRequested(getActivity(), CAMERA, WRITE_EXTERNAL_STORAGE);
        requestPermissions(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, RequestBothPermissionCode);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermissionGalary() {
        PermissionRequests.markRequested(getActivity(), WRITE_EXTERNAL_STORAGE);
        requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, RequestGalleryPermissionCode);
    }

    /**
     * Permission request codes are handled only in onRequestPermissionsResult, and
     * LOAD_IMAGE_GALLARY only in onActivityResult. So the gallery permission code and
     * LOAD_IMAGE_GALLARY can both be 2 without clashing.
     */
    public static final int RequestBothPermissionCode = 1;
    @Override
    public void onRequestPermissionsResult(int requestCode, String permission[], int[] grantResults) {
        switch (requestCode) {

            case RequestBothPermissionCode:

                if (grantResults.length > 0) {
                    // Results follow the order of requestPermission: index 0 is CAMERA and index 1
                    // is WRITE_EXTERNAL_STORAGE. The camera opens only if both are granted.
                    boolean CameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadExternalStoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (CameraPermission && ReadExternalStoragePermission) {
                        Log.e("Permission","Permission Granted");
                        try {
                            captureCameraImage();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("Permission","Permission Denied");
                    }
                }

                break;
            // Storage granted for the gallery opens the picker straight away.
            case RequestGalleryPermissionCode:
                if (grantResults.length > 0) {

                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (StoragePermission) {

                        Log.e("Permission","Permission Granted");

                        Intent pickIntent = new Intent(ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), LOAD_IMAGE_GALLARY);
                    } else {
                        Log.e("Permission","Permission Denied");
                    }
                }
                break;
        }
    }

    /**
     * Copies of the rationale flags, which the action button's listener reads after
     * popupPermission returns. Here false means the button leads to app settings.
     */
    boolean _showCamera, _showExternal;
    /**
     * External and camera mark which single permission is missing. Both false means both are
     * missing. x and y are the rationale flags for storage and camera. Once a request was made, a
     * false rationale turns the action button into SETTINGS, which opens app settings, and the
     * result comes back as 200 or 300.
     */
    public void popupPermission(final boolean External, boolean camera, final String item, boolean x, boolean y) {

        // A permission never requested has a false rationale too. Forcing its flag true makes the
        // popup offer a normal request instead of settings on first use.
        _showExternal = x;
        _showCamera = y;
        if (!PermissionRequests.wasRequested(getActivity(), WRITE_EXTERNAL_STORAGE)) {
            _showExternal = true;
        }
        if (!PermissionRequests.wasRequested(getActivity(), CAMERA)) {
            _showCamera = true;
        }

        // A non-cancelable popup built from permission_allow_popup. Icons and text depend on which
        // permissions are missing and whether they can still be requested.
        final Dialog dialog = new Dialog((getActivity()));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.permission_allow_popup);
        ImageView ivFile = (ImageView)dialog.findViewById(R.id.iv_file);
        ImageView ivPlus = (ImageView)dialog.findViewById(R.id.iv_plus);
        ImageView ivCamera = (ImageView)dialog.findViewById(R.id.iv_camera);

        TextView tvText = (TextView) dialog.findViewById(R.id.tv_text_per);
        // Despite the names, btnDeny carries the action, either a request or SETTINGS, and
        // btnAllow only closes the popup.
        TextView btnAllow = (TextView) dialog.findViewById(R.id.btn_not_now);
        TextView btnDeny = (TextView) dialog.findViewById(R.id.btn_continue);


        if (External || camera) {

            // Camera-only case. _showExternal is forced true, so the settings decision below
            // depends on the camera flag alone.
            if (!External) {
                ivFile.setVisibility(View.GONE);
                ivPlus.setVisibility(View.GONE);
                ivCamera.setVisibility(View.VISIBLE);
                _showExternal = true;
                if (!_showCamera) {
                    btnDeny.setText("SETTINGS");
                    tvText.setText(getString(R.string.string_permission_camera));
                } else {
                    tvText.setText(getString(R.string.string_camera));
                }

            } else if (!camera) {
                ivFile.setVisibility(View.VISIBLE);
                ivPlus.setVisibility(View.GONE);
                ivCamera.setVisibility(View.GONE);
                _showCamera = true;
                if (!_showExternal) {
                    btnDeny.setText("SETTINGS");
                    tvText.setText(getString(R.string.string_permission_file));
                } else {
                    tvText.setText(getString(R.string.string_file));
                }
            }
        }else{
            // Both missing: all three icons are shown. SETTINGS appears if either permission can
            // no longer be requested through the system dialog.
            ivFile.setVisibility(View.VISIBLE);
            ivPlus.setVisibility(View.VISIBLE);
            ivCamera.setVisibility(View.VISIBLE);
            if (_showExternal && _showCamera){
                tvText.setText(getString(R.string.string_both));
            } else {
                btnDeny.setText("SETTINGS");
                tvText.setText(getString(R.string.string_permission_both));
            }
        }


        btnDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if (item.equalsIgnoreCase("camera")) {
                    // For the camera, if either flag is false the user goes to app settings and
                    // comes back with 200. Otherwise both permissions are requested together.
                    if (!_showExternal || !_showCamera) {
                        Intent intent = new Intent();
                        intent.setAction(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivityForResult(intent,200);
                    }else {
                        requestPermission();
                    }

                }

                // For the gallery, only the storage flag decides between settings, which comes
                // back with 300, and a storage-only request.
                if (item.equalsIgnoreCase("gallery")) {
                    if (!_showExternal){
                        Intent intent = new Intent();
                        intent.setAction(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivityForResult(intent,300);
                    } else {
                        requestPermissionGalary();
                    }

                }
            }
        });
        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Starts loading the profile once the activity exists. The view model is scoped to this
     * fragment, and each emitted list goes to updateUsersInFo, which also starts the country load.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // docId is parsed here without a guard, so a non-numeric stored user id fails before the
        // observer is registered.
        long[] userId = {Long.parseLong(docId)};
        mViewModel = ViewModelProviders.of(this).get(UserProfileViewModel.class);

        mViewModel.init(userId,"Doctor");

        mViewModel.getUserProfile().observe(this, new Observer<List<UserProfileModel>>() {
            @Override
            public void onChanged(@Nullable final List<UserProfileModel> userProfileModels) {
                updateUsersInFo(userProfileModels);
            }
        });
    }
}
