/*
 * Declares the Retrofit endpoints for clinical profiles, order sets, document files and user
 * media, prescription metadata, shared files, lab graphs and hospital lab reports. Most are
 * form-encoded POSTs, where each @Field name becomes a form key; two post a raw JSON string body,
 * and one is a GET that fills path segments. Every method returns a Call, so nothing is sent until
 * the caller executes or enqueues it. The response is then parsed into the declared type by the
 * converter on the Retrofit instance. Paths begin with a slash, so Retrofit resolves them from the
 * host root of the base URL.
 */
package com.nordario.doctorapp.documentModule;

import com.nordario.doctorapp.PrescribedPrescription.KnonwHealthConditionsPojo;
import com.nordario.doctorapp.PrescribedPrescription.OrderSetModel;
import com.nordario.doctorapp.documentModule.bean.ChildDocumentListBean;
import com.nordario.doctorapp.documentModule.bean.GraphBean;
import com.nordario.doctorapp.documentModule.bean.PrescriptionMetaDataBean;
import com.nordario.doctorapp.documentModule.bean.ReportModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface {

    /**
     * The userId is sent as a form field, and the reply is parsed into a list of
     * KnonwHealthConditionsPojo.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-user-clinical-profile")
    Call<ArrayList<KnonwHealthConditionsPojo>> getUserClinicalProfile(@Field("userId") long userId);

    /**
     * The String body is sent as is under a JSON content type, so the caller must pass already
     * serialized JSON.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/emr-api/save/OrderSet")
    Call<ResponseBody> addOrderSet(@Body String body);

    /**
     * Follows the same raw-JSON body rule as addOrderSet: the criteria string goes in the request
     * body, not in a form field.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/emr-api/get/OrderSet")
    Call<OrderSetModel> getOrderSet(@Body String cri);

    @FormUrlEncoded
    @POST("/api/jsonws/docc-portlet.document/get-user-specific-files")
    Call<ArrayList<ChildDocumentListBean>> getUserSpecificFiles(@Field("folderId") long folderId, @Field("groupId") long groupId, @Field("userId") long userId);

    /**
     * The JSONArray is sent as its text form in the file field, alongside the other form values.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/docc-portlet.document/add-file-without-metadata")
    Call<ResponseBody> addFileWithoutMetadata(@Field("file") JSONArray jsonArray, @Field("fileName") String fileName, @Field("description") String description, @Field("mimeType") String mimeType, @Field("title") String title, @Field("folderId") long folderId);

    @FormUrlEncoded
    @POST("/api/jsonws/docc-portlet.document/delete-file")
    Call<Boolean> deleteFile(@Field("fileEntryId") long fileEntryId);

    /**
     * All file entries travel in one fileEntries string, so the caller packs them into a single
     * value.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/docc-portlet.document/delete-user-files")
    Call<Boolean> deleteUserFiles(@Field("userId") long userId, @Field("fileEntries") String fileEntries);

    @FormUrlEncoded
    @POST("/api/jsonws/docc-portlet.medialink/add-user-media")
    Call<ResponseBody> addUserMedia(@Field("userId") long userId, @Field("folderId") long folderId, @Field("mediaURL") String mediaURL, @Field("mediaThumbnailURL") String mediaThumbnailURL, @Field("mediaName") String mediaName, @Field("mediaTitle") String mediaTitle, @Field("mediaDescription") String mediaDescription, @Field("mediaSource") String mediaSource);

    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.prescriptionmetadata/get-prescription-meta-data-from-user-id")
    Call<List<PrescriptionMetaDataBean>> getPrescriptionMetaDataFromUserId(@Field("userId") long userId, @Field("start") int start);

    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.prescriptionmetadata/get-prescription-meta-data-from-doctor-id")
    Call<List<PrescriptionMetaDataBean>> getPrescriptionMetaDataFromDoctorId(@Field("doctorId") long doctorId, @Field("start") int start);

    /**
     * Both ids are sent as strings here, unlike the long ids of the other prescription calls; the
     * raw ResponseBody is returned for the caller to parse.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.prescriptionmetadata/get-prescription-from-appointment-id_2")
    Call<ResponseBody> getPrescriptionFromAppointmentId(@Field("appointmentId") String appointmentId, @Field("user") String user);

    /**
     * The boolean next is sent as a form value, and the reply comes back as an unparsed
     * ResponseBody.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.prescriptionmetadata/get-next-prev-from-id-for-patient_2")
    Call<ResponseBody> getNextPrevFromIdForPatient(@Field("id") long id, @Field("next") boolean next, @Field("patientId") long patientId);

    @FormUrlEncoded
    @POST("/api/jsonws/PrescriptionService-portlet.prescriptionmetadata/get-next-prev-from-id-for-doctor_2")
    Call<ResponseBody> getNextPrevFromIdForDoctor(@Field("id") long id, @Field("next") boolean next, @Field("doctorId") long doctorId);

    @FormUrlEncoded
    @POST("/api/jsonws/docc-portlet.fileshare/get-user-shared-files-on-folder-basis")
    Call<ArrayList<ChildDocumentListBean>> getUserSharedFilesOnFolderBasis(@Field("folderId") long folderId, @Field("userId") long userId, @Field("sharedUserId") long sharedUserId);

    /**
     * This is the only GET: userId and fieldId fill the two path segments, and Retrofit
     * URL-encodes the fieldId string.
     */
    @GET("/kxapi1/lab/report/graph/{userid}/{fieldId}")
    Call<GraphBean> getGraphData(@Path("userid") long userId, @Path("fieldId") String fieldId);

    /**
     * Returns a ReportModel whose ReportValues rows are what HospitalReportAdapter displays.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/LabReportService-portlet.labreports/get-report-meta-data_4")
    Call<ReportModel> getPatientHospitalLabReport(@Field("patientId") long patientId, @Field("index") int index, @Field("source") String source);
}
