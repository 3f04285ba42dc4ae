/*
 * Collects a doctor's registration number, state medical council, qualifications and specialities
 * as one page of a sign-up pager. The host activity must implement ViewPagerListener.
 * onActivityCreated loads the stored profile through UserProfileViewModel, and updateUsersInFo
 * fills the fields and starts three background tasks, each handed this fragment, whose model lists
 * are taken by getRegins, getQualification and getSpecialities. The Next button validates the tag
 * fields and splits them into arrays, then addData posts everything with UserregistrationService
 * and moves the pager on. The shared progress field must point at the dialog currently showing,
 * because callbacks dismiss whatever it refers to.
 */
package com.nordario.doctorapp.SignUp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.model.UserProfileModel;
import com.nordario.doctorapp.profileModule.viewModel.UserProfileViewModel;
import com.nordario.liferay.model.MultiSpeciality;
import com.nordario.liferay.model.Qualification;
import com.nordario.liferay.model.Regins;
import com.nordario.liferay.task.MultiSpecialityFragmentAsyncTask;
import com.nordario.liferay.task.QualificationFragmentAsyncTask;
import com.nordario.liferay.task.ReginFragmentAsyncTask;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.commanlibraby.TagsEditText;
import com.kx.wcms.ws.profile.v6203.userregistration.UserregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TagsEditListener callbacks only log here. AllExceptionHandle lets ExceptionHandlingUtil receive
 * this fragment, whose handler methods show errors in a Snackbar on rootView.
 */
public class Doctor_Professional_Data_Fragment extends Fragment implements TagsEditText.TagsEditListener,ExceptionHandlingUtil.AllExceptionHandle {

    View rootView;
   private UserProfileViewModel mViewModel;
    ProgressDialog progress;
    private ViewPagerListener pageChangeListener;
    /**
     * Read from the default shared preferences key "userId" in onCreateView, with "" if absent. It
     * is parsed as a long in onActivityCreated and addData, so onCreateView must run first. Being
     * static, it is shared by every instance of this fragment.
     */
    public static String docId;
    /**
     * qualification holds autocomplete suggestions; strUserQualification and strUserconfSpeciality
     * hold the split tags that addData sends; stSpecialties and stQualification hold profile
     * values split for display as tags.
     */
    String[] qualification, strUserQualification, strUserconfSpeciality, stSpecialties,stQualification;
    /**
     * strUserStateMedicialCouncil is a comma-separated list of council names. It is written by
     * updateUsersInFo, getRegins and the council dialog's OK button, and read again when Next is
     * tapped.
     */
    String strUserRegisterNO = "",strUserStateMedicialCouncil = "";
    TagsEditText txtQualification, txtSpecialaties;
    EditText tvUserRegisterNO;
    TextView tvUserStateMedicialCouncil;
    boolean check = false;
    Button button,buttonBack;
    String valueGendar ="";
    /**
     * Set from the profile's sex in updateUsersInFo: "male" gives true and "female" gives false,
     * while "others" leaves the earlier value in place.
     */
    boolean isGender = false;
    ArrayList<String>multiSpecialityArrayList;
    String selectedQualification ="";
    String selectedSpecilaities = "";

    /*Dialog Popup Value*/
    Dialog dialog;
    int checkedPosition = 0;
    /**
     * One flag per entry of the regins array built in getRegins, passed to the dialog as the
     * initial checked state.
     */
    boolean[] checkedid;
    /**
     * Names currently checked in the council dialog. Being a HashSet, it drops duplicates, and its
     * join order on OK is not the list order.
     */
    HashSet<String> languagelist;
    HashSet itemsSelected;
    /**
     * Compared in getRegins against each region id, so it must never be null.
     */
    String reginId ="";
    String selectedLanguageFinal;
    String tempStrUserStateMedicialCouncil="";

