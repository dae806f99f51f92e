/*
 * Gives typed access to the views of the remove-watermark dialog: a card, two icons, a message,
 * and a watch row with its label. The constructor maps the tree into seven slots, copies them to
 * the final fields, clears the root's layout tag and attaches this binding to the root. It then
 * calls invalidateAll, so one rebind is scheduled. With no variables and no observed fields, a
 * rebind only clears the pending bit.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribelio.kruso.R;

public class DialogRemoveWatermarkBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final CardView cvAds;
    public final AppCompatImageView playIcon;
    public final AppCompatImageView unlockIcon;
    public final LinearLayout llWatchAd;
    public final RelativeLayout root;
    public final AppCompatTextView tvMsg;
    public final TextView tvWatch;
    private long dirtyFlags = -1;

    static {
        // IDs map to slots 1 to 6, and slot order does not follow field order. For example,
        // playIcon comes from slot 6 while unlockIcon comes from slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_ads, 1);
        sViewsWithIds.put(R.id.imv_unlock, 2);
        sViewsWithIds.put(R.id.tv_msg, 3);
        sViewsWithIds.put(R.id.ll_watchad, 4);
        sViewsWithIds.put(R.id.tv_watch, 5);
        sViewsWithIds.put(R.id.imv_playicon, 6);
    }

    public DialogRemoveWatermarkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 7 is one more than the highest slot, 6, because slot 0 holds the root.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cvAds = (CardView) bindings[1];
        this.playIcon = (AppCompatImageView) bindings[6];
        this.unlockIcon = (AppCompatImageView) bindings[2];
        this.llWatchAd = (LinearLayout) bindings[4];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.tvMsg = (AppCompatTextView) bindings[3];
        this.tvWatch = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full rebind. hasPendingBindings stays true until executeBindings sets
            // the flags back to 0.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DialogRemoveWatermarkBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag is rejected before any cast, so binding a view from a
        // different layout fails at once with a RuntimeException.
        if ("layout/dialog_remove_watermark_0".equals(view.getTag())) {
            return new DialogRemoveWatermarkBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
