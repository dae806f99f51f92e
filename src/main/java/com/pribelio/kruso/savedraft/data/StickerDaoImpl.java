package com.pribelio.kruso.savedraft.data;

public class StickerDaoImpl implements StickerDao {

    private final android.arch.b.b.f_2 database;

    private final android.arch.b.b.c_2<StickerEntity> insertAdapter;

    private final android.arch.b.b.b_2<StickerEntity> updateAdapter;

    private final android.arch.b.b.j deleteByDraftStatement;

    private final android.arch.b.b.j deleteByIdStatement;

    public StickerDaoImpl(android.arch.b.b.f_2 database) {
        this.database = database;
        this.insertAdapter = new android.arch.b.b.c_2<StickerEntity>(database) {
            @Override
            public String a() {
                // An id of 0 is bound as NULL through nullif, so SQLite assigns a fresh row id; a
                // nonzero id replaces the existing row with that id.
                return "INSERT OR REPLACE INTO `sticker`(`id`,`draft_id`,`name`,`x`,`y`,`rotation`,`width`,`height`,`source_path`,`duration_start`,`duration_end`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(android.arch.b.a.f_2 stmt, StickerEntity value) {
                // Parameter indexes are 1-based and must follow the column order in the INSERT
                // string above.
                stmt.a(1, value.id);
                stmt.a(2, value.draftId);
                // Nullable strings are bound as NULL explicitly rather than passed through.
                if (value.stickerType == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.stickerType);
                }
                stmt.a(4, value.positionX);
                stmt.a(5, value.positionY);
                stmt.a(6, value.rotation);
                stmt.a(7, value.width);
                stmt.a(8, value.height);
                if (value.stickerPath == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, value.stickerPath);
                }
                stmt.a(10, value.durationStart);
                stmt.a(11, value.durationEnd);
            }
        };
        this.updateAdapter = new android.arch.b.b.b_2<StickerEntity>(database) {
            @Override
            public String a() {
                return "UPDATE OR ABORT `sticker` SET `id` = ?,`draft_id` = ?,`name` = ?,`x` = ?,`y` = ?,`rotation` = ?,`width` = ?,`height` = ?,`source_path` = ?,`duration_start` = ?,`duration_end` = ? WHERE `id` = ?";
            }
        };
        this.deleteByDraftStatement = new android.arch.b.b.j(database) {
            @Override
            public String a() {
                return "DELETE FROM sticker WHERE draft_id = ?";
            }
        };
        this.deleteByIdStatement = new android.arch.b.b.j(database) {
            @Override
            public String a() {
                return "DELETE FROM sticker WHERE id = ?";
            }
        };
    }

    /**
     * Runs the whole batch in one transaction: h() marks it successful and g() ends it, so an
     * exception before h() leaves no rows inserted.
     */
    @Override
    public Long[] insert(StickerEntity... stickers) {
        this.database.f();
        try {
            // Returns one generated row id per sticker, in argument order; an empty argument
            // inserts nothing.
            Long[] stickerIds = this.insertAdapter.a(stickers);
            this.database.h();
            return stickerIds;
        } finally {
            this.database.g();
        }
    }

    @Override
    public int deleteByDraftId(long draftId) {
        // The compiled statement is borrowed here and must be handed back in the finally block,
        // even if the delete throws.
        android.arch.b.a.f_2 stmt = this.deleteByDraftStatement.c();
        this.database.f();
        int deletedRows;
        try {
            stmt.a(1, draftId);
            // Returns the number of rows deleted; zero when the draft has no stickers.
            deletedRows = stmt.a();
            this.database.h();
            return deletedRows;
        } finally {
            this.database.g();
            this.deleteByDraftStatement.a(stmt);
        }
    }
}
