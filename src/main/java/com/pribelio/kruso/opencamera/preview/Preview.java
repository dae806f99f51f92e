/*
 * Owns the camera from open to release: onResume opens it, reads what it supports, restores the
 * flash, sets the orientation and starts the preview; onPause stops any recording and releases it.
 * openCamera and surfaceCreated both call startPreview, which runs only when a camera and a
 * surface are both present, so either may come first. Overlay taps become camera focus areas and
 * drive a small focus state that the overlay's drawing reads through the focus getters. Recording
 * unlocks the camera to a MediaRecorder and locks it back once the recorder is released.
 */
package com.pribelio.kruso.opencamera.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pribelio.kruso.camera.opencamera.MyApplicationInterface;
import com.pribelio.kruso.opencamera.cameracontroller.CameraController;
import com.pribelio.kruso.opencamera.cameracontroller.CameraControllerManager;
import com.pribelio.kruso.opencamera.config.CameraConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The record screen's camera engine. It shows an android.hardware.Camera preview in the screen's
 * frame with an overlay for the focus frame, applies flash, exposure, white balance and
 * tap-to-focus, and records video to a file with MediaRecorder. It tells the screen through
 * MyApplicationInterface. Flash values are the camera's flash modes prefixed with "flash_".
 */
public class Preview implements SurfaceHolder.Callback {
    /**
     * The camera's own flash modes carry this prefix in the values the screen sees, so the mode
     * off becomes flash_off.
     */
    private static final String FLASH_PREFIX = "flash_";
    private static final String FLASH_OFF = "flash_off";
    /**
     * How long a success or failure frame stays before the focus state is cleared.
     */
    private static final long FOCUS_SHOWN_MS = 1000;
    /**
     * NONE until a tap, WAITING during autofocus, then SUCCESS or FAILED until clearFocus runs.
     */
    private static final int FOCUS_NONE = 0, FOCUS_WAITING = 1, FOCUS_SUCCESS = 2, FOCUS_FAILED = 3;

    private final MyApplicationInterface applicationInterface;
    private final Context context;
    private final SurfaceView surfaceView;
    private final View overlay;
    private final CameraControllerManager cameraControllerManager = new CameraControllerManager();
    private final VideoQualityHandler videoQualityHandler = new VideoQualityHandler();
    /**
     * Main-thread handler that posts clearFocus.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ends the focus display and redraws the overlay so that the frame disappears.
     */
    private final Runnable clearFocus = new Runnable() {
        @Override
        public void run() {
            focusState = FOCUS_NONE;
            overlay.invalidate();
        }
    };

    /**
     * Null whenever no camera is open; most methods check it first.
     */
    private CameraController cameraController;
    private int cameraId;
    /**
     * Set by the surface callbacks; startPreview waits for it.
     */
    private boolean hasSurface;
    private boolean frontFacing;
    /**
     * displayOrientation turns the preview on screen; recordingOrientation is the angle written
     * into recordings, and the two differ only for a front camera.
     */
    private int displayOrientation;
    private int recordingOrientation;
    /**
     * Kept across camera reopenings and saved by saveState.
     */
    private String currentFlashValue;
    private ArrayList<String> supportedFlashValues = new ArrayList<>();
    private ArrayList<String> supportedWhiteBalance = new ArrayList<>();
    /**
     * Exposure compensation range of the last opened camera; equal ends mean there is no range.
     */
    private int exposureMin;
    private int exposureMax;
    private int focusState = FOCUS_NONE;
    private long focusStarted;
    /**
     * Touch point in overlay pixels; stays set after the frame clears.
     */
    private Pair<Integer, Integer> focusPosition;
    /**
     * Non-null exactly while recording, which isVideoRecording relies on.
     */
    private MediaRecorder videoRecorder;
    private String videoPath;

