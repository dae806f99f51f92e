/*
 * Small string helpers: resource lookup, line-break collapsing, and a comma-separated text form of
 * a Matrix that stringToMatrix turns back into a matrix.
 */
package com.pribelio.kruso.lib.utils;

import android.content.Context;
import android.graphics.Matrix;

public class StringUtils {

    public static String getText(Context context, int resId) {
        return context.getString(resId);
    }

    /** Runs of line breaks become one space, so multi-line text fits one line. */
    public static String collapseNewlines(String text) {
        // "a\r\n\nb" becomes "a b": the whole run of breaks turns into one space.
        return text == null ? null : text.replaceAll("[\\r\\n]+", " ");
    }

    /** The matrix's nine values, comma separated; stringToMatrix reads them back. */
    public static String matrixToString(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // Float text always uses '.', so the comma can't clash with a decimal mark; an
            // identity matrix gives "1.0,0.0,0.0,0.0,1.0,0.0,0.0,0.0,1.0".
            text.append(i == 0 ? "" : ",").append(values[i]);
        }
        return text.toString();
    }

    public static Matrix stringToMatrix(String text) {
        Matrix matrix = new Matrix();
        // Null or empty text gives the identity matrix. Fewer than nine parts leave the remaining
        // values at 0, and a bad number throws NumberFormatException.
        if (text != null && !text.isEmpty()) {
            String[] parts = text.split(",");
            float[] values = new float[9];
            for (int i = 0; i < values.length && i < parts.length; i++) {
                values[i] = Float.parseFloat(parts[i]);
            }
            matrix.setValues(values);
        }
        return matrix;
    }
}
