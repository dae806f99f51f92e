/*
 * Binds the capture-done layout by resolving its root, preview TextureView, play image and the
 * cancel and ok layouts into fields; nothing is observed, so the binding pass only resets the
 * dirty flags.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;

public class ActivityVideoCaptureDoneBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids for the four child views, at slots 1 to 4; none of them has a bound expression.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public final ImageView playImage;

    public final TextureView previewTexture;

    public final LinearLayout cancelLayout;

    public final LinearLayout okLayout;
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_preview, 1);
        sViewsWithIds.put(R.id.iv_play, 2);
        sViewsWithIds.put(R.id.ll_cancel, 3);
        sViewsWithIds.put(R.id.ll_ok, 4);
    }

    public ActivityVideoCaptureDoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus four id views; the casts below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.playImage = (ImageView) bindings[2];
        this.previewTexture = (TextureView) bindings[1];
        this.cancelLayout = (LinearLayout) bindings[3];
        this.okLayout = (LinearLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root is tagged, and its tag is cleared once it is located.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The single bit in use, meaning one pass is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending bindings from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is registered, so every callback returns false.
        switch (localFieldId) {
            default :
                return false;
            }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are consumed without any test, since there is nothing to bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityVideoCaptureDoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without the expected layout tag makes this throw a RuntimeException.
        if ("layout/activity_video_capture_done_0".equals(view.getTag())) {

            return new ActivityVideoCaptureDoneBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
