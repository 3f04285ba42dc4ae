/*
 * Declares the app's HTTP endpoints as a Retrofit service: a Retrofit instance turns this
 * interface into an implementation, and each method builds one request from its annotations and
 * arguments. The method returns a Call, which the caller must execute or enqueue itself. Most
 * methods post form-encoded fields to JSON web-service paths under /api/jsonws; a few put values
 * in path segments or the query string of a GET, and the /emr-api methods and one /kxapi1 method
 * post a raw string body. Replies are either left as a raw ResponseBody for the caller to parse or
 * bound to model classes by the converter configured on the Retrofit instance. The only state is
 * the shared logging interceptor field.
 */
package com.nordario.network;

import com.nordario.doctorapp.PrescribedPrescription.ComplaintsBean;
import com.nordario.doctorapp.PrescribedPrescription.GetPrescriptionResponse2;
import com.nordario.doctorapp.PrescribedPrescription.HospitalDetails;
import com.nordario.doctorapp.PrescribedPrescription.MedicineNameBean;
import com.nordario.doctorapp.PrescribedPrescription.NurseNameModel;
import com.nordario.doctorapp.PrescribedPrescription.ProcedureSetModel;
import com.nordario.doctorapp.PrescribedPrescription.TestCategoryBean;
import com.nordario.doctorapp.doctorAppointmentModule.model.PatientSlotsBean;
import com.nordario.doctorapp.doctorAppointmentModule.model.UpdateSlotBean;
import com.nordario.doctorapp.profileModule.model.ClinicalNotesList;
import com.nordario.ipd.AllVitalsModel;
import com.nordario.ipd.DoctorInitialAssessmentModel;
import com.nordario.ipd.DoctorProgressReportModel;
import com.nordario.ipd.IpdModel;
import com.nordario.ipd.NurseAdmissionModel;
import com.nordario.ipd.NurseProgressReportModel;
import com.nordario.ipd.PatientDetailsPojo;
import com.nordario.liferay.model.DynamicDashboardModel;
import com.nordario.liferay.model.InstanceConfigurationsModel;
import com.nordario.liferay.model.RegisterPatientThroughDoctorBean;
import com.nordario.liferay.model.ReportModel;
import com.nordario.liferay.model.ReportsResultBean;
import com.nordario.liferay.model.VersionModel;

import java.util.List;

import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Methods hold no state of their own, and every invocation yields a fresh Call. A Call can be
 * executed only once, so a retry needs clone() or a new method call. A path that starts with a
 * slash resolves from the host root of the base URL, replacing any path the base URL has.
 */
public interface ApiInterface {
    /**
     * Fields in an interface are implicitly public, static and final, so this one interceptor
     * instance is shared by every user of ApiInterface. Changing its level through setLevel
     * affects every client it is attached to. It logs nothing until it is added to an OkHttp
     * client, and its level starts at NONE.
     */
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();


    @FormUrlEncoded
    @POST("/api/jsonws/AmbulanceServices-portlet.erusermapping/get-er-user-mapping-based-on-org")
    Call<ResponseBody> getERPatients(@Field("orgId") long orgId);

    /**
     * appointmentId is a String here while getChiefComplaints takes a long. A null String field is
     * dropped from the form rather than sent, whereas the primitive index is always sent, 0
     * included.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.prescription/get-prescription-for-doctor_2")
    Call<List<GetPrescriptionResponse2>> getPrescriptionForDoctor_2(@Field("appointmentId") String appointmentId,
                                                                    @Field("index") long index);

    /**
     * All six values are forwarded untouched. A null name or number is omitted from the form,
     * while start and rows, being ints, always appear.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Search-portlet.userprofile/get-desk-based-on-org")
    Call<List<NurseNameModel>> getDeskBasedOnOrg(@Field("roleName") String roleName, @Field("organizationId") long organizationId,
                                                 @Field("name") String name, @Field("number") String number, @Field("start") int start, @Field("rows") int rows);

    /**
     * A JSONArray field is sent as its JSON text, so a list holding one complaint "fever" becomes
     * complaints=["fever"] before URL encoding, that is complaints=%5B%22fever%22%5D.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.complaint/chief-complaints-set-by-nurse")
    Call<ResponseBody> chiefComplaintsSetByNurse(@Field("complaints") JSONArray compl, @Field("appointmentId") long appointmentId,
                                                 @Field("updatedByUserId") long updatedByUserId,
                                                 @Field("role") String role,
                                                 @Field("appointmentType") String appointmentType);


    /**
     * Only the numeric doctor id is posted, and the unparsed reply is handed back.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.prescription/get-prescription-for-doctor")
    Call<ResponseBody> getDoctorPrescription(@Field("doctorId") long doctorId);


    /**
     * Takes appointmentId as a long, so it always appears in the form, 0 included.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.complaint/get-chief-complaints")
    Call<ResponseBody> getChiefComplaints(@Field("appointmentId") long appointmentId);

    /**
     * Unlike getPrescriptionForDoctor_2, this sorted variant takes index as an int and also sends
     * prescriptionId and createDate. The timestamp is passed as a long and goes out as its decimal
     * digits.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.prescription/get-sorted-prescription-for-doctor")
    Call<List<GetPrescriptionResponse2>> getPrescription(@Field("doctorId") long myId, @Field("index") int start, @Field("prescriptionId") long
            prescriptionId, @Field("createDate") long timeStamp);

    @GET("/kxapi1/lab/report/details/{appointmentId}")
    Call<ReportsResultBean> getLabReportDetails(@Path("appointmentId") long appointmentId);

    @GET
    Call<ResponseBody> getToken(@Url String url, @Header("userId") String userId,
                                @Header("password") String password, @Header("domain") String domain
    );

    /**
     * Query values are URL-encoded and appended in parameter order, so name "para", page 0 and
     * size 20 give ?match=para&page=0&size=20. A null match is dropped, while page and size are
     * always present.
     */
    @GET("/kxapi/rest/api/medicine")
    Call<MedicineNameBean> getMedicineName(@Query("match") String name, @Query("page") int page, @Query("size") int size);

