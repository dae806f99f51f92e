package com.pribelio.kruso.camera.view;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.OrientationEventListener;
import android.view.Surface;

public class CameraUtils {

    public static void configureFocusMatrix(Matrix matrix, boolean mirror, int displayRotation, int w, int h) {
        matrix.setScale(mirror ? -1f : 1f, 1f);          // Mirror horizontally when requested
        matrix.postRotate(displayRotation);         // Rotate by the display rotation
        // Maps a -1000..1000 range onto the view, for example -1000 becomes 0 and 1000 becomes w.
        matrix.postScale(w / 2000f, h / 2000f);    // Scale a 2000-unit range to the view size
        matrix.postTranslate(w / 2f, h / 2f);       // Move the origin to the view center
    }

    public static int snapOrientation(int orientation, int lastOrientation) {
        // find the lowest delta between old/new orientation
        boolean isNew = lastOrientation == OrientationEventListener.ORIENTATION_UNKNOWN || Math.min(Math.abs(orientation - lastOrientation), 360 - Math.abs(orientation - lastOrientation)) >= 50;
        // Rounds to the nearest quarter turn, for example 314 gives 270, and 359 wraps to 0.
        return isNew ? (((orientation + 45) / 90) * 90) % 360 : lastOrientation;
    }

    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                // Unknown rotation values are treated as no rotation.
                return 0;
        }
    }

}
