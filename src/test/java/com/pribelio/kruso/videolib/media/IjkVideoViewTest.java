/*
 * One Robolectric test of the editor's preview playback. It builds VidEditActivity from a
 * VideoListB that holds one clip trimmed to 1000–2000 ms, and gives the TextureView a surface by
 * calling its listener directly. It then drives playback with ShadowLooper, whose idle with a
 * duration advances the clock. Each position check allows 20 ms either way.
 */
package com.pribelio.kruso.videolib.media;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.SeekBar;

import com.pribelio.KrusoApp;
import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.VidEditActivity;
import com.pribelio.kruso.videolib.beans.MetadataB;
import com.pribelio.kruso.videolib.beans.VideoInfoB;
import com.pribelio.kruso.videolib.beans.VideoListB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's preview: the IjkVideoView in its ijk_view plays a clip trimmed to 1-2 s of a 5 s
 * file from the trimmed start, seeks where the time bar is dragged, and at the trimmed end goes
 * back to the trimmed start. Robolectric's MediaPlayer stands in for the decoder.
 */
@RunWith(RobolectricTestRunner.class)
public class IjkVideoViewTest {

    @Test
    public void playsSeeksAndLoopsTheTrimmedRange() {
        // the bundled assets, as the splash unzips them
        ((KrusoApp) RuntimeEnvironment.getApplication()).resetStickerAssets();
        // Every source reports 5000 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The 5000 matches the player's duration, and 160x120 matches the surface size given
        // below.
        VideoInfoB clip = new VideoInfoB("/clips/a.mp4", new MetadataB(5000, 160, 120, 0, true), 1);
        clip.setStartTime(1000);
        clip.setEndTime(2000);
        VideoListB clips = new VideoListB();
        clips.setVideos(new ArrayList<>(Collections.singletonList(clip)));
        // The clips reach the editor as the vidList extra.
        VidEditActivity editor = Robolectric.buildActivity(VidEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VidEditActivity.class).putExtra("vidList", clips)).setup().get();
        IjkVideoView video = editor.findViewById(R.id.vid_txv);
        // ijk_view: the video and its background inside the video's parent layout
        assertSame(editor.findViewById(R.id.rl_vidParent), video.getParent());
        assertSame(video.getParent(), editor.findViewById(R.id.view_bg).getParent());
        // the view's surface, as drawing it first gives it one
        TextureView surface = (TextureView) video.getChildAt(0);
        // The width and height match the clip's 160x120.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 160, 120);

        editor.findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(video.isPlaying());
        // Playback starts at the trimmed start, 1000, not at 0.
        assertEquals(1000, video.getCurrentPosition(), 20);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // 300 ms of looper time moves the position from 1000 to 1300.
        assertEquals(1300, video.getCurrentPosition(), 20);

        SeekBar bar = editor.findViewById(R.id.sb_time);
        // A user's progress of 600 lands at 1600, so the bar counts from the trimmed start: 1000 +
        // 600.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 600, true);
        ShadowLooper.idleMainLooper();
        assertEquals(1600, video.getCurrentPosition(), 20);

        // past the trimmed end: back to the trimmed start, where the editor stops
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(1000, video.getCurrentPosition(), 20);
        assertFalse(video.isPlaying());
    }
}
