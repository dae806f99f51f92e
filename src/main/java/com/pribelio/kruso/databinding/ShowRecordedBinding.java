package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.pribelio.kruso.R;

/**
 * Binding for activity_show_recorded, the screen that shows a finished screen recording.
 */
public class ShowRecordedBinding extends ViewDataBinding {

    /** The native ad's place. */
    public static class NativeAd {
        public final FrameLayout nativeAdUnit;

        NativeAd(FrameLayout nativeAdUnit) {
            this.nativeAdUnit = nativeAdUnit;
        }
    }

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final NativeAd incFbnativeAd2;

    static {
        sViewsWithIds.put(R.id.native_ad_unit, 1);
    }

    public ShowRecordedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.incFbnativeAd2 = new NativeAd((FrameLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    public static ShowRecordedBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_show_recorded_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowRecordedBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
