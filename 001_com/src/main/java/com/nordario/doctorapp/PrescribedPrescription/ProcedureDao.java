/*
 * Room data-access contract for the opprocedure table: insert one ProcedureRoomModel, load every
 * row whose apptId matches a given appointment id, and delete a row matched by its primary key.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface ProcedureDao {

    @Insert
    void insertProcedure(ProcedureRoomModel procedureRoomModel);

    @Query("SELECT * FROM opprocedure WHERE apptId = :apptId")
    List<ProcedureRoomModel> loadOpProcedure(String apptId);

    @Delete
    void deleteOpProcedure(ProcedureRoomModel procedureRoomModel);


}
