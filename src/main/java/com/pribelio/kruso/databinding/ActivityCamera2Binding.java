/*
 * Holds typed references to the views of the activity_camera2 layout so callers can reach them
 * without repeated lookups. A static table maps each view id to a slot in the array that
 * mapBindings fills. The constructor casts each slot into its field, clears the root's binding
 * tag, stores itself on the root and marks everything dirty. The dirty-flag methods share one long
 * guarded by this object's lock. Since no variables or observed fields are declared, a rebind only
 * clears that flag.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.camera.view.AwbSeekBar;

public class ActivityCamera2Binding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 12 come from this table and slot 0 is always the root view, so the array passed
     * to mapBindings needs 13 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout flPreview;

    public final AppCompatImageView imvExposure;

    public final AppCompatImageView imvFlash;

    public final AppCompatImageView imvRecord;

    public final AppCompatImageView imvRecordDot;

    public final AppCompatImageView imvSwitch;

    public final AppCompatImageView imvWb;

    public final LinearLayout llExp;

    public final LinearLayout llRecordTimer;

    private final RelativeLayout rootLayout;

    public final AwbSeekBar seekbar;

    public final AppCompatTextView tvName;

    public final AppCompatTextView tvTime;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.fl_preview, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.ll_exp, 3);
        sViewsWithIds.put(R.id.seekbar, 4);
        sViewsWithIds.put(R.id.imv_flash, 5);
        sViewsWithIds.put(R.id.ll_recodtimer, 6);
        sViewsWithIds.put(R.id.imv_recordDot, 7);
        sViewsWithIds.put(R.id.tv_time, 8);
        sViewsWithIds.put(R.id.imv_switch, 9);
        sViewsWithIds.put(R.id.imv_exposure, 10);
        sViewsWithIds.put(R.id.imv_record, 11);
        sViewsWithIds.put(R.id.imv_wb, 12);
    }

    public ActivityCamera2Binding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.flPreview = (FrameLayout) bindings[1];
        this.imvExposure = (AppCompatImageView) bindings[10];
        this.imvFlash = (AppCompatImageView) bindings[5];
        this.imvRecord = (AppCompatImageView) bindings[11];
        this.imvRecordDot = (AppCompatImageView) bindings[7];
        this.imvSwitch = (AppCompatImageView) bindings[9];
        this.imvWb = (AppCompatImageView) bindings[12];
        this.llExp = (LinearLayout) bindings[3];
        this.llRecordTimer = (LinearLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // mapBindings found the root by its layout tag, which is cleared once the view has been
        // captured.
        this.rootLayout.setTag(null);
        this.seekbar = (AwbSeekBar) bindings[4];
        this.tvName = (AppCompatTextView) bindings[2];
        this.tvTime = (AppCompatTextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any earlier bits; with no variables, 0x1 is the
            // only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing under the lock means a flag raised during the pass is kept
            // for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityCamera2Binding bind(View view, DataBindingComponent bindingComponent) {
        // The tag is set on the layout's root at inflation. A view from another layout, or one
        // with no tag, fails here and its tag appears in the message, e.g. "view tag isn't correct
        // on view:null".
        if (!"layout/activity_camera2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCamera2Binding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
