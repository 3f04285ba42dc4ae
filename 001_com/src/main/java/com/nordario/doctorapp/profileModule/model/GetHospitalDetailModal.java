/*
 * Extends HospitalDetails with one extra key, imageUrl; Gson fills the inherited fields and this
 * private one alike, and the getter returns null when no image key comes.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;
import com.nordario.doctorapp.PrescribedPrescription.HospitalDetails;

/**
 * Answer of get-hospital-detail-for-user_1: the hospital's name, address, contact and
 * description, under the keys of the Liferay counterpart liferay.model.HospitalInfo.
 */
public class GetHospitalDetailModal extends HospitalDetails {
    @SerializedName("imageUrl")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
