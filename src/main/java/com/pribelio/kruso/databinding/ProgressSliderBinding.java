/*
 * Exposes the play toggle, the seek bar and the start and end time labels of the progress_slider
 * layout as typed fields. The constructor fills them from the slot array that mapBindings builds
 * with the static id table, with slot 0 being the root. No variables or observed fields exist, so
 * the dirty flag only tracks a pending rebind, and executeBindings just clears it.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pribelio.kruso.R;

public class ProgressSliderBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ToggleButton ivPlay;

    public final LinearLayout rootLayout;

    public final SeekBar sbTime;

    public final TextView tvEndtime;

    public final TextView tvStarttime;
    /**
     * -1 sets every bit, so the binding counts as pending from construction; invalidateAll then
     * sets it to 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_play, 1);
        sViewsWithIds.put(R.id.tv_starttime, 2);
        sViewsWithIds.put(R.id.sb_time, 3);
        sViewsWithIds.put(R.id.tv_endtime, 4);
    }

    public ProgressSliderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivPlay = (ToggleButton) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sbTime = (SeekBar) bindings[3];
        this.tvEndtime = (TextView) bindings[4];
        this.tvStarttime = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings uses to clear the flag, so a long
            // value is never seen half-written.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ProgressSliderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else throws before any field is
        // assigned.
        if (!"layout/progress_slider_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProgressSliderBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
