/*
 * Declares the app's Room database: abstract getters hand out one DAO per area (draft content,
 * drafts, stickers, text stickers, videos, bought shop items, shop music, retention), and
 * MIGRATIONS holds the schema changes between versions. Steps 1→2 through 4→5 only add columns to
 * the draft and text_sticker tables. Steps 5→6 and 6→7 create new tables from SQL constants kept
 * on the class, so each migration runs statements defined in one place. Callers reach the DAOs
 * through the app's database instance, as MyDraftFragment does with filterDao.
 */
package com.pribelio.kruso.savedraft.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import com.pribelio.kruso.VidEditOperation;
import com.pribelio.kruso.shopping.models.dao.BoughtItemsDao;
import com.pribelio.kruso.shopping.models.dao.ShopMusicsDao;
import com.pribelio.marketing.dao.RetentionDao;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * filterDao returns the DraftContentDao; MyDraftFragment reads every draft's content through
     * it.
     */
    public abstract DraftContentDao filterDao();
    public abstract DraftDao sampleDao();
    public abstract StickerDao stickerDao();
    public abstract TextStickerDao textStickerDao();
    public abstract VideoDao videoDao();
    public abstract BoughtItemsDao templateDao();
    public abstract ShopMusicsDao shopMusicDao();
    public abstract RetentionDao retentionStore();

    /** The shop's tables (version 6): the templates and the music bundles bought. */
    static final String[] SHOP_TABLES = {
        "CREATE TABLE IF NOT EXISTS `bought_template_items` (`id_item` INTEGER NOT NULL, `id_category` INTEGER NOT NULL, `id_ratio` INTEGER NOT NULL, `shop_bundle_id` INTEGER NOT NULL, `cat_name` TEXT, `name` TEXT, `preview_image` TEXT, `storage_path` TEXT, `create_date` TEXT, PRIMARY KEY(`id_item`))",
        "CREATE TABLE IF NOT EXISTS `shop_musics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_bundle` INTEGER NOT NULL, `data` TEXT NOT NULL)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_shop_musics_id_bundle` ON `shop_musics` (`id_bundle`)"
    };

    /** The retention table (version 7): a row a day, its count 1 once RetentionWorker sent it. */
    static final String RETENTION_TABLE = "CREATE TABLE IF NOT EXISTS `retention` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `count` INTEGER NOT NULL, `created` TEXT NOT NULL, `lastopen` INTEGER NOT NULL, `status` INTEGER NOT NULL)";

    /**
     * Each step moves the schema up one version, from 1 through 7; a new step must start at 7, and
     * a version with no path here fails to open.
     */
    public static final Migration[] MIGRATIONS = new Migration[]{
        new Migration(1, 2) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    // The column is added without NOT NULL or a default, so every existing draft
                    // row gets NULL in fun_filter; steps 3→4 and 4→5 do the same for text_sticker.
                    database.execSQL("ALTER TABLE draft  ADD COLUMN fun_filter TEXT");
                }
            },
            new Migration(2, 3) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE draft  ADD COLUMN pattern TEXT");
                    database.execSQL("ALTER TABLE draft  ADD COLUMN gradient TEXT");
                    // SQLite will not add a NOT NULL column without a default, so existing drafts
                    // take the BACKGROUND tab's code as their lastBackgroundState.
                    database.execSQL("ALTER TABLE draft  ADD COLUMN lastBackgroundState " +
                            "INTEGER NOT NULL DEFAULT " + VidEditOperation.Tab.BACKGROUND.getCode());
                }
            },
            new Migration(3, 4) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE text_sticker  ADD COLUMN alignment " +
                            "INTEGER");
                }
            },
            new Migration(4, 5) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("ALTER TABLE text_sticker  ADD COLUMN orientation " +
                            "INTEGER");
                }
            },
            new Migration(5, 6) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    // Statements run in array order, so the shop_musics table exists before its
                    // unique index on id_bundle is built; IF NOT EXISTS lets the step pass over
                    // tables that are already there.
                    for (String sql : SHOP_TABLES) {
                        database.execSQL(sql);
                    }
                }
            },
            new Migration(6, 7) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    // Only the retention table is added; the older tables are left as they are.
                    database.execSQL(RETENTION_TABLE);
                }
            }
    };
}
