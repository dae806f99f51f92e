/*
 * Ties the preview TextureView's surface lifecycle to the camera controller. Once the surface
 * exists, the camera is opened at the surface size and its bounds are refreshed; each resize
 * reapplies the preview transform using the controller's current preview size.
 */
package com.pribelio.kruso.camera.camera2.listener;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.pribelio.kruso.camera.camera2.Camera2Controller;
import com.pribelio.kruso.camera.camera2.Camera2Utils;
import com.pribelio.kruso.camera.camera2.view.Cam2AutoFitTextureView;

public class CameraSurfaceListener implements TextureView.SurfaceTextureListener {

    private Camera2Controller cameraController;
    private Cam2AutoFitTextureView textureView;
    private Activity activity;

    public CameraSurfaceListener(Camera2Controller cameraController, Cam2AutoFitTextureView textureView, Activity activity) {
        this.cameraController = cameraController;
        this.textureView = textureView;
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        cameraController.openCamera(width, height);
        cameraController.updateCameraBounds();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Camera2Utils.configureTransform(activity, cameraController.getPreviewSize(), textureView, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself; no camera cleanup
        // happens here.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
}
