/*
 * Holds the single Room database backing four entity tables and hands out one DAO for each.
 * getInstance builds it lazily under a lock and returns the same instance afterwards. Opening a
 * version 1 file runs MIGRATION_1_2 before use.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.util.Log;

@Database(entities = {PrescriptionRoomModel.class,PrescribedInvestigationRoomModel.class, PrescribedMedRoomModel.class, ProcedureRoomModel.class}, version = 2, exportSchema = false)
public abstract class PrescriptionDatabase extends RoomDatabase {

   private static final String DATABASE_NAME = "prescriptiondatabase";
    // volatile lets threads that skip the lock see a fully built instance on the first null check.
    private static volatile PrescriptionDatabase sInstance;
    private static final Object LOCK = new Object();

    public static PrescriptionDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                // another thread may have created the instance while this one waited for the lock
                if (sInstance == null) {
                    Log.e("databasee", "Creating new database instance");
                    // The application context is stored instead of the caller's shorter-lived
                    // context.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), PrescriptionDatabase.class, DATABASE_NAME)
                            .addMigrations(MIGRATION_1_2)
                            .build();
                }
            }
        }
        Log.e("databasee", "Getting the database instance");
        return sInstance;
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Version 2 adds two nullable TEXT columns to opprocedure, and existing rows get NULL
            // in both.
            database.execSQL("ALTER TABLE opprocedure  ADD COLUMN asigneeName TEXT");
            database.execSQL("ALTER TABLE opprocedure  ADD COLUMN asigneeId TEXT");
        }
    };

    public abstract PrescriptionDao prescriptionDao();

    public abstract InvestigationDao investigationDao();

    public abstract MedDao medDao();

    public abstract ProcedureDao procedureDao();
}
