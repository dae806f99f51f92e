/*
 * Binds the audio effects screen: a coordinator layout holding an app bar with a two-item tab row
 * and a ViewPager, plus a reference to AudioEffectsViewModel. The views in slots 1–5 are looked up
 * by id and exposed as fields. Change notices for slot 0 set bit 1 of mDirtyFlags, and
 * executeBindings clears the flags without touching any view.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.pribelio.kruso.R;
import com.pribelio.kruso.vidaudioeffects.AudioEffectsViewModel;

public class ActivityVidAudioeffectsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBar;
    public final ViewPager container;
    public final CoordinatorLayout coordinator;
    private long mDirtyFlags;
    public final TabItem tabItem1;
    public final TabItem tabItem2;
    public final TabLayout tabs;
    private AudioEffectsViewModel viewModel;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Ids map to slots 1–5; slot 0 is the coordinator root, the only tagged view.
        sparseIntArray.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.tabs, 2);
        sViewsWithIds.put(R.id.tabItem, 3);
        sViewsWithIds.put(R.id.tabItem2, 4);
        sViewsWithIds.put(R.id.container, 5);
    }

    public ActivityVidAudioeffectsBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, which onFieldChange treats as the view model.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.container = (ViewPager) bindings[5];
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        // tabItem1 is the view with id tabItem, and tabItem2 the one with id tabItem2.
        this.tabItem1 = (TabItem) bindings[3];
        this.tabItem2 = (TabItem) bindings[4];
        this.tabs = (TabLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A full rebind is marked with bit 2, while a view model change uses bit 1.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Stores the model without registering it for observation or requesting a rebind.
     */
    public void setViewModel(AudioEffectsViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots other than 0 are not handled and return false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((AudioEffectsViewModel) object, fieldId);
    }

    private boolean onChangeViewModel(AudioEffectsViewModel object, int fieldId) {
        // A change with field id 0 sets bit 1 and returns true; any other field id returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags under the lock, so hasPendingBindings returns false after this
        // runs.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityVidAudioeffectsBinding bind(View view, DataBindingComponent component) {
        // The root must carry this layout's marker tag; otherwise a RuntimeException naming the
        // found tag is thrown.
        if ("layout/activity_vid_audioeffects_0".equals(view.getTag())) {
            return new ActivityVidAudioeffectsBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
