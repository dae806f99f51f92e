/*
 * Implements BoughtItemsDao on a RoomDatabase. An EntityInsertionAdapter binds each TemplateItem's
 * nine columns into an INSERT OR REPLACE. getAll maps each row of a create_date-ordered query back
 * into a TemplateItem. Dates go through DateConverter as text in both directions.
 */
package com.pribelio.kruso.shopping.models.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pribelio.kruso.savedraft.data.DateConverter;
import com.pribelio.kruso.template.models.data.TemplateItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BoughtItemsDaoImpl implements BoughtItemsDao {
  private final RoomDatabase db;

  /**
   * The adapter is a raw type, hence the unchecked suppression; it only ever inserts TemplateItem.
   */
  private final EntityInsertionAdapter insertAdapter;

  public BoughtItemsDaoImpl(RoomDatabase database) {
    this.db = database;
    this.insertAdapter = new EntityInsertionAdapter<TemplateItem>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `bought_template_items`(`id_item`,`id_category`,`id_ratio`,`shop_bundle_id`,`cat_name`,`name`,`preview_image`,`storage_path`,`create_date`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        // A null ratio is stored as 0, so getAll hands it back as 0, not null.
        stmt.bindLong(3, value.getRatioId() == null ? 0 : value.getRatioId());
        stmt.bindLong(4, value.getShopId());
        bindText(stmt, 5, value.getCatName());
        bindText(stmt, 6, value.getName());
        bindText(stmt, 7, value.getPreviewImage());
        bindText(stmt, 8, value.getStoragePath());
        bindText(stmt, 9, DateConverter.formatDate(value.getCreatedDate()));
      }
    };
  }

  /**
   * Text columns take SQL NULL for a null value, because bindString rejects null.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(TemplateItem... items) {
    // The whole batch runs in one transaction: if any row throws, endTransaction without
    // setTransactionSuccessful rolls all of them back.
    db.beginTransaction();
    try {
      insertAdapter.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<TemplateItem> getAll() {
    // The query takes no bind arguments; the pooled query object goes back to the pool through
    // release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bought_template_items ORDER BY create_date", 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // The list is sized from the row count, so an empty table gives an empty list, not null.
      final List<TemplateItem> _result = new ArrayList<TemplateItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateItem _item = new TemplateItem();
        // getColumnIndexOrThrow throws if a column is missing from the result.
        _item.setId(_cursor.getLong(_cursor.getColumnIndexOrThrow("id_item")));
        _item.setCategoryId(_cursor.getLong(_cursor.getColumnIndexOrThrow("id_category")));
        _item.setRatioId(_cursor.getLong(_cursor.getColumnIndexOrThrow("id_ratio")));
        _item.setShopId(_cursor.getLong(_cursor.getColumnIndexOrThrow("shop_bundle_id")));
        _item.setCatName(_cursor.getString(_cursor.getColumnIndexOrThrow("cat_name")));
        _item.setName(_cursor.getString(_cursor.getColumnIndexOrThrow("name")));
        _item.setPreviewImage(_cursor.getString(_cursor.getColumnIndexOrThrow("preview_image")));
        _item.setStoragePath(_cursor.getString(_cursor.getColumnIndexOrThrow("storage_path")));
        // create_date is parsed with DateConverter, the same converter insert formats it with.
        _item.setCreatedDate(DateConverter.parseDate(_cursor.getString(_cursor.getColumnIndexOrThrow("create_date"))));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed on both a normal return and an exception.
      _cursor.close();
      _statement.release();
    }
  }
}
