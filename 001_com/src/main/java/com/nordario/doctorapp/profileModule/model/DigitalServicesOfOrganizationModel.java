/*
 * Gson sets the private featureName field by reflection, so it needs no setter; the getter returns
 * null when an entry lacks the key.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One digital service of get-digital-services-of-organization-for-user, named by "featureName"
 * as in the Liferay counterpart liferay.model.CS_SmartServices.
 */
public class DigitalServicesOfOrganizationModel {
    @SerializedName("featureName")
    private String featureName;

    public String getFeatureName() {
        return featureName;
    }
}
