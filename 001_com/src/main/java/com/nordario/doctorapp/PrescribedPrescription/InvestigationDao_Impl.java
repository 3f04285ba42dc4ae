/*
 * Implements InvestigationDao with Room's statement adapters over one RoomDatabase. Insert and
 * delete each bind a PrescribedInvestigationRoomModel into a prepared statement and run it in its
 * own transaction. The query binds the appointment id, walks the cursor and builds one model per
 * row.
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

public class InvestigationDao_Impl implements InvestigationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPrescribedInvestigationRoomModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPrescribedInvestigationRoomModel;

  public InvestigationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrescribedInvestigationRoomModel = new EntityInsertionAdapter<PrescribedInvestigationRoomModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new model with id 0 lets the database choose the
        // key. OR ABORT makes a constraint conflict fail the statement, and Room throws.
        return "INSERT OR ABORT INTO `prescriptioninvestigation`(`id`,`apptId`,`testName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrescribedInvestigationRoomModel value) {
        // Placeholders are numbered from 1 and follow the column order in the INSERT.
        stmt.bindLong(1, value.getId());
        // Null strings go through bindNull because bindString does not accept null.
        if (value.getApptId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApptId());
        }
        if (value.getTestName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTestName());
        }
      }
    };
    this.__deletionAdapterOfPrescribedInvestigationRoomModel = new EntityDeletionOrUpdateAdapter<PrescribedInvestigationRoomModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone. The appointment id and test name of the passed model play
        // no part.
        return "DELETE FROM `prescriptioninvestigation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrescribedInvestigationRoomModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertTests(PrescribedInvestigationRoomModel roomModel) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back. Otherwise endTransaction commits it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrescribedInvestigationRoomModel.insert(roomModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTests(PrescribedInvestigationRoomModel roomModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPrescribedInvestigationRoomModel.handle(roomModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PrescribedInvestigationRoomModel> loadAllTests(String apptId) {
    final String _sql = "SELECT * FROM prescriptioninvestigation WHERE apptId = ?";
    // Takes a pooled query object sized for one argument. It is handed back by release() in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null apptId binds NULL, and in SQL apptId = NULL is never true, so the result is then an
    // empty list.
    if (apptId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apptId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfApptId = _cursor.getColumnIndexOrThrow("apptId");
      final int _cursorIndexOfTestName = _cursor.getColumnIndexOrThrow("testName");
      // The result list is sized to the cursor's row count up front.
      final List<PrescribedInvestigationRoomModel> _result = new ArrayList<PrescribedInvestigationRoomModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PrescribedInvestigationRoomModel _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The id goes through the constructor, and the other two columns through setters.
        _item = new PrescribedInvestigationRoomModel(_tmpId);
        _item.setApptId(_cursor.getString(_cursorIndexOfApptId));
        _item.setTestName(_cursor.getString(_cursorIndexOfTestName));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
