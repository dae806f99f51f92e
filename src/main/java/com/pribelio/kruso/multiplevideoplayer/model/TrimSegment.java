/*
 * A clip path with the start and end of the part that plays; a segment from 2000 to 5000 lasts
 * 3000.
 */
package com.pribelio.kruso.multiplevideoplayer.model;

/** The part of a clip that plays, from start to end (ms). */
public class TrimSegment {
    public String path;
    public int start;
    public int end;

    public TrimSegment(String path, int start, int end) {
        this.path = path;
        this.start = start;
        this.end = end;
    }

    public int getDuration() {
        return end - start;
    }
}
