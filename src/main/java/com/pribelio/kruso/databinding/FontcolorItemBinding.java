/*
 * Wraps one entry of the font color list: a ripple container, a label and a tick image under a
 * RelativeLayout root. The constructor maps four slots, takes the views from them, attaches this
 * binding to the root and queues a rebind. Nothing in this class sets the text, color or tick
 * visibility, because executeBindings only clears the pending flag.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.customUI.MRippleEffect;

public class FontcolorItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imvTick;
    public final MRippleEffect mrlFontcolor;
    public final RelativeLayout root;
    public final TextView tvFontcolor;
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mrl_fontcolor, 1);
        sViewsWithIds.put(R.id.tv_fontcolor, 2);
        sViewsWithIds.put(R.id.imv_tick, 3);
    }

    public FontcolorItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 for the root, and 1 to 3 for the ripple, label and tick IDs.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imvTick = (ImageView) bindings[3];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.mrlFontcolor = (MRippleEffect) bindings[1];
        this.tvFontcolor = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full rebind. It stays set, and hasPendingBindings stays true, until
            // executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FontcolorItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, gets a RuntimeException instead of a binding.
        if ("layout/fontcolor_item_0".equals(view.getTag())) {
            return new FontcolorItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
