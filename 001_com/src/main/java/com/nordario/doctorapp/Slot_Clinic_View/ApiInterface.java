/*
 * Declares the calls that Retrofit turns into form POSTs. Each method returns a Call that the
 * caller runs, and the answer is parsed with the converter set on the Retrofit instance, so the
 * model classes must match the JSON of each answer.
 */
package com.nordario.doctorapp.Slot_Clinic_View;

import com.nordario.doctorapp.Slot_Clinic_View.model.GetDoctorDetailsModel;
import com.nordario.doctorapp.Slot_Clinic_View.model.GetOccuringDatesModel;
import com.nordario.doctorapp.Slot_Clinic_View.model.PatientThroughBuyNowBean;
import com.nordario.doctorapp.Slot_Clinic_View.model.ReviewOrderWithUhidModel;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service for booking a slot on behalf of a patient: the doctor's speciality, the order
 * review, the buy-now order and its payment step. Every call posts form-encoded fields.
 */
public interface ApiInterface {

    /**
     * The leading slash makes the path start at the host of the base URL, dropping any path the
     * base URL carries; the same holds for every call here.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Profile-portlet.userprofile/get-doctor-details_1")
    Call<GetDoctorDetailsModel> getDoctorDetails_1(@Field("className") String className, @Field("tableName") String tableName,
                                                   @Field("columnName") String columnName, @Field("classPK") long classPK);

    /**
     * The answer is a JSON array, read as one GetOccuringDatesModel per element.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/CalendarServices-portlet.slottimmings/get-occuring-dates")
    Call<List<GetOccuringDatesModel>> getOccuringDates(@Field("providerId") long providerId, @Field("startDate") long startDate,
                                                       @Field("endDate") long endDate);

    /**
     * json is sent as one opaque string; nothing here checks its shape.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Workflow-portlet.masterorder/get-review-order-with-uh-id")
    Call<ReviewOrderWithUhidModel> reviewOrder(@Field("patientId") long patientId, @Field("providerId") long providerId,
                                               @Field("json") String json);

    @FormUrlEncoded
    @POST("/api/jsonws/Workflow-portlet.masterorder/proceed-by-patient-through-buy-now")
    Call<PatientThroughBuyNowBean> proceedByPatientThroughBuyNow(@Field("patientId") long patientId, @Field("providerId") long providerId,
                                                                 @Field("providerType") String providerType, @Field("totalAmount") double totalAmount,
                                                                 @Field("registrationFee") double registrationFee, @Field("ownerId") Long ownerId,
                                                                 @Field("ownerRole") String ownerRole, @Field("json") String json);

    /**
     * The answer comes back as a raw, unparsed ResponseBody, which the caller must read and close.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/Workflow-portlet.masterorder/payment-flow")
    Call<ResponseBody> paymentFlow(@Field("masterCartId") long masterCartId, @Field("masterOrderId") long masterOrderId,
                                   @Field("from") String from, @Field("json") String json);
}
