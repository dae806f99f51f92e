/*
 * Pairs a thumbnail drawable resource with a YouTube video id for the sample video list.
 */
package com.pribelio.kruso.savedraft.model;

public class VideoSample {

    public int thumbnailRes;
    public String youtubeId;

    public VideoSample() {

    }

    public VideoSample(int thumbnailRes, String youtubeId) {
        this.thumbnailRes = thumbnailRes;
        this.youtubeId = youtubeId;
    }
}
