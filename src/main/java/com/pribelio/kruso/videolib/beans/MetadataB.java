/*
 * Immutable record of a file's metadata as CollectionUtils.getMetadata reads it; every field is
 * final and set once in the constructor, so one instance can be shared by several clips.
 */
package com.pribelio.kruso.videolib.beans;

/**
 * What a video file says about itself: duration in milliseconds, frame size, rotation in degrees
 * and whether it has sound.
 */
public class MetadataB {
    private final long duration;
    private final int width;
    private final int height;
    private final int rotation;
    private final boolean hasAudio;

    /**
     * Coming from getMetadata, width, height and rotation are 0 when the file doesn't report them.
     */
    public MetadataB(long duration, int width, int height, int rotation, boolean hasAudio) {
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.hasAudio = hasAudio;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The file's own duration; metadata is read from the file and never trimmed, so it equals
     * getDuration.
     */
    public long getOriginalDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    /**
     * 1 for a file with sound, 0 for a silent one.
     */
    public float getVolume() {
        // VideoInfoB.isMuted compares this value to 0.
        return hasAudio ? 1f : 0f;
    }
}
