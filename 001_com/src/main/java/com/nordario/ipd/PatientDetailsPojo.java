/*
 * Holds one clinical-note entry as a plain Gson-mapped object. Each @SerializedName ties a field
 * to a JSON key, so Gson fills the fields directly, and the getters and setters serve only the
 * app's own code. The outer record carries ids, author name and role, a create time and two nested
 * lists: vitals and discharge summaries. Each Vitels entry groups lists of readings (blood
 * pressure, height, spirometer and others) along with full Prescription records. The nested types
 * are non-static inner classes, so creating one with new needs an enclosing instance, as in
 * record.new Vitels() or vitels.new Spirometer(). Keys missing from the JSON leave their fields
 * null, so callers must null-check every list and boxed number.
 */
package com.nordario.ipd;

import com.google.gson.annotations.SerializedName;
import com.nordario.doctorapp.documentModule.bean.PrescribedTest;

import java.util.List;

public class PatientDetailsPojo {

/**
 * A type tag kept as a plain String; no set of allowed values is enforced here.
 * PatientDischargeSummaryAdapter sends patientDischarge under the same key name when it opens a
 * record.
 */
@SerializedName("clinicalNoteType")
String clinicalNoteType;
/**
 * A boxed Long, so it is null when the key is absent, and unboxing it into a long (for example for
 * new Date) would then throw NullPointerException; dbId and userId follow the same rule.
 */
@SerializedName("createTime")
Long createTime;
@SerializedName("dbId")
Long dbId;
/**
 * The JSON key is the singular dischargeSummary while the field and accessors use the plural. The
 * field can be renamed freely, but changing the annotation value changes which key Gson reads.
 */
@SerializedName("dischargeSummary")
List<DischargeSummary> dischargeSummaries;
@SerializedName("entryId")
String entryId;
@SerializedName("ipdId")
String ipdId;
@SerializedName("userId")
Long userId;
/**
 * Each element is one Vitels snapshot; a reading kind with no data comes out null or as an empty
 * list, depending on whether the JSON omits the key or sends [].
 */
@SerializedName("vitals")
List<Vitels> vitals;


    /**
     * Groups lists of readings under one vitals entry. Each list holds as many readings of its
     * kind as its JSON array has, so one entry can carry two blood-pressure objects and no
     * temperature at all.
     */
    public class Vitels {

        @SerializedName("bloodPressure")
        List<BloodPressure> bloodPressure;
    @SerializedName("diabitic")
    List<Diabitic> diabitic;

    @SerializedName("gallery")
    List<Gallerys> gallery;

    /**
     * Accessors in this class return and store the list itself, not a copy, so edits made through
     * a returned list change this Vitels.
     */
    public List<Height> getHeight() {
        return height;
    }

    public void setHeight(List<Height> height) {
        this.height = height;
    }

    /**
     * Height values stay strings, so any unit or number format is whatever the JSON sent; parse
     * them before doing arithmetic.
     */
    @SerializedName("height")
    List<Height> height;

    /**
     * Full prescription records nested inside a vitals entry, each with its own patient, doctor
     * and vital-sign fields.
     */
    @SerializedName("prescription")
    List<Prescription> prescription;
    @SerializedName("pulseoximeter")
    List<Pulseoximeter> pulseoximeter;
    @SerializedName("spirometer")
    List<Spirometer> spirometer;
    @SerializedName("temperature")
    List<Temperature> temperature;


    @SerializedName("weight")
    List<Weight> weight;

    public List<Weight> getWeight() {
        return weight;
    }

    public void setWeight(List<Weight> weight) {
        this.weight = weight;
    }

    public List<Spirometer> getSpirometer() {
        return this.spirometer;
    }

    public void setSpirometer(List<Spirometer> spirometer) {
        this.spirometer = spirometer;
    }

    public List<Pulseoximeter> getPulseoximeter() {
        return this.pulseoximeter;
    }

