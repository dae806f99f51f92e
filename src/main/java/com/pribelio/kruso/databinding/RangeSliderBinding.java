/*
 * Collects typed references to a MultiSlider, a FrameRangeSlider, an AppCompatSeekBar, three
 * AppCompatTextViews, two AppCompatImageViews and the binding of an included rl_ok_cancel layout,
 * all from one walk of the inflated tree. Presenter and okCancel changes set bits in mDirtyFlags.
 * invalidateAll(), hasPendingBindings() and executeBindings() handle this binding's flags under
 * its lock and then forward to okCancel, so parent and child rebind together. No view property is
 * written from data during a rebind.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.EditVidPresenter;
import com.pribelio.views.FrameRangeSlider;

import io.apptik.widget.MultiSlider;

public class RangeSliderBinding extends ViewDataBinding {
    /**
     * Ten slots: root 0, the included layout 1 and the eight ids below at 2 through 9. The same 10
     * goes to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatSeekBar audioSeekBar;
    public final AppCompatImageView soundEffectsButton;
    public final FrameRangeSlider frameRangeSlider;
    public final AppCompatImageView speakerButton;
    public final RlOkCancelBinding okCancel;
    public final MultiSlider rangeSlider;
    public final AppCompatTextView endTimeText;
    public final AppCompatTextView startTimeText;
    public final AppCompatTextView totalTimeText;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // The rl_ok_cancel layout found inside slot 0 is built as its own binding rather than kept
        // as a plain view.
        sIncludes.setIncludes(0, new String[]{"rl_ok_cancel"}, new int[]{1}, new int[]{R.layout.rl_ok_cancel});
        sViewsWithIds.put(R.id.imv_spk, 2);
        sViewsWithIds.put(R.id.tv_starttime, 3);
        sViewsWithIds.put(R.id.tv_endtime, 4);
        sViewsWithIds.put(R.id.tv_totaltime, 5);
        sViewsWithIds.put(R.id.range_slider1, 6);
        sViewsWithIds.put(R.id.frame_range_slider, 7);
        sViewsWithIds.put(R.id.audio_seekbar, 8);
        sViewsWithIds.put(R.id.btn_sndeffects, 9);
    }

    public RangeSliderBinding(DataBindingComponent bindingComponent, View root) {
        // Two watched fields: local id 0 for the presenter and 1 for okCancel, matching the cases
        // in onFieldChange().
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds);
        this.audioSeekBar = (AppCompatSeekBar) bindings[8];
        this.soundEffectsButton = (AppCompatImageView) bindings[9];
        this.frameRangeSlider = (FrameRangeSlider) bindings[7];
        this.speakerButton = (AppCompatImageView) bindings[2];
        this.okCancel = (RlOkCancelBinding) bindings[1];
        // Makes this binding the child's container, so a rebind the child requests is routed
        // through this binding.
        setContainedBinding(this.okCancel);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, which bind() matched, before setRootTag() records this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.rangeSlider = (MultiSlider) bindings[6];
        this.endTimeText = (AppCompatTextView) bindings[4];
        this.startTimeText = (AppCompatTextView) bindings[3];
        this.totalTimeText = (AppCompatTextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-rebind bit. Presenter changes use bit 1 and okCancel changes use
            // bit 2, so after both the flags read 3.
            this.mDirtyFlags = 4L;
        }
        this.okCancel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding has no flags of its own set, pending work in the included layout still
        // makes it report pending.
        return this.okCancel.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((EditVidPresenter) object, fieldId);
            case 1:
                return onOkCancelChanged((RlOkCancelBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChanged(EditVidPresenter ViewModel, int fieldId) {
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

    /**
     * Only fieldId 0 from okCancel sets bit 2 and asks the runtime to rebind; other ids return
     * false.
     */
    private boolean onOkCancelChanged(RlOkCancelBinding OkCancel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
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
        // Runs after this binding's flags are cleared, so the child's own pending bindings execute
        // in the same pass.
        executeBindingsOn(this.okCancel);
    }

    public static RangeSliderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails this check too, and the exception message then ends in "null".
        if ("layout/vid_rangeslider_0".equals(view.getTag())) {
            return new RangeSliderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
