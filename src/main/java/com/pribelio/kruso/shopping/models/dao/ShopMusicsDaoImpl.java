/*
 * Inserts one bought music bundle into shop_musics in its own transaction, binding the row id, the
 * bundle id and the JSON text of its music list.
 */
package com.pribelio.kruso.shopping.models.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.pribelio.kruso.shopping.models.data.ShopBundleEntity;

@SuppressWarnings("unchecked")
public class ShopMusicsDaoImpl implements ShopMusicsDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertAdapter;

  public ShopMusicsDaoImpl(RoomDatabase database) {
    this.db = database;
    this.insertAdapter = new EntityInsertionAdapter<ShopBundleEntity>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) makes id 0 mean "assign a new id"; the unique id_bundle replaces a bundle
        // bought again.
        return "INSERT OR REPLACE INTO `shop_musics`(`id`,`id_bundle`,`data`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopBundleEntity value) {
        // ShopBundleEntity starts with id 0, so a fresh entity gets a new row id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdBundle());
        stmt.bindString(3, value.getData());
      }
    };
  }

  @Override
  public void insert(ShopBundleEntity entity) {
    // A failure before setTransactionSuccessful leaves the table unchanged.
    db.beginTransaction();
    try {
      insertAdapter.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
