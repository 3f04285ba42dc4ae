/*
 * Declares the Retrofit endpoints for profile, clinic, package, vitals and visit-history calls
 * against the server's /api/jsonws services and one /emr-api service. A Retrofit instance built
 * elsewhere turns the interface into an implementation, and each method then returns a Call that
 * sends nothing until execute or enqueue is invoked. Most methods are form-encoded POSTs whose
 * @Field names must match the server's parameter names exactly. Two are parameterless GETs, and
 * the last posts a String body with a JSON content type. Response bodies become the declared model
 * types through the converter registered on that Retrofit instance.
 */
package com.nordario.doctorapp.profileModule;

import com.nordario.doctorapp.profileModule.model.BloodGlucoseModel;
import com.nordario.doctorapp.profileModule.model.CatagoryChildDataModel;
import com.nordario.doctorapp.profileModule.model.CatagoryInfoModel;
import com.nordario.doctorapp.profileModule.model.DeactivateClinicBean;
import com.nordario.doctorapp.profileModule.model.DigitalServicesOfOrganizationModel;
import com.nordario.doctorapp.profileModule.model.DocumentFolderBean;
import com.nordario.doctorapp.profileModule.model.ECGModel;
import com.nordario.doctorapp.profileModule.model.GetAddressModal;
import com.nordario.doctorapp.profileModule.model.GetClinicDetailBean;
import com.nordario.doctorapp.profileModule.model.GetFeesBean;
import com.nordario.doctorapp.profileModule.model.GetHospitalDetailModal;
import com.nordario.doctorapp.profileModule.model.GetUserStethoscopyRowModel;
import com.nordario.doctorapp.profileModule.model.HospitalDoctorModal;
import com.nordario.doctorapp.profileModule.model.HospitalSpecialityModal;
import com.nordario.doctorapp.profileModule.model.InviteAndAddDoctorBean;
import com.nordario.doctorapp.profileModule.model.OptionalVitelsModel;
import com.nordario.doctorapp.profileModule.model.OrganizationMediaGalleryImagesModal;
import com.nordario.doctorapp.profileModule.model.PrimaryOrganizationModel;
import com.nordario.doctorapp.profileModule.model.RegisterAsRegistrationDeskBean;
import com.nordario.doctorapp.profileModule.model.SpirometerModel;
import com.nordario.doctorapp.profileModule.model.UpdatePriceModal;
import com.nordario.doctorapp.profileModule.model.UserProfileModel;
import com.nordario.doctorapp.profileModule.model.UserTemperatureModal;
import com.nordario.doctorapp.profileModule.model.UserUrianrModel;
import com.nordario.doctorapp.profileModule.model.VisitHistoryData;
import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.dynamicView.DynamicEntModel;

import java.util.List;

import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Fields in an interface are implicitly public static final, so this single interceptor
     * instance is shared by every user of the interface; no level is set here, and the library
     * default logs nothing until some code sets one.
     */
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

    //post
    @FormUrlEncoded
    @POST("/api/jsonws/Status-portlet.features/get-digital-services-of-organization-for-user")
    Call<List<DigitalServicesOfOrganizationModel>> getDigitalServicesOfOrganizationForUser(@Field("organizationId") long organizationId,
                                                                                         @Field("type") String type);

    /* Documents starts here*/

    @FormUrlEncoded
    @POST("/api/jsonws/docc-portlet.document/get-child-folders-for-doctor")
    Call<List<DocumentFolderBean>> getChildFoldersForDoctor(@Field("parentFolderId") long parentFolderId);
    /* Documents ends here*/

    /* Documents starts here*/

    @FormUrlEncoded
    @POST("/api/jsonws/docc-portlet.document/get-organization-media-gallery-images")
    Call<List<OrganizationMediaGalleryImagesModal>> getOrganizationMediaGalleryImages(@Field("organizationId") long organizationId);

    /* Documents ends here*/

    @FormUrlEncoded
    @POST("/api/jsonws/docc-portlet.document/add-organization-folder-images")
    Call<ResponseBody> addOrganizationFolderImages(@Field("file") JSONArray file,
                                                   @Field("userId") long userId,
                                                   @Field("folderId") long folderId,
                                                   @Field("organizationId") long organizationId,
                                                   @Field("fileName") String fileName,
                                                   @Field("description") String description,
                                                   @Field("title") String title);
