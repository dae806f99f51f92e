/*
 * Exercises the draft database the way the editor does. editor() builds an EditVidPresenter
 * holding trimmed clips and a do-nothing view. saveDraft() adds one image sticker and one text
 * sticker and saves through the presenter, and the tests read the rows back through the DAOs. The
 * tests check a full round trip, that saving twice updates a single draft, that deleteChildren
 * empties every table for that id, newest-first listing, and that a hand-built version 1 database
 * keeps its rows after migration. SaveDraftActivityTest reuses editor, saveDraft and unzipAssets
 * as fixtures.
 */
package com.pribelio.kruso.savedraft.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.Layout;

import com.evlalor.overlay.StickerBaseView;
import com.evlalor.overlay.StickerImageView;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.VidEditOperation;
import com.pribelio.kruso.editvid.EditVidPresenter;
import com.pribelio.kruso.editvid.EditorView;
import com.pribelio.kruso.videolib.beans.MetadataB;
import com.pribelio.kruso.videolib.beans.VideoInfoB;
import com.pribelio.kruso.videolib.media.IjkVideoView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The draft database as the editor uses it: KrusoApp's "main-db" (Room), written through the
 * presenter's saveDraft (DraftSaver) and read through the DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftDatabaseTest {

    @Before
    public void unzipAssets() {
        // as the splash does: the editor's assets (the filters' sticker.json, stickers)
        KrusoApp.getInstance2().resetStickerAssets();
    }

    /** An editor state with the given clips, clip i trimmed to 500 i .. 1000 + 1000 i ms. */
    public static EditVidPresenter editor(String... clipPaths) {
        KrusoApp app = KrusoApp.getInstance2();
        // A dynamic proxy answers every EditorView call with null, so the presenter runs without a
        // screen. A view method with a primitive return type would throw on that null.
        EditorView view = (EditorView) Proxy.newProxyInstance(EditorView.class.getClassLoader(),
                new Class[]{EditorView.class}, (proxy, method, args) -> null);
        EditVidPresenter presenter = new EditVidPresenter(view, new IjkVideoView(app));
        for (int i = 0; i < clipPaths.length; i++) {
            // Every clip gets the same metadata, with its index i passed last.
            VideoInfoB clip = new VideoInfoB(clipPaths[i], new MetadataB(4000, 320, 240, 0, true), i);
            // Clip 0 runs 0 to 1000 ms and clip 1 runs 500 to 2000 ms, so two clips total 1000 +
            // 1500 = 2500 ms.
            clip.setStartTime(500 * i);
            clip.setEndTime(1000 + 1000 * i);
            presenter.getVideoList().add(clip);
        }
        return presenter;
    }

    /**
     * A sticker file path under the app's files folder. The saved sticker's source path must equal
     * it.
     */
    static String sticker() {
        return KrusoApp.getInstance2().getFilesDir() + "/stickers/red.png";
    }

    /**
     * Saves the presenter's state with a fixed image sticker and a fixed text sticker. It returns
     * the presenter's lastTimestamp, which the tests compare with the stored draft id.
     */
    public static long saveDraft(EditVidPresenter presenter) {
        StickerImageView sticker = new StickerImageView(KrusoApp.getInstance2());
        sticker.setStickerPath(sticker());
        // Position 12, 34, shown from 100 to 900 ms. The round trip checks x, y and the end time.
        sticker.setX(12);
        sticker.setY(34);
        sticker.setDurationStart(100);
        sticker.setDurationEnd(900);
        TextSticker text = new TextSticker(KrusoApp.getInstance2());
        text.setText("Hello");
        text.setTextColor(Color.RED);
        text.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
        text.setOrientation(TextSticker.Orientation.VERTICAL);
        Matrix matrix = new Matrix();
        // Only a translation, so the matrix's Y translation reads back as 6.
        matrix.setTranslate(5, 6);
        text.setMatrix(matrix);
        text.setStartTime(200);
        text.setEndTime(800);
        presenter.saveDraft(Collections.<StickerBaseView>singletonList(sticker), Collections.singletonList(text));
        return presenter.lastTimestamp;
    }

    /**
     * Counts one table's rows for a draft id. The table name is joined into the SQL, so only the
     * fixed names in the loop below are passed, while the id is bound as a parameter.
     */
    private static int count(AppDatabase db, String table, long draftId) {
        try (Cursor c = db.query("SELECT count(*) FROM " + table + " WHERE draft_id = ?", new Object[]{draftId})) {
            // count(*) always yields one row, so moveToFirst lands on it.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void draftIsSavedReadBackWholeAndDeletedWithItsChildren() {
        AppDatabase db = KrusoApp.getInstance2().getDatabase();
        EditVidPresenter presenter = editor("/clips/a.mp4", "/clips/b.mp4");
        presenter.setAudioName("song");
        // the second clip turned three quarters, as the editor's rotate button leaves it
        presenter.getVideoList().get(1).setRotation(3);
        // The first save inserts the draft and must get a positive id.
        long id = saveDraft(presenter);
        assertTrue(id > 0);
        // saving again keeps the draft's id and replaces its children
        assertEquals(id, saveDraft(presenter));

        List<DraftContent> found = db.filterDao().getDraftContentsById(id);
        assertEquals(1, found.size());
        DraftContent draft = found.get(0);
        assertEquals(id, draft.draft.draftId);
        assertEquals("song", draft.draft.audioName);
        assertEquals(presenter.getRatio(), draft.draft.ratio);
        assertEquals(presenter.getEditState().getSelectedFilter(), draft.draft.funFilter.getSelectedFilter());
        // Two videos, not four: the second save replaced the children rather than adding to them.
        assertEquals(2, draft.videos.size());
        assertEquals("/clips/b.mp4", draft.videos.get(1).sourcePath);
        assertEquals(500, draft.videos.get(1).durationStart);
        assertEquals(2000, draft.videos.get(1).durationEnd);
        assertEquals(3, draft.videos.get(1).rotation);
        // Clip 0 spans 0 to 1000 ms and clip 1 spans 500 to 2000 ms.
        assertEquals(1000 + 1500, draft.totalDuration());

        assertEquals(1, draft.textStickers.size());
        // textStickers holds the image sticker's StickerEntity, named by its view class. stickers,
        // below, holds the text sticker.
        StickerEntity sticker = draft.textStickers.get(0);
        assertEquals("StickerImageView", sticker.name);
        assertEquals(sticker(), sticker.sourcePath);
        assertEquals(12, sticker.x);
        assertEquals(34, sticker.y);
        assertEquals(900, sticker.durationEnd);

        assertEquals(1, draft.stickers.size());
        // toSticker rebuilds a TextSticker from the row so its text, color, alignment,
        // orientation, matrix and end time can be compared.
        TextSticker text = draft.stickers.get(0).toSticker(KrusoApp.getInstance2());
        assertEquals("Hello", text.getText());
        // The color comes back as a hex string, and parsing it must give red.
        assertEquals(Color.RED, Color.parseColor(text.getTextColorHex()));
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.getTextAlign());
        assertEquals(TextSticker.Orientation.VERTICAL, text.getOrientation());
        float[] values = new float[9];
        text.getMatrix().getValues(values);
        assertEquals(6f, values[Matrix.MTRANS_Y], 0f);
        assertEquals(800f, text.getEndTime(), 0f);

        // The draft row goes too, not only its children, as the loop over all four tables checks.
        DraftSaver.deleteChildren(db, id);
        assertEquals(0, db.filterDao().getDraftContentsById(id).size());
        for (String table : new String[]{"video", "sticker", "text_sticker", "draft"}) {
            assertEquals(table, 0, count(db, table, id));
        }
    }

    @Test
    public void draftsAreListedNewestFirst() throws Exception {
        long older = saveDraft(editor("/clips/a.mp4"));
        // Keeps the two saves' timestamps apart so their order is fixed.
        Thread.sleep(5);
        long newer = saveDraft(editor("/clips/b.mp4"));
        List<DraftContent> all = KrusoApp.getInstance2().getDatabase().filterDao().getAllDraftContents();
        assertEquals(2, all.size());
        assertEquals(newer, all.get(0).draft.draftId);
        assertEquals(older, all.get(1).draft.draftId);
        // The first listed draft carries its own clip.
        assertEquals("/clips/b.mp4", all.get(0).videos.get(0).sourcePath);
    }

    /** A database left by the first version is opened at the current version with its rows. */
    @Test
    public void versionOneDatabaseIsMigratedWithItsRows() {
        KrusoApp app = KrusoApp.getInstance2();
        // The same file name the app opens, created before getDatabase() runs so an existing
        // database is found.
        File file = app.getDatabasePath("main-db");
        file.getParentFile().mkdirs();
        // Plain SQLite, not Room, writes the old schema so that opening it later takes the
        // migration path.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        v1.execSQL("CREATE TABLE `draft` (`draft_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_name` TEXT, `audio_path` TEXT, `audio_start` INTEGER NOT NULL, `audio_end` INTEGER NOT NULL, `pad_color_hex` TEXT, `ratio` INTEGER NOT NULL, `create_date` TEXT)");
        v1.execSQL("CREATE TABLE `text_sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, `matrix` TEXT, `text` TEXT, `text_color_hex` TEXT, `font_source_path` TEXT, `duration_start` INTEGER NOT NULL, `duration_end` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE `sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, `name` TEXT, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `rotation` REAL NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `source_path` TEXT, `duration_start` INTEGER NOT NULL, `duration_end` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `draft_id` INTEGER NOT NULL, `rotation` INTEGER NOT NULL, `source_path` TEXT, `duration_start` INTEGER NOT NULL, `duration_end` INTEGER NOT NULL)");
        // Draft 7, with one video, one text_sticker and one sticker row pointing at it.
        v1.execSQL("INSERT INTO draft VALUES (7, NULL, NULL, 0, 0, '#FF0000', 1, '2019-03-04 05:06:07.089')");
        v1.execSQL("INSERT INTO video VALUES (1, 7, 0, '/clips/old.mp4', 0, 3000)");
        v1.execSQL("INSERT INTO text_sticker VALUES (1, 7, NULL, 'Old', '#00FF00', NULL, 0, 1000)");
        v1.execSQL("INSERT INTO sticker VALUES (1, 7, 'GifSticker', 1, 2, 0, 30, 40, '/gif/a.gif', 0, 500)");
        // Version 1 decides which migrations run when the app opens the file.
        v1.setVersion(1);
        v1.close();

        // Opening through the app runs the migrations up to version 7.
        AppDatabase db = app.getDatabase();
        List<DraftContent> all = db.filterDao().getAllDraftContents();
        assertEquals(1, all.size());
        DraftContent draft = all.get(0);
        assertEquals(7, draft.draft.draftId);
        assertEquals("#FF0000", draft.draft.padColorHex);
        // A migrated draft gets the background tab's code as its last background state.
        assertEquals((int) VidEditOperation.Tab.BACKGROUND.getCode(), draft.draft.lastBackgroundState);
        // The single clip spans 0 to 3000 ms.
        assertEquals(3000, draft.totalDuration());
        // The text_sticker row comes back in stickers, and the sticker row in textStickers.
        assertEquals("Old", draft.stickers.get(0).text);
        assertEquals("/gif/a.gif", draft.textStickers.get(0).sourcePath);
        SupportSQLiteDatabase sql = db.getOpenHelper().getReadableDatabase();
        assertEquals(7, sql.getVersion());
        // with the shop's tables
        assertTrue(db.templateDao().getAll().isEmpty());
        // the migrated database takes new drafts
        long id = saveDraft(editor("/clips/new.mp4"));
        all = db.filterDao().getAllDraftContents();
        // The new draft lists first, ahead of draft 7, so saving and ordering keep working after
        // migration.
        assertEquals(Arrays.asList(id, 7L), Arrays.asList(all.get(0).draft.draftId, all.get(1).draft.draftId));
    }
}
