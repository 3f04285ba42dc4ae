/*
 * Maps a status string and a list of procedures from JSON, each with nested lists of drug and
 * consumable items, into read-only classes.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The OP procedures an organisation offers for a speciality, each with its drug and consumable
 * items.
 */
public class ProcedureSetModel {
    @SerializedName("status")
    private String status;
    /**
     * Null when the key is missing, so callers check before looping.
     */
    @SerializedName("data")
    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * The nested classes are static, so Gson can create them without an outer instance.
     */
    public static class Data {
        @SerializedName("procedureName")
        private String procedureName;
        @SerializedName("kxcode")
        private String kxcode;
        @SerializedName("description")
        private String description;
        /**
         * Each item list may be null or empty on its own, and the getters return the lists as
         * parsed.
         */
        @SerializedName("drugItems")
        private List<DrugItems> drugItems;
        @SerializedName("consumableItems")
        private List<ConsumableItems> consumableItems;

        public String getProcedureName() {
            return procedureName;
        }

        public String getKxcode() {
            return kxcode;
        }

        public String getDescription() {
            return description;
        }

        public List<DrugItems> getDrugItems() {
            return drugItems;
        }

        public List<ConsumableItems> getConsumableItems() {
            return consumableItems;
        }
    }

    /**
     * Both item types hold only an id and a name, each as a string.
     */
    public static class DrugItems {
        @SerializedName("drugId")
        private String drugId;
        @SerializedName("drugName")
        private String drugName;

        public String getDrugId() {
            return drugId;
        }

        public String getDrugName() {
            return drugName;
        }
    }

    public static class ConsumableItems {
        @SerializedName("itemId")
        private String itemId;
        @SerializedName("itemsName")
        private String itemsName;

        public String getItemId() {
            return itemId;
        }

        public String getItemsName() {
            return itemsName;
        }
    }
}
