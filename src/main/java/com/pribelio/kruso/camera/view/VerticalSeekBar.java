/*
 * Seek bar laid out and drawn a quarter turn round so it runs bottom to top. Sizes are swapped
 * while measuring and on size changes, the canvas is rotated before the base draws, and touches
 * are mapped from vertical position to progress. Because it handles touches itself, it keeps its
 * own reference to the change listener so it can deliver start and stop tracking calls.
 */
package com.pribelio.kruso.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnSeekBarChangeListener mListener;

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mListener = l;
        // Still passed to the base so onProgressChanged fires on each progress change.
        super.setOnSeekBarChangeListener(l);
    }


    // Width and height are swapped so the bar is laid out vertically
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(h, w, oldh, oldw);
    }


    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(heightMeasureSpec, widthMeasureSpec);

        // The base measured with swapped specs, so its results are swapped back to give a tall,
        // narrow view.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.rotate(-90);
        // After the -90 degree turn, shifting by the height brings the drawing back inside the
        // view's bounds.
        canvas.translate(-getHeight(), 0);

        super.onDraw(canvas);
    }


    @Override
    public synchronized void setProgress(int progress) {

        super.setProgress(progress);
        // Re-runs the swapped size pass with the current size after each progress change.
        refreshLayout();
    }

    public void refreshLayout() {
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                // falls through to set the progress for the touched position
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The top edge gives max and the bottom edge gives 0; with max 100 and height 400,
                // y = 100 gives 100 - 25 = 75. The base clamps values from drags past either end.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                // Only UP ends tracking here; CANCEL ends it below without moving the progress.
                if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Returning true even for other actions keeps the rest of the gesture coming to this view.
        return true;
    }
}
