package com.pribelio.kruso.camera.view;

/** A view that turns its content with the device (degrees). */
public interface OrientationTarget {
    void setOrientation(int orientation);
}