    public void setPulseoximeter(List<Pulseoximeter> pulseoximeter) {
        this.pulseoximeter = pulseoximeter;
    }

    public List<Diabitic> getDiabitic() {
        return this.diabitic;
    }

    public void setDiabitic(List<Diabitic> diabitic) {
        this.diabitic = diabitic;
    }

    public List<Temperature> getTemperature() {
        return this.temperature;
    }

    public void setTemperature(List<Temperature> temperature) {
        this.temperature = temperature;
    }

    public List<BloodPressure> getBloodPressure() {
        return this.bloodPressure;
    }

    public void setBloodPressure(List<BloodPressure> bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public List<Prescription> getPrescription() {
        return this.prescription;
    }

    public void setPrescription(List<Prescription> prescription) {
        this.prescription = prescription;
    }

    public List<UrineAnalysis> getUrineAnalysis() {
        return urineAnalysis;
    }

    public void setUrineAnalysis(List<UrineAnalysis> urineAnalysis) {
        this.urineAnalysis = urineAnalysis;
    }

    public List<Gallerys> getGallery() {
        return gallery;
    }

    public void setGallery(List<Gallerys> gallery) {
        this.gallery = gallery;
    }

    @SerializedName("urineAnalysis")
    List<UrineAnalysis> urineAnalysis;


public class Spirometer {

@SerializedName("FEV1")
private String fEV1;
@SerializedName("FVC")
private String fVC;
@SerializedName("PEF")
private String pEF;

public String getFEV1() {
return fEV1;
}

public void setFEV1(String fEV1) {
this.fEV1 = fEV1;
}

public String getFVC() {
return fVC;
}

public void setFVC(String fVC) {
this.fVC = fVC;
}

public String getPEF() {
return pEF;
}

public void setPEF(String pEF) {
this.pEF = pEF;
}

}


/**
 * Same pattern as Spirometer: the keys PR and SPO2 map onto pR and sPO2, both read as Strings.
 */
public class Pulseoximeter {

@SerializedName("PR")
private String pR;
@SerializedName("SPO2")
private String sPO2;

public String getPR() {
return pR;
}

public void setPR(String pR) {
this.pR = pR;
}

public String getSPO2() {
return sPO2;
}

public void setSPO2(String sPO2) {
this.sPO2 = sPO2;
}

}


public class Gallerys {



    }

    /**
     * Wraps one string under the key userHeight, so each height reading in the JSON is an object
     * such as {"userHeight":"170"} rather than a bare value.
     */
    public class Height {

        @SerializedName("userHeight")
        String userHeight;

        public String getUserHeight() {
            return userHeight;
        }

        public void setUserHeight(String userHeight) {
            this.userHeight = userHeight;
        }

    }

    /**
     * Same single-string wrapper as Height, under the key userWeight.
     */
    public class Weight {

        @SerializedName("userWeight")
        String userWeight;

        public String getUserWeight() {
            return userWeight;
        }

        public void setUserWeight(String userWeight) {
            this.userWeight = userWeight;
        }


    }

    /**
     * Same single-string wrapper as Height, under the key userUrineAnalysis.
     */
    public class UrineAnalysis {

        @SerializedName("userUrineAnalysis")
        String userUrineAnalysis;

        public String getUserUrineAnalysis() {
            return userUrineAnalysis;
        }

        public void setUserUrineAnalysis(String userUrineAnalysis) {
            this.userUrineAnalysis = userUrineAnalysis;
        }

    }

    /**
     * A prescription record carried inside a vitals entry. Ids and timestamps are boxed Longs,
     * patient vitals are free-form Strings, and medicines and tests are nested lists of types
     * defined outside this class.
     */
    public class Prescription {

        @SerializedName("check")
        String check;
        /**
         * complaints and prescribedTests start as an explicit null, so a missing key and an empty
         * JSON array differ: the first leaves null and the second gives an empty list.
         */
        @SerializedName("complaints")
        List<String> complaints = null;
        /**
         * Nothing here fixes the unit of createDate and modifiedDate; each holds the JSON number
         * exactly as sent.
         */
        @SerializedName("createDate")
        Long createDate;
        /**
         * Unlike the Long timestamps, dateOfBirth is a String, so its format is whatever the JSON
         * sends.
         */
        @SerializedName("dateOfBirth")
        String dateOfBirth;
        @SerializedName("doctorId")
        Long doctorId;
        @SerializedName("doctorImageUrl")
        String doctorImageUrl;
        @SerializedName("doctorName")
        String doctorName;
        @SerializedName("followUp")
        String followUp;
        @SerializedName("index")
        Long index;
        @SerializedName("modifiedDate")
        Long modifiedDate;
        @SerializedName("orgId")
        Long orgId;
        @SerializedName("orgType")
        String orgType;
        @SerializedName("patientBp")
        String patientBp;
        @SerializedName("patientHeight")
        String patientHeight;
        @SerializedName("patientId")
        Long patientId;
        @SerializedName("patientImageUrl")
        String patientImageUrl;
        @SerializedName("patientName")
        String patientName;
        @SerializedName("patientSpo2")
        String patientSpo2;
        @SerializedName("patientTemperature")
        String patientTemperature;
        @SerializedName("patientWeight")
        String patientWeight;
        @SerializedName("prescribedMedicines")
        List<PrescribedMedicinesPojo> prescribedMedicines;
        @SerializedName("prescribedTests")
        List<PrescribedTest> prescribedTests = null;
        @SerializedName("prescriptionId")
        Long prescriptionId;
        @SerializedName("suggestion")
        String suggestion;

        /**
         * These accessors neither validate nor copy: a setter accepts null and a getter may return
         * null.
         */
        public Long getPrescriptionId() {
            return prescriptionId;
        }

        public void setPrescriptionId(Long prescriptionId) {
            this.prescriptionId = prescriptionId;
        }

        public Long getPatientId() {
            return patientId;
        }

        public void setPatientId(Long patientId) {
            this.patientId = patientId;
        }

        public String getPatientTemperature() {return patientTemperature;}

        public void setPatientTemperature(String patientTemperature) {this.patientTemperature = patientTemperature;}

        public Long getOrgId() {
            return orgId;
        }

        public void setOrgId(Long orgId) {
            this.orgId = orgId;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public String getFollowUp() {
            return followUp;
        }

        public void setFollowUp(String followUp) {
            this.followUp = followUp;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public Long getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(Long doctorId) {
            this.doctorId = doctorId;
        }

        public String getPatientImageUrl() {
            return patientImageUrl;
        }

        public void setPatientImageUrl(String patientImageUrl) {
            this.patientImageUrl = patientImageUrl;
        }

        public String getPatientHeight() {
            return patientHeight;
        }

        public void setPatientHeight(String patientHeight) {
            this.patientHeight = patientHeight;
        }

        public Long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Long createDate) {
            this.createDate = createDate;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public List<PrescribedMedicinesPojo> getPrescribedMedicines() {
            return prescribedMedicines;
        }

        public void setPrescribedMedicines(List<PrescribedMedicinesPojo> prescribedMedicines) {
            this.prescribedMedicines = prescribedMedicines;
        }

        public String getDoctorImageUrl() {
            return doctorImageUrl;
        }

        public void setDoctorImageUrl(String doctorImageUrl) {
            this.doctorImageUrl = doctorImageUrl;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public void setSuggestion(String suggestion) {
            this.suggestion = suggestion;
        }

        public Long getIndex() {
            return index;
        }

        public void setIndex(Long index) {
            this.index = index;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public void setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }

        public String getCheck() {
            return check;
        }

        public void setCheck(String check) {
            this.check = check;
        }

        public String getPatientWeight() {
            return patientWeight;
        }

        public void setPatientWeight(String patientWeight) {
            this.patientWeight = patientWeight;
        }

        public String getPatientSpo2() {
            return patientSpo2;
        }

        public void setPatientSpo2(String patientSpo2) {
            this.patientSpo2 = patientSpo2;
        }

        public String getPatientBp() {
            return patientBp;
        }

        public void setPatientBp(String patientBp) {
            this.patientBp = patientBp;
        }

        public Long getModifiedDate() {
            return modifiedDate;
        }

        public void setModifiedDate(Long modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public List<String> getComplaints() {
            return complaints;
        }

        public void setComplaints(List<String> complaints) {
            this.complaints = complaints;
        }

        public List<PrescribedTest> getPrescribedTests() {
            return prescribedTests;
        }

        public void setPrescribedTests(List<PrescribedTest> prescribedTests) {
            this.prescribedTests = prescribedTests;
        }

    }


      /**
       * Holds one reading as two Strings. Gson matches keys exactly, so the payload must use
       * diastolic and sistolic as spelled here, and the getter and setter names follow the same
       * spelling.
       */
      public class BloodPressure {

            @SerializedName("diastolic")
            private String diastolic;
            @SerializedName("sistolic")
            private String sistolic;

            public String getDiastolic() {
                return diastolic;
            }

            public void setDiastolic(String diastolic) {
                this.diastolic = diastolic;
            }

            public String getSistolic() {
                return sistolic;
            }

            public void setSistolic(String sistolic) {
                this.sistolic = sistolic;
            }

        }


    /**
     * Single-string wrapper under userTemperature. It is separate from
     * Prescription.patientTemperature, which Gson reads from a different key.
     */
    public class Temperature {

    @SerializedName("userTemperature")
    private String userTemperature;

    public String getUserTemperature() {
        return userTemperature;
    }

    public void setUserTemperature(String userTemperature) {
        this.userTemperature = userTemperature;
    }

}

    /**
     * Pairs a type label with a value, both free Strings under diabiticType and diabiticValue;
     * nothing here ties particular values to particular types.
     */
    public class Diabitic {

        @SerializedName("diabiticType")
        private String diabiticType;
        @SerializedName("diabiticValue")
        private String diabiticValue;

        public String getDiabiticValue() {
            return diabiticValue;
        }

        public String getDiabiticType() {
            return diabiticType;
        }

        public void setDiabiticType(String diabiticType) {
            this.diabiticType = diabiticType;
        }

        public void setDiabiticValue(String diabiticValue) {
            this.diabiticValue = diabiticValue;

        }
    }

}
/**
 * These fields belong to the outer record even though they sit after the inner classes; Gson maps
 * them like the fields at the top.
 */
@SerializedName("userName")
String userName;
@SerializedName("userRole")
String userRole;

    public String getClinicalNoteType() {
        return clinicalNoteType;
    }

    public void setClinicalNoteType(String clinicalNoteType) {
        this.clinicalNoteType = clinicalNoteType;
    }

    /**
     * Returns the stored list itself; its elements are instances of the inner Vitels class.
     */
    public List<Vitels> getVitals() {
return vitals;
}

public void setVitals(List<Vitels> vitals) {
this.vitals = vitals;
}
public String getUserRole() {
return userRole;
}

public void setUserRole(String userRole) {
this.userRole = userRole;
}

public String getUserName() {
return userName;
}

public void setUserName(String userName) {
this.userName = userName;
}

public String getIpdId() {
return ipdId;
}

public void setIpdId(String ipdId) {
this.ipdId = ipdId;
}


public String getEntryId() {
return entryId;
}

public void setEntryId(String entryId) {
this.entryId = entryId;
}



    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * One discharge summary: ids and createTime are boxed Longs, and each clinical section
     * (admission reason, hospital course, diagnosis, medicines, follow-up, remarks) is a single
     * free-text String. It repeats entryId, ipdId, userId, dbId and createTime as its own fields,
     * and nothing here keeps them equal to the outer record's values.
     */
    public class DischargeSummary {

        @SerializedName("companyId")
        Long companyId;
        @SerializedName("conditionAtDischarge")
        String conditionAtDischarge;
        @SerializedName("createTime")
        Long createTime;
        @SerializedName("dbId")
        Long dbId;
        @SerializedName("diagnosisAtDischarge")
        String diagnosisAtDischarge;
        @SerializedName("dischargeMedicine")
        String dischargeMedicine;
        @SerializedName("doctorName")
        String doctorName;
        @SerializedName("entryId")
        String entryId;
        @SerializedName("examination")
        String examination;
        @SerializedName("followUpAppointment")
        String followUpAppointment;
        @SerializedName("hospitalCourse")
        String hospitalCourse;
        @SerializedName("investigationAdvice")
        String investigationAdvice;
        @SerializedName("ipdId")
        String ipdId;
        @SerializedName("patientInvestigation")
        String patientInvestigation;
        @SerializedName("reasonForAdmission")
        String reasonForAdmission;
        @SerializedName("remarks")
        String remarks;
        @SerializedName("userId")
        Long userId;

        public String getDischargeMedicine() {
            return dischargeMedicine;
        }

        public void setDischargeMedicine(String dischargeMedicine) {
            this.dischargeMedicine = dischargeMedicine;
        }

        public String getIpdId() {
            return ipdId;
        }
        public void setIpdId(String ipdId) {
            this.ipdId = ipdId;
        }
        public String getDiagnosisAtDischarge() {
            return diagnosisAtDischarge;
        }

        public void setDiagnosisAtDischarge(String diagnosisAtDischarge) {
            this.diagnosisAtDischarge = diagnosisAtDischarge;
        }

        public String getReasonForAdmission() {
            return reasonForAdmission;
        }

        public void setReasonForAdmission(String reasonForAdmission) {
            this.reasonForAdmission = reasonForAdmission;
        }

        public String getPatientInvestigation() {
            return patientInvestigation;
        }

        public void setPatientInvestigation(String patientInvestigation) {
            this.patientInvestigation = patientInvestigation;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public String getEntryId() {
            return entryId;
        }

        public void setEntryId(String entryId) {
            this.entryId = entryId;
        }


        public Long getCompanyId() {
            return companyId;
        }

        public void setCompanyId(Long companyId) {
            this.companyId = companyId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getHospitalCourse() {
            return hospitalCourse;
        }

        public void setHospitalCourse(String hospitalCourse) {
            this.hospitalCourse = hospitalCourse;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getConditionAtDischarge() {
            return conditionAtDischarge;
        }

        public void setConditionAtDischarge(String conditionAtDischarge) {
            this.conditionAtDischarge = conditionAtDischarge;
        }

        public Long getDbId() {
            return dbId;
        }

        public void setDbId(Long dbId) {
            this.dbId = dbId;
        }

        public String getExamination() {
            return examination;
        }

        public void setExamination(String examination) {
            this.examination = examination;
        }

        public String getFollowUpAppointment() {
            return followUpAppointment;
        }

        public void setFollowUpAppointment(String followUpAppointment) {
            this.followUpAppointment = followUpAppointment;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getInvestigationAdvice() {
            return investigationAdvice;
        }

        public void setInvestigationAdvice(String investigationAdvice) {
            this.investigationAdvice = investigationAdvice;
        }
    }

    /**
     * Accessors for the list read from the singular dischargeSummary key; like the others, they
     * pass the list through without copying.
     */
    public List<DischargeSummary> getDischargeSummaries() {
        return dischargeSummaries;
    }

    public void setDischargeSummaries(List<DischargeSummary> dischargeSummaries) {
        this.dischargeSummaries = dischargeSummaries;
    }

}
