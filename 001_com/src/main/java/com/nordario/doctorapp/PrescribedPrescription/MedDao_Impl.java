/*
 * Implements MedDao over a Room database for the `prescriptionmed` table: it inserts one
 * PrescribedMedRoomModel, deletes one by its id, and loads every row for an appointment id. Both
 * adapters are built once in the constructor against the shared `__db` and are reused by the write
 * methods. Each write runs inside its own transaction. The read builds a pooled query, walks the
 * cursor and turns each row into a model through its id constructor and its setters.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MedDao_Impl implements MedDao {
  private final RoomDatabase __db;

  /**
   * Compiles the insert SQL once; each `bind` call then fills its 11 placeholders from a single
   * model.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPrescribedMedRoomModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPrescribedMedRoomModel;

  public MedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrescribedMedRoomModel = new EntityInsertionAdapter<PrescribedMedRoomModel>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` sends an id of 0 as NULL, so a new model with id 0 is not stored with key
        // 0. OR ABORT makes a constraint violation end the statement with an exception.
        return "INSERT OR ABORT INTO `prescriptionmed`(`id`,`apptId`,`medName`,`startDate`,`days`,`freq`,`mealRel`,`dosage`,`formType`,`route`,`medId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrescribedMedRoomModel value) {
        // Placeholder positions 1 to 11 must follow the column order in the SQL above. Nullable
        // strings are bound with bindNull rather than passed as null to bindString.
        stmt.bindLong(1, value.getId());
        if (value.getApptId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApptId());
        }
        if (value.getMedName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMedName());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartDate());
        }
        if (value.getDays() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDays());
        }
        if (value.getFreq() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFreq());
        }
        if (value.getMealRel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMealRel());
        }
        if (value.getDosage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDosage());
        }
        if (value.getFormType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFormType());
        }
        if (value.getRoute() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRoute());
        }
        if (value.getMedId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMedId());
        }
      }
    };
    // Matches on id alone, so a model with id 5 deletes the row whose id is 5 whatever its other
    // fields hold; no match means nothing is removed.
    this.__deletionAdapterOfPrescribedMedRoomModel = new EntityDeletionOrUpdateAdapter<PrescribedMedRoomModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `prescriptionmed` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrescribedMedRoomModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertMeds(PrescribedMedRoomModel prescribedMedRoomModels) {
    // A commit happens only if setTransactionSuccessful is reached. If the insert throws,
    // endTransaction in the finally block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrescribedMedRoomModel.insert(prescribedMedRoomModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMed(PrescribedMedRoomModel prescribedMedRoomModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPrescribedMedRoomModel.handle(prescribedMedRoomModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PrescribedMedRoomModel> loadMeds(String apptId) {
    // A null apptId binds NULL, and `apptId = NULL` matches no row in SQL, so a null argument
    // yields an empty list.
    final String _sql = "SELECT * FROM prescriptionmed WHERE apptId = ?";
    // Takes a pooled query sized for one argument; the finally block releases it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (apptId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apptId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; a missing column throws
      // IllegalArgumentException rather than returning -1.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfApptId = _cursor.getColumnIndexOrThrow("apptId");
      final int _cursorIndexOfMedName = _cursor.getColumnIndexOrThrow("medName");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfDays = _cursor.getColumnIndexOrThrow("days");
      final int _cursorIndexOfFreq = _cursor.getColumnIndexOrThrow("freq");
      final int _cursorIndexOfMealRel = _cursor.getColumnIndexOrThrow("mealRel");
      final int _cursorIndexOfDosage = _cursor.getColumnIndexOrThrow("dosage");
      final int _cursorIndexOfFormType = _cursor.getColumnIndexOrThrow("formType");
      final int _cursorIndexOfRoute = _cursor.getColumnIndexOrThrow("route");
      final int _cursorIndexOfMedId = _cursor.getColumnIndexOrThrow("medId");
      // Presized to the row count; a query with no rows returns an empty list, never null.
      final List<PrescribedMedRoomModel> _result = new ArrayList<PrescribedMedRoomModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PrescribedMedRoomModel _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The id goes through the constructor and the other columns through setters; getString
        // returns null for NULL columns, so unset fields stay null.
        _item = new PrescribedMedRoomModel(_tmpId);
        final String _tmpApptId;
        _tmpApptId = _cursor.getString(_cursorIndexOfApptId);
        _item.setApptId(_tmpApptId);
        final String _tmpMedName;
        _tmpMedName = _cursor.getString(_cursorIndexOfMedName);
        _item.setMedName(_tmpMedName);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        final String _tmpDays;
        _tmpDays = _cursor.getString(_cursorIndexOfDays);
        _item.setDays(_tmpDays);
        final String _tmpFreq;
        _tmpFreq = _cursor.getString(_cursorIndexOfFreq);
        _item.setFreq(_tmpFreq);
        final String _tmpMealRel;
        _tmpMealRel = _cursor.getString(_cursorIndexOfMealRel);
        _item.setMealRel(_tmpMealRel);
        final String _tmpDosage;
        _tmpDosage = _cursor.getString(_cursorIndexOfDosage);
        _item.setDosage(_tmpDosage);
        final String _tmpFormType;
        _tmpFormType = _cursor.getString(_cursorIndexOfFormType);
        _item.setFormType(_tmpFormType);
        final String _tmpRoute;
        _tmpRoute = _cursor.getString(_cursorIndexOfRoute);
        _item.setRoute(_tmpRoute);
        final String _tmpMedId;
        _tmpMedId = _cursor.getString(_cursorIndexOfMedId);
        _item.setMedId(_tmpMedId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
