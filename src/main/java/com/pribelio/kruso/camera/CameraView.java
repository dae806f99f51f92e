package com.pribelio.kruso.camera;

/**
 * What a camera screen shows for its camera (camera1.ICamera1, camera2.Camera2View). The screens
 * that implement it, the fragment camera, are left out of the build (README).
 */
public interface CameraView {
}
