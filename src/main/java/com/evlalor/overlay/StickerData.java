/*
 * A plain holder with no logic: a sticker's image path and its placement rules relative to the
 * video frame, all read and set directly by whatever places the sticker.
 */
package com.evlalor.overlay;

/**
 * Where a fun filter's sticker goes in the video frame: its image, its width as a share of the
 * frame's height, the gravity it's placed by, and margins from the frame's edges in pixels and as
 * shares of the frame.
 */
public class StickerData {
    public String path;
    public float sizeRatio;
    public int position;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    public float alignLeft;
    public float alignRight;
    public float alignTop;
    public float alignBottom;
}
