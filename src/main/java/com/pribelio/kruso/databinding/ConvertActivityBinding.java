/*
 * Binds the convert screen layout, which contains the same two included layouts as the compress
 * screen, and holds a ConvertViewModel reference. The constructor adopts the included
 * CompressBinding and RangeSliderBinding as children. invalidateAll, hasPendingBindings and
 * executeBindings pass on to both of them after handling this binding's own dirtyFlags. Three
 * observed slots feed onFieldChange, but the binding pass drives the children whichever bits are
 * set.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.pribelio.kruso.R;
import com.pribelio.kruso.opts.convert.ConvertViewModel;

public class ConvertActivityBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root, index 0, includes the compress layout at index 2, and the card view, index 1,
        // includes the range slider layout at index 3, giving four entries in all.
        sIncludes.setIncludes(0, new String[]{"vid_compress"}, new int[]{2}, new int[]{R.layout.vid_compress});
        sIncludes.setIncludes(1, new String[]{"vid_rangeslider"}, new int[]{3}, new int[]{R.layout.vid_rangeslider});
        sViewsWithIds = null;
    }

    public final CardView cardView;
    public final RangeSliderBinding rangeSliderLayout;
    public final CompressBinding compressLayout;
    private ConvertViewModel mModel;
    private final android.widget.RelativeLayout rootLayout;


    private long dirtyFlags = -1;

    public ConvertActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves three observed slots. Unlike the compress screen, slot 0 here is the compress
        // layout and slot 1 the model, so both the cases in onFieldChange and the bit values
        // follow that order.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rangeSliderLayout = (RangeSliderBinding) bindings[3];
        // Adopting each included binding as a child routes its rebind requests through this
        // binding.
        setContainedBinding(this.rangeSliderLayout);
        this.compressLayout = (CompressBinding) bindings[2];
        setContainedBinding(this.compressLayout);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every pending bit with the full-rebind bit 0x8.
            dirtyFlags = 0x8L;
        }
        // Both children are invalidated as well, so a full rebind reaches the views inside the
        // included layouts.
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
        // Either child still having pending work keeps the whole screen reporting pending
        // bindings.
        if (compressLayout.hasPendingBindings()) {
            return true;
        }
        if (rangeSliderLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setModel(ConvertViewModel Model) {
        // Only stores the reference; no slot is registered and no bit is set.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCompressLayoutChanged((CompressBinding) object, fieldId);
            case 1:
                return onModelChanged((ConvertViewModel) object, fieldId);
            case 2:
                return onRangeSliderLayoutChanged((RangeSliderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onCompressLayoutChanged(CompressBinding CompressLayout, int fieldId) {
        // Only field id 0 sets the compress-layout bit, 0x1 here; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onModelChanged(ConvertViewModel Model, int fieldId) {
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
            // Clearing the flags under the lock lets a change that arrives during the pass set new
            // bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Both children are driven here on every pass, whichever bits were set.
        executeBindingsOn(compressLayout);
        executeBindingsOn(rangeSliderLayout);
    }
    /* flag mapping
        flag 0 (0x1L): compressLayout
        flag 1 (0x2L): model
        flag 2 (0x4L): rangeSliderLayout
        flag 3 (0x8L): invalidateAll
    flag mapping end*/

    public static ConvertActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other root tag, including none, throws before a binding is built.
        if (!"layout/activity_convert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConvertActivityBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
