/*
 * Holds a JSON reply that Gson maps into a registration fee, three flags (cod, ePayment and
 * uhIdDropDownStatus) and a nested BillingDetail with service and fee data. Each field takes the
 * JSON key named in its SerializedName. Any key absent from the reply leaves its field at the Java
 * default: 0 for numbers, false for flags and null for strings and the nested object. The
 * accessors only read and write the fields.
 */
package com.nordario.doctorapp.Slot_Clinic_View.model;

import com.google.gson.annotations.SerializedName;

public class ReviewOrderWithUhidModel {
    public int getRegistrationFee() {
        return registrationFee;
    }

    public void setRegistrationFee(int registrationFee) {
        this.registrationFee = registrationFee;
    }

    /**
     * Held as an int, while the fee bounds in BillingDetail are longs. A value missing from the
     * JSON reads as 0, which cannot be told apart from a real fee of 0.
     */
    @SerializedName("registrationFee")
    int registrationFee;
    /**
     * Null when the reply has no billingDetail object, so check getBillingDetail before reading
     * fee or service data.
     */
    @SerializedName("billingDetail")
    BillingDetail billingDetail;

    public boolean isCod() {
        return cod;
    }

    public void setCod(boolean cod) {
        this.cod = cod;
    }

    /**
     * The accessor names keep the field name ePayment after the "is" or "set" prefix, giving
     * isePayment and setePayment.
     */
    public boolean isePayment() {
        return ePayment;
    }

    public void setePayment(boolean ePayment) {
        this.ePayment = ePayment;
    }

    public boolean isUhIdDropDownStatus() {
        return uhIdDropDownStatus;
    }

    public void setUhIdDropDownStatus(boolean uhIdDropDownStatus) {
        this.uhIdDropDownStatus = uhIdDropDownStatus;
    }

    /**
     * All three flags read false when their key is absent, the same as an explicit false in the
     * JSON.
     */
    @SerializedName("cod")
    boolean cod;
    @SerializedName("ePayment")
    boolean ePayment;
    @SerializedName("uhIdDropDownStatus")
    boolean uhIdDropDownStatus;

    public BillingDetail getBillingDetail() {
        return billingDetail;
    }

    public void setBillingDetail(BillingDetail billingDetail) {
        this.billingDetail = billingDetail;
    }

    /**
     * Service and fee data nested under billingDetail. Strings default to null and numbers to 0
     * when their keys are missing.
     */
    public class BillingDetail {
        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        @SerializedName("feeType")
        String feeType;
        /**
         * Two fields keep the "is" prefix of their JSON keys, isBillable and isSchedulable, while
         * their accessors drop it: isBillable() with setBillable(), and isSchedulable() with
         * setSchedulable().
         */
        @SerializedName("isBillable")
        boolean isBillable;
        @SerializedName("serviceName")
        String serviceName;
        @SerializedName("isSchedulable")
        boolean isSchedulable;
        @SerializedName("itemId")
        long itemId;
        /**
         * The fee bounds are stored exactly as sent. Nothing here relates startFee to endFee or
         * checks that they form a range.
         */
        @SerializedName("endFee")
        long endFee;
        @SerializedName("startFee")
        long startFee;
        /**
         * serviceId is a String, while itemId is a long, so the two ids are parsed and compared
         * differently.
         */
        @SerializedName("serviceId")
        String serviceId;
        @SerializedName("serviceDisplayName")
        String serviceDisplayName;

        public boolean isCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(boolean couponStatus) {
            this.couponStatus = couponStatus;
        }

        /**
         * Defaults to false when couponStatus is absent from the reply.
         */
        @SerializedName("couponStatus")
        boolean couponStatus;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceDisplayName() {
            return serviceDisplayName;
        }

        public void setServiceDisplayName(String serviceDisplayName) {
            this.serviceDisplayName = serviceDisplayName;
        }


        public boolean isSchedulable() {
            return isSchedulable;
        }

        public void setSchedulable(boolean schedulable) {
            isSchedulable = schedulable;
        }

        public boolean isBillable() {
            return isBillable;
        }

        public void setBillable(boolean billable) {
            isBillable = billable;
        }

        public long getStartFee() {
            return startFee;
        }

        public void setStartFee(long startFee) {
            this.startFee = startFee;
        }

        public long getEndFee() {
            return endFee;
        }

        public void setEndFee(long endFee) {
            this.endFee = endFee;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }
    }
}
