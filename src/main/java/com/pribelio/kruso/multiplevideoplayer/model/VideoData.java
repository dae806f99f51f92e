/*
 * Pairs a clip path with a length that stays 0 until MultiVideoView reads it from the prepared
 * player.
 */
package com.pribelio.kruso.multiplevideoplayer.model;

/** A clip and its length (ms), once its player knows it. */
public class VideoData {
    public final String path;
    public long duration;

    public VideoData(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }
}
