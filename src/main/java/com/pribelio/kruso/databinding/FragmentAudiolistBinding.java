/*
 * Binds the audio effects list screen: an apply button, a RecyclerView of effects and an included
 * native ad card, plus an AudioEffectsModel whose listener receives apply clicks. The constructor
 * maps the tree, registers the ad card as a contained binding, creates one click callback and
 * invalidates, so the first executeBindings attaches that callback to the button. Clicks then go
 * through _internalCallbackOnClick, which reads the model at click time. Because of that,
 * setAudioEffectsModel can swap models after binding without re-attaching anything.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.vidaudioeffects.audioListfragment.AudioEffectsListener;
import com.pribelio.kruso.vidaudioeffects.audioListfragment.AudioEffectsModel;

public class FragmentAudiolistBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private AudioEffectsModel audioEffectsModel;
    public final AppCompatButton applyButton;
    public final RecyclerView audioList;
    public final FbNativeAdlayoutBinding nativeAdLayout;
    private final View.OnClickListener onClickListener;
    /**
     * Bit 1 is set when the ad card reports a change, bit 2 when a model is set, and bit 4 by
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout root;

    static {
        sIncludes = new IncludedLayouts(4);
        // Places the fb_native_adlayout include under slot 0, the root, and stores its binding in
        // slot 2. Slot 1, the apply button, has no ID entry and is found through its own tag.
        sIncludes.setIncludes(0, new String[]{"fb_native_adlayout"}, new int[]{2}, new int[]{R.layout.fb_native_adlayout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_audiolist, 3);
    }

    public FragmentAudiolistBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local fields. onFieldChange handles field 0 as the ad
        // card.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.nativeAdLayout = (FbNativeAdlayoutBinding) bindings[2];
        // Marks the ad card as owned by this binding, so a rebind requested by the card is
        // forwarded here.
        setContainedBinding(this.nativeAdLayout);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.audioList = (RecyclerView) bindings[3];
        this.applyButton = (AppCompatButton) bindings[1];
        this.applyButton.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick. Since there is only one callback,
        // that id is never inspected.
        this.onClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the only bit executeBindings checks, so invalidateAll is what causes the
            // click listener to be attached.
            this.dirtyFlags = 4;
        }
        // The ad card is invalidated too, so both bindings have pending work after this call.
        this.nativeAdLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the ad card counts as pending here, even when this binding's own flags
        // are 0.
        return this.nativeAdLayout.hasPendingBindings();
    }

    public void setAudioEffectsModel(AudioEffectsModel audioEffectsModel) {
        this.audioEffectsModel = audioEffectsModel;
        synchronized (this) {
            // Only bit 2 is set, which does not re-attach the listener. The new model is picked up
            // the next time the button is clicked.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNativeAdLayout((FbNativeAdlayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeNativeAdLayout(FbNativeAdlayoutBinding NativeAdLayout, int fieldId) {
        // Field 0 is a whole-object change. Any other field id from the ad card is not handled and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AudioEffectsModel audioEffectsModel = this.audioEffectsModel;
        // For example, after the constructor the flags are 4, so the listener is attached. A later
        // setAudioEffectsModel leaves only 2, so this step is skipped.
        if ((dirtyFlags & 4) != 0) {
            this.applyButton.setOnClickListener(this.onClickListener);
        }
        // Runs the ad card's pending bindings after this binding's own, so the card is rebound on
        // every pass of this binding.
        executeBindingsOn(this.nativeAdLayout);
    }

    // Forwards the apply button click to the model's listener, if both are set.
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        AudioEffectsModel audioEffectsModel = this.audioEffectsModel;
        boolean audioEffectsModelJavaLangObjectNull = false;
        if (audioEffectsModel != null) {
            audioEffectsModelJavaLangObjectNull = true;
        }
        if (audioEffectsModelJavaLangObjectNull) {
            boolean audioEffectsModeliJavaLangObjectNull = false;
            AudioEffectsListener audioEffectsModeli = audioEffectsModel.getListener();
            if (audioEffectsModeli != null) {
                audioEffectsModeliJavaLangObjectNull = true;
            }
            if (audioEffectsModeliJavaLangObjectNull) {
                audioEffectsModeli.onApplyClick();
            }
        }
    }

    public static FragmentAudiolistBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_audiolist_0".equals(view.getTag())) {
            return new FragmentAudiolistBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
