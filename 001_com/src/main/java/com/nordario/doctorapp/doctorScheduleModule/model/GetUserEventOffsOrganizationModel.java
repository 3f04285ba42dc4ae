/*
 * Gson target for a single off date held as a long; it stays 0 when the JSON lacks the value.
 */
package com.nordario.doctorapp.doctorScheduleModule.model;

import com.google.gson.annotations.Expose;

public class GetUserEventOffsOrganizationModel {
    @Expose
    long offDate ;

    public long getOffDate() {
        return offDate;
    }

    public void setOffDate(long offDate) {
        this.offDate = offDate;
    }
}
