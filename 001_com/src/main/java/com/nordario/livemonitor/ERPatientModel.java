/*
 * A plain mutable holder of one patient's record for the live monitor, in which every value,
 * including age and the readings, is kept as a String, so no parsing or range check happens here.
 * The no-argument constructor plus one setter per field lets callers fill an instance step by
 * step, and the getters read the values back unchanged. Nothing ties one field to another, so a
 * reading and its unit, or a reading and its critical flag, stay consistent only if the caller
 * sets both.
 */
package com.nordario.livemonitor;

public class ERPatientModel {
    /**
     * The fields are package-private, so code in the same package can read or write them directly
     * and bypass the accessors below.
     */
    String name;
    String vitalName;
    String note;
    String userWeightUnit;
    String gender;
    String userId;
    String timeAndDistance;
    String imageURL;
    String age;
    String userTemperatureUnit;
    String systolicUnit;
    String diastolicUnit;
    /**
     * A separate field from diastolicUnit with its own getter and setter; no code here copies or
     * derives one from the other.
     */
    String userdiaUnit;
    String spo2Unit;
    String pulseRateUnit;
    /**
     * Unlike the fields above, these three hold values rather than units, still as text, so any
     * arithmetic must parse them first.
     */
    String pef;
    String fvc;
    String fev1;
    /**
     * The critical values sit apart from the readings they describe; each is set on its own, and
     * an unset one stays null.
     */
    String criticalWeight;
    String criticalTemp;
    String criticalBp;
    String criticalDiabetic;
    String criticalSpirometer;
    String criticalOximeter;

    /**
     * Fields are not initialised, so every getter returns null until its matching setter has run.
     */
    public ERPatientModel() {
    }

    public String getName() {
        return name;
    }

    public String getVitalName() {
        return vitalName;
    }

    public String getNote() {
        return note;
    }

    public String getUserWeightUnit() {
        return userWeightUnit;
    }

    public String getGender() {
        return gender;
    }

    public String getUserId() {
        return userId;
    }

    public String getTimeAndDistance() {
        return timeAndDistance;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getAge() {
        return age;
    }

    public String getUserTemperatureUnit() {
        return userTemperatureUnit;
    }

    public String getSystolicUnit() {
        return systolicUnit;
    }

    public String getDiastolicUnit() {
        return diastolicUnit;
    }

    public String getUserdiaUnit() {
        return userdiaUnit;
    }

    public String getSpo2Unit() {
        return spo2Unit;
    }

    public String getPulseRateUnit() {
        return pulseRateUnit;
    }

    public String getPef() {
        return pef;
    }

    public String getFvc() {
        return fvc;
    }

    public String getFev1() {
        return fev1;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVitalName(String vitalName) {
        this.vitalName = vitalName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUserWeightUnit(String userWeightUnit) {
        this.userWeightUnit = userWeightUnit;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTimeAndDistance(String timeAndDistance) {
        this.timeAndDistance = timeAndDistance;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setUserTemperatureUnit(String userTemperatureUnit) {
        this.userTemperatureUnit = userTemperatureUnit;
    }

    public void setSystolicUnit(String systolicUnit) {
        this.systolicUnit = systolicUnit;
    }

    public void setDiastolicUnit(String diastolicUnit) {
        this.diastolicUnit = diastolicUnit;
    }

    public void setUserdiaUnit(String userdiaUnit) {
        this.userdiaUnit = userdiaUnit;
    }

    public void setSpo2Unit(String spo2Unit) {
        this.spo2Unit = spo2Unit;
    }

    public void setPulseRateUnit(String pulseRateUnit) {
        this.pulseRateUnit = pulseRateUnit;
    }

    public void setPef(String pef) {
        this.pef = pef;
    }

    public void setFvc(String fvc) {
        this.fvc = fvc;
    }

    public void setFev1(String fev1) {
        this.fev1 = fev1;
    }

    /**
     * The accessors for the critical fields follow the same pass-through pattern as the ones
     * above: they store and return the reference unchanged, with no validation or trimming.
     */
    public String getCriticalWeight() {
        return criticalWeight;
    }

    public void setCriticalWeight(String criticalWeight) {
        this.criticalWeight = criticalWeight;
    }

    public String getCriticalTemp() {
        return criticalTemp;
    }

    public void setCriticalTemp(String criticalTemp) {
        this.criticalTemp = criticalTemp;
    }

    public String getCriticalBp() {
        return criticalBp;
    }

    public void setCriticalBp(String criticalBp) {
        this.criticalBp = criticalBp;
    }

    public String getCriticalDiabetic() {
        return criticalDiabetic;
    }

    public void setCriticalDiabetic(String criticalDiabetic) {
        this.criticalDiabetic = criticalDiabetic;
    }

    public String getCriticalSpirometer() {
        return criticalSpirometer;
    }

    public void setCriticalSpirometer(String criticalSpirometer) {
        this.criticalSpirometer = criticalSpirometer;
    }

    public String getCriticalOximeter() {
        return criticalOximeter;
    }

    public void setCriticalOximeter(String criticalOximeter) {
        this.criticalOximeter = criticalOximeter;
    }
}
