/*
 * Holds a server response of order sets for Gson: a status string and a list of SetData entries,
 * each bundling a named set's diagnosis, chief complaints, systemic exam text, tests, medicines
 * and procedures with their assignees. Every class here only stores and returns values. The
 * @SerializedName strings, not the Java field names, decide which JSON keys fill which fields. All
 * nested types are non-static inner classes, so code creating one with new needs an instance of
 * the enclosing class, as in set.new TestData(name).
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderSetModel {
    /**
     * The list of sets; Gson leaves it null when the key is absent, so callers must check it
     * before iterating.
     */
    @SerializedName("data")
    private List<SetData> data;
    /**
     * Kept as the raw string from the payload; nothing in this class compares or converts it.
     */
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this model.
     */
    public List<SetData> getData() {
        return data;
    }

    public void setData(List<SetData> data) {
        this.data = data;
    }

    public class SetData {

        @SerializedName("name")
        String name;
        /**
         * The key must stay spelled exactly as the payload sends it; renaming the Java field is
         * harmless, but editing the annotation string breaks the mapping.
         */
        @SerializedName("diagnoessDetails")
        @Nullable
        DiagnosesData diagnoessDetails;
        @SerializedName("chiefComplaints")
        @Nullable
        String chiefComplaints;
        @SerializedName("systemicExam")
        @Nullable
        private String systemicExam;
        @SerializedName("testDetails")
        @Nullable
        List<TestData> testDetails;
        @SerializedName("medDetails")
        @Nullable
        List<MedData> medDetails;
        /**
         * The JSON key "procedures" fills a field named opProcedures, so a search for the key name
         * will not find this accessor.
         */
        @SerializedName("procedures")
        @Nullable
        List<ProcedureData> opProcedures;

        @Nullable
        public List<ProcedureData> getOpProcedures() {
            return opProcedures;
        }

        public void setOpProcedures(@Nullable List<ProcedureData> opProcedures) {
            this.opProcedures = opProcedures;
        }

        public DiagnosesData getDiagnoessDetails() {
            return diagnoessDetails;
        }

        public void setDiagnoessDetails(DiagnosesData diagnoessDetails) {
            this.diagnoessDetails = diagnoessDetails;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChiefComplaints() {
            return chiefComplaints;
        }

        public void setChiefComplaints(String chiefComplaints) {
            this.chiefComplaints = chiefComplaints;
        }

        public String getSystemicExam() {
            return systemicExam;
        }

        public void setSystemicExam(String systemicExam) {
            this.systemicExam = systemicExam;
        }

        public List<TestData> getTestDetails() {
            return testDetails;
        }

        public void setTestDetails(List<TestData> testDetails) {
            this.testDetails = testDetails;
        }

        public List<MedData> getMedDetails() {
            return medDetails;
        }

        public void setMedDetails(List<MedData> medDetails) {
            this.medDetails = medDetails;
        }

        /**
         * A test entry with only a name; its single constructor takes that name, and the class
         * declares no no-argument constructor.
         */
        public class TestData {
            @SerializedName("name")
            private String name;

            public TestData(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A diagnosis held as a pair of strings, a type and a value, both stored exactly as sent.
         */
        public class DiagnosesData {
            @SerializedName("diagType")
            private String diagType;
            @SerializedName("diagValue")
            private String diagValue;

            public String getDiagType() {
                return diagType;
            }

            public void setDiagType(String diagType) {
                this.diagType = diagType;
            }

            public String getDiagValue() {
                return diagValue;
            }

            public void setDiagValue(String diagValue) {
                this.diagValue = diagValue;
            }
        }

        /**
         * One procedure: a code, a display name and the list of people assigned to it.
         */
        public class ProcedureData {
            @SerializedName("kxcode")
            private String kxcode;
            /**
             * The key "procedureName" fills the field called name, so getName returns the
             * procedure's name.
             */
            @SerializedName("procedureName")
            private String name;
            @SerializedName("assignee")
            private List<Assignnee> assignee;

            public List<Assignnee> getAssignee() {
                return assignee;
            }

            public void setAssignee(List<Assignnee> assignee) {
                this.assignee = assignee;
            }

            public String getKxcode() {
                return kxcode;
            }

            public void setKxcode(String kxcode) {
                this.kxcode = kxcode;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * One assignee of a procedure. The id is a String, so comparisons between ids must use
             * equals rather than ==.
             */
            public class Assignnee {
                @SerializedName("id")
                private String id;

                @SerializedName("userName")
                private String userName;

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }

        /**
         * One medicine line of a set. Every field, including days and strength, is a String, so no
         * parsing or range checks happen here; callers that turn days into a number must handle
         * text that is not numeric.
         */
        public class MedData {
            @SerializedName("formType")
            String formType;
            @SerializedName("days")
            String days;
            @SerializedName("freq")
            String freq;
            @SerializedName("medName")
            String medName;
            @SerializedName("strength")
            String strength;
            @SerializedName("mealRel")
            String mealRel;
            @SerializedName("route")
            String route;
            @SerializedName("medicineId")
            String medicineId;

            public String getDays() {
                return days;
            }

            public void setDays(String days) {
                this.days = days;
            }

            public String getMedName() {
                return medName;
            }

            public void setMedName(String medName) {
                this.medName = medName;
            }

            public String getFreq() {
                return freq;
            }

            public void setFreq(String freq) {
                this.freq = freq;
            }

            public String getStrength() {
                return strength;
            }

            public void setStrength(String strength) {
                this.strength = strength;
            }

            public String getFormType() {
                return formType;
            }

            public void setFormType(String formType) {
                this.formType = formType;
            }

            public String getMealRel() {
                return mealRel;
            }

            public void setMealRel(String mealRel) {
                this.mealRel = mealRel;
            }

            public String getRoute() {
                return route;
            }

            public void setRoute(String route) {
                this.route = route;
            }

            public String getMedicineId() {
                return medicineId;
            }

            public void setMedicineId(String medicineId) {
                this.medicineId = medicineId;
            }
        }
    }
}
