/*
 * Vertical seek bar that converts progress into values for an AwbChangeListener in one of two
 * modes. Each mode installs its own SeekBar listener, so a later setup call replaces the earlier
 * one. setupValueRange spreads progress 0 to 100 over an integer step index between minValue and
 * maxValue and a float from -2 to 2. setupStepRange gives each step ten progress units and snaps
 * to the nearest step when the touch ends. clearListeners detaches both the AWB listener and the
 * seek bar listener.
 */
package com.pribelio.kruso.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class AwbSeekBar extends VerticalSeekBar {

    private AwbChangeListener awbListener;
    /**
     * Latest progress seen by the step-range listener, shared by its progress and stop callbacks.
     */
    private int progress;

    public AwbSeekBar(Context context) {
        super(context);
    }

    public AwbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AwbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearListeners() {
        this.awbListener = null;
        this.setOnSeekBarChangeListener(null);
    }

    public void setOnAwbSeekBarChangeListener(AwbChangeListener awbListener) {
        this.awbListener = awbListener;
    }

    public void setupValueRange(final int minValue, final int maxValue) {
        // Integer division: maxValue must exceed minValue, and a span over 100 makes divisor 0, so
        // toStepIndex then throws ArithmeticException.
        final int divisor = 100 / (-minValue + maxValue);
        setMax(100);

        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (null != awbListener) {
                    awbListener.onAwbChanged(toAwbValue(toStepIndex(progress)),toStepIndex(progress));
                    awbListener.onValueChanged(progress);
                }
            }

            private float toAwbValue(float stepIndex) {
                float f = stepIndex - minValue;
                // Linear map from minValue..maxValue onto -2..2; with -5..5, step 0 gives 0.4*5 -
                // 2 = 0 and step 5 gives 2.
                return ((2F - -2F) / (maxValue - minValue)) * f + -2F;
            }

            private int toStepIndex(int progress) {
                // Scales progress to divisor units, shifts by maxValue and clamps to [minValue,
                // maxValue]. With -5..5 the divisor is 10: progress 0 gives -5, 50 gives 0 and 100
                // gives 5.
                return ((progress / divisor) - maxValue) > maxValue ? maxValue : ((progress / divisor) - maxValue) < minValue ?
                        minValue : (progress / divisor) - maxValue;
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (null != awbListener) {
                    awbListener.onTrackingStarted(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (null != awbListener) {
                    awbListener.onValueCommitted(toStepIndex(progress));
                }
            }
        });
    }

    public void setupStepRange(final int steps, final int roundMode) {
        // Ten progress units per step, so steps = 5 gives a 0 to 50 range.
        setMax(steps * 10);

        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AwbSeekBar.this.progress = progress;
                int value = AwbSeekBar.this.progress/10;
                if (null != awbListener) {
                    // roundMode 2 reports one more than the step, e.g. progress 37 gives 4 instead
                    // of 3; the value committed on release has no such offset.
                    if (roundMode == 2) {
                        awbListener.onValueChanged(value+1);
                    } else {
                        awbListener.onValueChanged(value);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (null != awbListener) {
                    awbListener.onTrackingStarted(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null != awbListener) {
                    // Rounds to the nearest multiple of 10, with a remainder of exactly 5 rounding
                    // down: 37 becomes 40 and 35 becomes 30. This snapping runs only while a
                    // listener is set.
                    if(AwbSeekBar.this.progress%10 > 5){
                        AwbSeekBar.this.progress = AwbSeekBar.this.progress / 10 * 10 + 10;
                    }else{
                        AwbSeekBar.this.progress = AwbSeekBar.this.progress / 10 * 10;
                    }
                    if(AwbSeekBar.this.progress/10 == steps){
                        AwbSeekBar.this.setProgress(steps*10);
                    }else{
                        AwbSeekBar.this.setProgress(AwbSeekBar.this.progress);
                    }
                    int value = AwbSeekBar.this.progress/10;
                    awbListener.onValueCommitted(value);
                }
            }
        });
    }

    public interface AwbChangeListener {

        void onValueChanged(int value);

        void onTrackingStarted(SeekBar seekBar);

        void onValueCommitted(int value);

        void onAwbChanged(float awbValue, int wbIndex);
    }
}
