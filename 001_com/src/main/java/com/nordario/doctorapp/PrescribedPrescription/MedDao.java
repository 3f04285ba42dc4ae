/*
 * Room data-access interface for the prescriptionmed table. It inserts one medicine row, deletes
 * one row, and loads all rows for an appointment id.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface MedDao {
    @Insert
    void insertMeds(PrescribedMedRoomModel roomModel);

    @Delete
    void deleteMed(PrescribedMedRoomModel roomModel);

    @Query("SELECT * FROM prescriptionmed WHERE apptId = :apptId")
    List<PrescribedMedRoomModel> loadMeds(String apptId);
}
