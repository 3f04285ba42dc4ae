/*
 * Holds one urine test reading as Gson reads it. It has a date, a unit, and one String for each
 * measured item, each under its own uppercase JSON key. All values stay as Strings, so callers
 * must parse any numbers themselves. Each field is read and written only through its matching
 * getter and setter. A key that is missing from the JSON leaves its field null.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

public class UserUrianrModel {

    /**
     * Keys are case-sensitive, so the JSON must use these exact uppercase names for the values to
     * be filled.
     */
    @SerializedName("BIL")
    String BIL;
    /**
     * The only field whose Java name differs from its key; "date" is mapped to _date.
     */
    @SerializedName("date")
    String _date;
    @SerializedName("PRO")
    String PRO;
    @SerializedName("VC")
    String VC;
    @SerializedName("CR")
    String CR;

    @SerializedName("GLU")
    String GLU;
    @SerializedName("UCA")
    String UCA;
    /**
     * One shared unit string for the whole reading, not one for each measured item.
     */
    @SerializedName("unit")
    String unit;
    @SerializedName("URO")
    String URO;
    @SerializedName("SG")
    String SG;

    @SerializedName("PH")
    String PH;
    @SerializedName("NIT")
    String NIT;
    @SerializedName("MAL")
    String MAL;
    @SerializedName("BLD")
    String BLD;

    @SerializedName("KET")
    String KET;
    @SerializedName("LEU")
    String LEU;

    public String getBIL() {
        return BIL;
    }

    public void setBIL(String BIL) {
        this.BIL = BIL;
    }

    public String getPRO() {
        return PRO;
    }

    public void setPRO(String PRO) {
        this.PRO = PRO;
    }

    public String getVC() {
        return VC;
    }

    public void setVC(String VC) {
        this.VC = VC;
    }

    public String getCR() {
        return CR;
    }

    public void setCR(String CR) {
        this.CR = CR;
    }

    public String getGLU() {
        return GLU;
    }

    public void setGLU(String GLU) {
        this.GLU = GLU;
    }

    public String getUCA() {
        return UCA;
    }

    public void setUCA(String UCA) {
        this.UCA = UCA;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getURO() {
        return URO;
    }

    public void setURO(String URO) {
        this.URO = URO;
    }

    public String getSG() {
        return SG;
    }

    public void setSG(String SG) {
        this.SG = SG;
    }

    public String getPH() {
        return PH;
    }

    public void setPH(String PH) {
        this.PH = PH;
    }

    public String getNIT() {
        return NIT;
    }

    public void setNIT(String NIT) {
        this.NIT = NIT;
    }

    public String getMAL() {
        return MAL;
    }

    public void setMAL(String MAL) {
        this.MAL = MAL;
    }

    public String getBLD() {
        return BLD;
    }

    public void setBLD(String BLD) {
        this.BLD = BLD;
    }

    public String getKET() {
        return KET;
    }

    public void setKET(String KET) {
        this.KET = KET;
    }

    public String getLEU() {
        return LEU;
    }

    public void setLEU(String LEU) {
        this.LEU = LEU;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }
}
