/*
 * Room entity stored in the table "prescriptionmed": each row is one prescribed medicine tied to
 * an appointment id, with its name, start date, days, frequency, meal relation, dosage, form,
 * route and medicine id, all as strings. Column names follow the field names.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "prescriptionmed")
public class PrescribedMedRoomModel  {
    /**
     * Room generates the key when the value is 0 at insert time, which is what the ten-argument
     * constructor leaves in place, so each new row gets a fresh id.
     */
    @PrimaryKey(autoGenerate = true)
    long id;
    String days;
    String medName;
    String freq;
    String mealRel;
    String dosage;
    String formType;
    String route;
    String startDate;
    String apptId;
    String medId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    @Ignore
    public PrescribedMedRoomModel(String apptId, String medName, String startDate, String days, String freq, String mealRel, String dosage, String formType, String route, String medId) {
        this.apptId = apptId;
        this.medName = medName;
        this.startDate = startDate;
        this.days = days;
        this.freq = freq;
        this.mealRel = mealRel;
        this.dosage = dosage;
        this.formType = formType;
        this.route = route;
        this.medId = medId;
    }

    /**
     * The constructor Room uses when reading rows back, passing the stored key before the
     * remaining columns are filled.
     */
    public PrescribedMedRoomModel(long id) {
        this.id = id;
    }
    public String getMedName() {
        return medName;
    }

    public void setMedName(String medName) {
        this.medName = medName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getMealRel() {
        return mealRel;
    }

    public void setMealRel(String mealRel) {
        this.mealRel = mealRel;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getApptId() {
        return apptId;
    }

    public void setApptId(String apptId) {
        this.apptId = apptId;
    }

    public String getMedId() {
        return medId;
    }

    public void setMedId(String medId) {
        this.medId = medId;
    }
}
