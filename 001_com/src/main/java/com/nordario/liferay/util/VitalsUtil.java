/*
 * Keeps the latest vital-sign readings and their paired row-id strings as string values in the
 * app's default SharedPreferences, one key per public constant. Each getter reads one key and
 * falls back to "0" when it is absent. Each setter writes one key synchronously with commit.
 * Grouped readings, such as systolic with diastolic or FVC with FEV1 and PEF, are saved by
 * separate setter calls, so a reader between two calls can see one value updated and the other
 * still old. clear removes every key in a single batch.
 */
package com.nordario.liferay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nordario.common.sip.JiyoApplication;

/**
 * Every member is static and all state lives in the preferences file, so any caller anywhere in
 * the app sees the same values.
 */
public class VitalsUtil {

// set key

    public static final String WEIGHT = "weight";
    /**
     * Each group of reading keys has one row-id key beside it. Getters return "0" both when a row
     * id was never set and when "0" was stored, so the two cases cannot be told apart.
     */
    public static final String WEIGHTROWID = "weightRowId";

    public static final String TEMPERATURE = "temperature";
    public static final String TEMPERATUREROWID = "temperatureRowId";

    /**
     * Blood pressure uses two reading keys that share the single BLOODPRESSUREROWID key.
     */
    public static final String SYSTOLIC = "systolic";
    public static final String DIASTOLIC = "diastolic";
    public static final String BLOODPRESSUREROWID = "bloodpressureRowId";

    /**
     * The spo2 and pulse-rate readings share SPOTWOROWID.
     */
    public static final String SPOTWO = "spo2";
    public static final String PULSERATE = "pulserate";
    public static final String SPOTWOROWID = "spo2RowId";


    public static final String HEIGHT = "height";
    public static final String HEIGHTROWID = "heightRowId";

    /**
     * The diabetic flag or value and its type share DIABETICROWID.
     */
    public static final String DIABETIC = "diabetic";
    public static final String DIABETICTYPE = "diabeticType";
    public static final String DIABETICROWID = "diabeticRowId";

    /**
     * The three spirometry readings share SPIROMETERROWID.
     */
    public static final String FVC = "fvc";
    public static final String FEV1 = "fev1";
    public static final String PEF = "pef";
    public static final String SPIROMETERROWID = "spirometerRowId";

    /**
     * The class holds no instance fields, so constructing it has no effect.
     */
    public VitalsUtil() {

    }

    // vital

    //weight
    public static String getWeight() {
        // The value comes back as a string. For example, before any setWeight call this returns
        // "0", so callers that parse it as a number get zero rather than an error. If a non-string
        // value was stored under the same key, getString throws ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(WEIGHT, "0");
    }

    public static void setWeight(String weight) {
        // commit writes to disk on the calling thread and returns a success flag, which is ignored
        // here. Passing null to putString removes the key, so a later getWeight returns "0".
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit().putString(WEIGHT, weight)
                .commit();
    }

    public static String getWeightrowid() {
        // Reads the row id stored with the weight reading, or "0" when none is stored.
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(WEIGHTROWID, "0");
    }

