/*
 * Static helpers for the legacy android.hardware.Camera API, reached through a single Companion
 * instance. They pick the preview size closest to a requested width and height and find the first
 * camera with a given facing. They also turn display rotation into a preview orientation and check
 * whether camera parameters support a focus, flash, white balance or exposure value. Last, they
 * copy Camera.Size lists into Size2. Companion has no fields, so each call reads only its
 * arguments and the camera or window services.
 */
package com.pribelio.kruso.camera.camera1;

import android.app.Activity;
import android.hardware.Camera;
import android.support.v4.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.pribelio.kruso.camera.CameraHelper;
import com.pribelio.kruso.camera.Size2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Camera1Helper extends CameraHelper {
    /**
     * Callers reach the helpers as Camera1Helper.Companion; the private constructor keeps this the
     * only instance.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Sizes are compared by height over width against h over w. For a 1920x1080 request the
         * target is 0.5625. Given 1280x720 then 640x480, the first matches the ratio exactly, is
         * kept with a height gap of 360 and sets the limit to 0, so 640x480 at 0.75 is skipped and
         * 1280x720 is returned. A null list gives null, and an empty list falls through both loops
         * to null.
         */
        public final Size2 getOptimalSize(List<? extends Size2> list, int w, int h) {
            if (list == null) {
                return null;
            }
            double minRatioDiff = 100.0d;
            double minHeightDiff = Double.MAX_VALUE;
            double targetRatio = ((double) h) / ((double) w);
            Size2 optimalSize = null;
            for (Size2 size : list) {
                // An exact width and height match ends the search at once.
                if (size.getWidth() == w && size.getHeight() == h) {
                    return size;
                }
                double ratio = ((double) size.getHeight()) / ((double) size.getWidth());
                // The limit starts at 100, so the first size nearly always passes and sets it.
                if (Math.abs(ratio - targetRatio) <= minRatioDiff) {
                    // Among sizes within the ratio limit, the one nearest in height wins; on a tie
                    // the earlier size stays because the test is strict.
                    if (Math.abs(size.getHeight() - h) < minHeightDiff) {
                        optimalSize = size;
                        minHeightDiff = Math.abs(((double) size.getHeight()) - ((double) h));
                    }
                    // This stores the difference from the target ratio, so the next candidate must
                    // differ from the target by no more than this to be considered.
                    minRatioDiff = Math.abs(ratio - targetRatio);
                }
            }
            Size2 size2;
            if (optimalSize == null) {
                // nothing matched the ratio: take the size closest in height
                size2 = null;
                minHeightDiff = Double.MAX_VALUE;
                for (Size2 size2Checked : list) {
                    if (Math.abs(size2Checked.getHeight() - h) < minHeightDiff) {
                        size2 = size2Checked;
                        minHeightDiff = Math.abs(((double) size2.getHeight()) - ((double) h));
                    }
                }
            } else {
                size2 = optimalSize;
            }
            return size2;
        }

        public final Pair<Camera.CameraInfo, Integer> getCameraInfo(int cameraFacking) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Pair<Camera.CameraInfo, Integer> cameraPair = null;
            // One CameraInfo object is refilled for each id, and the loop breaks on the first
            // match, so the pair holds that camera's data and its id; no match or no cameras
            // returns null.
            int numberOfCam = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCam; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraFacking) {
                    cameraPair = new Pair<>(info, Integer.valueOf(i));
                    break;
                }
            }
            return cameraPair;
        }

        public final int getDisplayOrientation(Activity act, int orientation) {
            int degrees = 0;
            WindowManager windowManager;
            Display defaultDisplay;
            // A null activity, window manager or display leaves rotation null, which maps to 0
            // degrees.
            Integer rotation = (act == null || (windowManager = act.getWindowManager()) == null
                    || (defaultDisplay = windowManager.getDefaultDisplay()) == null) ? null
                    : Integer.valueOf(defaultDisplay.getRotation());
            // Display rotation codes 0 to 3 become 0, 90, 180 and 270 degrees; any other value
            // also gives 0.
            if (rotation == null || rotation.intValue() != 0) {
                if (rotation == null || rotation.intValue() != 1) {
                    if (rotation == null || rotation.intValue() != 2) {
                        if (rotation != null && rotation.intValue() == 3) {
                            degrees = 270;
                        }
                    } else {
                        degrees = 180;
                    }
                } else {
                    degrees = 90;
                }
            }
            // Adding 360 before the modulo keeps the result in 0 to 359 for orientations in that
            // range: orientation 90 with rotation 3 gives (90 - 270 + 360) % 360 = 180.
            return ((orientation - degrees) + 360) % 360;
        }

        public final boolean hasSupportedFocus(String focusMode, Camera.Parameters params) {
            List<String> supportedFocusModes = params.getSupportedFocusModes();
            // A null supported list from the parameters counts as unsupported, so the check
            // returns false instead of throwing.
            return supportedFocusModes != null && supportedFocusModes.contains(focusMode);
        }

        public final boolean hasSupportedFlash(String flashMode, Camera.Parameters params) {
            List<String> supportedFlashModes = params.getSupportedFlashModes();
            return supportedFlashModes != null && supportedFlashModes.contains(flashMode);
        }

        public final boolean hasSupportWhiteBalance(String whiteBalance, Camera.Parameters params) {
            List<String> supportedWhiteBalance = params.getSupportedWhiteBalance();
            return supportedWhiteBalance != null && supportedWhiteBalance.contains(whiteBalance);
        }

        public final boolean hasSupportExposureCompensation(int stepsExp, Camera.Parameters mCharacteristics) {
            int max = mCharacteristics.getMaxExposureCompensation();
            // Both ends are inclusive: with a range of -3 to 3, a value of 3 passes and 4 fails.
            if (mCharacteristics.getMinExposureCompensation() > stepsExp || max < stepsExp) {
                return false;
            }
            return true;
        }

        public final List<Size2> sizesFromList(List<? extends Camera.Size> list) {
            if (list == null) {
                return null;
            }
            // Keeps the input order, one Size2 per entry.
            Collection<Size2> arrayList = new ArrayList<>(list.size());
            for (Camera.Size it : list) {
                arrayList.add(new Size2(it.width, it.height));
            }
            return (List<Size2>) arrayList;
        }
    }

}
