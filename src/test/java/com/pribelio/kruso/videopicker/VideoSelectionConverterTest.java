/*
 * Single Robolectric test of VideoSelectionConverter's round trip. A clip trimmed to 200–600 ms is
 * put in an editor list and turned into selection items by toSelectionItems. These items are
 * placed between a pick whose file does not exist and a fresh pick of the same file. toVideoList
 * must drop the missing pick, keep the editor's clip object with its trim, and number the rest
 * from 0.
 */
package com.pribelio.kruso.videopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pribelio.kruso.camera.DeviceMedia;
import com.pribelio.kruso.videolib.VideoListHelper;
import com.pribelio.kruso.videolib.beans.VideoInfoB;
import com.pribelio.kruso.videolib.beans.VideoListB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_video_selector.bean.Video;

/**
 * The selection's conversion to the editor's clips: an unreadable file is skipped with the ids
 * staying contiguous, and a clip that came from the editor keeps its trim.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectionConverterTest {

    @Test
    public void unreadableFilesAreSkippedAndTheEditorsTrimKept() throws Exception {
        String path = DeviceMedia.clip(new File("target/clips/trimmed.mp4")).getPath();
        VideoListB fromEditor = new VideoListB();
        VideoListHelper.addVideo(fromEditor, path);
        VideoInfoB trimmed = fromEditor.getVideos().get(0);
        trimmed.setStartTime(200);
        trimmed.setEndTime(600);

        ArrayList<Video> items = new ArrayList<>();
        // No file is made at this path, so this is the unreadable pick.
        items.add(new Video("1", "target/clips/missing.mp4", "missing.mp4", 0, 1000, null));
        items.addAll(VideoSelectionConverter.toSelectionItems(fromEditor));
        items.add(new Video("2", path, "trimmed.mp4", 0, 1000, null));
        VideoListB list = VideoSelectionConverter.toVideoList(items);

        assertEquals(2, list.getVideos().size());
        // The editor's VideoInfoB comes back as the same object, so its trim is kept.
        assertSame(trimmed, list.getVideos().get(0));
        assertEquals(0, trimmed.getId());
        assertEquals(1, list.getVideos().get(1).getId());
        // 400 is the kept trim, 600 − 200, and 1000 is the untrimmed fresh pick.
        assertEquals(400 + 1000, list.getTotalDuration());
    }
}
