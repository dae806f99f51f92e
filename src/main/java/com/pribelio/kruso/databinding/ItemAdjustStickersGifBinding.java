/*
 * Binds the item_adjuststickers_gif layout, whose root is itself the GifView. The mapped array
 * therefore has one slot and needs no id table. Nothing is observed: invalidateAll sets the single
 * dirty bit and executeBindings clears it. Only bind is offered, so the view must be inflated
 * elsewhere and carry the layout tag.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cunoraz.gifview.library.GifView;

public class ItemAdjustStickersGifBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Null because no child is looked up by id; the one view is reached as slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1;

    public final GifView gif;

    public ItemAdjustStickersGifBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.gif = (GifView) bindings[0];
        // The GifView is also the root, so this clears the layout marker that bind checked.
        this.gif.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    public static ItemAdjustStickersGifBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, ends in a RuntimeException.
        if ("layout/item_adjuststickers_gif_0".equals(view.getTag())) {
            return new ItemAdjustStickersGifBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
