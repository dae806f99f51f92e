/*
 * Two names for the same DrawableUtils gradient, plus a round two-colour icon built here.
 */
package com.pribelio.kruso.lib.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Gradients for the template screens: the same left-to-right gradients as DrawableUtils.
 */
public final class GradientUtils {
    private GradientUtils() {
    }

    public static Drawable createGradient(int[] colors) {
        return DrawableUtils.createGradientDrawable(colors);
    }

    public static Drawable createGradientDrawable(int[] colors) {
        return DrawableUtils.createGradientDrawable(colors);
    }

    /**
     * A round icon filled with the gradient between two colour strings.
     */
    public static Drawable createGradientIcon(String startColor, String endColor) {
        // Color.parseColor throws IllegalArgumentException for a colour string it can't parse.
        GradientDrawable icon = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        icon.setShape(GradientDrawable.OVAL);
        // Width and height get the same value so the oval draws as a circle; the value is 24
        // passed through DensityUtils.scaleByDensityDpi and truncated to int.
        int size = (int) DensityUtils.scaleByDensityDpi(24);
        icon.setSize(size, size);
        return icon;
    }
}
