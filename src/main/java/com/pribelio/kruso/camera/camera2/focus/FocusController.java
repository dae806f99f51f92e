/*
 * Follows the camera's autofocus state through capture results and drives an on-screen focus
 * indicator. setup must supply the characteristics, session and request builder before any result
 * arrives or focus is triggered. The builder is shared with whoever called setup, and this class
 * changes it. handleAfResult reacts to AF and AE states according to afPhase and re-triggers focus
 * after delays. onCaptureCompleted schedules delayed steps on the background handler that move,
 * show or hide the indicator. Every view change is posted to the main handler, because these steps
 * run off the UI thread.
 */
package com.pribelio.kruso.camera.camera2.focus;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribelio.kruso.camera.camera2.Camera2Utils;
import com.pribelio.kruso.camera.camera2.view.Cam2AutoFitTextureView;
import com.pribelio.kruso.camera.camera2.view.FocusImageView;

public class FocusController extends CameraCaptureSession.CaptureCallback {

    private static String TAG = FocusController.class.getSimpleName();

    private FocusImageView focusView;
    private Handler mainHandler;
    private Handler backgroundHandler;

    private CameraCharacteristics characteristics;
    private CaptureRequest.Builder requestBuilder;
    private CameraCaptureSession captureSession;
    private final Cam2AutoFitTextureView textureView;

    /**
     * afState and lastAfState are separate change detectors. lastAfState is updated by both
     * partial and total results in phase 0, while afState is updated only by completed results,
     * for scheduleNextStep.
     */
    private Integer afState = 0;
    /**
     * Wait before each step that scheduleNextStep posts.
     */
    private long delayMillis = 800;
    /**
     * Selects the branch of handleAfResult; scheduleNextStep sets it back to 0 once focus is
     * reached.
     */
    private int afPhase = 0;
    private Integer lastAfState = null;
    private int aeStage;
    private int lastX, lastY;


    public FocusController(FocusImageView focusView,
                           Handler backgroundHandler,
                           Cam2AutoFitTextureView textureView) {

        this.focusView = focusView;
        this.backgroundHandler = backgroundHandler;
        this.textureView = textureView;
        // Built from the focus view's main looper, so indicator updates run on the UI thread
        // whatever thread the callbacks arrive on.
        mainHandler = new Handler(focusView.getContext().getMainLooper());
    }


    public void setup(CameraCharacteristics characteristics,
                      CameraCaptureSession captureSession,
                      CaptureRequest.Builder requestBuilder) {


        this.characteristics = characteristics;
        this.captureSession = captureSession;
        this.requestBuilder = requestBuilder;
    }


    private void handleAfResult(CaptureResult result) {
        // Phase 0 acts only when the AF state differs from the last one seen. A state reported in
        // a partial result and again in the total result is therefore handled once.
        switch (afPhase) {
            case 0:
                Integer phase_0 = result.get(CaptureResult.CONTROL_AF_STATE);
                if (phase_0 != null && !phase_0.equals(lastAfState)) {
                    switch (phase_0) {
                        // A focus lock schedules a fresh trigger 5000 ms later; removing the
                        // callback first keeps only one reset pending.
                        case CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED:
                            mainHandler.removeCallbacks(resetFocusTask);
                            mainHandler.postDelayed(resetFocusTask, 5000);
                            Log.d(TAG, "CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED");
                            break;
                        case CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN:
                            Log.d(TAG, "CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN");
                            break;
                        case CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED:
                            mainHandler.removeCallbacks(resetFocusTask);
                            Log.d(TAG, "CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED");
                            break;
                        case CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                            mainHandler.removeCallbacks(resetFocusTask);
                            Log.d(TAG, "CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED");
                            break;
                        case CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN:
                            Log.d(TAG, "CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN");
                            break;
                        // A failed lock retries sooner, after 1000 ms.
                        case CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED:
                            mainHandler.removeCallbacks(resetFocusTask);
                            mainHandler.postDelayed(resetFocusTask, 1000);
                            Log.d(TAG, "CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED");
                            break;
                        // With AF idle, a scan is started at once.
                        case CaptureResult.CONTROL_AF_STATE_INACTIVE:
                            Log.d(TAG, "CaptureResult.CONTROL_AF_STATE_INACTIVE");
                            triggerAutoFocus();
                            break;
                    }
                }
                // Stored even when null, so any later non-null state counts as a change.
                lastAfState = phase_0;
                break;
            case 1:
                Integer phase_1 = result.get(CaptureResult.CONTROL_AF_STATE);
                // When the result has no AF state, the builder is only switched to AF_MODE_AUTO,
                // and only if the device lists that mode.
                if (phase_1 == null) {

                    if (Camera2Utils.isAfModeSupported(
                            CaptureResult.CONTROL_AF_MODE_AUTO, characteristics)) {
                        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                CaptureResult.CONTROL_AF_MODE_AUTO);
                    }

                    break;
                } else if (CaptureRequest.CONTROL_AF_STATE_FOCUSED_LOCKED == phase_1 ||
                        CaptureRequest.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == phase_1 ||
                        CaptureRequest.CONTROL_AF_STATE_INACTIVE == phase_1 ||
                        CaptureRequest.CONTROL_AF_STATE_PASSIVE_SCAN == phase_1) {

                    // With AE converged or unreported, no precapture is sent: aeStage becomes 4
                    // and AF mode goes to auto where supported.
                    Integer ae_state = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (ae_state == null ||
                            ae_state == CaptureResult.CONTROL_AE_STATE_CONVERGED) {

                        aeStage = 4;
                        if (Camera2Utils.isAfModeSupported(
                                CaptureResult.CONTROL_AF_MODE_AUTO, characteristics)) {

                            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                    CaptureResult.CONTROL_AF_MODE_AUTO);
                        }
                        break;
                    }

                    try {
                        // The AE precapture trigger is sent once; the builder goes back to IDLE,
                        // so later repeating requests built from it don't carry START.
                        requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                        // aeStage is set before the capture is sent, so it reads 2 even if capture
                        // throws.
                        aeStage = 2;
                        captureSession.capture(requestBuilder.build(), this, backgroundHandler);
                        requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 3:
                Integer ae_state = result.get(CaptureResult.CONTROL_AE_STATE);
                // Once AE has left the precapture state or reports nothing, aeStage becomes 4 and
                // AF mode goes to auto where supported.
                if (ae_state == null || ae_state != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {

                    aeStage = 4;
                    if (Camera2Utils.isAfModeSupported(
                            CaptureResult.CONTROL_AF_MODE_AUTO, characteristics)) {
                        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                CaptureResult.CONTROL_AF_MODE_AUTO);
                    }
                }
                break;
            case 2:

                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // A running precapture, a flash-required state or a missing AE state all move
                // aeStage to 3.
                if (aeState == null ||
                        aeState == CaptureRequest.CONTROL_AE_STATE_PRECAPTURE ||
                        aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {

                    aeStage = 3;
                }

        }
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session,
                                    CaptureRequest request,
                                    CaptureResult partialResult) {
        // Partial results go through the same handler, so phase 0 can react before the frame
        // completes.
        handleAfResult(partialResult);
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session,
                                   CaptureRequest request,
                                   TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        handleAfResult(result);

        Integer afCurrent = result.get(CaptureResult.CONTROL_AF_STATE);
        // A new AF state from a completed result schedules one delayed step for it. For example,
        // going from INACTIVE to ACTIVE_SCAN posts moveFocusView 800 ms later.
        if (afCurrent != null && afCurrent.intValue() != afState.intValue()) {
            afState = afCurrent;
            scheduleNextStep();
        }
    }


    /**
     * The START trigger goes out in a one-shot request. The trigger is cleared on the shared
     * builder right after building, so repeating requests built from it later don't restart the
     * scan. If setup has not run or the session is closed, the exception is swallowed inside the
     * try and nothing is sent.
     */
    public void triggerAutoFocus() {
        try {
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            CaptureRequest captureRequest = requestBuilder.build();
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, null);
            captureSession.capture(captureRequest, this, backgroundHandler);
        } catch (Exception ignored) {
        }
    }


