/*
 * Looks up the views of the image picker layout so callers can reach the toolbar, dropdown, ad
 * container and grid container directly. It declares no variables and observes nothing, so a
 * binding pass only clears the dirty flag that invalidateAll sets.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribelio.kruso.R;

public class ImagePickerBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The four views listed here are found by id at indices 1 to 4 and keep their tags; only
        // the root, found by tag at index 0, has its tag cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.dropdown, 2);
        sViewsWithIds.put(R.id.ad_container, 3);
        sViewsWithIds.put(R.id.image_grid_fragment, 4);
    }

    public final LinearLayout adContainer;
    public final ImageView dropdown;
    public final FrameLayout imageGridFragment;
    public final Toolbar toolbar;
    private final LinearLayout rootLayout;


    private long dirtyFlags = -1;

    public ImagePickerBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Five entries: the root at index 0 plus the four views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.adContainer = (LinearLayout) bindings[3];
        this.dropdown = (ImageView) bindings[2];
        this.imageGridFragment = (FrameLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered, so there is no change to react to and nothing is scheduled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // With no expressions to evaluate, the pass only snapshots and clears the flag, so
        // hasPendingBindings turns false afterwards.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/

    public static ImagePickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view carrying any tag other than the image picker layout's root tag makes this
        // throw.
        if (!"layout/activity_image_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImagePickerBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
