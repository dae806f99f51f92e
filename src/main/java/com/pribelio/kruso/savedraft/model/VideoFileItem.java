/*
 * A saved video file entry with a selection flag and a duration.
 */
package com.pribelio.kruso.savedraft.model;

public class VideoFileItem extends FileEntry {

    public boolean selected;

    public long duration;

    public void toggleSelected() {
        this.selected = !this.selected;
    }

}
