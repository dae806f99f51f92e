/*
 * Room's implementation of RetentionDao over the given database: reads map each cursor row field
 * by field onto a new Retention, and writes go through one update adapter inside a transaction.
 */
package com.pribelio.marketing.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pribelio.marketing.retention.Retention;

import java.util.ArrayList;
import java.util.List;

public class RetentionDao_Impl implements RetentionDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<Retention> __updateAdapter;

  public RetentionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<Retention>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten from the object, so fields left unset overwrite stored values;
        // an id with no row updates nothing, and OR ABORT backs out this statement on a constraint
        // failure.
        return "UPDATE OR ABORT `retention` SET `id` = ?,`count` = ?,`created` = ?,`lastopen` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Retention value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.count);
        stmt.bindString(3, value.created);
        stmt.bindLong(4, value.lastOpen);
        stmt.bindLong(5, value.status);
        // The id is bound twice, as the new value at placeholder 1 and in WHERE at placeholder 6,
        // so the object with id 7 rewrites row 7 and keeps its id 7.
        stmt.bindLong(6, value.id);
      }
    };
  }

  @Override
  public List<Retention> getRetentionsFor(String date) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM retention WHERE created = ? AND count = 0", 1);
    _statement.bindString(1, date);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized by the row count, so the list never grows while filling; a day with no unsent rows
      // gives an empty list, never null.
      final List<Retention> _result = new ArrayList<Retention>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Retention _item = new Retention();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, instead
        // of reading index -1.
        _item.id = _cursor.getLong(_cursor.getColumnIndexOrThrow("id"));
        _item.count = _cursor.getInt(_cursor.getColumnIndexOrThrow("count"));
        _item.created = _cursor.getString(_cursor.getColumnIndexOrThrow("created"));
        _item.lastOpen = _cursor.getLong(_cursor.getColumnIndexOrThrow("lastopen"));
        _item.status = _cursor.getInt(_cursor.getColumnIndexOrThrow("status"));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the acquired query released on
      // every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateRetention(Retention retention) {
    __db.beginTransaction();
    try {
      __updateAdapter.handle(retention);
      // Reached only when handle returned; if it throws, endTransaction below rolls the update
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
