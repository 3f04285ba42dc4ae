/*
 * Holds a JSON reply that Gson maps into ids for a cart, patient, provider and order, plus a
 * nested MerchantDetails object of merchant settings and two server-supplied URLs. Each field is
 * filled from the JSON key named in its SerializedName. The getters and setters only read and
 * write those fields, with no checks or conversion.
 */
package com.nordario.doctorapp.Slot_Clinic_View.model;

import com.google.gson.annotations.SerializedName;

public class PatientThroughBuyNowBean {

    /**
     * Every id is held as a String. A key missing from the JSON leaves its field null, so callers
     * should check before parsing or sending an id onward.
     */
    @SerializedName("masterCartId")
    String masterCartId;
    @SerializedName("patientId")
    String patientId;
    @SerializedName("providerId")
    String providerId;
    @SerializedName("masterOrderId")
    String masterOrderId;


    /**
     * Returns the value exactly as Gson stored it or as a setter last set it. Null means the reply
     * carried no masterCartId.
     */
    public String getMasterCartId() {
        return masterCartId;
    }

    public void setMasterCartId(String masterCartId) {
        this.masterCartId = masterCartId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public MerchantDetails getMerchantDetail() {
        return merchantDetail;
    }

    public void setMerchantDetail(MerchantDetails merchantDetail) {
        this.merchantDetail = merchantDetail;
    }

    /**
     * Maps the nested JSON object under merchantDetail. If the reply has no such key, this stays
     * null and getMerchantDetail returns null, so callers must check it before reading any
     * merchant field.
     */
    @SerializedName("merchantDetail")
    MerchantDetails merchantDetail;

    /**
     * Field names in capitals, such as MID, CHANNEL_ID, THEME, WEBSITE and INDUSTRY_TYPE_ID, copy
     * their JSON keys letter for letter. SerializedName gives the key verbatim, and Gson matches
     * keys by exact case, so renaming a key breaks the mapping.
     */
    public class MerchantDetails {
        public String getEmailAddress() {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        @SerializedName("emailAddress")
        String emailAddress;

        /**
         * Returns the URL string as received. The class only stores it and neither builds nor
         * checks it.
         */
        public String getChecksumValidationUrl() {
            return checksumValidationUrl;
        }

        public void setChecksumValidationUrl(String checksumValidationUrl) {
            this.checksumValidationUrl = checksumValidationUrl;
        }

        @SerializedName("checksumValidationUrl")
        String checksumValidationUrl;

        public String getCHANNEL_ID() {
            return CHANNEL_ID;
        }

        public void setCHANNEL_ID(String CHANNEL_ID) {
            this.CHANNEL_ID = CHANNEL_ID;
        }

        public String getTHEME() {
            return THEME;
        }

        public void setTHEME(String THEME) {
            this.THEME = THEME;
        }

        /**
         * Like the validation URL, this is only stored as the server sent it. Nothing here checks
         * that it is present or well formed.
         */
        public String getChecksumGenerationUrl() {
            return checksumGenerationUrl;
        }

        public void setChecksumGenerationUrl(String checksumGenerationUrl) {
            this.checksumGenerationUrl = checksumGenerationUrl;
        }

        public String getMID() {
            return MID;
        }

        public void setMID(String MID) {
            this.MID = MID;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getINDUSTRY_TYPE_ID() {
            return INDUSTRY_TYPE_ID;
        }

        public void setINDUSTRY_TYPE_ID(String INDUSTRY_TYPE_ID) {
            this.INDUSTRY_TYPE_ID = INDUSTRY_TYPE_ID;
        }

        /**
         * Each of these keys is read independently. Any key missing from the reply leaves its
         * field null.
         */
        @SerializedName("CHANNEL_ID")
        String CHANNEL_ID;
        @SerializedName("THEME")
        String THEME;
        @SerializedName("checksumGenerationUrl")
        String checksumGenerationUrl;
        @SerializedName("MID")
        String MID;
        @SerializedName("mobileNo")
        String mobileNo;
        @SerializedName("INDUSTRY_TYPE_ID")
        String INDUSTRY_TYPE_ID;


        public String getWEBSITE() {
            return WEBSITE;
        }

        public void setWEBSITE(String WEBSITE) {
            this.WEBSITE = WEBSITE;
        }

        @SerializedName("WEBSITE")
        String WEBSITE;
    }

    /**
     * Returns the order id as received, or null if the reply carried no masterOrderId key.
     */
    public String getMasterOrderId() {
        return masterOrderId;
    }

    public void setMasterOrderId(String masterOrderId) {
        this.masterOrderId = masterOrderId;
    }
}
