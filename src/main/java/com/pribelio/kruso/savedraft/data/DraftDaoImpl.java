/*
 * Stores Draft rows in the draft table for DraftDao. One insertion adapter writes whole drafts,
 * turning funFilter and createDate into text, and one reusable statement deletes by draft_id. Both
 * operations run inside a transaction on the database given to the constructor.
 */
package com.pribelio.kruso.savedraft.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

@SuppressWarnings("unchecked")
public class DraftDaoImpl implements DraftDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public DraftDaoImpl(RoomDatabase database) {
    this.db = database;
    this.insertAdapter = new EntityInsertionAdapter<Draft>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE with nullif(?, 0): a draftId of 0 binds NULL, so AUTOINCREMENT assigns
        // a fresh id; any other draftId, such as a saved lastTimestamp, overwrites the row with
        // that draft_id.
        return "INSERT OR REPLACE INTO `draft`(`draft_id`,`audio_name`,`audio_path`,`audio_start`,`audio_end`,`pad_color_hex`,`ratio`,`fun_filter`,`create_date`,`pattern`,`gradient`,`lastBackgroundState`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        // Bind indexes follow the column list in the query: 1 is draft_id and 12 is
        // lastBackgroundState.
        stmt.bindLong(1, value.draftId);
        if (value.audioName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.audioName);
        }
        if (value.audioPath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.audioPath);
        }
        stmt.bindLong(4, value.audioStart);
        stmt.bindLong(5, value.audioEnd);
        if (value.padColorHex == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.padColorHex);
        }
        stmt.bindLong(7, value.ratio);
        // funFilter and createDate are stored as text; a null result from either converter is
        // bound as SQL NULL, which the nullable TEXT columns accept.
        final String tmp = ModelStringConverter.toText(value.funFilter);
        if (tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, tmp);
        }
        final String tmp_1 = DateConverter.formatDate(value.createDate);
        if (tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, tmp_1);
        }
        if (value.pattern == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.pattern);
        }
        if (value.gradient == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.gradient);
        }
        stmt.bindLong(12, value.lastBackgroundState);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM draft WHERE draft_id = ?";
        return query;
      }
    };
  }

  @Override
  public Long[] insertDrafts(Draft... actions) {
    db.beginTransaction();
    try {
      // All drafts passed in are inserted in one transaction and the returned ids follow their
      // order; a failure rolls back every insert.
      Long[] _result = insertAdapter.insertAndReturnIdsArrayBox(actions);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteDraft(long draftId) {
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, draftId);
      // Returns the number of deleted rows, 0 when no draft has that id; only the draft row goes,
      // while sticker and video rows with the same draft_id remain.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      // Releasing in finally hands the shared statement back for reuse even when the delete
      // throws.
      deleteStatement.release(_stmt);
    }
  }
}