    /**
     * Shares its name with the one-argument overload below. Java picks between the two by argument
     * count, and they hit different paths and return different types.
     */
    @GET("/api/jsonws/Speciality-portlet.symptom/get-symptoms")
    Call<List<ComplaintsBean>> getComplaints();

    /**
     * The symptom name fills a path segment and is percent-encoded, so a space becomes %20 and a
     * slash becomes %2F rather than splitting the path. A null name makes Retrofit throw
     * IllegalArgumentException when the request is built.
     */
    @GET("/api/jsonws/Speciality-portlet.symptom/suggest-symptom/symptom-name/{symptomName}")
    Call<List<String>> getComplaints(@Path("symptomName") String symptomName);

    /**
     * A parameterless GET whose categories come back as plain strings.
     */
    @GET("/api/jsonws/DiagnosticTest-portlet.test/get-test-main-categories")
    Call<List<String>> getTestsCategories();

    /**
     * Each segment is filled from the argument whose annotation names it, not from its position.
     * Either value being null fails when the request is built.
     */
    @GET("/api/jsonws/Search-portlet.diagnostic/suggest-diagnostic-test/test-category/{testCategory}/search/{search}")
    Call<List<TestCategoryBean>> getTests(@Path("testCategory") String testCategory,
                                          @Path("search") String search);

