package com.pribelio.kruso.editvid;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalor.overlay.StickerLayoutView;
import com.norvano.dragremovelistview.SingleSelectionListView;
import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.VidEditOperation;
import com.pribelio.kruso.addtext.AddTextActivity;
import com.pribelio.kruso.imagepicker.ImagePickerActivity;
import com.pribelio.kruso.lib.network.gifServices.GifExtraKeys;
import com.pribelio.kruso.lib.network.gifServices.giphy.GiphyCacheB;
import com.pribelio.kruso.savedraft.data.DraftContent;
import com.pribelio.kruso.savevideo.SaveVideoActivity;
import com.pribelio.kruso.vidaudioeffects.VidAudioEffectsActivity;
import com.pribelio.kruso.videolib.CollectionUtils;
import com.pribelio.kruso.videolib.VidEditB;
import com.pribelio.kruso.videolib.beans.VideoInfoB;
import com.pribelio.kruso.videolib.beans.VideoListB;
import com.pribelio.kruso.videopicker.VideoPickerActivity;
import com.woxthebox.draglistview.DragItemAdapter;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import io.apptik.widget.MultiSlider;
import javax.imageio.ImageIO;
import me.nereo.multi_video_selector.bean.Video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor as the program runs it: opened with two 5 s clips (a.mp4, b.mp4) from the home
 * screen, worked through its bars and panels, the screens it starts answering it, and the project
 * it hands to the save screen read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VidEditActivityTest {
    private KrusoApp app;

    @Before
    public void setUp() {
        app = KrusoApp.getInstance2();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // what the splash does: sticker.json, stickers, filters, music, watermark
        app.resetStickerAssets();
        // the home screen asks for storage before it opens the editor
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A 5 s 1280x720 clip with sound, as the media framework reads it. */
    private String clip(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        file.createNewFile();
        String path = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        return path;
    }

    private VidEditActivity open() throws Exception {
        VideoListB list = new VideoListB();
        CollectionUtils.addPath(list, clip("a.mp4"));
        CollectionUtils.addPath(list, clip("b.mp4"));
        return start(new Intent(app, VidEditActivity.class).putExtra("vidList", list).putExtra("ops", "Edit"));
    }

    /**
     * Starts the editor and hands its video view a surface, as the display does once the view is
     * shown (Robolectric draws without one).
     */
    private static VidEditActivity start(Intent intent) {
        VidEditActivity editor = Robolectric.buildActivity(VidEditActivity.class, intent).setup().get();
        idle();
        TextureView texture = (TextureView) ((ViewGroup) editor.findViewById(R.id.vid_txv)).getChildAt(0);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 260, 260);
        idle();
        return editor;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void tab(Activity screen, int bar, int index) {
        click(((ViewGroup) screen.findViewById(bar)).getChildAt(index));
    }

    private static VidEditB export(VidEditActivity editor) {
        shadowOf(editor).clickMenuItem(R.id.mnu_export);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), next.getComponent().getClassName());
        // handed to the next screen in a parcel, as Android does
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        next = Intent.CREATOR.createFromParcel(parcel);
        next.setExtrasClassLoader(VidEditB.class.getClassLoader());
        return next.getParcelableExtra(SaveVideoActivity.EXTRA_PROJECT);
    }

    /**
     * Starts the screen the editor asked for with its request, lets it choose, and hands its
     * result back to the editor.
     */
    private static <T extends Activity> void pick(VidEditActivity editor, Class<T> screenClass, Consumer<T> choose) {
        Intent request = shadowOf(editor).getNextStartedActivity();
        assertEquals(screenClass.getName(), request.getComponent().getClassName());
        T screen = Robolectric.buildActivity(screenClass, request).setup().get();
        idle();
        choose.accept(screen);
        idle();
        assertTrue(screen.isFinishing());
        shadowOf(editor).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    private static void addText(VidEditActivity editor, String text) {
        pick(editor, AddTextActivity.class, screen -> {
            ((EditText) screen.findViewById(R.id.tv_text)).setText(text);
            shadowOf(screen).clickMenuItem(R.id.mnu_save);
        });
    }

    /** Taps the first sticker of the open sticker grid. */
    private static void firstSticker(VidEditActivity editor) {
        firstSticker((ViewGroup) editor.findViewById(R.id.rv_stickers));
    }

    private static void firstSticker(ViewGroup grid) {
        click(((ViewGroup) grid.getChildAt(0).findViewById(R.id.ml_sticker)).getChildAt(0));
    }

    private static StickerView overlay(VidEditActivity editor) {
        return editor.findViewById(R.id.sticker_view);
    }

    /** One finger on the screen drags the view's centre by dx, dy. */
    private static void drag(Activity screen, View view, int dx, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /**
     * Trims the first clip to 1000..4000, drags a bundled sticker from the preview's corner by (100, 50) and
     * adds a text, each through its panel.
     */
    private static void compose(VidEditActivity editor) {
        // the clip strip is open with its tools: trim the first clip
        tab(editor, R.id.bottomBarMulti, 1);
        MultiSlider slider = editor.findViewById(R.id.range_slider1);
        slider.getThumb(0).setValue(1000);
        slider.getThumb(1).setValue(4000);
        click(editor.findViewById(R.id.btn_ok));
        tab(editor, R.id.bottomBarMulti, 0);
        tab(editor, R.id.bottomBar, 1);
        firstSticker(editor);
        drag(editor, overlay(editor).getChildAt(0), 100, 50);
        // the text tab starts the text screen while there is no text
        tab(editor, R.id.bottomBar, 2);
        addText(editor, "Hello");
    }

    /**
     * The project: both clips, the first trimmed; on the 640x640 canvas of the 1:1 preview (a
     * 260 px square) the sticker's centre (144, 94) and the text, centred; each shown over the
     * whole trimmed timeline of 8 s; the watermark last.
     */
    private static void assertComposed(VidEditB project) {
        assertEquals(640, project.getWidth());
        assertEquals(640, project.getHeight());
        List<VideoInfoB> clips = project.getVidListB().getVideos();
        assertEquals(2, clips.size());
        assertEquals(1000f, clips.get(0).getStartTime(), 0);
        assertEquals(4000f, clips.get(0).getEndTime(), 0);
        assertEquals(5000f, clips.get(1).getEndTime(), 0);
        List<VidEditB.ImageStickerB> stickers = project.getViewStickers();
        assertEquals(3, stickers.size());
        assertEquals(144 * 640 / 260f, stickers.get(0).getXy().x, 0.01);
        assertEquals(94 * 640 / 260f, stickers.get(0).getXy().y, 0.01);
        assertEquals(320f, stickers.get(1).getXy().x, 0.01);
        assertEquals(320f, stickers.get(1).getXy().y, 0.01);
        for (VidEditB.ImageStickerB sticker : stickers) {
            assertTrue(new File(sticker.getImageAbsolutePath()).isFile());
            assertEquals(0f, sticker.getDurationStart(), 0);
            assertEquals(8000f, sticker.getDurationEnd(), 0);
        }
        assertTrue(stickers.get(2).isWatermark());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void exportCarriesTrimStickerAndText() throws Exception {
        VidEditActivity editor = open();
        compose(editor);
        // turn the text, just added and so selected, a quarter, as two fingers turn its matrix
        // about its centre
        Sticker text = overlay(editor).getCurrentSticker();
        text.getMatrix().postRotate(90, text.getPosition().x, text.getPosition().y);
        VidEditB project = export(editor);
        assertComposed(project);
        assertTrue(project.getViewStickers().get(1) instanceof VidEditB.TextImageStickerB);
        // "Hello" is wider than tall; its image carries the turn
        BufferedImage image = ImageIO.read(new File(project.getViewStickers().get(1).getImageAbsolutePath()));
        assertTrue(image.getHeight() > image.getWidth());
    }

    @Test
    public void draftReopensWithClipsAndOverlays() throws Exception {
        VidEditActivity editor = open();
        compose(editor);
        shadowOf(editor).clickMenuItem(R.id.mnu_save_draft);
        List<DraftContent> drafts = app.getDatabase().filterDao().getAllDraftContents();
        assertEquals(1, drafts.size());

        // as the drafts list opens it
        VidEditActivity reopened = start(new Intent(app, VidEditActivity.class)
                .putExtra("extra_draft_id", drafts.get(0).draft.draftId).putExtra("ops", "Edit"));
        assertEquals(1, overlay(reopened).getChildCount());
        assertEquals(1, overlay(reopened).getStickers().size());
        assertComposed(export(reopened));
    }

    /** The GIF pickers' answer for a GIF in their cache: 6251 from Giphy, 7251 from Tenor. */
    private static void gif(VidEditActivity editor, int tabIndex, int resultCode, String path) {
        tab(editor, R.id.stkr_bottombar, tabIndex);
        ViewGroup grid = editor.findViewById(R.id.rv_stickers);
        click(grid.getChildAt(0).findViewById(R.id.tv_txt));
        Intent request = shadowOf(editor).getNextStartedActivity();
        GiphyCacheB cached = new GiphyCacheB();
        cached.path = path;
        cached.filename = new File(path).getName();
        shadowOf(editor).receiveResult(request, resultCode, new Intent().putExtra(GifExtraKeys.resultExtra(), cached));
        idle();
    }

    @Test
    public void resultsReachTheProject() throws Exception {
        VidEditActivity editor = open();
        // a third clip from the picker, through the strip's add tile
        click(editor.findViewById(R.id.MRippleEffect));
        String third = clip("c.mp4");
        pick(editor, VideoPickerActivity.class, picker -> {
            picker.a(new Video("3", third, "c.mp4", 0, 5000, null));
            picker.onNextButtonClicked();
        });
        assertEquals(3, strip(editor).getItemCount());
        tab(editor, R.id.bottomBarMulti, 0);
        // a GIF from each GIF service and a 1600x1200 photo from the gallery
        tab(editor, R.id.bottomBar, 1);
        String giphy = new File(app.getFilesDir(), "giphy.gif").getPath();
        String tenor = new File(app.getFilesDir(), "tenor.gif").getPath();
        gif(editor, 1, 6251, giphy);
        gif(editor, 2, 7251, tenor);
        tab(editor, R.id.stkr_bottombar, 3);
        File photo = new File(app.getFilesDir(), "photo.png");
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", photo);
        pick(editor, ImagePickerActivity.class, picker -> picker.a(photo.getPath()));
        // music from the audio screen: its first track, added from its dialog
        tab(editor, R.id.bottomBar, 3);
        click(editor.findViewById(R.id.ll_music_tab_add));
        pick(editor, VidAudioEffectsActivity.class, screen -> {
            click(((ViewGroup) screen.findViewById(R.id.rv_audiolist)).getChildAt(0));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_addMusic));
        });
        // the song trimmed to 1..3 s; after the export has released its player, the music panel
        // opened again reads the 5 s track from its file
        MultiSlider slider = editor.findViewById(R.id.range_slider1);
        slider.getThumb(0).setValue(1000);
        slider.getThumb(1).setValue(3000);
        VidEditB project = export(editor);
        ShadowMediaMetadataRetriever.addMetadata(project.getAudioPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        tab(editor, R.id.bottomBar, 1);
        tab(editor, R.id.bottomBar, 3);
        slider = editor.findViewById(R.id.range_slider1);
        assertEquals(project.getScale(), slider.getThumb(0).getValue(), 0);
        assertEquals(project.getSpeed(), slider.getThumb(1).getValue(), 0);
        assertEquals("00:03", ((TextView) editor.findViewById(R.id.ll_opt).findViewById(R.id.tv_endtime)).getText().toString());
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "c.mp4"), clipNames(project));
        assertEquals(new File(app.getFilesDir(), "music/tone.m4a").getPath(), project.getAudioPath());
        List<String> gifs = new ArrayList<>();
        List<VidEditB.ImageStickerB> images = new ArrayList<>();
        for (VidEditB.ImageStickerB sticker : project.getViewStickers()) {
            if (sticker.getType() == VidEditOperation.STICKER_TYPE.GIF.getCode()) {
                gifs.add(sticker.getImageAbsolutePath());
            } else if (!sticker.isWatermark()) {
                images.add(sticker);
            }
        }
        assertEquals(2, gifs.size());
        assertTrue(gifs.containsAll(Arrays.asList(giphy, tenor)));
        // the photo fitted into the 260 px preview at its corner: 236x177 and the buttons' 24,
        // centred at (130, 100.5), on the 640x640 canvas
        assertEquals(1, images.size());
        assertEquals(320f, images.get(0).getXy().x, 0.01);
        assertEquals(100.5f * 640 / 260, images.get(0).getXy().y, 0.01);
    }

    private static List<String> clipNames(VidEditB project) {
        List<String> names = new ArrayList<>();
        for (VideoInfoB clip : project.getVidListB().getVideos()) {
            names.add(new File(clip.getPath()).getName());
        }
        return names;
    }

    private static SingleSelectionListView stripView(VidEditActivity editor) {
        return editor.findViewById(R.id.sl_video_list);
    }

    private static DragItemAdapter strip(VidEditActivity editor) {
        return stripView(editor).getAdapter();
    }

    @Test
    public void clipToolsKeepStripAndProjectInStep() throws Exception {
        VidEditActivity editor = open();
        // a drag that drops the first clip after the second, as the strip's touch helper does
        strip(editor).changeItemPosition(0, 1);
        tab(editor, R.id.bottomBarMulti, 2);
        VidEditB project = export(editor);
        assertEquals(Arrays.asList("b.mp4", "a.mp4"), clipNames(project));
        // rotated a quarter turn clockwise
        assertEquals(1, project.getAlign());

        tab(editor, R.id.bottomBarMulti, 0);
        tab(editor, R.id.bottomBar, 0);
        assertEquals(2, strip(editor).getItemCount());
        click(stripView(editor).getRecyclerView().getChildAt(0).findViewById(R.id.remove));
        assertEquals(1, strip(editor).getItemCount());
        assertEquals(Arrays.asList("a.mp4"), clipNames(export(editor)));
        // the last clip stays
        click(stripView(editor).getRecyclerView().getChildAt(0).findViewById(R.id.remove));
        assertEquals(1, strip(editor).getItemCount());
        assertEquals(Arrays.asList("a.mp4"), clipNames(export(editor)));
    }

    /** The fun-filter stickers in the preview, by file name. */
    private static List<String> funFilter(VidEditActivity editor) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < overlay(editor).getChildCount(); i++) {
            if (overlay(editor).getChildAt(i) instanceof StickerLayoutView) {
                names.add(new File(((StickerLayoutView) overlay(editor).getChildAt(i)).getStickerPath()).getName());
            }
        }
        return names;
    }

    @Test
    public void funFiltersStepNextAndPrevious() throws Exception {
        VidEditActivity editor = open();
        // the buttons at the preview's foot: previous left, next right
        ViewGroup preview = (ViewGroup) editor.findViewById(R.id.vid_txv).getParent().getParent().getParent();
        View previous = preview.getChildAt(1);
        View next = preview.getChildAt(2);
        click(next);
        assertEquals(Arrays.asList("party_hat.png"), funFilter(editor));
        click(next);
        assertEquals(Arrays.asList("frame_bar.png"), funFilter(editor));
        click(previous);
        assertEquals(Arrays.asList("party_hat.png"), funFilter(editor));
        // the filter's sticker goes out with the project, before the watermark
        List<VidEditB.ImageStickerB> stickers = export(editor).getViewStickers();
        assertEquals(2, stickers.size());
        assertFalse(stickers.get(0).isWatermark());
    }

    @Test
    public void ratioFitAndBackgroundReachTheProject() throws Exception {
        VidEditActivity editor = open();
        tab(editor, R.id.bottomBarMulti, 0);
        View options = editor.findViewById(R.id.ll_opt);
        tab(editor, R.id.bottomBar, 6);
        click(options.findViewById(VidEditOperation.VidRatio._16_9.getValue()));
        click(options.findViewById(R.id.btn_ok));
        tab(editor, R.id.bottomBar, 7);
        click(options.findViewById(VidEditOperation.Align.FULL.getValue()));
        click(options.findViewById(R.id.btn_ok));
        tab(editor, R.id.bottomBar, 8);
        click(((ViewGroup) editor.findViewById(R.id.vid_solid_color)).getChildAt(1).findViewById(R.id.mrl_fontcolor));
        VidEditB project = export(editor);
        assertEquals(VidEditOperation.VidRatio._16_9.getValue().intValue(), project.getRatio());
        assertEquals(1152, project.getWidth());
        assertEquals(640, project.getHeight());
        assertEquals(VidEditOperation.Align.FULL.getValue().intValue(), project.getFitMode());
        assertEquals(editor.getResources().getStringArray(R.array.text_solid_colors)[1], project.getPadColor());
        // a gradient goes out as the background picture the save screen puts under the video
        click(((ViewGroup) editor.findViewById(R.id.vid_sv)).getChildAt(0).findViewById(R.id.mrl_fontcolor));
        assertTrue(export(editor).getGradient().startsWith("[\"#"));
        assertTrue(new File(app.getPatternsPath()).isFile());
        // a pattern in its place, then a solid colour: export reads only the last
        ViewGroup panel = (ViewGroup) editor.findViewById(R.id.vid_sv).getParent();
        firstSticker((ViewGroup) panel.getChildAt(panel.getChildCount() - 1));
        project = export(editor);
        assertEquals("", project.getGradient());
        assertFalse(project.getPattern().isEmpty());
        click(((ViewGroup) editor.findViewById(R.id.vid_solid_color)).getChildAt(2).findViewById(R.id.mrl_fontcolor));
        project = export(editor);
        assertEquals("", project.getGradient() + project.getPattern());
        assertEquals(editor.getResources().getStringArray(R.array.text_solid_colors)[2], project.getPadColor());
    }

    /** Drags a thumb of the open timing panel from one tick to another, of ticks, and confirms. */
    private static void dragTiming(VidEditActivity editor, int from, int to, int ticks) {
        View slider = editor.findViewById(R.id.range_slider);
        float thumb = 8 * editor.getResources().getDisplayMetrics().density;
        float fromX = thumb / 2 + (slider.getWidth() - thumb) * from / ticks;
        float toX = thumb / 2 + (slider.getWidth() - thumb) * to / ticks;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, toX, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, toX, 5, 0));
        click(editor.findViewById(R.id.btn_ok));
    }

    @Test
    public void stickerTimingReachesTheProject() throws Exception {
        VidEditActivity editor = open();
        tab(editor, R.id.bottomBarMulti, 0);
        tab(editor, R.id.bottomBar, 2);
        addText(editor, "Hi");
        // with a text, the text tab opens the texts' timing: from 2.5 s
        tab(editor, R.id.bottomBar, 2);
        dragTiming(editor, 0, 2500, 10000);
        // a sticker, timed from the sticker panel's timing tab: until 5 s
        tab(editor, R.id.bottomBar, 1);
        firstSticker(editor);
        tab(editor, R.id.stkr_bottombar, 4);
        dragTiming(editor, 10000, 5000, 10000);

        List<VidEditB.ImageStickerB> stickers = export(editor).getViewStickers();
        assertEquals(0f, stickers.get(0).getDurationStart(), 0);
        assertEquals(5000f, stickers.get(0).getDurationEnd(), 0);
        assertEquals(2500f, stickers.get(1).getDurationStart(), 0);
        assertEquals(10000f, stickers.get(1).getDurationEnd(), 0);
    }
}
