/*
 * Describes one clip: a file, its immutable metadata and a trim window, passed between screens as
 * a Parcelable. A clip is built from a path and metadata, then prepare fits the end time to the
 * file. The trimmed length, orientation and mute state are all derived from the window and the
 * metadata. copy gives a separate clip that still shares the same metadata object.
 */
package com.pribelio.kruso.videolib.beans;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One clip of a project: its file and metadata, its place in the list, a rotation code and the
 * trimmed window (start and end time in milliseconds of the file).
 */
public class VideoInfoB implements Parcelable {
    private String path;
    private MetadataB metadata;
    private int id;
    private int index;
    private int rotation;
    private float startTime;
    private float endTime;

    public VideoInfoB(String path, MetadataB metadata, int id) {
        update(path, metadata, id);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the metadata is flattened into
     * its five values and rebuilt, so changing either method means changing both.
     */
    protected VideoInfoB(Parcel in) {
        path = in.readString();
        id = in.readInt();
        index = in.readInt();
        rotation = in.readInt();
        startTime = in.readFloat();
        endTime = in.readFloat();
        metadata = new MetadataB(in.readLong(), in.readInt(), in.readInt(), in.readInt(), in.readByte() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(id);
        dest.writeInt(index);
        dest.writeInt(rotation);
        dest.writeFloat(startTime);
        dest.writeFloat(endTime);
        dest.writeLong(metadata.getDuration());
        dest.writeInt(metadata.getWidth());
        dest.writeInt(metadata.getHeight());
        dest.writeInt(metadata.getRotation());
        dest.writeByte((byte) (metadata.hasAudio() ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract needs this public static CREATOR to rebuild clips, including the
     * ones inside VideoListB.
     */
    public static final Creator<VideoInfoB> CREATOR = new Creator<VideoInfoB>() {
        @Override
        public VideoInfoB createFromParcel(Parcel in) {
            return new VideoInfoB(in);
        }

        @Override
        public VideoInfoB[] newArray(int size) {
            return new VideoInfoB[size];
        }
    };

    /**
     * Points the clip at another file; the trim window is kept (prepare fits it to the file).
     */
    public void update(String path, MetadataB metadata, int id) {
        this.path = path;
        this.metadata = metadata;
        this.id = id;
    }

    /**
     * An untrimmed clip, or one whose end lies past the file's end, ends with the file.
     */
    public void prepare() {
        // Example: a new clip has endTime 0, so a 10000 ms file gets 10000; a saved end of 12000
        // on that file is cut to 10000, and an end of 6000 is kept.
        if (endTime <= 0 || endTime > metadata.getDuration()) {
            endTime = metadata.getDuration();
        }
    }

    public VideoInfoB copy() {
        // The constructor sets path, metadata and id, and the other fields are copied by hand; the
        // metadata object is shared, not duplicated.
        VideoInfoB copy = new VideoInfoB(path, metadata, id);
        copy.index = index;
        copy.rotation = rotation;
        copy.startTime = startTime;
        copy.endTime = endTime;
        return copy;
    }

    public String getPath() {
        return path;
    }

    public MetadataB getMetadata() {
        return metadata;
    }

    /** The file's frame height in pixels. */
    public int getHeight() {
        return metadata.getHeight();
    }

    public int getId() {
        return id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    /** The trim window's start under the name the drafts and the picker use. */
    public float getDurationStart() {
        return startTime;
    }

    public float getDurationEnd() {
        return endTime;
    }

    /** The trimmed length in milliseconds. */
    public float getDuration() {
        // Example: a window from 2000 to 7500 gives 5500, and an untouched clip gives 0 before
        // prepare.
        return endTime - startTime;
    }

    /**
     * Taller than wide once the file's rotation is applied.
     */
    public boolean isPortrait() {
        // Example: a 1920 by 1080 file at rotation 90 is shown as 1080 by 1920, so width greater
        // than height means portrait; at rotation 0 it is landscape. A square frame is never
        // portrait.
        boolean turned = metadata.getRotation() == 90 || metadata.getRotation() == 270;
        return turned ? metadata.getWidth() > metadata.getHeight() : metadata.getHeight() > metadata.getWidth();
    }

    /** True for a clip without sound. */
    public boolean isMuted() {
        // getVolume is 0 only for a file without audio, so this follows the metadata's hasAudio.
        return metadata.getVolume() == 0;
    }

    /** Clips are not cropped: the whole frame is kept. */
    public Rect getCropRect() {
        return null;
    }
}
