/*
 * Writes text sticker rows using a reusable insert adapter and a shared delete statement, both
 * built once in the constructor. insert binds every field in column order, including alignment and
 * orientation as enum ordinals, and writes the batch in one transaction. deleteByDraftId removes
 * all text stickers of one draft in its own transaction.
 */
package com.pribelio.kruso.savedraft.data;

public class TextStickerDaoImpl implements TextStickerDao {

    private final android.arch.persistence.room.RoomDatabase database;

    private final android.arch.persistence.room.EntityInsertionAdapter<TextStickerEntity> insertAdapter;

    private final android.arch.persistence.room.SharedSQLiteStatement deleteByDraftStatement;

    public TextStickerDaoImpl(android.arch.persistence.room.RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new android.arch.persistence.room.EntityInsertionAdapter<TextStickerEntity>(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, so SQLite assigns a new row ID. A
                // nonzero id replaces the existing row with that id.
                return "INSERT OR REPLACE INTO `text_sticker`(`id`,`draft_id`,`matrix`,`text`,`text_color_hex`,`font_source_path`,`duration_start`,`duration_end`,`alignment`,`orientation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, TextStickerEntity value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.draftId);
                // Each nullable string column is bound as NULL when the field is null, because
                // bindString rejects null.
                if (value.matrix == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.matrix);
                }
                if (value.text == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.text);
                }
                if (value.colorHex == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.colorHex);
                }
                if (value.fontSourcePath == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.fontSourcePath);
                }
                stmt.bindLong(7, value.durationStart);
                stmt.bindLong(8, value.durationEnd);
                // Alignment and orientation are stored as ordinals, so reordering either enum
                // changes what saved rows mean. Both fields must be non-null, since ordinal() is
                // called on them.
                stmt.bindLong(9, AlignmentConverter.toInt(value.alignment));
                stmt.bindLong(10, OrientationConverter.toInt(value.orientation));
            }
        };
        this.deleteByDraftStatement = new android.arch.persistence.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM text_sticker WHERE draft_id = ?";
            }
        };
    }

    @Override
    public Long[] insert(TextStickerEntity... textStickers) {
        this.database.beginTransaction();
        try {
            // IDs come back in input order. A throw before setTransactionSuccessful makes
            // endTransaction roll back every row of the batch.
            Long[] longs = this.insertAdapter.insertAndReturnIdsArrayBox(textStickers);
            this.database.setTransactionSuccessful();
            return longs;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteByDraftId(long draftId) {
        // The statement is acquired before the transaction and released in finally for reuse. The
        // method returns the deleted row count, 0 if there were none.
        android.arch.persistence.db.SupportSQLiteStatement stmt = this.deleteByDraftStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.bindLong(1, draftId);
            int deletedRows = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            this.deleteByDraftStatement.release(stmt);
        }
    }
}
