/*
 * Reacts to device-orientation sensor updates for a camera preview. On each callback while the
 * texture view is available, it reapplies the preview transform and snaps the sensor angle to a
 * multiple of 90 degrees with hysteresis. It then adds the display rotation and pushes the sum to
 * an optional orientation target and to the handler.
 */
package com.pribelio.kruso.camera.camera2.listener;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.OrientationEventListener;

import com.pribelio.kruso.camera.CommonUtils;
import com.pribelio.kruso.camera.camera2.Camera2Utils;
import com.pribelio.kruso.camera.camera2.view.Cam2AutoFitTextureView;
import com.pribelio.kruso.camera.view.CameraUtils;
import com.pribelio.kruso.camera.view.OrientationTarget;

public class CameraOrientationListener extends OrientationEventListener {

    private Cam2AutoFitTextureView textureView;
    private Activity activity;
    private Size previewSize;
    /**
     * Last snapped sensor angle; it starts at 0, so the first reading must be at least 50 degrees
     * away from 0 to move it.
     */
    private int orientationCompensation;
    private int rotation;
    private Handler handler;
    private OrientationTarget orientationView;

    public CameraOrientationListener(Context context, Cam2AutoFitTextureView textureView, Size previewSize, Handler handler) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.textureView = textureView;
        // Throws ClassCastException when the context passed in is not an Activity.
        this.activity = (Activity)context;
        this.previewSize = previewSize;
        this.handler = handler;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (textureView != null && textureView.isAvailable()) {
            // Runs before the unknown-orientation check, so the transform is refreshed even when
            // the device lies flat.
            Camera2Utils.configureTransform(activity, previewSize, textureView, textureView.getWidth(), textureView.getHeight());
            if (orientation == ORIENTATION_UNKNOWN) return;
            // Example: stored 90 and reading 130 differ by 40, under 50, so 90 stays; reading 140
            // differs by 50 and gives (185/90)*90 = 180.
            orientationCompensation = CameraUtils.snapOrientation(orientation, orientationCompensation);
            // The sum is not reduced modulo 360, so it ranges from 0 to 540.
            int rotation = orientationCompensation + CameraUtils.getDisplayRotation(activity);
            // The target is told only when the sum differs from the last one.
            if (this.rotation != rotation) {
                this.rotation = rotation;
                if(orientationView != null) {
                    orientationView.setOrientation(this.rotation);
                }
            }

            Log.d("!!!!", "rotation!!! mOrientationCompensation:" + rotation);

            // Posted on every callback, even when the rotation did not change.
            CommonUtils.instance.sendMessageToHandler(handler, 1, this.rotation);
        }
    }
}
