/*
 * Gson models for lab report results; only nested types are declared, ParametersBean for one
 * result line and ValuesBean for one row of a sensitivity table.
 */
package com.nordario.doctorapp.documentModule.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The results of a lab report (its "testParameters" list).
 */
public class ReportsResultBean {

    /**
     * One test parameter. resultType tells how it shows: "W" an HTML text in value, "SN" a
     * sensitivity table (headings and values), else a value with unit, range and result
     * ("Normal", "Low", "High").
     */
    public static class ParametersBean {
        @SerializedName("fieldId")
        String fieldId;
        @SerializedName("name")
        String name;
        @SerializedName("value")
        String value;
        @SerializedName("unit")
        String unit;
        /**
         * A single string as sent; nothing here splits it into bounds or derives result from value
         * and range.
         */
        @SerializedName("minMaxRange")
        String minMaxRange;
        @SerializedName("result")
        String result;
        @SerializedName("resultType")
        String resultType;
        /**
         * headings and values stay null when the JSON leaves them out, which is the usual case for
         * parameters that are not "SN", so callers must check them before use.
         */
        @SerializedName("headings")
        List<String> headings;
        @SerializedName("values")
        List<ValuesBean> values;

        public String getFieldId() {
            return fieldId;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public String getMinMaxRange() {
            return minMaxRange;
        }

        public String getResult() {
            return result;
        }

        public String getResultType() {
            return resultType;
        }

        public List<String> getHeadings() {
            return headings;
        }

        /**
         * Returns the list itself, not a copy.
         */
        public List<ValuesBean> getValues() {
            return values;
        }

        /**
         * One row of a sensitivity table: the antibiotic, its MIC and its I/R/S grade.
         */
        public static class ValuesBean {
            @SerializedName("antibioticName")
            String antibioticName;
            @SerializedName("mic")
            String mic;
            /**
             * One grade string per row, as sent; nothing here checks it against I, R or S.
             */
            @SerializedName("irs")
            String irs;

            public String getAntibioticName() {
                return antibioticName;
            }

            public String getMic() {
                return mic;
            }

            public String getIrs() {
                return irs;
            }
        }
    }
}
