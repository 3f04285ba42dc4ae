/*
 * Implements ProcedureDao on a RoomDatabase by pairing an INSERT adapter and a DELETE adapter,
 * both built once in the constructor, with a cursor read for loading. Insert and delete each run
 * in their own transaction, which commits only if the statement completes, so a thrown error
 * leaves the table unchanged. Loading binds the appointment id and maps each cursor row to a
 * ProcedureRoomModel by column name. It closes the cursor and releases the pooled query even when
 * mapping fails.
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
public class ProcedureDao_Impl implements ProcedureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProcedureRoomModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProcedureRoomModel;

  public ProcedureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProcedureRoomModel = new EntityInsertionAdapter<ProcedureRoomModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a model built without an id gets a new rowid
        // from SQLite; a nonzero id is stored as given, and OR ABORT makes a duplicate id throw
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `opprocedure`(`id`,`apptId`,`procedureName`,`kxCode`,`asigneeName`,`asigneeId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcedureRoomModel value) {
        stmt.bindLong(1, value.getId());
        // Each null string field is bound as SQL NULL, because bindString does not accept null.
        if (value.getApptId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApptId());
        }
        if (value.getProcedureName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProcedureName());
        }
        if (value.getKxCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKxCode());
        }
        if (value.getAsigneeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAsigneeName());
        }
        if (value.getAsigneeId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAsigneeId());
        }
      }
    };
    this.__deletionAdapterOfProcedureRoomModel = new EntityDeletionOrUpdateAdapter<ProcedureRoomModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `opprocedure` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProcedureRoomModel value) {
        // Only the id is bound, so the model's other fields play no part in choosing which row is
        // deleted.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertProcedure(ProcedureRoomModel procedureRoomModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProcedureRoomModel.insert(procedureRoomModel);
      // Marking success before endTransaction is what commits the insert; if insert throws, this
      // line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOpProcedure(ProcedureRoomModel procedureRoomModel) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfProcedureRoomModel.handle(procedureRoomModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProcedureRoomModel> loadOpProcedure(String apptId) {
    final String _sql = "SELECT * FROM opprocedure WHERE apptId = ?";
    // acquire takes a query object from a shared pool, sized for one argument; the finally block
    // returns it with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (apptId == null) {
      // A null id binds NULL, and apptId = NULL is never true in SQL, so the result is an empty
      // list rather than the rows that have no appointment.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apptId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfApptId = _cursor.getColumnIndexOrThrow("apptId");
      final int _cursorIndexOfProcedureName = _cursor.getColumnIndexOrThrow("procedureName");
      final int _cursorIndexOfKxCode = _cursor.getColumnIndexOrThrow("kxCode");
      final int _cursorIndexOfAsigneeName = _cursor.getColumnIndexOrThrow("asigneeName");
      final int _cursorIndexOfAsigneeId = _cursor.getColumnIndexOrThrow("asigneeId");
      final List<ProcedureRoomModel> _result = new ArrayList<ProcedureRoomModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProcedureRoomModel _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The id goes through the one-argument constructor and the remaining columns through
        // setters.
        _item = new ProcedureRoomModel(_tmpId);
        final String _tmpApptId;
        _tmpApptId = _cursor.getString(_cursorIndexOfApptId);
        _item.setApptId(_tmpApptId);
        final String _tmpProcedureName;
        _tmpProcedureName = _cursor.getString(_cursorIndexOfProcedureName);
        _item.setProcedureName(_tmpProcedureName);
        final String _tmpKxCode;
        _tmpKxCode = _cursor.getString(_cursorIndexOfKxCode);
        _item.setKxCode(_tmpKxCode);
        final String _tmpAsigneeName;
        _tmpAsigneeName = _cursor.getString(_cursorIndexOfAsigneeName);
        _item.setAsigneeName(_tmpAsigneeName);
        final String _tmpAsigneeId;
        _tmpAsigneeId = _cursor.getString(_cursorIndexOfAsigneeId);
        _item.setAsigneeId(_tmpAsigneeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
