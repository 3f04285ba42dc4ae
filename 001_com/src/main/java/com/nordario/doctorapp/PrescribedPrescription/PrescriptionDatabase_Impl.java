/*
 * Builds and manages a Room-backed SQLite database with four tables of per-appointment records
 * (prescriptions, investigations, medicines and procedures), each keyed by an autoincrement id and
 * carrying an apptId text column. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops and checks the schema, and the open helper factory from the DatabaseConfiguration turns
 * that callback into the real helper. onOpen stores the opened database and starts the
 * invalidation tracker, which watches the same four tables. The DAO accessors lazily build one
 * implementation per table group, each handed this database, and clearAllTables empties every
 * table in a single transaction.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class PrescriptionDatabase_Impl extends PrescriptionDatabase {
  /**
   * Each DAO field is volatile so that the double-checked locking in its accessor never sees a
   * half-built instance from another thread; it stays null until that accessor is first called.
   */
  private volatile PrescriptionDao _prescriptionDao;

  private volatile InvestigationDao _investigationDao;

  private volatile MedDao _medDao;

  private volatile ProcedureDao _procedureDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version, and the first hash string must equal the
    // one written into room_master_table by createAllTables, because RoomOpenHelper compares the
    // stored value with it on open and throws if they differ.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column except id is nullable TEXT, so readings such as weight or bmi are stored as
        // strings; this column list must stay identical to the map built in validateMigration, or
        // opening after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prescription` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apptId` TEXT, `weight` TEXT, `height` TEXT, `bmi` TEXT, `temp` TEXT, `bp` TEXT, `pulserate` TEXT, `spo2` TEXT, `respiratoryrate` TEXT, `examination` TEXT, `complaints` TEXT, `diagnosesVal` TEXT, `diagnosesType` TEXT, `adviceSurgery` TEXT, `adviceAdmission` TEXT, `admissionDate` TEXT, `admissionDay` TEXT, `otherRemarks` TEXT, `followUpDate` TEXT, `selectedOrderSet` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prescriptioninvestigation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apptId` TEXT, `testName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prescriptionmed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apptId` TEXT, `medName` TEXT, `startDate` TEXT, `days` TEXT, `freq` TEXT, `mealRel` TEXT, `dosage` TEXT, `formType` TEXT, `route` TEXT, `medId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `opprocedure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apptId` TEXT, `procedureName` TEXT, `kxCode` TEXT, `asigneeName` TEXT, `asigneeId` TEXT)");
        // room_master_table holds a single row under a fixed id that stores the schema hash;
        // INSERT OR REPLACE keeps it at exactly one row even when createAllTables runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e31b2e9c87dbd92d8be22e9c1ba8113f\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four data tables are dropped; room_master_table survives and its hash row is
        // overwritten when createAllTables runs again afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `prescription`");
        _db.execSQL("DROP TABLE IF EXISTS `prescriptioninvestigation`");
        _db.execSQL("DROP TABLE IF EXISTS `prescriptionmed`");
        _db.execSQL("DROP TABLE IF EXISTS `opprocedure`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added, hence the guard; they run in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set and the invalidation tracker initialised before the registered
        // callbacks run, so a callback that queries or writes finds the database ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected schema is rebuilt here by hand: each Column takes a name, declared type,
        // not-null flag and position in the primary key, so id is INTEGER, not null, key position
        // 1, and every other column is nullable TEXT outside the key; 21 is only the initial map
        // capacity, matching the column count.
        final HashMap<String, TableInfo.Column> _columnsPrescription = new HashMap<String, TableInfo.Column>(21);
        _columnsPrescription.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPrescription.put("apptId", new TableInfo.Column("apptId", "TEXT", false, 0));
        _columnsPrescription.put("weight", new TableInfo.Column("weight", "TEXT", false, 0));
        _columnsPrescription.put("height", new TableInfo.Column("height", "TEXT", false, 0));
        _columnsPrescription.put("bmi", new TableInfo.Column("bmi", "TEXT", false, 0));
        _columnsPrescription.put("temp", new TableInfo.Column("temp", "TEXT", false, 0));
        _columnsPrescription.put("bp", new TableInfo.Column("bp", "TEXT", false, 0));
        _columnsPrescription.put("pulserate", new TableInfo.Column("pulserate", "TEXT", false, 0));
        _columnsPrescription.put("spo2", new TableInfo.Column("spo2", "TEXT", false, 0));
        _columnsPrescription.put("respiratoryrate", new TableInfo.Column("respiratoryrate", "TEXT", false, 0));
        _columnsPrescription.put("examination", new TableInfo.Column("examination", "TEXT", false, 0));
        _columnsPrescription.put("complaints", new TableInfo.Column("complaints", "TEXT", false, 0));
        _columnsPrescription.put("diagnosesVal", new TableInfo.Column("diagnosesVal", "TEXT", false, 0));
        _columnsPrescription.put("diagnosesType", new TableInfo.Column("diagnosesType", "TEXT", false, 0));
        _columnsPrescription.put("adviceSurgery", new TableInfo.Column("adviceSurgery", "TEXT", false, 0));
        _columnsPrescription.put("adviceAdmission", new TableInfo.Column("adviceAdmission", "TEXT", false, 0));
        _columnsPrescription.put("admissionDate", new TableInfo.Column("admissionDate", "TEXT", false, 0));
        _columnsPrescription.put("admissionDay", new TableInfo.Column("admissionDay", "TEXT", false, 0));
        _columnsPrescription.put("otherRemarks", new TableInfo.Column("otherRemarks", "TEXT", false, 0));
        _columnsPrescription.put("followUpDate", new TableInfo.Column("followUpDate", "TEXT", false, 0));
        _columnsPrescription.put("selectedOrderSet", new TableInfo.Column("selectedOrderSet", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrescription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrescription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrescription = new TableInfo("prescription", _columnsPrescription, _foreignKeysPrescription, _indicesPrescription);
        // TableInfo.read inspects the table actually on disk, and equals compares columns, foreign
        // keys and indices, so a migration that adds, drops or retypes any column lands in the
        // exception below with both layouts printed.
        final TableInfo _existingPrescription = TableInfo.read(_db, "prescription");
        if (! _infoPrescription.equals(_existingPrescription)) {
          throw new IllegalStateException("Migration didn't properly handle prescription(com.nordario.doctorapp.PrescribedPrescription.PrescriptionRoomModel).\n"
                  + " Expected:\n" + _infoPrescription + "\n"
                  + " Found:\n" + _existingPrescription);
        }
        // The other three tables are checked the same way, in this order, and the first mismatch
        // stops the whole check.
        final HashMap<String, TableInfo.Column> _columnsPrescriptioninvestigation = new HashMap<String, TableInfo.Column>(3);
        _columnsPrescriptioninvestigation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPrescriptioninvestigation.put("apptId", new TableInfo.Column("apptId", "TEXT", false, 0));
        _columnsPrescriptioninvestigation.put("testName", new TableInfo.Column("testName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrescriptioninvestigation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrescriptioninvestigation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrescriptioninvestigation = new TableInfo("prescriptioninvestigation", _columnsPrescriptioninvestigation, _foreignKeysPrescriptioninvestigation, _indicesPrescriptioninvestigation);
        final TableInfo _existingPrescriptioninvestigation = TableInfo.read(_db, "prescriptioninvestigation");
        if (! _infoPrescriptioninvestigation.equals(_existingPrescriptioninvestigation)) {
          throw new IllegalStateException("Migration didn't properly handle prescriptioninvestigation(com.nordario.doctorapp.PrescribedPrescription.PrescribedInvestigationRoomModel).\n"
                  + " Expected:\n" + _infoPrescriptioninvestigation + "\n"
                  + " Found:\n" + _existingPrescriptioninvestigation);
        }
        final HashMap<String, TableInfo.Column> _columnsPrescriptionmed = new HashMap<String, TableInfo.Column>(11);
        _columnsPrescriptionmed.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPrescriptionmed.put("apptId", new TableInfo.Column("apptId", "TEXT", false, 0));
        _columnsPrescriptionmed.put("medName", new TableInfo.Column("medName", "TEXT", false, 0));
        _columnsPrescriptionmed.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0));
        _columnsPrescriptionmed.put("days", new TableInfo.Column("days", "TEXT", false, 0));
        _columnsPrescriptionmed.put("freq", new TableInfo.Column("freq", "TEXT", false, 0));
        _columnsPrescriptionmed.put("mealRel", new TableInfo.Column("mealRel", "TEXT", false, 0));
        _columnsPrescriptionmed.put("dosage", new TableInfo.Column("dosage", "TEXT", false, 0));
        _columnsPrescriptionmed.put("formType", new TableInfo.Column("formType", "TEXT", false, 0));
        _columnsPrescriptionmed.put("route", new TableInfo.Column("route", "TEXT", false, 0));
        _columnsPrescriptionmed.put("medId", new TableInfo.Column("medId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrescriptionmed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrescriptionmed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrescriptionmed = new TableInfo("prescriptionmed", _columnsPrescriptionmed, _foreignKeysPrescriptionmed, _indicesPrescriptionmed);
        final TableInfo _existingPrescriptionmed = TableInfo.read(_db, "prescriptionmed");
        if (! _infoPrescriptionmed.equals(_existingPrescriptionmed)) {
          throw new IllegalStateException("Migration didn't properly handle prescriptionmed(com.nordario.doctorapp.PrescribedPrescription.PrescribedMedRoomModel).\n"
                  + " Expected:\n" + _infoPrescriptionmed + "\n"
                  + " Found:\n" + _existingPrescriptionmed);
        }
        final HashMap<String, TableInfo.Column> _columnsOpprocedure = new HashMap<String, TableInfo.Column>(6);
        _columnsOpprocedure.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOpprocedure.put("apptId", new TableInfo.Column("apptId", "TEXT", false, 0));
        _columnsOpprocedure.put("procedureName", new TableInfo.Column("procedureName", "TEXT", false, 0));
        _columnsOpprocedure.put("kxCode", new TableInfo.Column("kxCode", "TEXT", false, 0));
        _columnsOpprocedure.put("asigneeName", new TableInfo.Column("asigneeName", "TEXT", false, 0));
        _columnsOpprocedure.put("asigneeId", new TableInfo.Column("asigneeId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOpprocedure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOpprocedure = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOpprocedure = new TableInfo("opprocedure", _columnsOpprocedure, _foreignKeysOpprocedure, _indicesOpprocedure);
        final TableInfo _existingOpprocedure = TableInfo.read(_db, "opprocedure");
        if (! _infoOpprocedure.equals(_existingOpprocedure)) {
          throw new IllegalStateException("Migration didn't properly handle opprocedure(com.nordario.doctorapp.PrescribedPrescription.ProcedureRoomModel).\n"
                  + " Expected:\n" + _infoOpprocedure + "\n"
                  + " Found:\n" + _existingOpprocedure);
        }
      }
    }, "e31b2e9c87dbd92d8be22e9c1ba8113f", "7c7053dc3cb509a8bacc33433aad933b");
    // configuration.name becomes the database name, and the callback built above is what creates
    // or validates the schema when the helper first opens the database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these four tables are tracked; a new table must be listed here as well as in
    // createAllTables, or observers of it will not be told about its changes.
    return new InvalidationTracker(this, "prescription","prescriptioninvestigation","prescriptionmed","opprocedure");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, since the deletes, checkpoint and VACUUM below can take a while.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction, so either every table is emptied or, if any
      // statement throws, endTransaction rolls all of them back. DELETE leaves the AUTOINCREMENT
      // counters in place, so new rows keep getting ids above the old ones.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `prescription`");
      _db.execSQL("DELETE FROM `prescriptioninvestigation`");
      _db.execSQL("DELETE FROM `prescriptionmed`");
      _db.execSQL("DELETE FROM `opprocedure`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves pending changes into the main file, and VACUUM runs only
      // when no outer transaction is still open, because SQLite rejects VACUUM inside a
      // transaction; together they shrink the file once the rows are gone.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PrescriptionDao prescriptionDao() {
    // Double-checked locking: the unsynchronized read serves the common case, and the second null
    // check under the lock stops two threads that both saw null from building two instances.
    if (_prescriptionDao != null) {
      return _prescriptionDao;
    } else {
      synchronized(this) {
        if(_prescriptionDao == null) {
          _prescriptionDao = new PrescriptionDao_Impl(this);
        }
        return _prescriptionDao;
      }
    }
  }

  @Override
  public InvestigationDao investigationDao() {
    if (_investigationDao != null) {
      return _investigationDao;
    } else {
      synchronized(this) {
        if(_investigationDao == null) {
          _investigationDao = new InvestigationDao_Impl(this);
        }
        return _investigationDao;
      }
    }
  }

  @Override
  public MedDao medDao() {
    if (_medDao != null) {
      return _medDao;
    } else {
      synchronized(this) {
        if(_medDao == null) {
          _medDao = new MedDao_Impl(this);
        }
        return _medDao;
      }
    }
  }

  @Override
  public ProcedureDao procedureDao() {
    // Same pattern as the other accessors, so every call on this database object returns the one
    // ProcedureDao instance created first.
    if (_procedureDao != null) {
      return _procedureDao;
    } else {
      synchronized(this) {
        if(_procedureDao == null) {
          _procedureDao = new ProcedureDao_Impl(this);
        }
        return _procedureDao;
      }
    }
  }
}
