/*
 * Hosts the Camera2 preview screen. After the base view is created, it inflates the camera stub
 * and hands the texture and focus views to a Camera2Controller. It then forwards lifecycle, flash,
 * camera-switch and recording calls to that controller. The controller reports back through the
 * Camera2View methods, which resize the preview, update the flash icon, show errors and pass
 * messages to the base class. Exposure and white balance share one AwbSeekBar and one row, llExp.
 * Opening either panel closes the other, fills llExp with labels or icons and sets a new listener
 * on the bar, unless the white balance modes are missing.
 */
package com.pribelio.kruso.camera.camera2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Range;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.camera.CameraFragmentBase;
import com.pribelio.kruso.camera.CameraHelper;
import com.pribelio.kruso.camera.WhiteBalanceHelper;
import com.pribelio.kruso.camera.camera2.view.Cam2AutoFitTextureView;
import com.pribelio.kruso.camera.camera2.view.FocusImageView;
import com.pribelio.kruso.camera.view.AwbSeekBar;
import com.pribelio.kruso.lib.logging.Logger;
import com.pribelio.kruso.lib.utils.IntentUtils;

import java.util.Locale;

public class Camera2Fragment extends CameraFragmentBase implements Camera2View {
    protected static final String TAG = CameraFragmentBase.class.getSimpleName();

    private FocusImageView focusView;
    /**
     * exposureEnabled and whiteBalanceEnabled record which panel is open. Each show method clears
     * the other flag before toggling its own, so at most one is true after either call.
     */
    boolean exposureEnabled;
    boolean whiteBalanceEnabled;

    private boolean enabled = true;

    private Cam2AutoFitTextureView textureView;
    /**
     * Created in onViewCreated and then dereferenced without a null check by the lifecycle and
     * control methods below.
     */
    private Camera2Controller cameraController;


    public Camera2Fragment() {
    }

    public static Camera2Fragment newInstance() {
        return new Camera2Fragment();
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // stubCam is inflated once per created view. The texture and focus views exist only after
        // this, so the controller has to be built afterwards.
        View inflated = stubCam.inflate();
        textureView = inflated.findViewById(R.id.texture);
        focusView = inflated.findViewById(R.id.imv_focus);

        cameraController = new Camera2Controller(getActivity(), textureView, this);
        cameraController.setFocusView(focusView);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The controller is resumed after the base class and paused before it, so its active
        // period sits inside the fragment's resumed state.
        cameraController.onResume();
    }

