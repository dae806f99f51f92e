/*
 * Plain mutable holder for a timeline position; both fields start at 0, and nothing here checks
 * that the offset fits the clip.
 */
package com.pribelio.kruso.videolib.beans;

/**
 * A place on the timeline: the clip's index and the offset into that clip, in milliseconds.
 */
public class ClipLocation {
    private int index;
    private int offset;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
