/*
 * Creates and migrates the on-device SQLite store for chat history and for pending and completed
 * appointment rows, each split into online, physical and text tables. SQLiteOpenHelper calls
 * onCreate on a first open and onUpgrade when the stored version is below the one passed to the
 * constructor. onCreate writes the full current schema, while onUpgrade only adds columns, so both
 * paths must end with the same columns for code reading these tables to work on fresh and upgraded
 * installs.
 */
package com.nordario.common.sip;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database "nordarioDoctor". The schema version passed here decides whether onCreate or
 * onUpgrade runs.
 */
public class SqliteOpenHelperClass extends SQLiteOpenHelper {

    public SqliteOpenHelperClass(Context context) {
        // Raising this number needs a matching oldVersion block in onUpgrade plus the new columns
        // in onCreate, or fresh and upgraded installs will differ.
        super(context, "nordarioDoctor", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // onUpgrade never alters chatHistory, so its columns must stay as created here.
        sqLiteDatabase.execSQL("create table chatHistory(id integer, consultid text, inctime integer, source text, destination text, body text)");
        // The three pending tables share one column list; the upgrade blocks always alter all
        // three together, so a new column belongs in each of them.
        sqLiteDatabase.execSQL("create table pendingDataOnline(appointmentId text,doctorId text,patientId text,slotTime integer,queue integer,stage text,reason text, orgId text, packType text, textTime text, packageId text, PatientName text, imageUrl text, purchaseId int, slotId text, taskName text, message text, validity text,clinicName text, paymentMode text, prescriptionUrl text, paymentStatus text, age text, gender text)");
        sqLiteDatabase.execSQL("create table pendingDataPhysical(appointmentId text,doctorId text,patientId text,slotTime integer,queue integer,stage text,reason text, orgId text, packType text, textTime text, packageId text, PatientName text, imageUrl text, purchaseId int, slotId text, taskName text, message text, validity text,clinicName text, paymentMode text,prescriptionUrl text, paymentStatus text, age text, gender text)");
        sqLiteDatabase.execSQL("create table pendingDataText(appointmentId text,doctorId text,patientId text,slotTime integer,queue integer,stage text,reason text, orgId text, packType text, textTime text, packageId text, PatientName text, imageUrl text, purchaseId int, slotId text, taskName text, message text, validity text,clinicName text, paymentMode text,prescriptionUrl text, paymentStatus text, age text, gender text)");
        // Completed tables have no age, gender, paymentStatus, queue or taskName columns, unlike
        // the pending ones.
        sqLiteDatabase.execSQL("create table completedDataOnline(appointmentId text,doctorId text,patientId text,slotTime integer,reason text, orgId text, packType text, textTime text, packageId text, patientName text, imageUrl text, endTime text, startTime text, duration text, validity text, stage text,clinicName text, purchaseId int,prescriptionUrl text, paymentMode text)");
        sqLiteDatabase.execSQL("create table completedDataPhysical(appointmentId text,doctorId text,patientId text,slotTime integer,reason text, orgId text, packType text, textTime text, packageId text, patientName text, imageUrl text, endTime text, startTime text, duration text, validity text, stage text,clinicName text, purchaseId int,prescriptionUrl text, paymentMode text)");
        sqLiteDatabase.execSQL("create table completedDataText(appointmentId text,doctorId text,patientId text,slotTime integer,reason text, orgId text, packType text, textTime text, packageId text, patientName text, imageUrl text, endTime text, startTime text, duration text, validity text, stage text,clinicName text, purchaseId int,prescriptionUrl text, paymentMode text)");


    }

    /**
     * Branches test oldVersion, so one call runs every block for the versions being passed. For
     * example, going from 1 to 4 runs the version 2, 3 and 4 blocks in order.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {


        // Only the pending tables get paymentMode here; the completed tables receive it in the
        // version-3 block. SQLite rejects ADD COLUMN for an existing name, which is why these
        // blocks are not run on databases onCreate already built at version 4.
        if (oldVersion < 2){
            sqLiteDatabase.execSQL("ALTER table pendingDataOnline ADD COLUMN paymentMode text");
            sqLiteDatabase.execSQL("ALTER table pendingDataPhysical ADD COLUMN paymentMode text");
            sqLiteDatabase.execSQL("ALTER table pendingDataText ADD COLUMN paymentMode text");
        }

        // Existing rows get NULL in every column added by these statements.
        if(oldVersion < 3){
            sqLiteDatabase.execSQL("ALTER table pendingDataOnline ADD COLUMN prescriptionUrl text");
            sqLiteDatabase.execSQL("ALTER table pendingDataPhysical ADD COLUMN prescriptionUrl text");
            sqLiteDatabase.execSQL("ALTER table pendingDataText ADD COLUMN prescriptionUrl text");


            sqLiteDatabase.execSQL("ALTER table completedDataOnline ADD COLUMN prescriptionUrl text");
            sqLiteDatabase.execSQL("ALTER table completedDataPhysical ADD COLUMN prescriptionUrl text");
            sqLiteDatabase.execSQL("ALTER table completedDataText ADD COLUMN prescriptionUrl text");

            sqLiteDatabase.execSQL("ALTER table pendingDataOnline ADD COLUMN  paymentStatus text");
            sqLiteDatabase.execSQL("ALTER table pendingDataPhysical ADD COLUMN  paymentStatus text");
            sqLiteDatabase.execSQL("ALTER table pendingDataText ADD COLUMN  paymentStatus text");

            sqLiteDatabase.execSQL("ALTER table completedDataOnline ADD COLUMN  paymentMode text");
            sqLiteDatabase.execSQL("ALTER table completedDataPhysical ADD COLUMN  paymentMode text");
            sqLiteDatabase.execSQL("ALTER table completedDataText ADD COLUMN  paymentMode text");

        }
        // age and gender go to the pending tables only, matching onCreate.
        if(oldVersion < 4){
            sqLiteDatabase.execSQL("ALTER table pendingDataOnline ADD COLUMN  age text");
            sqLiteDatabase.execSQL("ALTER table pendingDataPhysical ADD COLUMN  age text");
            sqLiteDatabase.execSQL("ALTER table pendingDataText ADD COLUMN  age text");
            sqLiteDatabase.execSQL("ALTER table pendingDataOnline ADD COLUMN  gender text");
            sqLiteDatabase.execSQL("ALTER table pendingDataPhysical ADD COLUMN  gender text");
            sqLiteDatabase.execSQL("ALTER table pendingDataText ADD COLUMN  gender text");
        }
    }
}
