/*
 * Maps one box, anchored at the origin, onto another through Matrix.setRectToRect.
 */
package com.pribelio.kruso.lib.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class RectMatrixUtils {
    private RectMatrixUtils() {
    }

    /**
     * The matrix that maps a srcWidth x srcHeight box onto a dstWidth x dstHeight box.
     */
    public static Matrix createScaleMatrix(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Matrix.ScaleToFit scaleToFit) {
        Matrix matrix = new Matrix();
        // For 100x50 onto 200x200, CENTER scales by 2 and shifts down 50 to centre the 200x100
        // result; FILL scales x by 2 and y by 4.
        matrix.setRectToRect(new RectF(0, 0, srcWidth, srcHeight), new RectF(0, 0, dstWidth, dstHeight), scaleToFit);
        return matrix;
    }
}
