/*
 * Hosts the legacy-camera preview inside the shared camera screen. After the base view is built,
 * it inflates the camera stub and hands the texture and focus views to a Camera1Controller, which
 * then runs the camera. The fragment passes lifecycle, flash, switch and release requests to the
 * controller. The controller calls back through the ICamera1 methods to rotate controls, report
 * status and errors, and update the flash icon. Exposure and white balance share one AwbSeekBar
 * and one label row, llExp; two flags track which panel is open, and opening either one closes the
 * other first.
 */
package com.pribelio.kruso.camera.camera1;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.camera.CameraFragmentBase;
import com.pribelio.kruso.camera.WhiteBalanceHelper;
import com.pribelio.kruso.camera.CameraHelper;
import com.pribelio.kruso.camera.camera1.view.Cam1AutoFitTextureView;
import com.pribelio.kruso.camera.camera1.view.FocusImageView;
import com.pribelio.kruso.camera.view.AwbSeekBar;
import com.pribelio.kruso.lib.utils.IntentUtils;

import kotlin.Pair;

import java.util.List;
import java.util.Locale;

public class Camera1Fragment extends CameraFragmentBase implements ICamera1 {

    protected static final String TAG = CameraFragmentBase.class.getSimpleName();

    /**
     * Created in onViewCreated; the methods below use it without a null check, so they rely on
     * that having run first.
     */
    private Camera1Controller controller;
    private FocusImageView focusImage;
    private Cam1AutoFitTextureView textureView;
    /**
     * Open flags for the two seek bar panels; each show method clears the other panel's flag, so
     * at most one is true after any show call.
     */
    boolean whiteBalanceShown;
    boolean exposureShown;

