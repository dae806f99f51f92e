/*
 * Holds the sticker RecyclerView and the bottom bar of the sticker layout as typed fields, filled
 * once from the slot array that mapBindings builds. With no variables or observed fields, the
 * single dirty bit only records that a rebind is pending. executeBindings clears it without
 * touching the views.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.roughike.bottombar.BottomBar;
import com.pribelio.kruso.R;

public class StickerBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final RecyclerView rvStickers;

    public final BottomBar stkrBottombar;
    private final RelativeLayout rootLayout;
    /**
     * -1 keeps every bit set until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.rv_stickers, 1);
        sViewsWithIds.put(R.id.stkr_bottombar, 2);
    }

    public StickerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two registered ids at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Cleared once the root has been found through its layout tag.
        this.rootLayout.setTag(null);
        this.rvStickers = (RecyclerView) bindings[1];
        this.stkrBottombar = (BottomBar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the lock that invalidateAll and executeBindings also take.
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
            mDirtyFlags = 0;
        }
    }

    public static StickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Expects the tag written on the sticker layout's root; passing a child view of it, whose
        // tag differs, throws.
        if (!"layout/sticker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StickerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
