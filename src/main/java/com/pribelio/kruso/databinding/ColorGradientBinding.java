/*
 * Collects typed references to two TextViews, two RecyclerViews and the binding of an included
 * rl_ok_cancel layout, and keeps that child binding in step with this one. Changes from the
 * presenter or the child set bits in mDirtyFlags. invalidateAll(), hasPendingBindings() and
 * executeBindings() each act on this binding first and then pass the same call to okCancel, so
 * parent and child rebind together. No view property of this layout is written during a rebind.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.EditVidPresenter;

public class ColorGradientBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RlOkCancelBinding okCancel;
    public final RecyclerView scrollList;
    public final RecyclerView solidColorList;
    public final TextView tvTitle1;
    public final TextView tvTitle2;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // The rl_ok_cancel layout inside the root (slot 0) is built as its own binding and stored
        // in slot 1, which is why the id slots below start at 2.
        sIncludes.setIncludes(0, new String[]{"rl_ok_cancel"}, new int[]{1}, new int[]{R.layout.rl_ok_cancel});
        sViewsWithIds.put(R.id.tv_title1, 2);
        sViewsWithIds.put(R.id.vid_sv, 3);
        sViewsWithIds.put(R.id.tv_title2, 4);
        sViewsWithIds.put(R.id.vid_solid_color, 5);
    }

    public ColorGradientBinding(DataBindingComponent bindingComponent, View root) {
        // Two watched fields: local id 0 for the presenter and 1 for the included binding.
        super(bindingComponent, root, 2);
        // Six slots: the root, the included binding and the four ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds);
        this.okCancel = (RlOkCancelBinding) bindings[1];
        // Makes this binding the child's container, so a rebind the child requests is routed
        // through this binding.
        setContainedBinding(this.okCancel);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle1 = (TextView) bindings[2];
        this.tvTitle2 = (TextView) bindings[4];
        this.solidColorList = (RecyclerView) bindings[5];
        this.scrollList = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-rebind bit; bit 1 marks a presenter change and bit 2 a change
            // reported by okCancel.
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
        // When this binding has no flags of its own set, pending work in the included layout still
        // counts as pending here.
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
            // For example, a presenter change leaves the flags at 1. This clears them to 0, and
            // the child's bindings below still run.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.okCancel);
    }

    public static ColorGradientBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/vid_color_gradient_0".equals(view.getTag())) {
            return new ColorGradientBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
