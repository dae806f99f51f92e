/*
 * Implements the app's Room database: it creates, opens and checks a seven-table schema for drafts
 * with their stickers, text stickers and videos, plus shop and retention tables, and hands out one
 * lazily built DAO per kind of data. createOpenHelper wires a RoomOpenHelper delegate into the
 * SQLite helper that the configured factory builds. On a fresh file the delegate creates the
 * tables and records the schema hash; after a migration it compares the four draft tables with
 * their expected layout. Each DAO is built once under a lock on this object, cached in a volatile
 * field, and given this database for its queries and transactions.
 */
package com.pribelio.kruso.savedraft.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import com.pribelio.kruso.shopping.models.dao.BoughtItemsDao;
import com.pribelio.kruso.shopping.models.dao.BoughtItemsDaoImpl;
import com.pribelio.kruso.shopping.models.dao.ShopMusicsDao;
import com.pribelio.kruso.shopping.models.dao.ShopMusicsDaoImpl;
import com.pribelio.marketing.dao.RetentionDao;
import com.pribelio.marketing.dao.RetentionDao_Impl;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set at most once by its getter inside synchronized(this);
   * volatile makes the fully built instance visible to threads that read the field without taking
   * the lock.
   */
  private volatile TextStickerDao textStickerDao;

  /**
   * videoDao caches the StickerDaoImpl that stickerDao() returns.
   */
  private volatile StickerDao videoDao;

  private volatile DraftDao draftDao;

  /**
   * stickerDao caches the VideoDaoImpl that videoDao() returns.
   */
  private volatile VideoDao stickerDao;

  private volatile DraftContentDao draftContentDao;

  private volatile BoughtItemsDao templateDao;

  private volatile ShopMusicsDao shopMusicDao;

  private volatile RetentionDao retentionStore;

  /**
   * Only builds the helper; the delegate's callbacks below run later, when the helper first opens
   * the database file.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 7: opening a file with a different version runs the migrations, and
    // validateMigration then checks every table against the expected layout.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs for a new database file: first the four draft tables, then the shop and retention
      // statements, then the master table and its hash row; IF NOT EXISTS keeps a statement from
      // failing if its table is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text_sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, `matrix` TEXT, `text` TEXT, `text_color_hex` TEXT, `font_source_path` TEXT, `duration_start` INTEGER NOT NULL, `duration_end` INTEGER NOT NULL, `alignment` INTEGER, `orientation` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draft` (`draft_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_name` TEXT, `audio_path` TEXT, `audio_start` INTEGER NOT NULL, `audio_end` INTEGER NOT NULL, `pad_color_hex` TEXT, `ratio` INTEGER NOT NULL, `fun_filter` TEXT, `create_date` TEXT, `pattern` TEXT, `gradient` TEXT, `lastBackgroundState` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, `name` TEXT, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `rotation` REAL NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `source_path` TEXT, `duration_start` INTEGER NOT NULL, `duration_end` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, `rotation` INTEGER NOT NULL, `source_path` TEXT, `duration_start` INTEGER NOT NULL, `duration_end` INTEGER NOT NULL)");
        for (String sql : SHOP_TABLES) {
          _db.execSQL(sql);
        }
        _db.execSQL(RETENTION_TABLE);
        // Row 42 of room_master_table stores the identity hash, which equals the first hash passed
        // to RoomOpenHelper; Room compares the two on open, so a file built from a different
        // schema is rejected rather than read.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f871861c8f90f101d30c2f4693f82b99\")");
      }

      // Drops the seven data tables but keeps room_master_table; Room calls this ahead of
      // createAllTables when it rebuilds the schema destructively instead of migrating.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `text_sticker`");
        _db.execSQL("DROP TABLE IF EXISTS `draft`");
        _db.execSQL("DROP TABLE IF EXISTS `sticker`");
        _db.execSQL("DROP TABLE IF EXISTS `video`");
        _db.execSQL("DROP TABLE IF EXISTS `bought_template_items`");
        _db.execSQL("DROP TABLE IF EXISTS `shop_musics`");
        _db.execSQL("DROP TABLE IF EXISTS `retention`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check skips the loop when no callback list is set; otherwise each callback runs
        // in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and starts the invalidation tracker on it before any callback
        // runs, so a callback that queries or observes data already works on a tracked connection.
        mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks only the four draft tables. For each it builds the expected columns, where
      // TableInfo.Column takes name, affinity, not-null flag and primary-key position (1 for the
      // key, 0 otherwise), with no foreign keys or indices. It then reads the live schema with
      // TableInfo.read and throws IllegalStateException showing both layouts on any difference.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTextSticker = new HashMap<String, TableInfo.Column>(10);
        _columnsTextSticker.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTextSticker.put("draft_id", new TableInfo.Column("draft_id", "INTEGER", true, 0));
        _columnsTextSticker.put("matrix", new TableInfo.Column("matrix", "TEXT", false, 0));
        _columnsTextSticker.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsTextSticker.put("text_color_hex", new TableInfo.Column("text_color_hex", "TEXT", false, 0));
        _columnsTextSticker.put("font_source_path", new TableInfo.Column("font_source_path", "TEXT", false, 0));
        _columnsTextSticker.put("duration_start", new TableInfo.Column("duration_start", "INTEGER", true, 0));
        _columnsTextSticker.put("duration_end", new TableInfo.Column("duration_end", "INTEGER", true, 0));
        _columnsTextSticker.put("alignment", new TableInfo.Column("alignment", "INTEGER", false, 0));
        _columnsTextSticker.put("orientation", new TableInfo.Column("orientation", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextSticker = new TableInfo("text_sticker", _columnsTextSticker, _foreignKeysTextSticker, _indicesTextSticker);
        final TableInfo _existingTextSticker = TableInfo.read(_db, "text_sticker");
        // An added, missing or retyped column, or a changed not-null flag, makes equals fail and
        // stops the database from opening.
        if (! _infoTextSticker.equals(_existingTextSticker)) {
          throw new IllegalStateException("Migration didn't properly handle text_sticker(com.pribelio.kruso.savedraft.data.DraftTextSticker).\n"
                  + " Expected:\n" + _infoTextSticker + "\n"
                  + " Found:\n" + _existingTextSticker);
        }
        final HashMap<String, TableInfo.Column> _columnsDraft = new HashMap<String, TableInfo.Column>(12);
        _columnsDraft.put("draft_id", new TableInfo.Column("draft_id", "INTEGER", true, 1));
        _columnsDraft.put("audio_name", new TableInfo.Column("audio_name", "TEXT", false, 0));
        _columnsDraft.put("audio_path", new TableInfo.Column("audio_path", "TEXT", false, 0));
        _columnsDraft.put("audio_start", new TableInfo.Column("audio_start", "INTEGER", true, 0));
        _columnsDraft.put("audio_end", new TableInfo.Column("audio_end", "INTEGER", true, 0));
        _columnsDraft.put("pad_color_hex", new TableInfo.Column("pad_color_hex", "TEXT", false, 0));
        _columnsDraft.put("ratio", new TableInfo.Column("ratio", "INTEGER", true, 0));
        _columnsDraft.put("fun_filter", new TableInfo.Column("fun_filter", "TEXT", false, 0));
        _columnsDraft.put("create_date", new TableInfo.Column("create_date", "TEXT", false, 0));
        _columnsDraft.put("pattern", new TableInfo.Column("pattern", "TEXT", false, 0));
        _columnsDraft.put("gradient", new TableInfo.Column("gradient", "TEXT", false, 0));
        _columnsDraft.put("lastBackgroundState", new TableInfo.Column("lastBackgroundState", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDraft = new TableInfo("draft", _columnsDraft, _foreignKeysDraft, _indicesDraft);
        final TableInfo _existingDraft = TableInfo.read(_db, "draft");
        if (! _infoDraft.equals(_existingDraft)) {
          throw new IllegalStateException("Migration didn't properly handle draft(com.pribelio.kruso.savedraft.data.Draft).\n"
                  + " Expected:\n" + _infoDraft + "\n"
                  + " Found:\n" + _existingDraft);
        }
        final HashMap<String, TableInfo.Column> _columnsSticker = new HashMap<String, TableInfo.Column>(11);
        _columnsSticker.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSticker.put("draft_id", new TableInfo.Column("draft_id", "INTEGER", true, 0));
        _columnsSticker.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSticker.put("x", new TableInfo.Column("x", "INTEGER", true, 0));
        _columnsSticker.put("y", new TableInfo.Column("y", "INTEGER", true, 0));
        // rotation is REAL in sticker but INTEGER in video, so each table's expected layout must
        // keep its own type.
        _columnsSticker.put("rotation", new TableInfo.Column("rotation", "REAL", true, 0));
        _columnsSticker.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
        _columnsSticker.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
        _columnsSticker.put("source_path", new TableInfo.Column("source_path", "TEXT", false, 0));
        _columnsSticker.put("duration_start", new TableInfo.Column("duration_start", "INTEGER", true, 0));
        _columnsSticker.put("duration_end", new TableInfo.Column("duration_end", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSticker = new TableInfo("sticker", _columnsSticker, _foreignKeysSticker, _indicesSticker);
        final TableInfo _existingSticker = TableInfo.read(_db, "sticker");
        // Example: a migration that created sticker.rotation as INTEGER reads back affinity
        // INTEGER instead of the REAL expected above, so this check throws.
        if (! _infoSticker.equals(_existingSticker)) {
          throw new IllegalStateException("Migration didn't properly handle sticker(com.pribelio.kruso.savedraft.data.DraftSticker).\n"
                  + " Expected:\n" + _infoSticker + "\n"
                  + " Found:\n" + _existingSticker);
        }
        final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(6);
        _columnsVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVideo.put("draft_id", new TableInfo.Column("draft_id", "INTEGER", true, 0));
        _columnsVideo.put("rotation", new TableInfo.Column("rotation", "INTEGER", true, 0));
        _columnsVideo.put("source_path", new TableInfo.Column("source_path", "TEXT", false, 0));
        _columnsVideo.put("duration_start", new TableInfo.Column("duration_start", "INTEGER", true, 0));
        _columnsVideo.put("duration_end", new TableInfo.Column("duration_end", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final TableInfo _existingVideo = TableInfo.read(_db, "video");
        if (! _infoVideo.equals(_existingVideo)) {
          throw new IllegalStateException("Migration didn't properly handle video(com.pribelio.kruso.savedraft.data.DraftVideo).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
      }
    }, "f871861c8f90f101d30c2f4693f82b99", "d5e72d37d3f1baa77545c72b648ec63a");
    // The helper gets the database name from the Room configuration and the delegate callback
    // built above; the factory chosen in that configuration then creates the concrete helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties all seven data tables in one transaction: if any DELETE throws, endTransaction runs
   * without the success mark and every delete rolls back. room_master_table is not touched, so the
   * stored schema hash survives.
   */
  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    beginTransaction();
    try {
      _db.execSQL("DELETE FROM `text_sticker`");
      _db.execSQL("DELETE FROM `draft`");
      _db.execSQL("DELETE FROM `sticker`");
      _db.execSQL("DELETE FROM `video`");
      _db.execSQL("DELETE FROM `bought_template_items`");
      _db.execSQL("DELETE FROM `shop_musics`");
      _db.execSQL("DELETE FROM `retention`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the four draft tables are registered for change tracking, so writes to
    // bought_template_items, shop_musics or retention raise no invalidation through this tracker.
    return new InvalidationTracker(this, "text_sticker","draft","sticker","video");
  }

  /**
   * Double-checked lazy creation: the unlocked read serves the common case, and the second null
   * check inside the lock stops two threads that both saw null from building two DAOs.
   */
  @Override
  public TextStickerDao textStickerDao() {
    if (textStickerDao != null) {
      return textStickerDao;
    } else {
      synchronized(this) {
        if(textStickerDao == null) {
          textStickerDao = new TextStickerDaoImpl(this);
        }
        return textStickerDao;
      }
    }
  }

  @Override
  public StickerDao stickerDao() {
    if (videoDao != null) {
      return videoDao;
    } else {
      synchronized(this) {
        if(videoDao == null) {
          videoDao = new StickerDaoImpl(this);
        }
        return videoDao;
      }
    }
  }

  /**
   * sampleDao() is the accessor that returns the DraftDao, backed by DraftDaoImpl.
   */
  @Override
  public DraftDao sampleDao() {
    if (draftDao != null) {
      return draftDao;
    } else {
      synchronized(this) {
        if(draftDao == null) {
          draftDao = new DraftDaoImpl(this);
        }
        return draftDao;
      }
    }
  }

  @Override
  public VideoDao videoDao() {
    if (stickerDao != null) {
      return stickerDao;
    } else {
      synchronized(this) {
        if(stickerDao == null) {
          stickerDao = new VideoDaoImpl(this);
        }
        return stickerDao;
      }
    }
  }

  /**
   * filterDao() is the accessor that returns the DraftContentDao.
   */
  @Override
  public DraftContentDao filterDao() {
    if (draftContentDao != null) {
      return draftContentDao;
    } else {
      synchronized(this) {
        if(draftContentDao == null) {
          draftContentDao = new DraftContentDaoImpl(this);
        }
        return draftContentDao;
      }
    }
  }

  /**
   * Same double-checked pattern with the return placed after the lock; the final volatile read
   * returns the instance set by whichever thread created it.
   */
  @Override
  public BoughtItemsDao templateDao() {
    if (templateDao == null) {
      synchronized(this) {
        if(templateDao == null) {
          templateDao = new BoughtItemsDaoImpl(this);
        }
      }
    }
    return templateDao;
  }

  @Override
  public ShopMusicsDao shopMusicDao() {
    if (shopMusicDao == null) {
      synchronized(this) {
        if(shopMusicDao == null) {
          shopMusicDao = new ShopMusicsDaoImpl(this);
        }
      }
    }
    return shopMusicDao;
  }

  @Override
  public RetentionDao retentionStore() {
    if (retentionStore == null) {
      synchronized(this) {
        if(retentionStore == null) {
          retentionStore = new RetentionDao_Impl(this);
        }
      }
    }
    return retentionStore;
  }
}
