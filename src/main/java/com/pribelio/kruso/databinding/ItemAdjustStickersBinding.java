/*
 * Wraps the item_adjuststickers layout: a FrameLayout root holding an AppCompatImageView and a
 * GifView, both exposed as public fields. It observes nothing, since it has zero local fields and
 * onFieldChange always returns false. Its only dirty state is bit 1, which invalidateAll sets and
 * executeBindings clears. Callers either inflate through DataBindingUtil, which can attach the
 * view to a parent, or bind a view already inflated with the expected layout tag.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cunoraz.gifview.library.GifView;
import com.pribelio.kruso.R;

public class ItemAdjustStickersBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final GifView gif;

    public final AppCompatImageView imv;

    private long dirtyFlags = -1;

    private final FrameLayout rootLayout;

    static {
        // Slots 1 and 2 are the indices the constructor reads back. Slot 0 is always the root.
        sViewsWithIds.put(R.id.imv, 1);
        sViewsWithIds.put(R.id.gif, 2);
    }

    public ItemAdjustStickersBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields means no observable is ever registered with this binding.
        super(bindingComponent, root, 0);
        // Three slots cover the root plus the two mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.gif = (GifView) bindings[2];
        this.imv = (AppCompatImageView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's layout marker tag is cleared once mapping is done, before setRootTag stores
        // this binding.
        this.rootLayout.setTag(null);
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
        // With no observed fields, every change notice is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemAdjustStickersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAdjustStickersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, and this cast relies on
        // item_adjuststickers producing this class. When attachToRoot is true, the inflated view
        // is added to root.
        return (ItemAdjustStickersBinding) DataBindingUtil.inflate(inflater, R.layout.item_adjuststickers, root, attachToRoot, bindingComponent);
    }

    public static ItemAdjustStickersBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this marker makes bind throw instead of mapping the wrong tree.
        if ("layout/item_adjuststickers_0".equals(view.getTag())) {
            return new ItemAdjustStickersBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