//------------------------- patient medical documents start here.
    /*Get Patient Vitals All data */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-vital-values_2")
    Call<List<VitelsModel>> getVitalsData(@Field("userId") long userId);
    //------------------------- patient medical documents ends here.

    //------------------------- Clinic Information start here.
    /*---------Doctors and Associates Part start here -------*/
    /*Get Organization user*/
    @FormUrlEncoded
    @POST("/api/jsonws/Search-portlet.userprofile/get-organization-user")
    Call<List<HospitalDoctorModal>> getOrganizationUser(@Field("organizationId") long organizationId, @Field("roleName") String roleName, @Field("companyId") long companyId);

    /**
     * Both String fields are sent as plain form values; if number or name is null, Retrofit leaves
     * that pair out of the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/RefferalInvite-portlet.organizationrefferal/invite-and-add-doctor-to-organization_1")
    Call<InviteAndAddDoctorBean> inviteAndAddDoctorToOrganization_1(@Field("number") String number,
                                                                    @Field("name") String name,
                                                                    @Field("organizationId") long organizationId,
                                                                    @Field("userId") long userId);

    /**
     * The result is a list, so callers receive zero or more HospitalSpecialityModal entries and
     * should not assume at least one.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.hospital/get-organization-catagory")
    Call<List<HospitalSpecialityModal>> getOrganizationCatagory(@Field("organizationId") long organizationId, @Field("vocabularyName") String vocabularyName);
    /*---------Doctors and Associates Part end here -------*/

    /*---------Clinic  Detail part-------*/

    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.clinic/get-clinic-detail_1")
    Call<GetClinicDetailBean> getClinicDetail_1(@Field("clinicId") long clinicId,
                                                @Field("companyId") long companyId);

    /**
     * Both parameters are long and companyId comes first, the reverse of getClinicDetail_1 where
     * the entity id leads, so swapped arguments still compile but query with the ids exchanged.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Search-portlet.hospital/get-hospital-detail-for-user_1")
    Call<GetHospitalDetailModal> getHospitalDetailForUser_1(@Field("companyId") long companyId,
                                                          @Field("hospitalId") long hospitalId);

    /**
     * Both ids are longs, so argument order is the only guard against mixing them; the reply is
     * parsed into a single PrimaryOrganizationModel rather than a list.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Status-portlet.primaryorganization/update-primary-organization")
    Call<PrimaryOrganizationModel> updatePrimaryOrganization(@Field("userId") long userId,
                                                         @Field("organizationId") long organizationId);

    /**
     * activate is written with its toString value, giving true or false in the form body, so this
     * one endpoint handles both directions of the status change; reason travels alongside it as
     * free text.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Status-portlet.organizationregistrationstatus/update-organization-status-by-user_1")
    Call<DeactivateClinicBean> updateOrganizationStatusByUser_1(@Field("userId") long userId,
                                                                @Field("organizationId") long organizationId,
                                                                @Field("reason") String reason,
                                                                @Field("activate") boolean activate);

    /**
     * The reply is read as a bare String, so the converter on the Retrofit instance must be able
     * to produce a String from this endpoint's body, or the call fails.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/MessageBusListener-portlet.meassagebus/share-organization-profile")
    Call<String> shareOrganizationProfile(@Field("organizationId") long organizationId,@Field("userId") long userId);
    /*---------Clinic  Detail part end here -------*/

    /*---------Package Detail part-------*/

    @FormUrlEncoded
    @POST("/api/jsonws/Package-portlet.docpackmap/update-price")
    Call<UpdatePriceModal> updatePrice(@Field("packageId") long packageId,
                                       @Field("price") double price);

    /**
     * No offset or limit is sent, so the whole result arrives in one response as one list.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Package-portlet.docpackmap/get-all-address_1")
    Call<List<GetAddressModal>> getAllAddress_1(@Field("organizationId") long organizationId);

    /**
     * doctorId comes before organizationId, and both are longs, so order matters; the reply is a
     * single GetFeesBean rather than a list.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Package-portlet.docpackmap/get-default-for-doctor")
    Call<GetFeesBean> getDefaultForDoctor(@Field("doctorId") long doctorId,
                                          @Field("organizationId") long organizationId);
    /*---------Package Detail part-------*/
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.userregistration/register-as-registration-desk-with-phone")
    Call<RegisterAsRegistrationDeskBean> registerAsRegistrationDeskWithPhone(@Field("firstName") String firstName,
                                                                             @Field("lastName") String lastName,
                                                                             @Field("emailAddress") String emailAddress,
                                                                             @Field("phoneNo") String phoneNo,
                                                                             @Field("password") String password,
                                                                             @Field("agreedToTermsAndCondition") boolean agreedToTermsAndCondition,
                                                                             @Field("organizationId") long organizationId);
    /*---------Clinic Information end here -------*/

    @FormUrlEncoded
    @POST("api/jsonws/Profile-portlet.stethoscopereadings/get-stethoscope-reading-by-user-id")
    Call<List<List<GetUserStethoscopyRowModel>>> getStethoscopeReadingByUserId(@Field("userId") long userId,
                                                                               @Field("start") int start);

    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-users-profiles_1")
    Call<List<UserProfileModel>> getUsersProfiles_1(@Field("userIds") long[] userIds, @Field("roleName") String roleName);

    // ECG data

    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-user-ec-g_1")
    Call<List<ECGModel>> getUserECG(@Field("userId") long userId);

    //Bp Data
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-user-blood-pressure_1")
    Call<List<VitelsModel.VitalDetails>> getBlood(@Field("userId") long userId);

    //Weight Data
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-user-weights")
    Call<List<VitelsModel.VitalDetails>> getUserWeights(@Field("userId") long userId);

    //BMI Data
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientbmi/get-user-bmi")
    Call<List<VitelsModel.VitalDetails>> getUserBmi(@Field("userId") long userId);


    //Height Data
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientheight/get-user-height")
    Call<List<VitelsModel.VitalDetails>> getUserHeight(@Field("userId") long userId);

    /**
     * The response body must be a value the configured converter can turn into a Boolean; no other
     * fields come back.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Status-portlet.userregistrationstatus/is-user-active")
    Call<Boolean> isUserActive(@Field("userId") long userId);

    //Profile Data for Spirometer
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-user-spirometer_1")
    Call<List<SpirometerModel>> getUserSpirometer(@Field("userId") long userId);

    //Profile Data for Pulse oxymeter
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-user-pulse-oximeter_1")
    Call<List<VitelsModel.VitalDetails>> getUserPulseOximeter(@Field("userId") long userId);
    //User Catagories
    @GET("/api/jsonws/Profile-portlet.patientprofile/get-catagories")
    Call<List<CatagoryInfoModel>> getCatagories();

    //User Diabitics
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-user-diabitics")
    Call<List<BloodGlucoseModel>> getUserDiabitics(@Field("userId") long userId);

    //Optional vitals
    @GET("/api/jsonws/VitalDetails-portlet.vitalslist/get-optional-vitals")
    Call<List<OptionalVitelsModel>> getOptionalAllVitalsData();
//User All Vitals data list
    @FormUrlEncoded
    @POST("/api/jsonws/VitalDetails-portlet.uservitallist/get-user-vital-list_2")
    Call<List<OptionalVitelsModel>> getUserVitalsDataList(@Field("userId") long userId);

    /**
     * vitalIds is one String, so a caller holding several ids must join them into the single
     * format the server expects before calling; the reply is parsed as a list of
     * OptionalVitelsModel, the same type getUserVitalsDataList reads.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/VitalDetails-portlet.uservitallist/update-user-vital-list_2")
    Call<List<OptionalVitelsModel>> setUserOptionalVitalsData(@Field("userId") long userId,
                                                              @Field("vitalIds") String vitalIds);



//User clinical profile
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-user-clinical-profile")
    Call<List<CatagoryChildDataModel>> getUserClinicalProfile(@Field("userId") long userId);

    //User urinalysis data

    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-user-urin-alysis_1")
    Call<List<UserUrianrModel>> getUserUrine(@Field("userId") long userId);

    //User Temerature Data

    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.patientprofile/get-user-temperature")
    Call<List<UserTemperatureModal>> getUserTemratureList(@Field("userId") long userId);

    /**
     * startOffset, an int, is sent as decimal text, and sorting and otherField1 go through
     * unchanged, with a null one omitted from the form body; the reply is one VisitHistoryData
     * object rather than a list.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Workflow-portlet.visitorder/get-completed-consultations-of-a-patient")
    Call<VisitHistoryData> getCompletedConsultationsOfAPatient(@Field("organizationId") long organizationId,
                                                               @Field("patientId") long patientId,
                                                               @Field("doctorId") long doctorId,
                                                               @Field("otherField1") String otherField1,
                                                               @Field("startOffset") int startOffset,
                                                               @Field("sorting") String sorting);

    /**
     * The leading slash makes Retrofit resolve /emr-api/get/TemplateData against the host root,
     * dropping any path part of the base URL. The String body is written by whichever converter
     * handles String, so whether it goes out as raw JSON or as a quoted JSON string depends on
     * that converter. The Content-Type header is fixed for every call.
     */
    @Headers("Content-Type: application/json")
    @POST("/emr-api/get/TemplateData")
    Call<DynamicEntModel> getItemsForDynamicEnt(@Body  String bodyData);
}
