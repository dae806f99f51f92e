// Stand-in for com.xiaopo.flying:sticker's Sticker (not served), with the start and end times the
// app's fork adds: content of a fixed size drawn through a matrix that moves, scales and turns it.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private float startTime;
    private float endTime;
    private boolean selected;
    private int id;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content at its own size, from (0, 0).
     */
    protected abstract void drawContent(Canvas canvas);

    /**
     * In the library, draw is abstract and each sticker applies the matrix itself. Here draw does
     * that once for every subclass, and subclasses only supply drawContent.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    /**
     * The content's centre where the matrix puts it.
     */
    public PointF getPosition() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * The content's width and height at the matrix's scale.
     */
    public PointF getSize() {
        float scale = getScale();
        return new PointF(getWidth() * scale, getHeight() * scale);
    }

    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * The matrix's turn in degrees, clockwise.
     */
    public float getRotation() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
