/*
 * Shows a feedback survey as a list of question rows and sends the user's answers to a remote
 * service through a Liferay mobile Session. On creation the screen looks up an organization named
 * by the feedback string resource and passes the resulting id to FeedbackAsync. questionAnswer
 * receives the survey's raw ask/options JSON pairs and the survey id, builds one row model per ask
 * and installs CustomAdater. As rows are drawn, the adapter creates input widgets and records the
 * ones the user touches in four shared sets. A submit tap walks those sets, maps each widget back
 * to an askId and optionId through buttonclickdata, and posts the resulting JSON array to
 * Survey_user_answerService.
 */
package com.nordario.feedback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.common.androidapp.InternetConnectivityBroadcastReceiver;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.HomeActivity;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.MyFooter;
import com.kx.wcms.ws.Package.docpackmap.DocpackmapService;
import com.kx.wcms.ws.rsSystem.survey_user_answer.Survey_user_answerService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.LongAsyncTaskCallback;
import com.nordario.doctorapp.R;
import com.rotate.rotateviewlib.RotateWithoutBackground;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Feedback extends AppCompatActivity {


    /**
     * Keys read from each ask JSON object (type, subType, name, askId) and from each option object
     * (optionId, optionType, name). NAMEOPTIONS and NAMEASK are the same key, applied to the
     * option and ask objects respectively.
     */
    public static String TYPE = "type";
    public static String ASK = "ask";
    public static String OPTIONS = "options";
    public static String SUBTYPE = "subType";
    public static String DESCRIPTION = "description";
    public static String OPTIONID = "optionId";
    public static String OPTIONTYPE = "optionType";
    public static String NAMEOPTIONS = "name";
    public static String NAMEASK = "name";
    public static String ASKID = "askId";
    ListView feebacklistview;
    LayoutInflater mInflater;
    TextView feedbackbutton;
    /**
     * Read from default shared preferences at the end of onCreate, defaulting to "-1", which
     * Long.parseLong accepts as -1 when answers are built.
     */
    String userId;
    public InternetConnectivityBroadcastReceiver internetBroadcastRcvr;
    View thefooter;
    /**
     * Shared footer holder; onResume gives it this screen's footer view before creating the
     * connectivity receiver with it.
     */
    MyFooter footerStore = MyFooter.getInstance();
    RotateWithoutBackground rotateLoading;

    /**
     * Created only when a submission is actually sent, so every dismiss site checks it for null
     * first.
     */
    ProgressDialog progressDialog;

    /**
     * Set by questionAnswer; until then it is null, and Long.parseLong(null) in any answer build
     * throws NumberFormatException.
     */
    String surveyId;
    /**
     * Copy of the raw ask/options pairs; the submit handler scans it by askId to turn checkbox,
     * rating and text widgets back into option ids.
     */
    ArrayList<QuestionAnswerModel> buttonclickdata;

    //in order click on apply then get allanswer
    Set<EditText> allEds;
    /**
     * These four sets are replaced with empty sets each time a CustomAdater is built and are null
     * before that. The adapter's widget listeners fill them and the submit handler reads them.
     */
    Set<RadioButton> radioButton;
    Set<RatingBar> ratingbardata;
    Set<CompoundButton> checkboxdata;
    /**
     * Filled anew on every submit tap.
     */
    JSONArray sendanswer=new JSONArray();
    /**
     * Scratch object reused for each answer; a new instance is assigned before every put, so
     * entries in sendanswer are distinct objects.
     */
    JSONObject answer;
    EditText ed;

    /**
     * Overwritten by every getView call that builds a row; each row view keeps its own holder
     * through setTag, so this field only points at the most recent one.
     */
    CompleteViewHolder viewHolder;

    CustomAdater customAdater;


    Toolbar toolbar ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedbackmain);

        // Keeps the soft keyboard hidden when the screen opens, even though feedback rows contain
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

         // The toolbar id comes from the common library's R class, not the app's own R.
         toolbar = (Toolbar)findViewById(com.kx.commanlibraby.R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle("Give Us Your Feedback");


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow behaves like the system back button.
                onBackPressed();
            }
        });




        thefooter=findViewById(R.id.footer);
        // The footer starts hidden here; onResume hands it to footerStore, which the connectivity
        // receiver is built with.
        thefooter.setVisibility(View.GONE);
        feebacklistview=(ListView)findViewById(R.id.feebacklistview);
        feedbackbutton=(TextView)findViewById(R.id.feedbackbutton);


        rotateLoading = (RotateWithoutBackground)findViewById(R.id.rotateloading);
        // The spinner keeps running until questionAnswer or one of the failure paths stops it.
        rotateLoading.start();

        Session session = SettingsUtil.getSession();
        // Receives the organization id found by getOrganizationByName as a Long.
        LongAsyncTaskCallback callback = new LongAsyncTaskCallback() {

            @Override
            public void onSuccess(Long result) {
                Log.e("onSuccess", result +"");

                // The looked-up id is handed to FeedbackAsync together with a reference to this
                // activity.
                new FeedbackAsync( Feedback.this,result).execute();
                Log.e("sa", "0");

            }

            @Override
            public void onFailure(Exception e) {

                Log.e("onFailure", e.toString());

                // Whether the error message is shown to the user depends on a stored flag that
                // must match "true" exactly; any other value only prints the stack trace.
                if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
                else{
                    e.printStackTrace();
                }
                if(rotateLoading != null) {
                    rotateLoading.stop(rotateLoading);
                }
            }

        };
        try
        {

            // With a callback set on the session, the service call below delivers its result
            // through that callback instead of returning it here, so the callback must be attached
            // first.
            session.setCallback(callback);
            DocpackmapService docpackmapService = new DocpackmapService(session);
            // The organization looked up is the one named by the feedback string resource.
            docpackmapService.getOrganizationByName(getResources().getString(R.string.feedback));
        }
        catch (Exception e)
        {
            // Only exceptions thrown while issuing the request land here; failures of the request
            // itself go to onFailure.
            Log.e("Exception organ name" , e.toString());
            if(rotateLoading != null) {
                rotateLoading.stop(rotateLoading);
            }
        }

        // Submit handler: builds one JSON answer per touched widget, then sends them all in one
        // request.
        feedbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    sendanswer = new JSONArray();

                    //make an answer for anyanswer of radiobutton

                    for (RadioButton ar: radioButton) {
                        // For radio and boolean answers, askId comes from labelFor and optionId
                        // from the button's view id, both set when the group was built, so no
                        // lookup in buttonclickdata is needed. An exception for one button is
                        // logged and only that button is skipped.
                        try
                        {
                            answer= new JSONObject();
                            answer.put("surveyId", Long.parseLong(surveyId));
                            answer.put("askId",ar.getLabelFor());
                            answer.put("optionId", ar.getId());
                            answer.put("userId", Long.parseLong(userId));
                            answer.put("expandoValueId", 0);
                            answer.put("value","");

                            sendanswer.put(answer);

                        }catch (Exception e)
                        {
                            Log.e("exxxss" , e.toString());
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                        }


                    }

                    //make an answer for any answer of checkbox

                    for (CompoundButton checkbox: checkboxdata) {

                        // Every checkbox of a question carries that question's askId as its view
                        // id, so several checked boxes of one question share askId and differ only
                        // by their text.
                        int askId=checkbox.getId();
                        String  checkedcheckbox= (String) checkbox.getText();

                        // Finds the question whose askId string equals the decimal form of the
                        // view id; id 12 matches askId "12" but not "012". Each match produces one
                        // answer.
                        for (int i=0;i<buttonclickdata.size();i++) {

                            String ask = buttonclickdata.get(i).getAsk();
                            JSONObject askJson = null;
                            askJson = new JSONObject(ask);

                            String askid = askJson.getString(ASKID);
                            if (askJson.getString(ASKID).equals(String.valueOf(askId))) {

                                String options = buttonclickdata.get(i).getOptions();
                                JSONArray jsonArray = new JSONArray(options);
                            String optionId = "";
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject optionJson = null;
                                optionJson = jsonArray.getJSONObject(j);
                                String optionType = optionJson.getString(OPTIONTYPE);
                                String optionName = optionJson.getString(NAMEOPTIONS);

                                // Match is on option type QUESTION and a case-insensitive name
                                // equal to the box text. If nothing matches, optionId stays "" and
                                // parseLong below throws, which jumps to the outer catch.
                                if (optionType.equalsIgnoreCase("QUESTION") && optionName.equalsIgnoreCase(String.valueOf(checkedcheckbox))) {
                                    // If several options match, the last one in the array wins.
                                    optionId = optionJson.getString(OPTIONID);
                                }
                            }


                            // The value is left empty because the chosen option itself carries the
                            // answer.
                            answer = new JSONObject();
                            answer.put("surveyId", Long.parseLong(surveyId));
                            answer.put("askId", Long.parseLong(String.valueOf(askId)));
                            answer.put("optionId", Long.parseLong(String.valueOf(optionId)));
                            answer.put("userId", Long.parseLong(userId));
                            answer.put("expandoValueId", 0);
                            answer.put("value","");


                            sendanswer.put(answer);
                        }


                    }

                    }

                    //make an answer for any answer of rating-bar

                    for (RatingBar rate: ratingbardata) {

                        // Like checkboxes, a rating bar's view id is its question's askId.
                        int askId=rate.getId();
                        // The rating's text form becomes the option name to match. String.valueOf
                        // turns 4 into "4.0" and keeps 3.5 as "3.5", so an option named "4" would
                        // not match.
                        float  arating=rate.getRating();


                        for (int i=0;i<buttonclickdata.size();i++) {

                            String ask = buttonclickdata.get(i).getAsk();
                            JSONObject askJson = null;
                            askJson = new JSONObject(ask);

                            String askid = askJson.getString(ASKID);
                            if (askJson.getString(ASKID).equals(String.valueOf(askId))) {

                                String options = buttonclickdata.get(i).getOptions();
                                JSONArray jsonArray = new JSONArray(options);
                                String  optionId = "";
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject optionJson = null;
                                    optionJson = jsonArray.getJSONObject(j);
                                    String optionType = optionJson.getString(OPTIONTYPE);
                                    String optionName = optionJson.getString(NAMEOPTIONS);

                                    // If no rating option has the matching name, optionId stays ""
                                    // and the parseLong below throws, ending the build at the
                                    // outer catch.
                                    if(optionType.equalsIgnoreCase("rating") && optionName.equalsIgnoreCase(String.valueOf(arating))){
                                        optionId=optionJson.getString(OPTIONID);
                                    }
                                }


                                answer = new JSONObject();
                                answer.put("surveyId", Long.parseLong(surveyId));
                                answer.put("askId", Long.parseLong(String.valueOf(askId)));
                                answer.put("optionId", Long.parseLong(String.valueOf(optionId)));
                                answer.put("userId", Long.parseLong(userId));
                                answer.put("expandoValueId", 0);
                                answer.put("value","");


                                sendanswer.put(answer);
                            }


                        }

                    }

                    //for feedback
                    for (EditText ar: allEds) {
                        // Text boxes also carry their question's askId as view id.
                        int askId=ar.getId();

                        for (int i=0;i<buttonclickdata.size();i++){
                            String ask = buttonclickdata.get(i).getAsk();
                            JSONObject askJson = null;
                            askJson = new JSONObject(ask);

                            String askid=askJson.getString(ASKID);
                            if(askJson.getString(ASKID).equals(String.valueOf(askId))){
                                // Empty boxes produce no answer, so an untouched feedback question
                                // is simply left out of the submission.
                                if(ar.getText().toString().equals("")){

                                }else {
                                    String options = buttonclickdata.get(i).getOptions();
                                    JSONArray jsonArray = new JSONArray(options);
                                    String optionId = "";
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject optionJson = null;
                                        optionJson = jsonArray.getJSONObject(j);
                                        String optionType = optionJson.getString(OPTIONTYPE);

                                        // Text answers use the id of the option typed feedback; if
                                        // several exist, the last one in the array wins.
                                        if (optionType.equalsIgnoreCase("feedback")) {
                                            optionId = optionJson.getString(OPTIONID);
                                        }
                                    }


                                    answer = new JSONObject();
                                    answer.put("surveyId", Long.parseLong(surveyId));
                                    answer.put("askId", Long.parseLong(String.valueOf(askId)));
                                    answer.put("optionId", Long.parseLong(String.valueOf(optionId)));
                                    answer.put("userId", Long.parseLong(userId));
                                    answer.put("expandoValueId", 0);
                                    // The typed text goes into value, limited to 300 characters by
                                    // the filter set in getView.
                                    answer.put("value",ar.getText().toString());

                                    sendanswer.put(answer);

                                }
                            }

                        }

                    }//for feedback

                } catch (Exception e) {
                    // Any exception stops building at that point, and answers already in
                    // sendanswer are still sent below. Before the adapter exists the sets are
                    // null, so the first loop throws here, sendanswer stays empty and the user
                    // gets the prompt toast.
                    if(rotateLoading != null) {
                        rotateLoading.stop(rotateLoading);
                    }
                    Log.e("exc apply" , e.toString());
                }

                Log.e("sendanswer" , sendanswer.toString());

                // Each submission uses a session with its own callback, separate from the one used
                // for the organization lookup.
                Session session = SettingsUtil.getSession();
                session.setCallback(new JSONObjectAsyncTaskCallback() {
                    @Override
                    public void onSuccess(JSONObject object)
                    {
                        if(rotateLoading != null) {
                            rotateLoading.stop(rotateLoading);
                        }
                        Log.e("sucess" , object.toString());
                        // On success the user is thanked and taken to HomeActivity.
                        Toast.makeText(Feedback.this,"Thank you for your valuable feedback!",Toast.LENGTH_LONG).show();
                        Intent intent =  new Intent(Feedback.this,HomeActivity.class);
                        startActivity(intent);
                        // finish removes this screen, so back from HomeActivity does not return to
                        // the filled-in survey.
                        finish();

                    }


                    @Override
                    public void onFailure(Exception e) {
                        if(rotateLoading != null) {
                            rotateLoading.stop(rotateLoading);
                        }
                        // progressDialog is non-null here because it is created and shown before
                        // the request is issued.
                        progressDialog.dismiss();
                        Log.e("fail" , e.toString());

                    }
                });

                Survey_user_answerService personsurvey=new Survey_user_answerService(session);

                try {
                    // Nothing is sent when no answer was built; the user is asked to answer
                    // something instead.
                    if(sendanswer.length()>0) {

                        // The dialog is not cancelable, so it covers the screen until a callback
                        // or the catch below dismisses it.
                        progressDialog = new ProgressDialog(Feedback.this);
                        progressDialog.setMessage(" Please Wait...");
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        personsurvey.addPersonAnswers(sendanswer.toString());

                    }
                    else {
                        Toast.makeText(Feedback.this,"Please select any feedback",Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    // A synchronous failure while sending only dismisses the dialog; the spinner
                    // is left as is.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                }

            }
        });



        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // Read after the listeners are set, but still within onCreate, so it is in place before
        // any tap can run the submit handler.
        userId= sharedPref.getString("userId","-1");


    }

    @Override
    protected void onResume() {
        // The receiver is created and registered on each resume and released on pause, so it is
        // only active while this screen is in front.
        footerStore.setFooter(thefooter);
        internetBroadcastRcvr = new InternetConnectivityBroadcastReceiver(footerStore);
        internetBroadcastRcvr.registerListner(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (internetBroadcastRcvr != null) {
            // Nulling the field lets the next onResume create a fresh receiver and keeps a second
            // pause from unregistering twice.
            internetBroadcastRcvr.unRegisterListner(this);
            internetBroadcastRcvr = null;
        }
        super.onPause();
    }

    /**
     * Receives the survey's ask/options pairs and the survey id, stores them for the submit
     * handler and shows one row per ask.
     */
    public void questionAnswer (ArrayList<QuestionAnswerModel> data, String surid) {

        try {
            if (rotateLoading != null) {
                rotateLoading.stop(rotateLoading);
            }
                // addAll copies the references into a new list, so later changes to the caller's
                // list do not change the submit lookups.
                buttonclickdata=new ArrayList<QuestionAnswerModel>();
                buttonclickdata.addAll(data);
                surveyId=surid;
                // Row models hold only the parsed ask fields; options are fetched later per row
                // through listdata.
                ArrayList<QuestionAnswerModel> rows = new ArrayList<QuestionAnswerModel>();
                for (int i = 0; i < data.size(); i++) {
                    QuestionAnswerModel m = new QuestionAnswerModel();
                    String ask = data.get(i).getAsk();
                    JSONObject askJson = null;
                    askJson = new JSONObject(ask);
                    String options = data.get(i).getOptions();
                    JSONArray jsonArray = new JSONArray(options);
                    // Missing keys leave the model field unset; getView later calls getType on
                    // every row, and getSubType on QUESTION rows.
                    if (askJson.has(TYPE)) {
                        m.setType(askJson.getString(TYPE));
                    }
                    if (askJson.has(SUBTYPE)) {
                        m.setSubType(askJson.getString(SUBTYPE));
                    }
                    if (askJson.has(NAMEASK)) {
                        m.setNameask(askJson.getString(NAMEASK));
                    }
                    if (askJson.has(ASKID)) {
                        m.setAskId(askJson.getString(ASKID));
                    }

                    rows.add(m);

                }
                // The adapter gets both parsed rows and raw data because listdata needs the
                // options JSON. Building it also replaces the four answer sets with empty ones,
                // discarding earlier selections.
                customAdater = new CustomAdater(Feedback.this, rows, data);
                feebacklistview.setAdapter(customAdater);
                customAdater.notifyDataSetChanged();


            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }catch (Exception e){
            // A parse failure on any entry ends the loop before the adapter is built, so the list
            // stays empty.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            Log.e("questionAnswer" , e.toString());
        }
    }


    /**
     * Holds the label and container of one row; each row kind fills only its own pair of fields.
     */
    public static class CompleteViewHolder {
        public TextView feedbackQuestion;
        public TextView checkboxQuestion;
        public TextView radioQuestion;
        public TextView ratingQuestion;
        public  ListView listView;
        LinearLayout feedbackLayout,radioLayout,ratingLayout,checkboxLayout;

        }

    /**
     * Returns the options of the entry in questions whose askId equals m's, for CHECKBOX or RADIO
     * questions and for BOOLEAN or FEEDBACK asks. Any other kind, including RATING, gives an empty
     * list. On a parse error the options read so far are returned.
     */
    public ArrayList<QuestionAnswerModel>listdata(ArrayList<QuestionAnswerModel>questions ,QuestionAnswerModel m){
        ArrayList<QuestionAnswerModel>data=new ArrayList<QuestionAnswerModel>();

        try {


        // Each question is tested against all four kinds; TYPE values differ between branches, so
        // at most one branch adds options for a given question.
        for (int i = 0; i < questions.size(); i++) {

                String ask = questions.get(i).getAsk();
                JSONObject askJson = null;
            askJson = new JSONObject(ask);

                // getString throws when TYPE is missing, or when SUBTYPE is missing on a QUESTION,
                // ending the scan in the catch. SUBTYPE is only read for QUESTION types because &&
                // short-circuits.
                if (askJson.getString(TYPE).equalsIgnoreCase("QUESTION") && askJson.getString(SUBTYPE).equalsIgnoreCase("CHECKBOX")) {

                    // askIds compare as strings ignoring case; a null askId in m never matches,
                    // because equalsIgnoreCase(null) is false.
                    if (askJson.getString(ASKID).equalsIgnoreCase(m.getAskId())) {
                        String options = questions.get(i).getOptions();
                        JSONArray jsonArray = new JSONArray(options);
                        for (int j=0;j<jsonArray.length();j++){
                            JSONObject optionJson = jsonArray.getJSONObject(j);
                            QuestionAnswerModel option = new QuestionAnswerModel();
                            // Option models carry only the display name and the option id.
                            option.setNameoptions(optionJson.getString(NAMEOPTIONS));
                            option.setOptionId(optionJson.getString(OPTIONID));
                            data.add(option);
                        }

                    }
                    }

                if (askJson.getString(TYPE).equalsIgnoreCase("QUESTION") && askJson.getString(SUBTYPE).equalsIgnoreCase("RADIO")) {

                    if (askJson.getString(ASKID).equalsIgnoreCase(m.getAskId())) {
                        String options = questions.get(i).getOptions();
                        JSONArray jsonArray = new JSONArray(options);
                        for (int j=0;j<jsonArray.length();j++){
                            JSONObject optionJson = jsonArray.getJSONObject(j);
                            QuestionAnswerModel option = new QuestionAnswerModel();
                            option.setNameoptions(optionJson.getString(NAMEOPTIONS));
                            option.setOptionId(optionJson.getString(OPTIONID));
                            data.add(option);

                        }

                    }
                }
                if (askJson.getString(TYPE).equalsIgnoreCase("BOOLEAN")) {

                    if (askJson.getString(ASKID).equalsIgnoreCase(m.getAskId())) {
                        String options = questions.get(i).getOptions();
                        JSONArray jsonArray = new JSONArray(options);
                        for (int j=0;j<jsonArray.length();j++){
                            JSONObject optionJson = jsonArray.getJSONObject(j);
                            QuestionAnswerModel option = new QuestionAnswerModel();
                            option.setNameoptions(optionJson.getString(NAMEOPTIONS));
                            option.setOptionId(optionJson.getString(OPTIONID));
                            data.add(option);
                        }
                    }
                }

                if (askJson.getString(TYPE).equalsIgnoreCase("FEEDBACK")) {

                    if (askJson.getString(ASKID).equalsIgnoreCase(m.getAskId())) {
                        String options = questions.get(i).getOptions();
                        JSONArray jsonArray = new JSONArray(options);
                        for (int j=0;j<jsonArray.length();j++){
                            JSONObject optionJson = jsonArray.getJSONObject(j);
                            QuestionAnswerModel option = new QuestionAnswerModel();
                            option.setNameoptions(optionJson.getString(NAMEOPTIONS));
                            option.setOptionId(optionJson.getString(OPTIONID));
                            data.add(option);
                        }

                    }
                }

        }}

        catch (Exception e){
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

        // Options of all matching questions are appended in order, so duplicate askIds in
        // questions give a combined list.
        return data;
    }


    /**
     * Adapter whose rows are the parsed asks; the widgets it builds feed the activity's answer
     * sets.
     */
    public class CustomAdater extends BaseAdapter {

        ArrayList<QuestionAnswerModel> rows;
        ArrayList<QuestionAnswerModel> alldata;
        private final String[] valueList;

        public CustomAdater(Context context, ArrayList<QuestionAnswerModel> rows, ArrayList<QuestionAnswerModel> alldata) {
            this.rows = rows;
            this.alldata= alldata;
            mInflater = LayoutInflater.from(context);
            valueList = new String[rows.size()];
            // The answer sets are recreated here, so any widgets from an earlier adapter no longer
            // count toward a submission.
            allEds = new HashSet<EditText>();
            radioButton=new HashSet<RadioButton>();
            ratingbardata=new HashSet<RatingBar>();
            checkboxdata=new HashSet<CompoundButton>();

        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so ListView only hands back a recycled view to
            // the same position. The else branch in getView can then reuse it unchanged, keeping
            // its widgets and their entries in the answer sets.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // The extra one keeps the count at least 1 for an empty list, which ListView requires.
            return getCount() + 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {


                // Widgets are built only for a fresh row; a recycled row already holds its own
                // widgets.
                if (convertView == null) {
                    final int p = position;
                    final QuestionAnswerModel cont = rows.get(p);

                    //if item is feedback
                    if (cont.getType().equalsIgnoreCase("FEEDBACK")) {

                        // Feedback row: a question label plus one EditText added to the layout's
                        // container.
                        viewHolder = new CompleteViewHolder();
                        convertView = mInflater.inflate(R.layout.feedback, parent,false);

                        viewHolder.feedbackQuestion = (TextView) convertView.findViewById(R.id.feedbackquestion);
                        viewHolder.feedbackLayout = (LinearLayout) convertView.findViewById(R.id.feedbackedittext);
                        viewHolder.feedbackQuestion.setText(cont.getNameask());

                        convertView.setTag(viewHolder);

                        listdata(alldata, cont);

                        ed = new EditText(Feedback.this);
                        ed.setBackgroundResource(R.color.white);
                        // The askId must parse as an int; it becomes the view id the submit
                        // handler uses to find the question.
                        ed.setId(Integer.parseInt(cont.askId));
                        ed.setTextColor(Color.parseColor("#708090"));
                        ed.setHint("Please enter your answer max 300 character");
                        //set max text size
                        InputFilter[] fArray = new InputFilter[1];
                        // Input is cut at 300 characters, matching the hint text.
                        fArray[0] = new InputFilter.LengthFilter(300);
                        ed.setFilters(fArray);

                        ed.setPadding(20, 0, 10, 0);
                        ed.setHeight(200);
                        ed.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        // Every feedback box is recorded up front; empty ones are filtered out
                        // only at submit.
                        allEds.add(ed);

                        viewHolder.feedbackLayout.addView(ed);




                    }



                    //if question item is of type checkbox
                    if (cont.getType().equalsIgnoreCase("QUESTION") && cont.getSubType().equalsIgnoreCase("CHECKBOX")) {

                        // Checkbox row: one CheckBox per option of this question.
                        viewHolder = new CompleteViewHolder();

                        convertView = mInflater.inflate(R.layout.question, parent, false);


                        viewHolder.checkboxQuestion = (TextView) convertView.findViewById(R.id.questionquestion);
                        viewHolder.checkboxLayout=(LinearLayout) convertView.findViewById(R.id.qustionlayout);
                        viewHolder.checkboxQuestion.setText(cont.getNameask());

                        // Options come from listdata, matched to this row by askId.
                        ArrayList<QuestionAnswerModel>listoption=listdata(alldata, cont);


                        for(int i=0;i<listoption.size();i++) {


                         final CheckBox checkbox = new CheckBox(Feedback.this);

                            // All boxes of this question get the askId as view id, not the option
                            // id; the option is found again at submit by the box text.
                            checkbox.setId(Integer.parseInt(cont.getAskId()));

                            checkbox.setText(listoption.get(i).getNameoptions());

                            checkbox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));

                            viewHolder.checkboxLayout.addView(checkbox);

                            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        // The set always holds exactly the currently checked
                                        // boxes, because unchecking removes a box.
                                        checkboxdata.add(buttonView);

                                    }else{
                                        checkboxdata.remove(buttonView);

                                    }

                                }
                            });

                        }
                        convertView.setTag(viewHolder);
                    }

                    //if question item is of type Radio
                    if (cont.getType().equalsIgnoreCase("QUESTION") && cont.getSubType().equalsIgnoreCase("RADIO")) {

                        // Radio row: one RadioButton per option inside a single RadioGroup, so
                        // only one can be selected.
                        viewHolder = new CompleteViewHolder();

                        convertView = mInflater.inflate(R.layout.questionradio,parent,false);

                        viewHolder.radioQuestion = (TextView) convertView.findViewById(R.id.radiotext);
                        viewHolder.radioQuestion.setText(cont.getNameask());

                         viewHolder.radioLayout=(LinearLayout) convertView.findViewById(R.id.qustionradiolayout);


                        final RadioGroup rg = new RadioGroup(Feedback.this); //create the RadioGroup
                        rg.setOrientation(RadioGroup.VERTICAL);
                        rg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        ArrayList<QuestionAnswerModel>listoption=listdata(alldata, cont);

                        for(int i=0;i<listoption.size();i++) {

                            RadioButton rb = new RadioButton(Feedback.this); // create a new radioButton
                            rb.setText(listoption.get(i).getNameoptions());
                            // The option id becomes the view id, so findViewById in the group
                            // listener finds the checked button. Option ids must parse as int.
                            rb.setId(Integer.parseInt(listoption.get(i).optionId)); //give it an ID
                            rb.setLabelFor(Integer.parseInt(cont.getAskId())); //remember the question it belongs to
                            rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)); //set the layout paramaters for your needs

                            rg.addView(rb); //add the button to the radio group
                        }

                        viewHolder.radioLayout.addView(rg); //add the RadioGroup to the layout

                        // Removing every child of this group before adding the checked one keeps
                        // at most one button per question in the set.
                        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                                // find which radio button is selected
                                final RadioButton checkedRadioButton = (RadioButton)radioGroup.findViewById(checkedId);
                                for(int i=0;i<radioGroup.getChildCount();i++) {
                                    // radioGroup.findViewById above searches only this group, so
                                    // the same option id elsewhere in the list does not interfere.
                                    radioButton.remove(radioGroup.getChildAt(i));
                                }
                                radioButton.add(checkedRadioButton);

                            }
                        });




                        convertView.setTag(viewHolder);
                    }


                    //if question item is of type RADIO BOOLEAN
                    if (cont.getType().equalsIgnoreCase("BOOLEAN")) {

                        // Boolean row: built the same way as a radio row, with the same layout and
                        // the same set handling.
                        viewHolder = new CompleteViewHolder();

                        convertView = mInflater.inflate(R.layout.questionradio,parent,false);

                        viewHolder.radioQuestion = (TextView) convertView.findViewById(R.id.radiotext);
                        viewHolder.radioQuestion.setText(cont.getNameask());

                        viewHolder.radioLayout=(LinearLayout) convertView.findViewById(R.id.qustionradiolayout);


                        final RadioGroup rg = new RadioGroup(Feedback.this); //create the RadioGroup
                        rg.setOrientation(RadioGroup.VERTICAL);
                        rg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        ArrayList<QuestionAnswerModel>listoption=listdata(alldata, cont);


                        // Only the number of options found is logged.
                        Log.e("seeeeeeeeeeeeeee", listoption.size() + "");


                        for(int i=0;i<listoption.size();i++) {

                            RadioButton rb = new RadioButton(Feedback.this); // create a new radioButton
                            rb.setText(listoption.get(i).getNameoptions());
                            rb.setId(Integer.parseInt(listoption.get(i).optionId)); //give it an ID
                            rb.setLabelFor(Integer.parseInt(cont.getAskId())); //remember the question it belongs to
                            rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));

                            rg.addView(rb); //add the button to the radio group
                        }

                        viewHolder.radioLayout.addView(rg); //add the RadioGroup to the layout

                        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                                // find which radio button is selected
                                final RadioButton checkedRadioButton = (RadioButton)radioGroup.findViewById(checkedId);
                                Log.e("checkedid" , checkedRadioButton.getId() + "");
                                Log.e("checkedid" , checkedRadioButton.getLabelFor() + "");
                                for(int i=0;i<radioGroup.getChildCount();i++) {
                                    radioButton.remove(radioGroup.getChildAt(i));
                                }
                                radioButton.add(checkedRadioButton);

                            }
                        });




                        convertView.setTag(viewHolder);
                    }

                    //if item is  of TYPE Rating
                    if (cont.getType().equalsIgnoreCase("RATING")) {

                        // Rating row: one five-star bar; its options are not shown as widgets.
                        viewHolder = new CompleteViewHolder();

                        convertView = mInflater.inflate(R.layout.ratingbar,parent,false);

                        viewHolder.ratingQuestion = (TextView) convertView.findViewById(R.id.ratingtext);
                        viewHolder.ratingQuestion.setText(cont.getNameask());

                        viewHolder.ratingLayout=(LinearLayout) convertView.findViewById(R.id.linarlayoutrating);

                        // The listdata result is only logged here; the options are used at submit,
                        // where the rating is matched to an option name.
                        Log.e("ratinngggg" ,listdata(alldata, cont).size()+"");



                            RatingBar rb = new RatingBar(Feedback.this); // create a new ratingbar
                            // The bar's view id is the askId, which the submit handler uses to
                            // find the question's options.
                            rb.setId(Integer.parseInt(cont.askId));
                            rb.setNumStars(5);
                            // Five stars with half steps gives ratings from 0.0 to 5.0 in steps of
                            // 0.5, such as 2.5, which become the option names matched at submit.
                            rb.setStepSize((float) 0.5);
                            rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));



                            viewHolder.ratingLayout.addView(rb); //add the ratingbar to the layout



                        convertView.setTag(viewHolder);

                        rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
                            @Override
                            public void onRatingChanged(RatingBar ratingBar,
                                                        float rating, boolean fromUser) {

                                // Any change records the bar; because the set holds each bar once,
                                // repeated changes add nothing more, and the current rating is
                                // read only at submit.
                                ratingbardata.add(ratingBar);

                            }
                        });
                    }



                } else {
                    // The recycled view already belongs to this position, so it is returned as it
                    // is.
                    viewHolder = (CompleteViewHolder) convertView.getTag();

                }

            }catch (Exception e){
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // A failure while building a row is logged, and whatever convertView holds at that
                // point is returned.
                Log.e("exxxxx" , e.toString());
            }
            return convertView;

        }
    }


}
