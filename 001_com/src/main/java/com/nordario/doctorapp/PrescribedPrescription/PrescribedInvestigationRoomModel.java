package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room entity for one investigation test linked to an appointment by apptId.
 */
@Entity(tableName = "prescriptioninvestigation")
public class PrescribedInvestigationRoomModel {
    @PrimaryKey(autoGenerate = true)
    long id;
    String apptId, testName;

    /**
     * Room builds loaded rows through this constructor, then fills apptId and testName through the
     * fields or setters.
     */
    public PrescribedInvestigationRoomModel(long id) {
        this.id = id;
    }

    /**
     * Ignored by Room; for a new row id stays 0, which Room treats as unset and replaces with a
     * generated key on insert.
     */
    @Ignore
    public PrescribedInvestigationRoomModel(String apptId, String testName) {
        this.apptId = apptId;
        this.testName = testName;
    }

    public long getId() {
        return id;
    }

    public String getApptId() {
        return apptId;
    }

    public void setApptId(String apptId) {
        this.apptId = apptId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