    /**
     * Every argument becomes one form field under the name in its annotation, so renaming a Java
     * parameter changes nothing on the wire, but editing an annotation does. Many neighbouring
     * arguments share a type, such as the three leading longs and the run of trailing Strings, so
     * swapping two at the call site still compiles and silently sends the wrong values. Doubles
     * are sent as Java prints them, 72.5 as 72.5 and an unset 0.0 as 0.0, and are never omitted.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.prescription/create-prescription_7")
    Call<ResponseBody> sendPrescriptionWithList(@Field("organizationId") long organizationId,
                                                @Field("doctorId") long doctorId,
                                                @Field("patientId") long patientId,
                                                @Field("suggestion") String suggestion,
                                                @Field("followUp") long followUp,
                                                @Field("complaints") JSONArray symptomsList,
                                                @Field("observations") JSONArray observationsList,
                                                @Field("diagnoses") JSONArray diagnosisList,
                                                @Field("tests") JSONArray testsList,
                                                @Field("medicines") JSONArray medicinesList,
                                                @Field("patientWeight") double patientWeight,
                                                @Field("patientHeight") double patientHeight,
                                                @Field("patientTemperature") double patientTemperature,
                                                @Field("patientBp") String patientBp,
                                                @Field("patientSpo2") double patientSpo2,
                                                @Field("appointmentId") String appointmentId,
                                                @Field("appointmentType") String appointmentType,
                                                @Field("source") String source,
                                                @Field("entryId") String entryId,
                                                @Field("roleName") String roleName,
                                                @Field("gender") String gender,
                                                @Field("age") int age
    );

    /**
     * Posts to a different endpoint than sendPrescriptionWithList. The diagnoses array is replaced
     * by a systemicExamination array, diagnosis travels as the two Strings diagnosisType and
     * diagnosis, and respiratory rate, pulse rate, the surgery and admission fields and
     * base64Image are added. base64Image is an ordinary String form field, so an image goes out
     * URL-encoded inside the form body.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.prescription/create-prescription_9")
    Call<ResponseBody> sendPrescriptionWithList_1(@Field("organizationId") long organizationId,
                                                  @Field("doctorId") long doctorId,
                                                  @Field("patientId") long patientId,
                                                  @Field("suggestion") String suggestion,
                                                  @Field("followUp") long followUp,
                                                  @Field("complaints") JSONArray symptomsList,
                                                  @Field("observations") JSONArray observationsList,
                                                  @Field("systemicExamination") JSONArray vitalsList,
                                                  @Field("tests") JSONArray testsList,
                                                  @Field("medicines") JSONArray medicinesList,
                                                  @Field("patientWeight") double patientWeight,
                                                  @Field("patientHeight") double patientHeight,
                                                  @Field("patientTemperature") double patientTemperature,
                                                  @Field("patientBp") String patientBp,
                                                  @Field("respiratoryRate") String rr,
                                                  @Field("pulseRate") String pr, @Field("patientSpo2") double patientSpo2,
                                                  @Field("surgeryAdvised") String surgeryAdvised,
                                                  @Field("admissionDate") long admissionDate,
                                                  @Field("surgeryDate") long surgeryDate,
                                                  @Field("admissionAdvised") String admissionAdvised,
                                                  @Field("appointmentId") String appointmentId,
                                                  @Field("appointmentType") String appointmentType,
                                                  @Field("source") String source,
                                                  @Field("entryId") String entryId,
                                                  @Field("roleName") String roleName,
                                                  @Field("gender") String gender,
                                                  @Field("age") int age,
                                                  @Field("diagnosisType") String diagnosisType,
                                                  @Field("diagnosis") String diagnosis,
                                                  @Field("base64Image") String base64Image
    );

    /**
     * Sends the same fields as sendPrescriptionWithList_1 in the same order, plus a trailing
     * procedures JSONArray, to the _10 endpoint. A null procedures array is simply left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.prescription/create-prescription_10")
    Call<ResponseBody> sendPrescriptionWithList_2(@Field("organizationId") long organizationId,
                                                  @Field("doctorId") long doctorId,
                                                  @Field("patientId") long patientId,
                                                  @Field("suggestion") String suggestion,
                                                  @Field("followUp") long followUp,
                                                  @Field("complaints") JSONArray symptomsList,
                                                  @Field("observations") JSONArray observationsList,
                                                  @Field("systemicExamination") JSONArray vitalsList,
                                                  @Field("tests") JSONArray testsList,
                                                  @Field("medicines") JSONArray medicinesList,
                                                  @Field("patientWeight") double patientWeight,
                                                  @Field("patientHeight") double patientHeight,
                                                  @Field("patientTemperature") double patientTemperature,
                                                  @Field("patientBp") String patientBp,
                                                  @Field("respiratoryRate") String rr,
                                                  @Field("pulseRate") String pr, @Field("patientSpo2") double patientSpo2,
                                                  @Field("surgeryAdvised") String surgeryAdvised,
                                                  @Field("admissionDate") long admissionDate,
                                                  @Field("surgeryDate") long surgeryDate,
                                                  @Field("admissionAdvised") String admissionAdvised,
                                                  @Field("appointmentId") String appointmentId,
                                                  @Field("appointmentType") String appointmentType,
                                                  @Field("source") String source,
                                                  @Field("entryId") String entryId,
                                                  @Field("roleName") String roleName,
                                                  @Field("gender") String gender,
                                                  @Field("age") int age,
                                                  @Field("diagnosisType") String diagnosisType,
                                                  @Field("diagnosis") String diagnosis,
                                                  @Field("base64Image") String base64Image,
                                                  @Field("procedures") JSONArray procedures
    );

    /**
     * A parameterless GET whose JSON reply is bound to VersionModel by the configured converter.
     */
    @GET("/api/jsonws/KXConfiguration-portlet.version/get-versions")
    Call<VersionModel> getVersions();

