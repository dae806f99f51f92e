/*
 * Binds one tile of item_social_video to a SamplePresenter. The outer RelativeLayout is slot 0 and
 * is exposed as videoLayout, the inner one (slot 1) takes the click listener, and the image is
 * found by id. Construction ends with invalidateAll, whose bit 2 makes executeBindings attach the
 * listener. A click calls play on whatever presenter is set at that moment, and nothing happens if
 * none is set.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.savedraft.model.SamplePresenter;

public class ItemSocialVideoBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView image;
    private final RelativeLayout rootLayout;
    /**
     * Stays null until setDraft is called, and clicks are ignored while it is null.
     */
    private SamplePresenter draft;
    private final OnClickListener itemClickListener;
    private long dirtyFlags;
    public final RelativeLayout videoLayout;

    static {
        // Only the image is found by id. Slot 1, the inner layout, is filled by mapBindings
        // without an id entry.
        sViewsWithIds.put(R.id.image, 2);
    }

    public ItemSocialVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Three slots: outer root, inner layout, and image.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[1];
        // Both layouts have their mapping tags cleared after mapping.
        this.rootLayout.setTag(null);
        this.videoLayout = (RelativeLayout) bindings[0];
        this.videoLayout.setTag(null);
        setRootTag(root);
        // Source id 1 is fixed, and _internalCallbackOnClick does not test it because this is the
        // only listener.
        this.itemClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the one executeBindings checks before attaching the listener.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Stores the presenter read on click. The bit 1 it sets does not reach any branch in
     * executeBindings, and id 3 goes to property callbacks.
     */
    public void setDraft(SamplePresenter Draft) {
        this.draft = Draft;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public SamplePresenter getDraft() {
        return this.draft;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SamplePresenter draft = this.draft;
        // The listener goes on the inner layout, not on videoLayout. It is attached only when bit
        // 2 is set, for example on the first pass after construction.
        if ((dirtyFlags & 2) != 0) {
            this.rootLayout.setOnClickListener(this.itemClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        boolean z = true;
        SamplePresenter draft = this.draft;
        // With no presenter bound, z becomes false and the click does nothing.
        if (draft == null) {
            z = false;
        }
        if (z) {
            draft.play();
        }
    }

    public static ItemSocialVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only views tagged for item_social_video are accepted, and any other tag throws.
        if ("layout/item_social_video_0".equals(view.getTag())) {
            return new ItemSocialVideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
