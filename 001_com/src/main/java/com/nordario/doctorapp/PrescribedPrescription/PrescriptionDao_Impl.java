/*
 * Maps PrescriptionRoomModel objects to rows of the prescription table and back through one
 * RoomDatabase. The constructor builds three statement adapters, for insert, delete and update,
 * each holding fixed SQL and a bind method that copies the model's fields into numbered
 * parameters. Each write method runs one adapter inside its own transaction on the shared
 * database. The read path queries by apptId and rebuilds a model from the first matching row,
 * looking up each column by name. In every bind method the parameter numbers must follow the
 * column order written in that adapter's SQL text, or values land in the wrong columns.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class PrescriptionDao_Impl implements PrescriptionDao {
  /**
   * Shared by all three adapters and all four methods; every statement, query and transaction goes
   * through this one database.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertPresc call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPrescriptionRoomModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPrescriptionRoomModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPrescriptionRoomModel;

  /**
   * All three adapters are created here against the same database and keep their SQL for the
   * object's lifetime.
   */
  public PrescriptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrescriptionRoomModel = new EntityInsertionAdapter<PrescriptionRoomModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a model with id 0 is written with a
        // NULL id rather than 0. OR ABORT means a constraint violation stops this statement and
        // surfaces as an exception.
        return "INSERT OR ABORT INTO `prescription`(`id`,`apptId`,`weight`,`height`,`bmi`,`temp`,`bp`,`pulserate`,`spo2`,`respiratoryrate`,`examination`,`complaints`,`diagnosesVal`,`diagnosesType`,`adviceSurgery`,`adviceAdmission`,`admissionDate`,`admissionDay`,`otherRemarks`,`followUpDate`,`selectedOrderSet`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrescriptionRoomModel value) {
        // Parameter 1 is the id that feeds nullif; parameters 2 to 21 follow the column list in
        // the INSERT text in the same order.
        stmt.bindLong(1, value.getId());
        // Each String field is checked for null first, so an unset field is stored as SQL NULL
        // instead of being passed to bindString.
        if (value.getApptId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApptId());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWeight());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeight());
        }
        if (value.getBmi() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBmi());
        }
        if (value.getTemp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTemp());
        }
        if (value.getBp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBp());
        }
        if (value.getPulserate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPulserate());
        }
        if (value.getSpo2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSpo2());
        }
        if (value.getRespiratoryrate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRespiratoryrate());
        }
        if (value.getExamination() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExamination());
        }
        if (value.getComplaints() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getComplaints());
        }
        if (value.getDiagnosesVal() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDiagnosesVal());
        }
        if (value.getDiagnosesType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDiagnosesType());
        }
        if (value.getAdviceSurgery() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAdviceSurgery());
        }
        if (value.getAdviceAdmission() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAdviceAdmission());
        }
        if (value.getAdmissionDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAdmissionDate());
        }
        if (value.getAdmissionDay() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAdmissionDay());
        }
        if (value.getOtherRemarks() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOtherRemarks());
        }
        if (value.getFollowUpDate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFollowUpDate());
        }
        if (value.getSelectedOrderSet() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSelectedOrderSet());
        }
      }
    };
    // handle binds the model and executes the statement, returning the number of changed rows; the
    // delete and update adapters both work this way.
    this.__deletionAdapterOfPrescriptionRoomModel = new EntityDeletionOrUpdateAdapter<PrescriptionRoomModel>(__db) {
      @Override
      public String createQuery() {
        // The row is chosen only by id.
        return "DELETE FROM `prescription` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrescriptionRoomModel value) {
        // Only the id is bound and every other field of the model is ignored, so a model carrying
        // just the right id is enough to delete its row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPrescriptionRoomModel = new EntityDeletionOrUpdateAdapter<PrescriptionRoomModel>(__db) {
      @Override
      public String createQuery() {
        // The statement has 22 parameters: 21 in the SET list plus one in the WHERE clause.
        return "UPDATE OR ABORT `prescription` SET `id` = ?,`apptId` = ?,`weight` = ?,`height` = ?,`bmi` = ?,`temp` = ?,`bp` = ?,`pulserate` = ?,`spo2` = ?,`respiratoryrate` = ?,`examination` = ?,`complaints` = ?,`diagnosesVal` = ?,`diagnosesType` = ?,`adviceSurgery` = ?,`adviceAdmission` = ?,`admissionDate` = ?,`admissionDay` = ?,`otherRemarks` = ?,`followUpDate` = ?,`selectedOrderSet` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrescriptionRoomModel value) {
        // Parameters 1 to 21 fill the SET list in column order, the same sequence the insert
        // binding uses.
        stmt.bindLong(1, value.getId());
        if (value.getApptId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getApptId());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWeight());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeight());
        }
        if (value.getBmi() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBmi());
        }
        if (value.getTemp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTemp());
        }
        if (value.getBp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBp());
        }
        if (value.getPulserate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPulserate());
        }
        if (value.getSpo2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSpo2());
        }
        if (value.getRespiratoryrate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRespiratoryrate());
        }
        if (value.getExamination() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExamination());
        }
        if (value.getComplaints() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getComplaints());
        }
        if (value.getDiagnosesVal() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDiagnosesVal());
        }
        if (value.getDiagnosesType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDiagnosesType());
        }
        if (value.getAdviceSurgery() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAdviceSurgery());
        }
        if (value.getAdviceAdmission() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAdviceAdmission());
        }
        if (value.getAdmissionDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAdmissionDate());
        }
        if (value.getAdmissionDay() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAdmissionDay());
        }
        if (value.getOtherRemarks() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOtherRemarks());
        }
        if (value.getFollowUpDate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFollowUpDate());
        }
        if (value.getSelectedOrderSet() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSelectedOrderSet());
        }
        // Parameter 22 is the WHERE key and reuses the model's id. For id 7 the statement becomes
        // SET `id` = 7, ... WHERE `id` = 7, so the key itself never changes. If no row has that
        // id, nothing is updated and no error is raised.
        stmt.bindLong(22, value.getId());
      }
    };
  }

  @Override
  public void insertPresc(PrescriptionRoomModel prescriptionRoomModel) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back; the exception still reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrescriptionRoomModel.insert(prescriptionRoomModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PrescriptionRoomModel prescriptionRoomModel) {
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so deleting a row that does not exist
      // passes silently.
      __deletionAdapterOfPrescriptionRoomModel.handle(prescriptionRoomModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePresc(PrescriptionRoomModel prescriptionRoomModel) {
    __db.beginTransaction();
    try {
      // This uses the same transaction pattern as insertPresc: an OR ABORT constraint failure
      // throws, and the update is rolled back.
      __updateAdapterOfPrescriptionRoomModel.handle(prescriptionRoomModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PrescriptionRoomModel loadAllPres(String id) {
    // The SQL has no ORDER BY, so when several rows match, SQLite decides which one comes first.
    final String _sql = "SELECT * FROM prescription WHERE apptId = ?";
    // acquire takes a pooled query object sized for one argument. It must be handed back with
    // release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and apptId = NULL is never true in SQL, so a null id always yields a
    // null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before reading. getColumnIndexOrThrow throws
      // if the table lacks any listed column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfApptId = _cursor.getColumnIndexOrThrow("apptId");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
      final int _cursorIndexOfTemp = _cursor.getColumnIndexOrThrow("temp");
      final int _cursorIndexOfBp = _cursor.getColumnIndexOrThrow("bp");
      final int _cursorIndexOfPulserate = _cursor.getColumnIndexOrThrow("pulserate");
      final int _cursorIndexOfSpo2 = _cursor.getColumnIndexOrThrow("spo2");
      final int _cursorIndexOfRespiratoryrate = _cursor.getColumnIndexOrThrow("respiratoryrate");
      final int _cursorIndexOfExamination = _cursor.getColumnIndexOrThrow("examination");
      final int _cursorIndexOfComplaints = _cursor.getColumnIndexOrThrow("complaints");
      final int _cursorIndexOfDiagnosesVal = _cursor.getColumnIndexOrThrow("diagnosesVal");
      final int _cursorIndexOfDiagnosesType = _cursor.getColumnIndexOrThrow("diagnosesType");
      final int _cursorIndexOfAdviceSurgery = _cursor.getColumnIndexOrThrow("adviceSurgery");
      final int _cursorIndexOfAdviceAdmission = _cursor.getColumnIndexOrThrow("adviceAdmission");
      final int _cursorIndexOfAdmissionDate = _cursor.getColumnIndexOrThrow("admissionDate");
      final int _cursorIndexOfAdmissionDay = _cursor.getColumnIndexOrThrow("admissionDay");
      final int _cursorIndexOfOtherRemarks = _cursor.getColumnIndexOrThrow("otherRemarks");
      final int _cursorIndexOfFollowUpDate = _cursor.getColumnIndexOrThrow("followUpDate");
      final int _cursorIndexOfSelectedOrderSet = _cursor.getColumnIndexOrThrow("selectedOrderSet");
      final PrescriptionRoomModel _result;
      // moveToFirst returns false on an empty result, and that is the only path that returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpApptId;
        // getString returns null for a NULL column, so fields stored as NULL come back as null in
        // the model.
        _tmpApptId = _cursor.getString(_cursorIndexOfApptId);
        final String _tmpWeight;
        _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        // The constructor takes id, weight and apptId in that order, with weight before apptId
        // unlike the column order. Every remaining column is copied in through its setter.
        _result = new PrescriptionRoomModel(_tmpId,_tmpWeight,_tmpApptId);
        final String _tmpHeight;
        _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
        _result.setHeight(_tmpHeight);
        final String _tmpBmi;
        _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
        _result.setBmi(_tmpBmi);
        final String _tmpTemp;
        _tmpTemp = _cursor.getString(_cursorIndexOfTemp);
        _result.setTemp(_tmpTemp);
        final String _tmpBp;
        _tmpBp = _cursor.getString(_cursorIndexOfBp);
        _result.setBp(_tmpBp);
        final String _tmpPulserate;
        _tmpPulserate = _cursor.getString(_cursorIndexOfPulserate);
        _result.setPulserate(_tmpPulserate);
        final String _tmpSpo2;
        _tmpSpo2 = _cursor.getString(_cursorIndexOfSpo2);
        _result.setSpo2(_tmpSpo2);
        final String _tmpRespiratoryrate;
        _tmpRespiratoryrate = _cursor.getString(_cursorIndexOfRespiratoryrate);
        _result.setRespiratoryrate(_tmpRespiratoryrate);
        final String _tmpExamination;
        _tmpExamination = _cursor.getString(_cursorIndexOfExamination);
        _result.setExamination(_tmpExamination);
        final String _tmpComplaints;
        _tmpComplaints = _cursor.getString(_cursorIndexOfComplaints);
        _result.setComplaints(_tmpComplaints);
        final String _tmpDiagnosesVal;
        _tmpDiagnosesVal = _cursor.getString(_cursorIndexOfDiagnosesVal);
        _result.setDiagnosesVal(_tmpDiagnosesVal);
        final String _tmpDiagnosesType;
        _tmpDiagnosesType = _cursor.getString(_cursorIndexOfDiagnosesType);
        _result.setDiagnosesType(_tmpDiagnosesType);
        final String _tmpAdviceSurgery;
        _tmpAdviceSurgery = _cursor.getString(_cursorIndexOfAdviceSurgery);
        _result.setAdviceSurgery(_tmpAdviceSurgery);
        final String _tmpAdviceAdmission;
        _tmpAdviceAdmission = _cursor.getString(_cursorIndexOfAdviceAdmission);
        _result.setAdviceAdmission(_tmpAdviceAdmission);
        final String _tmpAdmissionDate;
        _tmpAdmissionDate = _cursor.getString(_cursorIndexOfAdmissionDate);
        _result.setAdmissionDate(_tmpAdmissionDate);
        final String _tmpAdmissionDay;
        _tmpAdmissionDay = _cursor.getString(_cursorIndexOfAdmissionDay);
        _result.setAdmissionDay(_tmpAdmissionDay);
        final String _tmpOtherRemarks;
        _tmpOtherRemarks = _cursor.getString(_cursorIndexOfOtherRemarks);
        _result.setOtherRemarks(_tmpOtherRemarks);
        final String _tmpFollowUpDate;
        _tmpFollowUpDate = _cursor.getString(_cursorIndexOfFollowUpDate);
        _result.setFollowUpDate(_tmpFollowUpDate);
        final String _tmpSelectedOrderSet;
        _tmpSelectedOrderSet = _cursor.getString(_cursorIndexOfSelectedOrderSet);
        _result.setSelectedOrderSet(_tmpSelectedOrderSet);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor close and the statement release run on every exit path, including an
      // exception thrown while reading columns.
      _cursor.close();
      _statement.release();
    }
  }
}
