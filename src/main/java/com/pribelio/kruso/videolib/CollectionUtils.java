/*
 * Static helpers around clip lists: null-tolerant list views, adding a file as a clip through
 * VideoListHelper, reading the list an intent carries, checking that clip files exist, and reading
 * a video file's metadata. getMetadata builds on collectFields, and VideoListHelper relies on
 * getMetadata to decide whether a file becomes a clip.
 */
package com.pribelio.kruso.videolib;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.pribelio.kruso.videolib.beans.MetadataB;
import com.pribelio.kruso.videolib.beans.VideoInfoB;
import com.pribelio.kruso.videolib.beans.VideoListB;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for clip lists and video files.
 */
public class CollectionUtils {

    /**
     * Returns the immutable empty list for null, so callers can iterate without a null check but
     * must not add to the result.
     */
    public static <T> List<T> orEmpty(List<T> list) {
        return list != null ? list : Collections.<T>emptyList();
    }

    public static <T> Iterable<T> asIterable(List<T> list) {
        return orEmpty(list);
    }

    /**
     * Both add methods pass straight to VideoListHelper.addVideo, so a file without readable
     * metadata is skipped silently.
     */
    public static void addVideoPath(VideoListB list, String path) {
        VideoListHelper.addVideo(list, path);
    }

    public static void addPath(VideoListB list, String path) {
        VideoListHelper.addVideo(list, path);
    }

    /** The clips a picker returned as "vidList", or an empty list. */
    public static VideoListB fromIntent(Context context, Intent data) {
        VideoListB list = data.getParcelableExtra("vidList");
        return list != null ? list : new VideoListB();
    }

    /** True when every clip's file is there. */
    public static boolean areVideosValid(Context context, List<VideoInfoB> videos) {
        // An empty list counts as valid; a null path, or a path that names a directory, makes the
        // whole list invalid.
        for (VideoInfoB video : videos) {
            if (video.getPath() == null || !new File(video.getPath()).isFile()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the given MediaMetadataRetriever keys of a file; a key the file lacks maps to null,
     * and an unreadable file gives an empty map.
     */
    public static Map<Integer, String> collectFields(String path, int... keys) {
        Map<Integer, String> fields = new HashMap<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // setDataSource throws a RuntimeException for a file it can't open; the catch then clears
        // any keys already read, so callers get all keys or none.
        try {
            retriever.setDataSource(path);
            for (int key : keys) {
                fields.put(key, retriever.extractMetadata(key));
            }
        } catch (RuntimeException e) {
            fields.clear();
        } finally {
            // release runs on every path, and its own failure is swallowed so it can't replace the
            // result.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
        return fields;
    }

    /** The file's metadata, or null when it has no readable duration. */
    public static MetadataB getMetadata(String path) {
        Map<Integer, String> fields = collectFields(path,
                MediaMetadataRetriever.METADATA_KEY_DURATION,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
                MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        // Duration is the only required key. Example: "8000", "1920", "1080", "90" and "yes" give
        // 8000 ms, 1920 by 1080, rotation 90, with sound; a missing width, height or rotation
        // becomes 0, and anything but "yes" means silent.
        String duration = fields.get(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (duration == null) {
            return null;
        }
        return new MetadataB(Long.parseLong(duration),
                toInt(fields.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                toInt(fields.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)),
                toInt(fields.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)),
                "yes".equals(fields.get(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)));
    }

    private static int toInt(String value) {
        return value != null ? Integer.parseInt(value) : 0;
    }
}
