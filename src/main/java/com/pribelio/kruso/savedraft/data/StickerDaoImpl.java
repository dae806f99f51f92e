/*
 * Writes sticker rows through Room's low-level helpers: the insert adapter and shared delete
 * statements are built once in the constructor and reused on every call. insert binds each
 * StickerEntity field in column order and writes the whole batch in one transaction.
 * deleteByDraftId removes every sticker of one draft in its own transaction.
 */
package com.pribelio.kruso.savedraft.data;

public class StickerDaoImpl implements StickerDao {

    private final android.arch.persistence.room.RoomDatabase database;

    private final android.arch.persistence.room.EntityInsertionAdapter<StickerEntity> insertAdapter;

    private final android.arch.persistence.room.SharedSQLiteStatement deleteByDraftStatement;

    private final android.arch.persistence.room.SharedSQLiteStatement deleteByIdStatement;

    public StickerDaoImpl(android.arch.persistence.room.RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new android.arch.persistence.room.EntityInsertionAdapter<StickerEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row ID. Any
                // other id hits OR REPLACE and overwrites the row with that id.
                return "INSERT OR REPLACE INTO `sticker`(`id`,`draft_id`,`name`,`x`,`y`,`rotation`,`width`,`height`,`source_path`,`duration_start`,`duration_end`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, StickerEntity value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.draftId);
                // Null strings go through bindNull because bindString does not accept null.
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                stmt.bindLong(4, value.x);
                stmt.bindLong(5, value.y);
                stmt.bindDouble(6, value.rotation);
                stmt.bindLong(7, value.width);
                stmt.bindLong(8, value.height);
                if (value.sourcePath == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.sourcePath);
                }
                stmt.bindLong(10, value.durationStart);
                stmt.bindLong(11, value.durationEnd);
            }
        };
        this.deleteByDraftStatement = new android.arch.persistence.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM sticker WHERE draft_id = ?";
            }
        };
        this.deleteByIdStatement = new android.arch.persistence.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM sticker WHERE id = ?";
            }
        };
    }

    @Override
    public Long[] insert(StickerEntity... stickers) {
        this.database.beginTransaction();
        try {
            // Returns the new row IDs in input order. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
            Long[] stickerIds = this.insertAdapter.insertAndReturnIdsArrayBox(stickers);
            this.database.setTransactionSuccessful();
            return stickerIds;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteByDraftId(long draftId) {
        // The shared statement is released in finally so it can be reused even if the delete
        // throws. The result is the number of rows removed, which is 0 when the draft had none.
        android.arch.persistence.db.SupportSQLiteStatement stmt = this.deleteByDraftStatement.acquire();
        this.database.beginTransaction();
        int deletedRows;
        try {
            stmt.bindLong(1, draftId);
            deletedRows = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            this.deleteByDraftStatement.release(stmt);
        }
    }
}
