/*
 * Binds the video-picker screen and drives one bound behaviour: the confirm button is enabled
 * while the picker's hasSelection flag is true, and clicking the button calls onNextButtonClicked
 * on the listener. setPicker, setListener, invalidateAll and changes to hasSelection each set a
 * bit and request a rebind. executeBindings consumes the bits, re-registers hasSelection as
 * observed field 0 and updates the button. The listener is read only when a click happens.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvano.dragremovelistview.SingleSelectionListView;
import com.pribelio.kruso.R;
import com.pribelio.kruso.videopicker.VidPickerNavigator;
import com.pribelio.kruso.videopicker.VideoPickerSelection;

public class ActivityVideoPickerBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Holds the observed hasSelection flag; a null picker leaves the button disabled.
     */
    private VideoPickerSelection picker;

    /**
     * Click target; while it is null, confirm clicks do nothing.
     */
    private VidPickerNavigator listener;
    /**
     * Bits: 0x1 means hasSelection changed, 0x2 picker set, 0x4 listener set, 0x8 full rebind.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout adContainer;
    public final ImageView dropdown;

    private final LinearLayout rootLayout;

    public final Button confirmButton;

    public final TextView selectionDescription;

    public final SingleSelectionListView selectionList;

    public final Toolbar toolbar;

    public final FrameLayout videoGridFragment;
    private final View.OnClickListener onConfirmClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.dropdown, 3);
        sViewsWithIds.put(R.id.ad_container, 4);
        sViewsWithIds.put(R.id.video_grid_fragment, 5);
        sViewsWithIds.put(R.id.selection_description, 6);
        sViewsWithIds.put(R.id.selection_list, 7);
    }

    public ActivityVideoPickerBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, index 0, which holds picker.hasSelection rather than the
        // picker itself.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.adContainer = (LinearLayout) bindings[4];
        this.dropdown = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton = (Button) bindings[1];
        this.confirmButton.setTag(null);
        this.selectionDescription = (TextView) bindings[6];
        this.selectionList = (SingleSelectionListView) bindings[7];
        this.toolbar = (Toolbar) bindings[2];
        this.videoGridFragment = (FrameLayout) bindings[5];
        setRootTag(root);
        this.onConfirmClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces all bits with 0x8, which both recomputes the enabled state and attaches
                // the click listener.
                mDirtyFlags = 0x8L;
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

    public void setPicker(VideoPickerSelection picker) {
        // The picker itself is never registered for changes; only its hasSelection field is,
        // during executeBindings.
        this.picker = picker;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setListener(VidPickerNavigator listener) {
        // Setting 0x4 alone binds nothing, because 0xb excludes it; the new listener is used on
        // the next click.
        this.listener = listener;
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the hasSelection observable registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangePickerSelectionEnabled((ObservableBoolean) object, fieldId);
            default :
                return false;
            }
    }
    private boolean onChangePickerSelectionEnabled(ObservableBoolean PickerSelectionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean pickerSelectionEnabled = null;
        VideoPickerSelection picker = this.picker;
        VidPickerNavigator listener = this.listener;
        boolean androidDatabindingViewDataBindingSafeUnboxPickerSelectionEnabled = false;
        // 0xb covers 0x8, 0x2 and 0x1. Example: setPicker with hasSelection true sets 0x2; 0x2 &
        // 0xb is nonzero, so the button is enabled. A later hasSelection.set(false) arrives as 0x1
        // and disables it.
        if ((dirtyFlags & 0xbL) != 0) {

                    if (picker != null) {

                        pickerSelectionEnabled = picker.hasSelection;
                    }
                    // Swaps the observed object to the current picker's flag and drops the old
                    // registration; with a null picker, null is registered and nothing is
                    // observed.
                    updateRegistration(0, pickerSelectionEnabled);

                    // A missing flag leaves the value false, so the button is disabled.
                    if (pickerSelectionEnabled != null) {

                        androidDatabindingViewDataBindingSafeUnboxPickerSelectionEnabled = pickerSelectionEnabled.get();
                    }
        }
        if ((dirtyFlags & 0xbL) != 0) {

                this.confirmButton.setEnabled(androidDatabindingViewDataBindingSafeUnboxPickerSelectionEnabled);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // The click listener is attached only on a full rebind; it reads this.listener at
                // click time.
                this.confirmButton.setOnClickListener(this.onConfirmClickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is not checked, because only one click source exists.
        VidPickerNavigator listener = this.listener;
        boolean listenerJavaLangObjectNull = false;
        listenerJavaLangObjectNull = (listener) != (null);
        // Clicks before setListener, or after a null listener is set, are ignored.
        if (listenerJavaLangObjectNull) {



            listener.onNextButtonClicked();
        }
    }

    public static ActivityVideoPickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any other tag, null included.
        if ("layout/activity_video_picker_0".equals(view.getTag())) {

            return new ActivityVideoPickerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
