/*
 * Adds only organizationStatus to the fields inherited from HospitalDetails; Gson fills both
 * levels, since it reads a superclass's fields too.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;
import com.nordario.doctorapp.PrescribedPrescription.HospitalDetails;

/**
 * Answer of get-clinic-detail_1: the clinic's name, address, contact, description and status
 * ("active" or "deactive"), under the organization keys the Liferay models read.
 */
public class GetClinicDetailBean extends HospitalDetails {
    @SerializedName("organizationStatus")
    private String organizationStatus;

    public String getOrganizationStatus() {
        return organizationStatus;
    }
}
