/*
 * Binds the sticker-time adjustment layout. It resolves the sticker list, add controls, three time
 * labels and a FrameRangeSlider into fields, and embeds the binding of an included ok/cancel bar.
 * The only observed field is that included binding. Its changes and invalidateAll set dirty bits
 * and request a rebind, and each executeBindings pass clears the bits and runs the included
 * binding.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.views.FrameRangeSlider;

public class AdjuststickertimeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final FrameRangeSlider frameRangeSlider;
    public final AppCompatImageView addImage;

    /**
     * Binding of the included rl_ok_cancel layout, not a plain view; it is invalidated, checked
     * and executed along with this binding.
     */
    public final RlOkCancelBinding okCancelBar;
    public final LinearLayout addLayout;

    private final LinearLayout rootLayout;

    public final RecyclerView stickersList;

    public final TextView addText;

    public final AppCompatTextView endTimeText;

    public final AppCompatTextView startTimeText;

    public final AppCompatTextView totalTimeText;

    static {
        // Ten slots; the root (slot 0) includes rl_ok_cancel, whose binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"rl_ok_cancel"}, new int[]{1}, new int[]{R.layout.rl_ok_cancel});
        sViewsWithIds = new SparseIntArray();
        // The remaining children are id-only views, in slots 2 to 9.
        sViewsWithIds.put(R.id.rv_stickers, 2);
        sViewsWithIds.put(R.id.ll_add, 3);
        sViewsWithIds.put(R.id.imv_add, 4);
        sViewsWithIds.put(R.id.tv_add, 5);
        sViewsWithIds.put(R.id.tv_starttime, 6);
        sViewsWithIds.put(R.id.tv_endtime, 7);
        sViewsWithIds.put(R.id.tv_totaltime, 8);
        sViewsWithIds.put(R.id.frame_range_slider, 9);
    }

    public AdjuststickertimeBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, index 0: the included ok/cancel binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.frameRangeSlider = (FrameRangeSlider) bindings[9];
        this.addImage = (AppCompatImageView) bindings[4];
        this.okCancelBar = (RlOkCancelBinding) bindings[1];
        // Links the included binding to this one as its container.
        setContainedBinding(this.okCancelBar);
        this.addLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stickersList = (RecyclerView) bindings[2];
        this.addText = (TextView) bindings[5];
        this.endTimeText = (AppCompatTextView) bindings[7];
        this.startTimeText = (AppCompatTextView) bindings[6];
        this.totalTimeText = (AppCompatTextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-rebind bit; 0x1 is set when the ok/cancel bar changes.
                mDirtyFlags = 0x2L;
        }
        // The included bar is invalidated too, so a full rebind reaches its views.
        okCancelBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only when this binding has no dirty bits of its own.
        if (okCancelBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOkCancelBar((RlOkCancelBinding) object, fieldId);
            default :
                return false;
            }
    }
    private boolean onChangeOkCancelBar(RlOkCancelBinding OkCancelBar, int fieldId) {
        // Only fieldId 0 sets the bit; other ids return false and request nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared under the lock; none is tested, since no view here
            // has a bound expression of its own.
            mDirtyFlags = 0;
        }
        // The included bar's pending bindings run on every pass, whatever bits were set.
        executeBindingsOn(okCancelBar);
    }

    public static AdjuststickertimeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException.
        if ("layout/adjuststickertime_0".equals(view.getTag())) {

            return new AdjuststickertimeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