    public static void setWeightrowid(String rowid) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit().putString(WEIGHTROWID, rowid)
                .commit();
    }

    // temperature
    public static String getTemperature() {
        // The temperature is stored and returned as text exactly as given, with no unit or format
        // check.
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(TEMPERATURE, "0");
    }

    public static void setTemperature(String temperature) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit()
                .putString(TEMPERATURE, temperature).commit();
    }

    public static String getTemperaturerowid() {
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(TEMPERATUREROWID, "0");
    }

    public static void setTemperaturerowid(String rowid) {
        // Writing the row id is a commit separate from setTemperature, so callers must call both
        // to keep the pair consistent.
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit()
                .putString(TEMPERATUREROWID, rowid).commit();
    }

    // blood pressure
    public static String getSystolic() {
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(SYSTOLIC, "0");
    }

    public static String getDiastolic() {
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(DIASTOLIC, "0");
    }

    /**
     * Systolic and diastolic are committed separately. Calling setSystolic then setDiastolic makes
     * two disk writes, and a failure in the second leaves a new systolic beside an old diastolic.
     */
    public static void setSystolic(String systolic) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit()
                .putString(SYSTOLIC, systolic).commit();
    }

    public static void setDiastolic(String diastolic) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit()
                .putString(DIASTOLIC, diastolic).commit();
    }

    public static String getBloodpressurerowid() {
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(BLOODPRESSUREROWID, "0");
    }

    public static void setBloodpressurerowid(String rowid) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit()
                .putString(BLOODPRESSUREROWID, rowid).commit();
    }

    // spo2
    public static String getSpotwo() {
        // Returns the stored spo2 text, defaulting to "0" like every other getter.
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(SPOTWO, "0");
    }

    public static String getPulserate() {
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(PULSERATE, "0");
    }

    public static void setSpotwo(String spotwo) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit().putString(SPOTWO, spotwo)
                .commit();
    }

    public static void setPulserate(String pulserate) {
        // The pulse rate goes under its own key, independent of the spo2 value set by setSpotwo.
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit().putString(PULSERATE, pulserate)
                .commit();
    }

    public static String getSpotworowid() {
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(SPOTWOROWID, "0");
    }

    public static void setSpotworowid(String rowid) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit()
                .putString(SPOTWOROWID, rowid).commit();
    }


    //height
    public static String getHeight() {
        // Height is read as text. Any unit or numeric conversion belongs to the caller.
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(HEIGHT, "0");
    }

    public static void setHeight(String height) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit().putString(HEIGHT, height)
                .commit();
    }

    public static String getHeightrowid() {
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(HEIGHTROWID, "0");
    }

    public static void setHeightrowid(String rowid) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit()
                .putString(HEIGHTROWID, rowid).commit();
    }


    // diabetic
    public static String getDiabetic() {
        // Both diabetic keys default to "0" when never set, like the rest.
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(DIABETIC, "0");
    }

    public static String getDiabetictype() {
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(DIABETICTYPE, "0");
    }

    public static void setDiabetic(String diabetic) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit().putString(DIABETIC, diabetic)
                .commit();
    }

    public static void setDiabetictype(String diabetictype) {
        // The type is committed apart from the value written by setDiabetic.
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit().putString(DIABETICTYPE, diabetictype)
                .commit();
    }

    /**
     * Diabetic record rowid
     */
    public static String getDiabeticrowid() {
        // Returns the row id paired with the diabetic values, or "0".
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(DIABETICROWID, "0");
    }

    public static void setDiabeticrowid(String rowid) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit()
                .putString(DIABETICROWID, rowid).commit();
    }


    // spirometry
    public static String getFvc() {
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(FVC, "0");
    }

    public static String getFev1() {
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(FEV1, "0");
    }

    public static String getPef() {
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(PEF, "0");
    }

    public static void setFvc(String fvd) {
        // The parameter fvd is stored under the FVC key and read back by getFvc.
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit().putString(FVC, fvd)
                .commit();
    }

    public static void setFev1(String fev1) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit().putString(FEV1, fev1)
                .commit();
    }

    public static void setPef(String pef) {
        // PEF is the third spirometry value, each written in its own commit.
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit().putString(PEF, pef)
                .commit();
    }


    /**
     * Spirometer record rowid
     */
    public static String getSpirometerrowid() {
        // Returns the row id paired with the spirometry values, or "0".
        return PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).getString(SPIROMETERROWID, "0");
    }

    public static void setSpirometerrowid(String rowid) {
        PreferenceManager.getDefaultSharedPreferences(JiyoApplication
                .getInstance()).edit()
                .putString(SPIROMETERROWID, rowid).commit();
    }


    public static void init(Context context) {
        // The returned preferences object is discarded. The getters and setters do not use this
        // context and instead fetch preferences through JiyoApplication.getInstance().
        PreferenceManager.getDefaultSharedPreferences(context);
    }


    public static void clear() {

        // A single editor collects all nineteen removals so they take effect together. Other keys
        // in the default preferences file are left untouched. Any new key constant must also be
        // removed here, or it will survive clear.
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance())
                .edit();
        e.remove(WEIGHT);
        e.remove(WEIGHTROWID);
        e.remove(TEMPERATURE);
        e.remove(TEMPERATUREROWID);
        e.remove(SYSTOLIC);
        e.remove(DIASTOLIC);
        e.remove(BLOODPRESSUREROWID);
        e.remove(SPOTWO);
        e.remove(PULSERATE);
        e.remove(SPOTWOROWID);
        e.remove(HEIGHT);
        e.remove(HEIGHTROWID);
        e.remove(DIABETIC);
        e.remove(DIABETICTYPE);
        e.remove(DIABETICROWID);
        e.remove(FVC);
        e.remove(FEV1);
        e.remove(PEF);
        e.remove(SPIROMETERROWID);
        // apply updates the in-memory values at once and writes to disk in the background, unlike
        // the setters' commit. Getters called right after clear already return "0" for every key.
        e.apply();
    }
}
