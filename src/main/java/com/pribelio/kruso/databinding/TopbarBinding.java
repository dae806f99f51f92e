/*
 * Gives typed access to the cancel and ok icons and the text of the topbar layout. Construction
 * maps the ids into slots 1 to 3 with the root at slot 0, clears the root's tag, attaches itself
 * to the root and requests a first rebind. Having no variables or observed fields, it uses one
 * dirty bit that executeBindings clears without writing to any view.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;

public class TopbarBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatImageView imvCancel;

    public final AppCompatImageView imvOk;

    private final RelativeLayout rootLayout;
    public final AppCompatTextView tvText;
    /**
     * -1 sets all bits, so the binding is pending from the start, before invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.imv_cancel, 1);
        sViewsWithIds.put(R.id.tv_text, 2);
        sViewsWithIds.put(R.id.imv_ok, 3);
    }

    public TopbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three registered ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imvCancel = (AppCompatImageView) bindings[1];
        this.imvOk = (AppCompatImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvText = (AppCompatTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass that ends in executeBindings, where the flag is zeroed.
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
            dirtyFlags = mDirtyFlags;
            // Copy and clear happen together under the lock, so no flag raised meanwhile is lost.
            mDirtyFlags = 0;
        }
    }

    public static TopbarBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view that is not this layout's tagged root, including one with a null tag, throws
        // here.
        if (!"layout/topbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopbarBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
