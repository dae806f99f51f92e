/*
 * Collects typed references to a RecyclerView and the binding of an included rl_ok_cancel layout,
 * and keeps the two bindings on one rebind cycle. Presenter and okCancel changes set bits in
 * mDirtyFlags under the object's lock. invalidateAll(), hasPendingBindings() and executeBindings()
 * deal with those flags and then pass the same call to okCancel. No view property is written from
 * data during a rebind.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.EditVidPresenter;

public class VerticalScrollBinding extends ViewDataBinding {
    /**
     * Three slots: root 0, included rl_ok_cancel 1 and the RecyclerView 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView recyclerView;
    public final RlOkCancelBinding okCancel;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sIncludes.setIncludes(0, new String[]{"rl_ok_cancel"}, new int[]{1}, new int[]{R.layout.rl_ok_cancel});
        sViewsWithIds.put(R.id.vid_sv, 2);
    }

    public VerticalScrollBinding(DataBindingComponent bindingComponent, View root) {
        // Two watched fields: local id 0 for the presenter and 1 for okCancel.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds);
        this.okCancel = (RlOkCancelBinding) bindings[1];
        // Makes this binding the child's container, so a rebind the child requests is routed
        // through this binding.
        setContainedBinding(this.okCancel);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-rebind bit; presenter changes set bit 1 and okCancel changes set
            // bit 2.
            this.mDirtyFlags = 4L;
        }
        this.okCancel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts even when this binding's own flags are 0.
        return this.okCancel.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((EditVidPresenter) object, fieldId);
            case 1:
                return onOkCancelChanged((RlOkCancelBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 on the presenter sets bit 1 and requests a rebind; other ids return false.
     */
    private boolean onViewModelChanged(EditVidPresenter ViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onOkCancelChanged(RlOkCancelBinding OkCancel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.okCancel);
    }

    public static VerticalScrollBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails this check too, and the message then ends in "null".
        if ("layout/vid_verticalscroll_0".equals(view.getTag())) {
            return new VerticalScrollBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
