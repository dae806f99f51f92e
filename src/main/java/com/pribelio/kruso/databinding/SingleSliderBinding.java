/*
 * Collects typed references to a MultiSlider, an AppCompatImageView and three AppCompatTextViews
 * from one walk of the inflated tree. Nothing is observed or included. After construction,
 * mDirtyFlags only holds the full-rebind bit that invalidateAll() sets and executeBindings()
 * clears, and no view is updated from data.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;

import io.apptik.widget.MultiSlider;

public class SingleSliderBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings resolves only the root and the five ids below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatImageView speakerButton;
    public final MultiSlider rangeSlider;
    public final AppCompatTextView endTimeText;
    public final AppCompatTextView startTimeText;
    public final AppCompatTextView totalTimeText;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // Slot values 1 to 5 index the bindings array after the root at 0, giving the 6 entries
        // passed to mapBindings.
        sViewsWithIds.put(R.id.imv_spk, 1);
        sViewsWithIds.put(R.id.tv_starttime, 2);
        sViewsWithIds.put(R.id.tv_endtime, 3);
        sViewsWithIds.put(R.id.tv_totaltime, 4);
        sViewsWithIds.put(R.id.range_slider1, 5);
    }

    public SingleSliderBinding(DataBindingComponent bindingComponent, View root) {
        // Zero watched fields, so onFieldChange() has no case to reach.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds);
        this.speakerButton = (AppCompatImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, which bind() matched, before setRootTag() records this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.rangeSlider = (MultiSlider) bindings[5];
        this.endTimeText = (AppCompatTextView) bindings[3];
        this.startTimeText = (AppCompatTextView) bindings[2];
        this.totalTimeText = (AppCompatTextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only a pending invalidateAll() can make this true, since no field change sets a flag.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static SingleSliderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws rather than building this binding over another layout.
        if ("layout/vid_singleslider_0".equals(view.getTag())) {
            return new SingleSliderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
