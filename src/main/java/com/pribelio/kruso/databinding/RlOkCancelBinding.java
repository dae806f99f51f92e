/*
 * Holds the two buttons and the time label of the rl_ok_cancel layout. It is built through bind
 * and also for parents that include that layout. Its single dirty bit records only a pending
 * rebind, since it declares no variables or observed fields. When contained, it is driven by the
 * parent's calls to invalidateAll, hasPendingBindings and executeBindingsOn.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.pribelio.kruso.R;

public class RlOkCancelBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatTextView btnCancel;

    public final AppCompatTextView btnOk;

    public final LinearLayout rootLayout;

    public final AppCompatTextView tvSelectTime;
    /**
     * Every bit set at first, so a new instance reports pending bindings until its first pass.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_select_time, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
    }

    public RlOkCancelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then the label at 1 and the buttons at 2 and 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnCancel = (AppCompatTextView) bindings[2];
        this.btnOk = (AppCompatTextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSelectTime = (AppCompatTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to a single bit, so invalidating from a parent and from here leave the same
            // state.
            mDirtyFlags = 0x1L;
        }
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
            // Zeroing here is what lets a parent's hasPendingBindings turn false for this child
            // after a pass.
            mDirtyFlags = 0;
        }
    }

    public static RlOkCancelBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from a different layout is rejected with its tag in the exception text.
        if (!"layout/rl_ok_cancel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RlOkCancelBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