    public Preview(final MyApplicationInterface applicationInterface, FrameLayout parent) {
        this.applicationInterface = applicationInterface;
        context = parent.getContext();
        // The camera id and flash value come from the screen's interface before any camera is
        // opened.
        cameraId = applicationInterface.getCameraIdPref();
        currentFlashValue = applicationInterface.getFlashPref();
        surfaceView = new SurfaceView(context);
        // The holder callbacks tell this class when the surface exists and when it goes.
        surfaceView.getHolder().addCallback(this);
        overlay = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                applicationInterface.onDrawPreview(canvas);
                if (focusState != FOCUS_NONE) {
                    invalidate(); // the focus frame animates while it shows
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap focuses when the finger lifts; returning true keeps the overlay
                    // receiving the rest of the gesture after the down event.
                    touchFocus(event.getX(), event.getY(), getWidth(), getHeight());
                }
                return true;
            }
        };
        parent.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the surface view, the overlay lies on top and gets the touches.
        parent.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // No camera is open yet here, so this only reads the 4K preference.
        CameraConfig.applySettings(this, context);
    }

    public void onResume() {
        openCamera();
    }

    /**
     * A recording in progress is stopped and kept before the camera is released.
     */
    public void onPause() {
        if (isVideoRecording()) {
            // Stopped before release, since the recorder is using the camera.
            stopVideoRecording();
        }
        closeCamera();
    }

    public void onDestroy() {
        closeCamera();
    }

    public void onConfigurationChanged() {
        if (cameraController != null) {
            // Only the orientation is refreshed; the camera stays open.
            setDisplayOrientation();
        }
    }

    public void saveState(Bundle state) {
        state.putString(MyApplicationInterface.KEY_FLASH, currentFlashValue);
    }

    private void openCamera() {
        // A second open while a camera is open does nothing.
        if (cameraController != null) {
            return;
        }
        try {
            cameraController = new CameraController(cameraId);
        } catch (RuntimeException e) {
            // A camera that can't be opened leaves cameraController null and is reported to the
            // screen.
            applicationInterface.onFailedOpenCamera();
            return;
        }
        Camera.Parameters parameters = cameraController.getParameters();
        supportedFlashValues = new ArrayList<>();
        // A camera without flash may report null here, leaving the list empty.
        if (parameters.getSupportedFlashModes() != null) {
            for (String mode : parameters.getSupportedFlashModes()) {
                supportedFlashValues.add(FLASH_PREFIX + mode);
            }
        }
        supportedWhiteBalance = parameters.getSupportedWhiteBalance() == null ? new ArrayList<String>()
                : new ArrayList<>(parameters.getSupportedWhiteBalance());
        exposureMin = parameters.getMinExposureCompensation();
        exposureMax = parameters.getMaxExposureCompensation();
        // Falls back to preview sizes when the camera reports no separate video sizes.
        videoQualityHandler.videoSizes = parameters.getSupportedVideoSizes() != null ? parameters.getSupportedVideoSizes()
                : parameters.getSupportedPreviewSizes();
        // Continuous video focus is set only where the camera lists it.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            cameraController.getCamera().setParameters(parameters);
        }
        // currentFlashValue is reset to flash_off before the saved value is applied, so a value
        // this camera can't take leaves flash_off recorded rather than the old camera's value.
        String flashValue = currentFlashValue;
        currentFlashValue = FLASH_OFF;
        setFlashValue(flashValue);
        setDisplayOrientation();
        // Does nothing yet if the surface doesn't exist; surfaceCreated starts the preview later.
        startPreview();
        applicationInterface.cameraSetup();
    }

    private void closeCamera() {
        if (cameraController == null) {
            return;
        }
        // A pending clear is dropped so it can't run after the camera is gone, and the focus frame
        // is reset at once.
        handler.removeCallbacks(clearFocus);
        focusState = FOCUS_NONE;
        cameraController.getCamera().stopPreview();
        cameraController.release();
        // Null lets openCamera open again and makes the other methods skip the camera.
        cameraController = null;
    }

    private void startPreview() {
        if (cameraController == null || !hasSurface) {
            return;
        }
        try {
            // The holder must be set before startPreview so that frames reach this surface.
            cameraController.getCamera().setPreviewDisplay(surfaceView.getHolder());
            cameraController.getCamera().startPreview();
        } catch (IOException e) {
            // A surface the camera can't use is reported like a failed open.
            applicationInterface.onFailedOpenCamera();
        }
    }

    /**
     * The preview turns with the screen; a recording is tagged with the angle that shows it
     * upright.
     */
    private void setDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // getRotation gives 0 to 3 quarter turns, so degrees is 0, 90, 180 or 270.
        int degrees = 90 * ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front camera at orientation 270 with no screen rotation gets display (360 - 270) % 360
        // = 90 and recording 270.
        if (frontFacing) {
            displayOrientation = (360 - (info.orientation + degrees) % 360) % 360; // the front preview is mirrored
            recordingOrientation = (info.orientation + degrees) % 360;
        } else {
            // A back camera at orientation 90 gets 90 with no screen rotation and 0 with a 90
            // degree rotation.
            displayOrientation = (info.orientation - degrees + 360) % 360;
            recordingOrientation = displayOrientation;
        }
        cameraController.getCamera().setDisplayOrientation(displayOrientation);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview stops with the surface, and surfaceCreated starts it again.
        hasSurface = false;
        if (cameraController != null) {
            cameraController.getCamera().stopPreview();
        }
    }

    /**
     * Focuses on the touched point of the preview (width x height), mapped to the camera's
     * -1000..1000 area, and meters there too where the camera can.
     */
    private void touchFocus(float x, float y, int width, int height) {
        // Nothing to do without a camera or before the overlay has a size.
        if (cameraController == null || width == 0 || height == 0) {
            return;
        }
        Camera camera = cameraController.getCamera();
        Camera.Parameters parameters = camera.getParameters();
        // Cameras without auto focus ignore taps.
        if (!parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            return;
        }
        // Builds the map from camera area coordinates (-1000..1000) to overlay pixels: mirror a
        // front camera, rotate with the preview, scale 2000 units to the view size and move the
        // origin to the centre.
        Matrix matrix = new Matrix();
        matrix.setScale(frontFacing ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(width / 2000f, height / 2000f);
        matrix.postTranslate(width / 2f, height / 2f);
        // Inverted, it takes the touch back to camera coordinates: on a 1000x2000 view with no
        // rotation, a tap at (750, 500) becomes (500, -500).
        matrix.invert(matrix);
        float[] point = {x, y};
        matrix.mapPoints(point);
        // Clamping the centre to ±900 keeps the 200-wide square inside ±1000; a tap in a corner
        // gives a square from 800 to 1000.
        int centreX = Math.max(-900, Math.min(900, (int) point[0]));
        int centreY = Math.max(-900, Math.min(900, (int) point[1]));
        List<Camera.Area> areas = Collections.singletonList(
                new Camera.Area(new Rect(centreX - 100, centreY - 100, centreX + 100, centreY + 100), 1000));
        // Focus and metering areas are set only where the camera takes at least one.
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(areas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        camera.setParameters(parameters);
        // Cancels any focus still running before the new one starts.
        camera.cancelAutoFocus();
        // A clear posted by an earlier tap is removed so it can't end this tap's display early.
        handler.removeCallbacks(clearFocus);
        focusPosition = new Pair<>((int) x, (int) y);
        focusState = FOCUS_WAITING;
        // getFocusDuration measures from here.
        focusStarted = SystemClock.uptimeMillis();
        overlay.invalidate();
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera focused) {
                // The result shows for FOCUS_SHOWN_MS, then clearFocus resets it.
                focusState = success ? FOCUS_SUCCESS : FOCUS_FAILED;
                handler.postDelayed(clearFocus, FOCUS_SHOWN_MS);
            }
        });
    }

    public boolean isVideoRecording() {
        return videoRecorder != null;
    }

    /**
     * The record button: starts recording when idle and stops when recording. The flag is not
     * read (the button passes false).
     */
    public void setVideoRecording(boolean pressed) {
        if (isVideoRecording()) {
            stopVideoRecording();
        } else {
            startVideoRecording();
        }
    }

    /**
     * Records the camera and the microphone at the camera's highest quality, or at 3840x2160 when
     * 4K is forced, into a new file from MyApplicationInterface.
     */
    private void startVideoRecording() {
        if (cameraController == null) {
            return;
        }
        Camera camera = cameraController.getCamera();
        // Forcing 4K changes only the profile's frame size; the other values stay those of
        // QUALITY_HIGH.
        CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
        if (CameraConfig.isForce4K()) {
            profile.videoFrameWidth = 3840;
            profile.videoFrameHeight = 2160;
        }
        String path = applicationInterface.createOutputVideoFile().getPath();
        // The camera must be unlocked before a MediaRecorder can use it.
        camera.unlock();
        MediaRecorder recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder needs its sources set before the profile, and the profile before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setProfile(profile);
        recorder.setOutputFile(path);
        // Tags the file with recordingOrientation so players show it upright.
        recorder.setOrientationHint(recordingOrientation);
        recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            camera.lock();
            new File(path).delete();
            applicationInterface.onVideoError();
            return;
        }
        // Set only after start succeeds, so isVideoRecording is true only for a running recorder.
        videoRecorder = recorder;
        videoPath = path;
        applicationInterface.startedVideo();
    }

    /**
     * A clip the recorder could not finish (stopped too soon) is deleted and reported as an error.
     */
    private void stopVideoRecording() {
        MediaRecorder recorder = videoRecorder;
        // Cleared first so that isVideoRecording reads false even if stop throws.
        videoRecorder = null;
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            saved = false;
            new File(videoPath).delete();
        }
        recorder.release();
        // The camera is locked back once the recorder is released, so the preview and settings can
        // use it again.
        cameraController.getCamera().lock();
        if (saved) {
            applicationInterface.stoppedVideo(videoPath);
        } else {
            applicationInterface.onVideoError();
        }
    }

    public boolean isExposureSupported() {
        return supportsExposureRange();
    }

    public boolean supportsExposureRange() {
        // Also false with no camera open; exposureMin and exposureMax keep the last camera's
        // values after it closes.
        return cameraController != null && exposureMin != exposureMax;
    }

    public int getExposureMin() {
        return exposureMin;
    }

    public int getExposureMax() {
        return exposureMax;
    }

    public void setExposureValue(int value) {
        if (cameraController != null) {
            // Values outside the range are clamped by CameraController.
            cameraController.setExposureCompensation(value);
        }
    }

    public String getCurrentFlashValue() {
        return currentFlashValue;
    }

    /**
     * Empty when no camera is open or the camera has no flash.
     */
    public List<String> getSupportedFlashValues() {
        return supportedFlashValues;
    }

    /**
     * A value the open camera does not support leaves the flash as it is.
     */
    public void setFlashValue(String value) {
        // Takes the value only if it has the prefix and the camera accepted the stripped mode, so
        // flash_torch sets torch.
        if (cameraController != null && value.startsWith(FLASH_PREFIX)
                && cameraController.setFlashMode(value.substring(FLASH_PREFIX.length()))) {
            currentFlashValue = value;
        }
    }

    /**
     * The camera's white balance values ("auto", "daylight", ...), as the list this preview keeps.
     */
    public List<String> getSupportedWhiteBalance() {
        return supportedWhiteBalance;
    }

    public boolean isSwitchCameraSupported() {
        // Switching is offered only when the device has more than one camera.
        return cameraControllerManager.camera() > 1;
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * An open camera is closed and the new one opened in its place.
     */
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
        // The choice is stored even with no camera open, and the next open uses it.
        applicationInterface.setCameraIdPref(cameraId);
        if (cameraController != null) {
            if (isVideoRecording()) {
                // A recording on the old camera is stopped first.
                stopVideoRecording();
            }
            closeCamera();
            openCamera();
        }
    }

    public CameraControllerManager getCameraControllerManager() {
        return cameraControllerManager;
    }

    /**
     * Null while no camera is open.
     */
    public CameraController getCameraController() {
        return cameraController;
    }

    public boolean isCameraOpen() {
        return cameraController != null;
    }

    /**
     * The camera opens on the UI thread, so no opening is ever under way when this is asked.
     */
    public boolean isOpeningCamera() {
        return false;
    }

    /**
     * This engine uses the android.hardware.Camera API.
     */
    public boolean isUsingCamera2() {
        return false;
    }

    public VideoQualityHandler getVideoQualityHandler() {
        return videoQualityHandler;
    }

    /**
     * Shown while focusing; afterwards success or failure shows for a second.
     */
    public boolean isShowingFocus() {
        return focusState == FOCUS_WAITING;
    }

    public boolean isFocusSucceeded() {
        return focusState == FOCUS_SUCCESS;
    }

    public boolean isFocusFailed() {
        return focusState == FOCUS_FAILED;
    }

    /**
     * Milliseconds since the last focus started.
     */
    public long getFocusDuration() {
        // Before the first tap focusStarted is 0, so this returns the uptime itself.
        return SystemClock.uptimeMillis() - focusStarted;
    }

    public boolean hasFocusPosition() {
        // True from the first tap on.
        return focusPosition != null;
    }

    /**
     * The last touched point, in the preview's pixels.
     */
    public Pair<Integer, Integer> getFocusPosition() {
        return focusPosition;
    }

    public static class VideoQualityHandler {
        /**
         * Filled in by each openCamera.
         */
        private List<Camera.Size> videoSizes;

        /**
         * The open camera's video sizes; null before a camera has opened.
         */
        public List<Camera.Size> getVideoSizes() {
            return videoSizes;
        }
    }
}