    /**
     * The role String is the only field; if it is null the form goes out empty.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.userprefix/get-user-prefix")
    Call<ResponseBody> getUserPrefix(@Field("role") String role);

    /**
     * A value passed as the user-agent header replaces the default agent OkHttp would add, and a
     * null drops the header so that OkHttp's default is used. kxResultId and kxCode are sent as
     * separate form fields.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/LabReportService-portlet.reportmetadata/get-meta-data-from-kx-result-id")
    Call<ResponseBody> getMetaDataFromKxResultId(@Header("user-agent") String context,
                                                 @Field("kxResultId") String kxResultId, @Field("kxCode") String kxCode);


    /**
     * The four values go out as form fields, and the JSON array reply is bound to a list of
     * InstanceConfigurationsModel. Both ids are longs and so are always sent, 0 included.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/KXConfiguration-portlet.instanceconfiguration/get-instance-configurations")
    Call<List<InstanceConfigurationsModel>> getInstanceConfigurations(
            @Field("roleName") String roleName, @Field("property") String property,
            @Field("organizationId") long organizationId, @Field("companyId") long companyId);


    /**
     * companyId, organizationId and appId are longs and always sent, while the three String fields
     * are omitted when null. The reply is bound to a list of DynamicDashboardModel.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/KXConfiguration-portlet.dashboarditem/get-dashboard-item")
    Call<List<DynamicDashboardModel>> getDashboardItems(
            @Field("companyId") long companyId, @Field("organizationId") long organizationId, @Field("appId") long
            appId, @Field("paytmAccountId") String paytmAccountId, @Field("type") String type, @Field("roleName") String roleName);


    /**
     * userId is a String here but a long in deleteFcmToken. Both end up as the same text on the
     * wire when the String holds the same digits.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/FcmNotification-portlet.fcm/set-user-token-id_1")
    Call<ResponseBody> setFcmToken(@Field("userId") String userId,
                                   @Field("tokenId") String tokenId,
                                   @Field("userAgent") String userAgent, @Field("type") String type);

    /**
     * The token and its type are Strings beside a long userId.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/FcmNotification-portlet.fcm/delete-token-id")
    Call<ResponseBody> deleteFcmToken(@Field("userId") long userId,
                                      @Field("tokenId") String tokenId,
                                      @Field("type") String type);

    /**
     * A POST with no parameters; Retrofit still sends an empty request body, since a POST requires
     * one.
     */
    @POST("/api/jsonws/VitalDetails-portlet.vitalslist/get-all-vital-list")
    Call<List<AllVitalsModel>> getAllVitalsList();

