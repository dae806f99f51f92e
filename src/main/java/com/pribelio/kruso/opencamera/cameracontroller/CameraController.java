/*
 * Wraps one opened android.hardware.Camera and changes one setting at a time by reading the
 * parameters, changing one value and writing them back. Supported lists are checked first, so an
 * unsupported value never reaches setParameters.
 */
package com.pribelio.kruso.opencamera.cameracontroller;

import android.hardware.Camera;

import java.util.List;

/**
 * One open camera (android.hardware.Camera). A setting the camera does not support is ignored.
 */
public class CameraController {
    private final Camera camera;

    /**
     * Throws a RuntimeException when the camera can't be opened (in use, or no permission).
     */
    public CameraController(int cameraId) {
        camera = Camera.open(cameraId);
    }

    public Camera getCamera() {
        return camera;
    }

    public Camera.Parameters getParameters() {
        return camera.getParameters();
    }

    public void setWhiteBalance(String value) {
        // Fresh parameters each time, so values set elsewhere are kept when these are written
        // back.
        Camera.Parameters parameters = camera.getParameters();
        if (supports(parameters.getSupportedWhiteBalance(), value)) {
            parameters.setWhiteBalance(value);
            camera.setParameters(parameters);
        }
    }

    /**
     * Returns whether the mode was applied; Preview keeps the new flash value only on true.
     */
    public boolean setFlashMode(String mode) {
        Camera.Parameters parameters = camera.getParameters();
        if (!supports(parameters.getSupportedFlashModes(), mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    public void setExposureCompensation(int value) {
        Camera.Parameters parameters = camera.getParameters();
        // Clamped to the camera's range: with -3..3, a request of 5 sets 3.
        parameters.setExposureCompensation(Math.max(parameters.getMinExposureCompensation(),
                Math.min(parameters.getMaxExposureCompensation(), value)));
        camera.setParameters(parameters);
    }

    public void release() {
        camera.release();
    }

    private static boolean supports(List<String> values, String value) {
        // A null list means the camera offers no choice for that setting, so nothing counts as
        // supported.
        return values != null && values.contains(value);
    }
}
