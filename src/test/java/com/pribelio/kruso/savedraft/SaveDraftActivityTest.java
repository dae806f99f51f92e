/*
 * Exercises the drafts screen under Robolectric with real files in the app's save folder and
 * drafts written through DraftDatabaseTest. Before each test, storage permission is granted and
 * the assets are unzipped. Screens are opened through open, which idles the main looper and lays
 * the window out at 720x2560 so RecyclerView rows exist. Assertions read rows of either the
 * saved-videos list or the drafts list on the current pager page, and check the intents the screen
 * starts.
 */
package com.pribelio.kruso.savedraft;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.VidEditActivity;
import com.pribelio.kruso.lib.utils.DateUtils;
import com.pribelio.kruso.savedraft.data.DraftDatabaseTest;
import com.pribelio.kruso.videopicker.VideoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drafts screen ("Studio") over KrusoApp's database and save folder.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveDraftActivityTest {

    @Before
    public void setUp() {
        // Granted on the app object up front, before any screen reads the save folder.
        shadowOf(KrusoApp.getInstance2()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Reuses the database test's asset setup, so each test starts from the same unzipped
        // files.
        new DraftDatabaseTest().unzipAssets();
    }

    private static SaveDraftActivity open(Intent intent) {
        SaveDraftActivity screen = Robolectric.buildActivity(SaveDraftActivity.class, intent).setup().get();
        // Runs the work posted during setup before the window is measured.
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        // Without an explicit measure and layout the RecyclerViews have no size and lay out no
        // rows, so findViewHolderForAdapterPosition would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2560);
        return screen;
    }

    private static RecyclerView list(SaveDraftActivity screen, int id) {
        // Looks the list up inside the current pager page's view, so the id must belong to the
        // page being shown.
        return (RecyclerView) screen.getCurrentAdapter().getView().findViewById(id);
    }

    private static String text(RecyclerView list, int row, int id) {
        // Works only for rows that are laid out; a row with no holder makes this throw a
        // NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Creates an empty file in the save folder and sets its modification time, which the tests
     * expect the list to sort by and display.
     */
    private static File video(String name, long modified) throws Exception {
        File folder = new File(KrusoApp.getInstance2().getSavePath());
        folder.mkdirs();
        File file = new File(folder, name);
        // Opening and closing the stream creates the file with zero bytes.
        new FileOutputStream(file).close();
        file.setLastModified(modified);
        return file;
    }

    /**
     * notes.txt is the newest file, yet the count below leaves room only for the two .mp4 files
     * plus the sample row.
     */
    @Test
    public void savedVideosAreListedNewestFirst() throws Exception {
        File old = video("old.mp4", 1_500_000_000_000L);
        video("new.mp4", 1_600_000_000_000L);
        // Robolectric's MediaMetadataRetriever reads what it is told: the old video lasts 83 s
        ShadowMediaMetadataRetriever.addMetadata(old.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "83000");
        video("notes.txt", 1_700_000_000_000L);
        SaveDraftActivity screen = open(new Intent());

        RecyclerView videos = list(screen, R.id.saved_video_list);
        // row 0 is the sample videos
        assertEquals(3, videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, videos.getVisibility());
        String pattern = "yyyy/MM/dd   HH:mm:ss";
        // Row 1 has the larger timestamp and row 2 the smaller, so the list is newest first after
        // the sample row.
        assertEquals(DateUtils.formatLocalTime(1_600_000_000_000L, pattern), text(videos, 1, R.id.date));
        assertEquals(DateUtils.formatLocalTime(1_500_000_000_000L, pattern), text(videos, 2, R.id.date));
        // 83000 ms is 83 s, shown as minutes and seconds: 01:23.
        assertEquals("01:23", duration(videos, 2));
    }

    /** The row's duration, which is read in the background. */
    private static String duration(RecyclerView videos, int row) throws InterruptedException {
        TextView duration = videos.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.duration);
        // Polls up to 100 times, 20 ms apart (about 2 s in all), idling the looper so the
        // background result can be posted; if time runs out, it returns whatever text is there,
        // possibly empty.
        for (int i = 0; i < 100 && duration.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return duration.getText().toString();
    }

    @Test
    public void aSavedVideosDurationIsReadOffline() throws Exception {
        File clip = video("clip.mp4", 1_500_000_000_000L);
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "83000");
        // With no active network, the duration must still come from the file's metadata.
        shadowOf((ConnectivityManager) KrusoApp.getInstance2().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("01:23", duration(list(open(new Intent()), R.id.saved_video_list), 1));
    }

    @Test
    public void aSavedVideoIsPlayedAndSharedAsAFileTheOtherAppMayRead() throws Exception {
        File clip = video("clip.mp4", 1_500_000_000_000L);
        // Three known bytes let the read-back prove the URI points at this file.
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        SaveDraftActivity screen = open(new Intent());
        View row = list(screen, R.id.saved_video_list).findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        row.findViewById(R.id.iv_open).performClick();
        // The share click starts a chooser; the share intent itself is inside its EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        for (Uri uri : new Uri[]{play.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM)}) {
            assertEquals("content", uri.getScheme());
            try (InputStream in = screen.getContentResolver().openInputStream(uri)) {
                assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
            }
        }
        // ANDing both flag sets with the read grant is non-zero only if both intents carry it.
        assertTrue((play.getFlags() & share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void draftsTabListsDraftsAndOpensOneInTheEditor() throws Exception {
        long older = DraftDatabaseTest.saveDraft(DraftDatabaseTest.editor("/clips/a.mp4"));
        // The 5 ms pause keeps the two saves apart in time, so the two-clip draft is the newer one
        // and is expected in row 0.
        Thread.sleep(5);
        long newer = DraftDatabaseTest.saveDraft(DraftDatabaseTest.editor("/clips/a.mp4", "/clips/b.mp4"));
        // the picker opened from the editor (src 1090) leads back to the drafts tab (src 1100)
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class,
                new Intent().putExtra("src", 1090)).setup().get();
        picker.onBackPressed();
        // Back from a picker opened with src 1090 starts the drafts screen; that started intent is
        // then used to open it.
        Intent drafts1100 = shadowOf(picker).getNextStartedActivity();
        assertEquals(SaveDraftActivity.class.getName(), drafts1100.getComponent().getClassName());
        SaveDraftActivity screen = open(drafts1100);
        // Page 1 of the pager is the drafts tab.
        assertEquals(1, screen.binding.pager.getCurrentItem());

        RecyclerView drafts = list(screen, R.id.draft_video_list);
        assertEquals(2, drafts.getAdapter().getItemCount());
        // the newer draft's clips last 1 s + 1.5 s
        assertEquals("00:02", text(drafts, 0, R.id.duration));
        assertEquals("00:01", text(drafts, 1, R.id.duration));

        // Row 1 is the older draft; the editor must get its id under extra_draft_id, read with -1
        // as the default when it is absent.
        drafts.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(VidEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(older, editor.getLongExtra("extra_draft_id", -1));
        // Checks that the two saves got different ids, so the id check above really singles out
        // one draft.
        assertTrue(newer != older);
    }

    @Test
    public void selectedDraftIsDeleted() throws Exception {
        long kept = DraftDatabaseTest.saveDraft(DraftDatabaseTest.editor("/clips/a.mp4"));
        Thread.sleep(5);
        DraftDatabaseTest.saveDraft(DraftDatabaseTest.editor("/clips/b.mp4"));
        // Opened with src 1100, the screen starts on the drafts page, where row 0 is the newer
        // draft.
        SaveDraftActivity screen = open(new Intent().putExtra("src", 1100));

        RecyclerView drafts = list(screen, R.id.draft_video_list);
        drafts.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        screen.getSupportActionBar().getCustomView().findViewById(R.id.delete).performClick();

        assertEquals(1, drafts.getAdapter().getItemCount());
        assertEquals(1, KrusoApp.getInstance2().getDatabase().filterDao().getAllDraftContents().size());
        // The remaining draft is the older one, which shows the selected row 0 was the newer.
        assertEquals(kept, KrusoApp.getInstance2().getDatabase().filterDao().getAllDraftContents().get(0).draft.draftId);
    }

    @Test
    public void createYourVideoOpensThePicker() {
        SaveDraftActivity screen = open(new Intent());
        // R.id.start is looked up on the current page's view; clicking it must start the picker
        // and finish this screen.
        screen.getCurrentAdapter().getView().findViewById(R.id.start).performClick();
        assertEquals(VideoPickerActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