    @Override
    public void onPause() {
        cameraController.onPause();
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        Logger.debug(TAG, "onRequestPermissionsResult");
        // Only request code 1 is handled here; any other code goes to the base class.
        if (requestCode == 1) {
            if (grantResults.length == CameraPermissions.PERMISSIONS.length) {

                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void adjustPreviewSize(Size previewSize) {
        // The null check covers calls that arrive before onViewCreated has found the texture view.
        // The view's current width and height are passed, so the transform is worked out against
        // its on-screen size.
        if (null != textureView) {
            Camera2Utils.configureTransform(getActivity(),
                    previewSize,
                    textureView,
                    textureView.getWidth(),
                    textureView.getHeight());
        }
    }

    @Override
    public void onError(int errorCode) {
        // Error code 0 shows a dialog whose OK button finishes the activity. Any other code
        // finishes the activity at once, which is skipped when the fragment is detached and
        // getActivity returns null.
        if (errorCode == 0) {
            CameraPermissions.ErrorDialog.newInstance("Error")
                    .show(getChildFragmentManager(), "dialog");
        } else {
            Activity activity = getActivity();

            if (null != activity) {
                activity.finish();
            }
        }

    }

    @Override
    public void onRecordingStarted() {
        recordingStarted();
    }


    @Override
    public void requestVideoPermissions() {
        if (hasPermissions(CameraPermissions.PERMISSIONS)) {
        }
    }


    @Override
    public void rotateViews(int orientation) {
        super.orientationChange(orientation);
    }

    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {

        }
        return false;
    }

    @Override
    public void showMessage(String msg) {
        // Messages from the controller go through the base class's recodingStopped handler.
        recodingStopped(msg);
    }


    @Override
    public void updateFlashIcon(int flashMode) {
        // Any mode other than the flash-on and flash-auto values shows the flash-off icon.
        if (flashMode == CameraHelper.Companion.getFlashOn()) {
            binding.imvFlash.setImageResource(R.drawable.ic_flashon);
        } else if (flashMode == CameraHelper.Companion.getFlashAuto()) {
            binding.imvFlash.setImageResource(R.drawable.ic_flashauto);
        } else {
            binding.imvFlash.setImageResource(R.drawable.ic_flashoff);
        }
    }

    @Override
    public void flash() {
        this.cameraController.toggleFlash();
    }

    @Override
    public void switchCamera() {
        this.cameraController.switchCamera();
    }


    @Override
    public void showExposure() {
        // Opening or closing exposure always closes the white balance panel first, whatever its
        // state.
        this.whiteBalanceEnabled = false;
        showNhideWB(false);

        if (!exposureEnabled) {
            // The opening branch passes 0 to showHideSeekbar and the closing branch passes 8.
            showHideSeekbar(0);
            showNhideExpo(true);
            binding.awbSeekBar.refreshLayout();
            populateExposureLabels();

            // The bar starts at its midpoint and compensation at 0, so every opening resets
            // exposure instead of restoring the last value.
            binding.awbSeekBar.setProgress(50);
            cameraController.setExposureCompensation(0);

            binding.awbSeekBar.setOnAwbSeekBarChangeListener(new AwbSeekBar.AwbChangeListener() {
                @Override
                public void onAwbChanged(float progress, int exposure) {
                    // progress is shown with two decimals in English format; for example, 0.5
                    // becomes "0.50".
                    updateText(getString(R.string.exposure) + ": " + String.format(Locale.ENGLISH, "%.2f", progress));
                    cameraController.setExposureCompensation(exposure);
                }

                @Override
                public void onTrackingStarted(SeekBar seekBar) {
                }

                @Override
                public void onValueChanged(int progress) {
                    // Scales progress by 2.55 before passing it on, so 40 gives 102.0 and 100
                    // gives 255.0.
                    double value = 2.55 * progress;
                    IntentUtils.setScreenBrightness(value, getActivity());
                }

                @Override
                public void onValueCommitted(int selectedValue) {
                    // Sends the committed value as the compensation, the same call onAwbChanged
                    // makes while dragging.
                    cameraController.setExposureCompensation(selectedValue);
                }
            });
        } else {
            showHideSeekbar(8);
            showNhideExpo(false);
            binding.awbSeekBar.refreshLayout();
        }
        // Toggled after both branches, so the flag ends up telling whether the panel is now open.
        exposureEnabled = !exposureEnabled;
    }

    /**
     * Clears llExp, gives the bar the controller's compensation range and adds five equally
     * weighted labels, -2 to 2. For a range of -12 to 12, count is 24; llExp was just emptied, so
     * 0 differs from 24 and the labels are added. A range with equal bounds gives count 0, which
     * matches the empty row, so no labels appear.
     */
    private void populateExposureLabels() {
        llExp.removeAllViews();

        if (cameraController.getExposureCompensationRange() != null) {
            Range<Integer> range = cameraController.getExposureCompensationRange();
            binding.awbSeekBar.setupValueRange(range.getLower(), range.getUpper());

            int count = range.getUpper() - range.getLower();

            if (llExp.getChildCount() != count) {
                for (int i = -2; i <= 2; i++) {
                    TextView text = new TextView(getActivity());
                    text.setText(i + "");
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    text.setTextColor(Color.WHITE);
                    text.setGravity(Gravity.CENTER);

                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.weight = 1f;
                    params.gravity = Gravity.CENTER;

                    text.setLayoutParams(params);
                    llExp.addView(text);
                }
            }
        }
    }


    @Override
    public void showWhiteBalance() {
        this.exposureEnabled = false;
        showNhideExpo(false);


        if (!this.whiteBalanceEnabled) {
            showHideSeekbar(0);
            showNhideWB(true);
            binding.awbSeekBar.refreshLayout();

            // A null modes array returns before the toggle at the end. whiteBalanceEnabled then
            // stays false, and the next call takes this opening branch again.
            int[] modes = cameraController.getAwbModes();
            if (null == modes) return;

            populateWhiteBalanceIcons(modes);

            // Each opening resets the bar to step 0 and the controller to mode 1, whatever was
            // selected before.
            binding.awbSeekBar.setProgress(0);
            cameraController.setWhiteBalanceMode(1);

            binding.awbSeekBar.setOnAwbSeekBarChangeListener(new AwbSeekBar.AwbChangeListener() {
                @Override
                public void onAwbChanged(float progress, int args) {
                }

                @Override
                public void onTrackingStarted(SeekBar seekBar) {
                }

                @Override
                public void onValueChanged(int progress) {
                    // The step index serves as both the label key and the mode passed to the
                    // controller. Keys are decimal strings, so step 3 looks up "3".
                    String label = WhiteBalanceHelper.Companion.getWhiteBalanceLabels().get("" + progress);
                    updateText(label);
                    cameraController.setWhiteBalanceMode(progress);
                }

                @Override
                public void onValueCommitted(int progress) {
                    cameraController.setWhiteBalanceMode(progress);
                }
            });
        } else {
            showHideSeekbar(8);
            showNhideWB(false);
            binding.awbSeekBar.refreshLayout();
        }

        whiteBalanceEnabled = !whiteBalanceEnabled;
    }

    /**
     * setupStepRange gets the last index, so five modes give steps ending at 4. An icon is added
     * only for a mode that has an entry in the icon map, so a mode without one still takes a step
     * on the bar but shows no icon.
     */
    private void populateWhiteBalanceIcons(int[] modes) {
        llExp.removeAllViews();

        if (modes == null || modes.length <= 0) return;

        binding.awbSeekBar.setupStepRange(modes.length - 1, 2);

        for (int i : modes) {
            if (WhiteBalanceHelper.Companion.getWhiteBalanceIcons().containsKey("" + i)) {

                ImageView icon = new ImageView(getActivity());
                Integer resId = WhiteBalanceHelper.Companion.getWhiteBalanceIcons().get("" + i);
                icon.setImageResource(resId);

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1f;
                params.gravity = Gravity.CENTER;

                icon.setLayoutParams(params);
                llExp.addView(icon);
            }
        }
    }

    @Override
    public void onCameraReady() {
        // Recording is toggled as soon as the controller reports the camera ready, with no user
        // action.
        cameraController.toggleRecording();
    }
}
