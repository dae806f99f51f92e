/*
 * Asks the Camera API how many cameras there are, which decides whether Preview offers switching.
 */
package com.pribelio.kruso.opencamera.cameracontroller;

import android.hardware.Camera;

/**
 * Tells which cameras the device has.
 */
public class CameraControllerManager {

    /**
     * The number of cameras on the device; camera ids run from 0 to this less one.
     */
    public int camera() {
        return Camera.getNumberOfCameras();
    }
}
