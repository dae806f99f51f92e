/*
 * Loads drafts together with their child rows from three other tables. Each public query reads the
 * draft table once and builds one DraftContent per row. While doing so it registers one empty list
 * per draft_id in three ArrayMaps and stores those same lists in the items. After the cursor loop,
 * each map goes to a private fetch method. That method queries its child table with an IN list of
 * the keys, splitting oversized key sets recursively, and appends the matching rows to the shared
 * lists. The only shared state is the RoomDatabase, and the fetches must run after the parent
 * loop, when every key is known.
 */
package com.pribelio.kruso.savedraft.data;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads drafts from the draft table and attaches each draft's videos, text stickers and stickers,
 * which are loaded in one batched query per child table after the parent rows are read.
 */
@SuppressWarnings("unchecked")
public class DraftContentDaoImpl implements DraftContentDao {
  /**
   * The database that every query here runs against. It is set once in the constructor and used by
   * both public reads and by the three fetch helpers.
   */
  private final RoomDatabase __db;

  /**
   * Nothing is read from the database here; the first access happens when a query method is
   * called.
   */
  public DraftContentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns a list, not a single value, so no matching row gives an empty list and each matching
   * row gives its own DraftContent item.
   */
  @Override
  public List<DraftContent> getDraftContentsById(long draftId) {
    final String _sql = "SELECT * FROM draft WHERE draft_id = ?";
    // The 1 is the number of placeholders in the SQL. The statement is handed back to Room through
    // release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1, as in SQLite, so the single placeholder is index 1.
    _statement.bindLong(_argIndex, draftId);
    // The finally block that follows closes this cursor on every exit, including exceptions thrown
    // by the converters while rows are mapped.
    final Cursor _cursor = __db.query(_statement);
    try {
      // These maps hold the same list objects that are handed to the results, keyed by draft_id,
      // so filling them later fills the results in place.
      final ArrayMap<Long, ArrayList<VideoEntity>> _collectionVideos = new ArrayMap<Long, ArrayList<VideoEntity>>();
      final ArrayMap<Long, ArrayList<TextStickerEntity>> _collectionTextStickers = new ArrayMap<Long, ArrayList<TextStickerEntity>>();
      final ArrayMap<Long, ArrayList<StickerEntity>> _collectionStickers = new ArrayMap<Long, ArrayList<StickerEntity>>();
      // getColumnIndexOrThrow throws before any row is read if the result lacks a column the
      // mapping needs, so a schema mismatch fails at once instead of producing half-built items.
      final int _cursorIndexOfDraftId = _cursor.getColumnIndexOrThrow("draft_id");
      final int _cursorIndexOfAudioName = _cursor.getColumnIndexOrThrow("audio_name");
      final int _cursorIndexOfAudioPath = _cursor.getColumnIndexOrThrow("audio_path");
      final int _cursorIndexOfAudioStart = _cursor.getColumnIndexOrThrow("audio_start");
      final int _cursorIndexOfAudioEnd = _cursor.getColumnIndexOrThrow("audio_end");
      final int _cursorIndexOfPadColor = _cursor.getColumnIndexOrThrow("pad_color_hex");
      final int _cursorIndexOfRatio = _cursor.getColumnIndexOrThrow("ratio");
      final int _cursorIndexOfFilter = _cursor.getColumnIndexOrThrow("fun_filter");
      final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
      final int _cursorIndexOfPattern = _cursor.getColumnIndexOrThrow("pattern");
      final int _cursorIndexOfGradient = _cursor.getColumnIndexOrThrow("gradient");
      final int _cursorIndexOfLastBgType = _cursor.getColumnIndexOrThrow("lastBackgroundState");
      // The count is only a capacity hint. A row that yields no DraftContent would never be added,
      // but here every row adds one.
      final List<DraftContent> _result = new ArrayList<DraftContent>(_cursor.getCount());
      // The cursor starts before the first row. An empty result skips the loop and returns an
      // empty list, and the fetch helpers then get empty maps and run no queries.
      while(_cursor.moveToNext()) {
        final DraftContent _item;
        Draft _tmpDraftContent;
        // The Draft is built unless every column is null. If only some are null, getLong and
        // getInt read null as 0, so a null draft_id becomes 0.
        if (! (_cursor.isNull(_cursorIndexOfDraftId) && _cursor.isNull(_cursorIndexOfAudioName) && _cursor.isNull(_cursorIndexOfAudioPath) && _cursor.isNull(_cursorIndexOfAudioStart) && _cursor.isNull(_cursorIndexOfAudioEnd) && _cursor.isNull(_cursorIndexOfPadColor) && _cursor.isNull(_cursorIndexOfRatio) && _cursor.isNull(_cursorIndexOfFilter) && _cursor.isNull(_cursorIndexOfCreateDate) && _cursor.isNull(_cursorIndexOfPattern) && _cursor.isNull(_cursorIndexOfGradient) && _cursor.isNull(_cursorIndexOfLastBgType))) {
          _tmpDraftContent = new Draft();
          _tmpDraftContent.draftId = _cursor.getLong(_cursorIndexOfDraftId);
          _tmpDraftContent.audioName = _cursor.getString(_cursorIndexOfAudioName);
          _tmpDraftContent.audioPath = _cursor.getString(_cursorIndexOfAudioPath);
          _tmpDraftContent.audioStart = _cursor.getLong(_cursorIndexOfAudioStart);
          _tmpDraftContent.audioEnd = _cursor.getLong(_cursorIndexOfAudioEnd);
          _tmpDraftContent.padColorHex = _cursor.getString(_cursorIndexOfPadColor);
          _tmpDraftContent.ratio = _cursor.getInt(_cursorIndexOfRatio);
          // fun_filter is stored as a string and turned back into the field's type by
          // ModelStringConverter.fromString.
          _tmpDraftContent.funFilter = ModelStringConverter.fromString(_cursor.getString(_cursorIndexOfFilter));
          // create_date is read as text and parsed by DateConverter.parseDate, so the stored
          // values must be in the form that parser reads.
          _tmpDraftContent.createDate = DateConverter.parseDate(_cursor.getString(_cursorIndexOfCreateDate));
          _tmpDraftContent.pattern = _cursor.getString(_cursorIndexOfPattern);
          _tmpDraftContent.gradient = _cursor.getString(_cursorIndexOfGradient);
          _tmpDraftContent.lastBackgroundState = _cursor.getInt(_cursorIndexOfLastBgType);
        }  else  {
          // The item is still created and added with a null draft, so callers can receive items
          // whose draft field is null.
          _tmpDraftContent = null;
        }
        _item = new DraftContent();
        // A row whose draft_id is null keeps its videos, textStickers and stickers fields unset,
        // because such a row cannot be matched to child rows.
        if (!_cursor.isNull(_cursorIndexOfDraftId)) {
          final Long _tmpKey;
          // getLong returns a primitive that is boxed here, and ArrayMap compares keys with
          // equals. So two rows with draft_id 5 reach the same entry.
          _tmpKey = _cursor.getLong(_cursorIndexOfDraftId);
          // Two rows with the same draft_id share one list. The map then holds a single key for
          // both, and both items see the same children.
          ArrayList<VideoEntity> _tmpVideoEntitiesCollection = _collectionVideos.get(_tmpKey);
          if (_tmpVideoEntitiesCollection == null) {
            _tmpVideoEntitiesCollection = new ArrayList<VideoEntity>();
            _collectionVideos.put(_tmpKey, _tmpVideoEntitiesCollection);
          }
          _item.videos = _tmpVideoEntitiesCollection;
        }
        if (!_cursor.isNull(_cursorIndexOfDraftId)) {
          final Long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfDraftId);
          ArrayList<TextStickerEntity> _tmpTextStickerEntitiesCollection = _collectionTextStickers.get(_tmpKey_1);
          if (_tmpTextStickerEntitiesCollection == null) {
            _tmpTextStickerEntitiesCollection = new ArrayList<TextStickerEntity>();
            _collectionTextStickers.put(_tmpKey_1, _tmpTextStickerEntitiesCollection);
          }
          _item.stickers = _tmpTextStickerEntitiesCollection;
        }
        if (!_cursor.isNull(_cursorIndexOfDraftId)) {
          final Long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfDraftId);
          ArrayList<StickerEntity> _tmpStickerEntitiesCollection = _collectionStickers.get(_tmpKey_2);
          if (_tmpStickerEntitiesCollection == null) {
            _tmpStickerEntitiesCollection = new ArrayList<StickerEntity>();
            _collectionStickers.put(_tmpKey_2, _tmpStickerEntitiesCollection);
          }
          _item.textStickers = _tmpStickerEntitiesCollection;
        }
        // At this point the child lists are still empty. They are filled only by the fetch calls
        // after the loop, through the same list objects.
        _item.draft = _tmpDraftContent;
        _result.add(_item);
      }
      // This must run after the loop, when every key is known, so each child table is queried once
      // per batch instead of once per draft.
      __fetchRelationshipVideoEntities(_collectionVideos);
      __fetchRelationshipTextStickerEntities(_collectionTextStickers);
      __fetchRelationshipStickerEntities(_collectionStickers);
      // The returned items already hold filled lists, because each fetch added rows to the list
      // objects that the items reference.
      return _result;
    } finally {
      // Cursor close and statement release both run on every exit path, including an exception
      // from a fetch helper.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every draft with its child lists, newest create_date first.
   */
  @Override
  public List<DraftContent> getAllDraftContents() {
    // The ordering is done by SQLite on the stored create_date values, before DateConverter parses
    // them, so it follows how those stored values compare in SQLite.
    final String _sql = "SELECT * FROM draft ORDER BY create_date DESC";
    // There are no placeholders in this SQL, so the statement is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The transaction covers the parent query and all three child queries, so they read one
    // consistent state of the database.
    __db.beginTransaction();
    try {
      // The query is opened after beginTransaction, so the parent rows and the three later child
      // queries all run inside the same transaction.
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<Long, ArrayList<VideoEntity>> _collectionVideos = new ArrayMap<Long, ArrayList<VideoEntity>>();
        final ArrayMap<Long, ArrayList<TextStickerEntity>> _collectionTextStickers = new ArrayMap<Long, ArrayList<TextStickerEntity>>();
        final ArrayMap<Long, ArrayList<StickerEntity>> _collectionStickers = new ArrayMap<Long, ArrayList<StickerEntity>>();
        final int _cursorIndexOfDraftId = _cursor.getColumnIndexOrThrow("draft_id");
        final int _cursorIndexOfAudioName = _cursor.getColumnIndexOrThrow("audio_name");
        final int _cursorIndexOfAudioPath = _cursor.getColumnIndexOrThrow("audio_path");
        final int _cursorIndexOfAudioStart = _cursor.getColumnIndexOrThrow("audio_start");
        final int _cursorIndexOfAudioEnd = _cursor.getColumnIndexOrThrow("audio_end");
        final int _cursorIndexOfPadColor = _cursor.getColumnIndexOrThrow("pad_color_hex");
        final int _cursorIndexOfRatio = _cursor.getColumnIndexOrThrow("ratio");
        final int _cursorIndexOfFilter = _cursor.getColumnIndexOrThrow("fun_filter");
        final int _cursorIndexOfCreateDate = _cursor.getColumnIndexOrThrow("create_date");
        final int _cursorIndexOfPattern = _cursor.getColumnIndexOrThrow("pattern");
        final int _cursorIndexOfGradient = _cursor.getColumnIndexOrThrow("gradient");
        final int _cursorIndexOfLastBgType = _cursor.getColumnIndexOrThrow("lastBackgroundState");
        // The cursor count is used only as a capacity hint. Every row adds exactly one item.
        final List<DraftContent> _result = new ArrayList<DraftContent>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final DraftContent _item;
          Draft _tmpDraftContent;
          // This uses the same all-columns-null rule as getDraftContentsById. Only a row where
          // every column is null yields a null draft.
          if (! (_cursor.isNull(_cursorIndexOfDraftId) && _cursor.isNull(_cursorIndexOfAudioName) && _cursor.isNull(_cursorIndexOfAudioPath) && _cursor.isNull(_cursorIndexOfAudioStart) && _cursor.isNull(_cursorIndexOfAudioEnd) && _cursor.isNull(_cursorIndexOfPadColor) && _cursor.isNull(_cursorIndexOfRatio) && _cursor.isNull(_cursorIndexOfFilter) && _cursor.isNull(_cursorIndexOfCreateDate) && _cursor.isNull(_cursorIndexOfPattern) && _cursor.isNull(_cursorIndexOfGradient) && _cursor.isNull(_cursorIndexOfLastBgType))) {
            _tmpDraftContent = new Draft();
            _tmpDraftContent.draftId = _cursor.getLong(_cursorIndexOfDraftId);
            _tmpDraftContent.audioName = _cursor.getString(_cursorIndexOfAudioName);
            _tmpDraftContent.audioPath = _cursor.getString(_cursorIndexOfAudioPath);
            _tmpDraftContent.audioStart = _cursor.getLong(_cursorIndexOfAudioStart);
            _tmpDraftContent.audioEnd = _cursor.getLong(_cursorIndexOfAudioEnd);
            _tmpDraftContent.padColorHex = _cursor.getString(_cursorIndexOfPadColor);
            _tmpDraftContent.ratio = _cursor.getInt(_cursorIndexOfRatio);
            _tmpDraftContent.funFilter = ModelStringConverter.fromString(_cursor.getString(_cursorIndexOfFilter));
            _tmpDraftContent.createDate = DateConverter.parseDate(_cursor.getString(_cursorIndexOfCreateDate));
            _tmpDraftContent.pattern = _cursor.getString(_cursorIndexOfPattern);
            _tmpDraftContent.gradient = _cursor.getString(_cursorIndexOfGradient);
            _tmpDraftContent.lastBackgroundState = _cursor.getInt(_cursorIndexOfLastBgType);
          }  else  {
            _tmpDraftContent = null;
          }
          _item = new DraftContent();
          // Items are grouped by draft_id as in getDraftContentsById, and a null draft_id leaves
          // the item's list fields unset.
          if (!_cursor.isNull(_cursorIndexOfDraftId)) {
            final Long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfDraftId);
            ArrayList<VideoEntity> _tmpVideoEntitiesCollection = _collectionVideos.get(_tmpKey);
            if (_tmpVideoEntitiesCollection == null) {
              _tmpVideoEntitiesCollection = new ArrayList<VideoEntity>();
              _collectionVideos.put(_tmpKey, _tmpVideoEntitiesCollection);
            }
            _item.videos = _tmpVideoEntitiesCollection;
          }
          if (!_cursor.isNull(_cursorIndexOfDraftId)) {
            final Long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfDraftId);
            ArrayList<TextStickerEntity> _tmpTextStickerEntitiesCollection = _collectionTextStickers.get(_tmpKey_1);
            if (_tmpTextStickerEntitiesCollection == null) {
              _tmpTextStickerEntitiesCollection = new ArrayList<TextStickerEntity>();
              _collectionTextStickers.put(_tmpKey_1, _tmpTextStickerEntitiesCollection);
            }
            _item.stickers = _tmpTextStickerEntitiesCollection;
          }
          if (!_cursor.isNull(_cursorIndexOfDraftId)) {
            final Long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfDraftId);
            ArrayList<StickerEntity> _tmpStickerEntitiesCollection = _collectionStickers.get(_tmpKey_2);
            if (_tmpStickerEntitiesCollection == null) {
              _tmpStickerEntitiesCollection = new ArrayList<StickerEntity>();
              _collectionStickers.put(_tmpKey_2, _tmpStickerEntitiesCollection);
            }
            _item.textStickers = _tmpStickerEntitiesCollection;
          }
          _item.draft = _tmpDraftContent;
          _result.add(_item);
        }
        // These calls run after the loop, so each child table is queried in batches over all
        // collected keys. They also run inside the still-open transaction.
        __fetchRelationshipVideoEntities(_collectionVideos);
        __fetchRelationshipTextStickerEntities(_collectionTextStickers);
        __fetchRelationshipStickerEntities(_collectionStickers);
        // Marked successful only after all child lists are filled. An exception skips this, and
        // endTransaction then rolls back.
        __db.setTransactionSuccessful();
        // The return value is computed before the two finally blocks run. The finally blocks close
        // the cursor, release the statement and then end the transaction, in that order.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // This runs after the inner finally has closed the cursor, so the transaction ends with no
      // cursor from this method still open.
      __db.endTransaction();
    }
  }

  /**
   * Fills each list in _map with the video rows whose draft_id equals its key. An empty map makes
   * no query.
   */
  private void __fetchRelationshipVideoEntities(
          final ArrayMap<Long, ArrayList<VideoEntity>> _map) {
    // The key set is a view over the map, and its iteration order decides which key goes to which
    // placeholder below.
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bind arguments, so large key sets are queried in chunks
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // For example, if the limit is 999 and there are 2100 keys, the keys are queried in batches
      // of 999, 999 and 102. Each batch is within the limit, so the recursive calls take the
      // direct path below.
      ArrayMap<Long, ArrayList<VideoEntity>> _tmpInnerMap = new ArrayMap<Long, ArrayList<VideoEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // The size is taken once, and entries are walked by position with keyAt and valueAt.
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while(_mapIndex < _limit) {
        // Each batch copies the same list references, so rows found for a batch are added to the
        // lists of the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a batch reaches the limit it is queried at once. A new map is then started, so
        // later keys do not go into a batch that has already been queried.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipVideoEntities(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<VideoEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // This queries the last partial batch. With 1998 keys and a limit of 999, both full batches
      // run inside the loop and _tmpIndex ends at 0, so no extra call is made.
      if (_tmpIndex > 0) {
        __fetchRelationshipVideoEntities(_tmpInnerMap);
      }
      // Returning here keeps the oversized map from also taking the direct path below with more
      // placeholders than the limit allows.
      return;
    }
    // The SQL is built as a fixed column list plus one "?" per key. For example, three keys give
    // "WHERE `draft_id` IN (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`draft_id`,`rotation`,`source_path`,`duration_start`,`duration_end` FROM `video` WHERE `draft_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One placeholder is made per key. Because this is the non-chunked path, the count never
    // exceeds MAX_BIND_PARAMETER_CNT.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order, each to the next index. A null key binds NULL, and SQL IN
    // never matches NULL, so a list under a null key would stay empty.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Within getAllDraftContents, this query runs inside the caller's open transaction.
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 instead of throwing, unlike the getColumnIndexOrThrow calls that
      // follow.
      final int _itemKeyIndex = _cursor.getColumnIndex("draft_id");
      // If the result has no draft_id column, no row could be mapped to a list, so all lists stay
      // empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDraftId = _cursor.getColumnIndexOrThrow("draft_id");
      final int _cursorIndexOfRotation = _cursor.getColumnIndexOrThrow("rotation");
      final int _cursorIndexOfSourcePath = _cursor.getColumnIndexOrThrow("source_path");
      final int _cursorIndexOfDurationStart = _cursor.getColumnIndexOrThrow("duration_start");
      final int _cursorIndexOfDurationEnd = _cursor.getColumnIndexOrThrow("duration_end");
      while(_cursor.moveToNext()) {
        // Child rows with a null draft_id are skipped because they cannot be matched to any list.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final Long _tmpKey;
        // The boxed key compares by value against the Long keys stored by the caller, so the
        // lookup finds the caller's list.
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<VideoEntity> _tmpRelation = _map.get(_tmpKey);
        // A row is added only if its draft_id is one of the requested keys. Rows for other drafts
        // are ignored.
        if (_tmpRelation != null) {
          final VideoEntity _item_1;
          _item_1 = new VideoEntity();
          // getLong and getInt read a null column as 0, so null ids or durations come back as 0.
          _item_1.id = _cursor.getLong(_cursorIndexOfId);
          _item_1.draftId = _cursor.getLong(_cursorIndexOfDraftId);
          _item_1.rotation = _cursor.getInt(_cursorIndexOfRotation);
          _item_1.sourcePath = _cursor.getString(_cursorIndexOfSourcePath);
          _item_1.durationStart = _cursor.getLong(_cursorIndexOfDurationStart);
          _item_1.durationEnd = _cursor.getLong(_cursorIndexOfDurationEnd);
          // Rows are appended in cursor order. The SQL has no ORDER BY, so the order within a list
          // is whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // This runs on every exit, including the early return when no draft_id column is present.
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map with its text_sticker rows. The empty-map, chunking and matching rules
   * are the same as in __fetchRelationshipVideoEntities.
   */
  private void __fetchRelationshipTextStickerEntities(
          final ArrayMap<Long, ArrayList<TextStickerEntity>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bind arguments, so large key sets are queried in chunks
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The batching works as in the video fetch. Each batch shares list references with _map, so
      // recursive calls fill the caller's lists.
      ArrayMap<Long, ArrayList<TextStickerEntity>> _tmpInnerMap = new ArrayMap<Long, ArrayList<TextStickerEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipTextStickerEntities(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<TextStickerEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipTextStickerEntities(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Ten columns are selected, and each is read below by the index of its name.
    _stringBuilder.append("SELECT `id`,`draft_id`,`matrix`,`text`,`text_color_hex`,`font_source_path`,`duration_start`,`duration_end`,`alignment`,`orientation` FROM `text_sticker` WHERE `draft_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order, and a null key binds NULL, which IN never matches.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("draft_id");
      // Without a draft_id column no row could be matched, so every list in _map stays empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDraftId = _cursor.getColumnIndexOrThrow("draft_id");
      final int _cursorIndexOfMatrix = _cursor.getColumnIndexOrThrow("matrix");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfTextColor = _cursor.getColumnIndexOrThrow("text_color_hex");
      final int _cursorIndexOfFontSourcePath = _cursor.getColumnIndexOrThrow("font_source_path");
      final int _cursorIndexOfDurationStart = _cursor.getColumnIndexOrThrow("duration_start");
      final int _cursorIndexOfDurationEnd = _cursor.getColumnIndexOrThrow("duration_end");
      final int _cursorIndexOfAlignment = _cursor.getColumnIndexOrThrow("alignment");
      final int _cursorIndexOfOrientation = _cursor.getColumnIndexOrThrow("orientation");
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<TextStickerEntity> _tmpRelation = _map.get(_tmpKey);
        // Only rows whose draft_id is one of the requested keys are added. Others are ignored.
        if (_tmpRelation != null) {
          final TextStickerEntity _item_1;
          _item_1 = new TextStickerEntity();
          _item_1.id = _cursor.getLong(_cursorIndexOfId);
          _item_1.draftId = _cursor.getLong(_cursorIndexOfDraftId);
          // matrix is kept exactly as the stored string. It is not parsed here.
          _item_1.matrix = _cursor.getString(_cursorIndexOfMatrix);
          _item_1.text = _cursor.getString(_cursorIndexOfText);
          _item_1.colorHex = _cursor.getString(_cursorIndexOfTextColor);
          _item_1.fontSourcePath = _cursor.getString(_cursorIndexOfFontSourcePath);
          _item_1.durationStart = _cursor.getLong(_cursorIndexOfDurationStart);
          _item_1.durationEnd = _cursor.getLong(_cursorIndexOfDurationEnd);
          // alignment and orientation are stored as ints, and the converters map them back to the
          // field types.
          _item_1.alignment = AlignmentConverter.fromInt(_cursor.getInt(_cursorIndexOfAlignment));
          _item_1.orientation = OrientationConverter.fromInt(_cursor.getInt(_cursorIndexOfOrientation));
          // Rows are appended in cursor order, with no ORDER BY in the query.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed on every exit, including the early return.
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map with its sticker rows, using the same empty-map, chunking and matching
   * rules as the video fetch.
   */
  private void __fetchRelationshipStickerEntities(
          final ArrayMap<Long, ArrayList<StickerEntity>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bind arguments, so large key sets are queried in chunks
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Oversized key sets are split exactly as in the video fetch. Each recursive call gets at
      // most MAX_BIND_PARAMETER_CNT keys.
      ArrayMap<Long, ArrayList<StickerEntity>> _tmpInnerMap = new ArrayMap<Long, ArrayList<StickerEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipStickerEntities(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<StickerEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipStickerEntities(_tmpInnerMap);
      }
      // Returning here keeps the full oversized map from reaching the placeholder path below.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Eleven columns are selected. x, y, width and height are read as ints and rotation as a
    // float.
    _stringBuilder.append("SELECT `id`,`draft_id`,`name`,`x`,`y`,`rotation`,`width`,`height`,`source_path`,`duration_start`,`duration_end` FROM `sticker` WHERE `draft_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows key-set order, so each key lands on the placeholder with the same position
    // in the IN list.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("draft_id");
      // If the result has no draft_id column, no row can be mapped, so the method returns and
      // leaves every list empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDraftId = _cursor.getColumnIndexOrThrow("draft_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfX = _cursor.getColumnIndexOrThrow("x");
      final int _cursorIndexOfY = _cursor.getColumnIndexOrThrow("y");
      final int _cursorIndexOfRotation = _cursor.getColumnIndexOrThrow("rotation");
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfSourcePath = _cursor.getColumnIndexOrThrow("source_path");
      final int _cursorIndexOfDurationStart = _cursor.getColumnIndexOrThrow("duration_start");
      final int _cursorIndexOfDurationEnd = _cursor.getColumnIndexOrThrow("duration_end");
      while(_cursor.moveToNext()) {
        // Rows with a null draft_id are skipped because they cannot be matched to a requested key.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only keys present in this batch's map return a list, so rows for other drafts are
        // ignored.
        final ArrayList<StickerEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final StickerEntity _item_1;
          _item_1 = new StickerEntity();
          _item_1.id = _cursor.getLong(_cursorIndexOfId);
          _item_1.draftId = _cursor.getLong(_cursorIndexOfDraftId);
          _item_1.name = _cursor.getString(_cursorIndexOfName);
          _item_1.x = _cursor.getInt(_cursorIndexOfX);
          _item_1.y = _cursor.getInt(_cursorIndexOfY);
          // rotation is read with getFloat here, while the video fetch reads its rotation with
          // getInt.
          _item_1.rotation = _cursor.getFloat(_cursorIndexOfRotation);
          _item_1.width = _cursor.getInt(_cursorIndexOfWidth);
          _item_1.height = _cursor.getInt(_cursorIndexOfHeight);
          _item_1.sourcePath = _cursor.getString(_cursorIndexOfSourcePath);
          // The durations are read as ints to match the int fields of StickerEntity.
          _item_1.durationStart = _cursor.getInt(_cursorIndexOfDurationStart);
          _item_1.durationEnd = _cursor.getInt(_cursorIndexOfDurationEnd);
          // The entity joins the caller's list, which is the same list object stored in a
          // DraftContent item.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even after the early return for a missing draft_id column.
      _cursor.close();
    }
  }
}
