/*
 * Callback contract for a drawing surface: a RenderTarget hands out its SurfaceTexture, and a
 * RenderCallback hears the surface's creation with its size, each format or size change, and its
 * destruction.
 */
package com.pribelio.kruso.videolib.media;

import android.graphics.SurfaceTexture;

/**
 * A surface video is drawn on, and the callbacks that follow its life.
 */
public interface RenderSurface {

    interface RenderTarget {
        SurfaceTexture getSurfaceTexture();
    }

    interface RenderCallback {
        void onSurfaceCreated(RenderTarget target, int width, int height);

        void onSurfaceChanged(RenderTarget target, int format, int width, int height);

        void onSurfaceDestroyed(RenderTarget target);
    }
}
