/*
 * The base of every overlay sticker: a subclass supplies the content view, and this class owns
 * sizing, framing and gestures. setContentSize sets layout params, records the aspect and, once
 * attached, shrinks oversized content to fit the parent. The two-finger resize keeps that aspect.
 * onTouchEvent keeps gesture state in the last and start fields between events, relying on the
 * usual DOWN, POINTER_DOWN, MOVE, POINTER_UP, UP order. updateLayout stores the centre that getXy
 * returns.
 */
package com.evlalor.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pribelio.kruso.R;

import java.util.UUID;

/**
 * A sticker laid over the video: its content view (getMainView) sits inside a margin of half the
 * button size on each side, framed while selected. One finger moves it, two fingers scale it
 * (keeping the content's aspect) and turn it; a tap clicks it. A locked sticker takes no touches.
 * It shows between durationStart and durationEnd on the timeline, and carries a unique tag under
 * R.id.sticker_tag.
 */
public abstract class StickerBaseView extends FrameLayout {
    protected static final String TAG = "StickerBaseView";

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF xy = new PointF();
    private float durationStart;
    private float durationEnd;
    private float aspectRatio = 1f;
    private boolean locked;
    private boolean loading;

    private float lastX, lastY, startSpacing, startAngle, startRotation;
    private int startWidth;
    private boolean moved;

    /**
     * getMainView runs here, inside the superclass constructor, before subclass field initialisers
     * run. A subclass therefore creates its view lazily in getMainView and keeps it in a field
     * without an initializer.
     */
    public StickerBaseView(Context context) {
        super(context);
        // A random UUID tells stickers apart even when their content is the same.
        setTag(R.id.sticker_tag, UUID.randomUUID().toString());
        // 24dp at density 3 is 72px, so the margin is 36px on every side.
        int margin = getButtonSize() / 2;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        addView(getMainView(), params);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(dpToPx(2, context));
        framePaint.setColor(Color.WHITE);
    }

    public abstract View getMainView();

    /**
     * Called before the sticker's size is read for export; the content sizes it reports are taken
     * here.
     */
    public void onSizeMeasured() {
    }

    /**
     * Takes the sticker's current centre in its parent as getXy.
     */
    public void updateLayout() {
        // getX includes translation; with X 100 and width 200 the centre x is 200. getXy returns
        // this same PointF, so a caller holding it sees later updates.
        xy.set(getX() + getWidth() / 2f, getY() + getHeight() / 2f);
    }

    public PointF getXy() {
        return xy;
    }

    public float getDurationStart() {
        return durationStart;
    }

    public void setDurationStart(float durationStart) {
        this.durationStart = durationStart;
    }

    public float getDurationEnd() {
        return durationEnd;
    }

    public void setDurationEnd(float durationEnd) {
        this.durationEnd = durationEnd;
    }

    /**
     * The content's own size: the sticker takes it, plus the button size, and keeps its aspect.
     * Once the sticker is in its parent, content larger than the parent is fitted into it, the
     * sticker staying where it was placed.
     */
    public void setContentSize(int width, int height) {
        // 400x300 content gives 0.75; resize uses this to derive height from width.
        aspectRatio = (float) height / width;
        LayoutParams params = (LayoutParams) getLayoutParams();
        // Before the sticker is added to a parent it has no layout params, so fresh ones are made.
        if (params == null) params = new LayoutParams(0, 0);
        params.width = width + getButtonSize();
        params.height = height + getButtonSize();
        setLayoutParams(params);
        // Posted so it runs after layout, when the parent has a size; a parent of width 0 is not
        // yet laid out and nothing is fitted.
        post(() -> {
            View parent = (View) getParent();
            if (parent == null || parent.getWidth() == 0) return;
            int contentWidth = getLayoutParams().width - getButtonSize();
            int contentHeight = getLayoutParams().height - getButtonSize();
            // With a 1080x1920 parent, 72px buttons and 2000x1000 content: scale = min(1008/2000,
            // 1848/1000) = 0.504, so the content becomes 1008x504. The re-posted check then finds
            // a scale of 1 and stops.
            float scale = Math.min((float) (parent.getWidth() - getButtonSize()) / contentWidth,
                    (float) (parent.getHeight() - getButtonSize()) / contentHeight);
            if (scale < 1) setContentSize(Math.round(contentWidth * scale), Math.round(contentHeight * scale));
        });
    }

