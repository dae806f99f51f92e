package com.pribelio.kruso.savedraft.data;

public class VideoDaoImpl implements VideoDao {

    private final android.arch.b.b.f_2 database;

    private final android.arch.b.b.c_2<VideoEntity> insertAdapter;

    private final android.arch.b.b.b_2<VideoEntity> updateAdapter;

    private final android.arch.b.b.j deleteByDraftStatement;

    public VideoDaoImpl(android.arch.b.b.f_2 database) {
        this.database = database;
        this.insertAdapter = new android.arch.b.b.c_2<VideoEntity>(database) {
            @Override
            public String a() {
                // nullif turns a default id of 0 into NULL so SQLite assigns a new row id.
                return "INSERT OR REPLACE INTO `video`(`id`,`draft_id`,`rotation`,`source_path`,`duration_start`,`duration_end`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void a(android.arch.b.a.f_2 stmt, VideoEntity value) {
                stmt.a(1, value.id);
                stmt.a(2, value.draftId);
                // Indexes follow the column list above, starting at 1.
                stmt.a(3, value.rotation);
                if (value.sourcePath == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.sourcePath);
                }
                stmt.a(5, value.durationStart);
                stmt.a(6, value.durationEnd);
            }
        };
        this.updateAdapter = new android.arch.b.b.b_2<VideoEntity>(database) {
            @Override
            public String a() {
                return "UPDATE OR ABORT `video` SET `id` = ?,`draft_id` = ?,`rotation` = ?,`source_path` = ?,`duration_start` = ?,`duration_end` = ? WHERE `id` = ?";
            }
        };
        this.deleteByDraftStatement = new android.arch.b.b.j(database) {
            @Override
            public String a() {
                return "DELETE FROM video WHERE draft_id = ?";
            }
        };
    }

    @Override
    public Long[] insert(VideoEntity... videos) {
        // The batch is committed only if h() runs before g() in finally.
        this.database.f();
        try {
            Long[] longs = this.insertAdapter.a(videos);
            this.database.h();
            return longs;
        } finally {
            this.database.g();
        }
    }

    @Override
    public int deleteByDraftId(long draftId) {
        // The statement is returned to the pool in finally regardless of outcome.
        android.arch.b.a.f_2 stmt = this.deleteByDraftStatement.c();
        this.database.f();
        try {
            stmt.a(1, draftId);
            int deletedRows = stmt.a();
            this.database.h();
            return deletedRows;
        } finally {
            this.database.g();
            this.deleteByDraftStatement.a(stmt);
        }
    }
}
