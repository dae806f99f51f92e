package com.pribelio.kruso.savedraft.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import com.pribelio.kruso.VidEditOperation;

/**
 * Room database; the DAO method names do not match the DAO types they return, so go by the return
 * type.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract DraftContentDao filterDao();
    public abstract DraftDao sampleDao();
    public abstract StickerDao stickerDao();
    public abstract TextStickerDao textStickerDao();
    public abstract VideoDao videoDao();

    /**
     * Each step moves the schema up one version, from 1 through 5; a new step must start at 5, and
     * a version with no path here fails to open.
     */
    public static final Migration[] MIGRATIONS = new Migration[]{
        new Migration(1, 2) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    // New column, nullable, so existing rows read as null.
                    database.execSQL("ALTER TABLE draft  ADD COLUMN fun_filter TEXT");
                }
            },
            new Migration(2, 3) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE draft  ADD COLUMN pattern TEXT");
                    database.execSQL("ALTER TABLE draft  ADD COLUMN gradient TEXT");
                    // NOT NULL columns added to existing rows need a default; old drafts get the
                    // background tab code as their last background state.
                    database.execSQL("ALTER TABLE draft  ADD COLUMN lastBackgroundState " +
                            "INTEGER NOT NULL DEFAULT " + VidEditOperation.Tab.BACKGROUND.getCode());
                }
            },
            new Migration(3, 4) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    // Nullable, so existing text stickers read as null.
                    database.execSQL("ALTER TABLE text_sticker  ADD COLUMN alignment " +
                            "INTEGER");
                }
            },
            new Migration(4, 5) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    // Nullable, so existing text stickers read as null.
                    database.execSQL("ALTER TABLE text_sticker  ADD COLUMN orientation " +
                            "INTEGER");
                }
            }
    };
}
