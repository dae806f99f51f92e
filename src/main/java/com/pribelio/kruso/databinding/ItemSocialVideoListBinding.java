/*
 * Exposes the RelativeLayout root and the RecyclerView of item_social_video_list. Nothing is
 * observed or bound from data, so apart from mapping views, the class only toggles the single
 * dirty bit: invalidateAll sets it and executeBindings clears it. It is created through bind on a
 * view that was inflated with the layout tag.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;

public class ItemSocialVideoListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1;

    public final RelativeLayout rootLayout;

    public final RecyclerView socialVideoList;

    static {
        // Slot 1 is the RecyclerView, which the constructor reads back by this index.
        sViewsWithIds.put(R.id.social_video_list, 1);
    }

    public ItemSocialVideoListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots cover the root and the list.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout marker, already checked by bind, is cleared here.
        this.rootLayout.setTag(null);
        this.socialVideoList = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, so hasPendingBindings is true exactly while it is set.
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
        // With no observed fields, every change notice returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemSocialVideoListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this exact tag makes bind throw a RuntimeException.
        if ("layout/item_social_video_list_0".equals(view.getTag())) {
            return new ItemSocialVideoListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
