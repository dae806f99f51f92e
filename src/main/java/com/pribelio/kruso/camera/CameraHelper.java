package com.pribelio.kruso.camera;

/**
 * The base of the camera API helpers (camera1.Camera1Helper). Its flash and camera-choice members
 * serve the fragment camera, which is left out of the build (README).
 */
public class CameraHelper {
}
