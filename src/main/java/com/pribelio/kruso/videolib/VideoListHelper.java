/*
 * Turns a file into a clip appended to a VideoListB, keeping the list's total duration in step.
 */
package com.pribelio.kruso.videolib;

import com.pribelio.kruso.videolib.beans.MetadataB;
import com.pribelio.kruso.videolib.beans.VideoInfoB;
import com.pribelio.kruso.videolib.beans.VideoListB;

/**
 * Builds clip lists from files.
 */
public class VideoListHelper {

    /**
     * Appends the whole file as the list's next clip; a file whose metadata can't be read is
     * left out.
     */
    public static void addVideo(VideoListB list, String path) {
        MetadataB metadata = CollectionUtils.getMetadata(path);
        if (metadata == null) {
            return;
        }
        // The clip's id is the list size before adding, so ids run 0, 1, 2; prepare sets the end
        // to the file's length, so a 12500 ms file adds 12500 to the total.
        VideoInfoB video = new VideoInfoB(path, metadata, list.getVideos().size());
        video.prepare();
        list.getVideos().add(video);
        list.setTotalDuration(list.getTotalDuration() + (long) video.getDuration());
    }
}
