/*
 * Gson model of the readings of one lab report field over time; data is null when the key is
 * absent.
 */
package com.nordario.doctorapp.documentModule.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The readings of one lab report field over time (lab/report/graph/{userid}/{fieldId}).
 */
public class GraphBean {
    @SerializedName("data")
    List<GraphData> data;

    public List<GraphData> getData() {
        return data;
    }

    /**
     * One reading: its value and unit, and the date in epoch milliseconds.
     */
    public static class GraphData {
        @SerializedName("date")
        long date;
        @SerializedName("unit")
        String unit;
        /**
         * Kept as a string, so a caller that plots it must parse it and cope with text that is not
         * a number.
         */
        @SerializedName("value")
        String value;

        public long getDate() {
            return date;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }
    }
}
