/*
 * Maps Layout.Alignment values to and from their enum ordinal so an alignment can be stored as an
 * integer.
 */
package com.pribelio.kruso.savedraft.data;

import android.text.Layout;

public class AlignmentConverter {
    public static Layout.Alignment fromInt(int alignment) {
        return Layout.Alignment.values()[alignment];
    }

    public static int toInt(Layout.Alignment alignment) {
        return alignment.ordinal();
    }
}
