/*
 * Gives the legacy camera view the CameraView contract with no added methods.
 */
package com.pribelio.kruso.camera.camera1;

import com.pribelio.kruso.camera.CameraView;

public interface ICamera1 extends CameraView {
}