    /**
     * Only appointmentId is sent, and the reply is left raw, unlike getAllVitalsList, which binds
     * a typed list.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-latest-vitals-value_3")
    Call<ResponseBody> getAllUserVitals(@Field("appointmentId") long appointmentId);

    /**
     * vitals is a String, so the caller serializes the readings itself before calling. Unlike the
     * per-device setters below, no appointmentType field is sent.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/set-user-vitals_1")
    Call<ResponseBody> setUserAllVitals(@Field("userId") long userId, @Field("organizationId")
            long organizationId, @Field("deviceId") String deviceId,
                                        @Field("updatedByUserId") long updatedByUserId, @Field("deviceName") String deviceName, @Field("source") String source,
                                        @Field("updatedByRoleName") String updatedByRoleName, @Field("appointmentId") String appointmentId, @Field("vitals") String vitals);


    /**
     * Systolic and diastolic go as separate Strings, so the caller decides their format. The
     * shared device, updater, role, source and appointment fields follow, in an order that differs
     * between these setters.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientbloodpressure/set-user-blood-pressure_1")
    Call<ResponseBody> setUserBloodPressure_1(@Field("systolic") String systolic, @Field("diastolic")
            String diastolic, @Field("userId") long userId,
                                              @Field("organizationId") long organizationId, @Field("deviceId") String deviceId,
                                              @Field("updatedByUserId") long updatedByUserId, @Field("deviceName") String deviceName, @Field("source") String source,
                                              @Field("updatedByRoleName") String updatedByRoleName, @Field("appointmentId") String appointmentId, @Field("appointmentType") String appointmentType
    );

    /**
     * The value and its type travel as Strings beside the same shared fields. The wire names are
     * exactly the annotation strings, spelling included.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientdiabitic/set-user-diabitic-value_1")
    Call<ResponseBody> setUserDiabiticValue_1(@Field("userId") long userId, @Field("diabiticValue") String diabiticValue, @Field("diabiticType") String diabiticType, @Field("organizationId") long organizationId,
                                              @Field("deviceId") String deviceId,
                                              @Field("updatedByUserId") long updatedByUserId, @Field("deviceName") String deviceName, @Field("source") String source,
                                              @Field("updatedByRoleName") String updatedByRoleName,
                                              @Field("appointmentId") String appointmentId, @Field("appointmentType") String appointmentType);

    /**
     * The trace travels as dataSet together with its dataSetInterval, both Strings that the caller
     * formats, along with heartRate and result.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientecgmonitor/set-user-ecg-monitor-value_1")
    Call<ResponseBody> setUserEcg(@Field("userId") long userId, @Field("organizationId")
    long organizationId, @Field("deviceId") String deviceId,
                                  @Field("updatedByUserId") long updatedByUserId, @Field("deviceName") String deviceName, @Field("source") String source,
                                  @Field("updatedByRoleName") String updatedByRoleName, @Field("heartRate") String heartRate, @Field("dataSet") String dataSet, @Field("dataSetInterval") String dataSetInterval
            , @Field("result") String result, @Field("appointmentId") String appointmentId, @Field("appointmentType") String appointmentType);

    /**
     * Here updatedByUserId comes after updatedByRoleName, unlike setUserBloodPressure_1, so
     * argument order cannot be copied from one setter's call site to another's.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientheight/set-user-height_1")
    Call<ResponseBody> setUserHeight_1(@Field("userId") long userId, @Field("organizationId")
            long organizationId, @Field("deviceId") String deviceId,
                                       @Field("deviceName") String deviceName, @Field("source") String source, @Field("updatedByRoleName") String updatedByRoleName
            , @Field("updatedByUserId") long updatedByUserId, @Field("height") String height, @Field("appointmentId") String appointmentId,
                                       @Field("appointmentType") String appointmentType);

    /**
     * spo2 and pulseRate are separate Strings. A null one is left out of the form rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientpulseoximeter/set-user-pulse-oximeter-value_1")
    Call<ResponseBody> setUserPulseOximeterValue_1(@Field("userId") long userId, @Field("organizationId")
            long organizationId, @Field("deviceId") String deviceId,
                                                   @Field("updatedByUserId") long updatedByUserId, @Field("deviceName") String deviceName, @Field("source") String source,
                                                   @Field("updatedByRoleName") String updatedByRoleName, @Field("spo2") String spo2, @Field("pulseRate") String pulseRate
            , @Field("appointmentId") String appointmentId, @Field("appointmentType") String appointmentType
    );

    /**
     * The three readings fvc, fev1 and pef are each sent as their own String field.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientspirometer/set-spirometer-value_1")
    Call<ResponseBody> setUserSpirometer(@Field("userId") long userId, @Field("organizationId")
            long organizationId, @Field("deviceId") String deviceId,
                                         @Field("deviceName") String deviceName, @Field("source") String source, @Field("updatedByRoleName") String updatedByRoleName,
                                         @Field("updatedByUserId") long updatedByUserId, @Field("fvc") String fvc, @Field("fev1") String fev1
            , @Field("pef") String pef, @Field("appointmentId") String appointmentId, @Field("appointmentType") String appointmentType);


    /**
     * The reading is passed as temperature but goes out under the field name userTemperature.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patienttemperature/set-user-temperature_1")
    Call<ResponseBody> setUserTemperature_1(@Field("userId") long userId, @Field("userTemperature") String temperature, @Field("organizationId") long organizationId, @Field("deviceId") String deviceId,
                                            @Field("updatedByUserId") long updatedByUserId, @Field("deviceName") String deviceName, @Field("source") String source,
                                            @Field("updatedByRoleName") String updatedByRoleName,
                                            @Field("appointmentId") String appointmentId, @Field("appointmentType") String appointmentType);

    /**
     * The analyzer results arrive already serialized in jsonString and are sent as one form field.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patienturineanalyzer/set-user-urine-analyzer-value_1")
    Call<ResponseBody> setUserUrinalysis(@Field("userId") long userId, @Field("organizationId")
            long organizationId, @Field("deviceId") String deviceId,
                                         @Field("updatedByUserId") long updatedByUserId, @Field("deviceName") String deviceName, @Field("source") String source,
                                         @Field("updatedByRoleName") String updatedByRoleName, @Field("jsonString") String jsonString, @Field("appointmentId") String appointmentId,
                                         @Field("appointmentType") String appointmentType);

    /**
     * userWeight sits third, right after organizationId and ahead of the device fields.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientweight/set-user-weight_1")
    Call<ResponseBody> setUserWeight_1(@Field("userId") long userId, @Field("organizationId")
            long organizationId, @Field("userWeight") String userWeight,
                                       @Field("deviceId") String deviceId, @Field("updatedByUserId") long updatedByUserId, @Field("deviceName") String deviceName,
                                       @Field("source") String source, @Field("updatedByRoleName") String updatedByRoleName, @Field("appointmentId") String appointmentId, @Field("appointmentType") String appointmentType);

    /**
     * Both ids fill path segments, so companyId 20101 and hospitalId 5 request
     * .../company-id/20101/hospital-id/5. The reply is bound to HospitalDetails.
     */
    @GET("/api/jsonws/Search-portlet.hospital/get-hospital-detail-for-user_1/company-id/{companyId}/hospital-id/{hospitalId}")
    Call<HospitalDetails> gethospitaldetailforuser1(@Path("companyId") long companyId, @Path("hospitalId") long hospitalId);

