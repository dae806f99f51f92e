/*
 * Defines the SQLite schema for AppDatabase, checks it after migrations, and hands out one DAO
 * object per data access type. createOpenHelper wraps a RoomOpenHelper delegate with three paths.
 * On a new file it runs createAllTables and then onCreate; after migrations it runs
 * validateMigration; on every open it runs onOpen, which stores the database handle and starts the
 * invalidation tracker. createInvalidationTracker lists the same twelve tables that the delegate
 * creates, drops and validates, so any new table has to be added in all four places. Each DAO
 * getter builds its implementation on first call, passing this database, and returns that same
 * instance afterwards.
 */
package com.pribelio.kruso;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.pribelio.kruso.editvid.musicdata.dao.MusicCategoryDao;
import com.pribelio.kruso.editvid.musicdata.dao.MusicCategoryDao_Impl;
import com.pribelio.kruso.editvid.musicdata.dao.MusicItemsDao;
import com.pribelio.kruso.editvid.musicdata.dao.MusicItemsDao_Impl;
import com.pribelio.kruso.savedraft.dao.DraftAudioDao;
import com.pribelio.kruso.savedraft.dao.DraftAudioDao_Impl;
import com.pribelio.kruso.savedraft.dao.DraftDao;
import com.pribelio.kruso.savedraft.dao.DraftDao_Impl;
import com.pribelio.kruso.savedraft.dao.DraftStickerDao;
import com.pribelio.kruso.savedraft.dao.DraftStickerDao_Impl;
import com.pribelio.kruso.savedraft.dao.DraftVideoDao;
import com.pribelio.kruso.savedraft.dao.DraftVideoDao_Impl;
import com.pribelio.kruso.savedraft.dao.TextStickerDao;
import com.pribelio.kruso.savedraft.dao.TextStickerDao_Impl;
import com.pribelio.kruso.shopping.models.dao.BoughtItemsDao;
import com.pribelio.kruso.shopping.models.dao.BoughtItemsDao_Impl;
import com.pribelio.kruso.shopping.models.dao.ShopCacheDao;
import com.pribelio.kruso.shopping.models.dao.ShopCacheDao_Impl;
import com.pribelio.kruso.shopping.models.dao.ShopLinksDao;
import com.pribelio.kruso.shopping.models.dao.ShopLinksDao_Impl;
import com.pribelio.kruso.shopping.models.dao.ShopMusicsDao;
import com.pribelio.kruso.shopping.models.dao.ShopMusicsDao_Impl;
import com.pribelio.marketing.dao.RetentionDao;
import com.pribelio.marketing.dao.RetentionDao_Impl;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds one lazily built instance of each DAO type. Each implementation is constructed with this
 * database object. All getters lock on this same object, so first calls to different getters from
 * different threads wait on one another.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so the unlocked null check in its getter can only see a fully
   * constructed instance. A field stays null until its getter first runs.
   */
  private volatile TextStickerDao _textStickerDao;

  private volatile DraftDao _draftDao;

  private volatile DraftStickerDao _draftStickerDao;

  private volatile DraftVideoDao _draftVideoDao;

  private volatile DraftAudioDao _draftAudioDao;

  private volatile RetentionDao _retentionDao;

  private volatile ShopCacheDao _shopCacheDao;

  private volatile ShopLinksDao _shopLinksDao;

  private volatile ShopMusicsDao _shopMusicsDao;

  private volatile BoughtItemsDao _boughtItemsDao;

  private volatile MusicCategoryDao _musicCategoryDao;

  private volatile MusicItemsDao _musicItemsDao;

  /**
   * Builds the open helper that decides, when the file is first opened, whether to create, migrate
   * or just validate the schema. Nothing is read or written here; the returned helper opens the
   * file later.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 11 passed to the delegate is the schema version that RoomOpenHelper compares with the
    // version stored in the file. The two strings after the delegate are the identity hashes it
    // checks against room_master_table on open. The first of them is also the value that
    // createAllTables writes, so the two copies must stay equal or opening fails.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Text sticker rows link to a draft only through the draft_id number; no foreign key is
        // declared, so SQLite never removes them when a draft row goes away. alignment and
        // orientation allow NULL, unlike the other INTEGER columns here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text_sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, `matrix` TEXT, `text` TEXT, `text_size` INTEGER NOT NULL, `text_color_hex` TEXT, `font_source_path` TEXT, `duration_start` INTEGER NOT NULL, `duration_end` INTEGER NOT NULL, `alignment` INTEGER, `orientation` INTEGER)");
        // The key of draft is draft_id, not id. AUTOINCREMENT keeps SQLite from reusing the key of
        // a deleted draft for a new one, so old draft_id values in sticker, video and text_sticker
        // rows cannot point at a newer draft.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draft` (`draft_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_name` TEXT, `audio_path` TEXT, `audio_start` INTEGER NOT NULL, `audio_end` INTEGER NOT NULL, `audio_volume` REAL NOT NULL, `video_volume` REAL NOT NULL, `pad_color_hex` TEXT, `ratio` INTEGER NOT NULL, `fun_filter` TEXT, `create_date` TEXT, `pattern` TEXT, `gradient` TEXT, `lastBackgroundState` INTEGER NOT NULL)");
        // Sticker placement uses integer x, y, width and height but a REAL rotation;
        // validateMigration expects exactly these affinities.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, `name` TEXT, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `rotation` REAL NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `source_path` TEXT, `duration_start` INTEGER NOT NULL, `duration_end` INTEGER NOT NULL)");
        // In video the rotation column is INTEGER, unlike the REAL rotation in sticker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, `rotation` INTEGER NOT NULL, `source_path` TEXT, `duration_start` INTEGER NOT NULL, `duration_end` INTEGER NOT NULL)");
        // In retention every column is NOT NULL, including the TEXT column created, so an insert
        // without a value for it fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `retention` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `count` INTEGER NOT NULL, `created` TEXT NOT NULL, `lastopen` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        // id_item is a plain INTEGER primary key without AUTOINCREMENT, so the caller supplies the
        // id and a second row with the same id_item breaks the key constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bought_template_items` (`id_item` INTEGER NOT NULL, `id_category` INTEGER NOT NULL, `id_ratio` INTEGER NOT NULL, `shop_bundle_id` INTEGER NOT NULL, `cat_name` TEXT, `preview_image` TEXT, `storage_path` TEXT, `create_date` TEXT, PRIMARY KEY(`id_item`))");
        // The key is the pair (name, cat_name): the same name may appear under two categories, but
        // a repeated pair breaks the key constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bought_music_items` (`name` TEXT NOT NULL, `cat_name` TEXT NOT NULL, `icon` TEXT, `url` TEXT, `artist` TEXT, `cat_colors_csv` TEXT, `shop_bundle_id` INTEGER NOT NULL, `create_date` TEXT, PRIMARY KEY(`name`, `cat_name`))");
        // The request and response texts and the last_modified number are all required for each
        // cached entry.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `request` TEXT NOT NULL, `response` TEXT NOT NULL, `last_modified` INTEGER NOT NULL)");
        // The unique index on request allows only one cached row per request string. Inserting a
        // second row with the same request fails unless the insert uses a replacing conflict
        // strategy.
        _db.execSQL("CREATE UNIQUE INDEX `index_shop_cache_request` ON `shop_cache` (`request`)");
        // One zip link row per bundle, enforced by the unique index on id_bundle created next.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop_links` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_bundle` INTEGER NOT NULL, `ziplink` TEXT NOT NULL)");
        // The unique index makes id_bundle a second unique key beside the autoincrement id.
        _db.execSQL("CREATE UNIQUE INDEX `index_shop_links_id_bundle` ON `shop_links` (`id_bundle`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop_musics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_bundle` INTEGER NOT NULL, `data` TEXT NOT NULL)");
        // As with shop_links, shop_musics holds at most one data row per id_bundle.
        _db.execSQL("CREATE UNIQUE INDEX `index_shop_musics_id_bundle` ON `shop_musics` (`id_bundle`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `musics_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_cat` INTEGER NOT NULL, `name` TEXT NOT NULL, `colors` TEXT NOT NULL)");
        // id_cat must be unique across categories, while id is the local row key.
        _db.execSQL("CREATE UNIQUE INDEX `index_musics_category_id_cat` ON `musics_category` (`id_cat`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `musics_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_music` INTEGER NOT NULL, `id_cat` INTEGER NOT NULL, `name` TEXT NOT NULL, `artist` TEXT NOT NULL, `url` TEXT NOT NULL, `icon` TEXT NOT NULL)");
        // Only id_music is unique in musics_items; many items may share one id_cat.
        _db.execSQL("CREATE UNIQUE INDEX `index_musics_items_id_music` ON `musics_items` (`id_music`)");
        // room_master_table is a single row keyed 42 that records the schema identity.
        // RoomOpenHelper reads it back on later opens to detect a schema that does not match this
        // code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the existing row 42 instead of failing, so recreating the
        // tables in an existing file still leaves exactly one identity row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0904afb41938f20ac6ae8bb0ee7a2a6f\")");
      }

      // Used when the schema is rebuilt from scratch, followed by createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the twelve entity tables are dropped; room_master_table stays and is overwritten by
        // createAllTables. Dropping a table also drops its indices, which lets the CREATE UNIQUE
        // INDEX statements without IF NOT EXISTS succeed when the tables are rebuilt. IF EXISTS
        // keeps a partly built file from failing here.
        _db.execSQL("DROP TABLE IF EXISTS `text_sticker`");
        _db.execSQL("DROP TABLE IF EXISTS `draft`");
        _db.execSQL("DROP TABLE IF EXISTS `sticker`");
        _db.execSQL("DROP TABLE IF EXISTS `video`");
        _db.execSQL("DROP TABLE IF EXISTS `retention`");
        _db.execSQL("DROP TABLE IF EXISTS `bought_template_items`");
        _db.execSQL("DROP TABLE IF EXISTS `bought_music_items`");
        _db.execSQL("DROP TABLE IF EXISTS `shop_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `shop_links`");
        _db.execSQL("DROP TABLE IF EXISTS `shop_musics`");
        _db.execSQL("DROP TABLE IF EXISTS `musics_category`");
        _db.execSQL("DROP TABLE IF EXISTS `musics_items`");
      }

      // Runs right after createAllTables on a new file, so callbacks see every table already in
      // place.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered when the database was built and is null when
        // none were added. Each callback is called in its list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle has to be stored and the tracker set up before the callbacks run. Otherwise a
        // callback that queries through this database, or a DAO used from it, would find no open
        // handle and no change tracking.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Compares every table against its expected schema and fails on any mismatch.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes the column name, the declared type, the NOT NULL flag and the
        // primary key position. Position 0 means the column is not in the key, and 1 marks id as
        // the sole key column here. The map's initial capacity equals the column count.
        final HashMap<String, TableInfo.Column> _columnsTextSticker = new HashMap<String, TableInfo.Column>(11);
        _columnsTextSticker.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTextSticker.put("draft_id", new TableInfo.Column("draft_id", "INTEGER", true, 0));
        _columnsTextSticker.put("matrix", new TableInfo.Column("matrix", "TEXT", false, 0));
        _columnsTextSticker.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsTextSticker.put("text_size", new TableInfo.Column("text_size", "INTEGER", true, 0));
        _columnsTextSticker.put("text_color_hex", new TableInfo.Column("text_color_hex", "TEXT", false, 0));
        _columnsTextSticker.put("font_source_path", new TableInfo.Column("font_source_path", "TEXT", false, 0));
        _columnsTextSticker.put("duration_start", new TableInfo.Column("duration_start", "INTEGER", true, 0));
        _columnsTextSticker.put("duration_end", new TableInfo.Column("duration_end", "INTEGER", true, 0));
        _columnsTextSticker.put("alignment", new TableInfo.Column("alignment", "INTEGER", false, 0));
        _columnsTextSticker.put("orientation", new TableInfo.Column("orientation", "INTEGER", false, 0));
        // The expected table has no foreign keys or indices, so the found table has to have none
        // either to compare equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTextSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTextSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTextSticker = new TableInfo("text_sticker", _columnsTextSticker, _foreignKeysTextSticker, _indicesTextSticker);
        // TableInfo.read looks up the columns, foreign keys and indices that the open file
        // actually has for this table name.
        final TableInfo _existingTextSticker = TableInfo.read(_db, "text_sticker");
        // Any difference in column name, type affinity, nullability or key position throws at
        // once. Tables after this one are then not checked, so the message only shows the first
        // mismatch.
        if (! _infoTextSticker.equals(_existingTextSticker)) {
          throw new IllegalStateException("Migration didn't properly handle text_sticker(com.pribelio.kruso.savedraft.data.DraftTextSticker).\n"
                  + " Expected:\n" + _infoTextSticker + "\n"
                  + " Found:\n" + _existingTextSticker);
        }
        // Fourteen columns, keyed on draft_id at position 1. The REAL columns audio_volume and
        // video_volume must stay REAL NOT NULL; the same column as INTEGER would have a different
        // affinity and fail.
        final HashMap<String, TableInfo.Column> _columnsDraft = new HashMap<String, TableInfo.Column>(14);
        _columnsDraft.put("draft_id", new TableInfo.Column("draft_id", "INTEGER", true, 1));
        _columnsDraft.put("audio_name", new TableInfo.Column("audio_name", "TEXT", false, 0));
        _columnsDraft.put("audio_path", new TableInfo.Column("audio_path", "TEXT", false, 0));
        _columnsDraft.put("audio_start", new TableInfo.Column("audio_start", "INTEGER", true, 0));
        _columnsDraft.put("audio_end", new TableInfo.Column("audio_end", "INTEGER", true, 0));
        _columnsDraft.put("audio_volume", new TableInfo.Column("audio_volume", "REAL", true, 0));
        _columnsDraft.put("video_volume", new TableInfo.Column("video_volume", "REAL", true, 0));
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
        // The sticker check mirrors the CREATE statement column by column, including the REAL
        // rotation and the nullable name and source_path.
        final HashMap<String, TableInfo.Column> _columnsSticker = new HashMap<String, TableInfo.Column>(11);
        _columnsSticker.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSticker.put("draft_id", new TableInfo.Column("draft_id", "INTEGER", true, 0));
        _columnsSticker.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSticker.put("x", new TableInfo.Column("x", "INTEGER", true, 0));
        _columnsSticker.put("y", new TableInfo.Column("y", "INTEGER", true, 0));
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
        if (! _infoSticker.equals(_existingSticker)) {
          throw new IllegalStateException("Migration didn't properly handle sticker(com.pribelio.kruso.savedraft.data.DraftSticker).\n"
                  + " Expected:\n" + _infoSticker + "\n"
                  + " Found:\n" + _existingSticker);
        }
        // Six columns for video, where rotation is expected as INTEGER NOT NULL.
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
        // For retention, created is expected as TEXT with the NOT NULL flag set, matching the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsRetention = new HashMap<String, TableInfo.Column>(5);
        _columnsRetention.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRetention.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsRetention.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsRetention.put("lastopen", new TableInfo.Column("lastopen", "INTEGER", true, 0));
        _columnsRetention.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRetention = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRetention = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRetention = new TableInfo("retention", _columnsRetention, _foreignKeysRetention, _indicesRetention);
        final TableInfo _existingRetention = TableInfo.read(_db, "retention");
        if (! _infoRetention.equals(_existingRetention)) {
          throw new IllegalStateException("Migration didn't properly handle retention(com.pribelio.marketing.retention.Retention).\n"
                  + " Expected:\n" + _infoRetention + "\n"
                  + " Found:\n" + _existingRetention);
        }
        // id_item is key position 1 here. Whether the key has AUTOINCREMENT is not part of this
        // comparison, which only looks at columns, keys and indices.
        final HashMap<String, TableInfo.Column> _columnsBoughtTemplateItems = new HashMap<String, TableInfo.Column>(8);
        _columnsBoughtTemplateItems.put("id_item", new TableInfo.Column("id_item", "INTEGER", true, 1));
        _columnsBoughtTemplateItems.put("id_category", new TableInfo.Column("id_category", "INTEGER", true, 0));
        _columnsBoughtTemplateItems.put("id_ratio", new TableInfo.Column("id_ratio", "INTEGER", true, 0));
        _columnsBoughtTemplateItems.put("shop_bundle_id", new TableInfo.Column("shop_bundle_id", "INTEGER", true, 0));
        _columnsBoughtTemplateItems.put("cat_name", new TableInfo.Column("cat_name", "TEXT", false, 0));
        _columnsBoughtTemplateItems.put("preview_image", new TableInfo.Column("preview_image", "TEXT", false, 0));
        _columnsBoughtTemplateItems.put("storage_path", new TableInfo.Column("storage_path", "TEXT", false, 0));
        _columnsBoughtTemplateItems.put("create_date", new TableInfo.Column("create_date", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoughtTemplateItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoughtTemplateItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoughtTemplateItems = new TableInfo("bought_template_items", _columnsBoughtTemplateItems, _foreignKeysBoughtTemplateItems, _indicesBoughtTemplateItems);
        final TableInfo _existingBoughtTemplateItems = TableInfo.read(_db, "bought_template_items");
        if (! _infoBoughtTemplateItems.equals(_existingBoughtTemplateItems)) {
          throw new IllegalStateException("Migration didn't properly handle bought_template_items(com.pribelio.kruso.template.models.data.TemplateItemData).\n"
                  + " Expected:\n" + _infoBoughtTemplateItems + "\n"
                  + " Found:\n" + _existingBoughtTemplateItems);
        }
        // Positions 1 and 2 describe the composite key. For example, PRIMARY KEY(`name`,
        // `cat_name`) gives name 1 and cat_name 2. Declaring the key as (`cat_name`, `name`) in a
        // migration would swap the positions, and the check would fail.
        final HashMap<String, TableInfo.Column> _columnsBoughtMusicItems = new HashMap<String, TableInfo.Column>(8);
        _columnsBoughtMusicItems.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsBoughtMusicItems.put("cat_name", new TableInfo.Column("cat_name", "TEXT", true, 2));
        _columnsBoughtMusicItems.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsBoughtMusicItems.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsBoughtMusicItems.put("artist", new TableInfo.Column("artist", "TEXT", false, 0));
        _columnsBoughtMusicItems.put("cat_colors_csv", new TableInfo.Column("cat_colors_csv", "TEXT", false, 0));
        _columnsBoughtMusicItems.put("shop_bundle_id", new TableInfo.Column("shop_bundle_id", "INTEGER", true, 0));
        _columnsBoughtMusicItems.put("create_date", new TableInfo.Column("create_date", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoughtMusicItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoughtMusicItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoughtMusicItems = new TableInfo("bought_music_items", _columnsBoughtMusicItems, _foreignKeysBoughtMusicItems, _indicesBoughtMusicItems);
        final TableInfo _existingBoughtMusicItems = TableInfo.read(_db, "bought_music_items");
        if (! _infoBoughtMusicItems.equals(_existingBoughtMusicItems)) {
          throw new IllegalStateException("Migration didn't properly handle bought_music_items(com.pribelio.kruso.config.data.MusicItemData).\n"
                  + " Expected:\n" + _infoBoughtMusicItems + "\n"
                  + " Found:\n" + _existingBoughtMusicItems);
        }
        // shop_cache is the first table whose expected indices are not empty.
        final HashMap<String, TableInfo.Column> _columnsShopCache = new HashMap<String, TableInfo.Column>(4);
        _columnsShopCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShopCache.put("request", new TableInfo.Column("request", "TEXT", true, 0));
        _columnsShopCache.put("response", new TableInfo.Column("response", "TEXT", true, 0));
        _columnsShopCache.put("last_modified", new TableInfo.Column("last_modified", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopCache = new HashSet<TableInfo.ForeignKey>(0);
        // The set is sized for its single index.
        final HashSet<TableInfo.Index> _indicesShopCache = new HashSet<TableInfo.Index>(1);
        // The expected index has the name, uniqueness flag and column list from the CREATE UNIQUE
        // INDEX statement. A migration that creates it under another name, or as non-unique, fails
        // the check.
        _indicesShopCache.add(new TableInfo.Index("index_shop_cache_request", true, Arrays.asList("request")));
        final TableInfo _infoShopCache = new TableInfo("shop_cache", _columnsShopCache, _foreignKeysShopCache, _indicesShopCache);
        final TableInfo _existingShopCache = TableInfo.read(_db, "shop_cache");
        if (! _infoShopCache.equals(_existingShopCache)) {
          throw new IllegalStateException("Migration didn't properly handle shop_cache(com.pribelio.kruso.shopping.models.data.ShopResponse).\n"
                  + " Expected:\n" + _infoShopCache + "\n"
                  + " Found:\n" + _existingShopCache);
        }
        // shop_links expects the unique index on id_bundle, named exactly as in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsShopLinks = new HashMap<String, TableInfo.Column>(3);
        _columnsShopLinks.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShopLinks.put("id_bundle", new TableInfo.Column("id_bundle", "INTEGER", true, 0));
        _columnsShopLinks.put("ziplink", new TableInfo.Column("ziplink", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopLinks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopLinks = new HashSet<TableInfo.Index>(1);
        _indicesShopLinks.add(new TableInfo.Index("index_shop_links_id_bundle", true, Arrays.asList("id_bundle")));
        final TableInfo _infoShopLinks = new TableInfo("shop_links", _columnsShopLinks, _foreignKeysShopLinks, _indicesShopLinks);
        final TableInfo _existingShopLinks = TableInfo.read(_db, "shop_links");
        if (! _infoShopLinks.equals(_existingShopLinks)) {
          throw new IllegalStateException("Migration didn't properly handle shop_links(com.pribelio.kruso.shopping.models.data.ShopLinks).\n"
                  + " Expected:\n" + _infoShopLinks + "\n"
                  + " Found:\n" + _existingShopLinks);
        }
        // shop_musics follows the same shape as shop_links, with a required data text in place of
        // ziplink.
        final HashMap<String, TableInfo.Column> _columnsShopMusics = new HashMap<String, TableInfo.Column>(3);
        _columnsShopMusics.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShopMusics.put("id_bundle", new TableInfo.Column("id_bundle", "INTEGER", true, 0));
        _columnsShopMusics.put("data", new TableInfo.Column("data", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopMusics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopMusics = new HashSet<TableInfo.Index>(1);
        _indicesShopMusics.add(new TableInfo.Index("index_shop_musics_id_bundle", true, Arrays.asList("id_bundle")));
        final TableInfo _infoShopMusics = new TableInfo("shop_musics", _columnsShopMusics, _foreignKeysShopMusics, _indicesShopMusics);
        final TableInfo _existingShopMusics = TableInfo.read(_db, "shop_musics");
        if (! _infoShopMusics.equals(_existingShopMusics)) {
          throw new IllegalStateException("Migration didn't properly handle shop_musics(com.pribelio.kruso.shopping.models.data.ShopMusics).\n"
                  + " Expected:\n" + _infoShopMusics + "\n"
                  + " Found:\n" + _existingShopMusics);
        }
        // musics_category requires name and colors as NOT NULL text, plus the unique id_cat index.
        final HashMap<String, TableInfo.Column> _columnsMusicsCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsMusicsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMusicsCategory.put("id_cat", new TableInfo.Column("id_cat", "INTEGER", true, 0));
        _columnsMusicsCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsMusicsCategory.put("colors", new TableInfo.Column("colors", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusicsCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusicsCategory = new HashSet<TableInfo.Index>(1);
        _indicesMusicsCategory.add(new TableInfo.Index("index_musics_category_id_cat", true, Arrays.asList("id_cat")));
        final TableInfo _infoMusicsCategory = new TableInfo("musics_category", _columnsMusicsCategory, _foreignKeysMusicsCategory, _indicesMusicsCategory);
        final TableInfo _existingMusicsCategory = TableInfo.read(_db, "musics_category");
        if (! _infoMusicsCategory.equals(_existingMusicsCategory)) {
          throw new IllegalStateException("Migration didn't properly handle musics_category(com.pribelio.kruso.editvid.music.entity.MusicCategoryEntity).\n"
                  + " Expected:\n" + _infoMusicsCategory + "\n"
                  + " Found:\n" + _existingMusicsCategory);
        }
        // musics_items is the last check, so passing it means all twelve tables matched. Here all
        // seven columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMusicsItems = new HashMap<String, TableInfo.Column>(7);
        _columnsMusicsItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMusicsItems.put("id_music", new TableInfo.Column("id_music", "INTEGER", true, 0));
        _columnsMusicsItems.put("id_cat", new TableInfo.Column("id_cat", "INTEGER", true, 0));
        _columnsMusicsItems.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsMusicsItems.put("artist", new TableInfo.Column("artist", "TEXT", true, 0));
        _columnsMusicsItems.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsMusicsItems.put("icon", new TableInfo.Column("icon", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusicsItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusicsItems = new HashSet<TableInfo.Index>(1);
        _indicesMusicsItems.add(new TableInfo.Index("index_musics_items_id_music", true, Arrays.asList("id_music")));
        final TableInfo _infoMusicsItems = new TableInfo("musics_items", _columnsMusicsItems, _foreignKeysMusicsItems, _indicesMusicsItems);
        final TableInfo _existingMusicsItems = TableInfo.read(_db, "musics_items");
        if (! _infoMusicsItems.equals(_existingMusicsItems)) {
          throw new IllegalStateException("Migration didn't properly handle musics_items(com.pribelio.kruso.editvid.music.entity.MusicItemsEntity).\n"
                  + " Expected:\n" + _infoMusicsItems + "\n"
                  + " Found:\n" + _existingMusicsItems);
        }
      }
    }, "0904afb41938f20ac6ae8bb0ee7a2a6f", "ebfd306fc860fe4790a379e2d55a8435");
    // The helper opens the file named in the database configuration and sends its lifecycle events
    // to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides which SQLite implementation backs the helper. Only the helper
    // is returned; the database opens when it is first requested.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker can only report changes for tables named in this list, and each name must match a
   * table created above.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Covers the same twelve tables as createAllTables and dropAllTables; room_master_table is not
    // tracked.
    return new InvalidationTracker(this, "text_sticker","draft","sticker","video","retention","bought_template_items","bought_music_items","shop_cache","shop_links","shop_musics","musics_category","musics_items");
  }

  /**
   * Returns the single text sticker DAO for this database, creating it on first call.
   */
  @Override
  public TextStickerDao getTextStickerDao() {
    // Fast path: once the field is set, no lock is taken.
    if (_textStickerDao != null) {
      return _textStickerDao;
    } else {
      // Two threads can both see null above. The lock plus the second null check makes only the
      // first of them construct the DAO, and both return that same object.
      synchronized(this) {
        if(_textStickerDao == null) {
          _textStickerDao = new TextStickerDao_Impl(this);
        }
        return _textStickerDao;
      }
    }
  }

  /**
   * Same lazy single-instance rule as getTextStickerDao, for the draft DAO.
   */
  @Override
  public DraftDao getDraftDao() {
    if (_draftDao != null) {
      return _draftDao;
    } else {
      synchronized(this) {
        if(_draftDao == null) {
          _draftDao = new DraftDao_Impl(this);
        }
        return _draftDao;
      }
    }
  }

  /**
   * Draft sticker DAO, created once under the shared lock and reused afterwards.
   */
  @Override
  public DraftStickerDao getDraftStickerDao() {
    if (_draftStickerDao != null) {
      return _draftStickerDao;
    } else {
      synchronized(this) {
        if(_draftStickerDao == null) {
          _draftStickerDao = new DraftStickerDao_Impl(this);
        }
        return _draftStickerDao;
      }
    }
  }

  /**
   * Draft video DAO; repeated calls return the object built by the first call.
   */
  @Override
  public DraftVideoDao getDraftVideoDao() {
    if (_draftVideoDao != null) {
      return _draftVideoDao;
    } else {
      synchronized(this) {
        if(_draftVideoDao == null) {
          _draftVideoDao = new DraftVideoDao_Impl(this);
        }
        return _draftVideoDao;
      }
    }
  }

  /**
   * The first call builds DraftAudioDao_Impl with this database, and later calls reuse that
   * object.
   */
  @Override
  public DraftAudioDao getDraftAudioDao() {
    if (_draftAudioDao != null) {
      return _draftAudioDao;
    } else {
      synchronized(this) {
        if(_draftAudioDao == null) {
          _draftAudioDao = new DraftAudioDao_Impl(this);
        }
        return _draftAudioDao;
      }
    }
  }

  /**
   * Retention DAO, created on first use under the same monitor as the other getters.
   */
  @Override
  public RetentionDao getRetentionDao() {
    if (_retentionDao != null) {
      return _retentionDao;
    } else {
      synchronized(this) {
        if(_retentionDao == null) {
          _retentionDao = new RetentionDao_Impl(this);
        }
        return _retentionDao;
      }
    }
  }

  /**
   * Shop cache DAO, built once and kept in the volatile field for lock-free reads.
   */
  @Override
  public ShopCacheDao getShopCacheDao() {
    if (_shopCacheDao != null) {
      return _shopCacheDao;
    } else {
      synchronized(this) {
        if(_shopCacheDao == null) {
          _shopCacheDao = new ShopCacheDao_Impl(this);
        }
        return _shopCacheDao;
      }
    }
  }

  /**
   * Shop links DAO; the inner null check keeps concurrent first calls from making two instances.
   */
  @Override
  public ShopLinksDao getShopLinksDao() {
    if (_shopLinksDao != null) {
      return _shopLinksDao;
    } else {
      synchronized(this) {
        if(_shopLinksDao == null) {
          _shopLinksDao = new ShopLinksDao_Impl(this);
        }
        return _shopLinksDao;
      }
    }
  }

  /**
   * Shop musics DAO, following the same double-checked creation.
   */
  @Override
  public ShopMusicsDao getShopMusicsDao() {
    if (_shopMusicsDao != null) {
      return _shopMusicsDao;
    } else {
      synchronized(this) {
        if(_shopMusicsDao == null) {
          _shopMusicsDao = new ShopMusicsDao_Impl(this);
        }
        return _shopMusicsDao;
      }
    }
  }

  /**
   * Bought items DAO, constructed with this database on first request.
   */
  @Override
  public BoughtItemsDao getBoughtItemsDao() {
    if (_boughtItemsDao != null) {
      return _boughtItemsDao;
    } else {
      synchronized(this) {
        if(_boughtItemsDao == null) {
          _boughtItemsDao = new BoughtItemsDao_Impl(this);
        }
        return _boughtItemsDao;
      }
    }
  }

  /**
   * Music category DAO, created lazily and then reused.
   */
  @Override
  public MusicCategoryDao getMusicCategoryDao() {
    if (_musicCategoryDao != null) {
      return _musicCategoryDao;
    } else {
      synchronized(this) {
        if(_musicCategoryDao == null) {
          _musicCategoryDao = new MusicCategoryDao_Impl(this);
        }
        return _musicCategoryDao;
      }
    }
  }

  /**
   * Music items DAO, the last of the twelve getters, built once per database object.
   */
  @Override
  public MusicItemsDao getMusicItemsDao() {
    if (_musicItemsDao != null) {
      return _musicItemsDao;
    } else {
      synchronized(this) {
        if(_musicItemsDao == null) {
          _musicItemsDao = new MusicItemsDao_Impl(this);
        }
        return _musicItemsDao;
      }
    }
  }
}
