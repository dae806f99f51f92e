/*
 * Writes video rows using a reusable insert adapter and a shared delete statement, both created
 * once in the constructor. insert writes a whole batch in one transaction, and deleteByDraftId
 * removes one draft's videos in another.
 */
package com.pribelio.kruso.savedraft.data;

public class VideoDaoImpl implements VideoDao {

    private final android.arch.persistence.room.RoomDatabase database;

    private final android.arch.persistence.room.EntityInsertionAdapter<VideoEntity> insertAdapter;

    private final android.arch.persistence.room.SharedSQLiteStatement deleteByDraftStatement;

    public VideoDaoImpl(android.arch.persistence.room.RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new android.arch.persistence.room.EntityInsertionAdapter<VideoEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) makes an id of 0 insert a new row with a generated ID. A nonzero id
                // overwrites that row through OR REPLACE.
                return "INSERT OR REPLACE INTO `video`(`id`,`draft_id`,`rotation`,`source_path`,`duration_start`,`duration_end`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, VideoEntity value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.draftId);
                stmt.bindLong(3, value.rotation);
                // sourcePath is bound with bindNull when null, since bindString does not take
                // null.
                if (value.sourcePath == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.sourcePath);
                }
                stmt.bindLong(5, value.durationStart);
                stmt.bindLong(6, value.durationEnd);
            }
        };
        this.deleteByDraftStatement = new android.arch.persistence.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM video WHERE draft_id = ?";
            }
        };
    }

    @Override
    public Long[] insert(VideoEntity... videos) {
        this.database.beginTransaction();
        try {
            // IDs are returned in input order. If any insert fails, the transaction is not marked
            // successful and the whole batch is rolled back.
            Long[] longs = this.insertAdapter.insertAndReturnIdsArrayBox(videos);
            this.database.setTransactionSuccessful();
            return longs;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteByDraftId(long draftId) {
        // The shared statement is released in finally so later calls can reuse it. The return
        // value is the number of rows removed.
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
