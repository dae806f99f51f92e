/*
 * Binds the video-capture screen. It resolves the root frame, image buttons, text views, seek bar
 * and layouts into fields, and wraps three ViewStubs in ViewStubProxy objects so their layouts can
 * be inflated later. No data is observed: executeBindings only clears the flags and runs the
 * bindings of the stubs that have already been inflated. The constructor ties each proxy to this
 * binding before invalidateAll requests the first pass.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.camera.view.AwbSeekBar;

public class ActivityVideoCaptureBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public final FrameLayout featuresLayout;

    public final AppCompatImageView exposureImage;

    public final AppCompatImageView flashImage;

    public final AppCompatImageView recordImage;

    public final AppCompatImageView recordDotImage;

    public final AppCompatImageView switchImage;

    public final AppCompatImageView whiteBalanceImage;

    public final LinearLayout recordBarLayout;

    public final LinearLayout recordTimerLayout;
    private final FrameLayout rootLayout;

    public final AwbSeekBar seekBar;

    /**
     * Proxy for a ViewStub; it has no binding until the stub is inflated.
     */
    public final ViewStubProxy stubCam1;

    public final ViewStubProxy stubCam2;

    public final ViewStubProxy stubExposure;

    public final AppCompatTextView nameText;

    public final AppCompatTextView timeText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every listed id is an id-only view in one of slots 1 to 15; the three stubs sit at 1, 2
        // and 10.
        sViewsWithIds.put(R.id.stub_cam2, 1);
        sViewsWithIds.put(R.id.stub_cam1, 2);
        sViewsWithIds.put(R.id.imv_flash, 3);
        sViewsWithIds.put(R.id.ll_recodtimer, 4);
        sViewsWithIds.put(R.id.imv_recordDot, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.imv_switch, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.fl_features, 9);
        sViewsWithIds.put(R.id.stub_exposure, 10);
        sViewsWithIds.put(R.id.seekbar, 11);
        sViewsWithIds.put(R.id.ll_recodbar, 12);
        sViewsWithIds.put(R.id.imv_exposure, 13);
        sViewsWithIds.put(R.id.imv_record, 14);
        sViewsWithIds.put(R.id.imv_wb, 15);
    }

    public ActivityVideoCaptureBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Sixteen slots: the root at 0 and the fifteen id views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.featuresLayout = (FrameLayout) bindings[9];
        this.exposureImage = (AppCompatImageView) bindings[13];
        this.flashImage = (AppCompatImageView) bindings[3];
        this.recordImage = (AppCompatImageView) bindings[14];
        this.recordDotImage = (AppCompatImageView) bindings[5];
        this.switchImage = (AppCompatImageView) bindings[7];
        this.whiteBalanceImage = (AppCompatImageView) bindings[15];
        this.recordBarLayout = (LinearLayout) bindings[12];
        this.recordTimerLayout = (LinearLayout) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seekBar = (AwbSeekBar) bindings[11];
        // The stub at slot 2 is stub_cam1 and the one at slot 1 is stub_cam2, following the id
        // table above.
        this.stubCam1 = new ViewStubProxy((ViewStub) bindings[2]);
        // The proxy uses this containing binding when the stub inflates, so it must be set before
        // any inflation.
        this.stubCam1.setContainingBinding(this);
        this.stubCam2 = new ViewStubProxy((ViewStub) bindings[1]);
        this.stubCam2.setContainingBinding(this);
        this.stubExposure = new ViewStubProxy((ViewStub) bindings[10]);
        this.stubExposure.setContainingBinding(this);
        this.nameText = (AppCompatTextView) bindings[8];
        this.timeText = (AppCompatTextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only bit in use; it only marks that a pass is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so no change callback triggers a rebind.
        switch (localFieldId) {
            default :
                return false;
            }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub has been inflated and bound, so an uninflated stub
        // is skipped rather than dereferenced.
        if (this.stubCam1.getBinding() != null) {
            executeBindingsOn(this.stubCam1.getBinding());
        }
        if (this.stubCam2.getBinding() != null) {
            executeBindingsOn(this.stubCam2.getBinding());
        }
        if (this.stubExposure.getBinding() != null) {
            executeBindingsOn(this.stubExposure.getBinding());
        }
    }

    public static ActivityVideoCaptureBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException that names it.
        if ("layout/activity_video_capture_0".equals(view.getTag())) {

            return new ActivityVideoCaptureBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