    /**
     * Every value is a String, including the structured part, which is passed as jsonObject and
     * sent under the field name json. Null values are dropped from the form.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.nurseassesment/set-nurse-assesment")
    Call<ResponseBody> setNurseAssesment(@Field("ipdId") String ipdId, @Field("modeOfAdmission") String modeOfAdmission,
                                         @Field("attendedName") String attendedName, @Field("attendedNumber") String attendedNumber,
                                         @Field("attendedRelation") String attendedRelation,
                                         @Field("conditionAtAdmission") String conditionAtAdmission,
                                         @Field("currentMedication") String currentMedication,
                                         @Field("painAssessment") String painAssessment,
                                         @Field("remarks") String remarks, @Field("json") String jsonObject);


    /**
     * The familyHistory argument goes out under the field name faimlyHistory, exactly as the
     * annotation spells it. Changing the annotation would change what the server receives.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.doctorassesment/set-doctor-assesment")
    Call<ResponseBody> setDoctorAssesment(@Field("ipdId") String ipdId, @Field("doctorId") long doctorId,
                                          @Field("faimlyHistory") String familyHistory, @Field("historyOfPresentIllness") String historyOfPresentIllness,
                                          @Field("painAssessment") String painAssessment, @Field("planOfAction") String planOfAction,
                                          @Field("examination") String examination, @Field("remarks") String remarks,
                                          @Field("json") String jsonObject);

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path instead of
     * its host root. userId is a boxed Long, so a null leaves the field out instead of failing,
     * and the checklist answers are all Strings.
     */
    @FormUrlEncoded
    @POST("api/jsonws/IPD-portlet.checklist/nurse-progress-report")
    Call<ResponseBody> postNurseProgressReport(@Field("ipdId") String ipdId, @Field("userId") Long userId,
                                               @Field("userRole") String userRole,
                                               @Field("patientStable") String patientStable,
                                               @Field("medicineGiven") String medicineGiven,
                                               @Field("vitalRecorded") String vitalRecorded,
                                               @Field("backCareAndPositionChange") String backCareAndPositionChange,
                                               @Field("oralSuction") String oralSuction,
                                               @Field("dressingDone") String dressingDone,
                                               @Field("planForSurgery") String planForSurgery,
                                               @Field("handOverGiven") String handOverGiven,
                                               @Field("painAssessment") String painAssessment,
                                               @Field("remarks") String remarks, @Field("json") String jsonString);

