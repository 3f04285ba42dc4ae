package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room entity for one OP procedure linked to an appointment by apptId.
 */
@Entity(tableName = "opprocedure")
public class ProcedureRoomModel {
    /**
     * Left as 0 for new rows so the insert lets SQLite generate the id.
     */
    @PrimaryKey(autoGenerate = true)
    long id;
    String apptId, procedureName, kxCode, asigneeName, asigneeId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ProcedureRoomModel(long id) {
        this.id = id;
    }

    /**
     * Ignored by Room; used to create new rows, leaving id at 0 so one is generated on insert.
     */
    @Ignore
    public ProcedureRoomModel(String apptId, String procedureName, String kxCode, String asigneeName, String asigneeId) {
        this.apptId = apptId;
        this.procedureName = procedureName;
        this.kxCode = kxCode;
        this.asigneeName = asigneeName;
        this.asigneeId = asigneeId;
    }

    public String getApptId() {
        return apptId;
    }

    public void setApptId(String apptId) {
        this.apptId = apptId;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public String getKxCode() {
        return kxCode;
    }

    public void setKxCode(String kxCode) {
        this.kxCode = kxCode;
    }

    public String getAsigneeName() {
        return asigneeName;
    }

    public void setAsigneeName(String asigneeName) {
        this.asigneeName = asigneeName;
    }

    public String getAsigneeId() {
        return asigneeId;
    }

    public void setAsigneeId(String asigneeId) {
        this.asigneeId = asigneeId;
    }
}