    public void cancelPendingFocus() {
        // Cancels only the delayed re-trigger posted by phase 0; steps already posted to the
        // background handler still run.
        mainHandler.removeCallbacks(resetFocusTask);
    }


    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the copy posted earlier.
     */
    private Runnable resetFocusTask = this::triggerAutoFocus;

    private void scheduleNextStep() {

        // Each listed state waits delayMillis on the background handler before acting; unlisted
        // states schedule nothing.
        switch (afState) {
            case CaptureRequest.CONTROL_AF_STATE_INACTIVE:
                backgroundHandler.postDelayed(() -> {
                    onFocusFailed();
                }, delayMillis);

                break;

            case CaptureRequest.CONTROL_AF_STATE_PASSIVE_SCAN:
            case CaptureRequest.CONTROL_AF_STATE_ACTIVE_SCAN:
                backgroundHandler.postDelayed(() -> {
                    moveFocusView();
                }, delayMillis);

                break;

            case CaptureRequest.CONTROL_AF_STATE_FOCUSED_LOCKED:
            case CaptureRequest.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                // Once focus is reached, this shows the indicator, returns to phase 0, sets the AF
                // trigger to IDLE and restarts the repeating request with this callback so
                // monitoring continues. A failure to restart is ignored.
                backgroundHandler.postDelayed(() -> {
                    onFocusSucceeded();
                    afPhase = 0;
                    requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                    try {
                        captureSession.setRepeatingRequest(requestBuilder.build(), this, backgroundHandler);
                    } catch (Exception ignored) {
                    }
                }, delayMillis);

                break;
            case CaptureRequest.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED:
            case CaptureRequest.CONTROL_AF_STATE_PASSIVE_UNFOCUSED:
                backgroundHandler.postDelayed(() -> resetFocusView(), delayMillis);
                break;
        }
    }

    /**
     * Centres the indicator on the position stored on the texture view. It moves only when both x
     * and y differ from the last position, so a new point on the same row or column is skipped.
     * Example: x 300 with an 80 px wide indicator gives a left margin of 260.
     */
    private void moveFocusView() {
        mainHandler.post(() -> {
            int width = focusView.getWidth();
            int height = focusView.getHeight();

            if (textureView.getPosition() != null) {
                if (lastX != textureView.getPosition().getX() &&
                        lastY != textureView.getPosition().getY()) {
                    lastX = (int) textureView.getPosition().getX();
                    lastY = (int) textureView.getPosition().getY();

                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(focusView.getLayoutParams());

                    layoutParams.setMargins(lastX - width / 2, lastY - height / 2, layoutParams.rightMargin, layoutParams.bottomMargin);

                    FrameLayout.LayoutParams finalLayoutPara = new FrameLayout.LayoutParams(layoutParams);

                    focusView.setLayoutParams(finalLayoutPara);

                    focusView.showFocus();
                    Log.d(TAG, "focusFocusing");
                }
            }

        });
    }

    private void onFocusSucceeded() {
        mainHandler.post(() -> {
            focusView.makeVisible();
            Log.d(TAG, "focusSucceed");
        });
    }

    private void onFocusFailed() {
        // Reached when the scheduled state is INACTIVE.
        mainHandler.post(() -> focusView.makeInvisible());
    }

    private void resetFocusView() {
        mainHandler.post(() -> {
            focusView.hideFocus();
        });
    }
}
