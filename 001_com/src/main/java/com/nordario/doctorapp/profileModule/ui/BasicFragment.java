/*
 * Shows a read-only patient profile: basic details, address and clinical categories with their
 * items. onCreateView binds the views, hides the edit icons, parses the user id and subscribes to
 * a profile view model and a category view model. Profile updates go to basicInfo, which fills
 * each field (or "_" when missing) and passes the display name and image URL to the host through
 * MyInterface. Category names go to catagoryList, which only then subscribes to the child-data
 * view model. catagoryChilddata builds collapsed header/child rows for the RecyclerView and saves
 * the child ids to default SharedPreferences under "selectedIds". A rotating loader hides the
 * scroll content until one of these callbacks stops it.
 */
package com.nordario.doctorapp.profileModule.ui;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.adapter.ExpandableListAdapter;
import com.nordario.doctorapp.profileModule.model.CatagoryChildDataModel;
import com.nordario.doctorapp.profileModule.model.CatagoryInfoModel;
import com.nordario.doctorapp.profileModule.model.UserProfileModel;
import com.nordario.doctorapp.profileModule.viewModel.CatagoryChildDataViewModel;
import com.nordario.doctorapp.profileModule.viewModel.CatagoryInfoViewModel;
import com.nordario.doctorapp.profileModule.viewModel.UserProfileViewModel;
import com.victor.loading.rotate.RotateLoading;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public class BasicFragment extends Fragment {



  /**
   * Created in catagoryList only after a non-empty category list arrives, so it stays null until
   * then.
   */
  private CatagoryChildDataViewModel mViewModel2;
  private CatagoryInfoViewModel mViewModel1;
  private UserProfileViewModel mViewModel;
  private RecyclerView recyclerview;

  /**
   * Static, so the last display name rendered by any instance of this fragment is visible
   * class-wide; set twice in basicInfo from the same source.
   */
  public static String name;
  NestedScrollView nestedScrollView;

  TextView txt_Gender, txt_age, txt_dob, txt_emailaddress, txt_emailaddressshow, txt_height, txt_bloodgroup, txt_languages, txt_weight, txt_street1, txt_city, txt_state, txt_pincode, txt_country;
  String patientfirstname, patientmiddlename, patientlastname, patientage, patientheight, patientbloodgroup, patientgender, patientdateofbirth, patientemail;
  String patientimageurl;
  String userid;
  String languages;
  String weight;
  String street1;
  String street2;
  String street3;
  String city;
  String zip;
  String country;
  /**
   * Parsed only when the date-of-birth string is non-empty; otherwise it keeps its previous value
   * (0 at first).
   */
  long dobInLong;
  String patientpincode, patientcity, regionName;
  String regionId;
  String typeId;
  String addressId;
  String countryId;
  String contactId;
  String type;
  String maritalStatus;

  /**
   * Names of categories that have at least one child, rebuilt on each child-data delivery; as a
   * HashSet its iteration order is arbitrary.
   */
  private HashSet<String> listDataHeader1 = null;
  /**
   * Created once and not cleared in the shown code, so ids from earlier child-data deliveries
   * remain in the set saved to preferences.
   */
  private Set<String> fileIdsList = new HashSet<>();
  /**
   * Adapter rows, replaced on each child-data delivery.
   */
  List<ExpandableListAdapter.Item> data = new ArrayList<>();
  /**
   * Static, so it refers to the error layout of the most recently created view of this fragment.
   */
  public static View exception_layout;

  Button retryButton;
  TextView showMsg;
  TextView patient_profile_area;


  ImageView basic_editicon;
  ImageView basic_editicon1;
  ImageView address_editicon;
  private ImageView clinical_editicon;

  /**
   * Category name to its child names, filled in the second pass of catagoryChilddata.
   */
  private HashMap<String, List<String>> listDataChild;
  /**
   * Category names in delivery order, duplicates kept; null until catagoryList gets a non-empty
   * list, and catagoryChilddata depends on it.
   */
  private List<String> listDataHeader;

  private ArrayList<String> uniqueHeaders;

  RotateLoading rotateLoading;

  /**
   * Set in onAttach only if the host activity implements MyInterface; otherwise it stays null.
   */
  MyInterface mCallback;

  TextView tvBmi;
  TextView patient_profile_clinical;
  TextView material_status;


  /**
   * Shows the loader and hides the content when showProgress is true,
   * otherwise stops the loader and shows the content again
   */
  public void rotatingProgressBarStop(boolean showProgress) {
    // Every data callback calls this with false, so the loader stops as soon as the first one
    // finishes; later calls do nothing because isStart is then false.
    if (showProgress) {
      if (rotateLoading != null) {
        rotateLoading.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the content's layout space while the loader shows.
        nestedScrollView.setVisibility(View.INVISIBLE);
        rotateLoading.start();
      }
    } else {
      if (rotateLoading != null && rotateLoading.isStart()) {
        rotateLoading.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
        rotateLoading.stop();
      }
    }
  }


  /**
   * Called to do initial creation of a fragment
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }


  /**
   *     Called to have the fragment instantiate its user interface view
   */
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_basic, container, false);
    nestedScrollView = (NestedScrollView) view.findViewById(R.id.patientprofilescrollbarbasic);
    nestedScrollView.setSmoothScrollingEnabled(true);

    exception_layout = view.findViewById(R.id.exceptionlayout);
    retryButton = (Button) view.findViewById(R.id.retryButton);
    showMsg = (TextView) view.findViewById(R.id.showMsg);
    patient_profile_area = (TextView) view.findViewById(R.id.patient_profile_area);

    txt_Gender = (TextView) view.findViewById(R.id.patient_profile_gender_value);
    txt_age = (TextView) view.findViewById(R.id.patient_profile_age_value);
    txt_dob = (TextView) view.findViewById(R.id.patient_profile_dob_value);
    txt_emailaddress = (TextView) view.findViewById(R.id.patient_profile_email_value);
    txt_emailaddressshow = (TextView) view.findViewById(R.id.patient_profile_email);
    txt_height = (TextView) view.findViewById(R.id.patient_profile_height_value);
    txt_bloodgroup = (TextView) view.findViewById(R.id.patient_profile_bloodgroup_value);
    txt_weight = (TextView) view.findViewById(R.id.patient_profile_weight_value);
    txt_languages = (TextView) view.findViewById(R.id.patient_profile_languages_value);
    txt_street1 = (TextView) view.findViewById(R.id.patient_profile_street1_plus_value);

    txt_city = (TextView) view.findViewById(R.id.patient_profile_city_value);
    txt_state = (TextView) view.findViewById(R.id.patient_profile_state_value);
    txt_pincode = (TextView) view.findViewById(R.id.patient_profile_pincode_value);
    txt_country = (TextView) view.findViewById(R.id.patient_profile_country_value);
    basic_editicon = (ImageView) view.findViewById(R.id.patient_profile_basic_address_editicon);
    basic_editicon1 = (ImageView) view.findViewById(R.id.patient_profile_basic_address_editicon1);
    address_editicon = (ImageView) view.findViewById(R.id.patient_profile_address_editicon);

    rotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading_main);

    tvBmi = (TextView) view.findViewById(R.id.tvBmi);
    patient_profile_clinical = (TextView) view.findViewById(R.id.patient_profile_clinical);
    recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview_profile);
    // The layout manager gets the application context rather than the activity.
    recyclerview.setLayoutManager(new LinearLayoutManager(JiyoApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
    clinical_editicon = (ImageView) view.findViewById(R.id.patient_profile_clinical_editicon);
    material_status = (TextView) view.findViewById(R.id.material_status);


    userid = PatientPro.userId;

    clinical_editicon.setVisibility(View.GONE);
    basic_editicon.setVisibility(View.GONE);
    basic_editicon1.setVisibility(View.GONE);
    address_editicon.setVisibility(View.GONE);

    // A null or non-numeric id throws NumberFormatException here, which onCreateView does not
    // catch.
    long userIdlong[] = {Long.parseLong(userid)};

    // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
    // configuration changes and may redeliver its last value on observe.
    mViewModel = ViewModelProviders.of(this).get(UserProfileViewModel.class);
    // The profile request takes an array of ids (here one) and a role string.
    mViewModel.init(userIdlong,"Patient");
    // With the fragment as lifecycle owner, updates arrive only while it is started, and each one
    // re-renders all fields.
    mViewModel.getUserProfile().observe(this, new Observer<List<UserProfileModel>>() {
      @Override
      public void onChanged(@Nullable List<UserProfileModel> userProfileModelList) {
        basicInfo(userProfileModelList);
      }
    });


    mViewModel1 = ViewModelProviders.of(this).get(CatagoryInfoViewModel.class);
    mViewModel1.init();
    mViewModel1.getCatagories().observe(this, new Observer<List<CatagoryInfoModel>>() {
      @Override
      public void onChanged(@Nullable List<CatagoryInfoModel> catagoryInfoModelList) {
        catagoryList(catagoryInfoModelList);
      }
    });

    // The loader is then made visible by rotatingProgressBarStop(true) and the content hidden
    // until a data callback stops it.
    rotateLoading.setVisibility(View.GONE);
    rotatingProgressBarStop(true);


    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
  }



  /**
   * Put the basic Info data on the corresponding view
   */
  public void basicInfo(List<UserProfileModel> userProfileModelList) {

    try {

      JSONArray jsonData = new JSONArray(userProfileModelList);
      Log.e("Profile Data",jsonData.toString());

      // Only the first profile is used; an empty or null list throws here and the catch below just
      // stops the loader.
      name = userProfileModelList.get(0).getDisplayName();
      patientfirstname = userProfileModelList.get(0).getFirstName();
      patientmiddlename = userProfileModelList.get(0).getMiddleName();
      patientlastname = userProfileModelList.get(0).getLastName();
      patientage = userProfileModelList.get(0).getAge() + "";
      patientheight = userProfileModelList.get(0).getHeight();
      patientbloodgroup = userProfileModelList.get(0).getBloodGroup();
      patientemail = userProfileModelList.get(0).getEmailAddress();
      // Normalises the case of the sex value, e.g. "MALE" becomes "Male".
      patientgender = upperCase(userProfileModelList.get(0).getSex());

      // An empty string skips parsing; dateConversion then fails to parse it and returns "_".
      if (!userProfileModelList.get(0).getDateOfBirth().equalsIgnoreCase("")) {
        dobInLong =  Long.parseLong(userProfileModelList.get(0).getDateOfBirth());
      }
      patientdateofbirth = dateConversion(userProfileModelList.get(0).getDateOfBirth());
      patientimageurl = userProfileModelList.get(0).getImageURL();

      languages = userProfileModelList.get(0).getLanguages();
      weight = userProfileModelList.get(0).getWeight();
      street1 = userProfileModelList.get(0).getStreet1();
      // Null address parts become "" so the equalsIgnoreCase checks below do not throw; values
      // without such a default (height, blood group, email, languages, marital status) must be
      // non-null, or the catch ends the method with later views unfilled.
      if (street1 == null)
        street1 = "";
      street2 = userProfileModelList.get(0).getStreet2();
      if (street2 == null)
        street2 = "";
      street3 = userProfileModelList.get(0).getStreet3();
      if (street3 == null)
        street3 = "";
      city = userProfileModelList.get(0).getCity();
      if (city == null)
        city = "";
      zip = userProfileModelList.get(0).getZip();
      if (zip == null)
        zip = "";
      country = userProfileModelList.get(0).getCountryName();
      if (country == null)
        country = "";
      regionName = userProfileModelList.get(0).getRegion();
      if (regionName == null)
        regionName = "";
      typeId = String.valueOf(userProfileModelList.get(0).getTypeId());
      addressId = String.valueOf(userProfileModelList.get(0).getAddressId());
      countryId = String.valueOf(userProfileModelList.get(0).getCountryId());
      regionId = String.valueOf(userProfileModelList.get(0).getRegionId());
      contactId = String.valueOf(userProfileModelList.get(0).getContactId());
      type = userProfileModelList.get(0).getType();
      if (type == null)
        type = "";
      maritalStatus = userProfileModelList.get(0).getMaritalStatus();
      Log.e("MaStatus",maritalStatus);


      // Throughout this method a value of "no" in any case, or an empty one, counts as missing and
      // is shown as "_".
      if(!maritalStatus.equalsIgnoreCase("no") && !maritalStatus.equalsIgnoreCase("")) {

        material_status.setText(maritalStatus);
      } else{
        material_status.setText("_");
      }

      // patientage is built with + "" so it is never null; an age of 34 shows "34 years".
      if (!patientage.equalsIgnoreCase("no") && !patientage.equalsIgnoreCase("")) {
        txt_age.setText(patientage + " years");
      } else {
        txt_age.setText("_");
      }

      if (!patientheight.equalsIgnoreCase("no") && !patientheight.equalsIgnoreCase("")) {
        txt_height.setText(patientheight);
      } else {
        txt_height.setText("_");
      }

      if (!patientbloodgroup.equalsIgnoreCase("no") && !patientbloodgroup.equalsIgnoreCase("")) {
        txt_bloodgroup.setText(patientbloodgroup);
      } else {
        txt_bloodgroup.setText("_");
      }

      // "#.##" keeps at most two decimals and drops trailing zeros: "72.456" shows "72.46 kg",
      // "70.0" shows "70 kg"; a non-numeric weight throws and lands in the catch.
      if (!userProfileModelList.get(0).getWeight().equalsIgnoreCase("no") && !userProfileModelList.get(0).getWeight().equalsIgnoreCase("")) {

        DecimalFormat precision = new DecimalFormat("#.##");
        String wtData = precision.format(Double.parseDouble(userProfileModelList.get(0).getWeight()));
        txt_weight.setText(wtData + " kg");

      } else {
        txt_weight.setText("_");
      }


      // The BMI value is a JSON object, e.g. {"bmi":"22.5","category":"Normal"} gives "Your BMI :
      // 22.5" and "Category :  Normal" on two lines; optString gives "" for a missing category,
      // and without a "bmi" key the view's visibility is left as it was.
      if (!userProfileModelList.get(0).getBmi().equalsIgnoreCase("no") && !userProfileModelList.get(0).getBmi().equalsIgnoreCase("")) {
        JSONObject bmiDat = new JSONObject(userProfileModelList.get(0).getBmi());
        if (bmiDat.has("bmi")) {

          tvBmi.setVisibility(View.VISIBLE);
          tvBmi.setText("Your BMI : " + bmiDat.optString("bmi") + "\n" + "Category :  " + bmiDat.optString("category"));
        }

      } else {
        tvBmi.setVisibility(View.GONE);
      }


      if (!languages.equalsIgnoreCase("no") && !languages.equalsIgnoreCase("")) {
        // split with limit 2 removes only the first comma: ",English,Hindi" gives items ["",
        // "English,Hindi"].
        if (languages.startsWith(",")) {
          // Drop the leading empty entry
          String[] items = languages.split(",", 2);
          Log.e("item 0", items[0]);
          Log.e("item 1", items[1]);
          languages = items[1];
          Log.e("selectedLanguage sin", "" + languages);

        }
        txt_languages.setText(languages);

      } else {

        txt_languages.setText("_");
      }


      // Unlike other fields, a missing email hides both the label and the value instead of showing
      // "_".
      if (!patientemail.equalsIgnoreCase("no") && !patientemail.equalsIgnoreCase("")) {

        txt_emailaddress.setVisibility(View.VISIBLE);
        txt_emailaddressshow.setVisibility(View.VISIBLE);

        txt_emailaddress.setText(patientemail);

      } else {
        txt_emailaddress.setText("_");
        txt_emailaddress.setVisibility(View.GONE);
        txt_emailaddressshow.setVisibility(View.GONE);

      }


      if (!patientdateofbirth.equalsIgnoreCase("no") && !patientdateofbirth.equalsIgnoreCase("")) {
        txt_dob.setText(patientdateofbirth);
      } else {
        txt_dob.setText("_");
      }

      // Gender also treats "none" as missing.
      if (!patientgender.equalsIgnoreCase("no") && !patientgender.equalsIgnoreCase("") && !patientgender.equalsIgnoreCase("none")) {
        txt_Gender.setText(patientgender);
      } else {
        txt_Gender.setText("_");
      }

      if (!city.equalsIgnoreCase("no") && !city.equalsIgnoreCase("")) {
        txt_city.setText(city);
      } else {
        txt_city.setText("_");
      }
      if (!zip.equalsIgnoreCase("no") && !zip.equalsIgnoreCase("")) {
        txt_pincode.setText(zip);
      } else {
        txt_pincode.setText("_");
      }
      if (!street1.equalsIgnoreCase("no") && !street1.equalsIgnoreCase("")) {

        // street1 and street2 are joined with no separator; street2 is shown only when street1 is
        // present.
        txt_street1.setText(street1 + street2);
      } else {
        txt_street1.setText("_");
      }


      // street3 is shown in the separate area view.
      if (!street3.equalsIgnoreCase("no") && !street3.equalsIgnoreCase("")) {

        patient_profile_area.setText(street3);
      } else {
        patient_profile_area.setText("_");
      }

      if (!country.equalsIgnoreCase("no") && !country.equalsIgnoreCase("")) {

        txt_country.setText(country);
      } else {
        txt_country.setText("_");
      }
      if (!regionName.equalsIgnoreCase("no") && !regionName.equalsIgnoreCase("")) {

        txt_state.setText(regionName);
      } else {
        txt_state.setText("_");
      }


      patientimageurl = userProfileModelList.get(0).getImageURL();

      // Passing the name and image URL to the host activity
      name = userProfileModelList.get(0).getDisplayName();
      String imageurl = patientimageurl;
      Log.e("data1111111111111", name);
      Log.e("data1111111111111", imageurl);
      // Needs a host implementing MyInterface; with mCallback null this call throws and the catch
      // below handles it, so the name and image are not passed on.
      mCallback.accessData(name, imageurl);
      // Stopping the loader in both the success path and the catch keeps it from spinning forever
      // on bad data.
      rotatingProgressBarStop(false);

    } catch (Exception e) {
      Log.e("excption basicinfo",e.toString());
      rotatingProgressBarStop(false);
    }


  }


  /**
   * Converts an epoch-millisecond string to d/M/yyyy without zero padding, in the device's default
   * time zone: "946684800000" gives "1/1/2000" at UTC and "31/12/1999" in zones west of it. Any
   * failure, including an empty or non-numeric string, returns "_".
   */
  public String dateConversion(String listdob) throws ParseException {

    try {
      Log.e("miliscondd", "" + listdob);
      Calendar calendar = new GregorianCalendar();
      calendar.setTimeInMillis(Long.parseLong(listdob));
      String dd = calendar.get(Calendar.DAY_OF_MONTH) + "";
      // Calendar.MONTH is zero-based, hence the + 1.
      String mm = (calendar.get(Calendar.MONTH) + 1) + "";
      String yyyy = calendar.get(Calendar.YEAR) + "";
      String dob = dd + "/" + mm + "/" + yyyy;
      return dob;
    }catch (Exception e){
      Log.e("dateConversion",e.toString());
    }

    return "_";
  }



  /**
   * To fetch the activity that hosts indiviual fragment
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      System.out.println("name:" + activity);
      // If the host does not implement MyInterface the ClassCastException is swallowed and
      // mCallback stays null.
      mCallback = (MyInterface) activity;
    } catch (ClassCastException e) {

    }


  }

  // Container to communicate between activity & fragment.
  public interface MyInterface {
    /**
     * Called by basicInfo after the profile fields are filled, with the display name and image
     * URL.
     */
    public void accessData(String nameD, String imageurl);
  }



  /**
   * Put the catagory Data into listDataHeader parameters
   */
  public void catagoryList(List<CatagoryInfoModel> catagoryInfoModelList) {

    try {

      // With no categories the child data is never requested and the list stays empty; a null list
      // throws and the catch stops the loader.
      if(catagoryInfoModelList.size() > 0){
        listDataHeader = new ArrayList<>();
        for (int i = 0; i < catagoryInfoModelList.size(); i++) {

          String catagoryName = catagoryInfoModelList.get(i).getCategoryName();
          listDataHeader.add(catagoryName);
          Log.e("hiiizhjxhzbsjhxbi", catagoryName);
        }


        // The child-data request is started only once categories exist. catagoryChilddata reads
        // listDataHeader, which is built just above: a view model that already holds the child
        // data (e.g. after rotation) can deliver it within observe.
        mViewModel2 = ViewModelProviders.of(this).get(CatagoryChildDataViewModel.class);
        mViewModel2.init(Long.parseLong(userid));
        mViewModel2.getCatagoriesChildData().observe(this, new Observer<List<CatagoryChildDataModel>>() {
          @Override
          public void onChanged(@Nullable List<CatagoryChildDataModel> catagoryChildDataModelList) {
            catagoryChilddata(catagoryChildDataModelList);
          }
        });


       // The loader stops here even though child data may still be loading.
       rotatingProgressBarStop(false);
      } else{
        rotatingProgressBarStop(false);
      }
    } catch (Exception e) {
      Log.e("excp catagory info",e.toString());
      rotatingProgressBarStop(false);
    }
  }


  /**
   * Put the catagory Child Data into individual listDataChild parameters
   */
  public void catagoryChilddata(List<CatagoryChildDataModel> catagoryChildDataModelList) {
    try {


      // A null list throws and is caught; an empty one only stops the loader and leaves the
      // current list rows as they are.
      if(catagoryChildDataModelList.size() > 0){

        listDataChild = new HashMap<>();
        ArrayList<String> listDataChid1;
        String categoryName = "";

        listDataHeader1 = new HashSet<>();
        data = new ArrayList<>();

        // First pass keeps only categories with at least one child, so categories without items
        // get no header; each category is compared with every child.
        for (int i = 0; i < listDataHeader.size(); i++) {
          categoryName = listDataHeader.get(i);

          for (int j = 0; j < catagoryChildDataModelList.size(); j++) {
            if (categoryName.equals(catagoryChildDataModelList.get(j).getCatagory())) {

              listDataHeader1.add(catagoryChildDataModelList.get(j).getCatagory());

            }

          }

        }
        // Copying the HashSet means headers appear in arbitrary order, not the order categories
        // arrived in.
        uniqueHeaders = new ArrayList<>(listDataHeader1);

        for (int i = 0; i < uniqueHeaders.size(); i++) {
          categoryName = uniqueHeaders.get(i);
          Log.e("temp12", categoryName);
          ExpandableListAdapter.Item item = new ExpandableListAdapter.Item(ExpandableListAdapter.HEADER, uniqueHeaders.get(i));

          // Children start in invisibleChildren, so each header is presented collapsed, with its
          // CHILD entries kept under it.
          item.invisibleChildren = new ArrayList<>();
          for (int j = 0; j < catagoryChildDataModelList.size(); j++) {

            String childCategory = catagoryChildDataModelList.get(j).getCatagory();

            Log.e("temp2", childCategory);

            if (categoryName.equals(childCategory)) {

              String childName = catagoryChildDataModelList.get(j).getName();

              Log.e("childdata", childName);

              // Children keep their delivery order under each header.
              item.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, childName));
            }
          }

          data.add(item);
        }

        // With no headers the adapter is not replaced, so a list shown earlier stays on screen.
        if(data.size() > 0) {
          ExpandableListAdapter adapter = new ExpandableListAdapter(data);
          recyclerview.setAdapter(adapter);
        }

        // Second pass fills listDataChild and collects the child ids; a category named twice in
        // listDataHeader gets a fresh list with the same content.
        for(int i = 0; i < listDataHeader.size();i++) {
          categoryName = listDataHeader.get(i);

          listDataChid1 = new ArrayList<>();
          for(int j =0; j < catagoryChildDataModelList.size(); j++){


            if(categoryName.equals(catagoryChildDataModelList.get(j).getCatagory())){


              // Re-adding has no effect, since the set already holds every matching category from
              // the first pass.
              listDataHeader1.add(catagoryChildDataModelList.get(j).getCatagory());
              String childName = catagoryChildDataModelList.get(j).getName();
              long ID = catagoryChildDataModelList.get(j).getId();
              fileIdsList.add(String.valueOf(ID));
              Log.e("FileIDSSS*********", fileIdsList.toString());

              listDataChid1.add(childName);
              // The same list object is put again for each matching child, so the final entry
              // holds all of that category's child names.
              listDataChild.put(listDataHeader.get(i), listDataChid1);
            }
          }

        }
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = myPrefs.edit();
        // Gson writes the id set as a JSON array of strings, e.g. ["12","40"], in the set's
        // arbitrary order; commit writes synchronously.
        editor.putString("selectedIds", new Gson().toJson(fileIdsList));
        editor.commit();
        rotatingProgressBarStop(false);

      } else{
        rotatingProgressBarStop(false);
      }
    } catch (Exception e) {
      Log.e("excp catogry child",e.toString());
      rotatingProgressBarStop(false);
    }
  }

  /**
   * Lower-cases the string, then capitalises the first letter after the start or after whitespace,
   * '.' or '\'': "o'BRIEN mary" becomes "O'Brien Mary". Digits do not reset the flag, so "2nd"
   * becomes "2Nd". A null argument throws.
   */
  public String upperCase(String str) {
    char[] characters = str.toLowerCase().toCharArray();

    boolean found = false;
    for (int i = 0; i < characters.length; i++) {
      if (!found && Character.isLetter(characters[i])) {
        characters[i] = Character.toUpperCase(characters[i]);
        found = true;
      } else if (Character.isWhitespace(characters[i]) || characters[i]=='.' || characters[i]=='\''){
        found = false;
      }
    }

    return String.valueOf(characters);
  }


  /**
   * Shows the error layout with the given message; each call replaces the retry listener.
   */
  public void updateView(String message) {
    showMsg.setText(message);
    exception_layout.setVisibility(View.VISIBLE);
    retryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Retry relaunches the hosting activity with its own intent after finishing it;
        // overridePendingTransition(0, 0) suppresses the transition animation.
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
      }
    });
  }

}
