/*
 * Binds the compress screen layout, whose root and card view each contain one included layout, and
 * holds a CompressViewModel reference. The constructor adopts the included CompressBinding and
 * RangeSliderBinding as children. invalidateAll, hasPendingBindings and executeBindings each pass
 * on to both children after handling this binding's own dirtyFlags. Three observed slots feed
 * onFieldChange, and each slot sets its own bit, but executeBindings drives the children whichever
 * bits are set.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.pribelio.kruso.R;
import com.pribelio.kruso.opts.compress.CompressViewModel;

public class CompressActivityBinding extends android.databinding.ViewDataBinding {

    /**
     * Sized for four binding-array entries: index 1, the card view, includes the range slider
     * layout at index 3, and index 0, the root, includes the compress layout at index 2.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(1, new String[]{"vid_rangeslider"}, new int[]{3}, new int[]{R.layout.vid_rangeslider});
        sIncludes.setIncludes(0, new String[]{"vid_compress"}, new int[]{2}, new int[]{R.layout.vid_compress});
        sViewsWithIds = null;
    }

    public final CardView cardView;
    public final RangeSliderBinding rangeSliderLayout;
    public final CompressBinding compressLayout;
    private CompressViewModel mModel;
    private final android.widget.RelativeLayout rootLayout;


    private long dirtyFlags = -1;

    public CompressActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves observed slots 0 to 2, which onFieldChange maps to the model, the compress
        // layout and the range slider layout, in that order.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rangeSliderLayout = (RangeSliderBinding) bindings[3];
        // Makes this binding the parent of each child, so a rebind request from a child runs
        // through this binding's pass.
        setContainedBinding(this.rangeSliderLayout);
        this.compressLayout = (CompressBinding) bindings[2];
        setContainedBinding(this.compressLayout);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit; the assignment discards any per-slot bits already
            // pending.
            dirtyFlags = 0x8L;
        }
        // Invalidating the children as well means a full rebind also refreshes the views inside
        // both included layouts.
        compressLayout.invalidateAll();
        rangeSliderLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, so the screen reports pending bindings until both
        // children have been bound.
        if (compressLayout.hasPendingBindings()) {
            return true;
        }
        if (rangeSliderLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setModel(CompressViewModel Model) {
        // Only stores the reference; nothing is registered in a slot or marked dirty here.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelChanged((CompressViewModel) object, fieldId);
            case 1:
                return onCompressLayoutChanged((CompressBinding) object, fieldId);
            case 2:
                return onRangeSliderLayoutChanged((RangeSliderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(CompressViewModel Model, int fieldId) {
        // As in the other two handlers, only field id 0 sets this slot's bit; any other id returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCompressLayoutChanged(CompressBinding CompressLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onRangeSliderLayoutChanged(RangeSliderBinding RangeSliderLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot is taken and the shared flags cleared under the lock, even though no
            // view of this layout depends on the bits.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Both children are bound on every pass after this binding's flags are cleared, whichever
        // bits were set.
        executeBindingsOn(compressLayout);
        executeBindingsOn(rangeSliderLayout);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): compressLayout
        flag 2 (0x4L): rangeSliderLayout
        flag 3 (0x8L): invalidateAll
    flag mapping end*/

    public static CompressActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view carrying any tag other than the compress layout's root tag makes this throw
        // instead of building a binding.
        if (!"layout/activity_compress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CompressActivityBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
