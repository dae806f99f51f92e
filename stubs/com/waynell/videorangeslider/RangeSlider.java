// Stand-in for com.waynell:videorangeslider's RangeSlider (not served), as the app's fork uses it:
// two thumbs pick a range of tick indexes from 0 to the tick count; the listener hears which thumb
// moved (0 left, 1 right) and both indexes. The mask colour fills the range (highlight type 1) or
// what lies outside it (any other type).
package com.waynell.videorangeslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSlider extends View {
    public interface OnRangeChangeListener {
        void onRangeChange(RangeSlider slider, int thumb, int leftIndex, int rightIndex);
    }

    private final Paint maskPaint = new Paint();
    private final Paint thumbPaint = new Paint();
    private final float thumbWidth;
    private int tickCount = 1;
    private int leftIndex;
    private int rightIndex = 1;
    private int highlightType;
    private int movingThumb = -1;
    private OnRangeChangeListener listener;

    public RangeSlider(Context context) {
        this(context, null);
    }

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = 8 * getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x88000000);
        thumbPaint.setColor(Color.WHITE);
    }

    /**
     * Sets the number of ticks and selects the whole range.
     */
    public void setTickCount(int count) {
        tickCount = Math.max(1, count);
        leftIndex = 0;
        rightIndex = tickCount;
        invalidate();
    }

    public void setRangeIndex(int left, int right) {
        // Out-of-range indexes are clamped here, unlike the library's RangeSlider, which throws
        // IllegalArgumentException. For example, with 10 ticks, (-2, 15) becomes (0, 10), and a
        // right index below the left one is raised to the left one.
        leftIndex = clamp(left, 0, tickCount);
        rightIndex = clamp(right, leftIndex, tickCount);
        invalidate();
    }

    public void setMaskColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    public void setHighlightType(int type) {
        highlightType = type;
        invalidate();
    }

    public void setRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    private float xOf(int index) {
        return thumbWidth / 2 + (getWidth() - thumbWidth) * index / (float) tickCount;
    }

    private int indexOf(float x) {
        return clamp(Math.round((x - thumbWidth / 2) / (getWidth() - thumbWidth) * tickCount), 0, tickCount);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = xOf(leftIndex);
        float right = xOf(rightIndex);
        if (highlightType == 1) {
            canvas.drawRect(left, 0, right, getHeight(), maskPaint);
        } else {
            canvas.drawRect(0, 0, left, getHeight(), maskPaint);
            canvas.drawRect(right, 0, getWidth(), getHeight(), maskPaint);
        }
        canvas.drawRect(left - thumbWidth / 2, 0, left + thumbWidth / 2, getHeight(), thumbPaint);
        canvas.drawRect(right - thumbWidth / 2, 0, right + thumbWidth / 2, getHeight(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = indexOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                movingThumb = Math.abs(event.getX() - xOf(leftIndex)) <= Math.abs(event.getX() - xOf(rightIndex)) ? 0 : 1;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int left = movingThumb == 0 ? Math.min(index, rightIndex) : leftIndex;
                int right = movingThumb == 1 ? Math.max(index, leftIndex) : rightIndex;
                if (left != leftIndex || right != rightIndex) {
                    leftIndex = left;
                    rightIndex = right;
                    invalidate();
                    if (listener != null) listener.onRangeChange(this, movingThumb, leftIndex, rightIndex);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                movingThumb = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