    /**
     * Also takes userId as a boxed Long, but unlike postNurseProgressReport it uses a
     * leading-slash path, so the two resolve differently if the base URL carries a path.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.progressnote/set-progress-note")
    Call<ResponseBody> postProgressNote(@Field("ipdId") String ipdId, @Field("userId") Long userId,
                                        @Field("userRole") String userRole, @Field("painAssessment") String painAssessment,
                                        @Field("remarks") String remarks);


    /**
     * Sends the same two fields as dischargeSummary, but to update-clinical-record rather than its
     * _1 variant. The metaData argument goes out as json.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.ipdmetadata/update-clinical-record")
    Call<ResponseBody> updateClinicalRecord(@Field("ipdId") String ipdId, @Field("json") String metaData);

    /**
     * Its field layout is identical to updateClinicalRecord's and only the endpoint differs, so
     * choosing the method chooses the server operation.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.ipdmetadata/update-clinical-record_1")
    Call<ResponseBody> dischargeSummary(@Field("ipdId") String ipdId, @Field("json") String metaData);

    /**
     * Sends ipdId with a json field and binds the reply to a list of ClinicalNotesList.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.ipdmetadata/get-meta-data")
    Call<List<ClinicalNotesList>> getMetaData(@Field("ipdId") String ipdId, @Field("json") String json);

    /**
     * Posts to the _1 endpoint and sends a type String where getMetaData sends json.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.ipdmetadata/get-meta-data_1")
    Call<List<ClinicalNotesList>> getMetaData_1(@Field("ipdId") String ipdId, @Field("type") String type);

    /**
     * Five methods post to this same get-meta-data-detail path with the same two fields and differ
     * only in return type. The caller picks the one matching the record it expects, and the
     * configured converter parses the same kind of reply into that model.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.ipdmetadata/get-meta-data-detail")
    Call<DoctorProgressReportModel> getMetaDataDetail2(@Field("entryId") String entryId, @Field("json") String json);

    /**
     * Same request as getMetaDataDetail2, bound to DoctorInitialAssessmentModel.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.ipdmetadata/get-meta-data-detail")
    Call<DoctorInitialAssessmentModel> getMetaDataDetail3(@Field("entryId") String entryId, @Field("json") String json);

    /**
     * Same request again, with the reply bound to PatientDetailsPojo.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.ipdmetadata/get-meta-data-detail")
    Call<PatientDetailsPojo> getMetaDataDetail4(@Field("entryId") String entryId, @Field("json") String json);

    /**
     * Same request, with the reply bound to NurseAdmissionModel.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.ipdmetadata/get-meta-data-detail")
    Call<NurseAdmissionModel> getMetaDataDetail(@Field("entryId") String entryId, @Field("json") String json);

    /**
     * Same request, with the reply bound to NurseProgressReportModel.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.ipdmetadata/get-meta-data-detail")
    Call<NurseProgressReportModel> getMetaDataDetail1(@Field("entryId") String entryId, @Field("json") String json);

    /**
     * startDate and endDate are longs sent exactly as given, and offset is an int, so all three
     * always appear, 0 included. The reply is bound to a list of IpdModel.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/IPD-portlet.ipdorder/get-ipd-order-data")
    Call<List<IpdModel>> getIPDOrderData(@Field("startDate") long startDate, @Field("endDate") long endDate,
                                         @Field("offset") int offset, @Field("json") String json);

    /**
     * All seven values are sent as form fields. The four longs always appear, while a null
     * contentType, message or action is omitted.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/FcmNotification-portlet.chat/chat_1")
    Call<ResponseBody> sendMessage(@Field("srcAddress") long srcAddress,
                                   @Field("destAddress") long destAddress,
                                   @Field("sentTime") long sentTime,
                                   @Field("contentType") String contentType,
                                   @Field("message") String message,
                                   @Field("consultId") long consultId,
                                   @Field("action") String action
    );

    /**
     * start and end are ints and are always sent beside consultId. The raw reply is returned.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/FcmNotification-portlet.chat/get-data-consult-id-basis")
    Call<ResponseBody> getChatDataByConsultId(@Field("consultId") long consultId,
                                              @Field("start") int start,
                                              @Field("end") int end
    );

    /**
     * Mirrors sendMessage's address fields and adds a role String; the reply is left raw.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/FcmNotification-portlet.fcmnotification/send-notification-for-confrence")
    Call<ResponseBody> sendNotifForConfrence(@Field("srcAddress") long srcAddress,
                                             @Field("destAddress") long destAddress,
                                             @Field("message") String message,
                                             @Field("action") String action,
                                             @Field("role") String role
    );

    /**
     * The boolean agreement goes out as the text true or false, and referralCode is sent under the
     * annotation name refferalCode. Unlike most writes here, the reply is bound to
     * RegisterPatientThroughDoctorBean.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.userregistration/register-patient-through-doctor_1")
    Call<RegisterPatientThroughDoctorBean> registerPatientThroughDoctor_1(@Field("refferalCode") String referralCode,
                                                                          @Field("firstName") String firstName,
                                                                          @Field("emailAddress") String emailAddress,
                                                                          @Field("phoneNo") String phoneNo,
                                                                          @Field("agreedToTermsAndCondition") boolean agreedToTermsAndCondition,
                                                                          @Field("extension") String extension,
                                                                          @Field("successChannel") String successChannel,
                                                                          @Field("json") String json
    );

    /**
     * Handles the user-agent header the same way as getMetaDataFromKxResultId. The report JSON is
     * sent in one form field named json1.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/LabReportService-portlet.reportmetadata/get-next-pre-report")
    Call<ResponseBody> getNextPreReport(@Header("user-agent") String context, @Field("json1") String reportJson);

    /**
     * index is an int and is always sent; the reply is bound to ReportModel.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/LabReportService-portlet.labreports/get-report-meta-data_4")
    Call<ReportModel> getPatientHospitalLabReport(@Field("patientId") long patientId, @Field("index") int index, @Field("source") String source);

    /**
     * The fixed Content-Type header is applied to the body and overrides the media type the
     * converter would attach. Whether the String body is written raw or as a quoted JSON string
     * depends on the converters registered on the Retrofit instance, and the caller passes JSON
     * text.
     */
    @Headers("Content-Type: application/json")
    @POST("/emr-api/get/MedicineDetail")
    Call<ResponseBody> getfavoritesMeds(@Body String emrUserId);

