/*
 * Holds the result of a price update, kept as the String field priceUpdated.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.Expose;

public class UpdatePriceModal {

    /**
     * With no SerializedName, Gson uses the field name priceUpdated as the JSON key. Expose only
     * matters when Gson is built to skip fields that lack it.
     */
    @Expose
    String priceUpdated;

    public String getPriceUpdated() {
        return priceUpdated;
    }

    public void setPriceUpdated(String priceUpdated) {
        this.priceUpdated = priceUpdated;
    }
}
