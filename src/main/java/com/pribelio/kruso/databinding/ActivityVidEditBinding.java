/*
 * Binds the video-edit screen. It resolves the inflated view tree into typed fields, embeds the
 * bindings of two included layouts, and routes clicks on two image views to undo or redo on an
 * EditVidPresenter. setPresenter, observed-field changes and invalidateAll only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits, attaches the click
 * listeners on a full rebind, then runs the included bindings. The click callback reads the
 * presenter field when the click happens.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.roughike.bottombar.BottomBar;
import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.EditVidPresenter;

public class ActivityVidEditBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Include table: slot 2 receives the vid_ijkview layout as slot 5, and slot 1 receives the
     * progress_slider layout as slot 6, so mapBindings returns their bindings rather than plain
     * views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no bound expression, mapped to slots 7 to 13 of the bindings
     * array.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Null until setPresenter runs; clicks before that do nothing.
     */
    private EditVidPresenter presenter;

    // Bits 0x1-0x4 mark changed observed fields, 0x8 requests a full rebind.
    private long mDirtyFlags = -1L;

    public final BottomBar bottomBar;

    public final BottomBar bottomBarMulti;

    public final RelativeLayout funfiltersLayout;

    public final LinearLayout loadLayout;

    public final LinearLayout optLayout;

    public final RelativeLayout loadingView;
    private final RelativeLayout rootLayout;
    public final ImageView thumbnail;

    private final LinearLayout contentLayout;

    public final ProgressSliderBinding progressSlider;

    public final ImageView fullscreenButton;

    public final RelativeLayout rlOps;

    public final RelativeLayout controlsLayout;

    public final IjkViewBinding vidIjkview;
    private final View.OnClickListener onPlayClickListener;
    private final View.OnClickListener onFullscreenClickListener;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2, new String[] {"vid_ijkview"}, new int[]{5}, new int[]{R.layout.vid_ijkview});
        sIncludes.setIncludes(1, new String[] {"progress_slider"}, new int[]{6}, new int[]{R.layout.progress_slider});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.funfilters_layout, 7);
        sViewsWithIds.put(R.id.rl_ops, 8);
        sViewsWithIds.put(R.id.bottomBar, 9);
        sViewsWithIds.put(R.id.bottomBarMulti, 10);
        sViewsWithIds.put(R.id.ll_opt, 11);
        sViewsWithIds.put(R.id.ll_load, 12);
        sViewsWithIds.put(R.id.loading, 13);
    }

    public ActivityVidEditBinding(DataBindingComponent bindingComponent, View root) {
        // Three observed local fields: 0 is the presenter, 1 the included video view binding and 2
        // the progress slider binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Slots 0 to 4 are the tagged views, 5 and 6 the included bindings, and 7 to 13 the
        // id-only views; each cast below depends on this numbering.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bottomBar = (BottomBar) bindings[9];
        this.bottomBarMulti = (BottomBar) bindings[10];
        this.funfiltersLayout = (RelativeLayout) bindings[7];
        this.thumbnail = (ImageView) bindings[3];
        // Clears the tag that mapBindings used to locate this view; only the views in slots 0 to 4
        // get this step.
        this.thumbnail.setTag(null);
        this.loadLayout = (LinearLayout) bindings[12];
        this.optLayout = (LinearLayout) bindings[11];
        this.loadingView = (RelativeLayout) bindings[13];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.progressSlider = (ProgressSliderBinding) bindings[6];
        setContainedBinding(this.progressSlider);
        this.fullscreenButton = (ImageView) bindings[4];
        this.fullscreenButton.setTag(null);
        this.rlOps = (RelativeLayout) bindings[8];
        this.controlsLayout = (RelativeLayout) bindings[2];
        this.controlsLayout.setTag(null);
        this.vidIjkview = (IjkViewBinding) bindings[5];
        setContainedBinding(this.vidIjkview);
        setRootTag(root);
        // Source ids 2 and 1 select the undo and redo branches in _internalCallbackOnClick.
        this.onPlayClickListener = new OnClickListener(this, 2);
        this.onFullscreenClickListener = new OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigned rather than OR-ed: 0x8 alone already triggers every step
                // executeBindings performs, so earlier bits add nothing.
                mDirtyFlags = 0x8L;
        }
        // The included layouts are invalidated too, so a full rebind reaches their views.
        vidIjkview.invalidateAll();
        progressSlider.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked first; the included bindings are asked only when
            // it has none.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vidIjkview.hasPendingBindings()) {
            return true;
        }
        if (progressSlider.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setPresenter(EditVidPresenter presenter) {
        // Registers the presenter as observed field 0 before storing it, so its later changes
        // reach onFieldChange case 0; passing null drops the previous registration.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unmatched localFieldId returns false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangePresenter((EditVidPresenter) object, fieldId);
            case 1 :
                return onChangeVidIjkview((IjkViewBinding) object, fieldId);
            case 2 :
                return onChangeProgressSlider((ProgressSliderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenter(EditVidPresenter Presenter, int fieldId) {
        // Only fieldId 0 is handled; any other property id leaves the flags unchanged and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVidIjkview(IjkViewBinding VidIjkview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressSlider(ProgressSliderBinding ProgressSlider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditVidPresenter presenter = this.presenter;
        // Listeners are attached only on a full rebind. A new presenter (0x1) needs no rewiring
        // because the callbacks read the field when clicked. thumbnail gets source id 1 (redo) and
        // fullscreenButton gets source id 2 (undo).
        if ((dirtyFlags & 0x8L) != 0) {

            this.thumbnail.setOnClickListener(this.onFullscreenClickListener);
            this.fullscreenButton.setOnClickListener(this.onPlayClickListener);
        }
        // The included bindings are driven from here after this binding's own step, on every pass,
        // whichever bits were set.
        executeBindingsOn(vidIjkview);
        executeBindingsOn(progressSlider);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                EditVidPresenter presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                // A null presenter turns the click into a no-op instead of throwing.
                if (presenterJavaLangObjectNull) {



                    presenter.undo();
                }
                break;
            }
            case 1: {
                EditVidPresenter presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.redo();
                }
                break;
            }
        }
    }

    public static ActivityVidEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the expected layout tag; any other tag, null included, ends in a
        // RuntimeException that names the tag found.
        if ("layout/activity_vid_edit_0".equals(view.getTag())) {

            return new ActivityVidEditBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