    /**
     * Content height over content width.
     */
    public float getAspectRatio() {
        return aspectRatio;
    }

    public int getButtonSize() {
        // Derived on each call, so it follows the current display density.
        return dpToPx(24, getContext());
    }

    public static int dpToPx(float dp, Context context) {
        // The cast truncates: 24dp at density 1.33 is 31.92, giving 31px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Places the top-left corner through translation; updateLayout turns that back into a centre.
     */
    public void setPosition(int x, int y) {
        setX(x);
        setY(y);
    }

    public String getStickerTag() {
        return (String) getTag(R.id.sticker_tag);
    }

    public void setStickerSelected(boolean selected) {
        // The frame is drawn in dispatchDraw from isSelected, so a redraw is requested to show or
        // hide it.
        setSelected(selected);
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void setVisible(boolean visible) {
        // INVISIBLE keeps the sticker's size and place in the layout, unlike GONE.
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * A placeholder whose content is still being fetched.
     */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isSelected()) {
            // A quarter button inset puts the frame halfway into the half-button margin, around
            // the content rather than over it. It is drawn after the children, so it sits on top.
            float inset = getButtonSize() / 4f;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach views beneath a locked sticker.
        if (locked) return false;
        switch (event.getActionMasked()) {
            // Returning true claims the gesture so the later events come here. Screen coordinates
            // are used because view-relative ones shift as the view moves under the finger.
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The baseline is taken only when the second finger lands; a third finger does not
                // reset it.
                if (event.getPointerCount() == 2) {
                    float[] points = pointsInParent(event);
                    startSpacing = spacing(points);
                    startAngle = angle(points);
                    startRotation = getRotation();
                    // Content width, without the margin, so the scale applies to the content
                    // alone.
                    startWidth = getWidth() - getButtonSize();
                    // A two-finger gesture never ends in a click.
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // startSpacing above 0 means a baseline exists that no POINTER_UP has cleared
                // since.
                if (event.getPointerCount() >= 2 && startSpacing > 0) {
                    float[] points = pointsInParent(event);
                    // Width scales with the finger spacing: start width 300 with spacing going
                    // from 200 to 300 gives 450. max keeps the width at least 1 when the fingers
                    // meet.
                    resize(Math.max(1, (int) (startWidth * spacing(points) / startSpacing)));
                    // Rotation is set absolutely from the start values, so errors don't build up.
                    // Start 10° with the finger angle going from 30° to 75° gives 55°.
                    setRotation(startRotation + angle(points) - startAngle);
                } else if (event.getPointerCount() == 1) {
                    // NaN is set on POINTER_UP; re-basing on the remaining finger stops the
                    // sticker jumping by the distance between the two fingers.
                    if (Float.isNaN(lastX)) {
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    // Any movement at all, even one pixel, cancels the tap.
                    if (Math.abs(dx) + Math.abs(dy) > 0) moved = true;
                    setX(getX() + dx);
                    setY(getY() + dy);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Scaling stops until two fingers set a new baseline.
                startSpacing = 0;
                lastX = Float.NaN;
                return true;
            case MotionEvent.ACTION_UP:
                // A down and up with no movement counts as a click and goes to the click listener.
                if (!moved) performClick();
                return true;
            default:
                // Other actions, such as CANCEL, get FrameLayout's handling.
                return super.onTouchEvent(event);
        }
    }

    /**
     * Sizes the content to width, with the height that keeps its aspect, around the same centre.
     */
    private void resize(int width) {
        // Captures the old centre so the new size can be placed around it. Width 200 with aspect
        // 1.5 gives content height 300, and both get the button size added.
        float centerX = getX() + getWidth() / 2f;
        float centerY = getY() + getHeight() / 2f;
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.width = width + getButtonSize();
        params.height = (int) (width * aspectRatio) + getButtonSize();
        setLayoutParams(params);
        setX(centerX - params.width / 2f);
        setY(centerY - params.height / 2f);
    }

    /**
     * The first two pointers in the parent's unrotated coordinates.
     */
    private float[] pointsInParent(MotionEvent event) {
        float[] points = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
        // Passes view-local points through the view's own transform, so finger angles are not
        // measured in a frame that turns with the sticker. Otherwise each rotation would feed back
        // into the next angle.
        getMatrix().mapPoints(points);
        return points;
    }

    private static float spacing(float[] p) {
        // Points (0,0) and (100,100) are about 141.4 apart.
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        // atan2 in degrees, from -180 to 180; the points above give 45.
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
