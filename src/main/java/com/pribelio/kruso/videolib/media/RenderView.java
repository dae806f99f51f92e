/*
 * Ties the surface callbacks to an Android View; listeners are added or removed by callback, and
 * rotation is set in degrees.
 */
package com.pribelio.kruso.videolib.media;

import android.view.View;

/**
 * A view that offers a RenderSurface.
 */
public interface RenderView extends RenderSurface {

    interface SurfaceHolder extends RenderTarget {
    }

    View getView();

    void setVideoRotation(int degree);

    void addRenderCallback(RenderCallback callback);

    void removeRenderCallback(RenderCallback callback);
}
