/*
 * Turns touch events into per-move offsets for an OnPanListener, keeping the last point and a
 * dragging flag between calls.
 */
package com.pribelio.kruso.videolib.media;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows a one-finger drag and reports each move's offset; a second finger ends the drag until
 * the next touch.
 */
public class PanGestureDetector {

    /**
     * Subclassed to receive pans; by default a pan is not consumed.
     */
    public static class OnPanListener {
        public boolean onPan(PanGestureDetector detector) {
            return false;
        }
    }

    private final OnPanListener listener;
    /**
     * One PointF is reused for every move, so a listener that keeps an offset must copy it.
     */
    private final PointF delta = new PointF();
    private float lastX;
    private float lastY;
    private boolean dragging;

    public PanGestureDetector(Context context, OnPanListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                // Example: a touch at (100, 50) then a move to (130, 45) gives an offset of (30,
                // -5), and the next move is measured from (130, 45).
                delta.set(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return listener.onPan(this);
            default:
                // Up, cancel and any second-finger event land here and end the drag.
                dragging = false;
                return false;
        }
    }

    /** The last move's offset in pixels. */
    public PointF getDelta() {
        return delta;
    }
}
