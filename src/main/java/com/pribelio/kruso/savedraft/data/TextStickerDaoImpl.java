package com.pribelio.kruso.savedraft.data;

public class TextStickerDaoImpl implements TextStickerDao {

    private final android.arch.b.b.f_2 database;

    private final android.arch.b.b.c_2<TextStickerEntity> insertAdapter;

    private final android.arch.b.b.b_2<TextStickerEntity> updateAdapter;

    private final android.arch.b.b.j deleteByDraftStatement;

    public TextStickerDaoImpl(android.arch.b.b.f_2 database) {
        this.database = database;
        this.insertAdapter = new android.arch.b.b.c_2<TextStickerEntity>(database) {
            @Override
            public String a() {
                // An id of 0 becomes NULL, so a new row id is generated instead of replacing row
                // 0.
                return "INSERT OR REPLACE INTO `text_sticker`(`id`,`draft_id`,`matrix`,`text`,`text_color_hex`,`font_source_path`,`duration_start`,`duration_end`,`alignment`,`orientation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(android.arch.b.a.f_2 stmt, TextStickerEntity value) {
                stmt.a(1, value.id);
                stmt.a(2, value.draftId);
                if (value.matrix == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.matrix);
                }
                if (value.text == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.text);
                }
                if (value.colorHex == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.colorHex);
                }
                if (value.fontSourcePath == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.fontSourcePath);
                }
                stmt.a(7, value.durationStart);
                stmt.a(8, value.durationEnd);
                // Alignment and orientation are stored as enum ordinals; reordering either enum
                // changes what stored rows decode to, and a null value throws here.
                stmt.a(9, AlignmentConverter.toInt(value.alignment));
                stmt.a(10, OrientationConverter.toInt(value.orientation));
            }
        };
        this.updateAdapter = new android.arch.b.b.b_2<TextStickerEntity>(database) {
            @Override
            public String a() {
                return "UPDATE OR ABORT `text_sticker` SET `id` = ?,`draft_id` = ?,`matrix` = ?,`text` = ?,`text_color_hex` = ?,`font_source_path` = ?,`duration_start` = ?,`duration_end` = ?,`alignment` = ?,`orientation` = ? WHERE `id` = ?";
            }
        };
        this.deleteByDraftStatement = new android.arch.b.b.j(database) {
            @Override
            public String a() {
                return "DELETE FROM text_sticker WHERE draft_id = ?";
            }
        };
    }

    @Override
    public Long[] insert(TextStickerEntity... textStickers) {
        // One transaction for the batch; without h() before g() nothing is committed.
        this.database.f();
        try {
            Long[] longs = this.insertAdapter.a(textStickers);
            this.database.h();
            return longs;
        } finally {
            this.database.g();
        }
    }

    @Override
    public int deleteByDraftId(long draftId) {
        // The borrowed statement is released in finally so it can be reused after an exception.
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
