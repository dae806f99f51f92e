/*
 * Each layout pass sets the view's height to the visible frame's bottom minus the view's top in
 * the window. For example, a top of 300 and a bottom of 1900 give 1600, and 800 once the bottom
 * drops to 1100. The params are written only when the height is positive and changed, since each
 * write requests another layout.
 */
package com.pribelio.kruso.lib.customUI;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the view's bottom at the bottom of the window's visible part, so a shown keyboard doesn't
 * cover it.
 */
public class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;

    public ViewLayoutListener(View view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (view == null) return;
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int height = visible.bottom - location[1];
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (height > 0 && params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
