/*
 * Holds one page of the visit history response: the list of visit rows that VisitHistoryAdapter
 * shows, and a flag for whether a pending appointment exists.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitHistoryData {
    /**
     * Null when the key is absent, so callers must check before adding its rows to the adapter's
     * list.
     */
    @SerializedName("data")
    public List<VisitHistoryList> data;


    @SerializedName("isPendingAppointmentExists")
    public boolean isPendingAppointmentExists;

    public boolean isPendingAppointmentExists() {
        return isPendingAppointmentExists;
    }

    public void setPendingAppointmentExists(boolean pendingAppointmentExists) {
        isPendingAppointmentExists = pendingAppointmentExists;
    }

    public List<VisitHistoryList> getData() {
        return data;
    }

    public void setData(List<VisitHistoryList> data) {
        this.data = data;
    }
}
