package com.pribelio.kruso.savedraft.data

import android.database.sqlite.SQLiteDatabase
import com.pribelio.KrusoApp
import com.pribelio.kruso.template.models.data.TemplateItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's database on a device that has it from before the shop: version 5. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @Test
    fun aVersion5DatabaseGetsTheShopTables() {
        val app = KrusoApp.getInstance()
        val file = app.getDatabasePath("main-db").apply { parentFile.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            listOf(
                "CREATE TABLE IF NOT EXISTS `text_sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, `matrix` TEXT, `text` TEXT, `text_color_hex` TEXT, `font_source_path` TEXT, `duration_start` INTEGER NOT NULL, `duration_end` INTEGER NOT NULL, `alignment` INTEGER, `orientation` INTEGER)",
                "CREATE TABLE IF NOT EXISTS `draft` (`draft_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_name` TEXT, `audio_path` TEXT, `audio_start` INTEGER NOT NULL, `audio_end` INTEGER NOT NULL, `pad_color_hex` TEXT, `ratio` INTEGER NOT NULL, `fun_filter` TEXT, `create_date` TEXT, `pattern` TEXT, `gradient` TEXT, `lastBackgroundState` INTEGER NOT NULL)",
                "CREATE TABLE IF NOT EXISTS `sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, `name` TEXT, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `rotation` REAL NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `source_path` TEXT, `duration_start` INTEGER NOT NULL, `duration_end` INTEGER NOT NULL)",
                "CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, `rotation` INTEGER NOT NULL, `source_path` TEXT, `duration_start` INTEGER NOT NULL, `duration_end` INTEGER NOT NULL)",
                "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                "INSERT INTO room_master_table VALUES(42, 'f871861c8f90f101d30c2f4693f82b99')"
            ).forEach(db::execSQL)
            db.version = 5
        }
        val dao = app.getDatabase().templateDao()
        dao.insert(TemplateItem().apply { id = 7; name = "Confetti" })
        assertEquals("Confetti", dao.getAll().single().name)
    }
}
