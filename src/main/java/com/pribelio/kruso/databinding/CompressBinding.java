/*
 * Collects typed references to a TextureView, an ImageView and the binding of an included
 * progress_slider layout, and ties that child binding's rebind cycle to this one. mDirtyFlags
 * records pending work. invalidateAll(), hasPendingBindings() and executeBindings() handle this
 * binding's flags first and then forward to progressSlider. The only watched field is the child
 * binding itself.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;

public class CompressBinding extends ViewDataBinding {
    /**
     * Four slots: root 0, included progress_slider 1, TextureView 2, ImageView 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView playButton;
    public final ProgressSliderBinding progressSlider;
    public final TextureView previewTexture;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sIncludes.setIncludes(0, new String[]{"progress_slider"}, new int[]{1}, new int[]{R.layout.progress_slider});
        sViewsWithIds.put(R.id.vid_txv, 2);
        sViewsWithIds.put(R.id.imv_playbtn, 3);
    }

    public CompressBinding(DataBindingComponent bindingComponent, View root) {
        // One watched field, local id 0, which onFieldChange() maps to the included slider
        // binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds);
        this.playButton = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, which bind() matched, before setRootTag() records this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.progressSlider = (ProgressSliderBinding) bindings[1];
        setContainedBinding(this.progressSlider);
        this.previewTexture = (TextureView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means rebind everything; bit 1 is kept for a change reported by the slider
            // binding.
            this.mDirtyFlags = 2L;
        }
        this.progressSlider.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.progressSlider.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onProgressSliderChanged((ProgressSliderBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 from the child sets bit 1 and asks for a rebind; any other id returns false.
     */
    private boolean onProgressSliderChanged(ProgressSliderBinding ProgressSlider, int fieldId) {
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs after the flags are cleared, so the slider binding's own pending bindings execute
        // in the same pass.
        executeBindingsOn(this.progressSlider);
    }

    public static CompressBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/vid_compress_0".equals(view.getTag())) {
            return new CompressBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
