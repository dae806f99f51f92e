/*
 * Binds item_adjuststickers_text, exposing its LinearLayout root and a single AppCompatTextView as
 * public fields. It has no observable fields and no variables, so the dirty word only records
 * invalidateAll's bit 1 until executeBindings clears it. Views are created either through the
 * inflate pair, which goes through DataBindingUtil, or through bind on a view that carries the
 * layout tag.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribelio.kruso.R;

public class ItemAdjustStickersTextBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1;

    public final LinearLayout rootLayout;

    public final AppCompatTextView tv;

    static {
        // Slot 1 is the only child slot; the constructor casts it to AppCompatTextView.
        sViewsWithIds.put(R.id.tv, 1);
    }

    public ItemAdjustStickersTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots cover the root and the text view.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout marker on the root is cleared after mapping.
        this.rootLayout.setTag(null);
        this.tv = (AppCompatTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the whole flag set here.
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
        // No field is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemAdjustStickersTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAdjustStickersTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The result is cast from DataBindingUtil's return, which assumes this layout maps to this
        // class. A true attachToRoot adds the row to root immediately.
        return (ItemAdjustStickersTextBinding) DataBindingUtil.inflate(inflater, R.layout.item_adjuststickers_text, root, attachToRoot, bindingComponent);
    }

    public static ItemAdjustStickersTextBinding bind(View view, DataBindingComponent bindingComponent) {
        // Without this exact tag, bind throws instead of building a binding.
        if ("layout/item_adjuststickers_text_0".equals(view.getTag())) {
            return new ItemAdjustStickersTextBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
