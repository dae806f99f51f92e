/*
 * Connects a draft row's views to a DraftItemPresenter held in the draft field. setDraft stores
 * the presenter and sets bit 1. invalidateAll sets bit 2, and executeBindings attaches the three
 * click listeners only when bit 2 is set, which happens after construction. A click reads the
 * presenter at that moment and calls play or remove, and a null presenter makes the click do
 * nothing. Views listed in sViewsWithIds are public for callers to fill, while slots 1 to 3 are
 * private and only receive listeners.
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
import com.pribelio.kruso.savedraft.model.DraftItemPresenter;

/**
 * Binding for a draft item row; three click sources route through _internalCallbackOnClick() to the bound draft
 * presenter.
 */
public class ItemDraftBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout content;
    public final TextView date;
    public final TextView duration;
    private final RelativeLayout actionLayout;
    private final ImageView openButton;
    private final ImageView deleteButton;
    /**
     * This may stay null, and clicks then do nothing.
     */
    private DraftItemPresenter draft;
    private final OnClickListener openListener;
    /**
     * Bit 1 means a new draft was set, and bit 2 means a full invalidation.
     */
    private long dirtyFlags;
    private final OnClickListener deleteListener;
    public final FrameLayout rootFrame;
    public final ImageView thumbnail;
    public final CardView thumbnailCard;
    public final RelativeLayout thumbnailLayout;
    private final OnClickListener actionListener;

    static {
        // Slots 4 to 9 are looked up by id. Slots 1 to 3 have no id entry here and are filled by
        // mapBindings on its own.
        sViewsWithIds.put(R.id.thumbnail_layout, 4);
        sViewsWithIds.put(R.id.thumbnail_card_layout, 5);
        sViewsWithIds.put(R.id.thumbnail, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.date, 8);
        sViewsWithIds.put(R.id.duration, 9);
    }
    public ItemDraftBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit is set while views are mapped, and invalidateAll below narrows the word to 2.
        this.dirtyFlags = -1;
        // Ten slots cover the root and nine child views.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.content = (LinearLayout) bindings[7];
        this.date = (TextView) bindings[8];
        this.duration = (TextView) bindings[9];
        this.actionLayout = (RelativeLayout) bindings[1];
        // Each view that will get a listener, and the root, has its mapping tag cleared after
        // being read.
        this.actionLayout.setTag(null);
        this.openButton = (ImageView) bindings[2];
        this.openButton.setTag(null);
        this.deleteButton = (ImageView) bindings[3];
        this.deleteButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.thumbnail = (ImageView) bindings[6];
        this.thumbnailCard = (CardView) bindings[5];
        this.thumbnailLayout = (RelativeLayout) bindings[4];
        setRootTag(root);
        // Source ids 2, 3 and 1 are the keys switched on in _internalCallbackOnClick(); a listener and its case must
        // change together.
        this.openListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.deleteListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.actionListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // This runs last, so the first binding pass finds all three listeners already built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 selects the listener branch of executeBindings and drops any pending bit
            // 1.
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
     * Storing the draft is enough for clicks, since _internalCallbackOnClick() reads the field when the click happens.
     */
    public void setDraft(DraftItemPresenter Draft) {
        this.draft = Draft;
        synchronized (this) {
            // executeBindings only tests bit 2, so this bit alone changes no view.
            this.dirtyFlags |= 1;
        }
        // Property id 3 is reported to callbacks observing this binding.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public DraftItemPresenter getDraft() {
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
        DraftItemPresenter draft = this.draft;
        // For example, after construction the word is 2, so the listeners are attached. A later
        // setDraft leaves only bit 1, which skips this block and keeps the listeners already set.
        if ((dirtyFlags & 2) != 0) {
            this.actionLayout.setOnClickListener(this.actionListener);
            this.openButton.setOnClickListener(this.openListener);
            this.deleteButton.setOnClickListener(this.deleteListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // z turns false only when no draft is bound, which makes the click a no-op.
        boolean z = true;
        DraftItemPresenter draft;
        switch (sourceId) {
            // Source 1 is actionLayout, and it plays the draft just as the openButton does in case
            // 2.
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
            case 2:
                draft = this.draft;
                if (draft == null) {
                    z = false;
                }
                if (z) {
                    draft.play();
                    return;
                }
                return;
            // Source 3 is deleteButton, which removes the draft.
            case 3:
                draft = this.draft;
                if (draft == null) {
                    z = false;
                }
                if (z) {
                    draft.remove();
                    return;
                }
                return;
            // Unknown source ids fall through and do nothing.
            default:
        }
    }

    public static ItemDraftBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this exact tag makes bind throw.
        if ("layout/item_draft_0".equals(view.getTag())) {
            return new ItemDraftBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
