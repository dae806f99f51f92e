/*
 * Binds the ratioview layout, which holds a RecyclerView and an included rl_ok_cancel layout that
 * gets its own RlOkCancelBinding. The parent registers the child as contained. Its invalidateAll,
 * hasPendingBindings and executeBindings each pass on to the child, so the pair act as one
 * binding. Its own flag has a full-rebind bit 0x2 and a bit 0x1 that is set when observed slot 0
 * reports a full change.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;

public class RatioViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final RlOkCancelBinding rlOkCancel;

    public final RecyclerView rvRatio;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // Sized to the 3 slots. The include under root slot 0 places the child binding for layout
        // rl_ok_cancel into slot 1.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"rl_ok_cancel"}, new int[] {1}, new int[] {R.layout.rl_ok_cancel});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_ratio, 2);
    }

    public RatioViewBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field, handled by case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rlOkCancel = (RlOkCancelBinding) bindings[1];
        // Links the child to this binding, so a rebind the child requests is routed through this
        // parent.
        setContainedBinding(this.rlOkCancel);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvRatio = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the child too, so a full rebind of the parent also refreshes the included
        // buttons.
        rlOkCancel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, since the child guards its own flag.
        if (rlOkCancel.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onOkCancelChanged((RlOkCancelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onOkCancelChanged(RlOkCancelBinding ViewRlOkCancel, int fieldId) {
        // field id 0 signals a change of all properties
        if (fieldId == 0) {
            synchronized (this) {
                    // OR keeps a pending full-rebind bit, e.g. 0x2 becomes 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs after the own flags are cleared, so the child's pending bindings execute in the
        // same pass as the parent's.
        executeBindingsOn(rlOkCancel);
    }

    public static RatioViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/ratioview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RatioViewBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
