// Stand-in for com.xiaopo.flying:sticker's StickerView (not served): a layer over the video that
// draws its stickers; touching a sticker selects it, one finger moves it and two fingers scale
// and turn it about its centre. Touches that miss every sticker pass through.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker current;
    private float lastX, lastY, lastSpacing, lastAngle;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Adds the sticker in the middle of the view, selected.
     */
    public void addSticker(Sticker sticker) {
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        select(sticker);
    }

    public boolean remove(Sticker sticker) {
        if (sticker == current) current = null;
        boolean removed = stickers.remove(sticker);
        invalidate();
        return removed;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    private void select(Sticker sticker) {
        for (Sticker s : stickers) s.setSelected(s == sticker);
        current = sticker;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draws only the stickers. The library's view also draws a border and control icons around
        // the selected sticker; none are drawn here.
        for (Sticker sticker : stickers) sticker.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No listener hears selections, moves, zooms or removals here. The library's view reports
        // these to an OnStickerOperationListener.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker touched = null;
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) touched = stickers.get(i);
                }
                select(touched);
                lastX = event.getX();
                lastY = event.getY();
                return touched != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(event);
                lastAngle = angle(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) return false;
                if (event.getPointerCount() >= 2) {
                    PointF centre = current.getPosition();
                    float spacing = spacing(event);
                    float angle = angle(event);
                    if (lastSpacing > 0) current.getMatrix().postScale(spacing / lastSpacing, spacing / lastSpacing, centre.x, centre.y);
                    current.getMatrix().postRotate(angle - lastAngle, centre.x, centre.y);
                    lastSpacing = spacing;
                    lastAngle = angle;
                } else {
                    current.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                int left = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(left);
                lastY = event.getY(left);
                return true;
            default:
                return current != null;
        }
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
