package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.FrameLayout;

import com.pribelio.kruso.R;

/**
 * Binding for activity_show_recorded, the screen that shows a finished screen recording.
 */
public class ShowRecordedBinding extends LayoutBinding {

    /** The native ad's place. */
    public static class NativeAd {
        public final FrameLayout nativeAdUnit;

        NativeAd(FrameLayout nativeAdUnit) {
            this.nativeAdUnit = nativeAdUnit;
        }
    }

    public final NativeAd incFbnativeAd2;

    public ShowRecordedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, "layout/activity_show_recorded_0", R.id.native_ad_unit);
        this.incFbnativeAd2 = new NativeAd((FrameLayout) views[1]);
    }

    public static ShowRecordedBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ShowRecordedBinding(bindingComponent, view);
    }
}
