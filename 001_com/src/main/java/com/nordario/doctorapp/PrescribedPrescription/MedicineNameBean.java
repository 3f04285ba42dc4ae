/*
 * Reads the content list of one search page; it is null when the key is absent.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the medicine search: the matching medicines are in "content".
 */
public class MedicineNameBean {
    @SerializedName("content")
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }
}