    public static View exception_layout;
    Button retryButton;
    TextView showMsg;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.profeesional, container, false);
       txtQualification = (TagsEditText) rootView.findViewById(R.id.txtQualification);
        txtSpecialaties = (TagsEditText) rootView.findViewById(R.id.txtSpecialaties);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        docId = sharedPref.getString("userId","");

        Intent intent = getActivity().getIntent();
        try{
            // getStringExtra returns null when the extra is missing, so it is normalised to "" for
            // the equalsIgnoreCase call in getRegins.
            reginId = intent.getStringExtra("reginId");
            if(reginId == null){
                reginId = "";
            }
        }catch (Exception e){
            Log.e("error catch",e.toString());
        }

        exception_layout= (View) rootView.findViewById(R.id.exceptionlayout);
        retryButton=(Button)rootView.findViewById(R.id.retryButton);

        showMsg=(TextView)rootView.findViewById(R.id.showMsg);
        tvUserRegisterNO = (EditText) rootView.findViewById(R.id.userRegisterNO_);
        tvUserStateMedicialCouncil = (TextView) rootView.findViewById(R.id.userStateMedicialCouncil) ;
         button = (Button) rootView.findViewById(R.id.btnNextPersonal);
         buttonBack = (Button) rootView.findViewById(R.id.btnBackPersonal);

        // This first dialog covers the profile load and is dismissed in updateUsersInFo. Its
        // Cancel button lets the user close it if loading stalls.
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading.....");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.setIndeterminate(true);
        progress.setButton(ProgressDialog.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progress.dismiss();
            }
        });
        progress.show();

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.dismiss();
                // The keyboard is hidden before the page changes. getCurrentFocus supplies the
                // window token that hideSoftInputFromWindow needs.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if(imm.isAcceptingText()) { // verify if the soft keyboard is open
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                // Page 0 is the previous page of the sign-up pager.
                pageChangeListener.changePage(0);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strUserRegisterNO = tvUserRegisterNO.getText().toString().trim();
                strUserStateMedicialCouncil =  tvUserStateMedicialCouncil.getText().toString();
                selectedQualification = txtQualification.getText().toString();
                selectedSpecilaities = txtSpecialaties.getText().toString().trim();
                int qualificationsTaken = 0;
                int specialitiesTaken = 0;


                // The else-if chain shows only one Snackbar per tap, and only the final branch
                // sets both flags, so addData runs only when both fields have text.
                if (selectedQualification.equalsIgnoreCase("")) {
                    Snackbar.make(v, "Please enter your medical qualification", Snackbar.LENGTH_SHORT).show();
                    txtQualification.requestFocus();
                    Log.e("Not Speca Length", " " + selectedQualification);
                } else if (selectedSpecilaities.equalsIgnoreCase("")) {
                    Snackbar.make(v, "Please enter your field of specialization", Snackbar.LENGTH_SHORT).show();
                    txtSpecialaties.requestFocus();
                    Log.e("Not Speca Length", " " + selectedSpecilaities);
                } else {
                    // Qualification tags are split on commas, the separator of tags that may hold
                    // spaces (and of the tags updateUsersInFo shows), so "MD General Medicine"
                    // stays one entry. Text without a comma holds tags ended by spaces.
                    strUserQualification = selectedQualification.split(selectedQualification.contains(",") ? "\\s*,\\s*" : " ");
                    qualificationsTaken = 1;
                    Log.e("Toalt Speca Length", " " + strUserQualification.length);
                    // Specialities are always split on commas and each part is trimmed. For
                    // example, "Cardiology, Neurology," becomes ["Cardiology", " Neurology"],
                    // because split drops the trailing empty part, and then becomes ["Cardiology",
                    // "Neurology"].
                    String[] temp = selectedSpecilaities.trim().split(",");
                    strUserconfSpeciality = new String[temp.length];
                    Log.e("Toalt Speca Length", " " + strUserconfSpeciality.length);
                    for (int i = 0; i < temp.length; i++) {
                        strUserconfSpeciality[i] = temp[i].trim();
                    }
                    specialitiesTaken = 1;
                }

                if(qualificationsTaken  == 1 && specialitiesTaken == 1) {
                    // A fresh dialog replaces the field so that the addData callbacks dismiss the
                    // one now showing and not the first-load dialog.
                    progress = new ProgressDialog(getActivity());
                    progress.setMessage("Loading.....");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setCancelable(false);
                    progress.setIndeterminate(true);
                    progress.show();
                    addData();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model takes an array of ids; this one holds only the current doctor. An empty
        // docId makes parseLong throw a NumberFormatException.
        long[] docIds= {Long.parseLong(docId)};
        // ViewModelProviders.of(this) scopes the model to this fragment, so it survives
        // configuration changes.
        mViewModel = ViewModelProviders.of(this).get(UserProfileViewModel.class);
        mViewModel.init(docIds, "Doctor");
        // Observing with this fragment as lifecycle owner delivers updates only while it is
        // started. Each emission reruns updateUsersInFo, which restarts its three tasks and
        // overwrites the field values.
        mViewModel.getUserProfile().observe(this, new Observer<List<UserProfileModel>>() {
            @Override
            public void onChanged(@Nullable List<UserProfileModel> userProfileModels) {
                updateUsersInFo(userProfileModels);
            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The cast makes the host activity the pager controller; a host without the interface
            // fails at attach time with an explanatory message.
            pageChangeListener = (ViewPagerListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ViewPagerListener");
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


    void addData() {

        Session session = SettingsUtil.getSession();

        // The callback is set on the session before the service call so the asynchronous request
        // reports back to it.
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("Successfully", result.toString());

                // On success the submit dialog closes, the keyboard is hidden, and the pager moves
                // to page 2, the page after this one.
                progress.dismiss();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if(imm.isAcceptingText()) { // verify if the soft keyboard is open
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }

                pageChangeListener.changePage(2);
            }


            @Override
            public void onFailure(Exception e) {
                Log.e("Exception", e.toString());
                progress.dismiss();
                // The error goes to ExceptionHandlingUtil first. A message equal to the
                // IllegalArgumentException class name is shown as "Invalid Character". Any other
                // message is shown only when the shared preference exception flag reads "true".
                new ExceptionHandlingUtil().set_AllExceptionHandle(Doctor_Professional_Data_Fragment.this,e); //Common Exception Handling Module
                if("java.lang.IllegalArgumentException".equalsIgnoreCase(e.getMessage())){
                    Toast.makeText(JiyoApplication.getContext(),"Invalid Character",Toast.LENGTH_SHORT).show();
                }else{
                    if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                       Toast.makeText(JiyoApplication.getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }

            }
        });


        UserregistrationService userregistrationService = new UserregistrationService(session);
        try {
            // An empty array, sent as the subheading JSON array "[]".
            String[] subhead = {};

            JSONArray qualifiJsonArray =null;
            JSONArray confSpecialityJsonArray =null;
            JSONArray subheadingJsonArray = null;

            // The JSONArray array constructor turns each String element into a JSON string, e.g.
            // ["MBBS","MD"].
            qualifiJsonArray = new JSONArray(strUserQualification);
            confSpecialityJsonArray = new JSONArray(strUserconfSpeciality);
            subheadingJsonArray = new JSONArray(subhead);

            // Indexing [0] needs at least one element. Text made only of separators, such as ",",
            // splits to an empty array and lands in the catch below.
            Log.e("Professional",strUserRegisterNO +strUserStateMedicialCouncil+strUserQualification[0]+strUserconfSpeciality[0] + " hahaha "+valueGendar.length()+isGender+"3");

            // The service receives the parsed doctor id, the registration number, the comma-joined
            // council names and the three arrays. The remaining text and number parameters are
            // passed as empty strings and zeros, with 3 as the last argument.
            userregistrationService.addDoctorDetailsOnRegistration_4(Long.parseLong(docId),  strUserRegisterNO,  strUserStateMedicialCouncil
                    ,qualifiJsonArray,confSpecialityJsonArray,subheadingJsonArray,"",
                    "","","",0,0,
                    "","",3);

        } catch (Exception Ae) {
            // The submit dialog is dismissed here too, so a failure to build or send the request
            // never leaves it spinning.
            progress.dismiss();
            new ExceptionHandlingUtil().set_AllExceptionHandle(this,Ae);
            if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                Toast.makeText(JiyoApplication.getContext(),Ae.getMessage(),Toast.LENGTH_LONG).show();
            }else{
                Ae.printStackTrace();
            }
            Log.e("Exception--", Ae.toString());
        }

    }

    public void getQualification(ArrayList<Qualification> array) {
        try {
            // Only the first element is read; its text is a comma-separated list that becomes the
            // suggestions. An empty list makes get(0) throw, and the exception is logged by the
            // catch.
            qualification = array.get(0).get_qualification().split(",");
            txtQualification.setTagsListener(this);
            // Tags with spaces are enabled so that a suggestion such as "MD General Medicine"
            // stays one tag.
            txtQualification.setTagsWithSpacesEnabled(true);
            txtQualification.setAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_dropdown_item_1line,
                    qualification));
            // A threshold of 1 shows suggestions after the first typed character.
            txtQualification.setThreshold(1);
            check = true;

        }catch(Exception e){
            Log.e("Exc Qua",e.toString());
            if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
             Toast.makeText(JiyoApplication.getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
            }else{
                 e.printStackTrace();
            }
        }
    }

    public void getSpecialities(ArrayList<MultiSpeciality> array) {
        try {
            Log.e("SpcaSize", " "+array.size());

            // The adapter needs a plain array, so each speciality name is copied in list order.
            String[] strMultiSpec = new String[array.size()];

            for (int i=0;i<array.size();i++){
                strMultiSpec[i] = array.get(i).get_specialityName();
            }

            txtSpecialaties.setTagsListener(this);
            txtSpecialaties.setTagsWithSpacesEnabled(true);
            txtSpecialaties.setAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_dropdown_item_1line,
                    strMultiSpec));
            txtSpecialaties.setThreshold(1);

        }catch(Exception e){
            Log.e("Exc Spca",e.toString());
            if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
              Toast.makeText(JiyoApplication.getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
            }else{
                 e.printStackTrace();
            }
        }

    }

    public void updateUsersInFo(List<UserProfileModel> userProfileModels){
        try {
            // This task is handed this fragment, whose getRegins accepts the Regins list.
            new ReginFragmentAsyncTask (Doctor_Professional_Data_Fragment.this,108L,"Professional"). executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});




            // get(0) assumes at least one profile; an empty list throws into the catch, which
            // still dismisses the progress dialog.
            Log.e("StateMedical","_ "+userProfileModels.get(0).getStateMedicalCouncil());

            if (!userProfileModels.get(0).getSex().equalsIgnoreCase("")) {
                if (userProfileModels.get(0).getSex().equalsIgnoreCase("female")) {
                    valueGendar = "female";
                    isGender = false;
                } else if (userProfileModels.get(0).getSex().equalsIgnoreCase("male")) {
                    valueGendar = "male";
                    isGender = true;
                } else if (userProfileModels.get(0).getSex().equalsIgnoreCase("others")) {
                    valueGendar = "others";
                }
            }

            // Only the field is set here; getRegins writes it into the TextView after the region
            // list arrives.
            if(!userProfileModels.get(0).getStateMedicalCouncil().equalsIgnoreCase("")){
                strUserStateMedicialCouncil = userProfileModels.get(0).getStateMedicalCouncil();
                Log.e("StateMedical","_"+strUserStateMedicialCouncil);

            }

            if(!userProfileModels.get(0).getRegistrationNumber().equalsIgnoreCase("")){
                tvUserRegisterNO.setText(userProfileModels.get(0).getRegistrationNumber());
            }

            /*qualification specilaities*/

            if(!userProfileModels.get(0).getSpeciality().equalsIgnoreCase("")){
              String data = userProfileModels.get(0).getSpeciality();
              Log.e("Dataaaaaaaaaaaaaa","   --"+data);
              // Each stored speciality becomes a tag with a trailing comma. For example,
              // "Cardiology,Neurology" gives the tags "Cardiology," and "Neurology,", which the
              // Next button splits on commas again.
              stSpecialties = userProfileModels.get(0).getSpeciality().trim().split(",");
                String[] data_;
                data_ = new String[stSpecialties.length];
                for (int i = 0;i < stSpecialties.length;i++) {
                    data_[i] = stSpecialties[i]+",";
                }

                txtSpecialaties.setTags(data_);
            }

            if(!userProfileModels.get(0).getQualification().equalsIgnoreCase("")){
                String data = userProfileModels.get(0).getQualification();
                Log.e("Dataaaaaaaaaaaaaa","   --"+data);
                // Stored qualifications are comma-separated, and each part becomes a tag. As with
                // the specialities, each tag gets a trailing comma, so a tag holding a space stays
                // whole when the Next button splits the text.
                stQualification = userProfileModels.get(0).getQualification().split(",");
                for (int i = 0; i < stQualification.length; i++) {
                    stQualification[i] = stQualification[i] + ",";
                }

                txtQualification.setTags(stQualification);
            }

            // The suggestion tasks start only after the existing tags are set; their results feed
            // getQualification and getSpecialities.
            new QualificationFragmentAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
            new MultiSpecialityFragmentAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});


            // This closes the dialog shown in onCreateView once the fields are filled.
            progress.dismiss();
        }
        catch (Exception e){
            Log.e("Exc",e.toString());

            if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                Toast.makeText(JiyoApplication.getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
            }else{
                 e.printStackTrace();
            }
            progress.dismiss();
        }
    }



    public void getRegins(ArrayList<Regins> reginsArrayList) {
        try {
            Log.e("Bef", "" + reginsArrayList.size());
            // "MCI" is appended to the list passed in, so it is always the last entry offered,
            // after the fetched regions.
            reginsArrayList.add(new Regins("MCI"));
            Log.e("AfterS", "" + reginsArrayList.size());
            final String[] regins = new String[reginsArrayList.size()];
            Log.e("strUserStateMedic", strUserStateMedicialCouncil);

            for (int i = 0; i < reginsArrayList.size(); i++) {
                regins[i] = reginsArrayList.get(i).get_reginName();

                // When a region id matches reginId, that region's name replaces the council text
                // loaded from the profile. If several match, the last one wins.
                if(reginId.equalsIgnoreCase(reginsArrayList.get(i).get_reginId())){
                    strUserStateMedicialCouncil = reginsArrayList.get(i).get_reginName();

                }

            }
            tvUserStateMedicialCouncil.setText(strUserStateMedicialCouncil);


            // The dialog is rebuilt on each click from the current council text, so its checks
            // reflect the latest choice.
            tvUserStateMedicialCouncil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(" inside", "hellooo");
                    Log.e(" inside", strUserStateMedicialCouncil);
                    itemsSelected = new HashSet<String>();
                    languagelist = new HashSet<String>();
                    selectedLanguageFinal = "";
                    Log.e("selectedLanguage   ","shdasd"+strUserStateMedicialCouncil);
                    try{
                        checkedid = new boolean[regins.length];
                        // Each comma-separated name is compared, trimmed and ignoring case,
                        // against every region. For example, "Delhi, MCI" checks those two entries
                        // and puts them in languagelist.
                        String[] data = strUserStateMedicialCouncil.split(",");
                        for(int i = 0; i< regins.length;i++) {
                            for(String value :data) {
                                if(regins[i].trim().equalsIgnoreCase(value.trim())){
                                    checkedid[i] = true;
                                    languagelist.add(regins[i]);
                                }
                            }
                        }
                    }catch(Exception e) {
                        Log.e("stringgg",e.toString());
                    }



                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Select State Medical Council");
                    builder.setMultiChoiceItems(regins, checkedid, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                Log.e("selected item", "" + which);
                                // which is stored as an Integer position, while languagelist keeps
                                // the names used on OK.
                                itemsSelected.add(which);
                                languagelist.add(regins[which]);

                            } else if (!isChecked) {
                                Log.e(" not selected item", "" + which);
                                languagelist.remove(regins[which]);

                            }
                        }
                    })

                            // Set the action buttons
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    // Names are joined with a leading comma that is stripped
                                    // below. For example, {"Delhi","MCI"} gives ",Delhi,MCI",
                                    // which becomes "Delhi,MCI". An empty set gives "", which has
                                    // no leading comma and stays "".
                                    for (String language : languagelist) {
                                        Log.e("selected item", "" + language);
                                        selectedLanguageFinal = selectedLanguageFinal + "," + language;

                                    }
                                    strUserStateMedicialCouncil = selectedLanguageFinal;

                                    if (strUserStateMedicialCouncil.startsWith(",")) {
                                        // A limit of 2 splits only at the first comma, so item[1]
                                        // keeps the rest of the list whole.
                                        String[] item = strUserStateMedicialCouncil.split(",", 2);
                                        Log.e("item 0",item[0]);
                                        Log.e("item 1",item[1]);
                                        strUserStateMedicialCouncil = item[1];
                                        Log.e("selectedLanguage sin",""+strUserStateMedicialCouncil);

                                    }
                                    tvUserStateMedicialCouncil.setText(strUserStateMedicialCouncil);
                                    Log.e("selectedLanguage server",""+strUserStateMedicialCouncil);

                                }

                            })

                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    dialog = builder.create();
                    dialog.show();


                }



            });

        }catch(Exception e){
            Log.e("excxx",e.toString());
            if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                Toast.makeText(JiyoApplication.getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
            }else{
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTagsChanged(Collection<String> tags) {
        // Tag changes in either field are only logged; the Next button reads the field text
        // directly.
        Log.d("TAG", "Tags changed: ");
        Log.d("TAG", Arrays.toString(tags.toArray()));
    }

    @Override
    public void onEditingFinished() {
        Log.d("TAG", "OnEditing finished");
    }

    /**
     * Reveals the error layout. Retry finishes the activity and restarts it with the same intent,
     * and overridePendingTransition(0, 0) suppresses the transition animation.
     */
    public void updateView(String message){
        exception_layout.setVisibility(View.VISIBLE);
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







    @Override
    public void NetworkOff_Exception(String s) {
        // Network-off, SSL handshake, timeout and server errors are each shown as a short Snackbar
        // anchored on rootView.
        Snackbar.make(rootView,s,Snackbar.LENGTH_SHORT).show();

    }

    @Override
    public void SSlHandShake_Exception(String s) {
        Snackbar.make(rootView,s,Snackbar.LENGTH_SHORT).show();

    }

    @Override
    public void NetworkTimeOut_Exception(String s) {
        Snackbar.make(rootView,s,Snackbar.LENGTH_SHORT).show();

    }

    @Override
    public void Server_Exception(String s) {
        Snackbar.make(rootView,s,Snackbar.LENGTH_SHORT).show();


    }

    @Override
    public void Security_Exception(String s) {


    }
}
