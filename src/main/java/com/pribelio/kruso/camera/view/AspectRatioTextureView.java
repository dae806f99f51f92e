/*
 * Base TextureView for camera previews that can be held to a width:height ratio. It registers
 * itself as its own touch listener and leaves pinch zoom and tap focus to subclasses. It also
 * stores a MotionEvent set by subclasses and gives the distance between an event's first two
 * pointers.
 */
package com.pribelio.kruso.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

public abstract class AspectRatioTextureView extends TextureView
        implements android.view.View.OnTouchListener {


    private static String TAG = AspectRatioTextureView.class.getSimpleName();
    private int ratioWidth = 0;
    private int ratioHeight = 0;
    private MotionEvent position;

    public AspectRatioTextureView(Context context) {
        this(context, null);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchListener();
    }

    private void initTouchListener() {
        this.setOnTouchListener(this);
    }


    /**
     * Negative values throw; a zero in either argument turns the ratio off in onMeasure.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Grows one side rather than shrinking the other, so the result covers the spec size.
            // Example: spec 1080x1920 with ratio 3:4 gives 1920*3/4 = 1440 > 1080, so it measures
            // 1440x1920.
            if ( width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            } else {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // The base consumes no touches; subclasses override this to act on them.
        return false;
    }

    public void setPosition(MotionEvent position) {
        this.position = position;
    }

    public MotionEvent getPosition() {
        return this.position;
    }

    /**
     * Needs at least two pointers; callers check getPointerCount first.
     */
    protected float getPointerDistance(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    protected abstract void handlePinchZoom(MotionEvent motionEvent);

    protected abstract void handleTapFocus(MotionEvent motionEvent);
}
