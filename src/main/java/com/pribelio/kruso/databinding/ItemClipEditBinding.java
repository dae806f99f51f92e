/*
 * Exposes the views of item_clipedit: a ripple view, an add icon and a SingleSelectionListView,
 * under a RelativeLayout root that stays private. Nothing is observed or bound, so the class only
 * maps views and tracks invalidateAll's single dirty bit, which executeBindings clears. It can
 * only be created through bind on an already inflated view that carries the layout tag.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvano.dragremovelistview.SingleSelectionListView;
import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.customUI.MRippleEffect;

public class ItemClipEditBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final MRippleEffect rippleEffect;

    public final ImageView imvAddIcon;

    private long dirtyFlags = -1;

    private final RelativeLayout rootLayout;

    public final SingleSelectionListView slVideoList;

    static {
        // This id resource is named MRippleEffect, and its slot 1 is cast to the MRippleEffect
        // view type.
        sViewsWithIds.put(R.id.MRippleEffect, 1);
        sViewsWithIds.put(R.id.imv_addicon, 2);
        sViewsWithIds.put(R.id.sl_video_list, 3);
    }

    public ItemClipEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots cover the root plus the three mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rippleEffect = (MRippleEffect) bindings[1];
        this.imvAddIcon = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout marker is cleared once mapping has read it.
        this.rootLayout.setTag(null);
        this.slVideoList = (SingleSelectionListView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses.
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
        // With no observed fields, changes are always declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemClipEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws, so only the item_clipedit tree is mapped.
        if ("layout/item_clipedit_0".equals(view.getTag())) {
            return new ItemClipEditBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
