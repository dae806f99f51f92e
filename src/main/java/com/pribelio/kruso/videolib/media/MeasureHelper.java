/*
 * Stores a rotation and turns measure specs into a size, which the render view then reads back.
 */
package com.pribelio.kruso.videolib.media;

import android.view.View;

/**
 * Measures a render view: it takes the space its layout gives (the editor sizes the view to the
 * canvas), with width and height swapped for a video turned by 90 or 270 degrees.
 */
public class MeasureHelper {
    private int rotation;
    private int measuredWidth;
    private int measuredHeight;

    public MeasureHelper(View view) {
    }

    public void setVideoRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * The view is not told the video's size, so every aspect mode fills the given space.
     */
    public void setAspectRatio(int aspectRatio) {
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at rotation 90, with an exact width of 1080 and an exact height of 1920, the
        // measured size is 1920 wide and 1080 high.
        if (rotation == 90 || rotation == 270) {
            int spec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = spec;
        }
        // getDefaultSize with 0 takes the spec's size for exact and at-most specs and gives 0 for
        // an unspecified one.
        measuredWidth = View.getDefaultSize(0, widthMeasureSpec);
        measuredHeight = View.getDefaultSize(0, heightMeasureSpec);
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
