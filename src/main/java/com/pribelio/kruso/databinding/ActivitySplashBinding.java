/*
 * Binds the splash screen's root layout and its Lottie animation view, and holds a
 * SplashViewModel. There is nothing to observe or attach: the constructor maps two slots and
 * schedules one pass, and executeBindings only clears the flags.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pribelio.kruso.R;
import com.pribelio.kruso.splash.SplashViewModel;

public class ActivitySplashBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LottieAnimationView animationView;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;
    private SplashViewModel splashPresenter;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The animation view is found by id in slot 1; the root, in slot 0, is the tagged view.
        sparseIntArray.put(R.id.animation_view, 1);
    }

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.animationView = (LottieAnimationView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this binding sets, and setPresenter sets none.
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
     * Only stores the model; no rebind is requested.
     */
    public void setPresenter(SplashViewModel Presenter) {
        this.splashPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivitySplashBinding bind(View view, DataBindingComponent component) {
        // Any other tag, null included, makes bind throw a RuntimeException that names it.
        if ("layout/activity_splash_0".equals(view.getTag())) {
            return new ActivitySplashBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
