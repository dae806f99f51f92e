/*
 * Connects a saved-video row to an ItemPresenter kept in the draft field. Three click listeners,
 * tagged with source ids 1 to 3, are attached in executeBindings when bit 2 is set, which
 * invalidateAll does on construction. Each click reads the presenter at click time and calls play,
 * remove or select. setDraft only stores the presenter and sets bit 1, and a null presenter turns
 * every click into a no-op.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.savedraft.model.ItemPresenter;

public class ItemSavedVideoBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout content;
    public final TextView date;
    public final TextView duration;
    private final RelativeLayout actionLayout;
    private final ImageView openButton;
    private final ImageView deleteButton;
    /**
     * The presenter that every click calls. When it is null, clicks are ignored.
     */
    private ItemPresenter draft;
    private final OnClickListener openListener;
    private long dirtyFlags;
    private final OnClickListener deleteListener;
    public final FrameLayout rootFrame;
    public final ImageView play;
    public final ImageView thumbnail;
    public final CardView thumbnailCard;
    public final RelativeLayout thumbnailLayout;
    private final OnClickListener actionListener;

    static {
        // Slots 4 to 10 come from ids. Slots 1 to 3, the clickable views, are filled by
        // mapBindings without an id entry.
        sViewsWithIds.put(R.id.thumbnail_layout, 4);
        sViewsWithIds.put(R.id.thumbnail_card_layout, 5);
        sViewsWithIds.put(R.id.thumbnail, 6);
        sViewsWithIds.put(R.id.play, 7);
        sViewsWithIds.put(R.id.content, 8);
        sViewsWithIds.put(R.id.date, 9);
        sViewsWithIds.put(R.id.duration, 10);
    }
    public ItemSavedVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit stays set until invalidateAll below assigns exactly 2.
        this.dirtyFlags = -1;
        // Eleven slots cover the root plus ten child views.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.content = (LinearLayout) bindings[8];
        this.date = (TextView) bindings[9];
        this.duration = (TextView) bindings[10];
        this.actionLayout = (RelativeLayout) bindings[1];
        // Mapped views that receive listeners, and the root, have their mapping tags cleared.
        this.actionLayout.setTag(null);
        this.openButton = (ImageView) bindings[2];
        this.openButton.setTag(null);
        this.deleteButton = (ImageView) bindings[3];
        this.deleteButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.play = (ImageView) bindings[7];
        this.thumbnail = (ImageView) bindings[6];
        this.thumbnailCard = (CardView) bindings[5];
        this.thumbnailLayout = (RelativeLayout) bindings[4];
        setRootTag(root);
        // Source ids 2, 3 and 1 pick the cases in _internalCallbackOnClick(), so each listener's id fixes what its view
        // does.
        this.openListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.deleteListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.actionListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // This comes after the listeners are built, so the first binding pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit executeBindings acts on.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Stores the presenter that later clicks read. The bit 1 it sets is never tested by
     * executeBindings, so no view is rebound for it.
     */
    public void setDraft(ItemPresenter Draft) {
        this.draft = Draft;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Property id 3 is announced to callbacks registered on this binding.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public ItemPresenter getDraft() {
        return this.draft;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemPresenter draft = this.draft;
        // Listeners are attached only on a full invalidation. For example, a word of 1 left by
        // setDraft skips this block, while a word of 2 or -1 enters it.
        if ((dirtyFlags & 2) != 0) {
            this.actionLayout.setOnClickListener(this.actionListener);
            this.openButton.setOnClickListener(this.openListener);
            this.deleteButton.setOnClickListener(this.deleteListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // z is false only when no presenter is set, which skips the call.
        boolean z = true;
        ItemPresenter draft;
        switch (sourceId) {
            // Source 1, actionLayout, plays the item.
            case 1:
                draft = this.draft;
                if (draft == null) {
                    z = false;
                }
                if (z) {
                    draft.play();
                    return;
                }
                return;
            // Source 2 belongs to openButton, and here it calls remove.
            case 2:
                draft = this.draft;
                if (draft == null) {
                    z = false;
                }
                if (z) {
                    draft.remove();
                    return;
                }
                return;
            // Source 3 belongs to deleteButton, and here it calls select.
            case 3:
                draft = this.draft;
                if (draft == null) {
                    z = false;
                }
                if (z) {
                    draft.select();
                    return;
                }
                return;
            // Any other source id does nothing.
            default:
        }
    }

    public static ItemSavedVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A wrong or null tag throws instead of mapping the tree.
        if ("layout/item_saved_video_0".equals(view.getTag())) {
            return new ItemSavedVideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
