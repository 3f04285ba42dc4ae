/*
 * Room data-access interface for the prescriptioninvestigation table. It inserts one row, deletes
 * one row by primary key, and lists the rows stored for an appointment id.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface InvestigationDao {

    @Insert
    void insertTests(PrescribedInvestigationRoomModel roomModel);

    @Delete
    void deleteTests(PrescribedInvestigationRoomModel roomModel);

    /**
     * Returns every test saved for one appointment, in whatever order the database yields them.
     */
    @Query("SELECT * FROM prescriptioninvestigation WHERE apptId = :apptId")
    List<PrescribedInvestigationRoomModel> loadAllTests(String apptId);
}
