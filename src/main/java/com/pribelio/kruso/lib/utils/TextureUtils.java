/*
 * Fits a video into a TextureView through the view's transform matrix, adding bars rather than
 * stretching the picture.
 */
package com.pribelio.kruso.lib.utils;

import android.graphics.Matrix;
import android.view.TextureView;

public final class TextureUtils {
    private TextureUtils() {
    }

    /**
     * Scales the texture so a videoWidth x videoHeight picture fits the view without stretching,
     * centred in it.
     */
    public static void adjustAspectRatio(TextureView view, int videoWidth, int videoHeight) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // Before layout the view's size is 0, so the call does nothing and has to be repeated once
        // sizes are known.
        if (viewWidth == 0 || viewHeight == 0 || videoWidth == 0 || videoHeight == 0) return;
        float scale = Math.min((float) viewWidth / videoWidth, (float) viewHeight / videoHeight);
        float width = videoWidth * scale;
        float height = videoHeight * scale;
        Matrix matrix = new Matrix();
        // The scale is relative to the view's size: a 1920x1080 video in a 1080x1920 view gives
        // scale 0.5625, a 1080x607.5 picture, factors 1 and about 0.316, and a 656.25 downward
        // shift.
        matrix.setScale(width / viewWidth, height / viewHeight);
        matrix.postTranslate((viewWidth - width) / 2, (viewHeight - height) / 2);
        view.setTransform(matrix);
    }
}
