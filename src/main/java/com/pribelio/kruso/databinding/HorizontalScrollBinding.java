/*
 * Collects typed references to a HorizontalScrollView, the LinearLayout inside it and the binding
 * of an included rl_ok_cancel layout. Presenter and child changes set bits in mDirtyFlags, which
 * invalidateAll() and executeBindings() reset under the object's lock. Each of those calls, and
 * hasPendingBindings(), goes on to the okCancel binding, so parent and child rebind together. No
 * view property is written from data here.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.EditVidPresenter;

public class HorizontalScrollBinding extends ViewDataBinding {
    /**
     * Slots: root 0, included rl_ok_cancel 1, scroll view 2, its content layout 3. The same count
     * of 4 is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final HorizontalScrollView horizontalScroll;
    public final RlOkCancelBinding okCancel;
    public final LinearLayout scrollContent;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sIncludes.setIncludes(0, new String[]{"rl_ok_cancel"}, new int[]{1}, new int[]{R.layout.rl_ok_cancel});
        sViewsWithIds.put(R.id.vid_hsv, 2);
        sViewsWithIds.put(R.id.ll_hsv, 3);
    }

    public HorizontalScrollBinding(DataBindingComponent bindingComponent, View root) {
        // Two watched fields: local id 0 for the presenter and 1 for okCancel.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds);
        this.okCancel = (RlOkCancelBinding) bindings[1];
        // Registers this binding as the child's container, so a rebind the child requests goes
        // through this binding.
        setContainedBinding(this.okCancel);
        this.scrollContent = (LinearLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.horizontalScroll = (HorizontalScrollView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-rebind bit; presenter changes use bit 1 and okCancel changes use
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
        return this.okCancel.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 casts the observed object to the presenter and id 1 casts it to the child
        // binding, so an object of another type under either id throws ClassCastException.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((EditVidPresenter) object, fieldId);
            case 1:
                return onOkCancelChanged((RlOkCancelBinding) object, fieldId);
            default:
                return false;
        }
    }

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
            // Reading and zeroing the flags in one locked step means a change that lands
            // afterwards sets new bits for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.okCancel);
    }

    public static HorizontalScrollBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails this check as well, and the exception message then ends in "null".
        if ("layout/vid_horizontalscroll_0".equals(view.getTag())) {
            return new HorizontalScrollBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
