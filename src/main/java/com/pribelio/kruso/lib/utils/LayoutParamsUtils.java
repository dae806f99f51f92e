/*
 * Builds fresh RelativeLayout params of the given size with parent-relative rules and sets them on
 * the view.
 */
package com.pribelio.kruso.lib.utils;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Sizes a view in a RelativeLayout and places it by the given rules.
 */
public final class LayoutParamsUtils {
    private LayoutParamsUtils() {
    }

    public static void applyLayoutRules(int width, int height, View view, int[] verbs) {
        // The new params replace the old ones, so margins and rules set earlier on the view are
        // dropped.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // addRule(int) sets only rules that need no anchor view, such as centring in the parent.
        for (int verb : verbs) params.addRule(verb);
        view.setLayoutParams(params);
    }

    public static void applyLayoutRule(int width, int height, int verb, View view) {
        applyLayoutRules(width, height, view, new int[]{verb});
    }
}
