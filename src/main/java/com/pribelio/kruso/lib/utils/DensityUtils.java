/*
 * Resources.getSystem supplies the system's display metrics, not those of an app or activity
 * context.
 */
package com.pribelio.kruso.lib.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Screen density conversions with the system's display metrics.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * A size given for a 160 dpi screen, scaled to this screen's density.
     */
    public static float scaleByDensityDpi(int value) {
        // For example, 10 at 480 dpi gives 30.
        return value * Resources.getSystem().getDisplayMetrics().densityDpi / 160f;
    }

    public static int spToPx(float sp) {
        // The cast truncates, so 14.7 px becomes 14.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
