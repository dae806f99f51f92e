/*
 * Holds the ordered clips and a running total that callers keep in step themselves. setVideos and
 * setTotalDuration don't affect each other, and VideoListHelper.addVideo is what adds a clip's
 * trimmed length to the total.
 */
package com.pribelio.kruso.videolib.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A project's clips in play order and their summed length in milliseconds; travels in intents as
 * "vidList".
 */
public class VideoListB implements Parcelable {
    private ArrayList<VideoInfoB> videos = new ArrayList<>();
    private long totalDuration;

    public VideoListB() {
    }

    /**
     * Reads in the order writeToParcel writes: the typed clip list through VideoInfoB.CREATOR,
     * then the total.
     */
    protected VideoListB(Parcel in) {
        videos = in.createTypedArrayList(VideoInfoB.CREATOR);
        totalDuration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(videos);
        dest.writeLong(totalDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoListB> CREATOR = new Creator<VideoListB>() {
        @Override
        public VideoListB createFromParcel(Parcel in) {
            return new VideoListB(in);
        }

        @Override
        public VideoListB[] newArray(int size) {
            return new VideoListB[size];
        }
    };

    /**
     * Returns the live list; adding to it directly leaves the total unchanged.
     */
    public ArrayList<VideoInfoB> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoInfoB> videos) {
        this.videos = videos;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }
}
