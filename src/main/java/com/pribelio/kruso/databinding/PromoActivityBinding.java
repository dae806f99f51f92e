/*
 * Looks up the promo layout's scroll-view root and its cancel image so callers can reach the image
 * directly. There are no variables, observed fields or click handlers, so a binding pass only
 * clears the dirty flag that invalidateAll sets.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.pribelio.kruso.R;

public class PromoActivityBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The cancel image is found by id at index 1 and keeps its tag; only the root, found by
        // tag at index 0, has its tag cleared.
        sViewsWithIds.put(R.id.imv_cancel, 1);
    }

    public final AppCompatImageView cancelImage;
    private final ScrollView scrollView;


    private long dirtyFlags = -1;

    public PromoActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed slots, so onFieldChange has nothing to report and always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.cancelImage = (AppCompatImageView) bindings[1];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);

        // Sets the single bit so hasPendingBindings reports true until the first pass clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag is the pass's only effect, since no view here depends on any
            // value.
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/

    public static PromoActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying the promo layout's root tag is accepted; any other tag throws.
        if (!"layout/activity_promo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PromoActivityBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