    /**
     * Same JSON-body pattern: the argument is the whole request body, not one field within it.
     */
    @Headers("Content-Type: application/json")
    @POST("/emr-api/save/MedicineDetail ")
    Call<ResponseBody> addToMyMeds(@Body String code);

    /**
     * The delete request is likewise the complete body, built by the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("/emr-api/delete/MedicineDetail")
    Call<ResponseBody> deleteMed(@Body String deleteBean);

    /**
     * Same pattern, fetching tests rather than medicines; the reply is left raw.
     */
    @Headers("Content-Type: application/json")
    @POST("/emr-api/get/TestDetail")
    Call<ResponseBody> getMyTests(@Body String emrUserIdBean);

    /**
     * Mirrors addToMyMeds for tests.
     */
    @Headers("Content-Type: application/json")
    @POST("/emr-api/save/TestDetail")
    Call<ResponseBody> addToMyTests(@Body String code);

    /**
     * Mirrors deleteMed for tests.
     */
    @Headers("Content-Type: application/json")
    @POST("/emr-api/delete/TestDetail ")
    Call<ResponseBody> deleteTest(@Body String tescode);

    /**
     * Same body pattern, but the reply is bound to ProcedureSetModel instead of being left raw.
     */
    @Headers("Content-Type: application/json")
    @POST("/emr-api/get/ProcedureSet")
    Call<ProcedureSetModel> getProcedureSet(@Body String procId);

    /**
     * doctorId and organizationId are longs and startOffset is an int, so all three always appear.
     * The reply is bound to a list of PatientSlotsBean.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/CalendarServices-portlet.slotrequestedbypatient/get-slots-requested-by-patient")
    Call<List<PatientSlotsBean>> getSlotsRequestedByPatient(@Field("doctorId") long doctorId, @Field("organizationId") long organizationId,
                                                            @Field("startOffset") int startOffset);

    /**
     * isBooked goes out as the text true or false; the reply is bound to UpdateSlotBean.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/CalendarServices-portlet.slotrequestedbypatient/update-slot-requested-by-patient")
    Call<UpdateSlotBean> updateSlotRequestedByPatient(@Field("slotId") long slotId, @Field("isBooked") boolean isBooked);

    /**
     * doctorId is a String path segment here, percent-encoded, and a null one fails when the
     * request is built.
     */
    @GET("/kxapi1/lab/doctor/list/{doctorId}")
    Call<ResponseBody> getSignature(@Path("doctorId") String doctorId);

    /**
     * The signature record is posted as a raw JSON string body under the same Content-Type
     * handling as the /emr-api methods.
     */
    @Headers("Content-Type: application/json")
    @POST("/kxapi1/lab/doctor/add")
    Call<ResponseBody> addSignature(@Body String jsonObject);

    /**
     * file is a JSONArray sent as JSON text in one form field. organizationId is a String here
     * though a long elsewhere, and purchaseId, patientId and doctorId are longs that are always
     * sent.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/docc-portlet.document/add-prescription-file-without-metadata_1")
    Call<ResponseBody> addPrescriptionFileWithoutMetadata_1(@Field("file") JSONArray file,
                                                            @Field("fileName") String fileName,
                                                            @Field("description") String description,
                                                            @Field("title") String title,
                                                            @Field("patientId") long patientId,
                                                            @Field("doctorId") long doctorId,
                                                            @Field("purchaseId") long purchaseId,
                                                            @Field("organizationId") String organizationId,
                                                            @Field("source") String source,
                                                            @Field("appointmentType") String appointmentType,
                                                            @Field("entryId") String entryId,
                                                            @Field("roleName") String roleName,
                                                            @Field("gender") String gender,
                                                            @Field("age") int age
    );


    /**
     * This is a relative path like postNurseProgressReport's, so it resolves against the base
     * URL's path. userId and userId1 are separate long fields, each sent under its own name, so
     * argument order decides which id the server reads as which.
     */
    @FormUrlEncoded
    @POST("api/jsonws/docc-portlet.uploadeddocument/add-file-to-ipd-documents")
    Call<ResponseBody> addFileToIPDDocuments(@Field("file") JSONArray file,
                                             @Field("childFolderNames") String childFolderNames,
                                             @Field("parentFolderName") String parentFolderName,
                                             @Field("userId") long userId,
                                             @Field("fileName") String fileName,
                                             @Field("description") String description,
                                             @Field("title") String title,
                                             @Field("userId1") long userId1,
                                             @Field("sharedOrganizationId") long sharedOrganizationId,
                                             @Field("folderName") String folderName,
                                             @Field("appointmentId") String appointmentId,
                                             @Field("appointmentType") String appointmentType,
                                             @Field("prescriptionEntryId") String prescriptionEntryId
    );

}
