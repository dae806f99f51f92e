/*
 * Binds the save-progress screen, a root layout with a close button and a share button, and
 * forwards their clicks to the listener on the bound SaveVideoViewModel. The constructor maps four
 * slots, marks the binding dirty and schedules a pass; that first pass, with bit 2 set, attaches
 * both click callbacks. Clicks are resolved in _internalCallbackOnClick by source id, reading item
 * at click time.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.customUI.MRippleEffect;
import com.pribelio.kruso.savevideo.SaveVideoListener;
import com.pribelio.kruso.savevideo.SaveVideoViewModel;

public class ActivitySaveprogressBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final AppCompatImageView closeButton;
    private SaveVideoViewModel item;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    /**
     * Bit 1 marks a new or changed item, and bit 2 a full rebind that attaches the click
     * listeners; guarded by synchronized(this).
     */
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;
    public final AppCompatButton shareButton;
    public final MRippleEffect shareRipple;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 3, the ripple view, is found by id; slots 0–2 are tagged views whose tags are
        // cleared in the constructor.
        sparseIntArray.put(R.id.mrlShareSaveVideo, 3);
    }

    public ActivitySaveprogressBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for item.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.closeButton = (AppCompatImageView) bindings[1];
        this.closeButton.setTag(null);
        this.shareButton = (AppCompatButton) bindings[2];
        this.shareButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareRipple = (MRippleEffect) bindings[3];
        setRootTag(root);
        // Source 1 is close and source 2 is share.
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 2 so that the next pass reattaches both listeners.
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
     * Observes Item through slot 0, stores it and sets bit 1 before scheduling a rebind; bit 1
     * alone attaches nothing, because executeBindings only acts on bit 2.
     */
    public void setItem(SaveVideoViewModel Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other slot is reported as not handled.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem((SaveVideoViewModel) object, fieldId);
    }

    private boolean onChangeItem(SaveVideoViewModel object, int fieldId) {
        // Field id 0 is the only change that marks item dirty and asks for a rebind.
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
        long dirtyFlags;
        // Reads and clears the flags under the lock, so marks made later trigger another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SaveVideoViewModel saveVideoViewModel = this.item;
        if ((dirtyFlags & 2) != 0) {
            this.closeButton.setOnClickListener(this.mCallback1);
            this.shareButton.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source 1 calls onCloseClicked, source 2 calls shareVideo with the clicked view, and any
        // other id does nothing; a null item or listener also drops the click.
        if (sourceId != 1) {
            if (sourceId == 2) {
                SaveVideoViewModel saveVideoViewModel = this.item;
                if ((saveVideoViewModel != null ? 1 : 0) != 0) {
                    SaveVideoListener listener = saveVideoViewModel.view;
                    if ((listener == null ? false : true) != false) {
                        listener.shareVideo(callbackArg_0);
                    }
                }
            }
        } else {
            SaveVideoViewModel saveVideoViewModel2 = this.item;
            if ((saveVideoViewModel2 != null ? 1 : 0) != 0) {
                SaveVideoListener listener2 = saveVideoViewModel2.view;
                if ((listener2 == null ? false : true) != false) {
                    listener2.onCloseClicked();
                }
            }
        }
    }

    public static ActivitySaveprogressBinding bind(View view, DataBindingComponent component) {
        // Throws a RuntimeException naming the tag it found unless the root carries this layout's
        // marker tag.
        if ("layout/activity_saveprogress_0".equals(view.getTag())) {
            return new ActivitySaveprogressBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
