/*
 * Runs the save screen and SaveVideoViewModel end to end on projects built in memory from clips,
 * images and music that ffmpeg generates into a temporary folder. Output is inspected with ffprobe
 * and with single-pixel ffmpeg reads. Most tests drive the view model directly through start,
 * which repeats the screen's order of calls, while a Recorder listener captures the saved, error
 * and progress callbacks. Results are posted to the main looper, so every wait goes through await,
 * which idles that looper until a condition holds or 30 s pass. Notification 1020 is read from the
 * shadow NotificationManager to check progress and the finished state.
 */
package com.pribelio.kruso.savevideo;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.VidEditOperation;
import com.pribelio.kruso.videolib.FfmpegController;
import com.pribelio.kruso.videolib.VidEditB;
import com.pribelio.kruso.videolib.beans.MetadataB;
import com.pribelio.kruso.videolib.beans.VideoInfoB;
import com.pribelio.kruso.videolib.beans.VideoListB;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The save screen's jobs run with this machine's ffmpeg on clips made here: 2 s of a 160x120 test
 * pattern with a tone. ffprobe reads what comes out.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set before each test; Recorder reads notifications through this field.
     */
    private KrusoApp app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = (KrusoApp) RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Two 1 s trims (200–1200 ms and 500–1500 ms) on a 200x200 canvas must give one 2 s file of
     * that size. A 40x40 red sticker at (60,60) shown for 0–1000 ms and an 80x16 white text image
     * at (100,150) shown for 500–2000 ms are then checked one pixel each.
     */
    @Test
    public void exportsTrimmedClipsWithStickerAndTextAsOneFileOfTheCanvas() throws Exception {
        File clip = clip();
        VidEditB project = project(trimmed(clip, 200, 1200), trimmed(clip, 500, 1500));
        VidEditB.ImageStickerB sticker = new VidEditB.ImageStickerB();
        sticker.setType(VidEditOperation.STICKER_TYPE.IMAGE.getCode());
        sticker.setImageAbsolutePath(image("red", "20x20"));
        sticker.setSize(new PointF(40, 40));
        sticker.setXy(new PointF(60, 60));
        sticker.setDurationEnd(1000);
        // Declared as ImageStickerB but built as a TextImageStickerB, so the text sticker is set
        // up through the same setters.
        VidEditB.ImageStickerB text = new VidEditB.TextImageStickerB();
        text.setType(VidEditOperation.STICKER_TYPE.IMAGE.getCode());
        text.setImageAbsolutePath(image("white", "80x16"));
        text.setXy(new PointF(100, 150));
        text.setDurationStart(500);
        text.setDurationEnd(2000);
        project.addViewStickers(new ArrayList<>(Arrays.asList(sticker, text)));

        // The project travels in EXTRA_PROJECT and the activity starts the save itself; the test
        // only waits.
        SaveVideoActivity screen = Robolectric.buildActivity(SaveVideoActivity.class,
                new Intent(app, SaveVideoActivity.class).putExtra(SaveVideoActivity.EXTRA_PROJECT, project)).setup().get();
        String saved = app.getString(R.string.video_saved);
        // The title of notification 1020 turning into the video_saved string marks the end of the
        // save.
        await(() -> saved.equals(shadowOf(notifications).getNotification(1020).extras.getString(Notification.EXTRA_TITLE)));
        TextView status = screen.findViewById(R.id.appCompatTextView);
        assertTrue(status.isShown());
        assertEquals(app.getString(R.string.video_saved_successfully), status.getText().toString());
        Notification done = shadowOf(notifications).getNotification(1020);
        // The notification's content intent carries the output path, which must lie in the app's
        // save folder; canonical files let the two paths compare despite links or relative parts.
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        String path = open.getStringExtra("video_path_extra");
        assertEquals(new File(app.getSavePath()).getCanonicalFile(), new File(path).getCanonicalFile().getParentFile());
        assertEquals("200,200", probe(path, "stream=width,height", "v:0"));
        // The 0.15 s tolerance absorbs small differences in the container's reported duration.
        assertEquals(2.0, Double.parseDouble(probe(path, "format=duration", null)), 0.15);
        // the sticker (red) over its centre for its first second, the text (white) from 0.5 s on
        byte[] red = pixel(path, "0.25", 60, 60);
        byte[] white = pixel(path, "1.5", 100, 150);
        // Each byte is masked with 0xff because Java bytes are signed; red means R above 200 with
        // G and B below 60, and white means all three above 200.
        assertTrue((red[0] & 0xff) > 200 && (red[1] & 0xff) < 60 && (red[2] & 0xff) < 60);
        assertTrue((white[0] & 0xff) > 200 && (white[1] & 0xff) > 200 && (white[2] & 0xff) > 200);

        // The same intent opens the player activity; its first content child is the VideoView,
        // which must be given the saved path.
        VideoView player = (VideoView) ((android.view.ViewGroup) Robolectric.buildActivity(KVideoPlayerActivity.class, open)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(path, shadowOf(player).getVideoPath());
    }

    @Test
    public void speedTwoHalvesAClipAndProgressReachesTheScreenAndTheNotification() throws Exception {
        File clip = clip();
        VidEditB project = project(trimmed(clip, 0, 2000));
        speed(project, 2);

        Recorder screen = save(project, clip);
        assertTrue(screen.error, screen.saved);
        assertEquals(1.0, Double.parseDouble(probe(screen.output, "format=duration", null)), 0.15);
        int last = screen.progress.size() - 1;
        assertTrue(Float.parseFloat(screen.progress.get(last)) > 0);
        // For example, a last progress of "99.6" rounds to 100, which the notification must then
        // show.
        assertEquals(Math.round(Float.parseFloat(screen.progress.get(last))), (int) screen.notified.get(last));
    }

    /** No screen sets a project's speed: it comes with the project's parcel, here with "fast". */
    private static void speed(VidEditB project, int factor) throws Exception {
        // Set by reflection on the private fields: the factor goes into quality and the filter
        // name into editFilter.
        java.lang.reflect.Field quality = VidEditB.class.getDeclaredField("quality");
        quality.setAccessible(true);
        quality.setInt(project, factor);
        java.lang.reflect.Field filter = VidEditB.class.getDeclaredField("editFilter");
        filter.setAccessible(true);
        filter.set(project, "fast");
    }

    @Test
    public void speedThreeKeepsTheSoundWithThePicture() throws Exception {
        File clip = clip();
        VidEditB project = project(trimmed(clip, 0, 2000));
        speed(project, 3);
        Recorder screen = save(project, clip);
        assertTrue(screen.error, screen.saved);
        // the two seconds of sound take a third of the time, as the picture does
        assertEquals(2.0 / 3, Double.parseDouble(probe(screen.output, "stream=duration", "a:0")), 0.05);
    }

    @Test
    public void addedMusicIsLoopedOverTheClipsAndItsFileKeepsItsName() throws Exception {
        File clip = clip();
        File music = new File(tmp.getRoot(), "tune.mp3");
        // A 3 s tone at 880 Hz, longer than the 2 s the clips add up to.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=880:duration=3", music.getPath());
        VidEditB project = project(trimmed(clip, 200, 1200), trimmed(clip, 500, 1500));
        // the editor keeps the music's range in scale (start) and speed (end)
        project.setAudioPath(music.getPath());
        // The music range here is 0 to 1500 ms; looped over the 1 s + 1 s of clips, the audio must
        // last 2 s, as the video does.
        project.setScale(0);
        project.setSpeed(1500);
        Recorder screen = save(project, clip);
        assertTrue(screen.error, screen.saved);
        assertEquals(2.0, Double.parseDouble(probe(screen.output, "stream=duration", "a:0")), 0.1);
        assertEquals(2.0, Double.parseDouble(probe(screen.output, "stream=duration", "v:0")), 0.1);
        // Saving must leave the source music file in place under its own name.
        assertTrue(music.exists());
    }

    @Test
    public void aQuarterTurnFitsAWideCanvas() throws Exception {
        File clip = clip();
        VidEditB project = project(trimmed(clip, 0, 2000));
        // With the height cut to 120 and align set to 1, the output must keep the 200x120 canvas
        // size.
        project.setHeight(120);
        project.setAlign(1);
        Recorder screen = save(project, clip);
        assertTrue(screen.error, screen.saved);
        assertEquals("200,120", probe(screen.output, "stream=width,height", "v:0"));
    }

    @Test
    public void keepAudioOffLeavesNoAudioStream() throws Exception {
        File clip = clip();
        VidEditB project = project(trimmed(clip, 0, 2000));
        project.setAudio(false);
        Recorder screen = save(project, clip);
        assertTrue(screen.error, screen.saved);
        // Without a stream selector ffprobe lists every stream, so a lone "video" proves there is
        // no audio stream.
        assertEquals("video", probe(screen.output, "stream=codec_type", null));
    }

    @Test
    public void convertToMp3GivesAnAudioOnlyFile() throws Exception {
        File clip = clip();
        VidEditB project = project(trimmed(clip, 0, 2000));
        project.setOps(VidEditOperation.OperationType.CONVERT_TO_MP3.getTitle());
        Recorder screen = save(project, clip);
        assertTrue(screen.error, screen.saved);
        assertTrue(screen.output.endsWith(".mp3"));
        // Likewise, the single entry mp3,audio means exactly one stream, an MP3 audio stream.
        assertEquals("mp3,audio", probe(screen.output, "stream=codec_name,codec_type", null));
    }

    @Test
    public void compressGivesTheTargetHeight() throws Exception {
        File clip = clip();
        VidEditB project = project(trimmed(clip, 0, 2000));
        project.setOps(VidEditOperation.OperationType.COMPRESS.getTitle());
        // For COMPRESS the target height goes in through setRotation; 144 high at the clip's
        // 160:120 ratio gives 144 × 160 / 120 = 192 wide.
        project.setRotation(144);
        Recorder screen = save(project, clip);
        assertTrue(screen.error, screen.saved);
        assertEquals("192,144", probe(screen.output, "stream=width,height", "v:0"));
    }

    @Test
    public void aFailingCommandReachesOnError() throws Exception {
        // The input does not exist, so ffmpeg fails; the error must name the file and no output
        // may be left behind.
        File missing = new File(tmp.getRoot(), "missing.mp4");
        Recorder screen = save(project(trimmed(missing, 0, 2000)), missing);
        assertFalse(screen.saved);
        assertTrue(screen.error, screen.error.contains("missing.mp4"));
        assertFalse(new File(screen.model.getOutputPath()).exists());
    }

    @Test
    public void cancelStopsTheProcess() throws Exception {
        // ffmpeg waits on a pipe that nobody writes to, so the run lasts until it is stopped
        File pipe = new File(tmp.getRoot(), "pipe.mp4");
        // mkfifo makes a named pipe, so this test needs a machine with that command.
        run("mkfifo", pipe.getPath());
        Recorder screen = new Recorder();
        // start is used rather than save, since save waits for the run to end.
        SaveVideoViewModel model = start(project(trimmed(pipe, 0, 2000)), pipe, screen);
        FfmpegController ffmpeg = FfmpegController.getInstance(app);
        // Waits until the controller reports a running command before looking for the child
        // process.
        await(ffmpeg::isCommandRunning);
        // The JVM's ffmpeg child, found by its command name, lets the test see the process really
        // exit.
        ProcessHandle process = ProcessHandle.current().children()
                .filter(p -> p.info().command().orElse("").endsWith("ffmpeg")).findFirst().get();

        model.cancelSave();
        // Waits at most 5 s for the exit; get throws a TimeoutException if the process is still
        // running.
        assertFalse(process.onExit().get(5, TimeUnit.SECONDS).isAlive());
        await(() -> screen.error != null);
        assertFalse(screen.saved);
        assertTrue(screen.error, screen.error.contains("process cancelled"));
        // After a cancel, no notification 1020 may remain.
        assertNull(shadowOf(notifications).getNotification(1020));
    }

    /** The save screen as the model sees it: what it was told, and notification 1020 beside each progress. */
    private class Recorder implements SaveVideoListener {
        /**
         * One entry per onProgress call, in order; notified holds the notification progress read
         * at the same moment, so index i pairs the two.
         */
        final List<String> progress = new ArrayList<>();
        final List<Integer> notified = new ArrayList<>();
        /**
         * volatile because await reads these on the test thread while the callbacks set them.
         */
        volatile boolean saved;
        volatile String error;
        /**
         * Set by start before saving begins; onSaved reads the output path through it.
         */
        SaveVideoViewModel model;
        String output;

        @Override
        public void onSaved() {
            output = model.getOutputPath();
            saved = true;
        }

        @Override
        public void onError(String message) {
            error = message;
        }

        @Override
        public void onProgress(String value) {
            progress.add(value);
            // Notification 1020 must already exist when progress arrives; start calls
            // startNotification before saveVideo for this reason.
            notified.add(shadowOf(notifications).getNotification(1020).extras.getInt(Notification.EXTRA_PROGRESS));
        }

        @Override
        public void showMessage(String message) {
        }

        @Override
        public void onCloseClicked() {
        }

        @Override
        public void playVideo() {
        }

        @Override
        public void shareVideo(View view) {
        }
    }

    /** Starts a save as the save screen does: input, length, notification, then the project. */
    private SaveVideoViewModel start(VidEditB project, File input, Recorder screen) {
        SaveVideoViewModel model = new SaveVideoViewModel(screen);
        screen.model = model;
        model.setInputPath(input.getPath());
        // The clips' getDuration values are summed as a float and passed to setSpeed truncated to
        // int.
        float length = 0;
        for (VideoInfoB clip : project.getVidListB().getVideos()) {
            length += clip.getDuration();
        }
        model.setSpeed((int) length);
        model.startNotification("Kruso", "saving", null, null);
        model.saveVideo(project);
        return model;
    }

    private Recorder save(VidEditB project, File input) {
        Recorder screen = new Recorder();
        start(project, input, screen);
        // Idles the looper until either callback has fired.
        await(() -> screen.saved || screen.error != null);
        return screen;
    }

    private static VidEditB project(VideoInfoB... clips) {
        // Every project gets a 200x200 canvas unless a test changes it.
        VideoListB list = new VideoListB();
        list.setVideos(new ArrayList<>(Arrays.asList(clips)));
        VidEditB project = new VidEditB();
        project.setVidListB(list);
        project.setWidth(200);
        project.setHeight(200);
        return project;
    }

    private static VideoInfoB trimmed(File file, int startMs, int endMs) {
        // The metadata is built from 2000, 160 and 120, the length and size of the clip that
        // clip() generates, whatever the file at the path actually holds.
        VideoInfoB clip = new VideoInfoB(file.getPath(), new MetadataB(2000, 160, 120, 0, true), 0);
        clip.setStartTime(startMs);
        clip.setEndTime(endMs);
        return clip;
    }

    private File clip() throws Exception {
        File clip = new File(tmp.getRoot(), "clip.mp4");
        // Two lavfi sources, a test pattern and a 440 Hz tone, encoded as H.264 and AAC; -shortest
        // stops at the shorter input, and both last 2 s.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=25:duration=2", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=2", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest", clip.getPath());
        return clip;
    }

    private String image(String colour, String size) throws Exception {
        File image = new File(tmp.getRoot(), colour + ".png");
        // A single frame of a solid colour, in the named ffmpeg colour and at the given size.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=" + colour + ":size=" + size, "-frames:v", "1", image.getPath());
        return image.getPath();
    }

    /** One ffprobe answer, its values joined by commas. */
    private static String probe(String file, String entries, String streams) throws Exception {
        // csv=p=0 prints values only, without section names; several lines (one per stream) are
        // joined with commas, giving for example "200,200".
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "csv=p=0"));
        if (streams != null) {
            cmd.addAll(Arrays.asList("-select_streams", streams));
        }
        cmd.add(file);
        return run(cmd.toArray(new String[0])).trim().replace("\n", ",");
    }

    /** The RGB of one pixel of the frame at the given second. */
    private static byte[] pixel(String file, String second, int x, int y) throws Exception {
        // Seeks to the given second, converts to rgb24 and crops to 1x1 at (x,y), writing three
        // raw bytes to stdout.
        return output("ffmpeg", "-v", "error", "-ss", second, "-i", file, "-vf", "format=rgb24,crop=1:1:" + x + ":" + y,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
    }

    private static String run(String... cmd) throws IOException, InterruptedException {
        return new String(output(cmd), StandardCharsets.UTF_8);
    }

    private static byte[] output(String... cmd) throws IOException, InterruptedException {
        // stderr is discarded so a chatty process cannot fill that pipe and stall while stdout is
        // being read.
        Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = process.getInputStream().readAllBytes();
        // A non-zero exit fails the test, with the command line as the message.
        assertEquals(String.join(" ", cmd), 0, process.waitFor());
        return out;
    }

    /** Lets the main looper run (the renders post their results there) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // The deadline is 30 s; the condition is checked first, so one that already holds returns
        // at once.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped in an AssertionError so callers need not declare InterruptedException.
                throw new AssertionError(e);
            }
        }
    }
}
