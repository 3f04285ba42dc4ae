/*
 * Room access for PrescriptionRoomModel rows: insert, update and delete by entity, plus a lookup
 * by appointment id in the table "prescription".
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

@Dao
public interface PrescriptionDao {

    @Insert
    void insertPresc(PrescriptionRoomModel prescriptionRoomModel);

    /**
     * Update and delete find the row by its primary key.
     */
    @Update
    void updatePresc(PrescriptionRoomModel prescriptionRoomModel);

    @Delete
    void delete(PrescriptionRoomModel prescriptionRoomModel);

    /**
     * Returns a single row, or null when no row has this apptId.
     */
    @Query("SELECT * FROM prescription WHERE apptId = :apptId")
    PrescriptionRoomModel loadAllPres(String apptId);

}