    public static Camera1Fragment newInstance() {
        return new Camera1Fragment();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // stubCam comes from the base class; the views are looked up in the view it inflates
        // rather than in the fragment root.
        View v = stubCam.inflate();
        textureView = (Cam1AutoFitTextureView) v.findViewById(R.id.texture);
        focusImage = (FocusImageView) v.findViewById(R.id.imv_focus);

        // The controller keeps the activity, the texture to draw into and this fragment as the
        // target of its callbacks.
        controller = new Camera1Controller(getActivity(), textureView, this);
        controller.setFocusView(focusImage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller resumes after the base class and, in onPause, stops before it, so camera
        // work stays inside the base class's resumed window.
        controller.onResume();
    }

    @Override
    public void onPause() {
        controller.onPause();
        super.onPause();
    }

    @Override
    public void rotateViews(int degrees) {
        super.rotateControls(degrees);
    }

    @Override
    public void showMessage(String message) {
        // Controller messages are shown through the base class's recording-stopped display,
        // carrying the given text.
        recodingStopped(message);
    }

    @Override
    public void updateFlashIcon(int flash) {

        // Any flash value other than the off and on constants falls to the last branch and shows
        // the third icon.
        if (flash == CameraHelper.Companion.getFlashOff()) {
            binding.imvFlash.setImageResource(R.drawable.ic_flashon);
        } else {
            if (flash == CameraHelper.Companion.getFlashOn()) {
                binding.imvFlash.setImageResource(R.drawable.ic_flashauto);
            } else {
                binding.imvFlash.setImageResource(R.drawable.ic_flashoff);
            }
        }
    }

    @Override
    public void flash() {
        controller.toggleFlash();
    }

    @Override
    public void switchCamera() {
        controller.switchCamera();
    }

    @Override
    public void showExposure() {
        whiteBalanceShown = false;
        showNhideWB(false);
        // One call toggles the panel: when closed it opens and resets, when open it hides; the
        // flag flips at the end either way.
        if (!exposureShown) {

            showHideSeekbar(View.VISIBLE);
            showNhideExpo(true);
            binding.awbSeekBar.refreshLayout();
            populateExposureSteps();
            // Progress 50 is set together with exposure 0, so the bar and the camera start from
            // the same reset state.
            binding.awbSeekBar.setProgress(50);
            controller.setExposure(0);
            binding.awbSeekBar.setOnAwbSeekBarChangeListener(new AwbSeekBar.AwbChangeListener() {
                @Override
                public void onAwbChanged(float value, int position) {
                    // Locale.ENGLISH keeps a dot as the decimal mark, so a value of 0.5 shows as
                    // 0.50 whatever the device locale is.
                    updateText(getString(R.string.exposure) + ": " + String.format(Locale.ENGLISH, "%.2f", Float.valueOf(value)));
                    controller.setExposure(position);
                }

                @Override
                public void onValueChanged(int position) {
                    // Scales the position by 25.5, so position 4 gives roughly 102 and position 10
                    // roughly 255.
                    double val = position * 10 * 2.55;
                    IntentUtils.applyLevel(val, getActivity());
                }

                @Override
                public void onValueCommitted(int position) {
                    controller.setExposure(position);
                }

                @Override
                public void onTrackingStarted(SeekBar seekBar) {

                }
            });
        } else {
            showHideSeekbar(View.GONE);
            showNhideExpo(false);
            binding.awbSeekBar.refreshLayout();
        }
        exposureShown = !exposureShown;
    }

    private void populateExposureSteps() {

        // Clearing first means a missing range leaves the row empty instead of showing old labels.
        llExp.removeAllViews();

        if (controller.getExposureRange().getFirst() == null || controller.getExposureRange().getSecond() == null) {
            return;
        }

        Pair<Integer, Integer> exposureRange = controller.getExposureRange();
        binding.awbSeekBar.setupValueRange(exposureRange.getFirst(), exposureRange.getSecond());
        // The row was just cleared, so its child count is zero and labels are added whenever the
        // two range ends differ; the labels are the five steps -2 to 2 whatever the range is.
        int steps = exposureRange.getFirst() - exposureRange.getSecond();
        if (llExp.getChildCount() != steps) {
            for (int i = -2; i <= 2; i++) {
                TextView tv = new TextView(getActivity());
                tv.setText(i + "");
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.gravity = Gravity.CENTER;
                tv.setLayoutParams(params);
                llExp.addView(tv);
            }
        }
    }

    @Override
    public void showWhiteBalance() {

        // Opening white balance closes the exposure panel first, since both use the same seek bar
        // and label row.
        exposureShown = false;
        showNhideExpo(false);

        if (!whiteBalanceShown) {

            showHideSeekbar(View.VISIBLE);
            showNhideWB(true);

            binding.awbSeekBar.refreshLayout();
            final List<String> labels = controller.getWhiteBalanceModes();
            // Returning here skips the toggle at the end, so the flag stays false and the next
            // call takes this opening branch again.
            if (labels == null) {
                return;
            }
            populateWhiteBalanceOptions(labels);
            // Position 0 is paired with the first mode, so the bar and the camera agree from the
            // start.
            binding.awbSeekBar.setProgress(0);
            controller.setWhiteBalance(labels.get(0));

            binding.awbSeekBar.setOnAwbSeekBarChangeListener(new AwbSeekBar.AwbChangeListener() {
                @Override
                public void onAwbChanged(float value, int position) {

                }

                @Override
                public void onValueChanged(int position) {
                    // The helper's label map is keyed by mode string, so the position is turned
                    // into a mode before the lookup.
                    updateText(WhiteBalanceHelper.instance.getWhiteBalanceLabels().get(labels.get(position)));
                    controller.setWhiteBalance(labels.get(position));
                }

                @Override
                public void onValueCommitted(int position) {
                    controller.setWhiteBalance(labels.get(position));
                }

                @Override
                public void onTrackingStarted(SeekBar seekBar) {

                }
            });
        } else {
            showHideSeekbar(View.GONE);
            showNhideWB(false);
            binding.awbSeekBar.refreshLayout();
        }
        whiteBalanceShown = !whiteBalanceShown;
    }

    private void populateWhiteBalanceOptions(List<String> list) {

        llExp.removeAllViews();

        if (list == null || list.size() <= 0) {
            return;
        }

        // Passes the last index, so three modes give 2, which matches the positions labels.get
        // accepts in showWhiteBalance's listener.
        binding.awbSeekBar.setupStepRange(list.size() - 1, 1);
        for (int i = 0; i < list.size(); i++) {
            // Modes without an icon get no view, so the row can hold fewer icons than the bar has
            // positions.
            if (WhiteBalanceHelper.instance.getWhiteBalanceIcons().containsKey(list.get(i))) {

                ImageView imv = new ImageView(getActivity());
                imv.setImageResource(WhiteBalanceHelper.instance.getWhiteBalanceIcons().get(list.get(i)));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.gravity = Gravity.CENTER;
                imv.setLayoutParams(params);
                llExp.addView(imv);
            }
        }
    }

    @Override
    public void onStatusRefresh() {
        // A status refresh from the controller is shown as the base class's recording-started
        // state.
        recordingStarted();
    }

    @Override
    public void releaseCamera() {
        controller.releaseCamera();
    }

    @Override
    public void onCameraError(int errorCode) {
        // Code 0 shows an error dialog whose OK button finishes the activity; any other code
        // finishes it at once, but only while the fragment is still attached.
        if (errorCode == 0) {
            Dialogs.ErrorDialogFragment.newInstance("Error").show(getChildFragmentManager(), "dialog");
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onPreviewSizeChanged(Size size) {
        if (textureView != null) {
        }
    }

}
