/*
 * Binds the save-draft screen layout by resolving its coordinator root, app bar, tabs, two tab
 * items, ad container and pager into fields; it observes no data, so executeBindings only clears
 * the dirty flags.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabItem;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.pribelio.kruso.R;
import com.pribelio.views.TabLayout;
import com.pribelio.views.ViewPager;

public class ActivityVidSaveDraftBinding extends ViewDataBinding {
    /**
     * This tree has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Every child view here is id-only and occupies one of slots 1 to 6; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final LinearLayout adContainer;
    public final AppBarLayout appBar;
    public final CoordinatorLayout coordinatorLayout;
    public final ViewPager pager;
    public final TabItem tabItem;
    public final TabItem tabItem2;
    public final TabLayout tabs;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tabs, 2);
        sViewsWithIds.put(R.id.tabItem, 3);
        sViewsWithIds.put(R.id.tabItem2, 4);
        sViewsWithIds.put(R.id.ad_container, 5);
        sViewsWithIds.put(R.id.pager, 6);
    }

    public ActivityVidSaveDraftBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so onFieldChange never sees a registered object.
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 plus the six id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.adContainer = (LinearLayout) bindings[5];
        this.appBar = (AppBarLayout) bindings[1];

        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // The root is the only tagged view, and its tag is cleared after lookup.
        this.coordinatorLayout.setTag(null);
        this.pager = (ViewPager) bindings[6];
        this.tabItem = (TabItem) bindings[3];
        this.tabItem2 = (TabItem) bindings[4];
        this.tabs = (TabLayout) bindings[2];
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only dirty bit this binding uses; it just marks that a pass is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, which zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // No local field is ever registered, so every change callback is ignored.
            default :
                return false;
            }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and reset, but no bit is tested, because no view has a bound
            // expression.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityVidSaveDraftBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the root lacks the expected layout tag.
        if ("layout/activity_vid_save_draft_0".equals(view.getTag())) {

            return new ActivityVidSaveDraftBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
