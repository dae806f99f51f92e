/*
 * Binds one sticker entry by holding the views of sticker_items and one variable, a StickerB set
 * through setStickerItem. Either a new item (bit 0x1) or a full rebind (bit 0x2) makes
 * executeBindings read the item's form URL. That URL goes to both the GIF loader and the image
 * loader, so the two views always receive the same value.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.stickers.StickerB;
import com.pribelio.kruso.lib.customUI.MRippleEffect;

public class StickerItemsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GifView gifPreview;

    public final AppCompatImageView imvThumb;

    public final LinearLayout rootLayout;

    public final MRippleEffect mlGifSticker;

    public final MRippleEffect mlSticker;

    public final TextView tvTxt;
    private long mDirtyFlags = -1;
    /**
     * Written outside the lock; executeBindings copies it into a local once, so a single pass uses
     * one item throughout.
     */
    private StickerB stickerItem;

    static {
        // Slots 1 and 2 are absent here because mapBindings finds the thumbnail and GIF views by
        // their binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.ml_sticker, 3);
        sViewsWithIds.put(R.id.ml_gifsticker, 4);
        sViewsWithIds.put(R.id.tv_txt, 5);
    }

    public StickerItemsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root, the two tagged image views and the three ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.gifPreview = (GifView) bindings[2];
        this.gifPreview.setTag(null);
        this.imvThumb = (AppCompatImageView) bindings[1];
        this.imvThumb.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mlGifSticker = (MRippleEffect) bindings[4];
        this.mlSticker = (MRippleEffect) bindings[3];
        this.tvTxt = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is a full rebind and bit 0x1 marks a stickerItem change. Mask 0x3 in executeBindings()
            // tests both.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setStickerItem(StickerB StickerItem) {
        this.stickerItem = StickerItem;
        synchronized (this) {
            // OR keeps a pending full-rebind bit, e.g. flags 0x2 become 0x3, and both bits still
            // pass the 0x3 test.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // Schedules the pass that calls executeBindings, which picks up the item stored above.
        super.requestRebind();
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
        String unitsStickerItemFormUrl = null;
        StickerB stickerItem = this.stickerItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the URL null, and the loaders below still run with that null.
                if (stickerItem != null) {
                    // read StickerItem.formUrl
                    unitsStickerItemFormUrl = stickerItem.getFormUrl();
                }
        }
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so both
        // loaders run even if no item has been set.
        if ((dirtyFlags & 0x3L) != 0) {
            StickerB.StickerBindingAdapter.loadGif(this.gifPreview, unitsStickerItemFormUrl);
            StickerB.StickerBindingAdapter.loadImage(this.imvThumb, unitsStickerItemFormUrl);
        }
    }

    public static StickerItemsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/sticker_items_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StickerItemsBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
