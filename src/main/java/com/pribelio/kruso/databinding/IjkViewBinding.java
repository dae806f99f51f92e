/*
 * Collects typed references to an IjkVideoView, its parent RelativeLayout, a background view, two
 * plain line views, a StickerView, a ProgressBar and an AppCompatImageView, all found in one walk
 * of the inflated tree. No field is observed and no layout is included. mDirtyFlags therefore only
 * carries the full-rebind bit, which invalidateAll() sets and executeBindings() clears. The
 * binding serves purely as a set of view lookups.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.videolib.media.IjkVideoView;
import com.xiaopo.flying.sticker.StickerView;

public class IjkViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View alignmentLineHorizontal;
    public final View alignmentLineVertical;
    public final AppCompatImageView removeWatermarkButton;
    public final ProgressBar progressBar;
    public final RelativeLayout rootLayout;
    public final RelativeLayout videoParentLayout;
    public final StickerView stickerView;
    public final IjkVideoView videoView;
    public final View viewBackground;
    private long mDirtyFlags = -1;

    static {
        // Slot numbers 1 to 8 index the bindings array. Slot 0 is the root, giving the 9 entries
        // passed to mapBindings.
        sViewsWithIds.put(R.id.rl_vidParent, 1);
        sViewsWithIds.put(R.id.view_bg, 2);
        sViewsWithIds.put(R.id.vid_txv, 3);
        sViewsWithIds.put(R.id.alignment_line_for_vertical, 4);
        sViewsWithIds.put(R.id.alignment_line_for_horizontal, 5);
        sViewsWithIds.put(R.id.imv_remove_watermark, 6);
        sViewsWithIds.put(R.id.sticker_view, 7);
        sViewsWithIds.put(R.id.pb_view, 8);
    }

    public IjkViewBinding(DataBindingComponent bindingComponent, View root) {
        // Zero watched fields, which matches onFieldChange() having no case to handle.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds);
        this.alignmentLineHorizontal = (View) bindings[5];
        this.alignmentLineVertical = (View) bindings[4];
        this.removeWatermarkButton = (AppCompatImageView) bindings[6];
        this.progressBar = (ProgressBar) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, which bind() checked, before setRootTag() records this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.videoParentLayout = (RelativeLayout) bindings[1];
        this.stickerView = (StickerView) bindings[7];
        this.videoView = (IjkVideoView) bindings[3];
        this.viewBackground = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no observed fields, bit 1 is the only flag this binding uses.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field id is registered, so every call reports no change and asks for no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is all a rebind does here; no view is touched.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static IjkViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws instead of producing a binding over the wrong layout.
        if ("layout/vid_ijkview_0".equals(view.getTag())) {
            return new IjkViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
