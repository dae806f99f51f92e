/*
 * Exposes the views of the video quality dialog as typed fields: a header, a radio group with HD
 * and normal choices, a remember checkbox, and OK and cancel buttons, each wrapped in a ripple
 * container. The constructor fills eleven slots with mapBindings, casts each one to its field,
 * clears the root tag, registers the binding on the root and queues a first rebind. Nothing here
 * sets listeners or checked state, since executeBindings only clears the dirty flags.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.customUI.MRippleEffect;

public class DialogVideoqualityBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final AppCompatButton btnCancel;
    public final AppCompatButton btnOk;
    public final AppCompatCheckBox chkRemember;
    public final CardView cvAds;
    public final MRippleEffect mrlCancel;
    public final MRippleEffect mrlOk;
    public final RadioGroup rbGroup;
    public final AppCompatRadioButton rbHd;
    public final AppCompatRadioButton rbNormal;
    public final RelativeLayout root;
    public final AppCompatTextView tvHeader;
    private long dirtyFlags = -1;

    static {
        // Each button sits under its own ripple view, and both get slots: mrl_ok is 7 and btn_ok
        // 8, mrl_cancel 9 and btn_cancel 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_ads, 1);
        sViewsWithIds.put(R.id.tv_header, 2);
        sViewsWithIds.put(R.id.rbGrp, 3);
        sViewsWithIds.put(R.id.rb_hd, 4);
        sViewsWithIds.put(R.id.rb_normal, 5);
        sViewsWithIds.put(R.id.chk_rember, 6);
        sViewsWithIds.put(R.id.mrl_ok, 7);
        sViewsWithIds.put(R.id.btn_ok, 8);
        sViewsWithIds.put(R.id.mrl_cancel, 9);
        sViewsWithIds.put(R.id.btn_cancel, 10);
    }

    public DialogVideoqualityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 11 passed here must be one more than the highest slot, 10, or the array would have
        // no room for btn_cancel.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnCancel = (AppCompatButton) bindings[10];
        this.btnOk = (AppCompatButton) bindings[8];
        this.chkRemember = (AppCompatCheckBox) bindings[6];
        this.cvAds = (CardView) bindings[1];
        this.mrlCancel = (MRippleEffect) bindings[9];
        this.mrlOk = (MRippleEffect) bindings[7];
        this.rbGroup = (RadioGroup) bindings[3];
        this.rbHd = (AppCompatRadioButton) bindings[4];
        this.rbNormal = (AppCompatRadioButton) bindings[5];
        this.root = (RelativeLayout) bindings[0];
        // Clearing the root tag after mapping stops the layout marker from staying on the view
        // once this binding owns it.
        this.root.setTag(null);
        this.tvHeader = (AppCompatTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full rebind. It stays set, and hasPendingBindings stays true, until
            // executeBindings runs.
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

    public static DialogVideoqualityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this exact marker is bound. A null or foreign tag raises a
        // RuntimeException that quotes the tag.
        if ("layout/dialog_videoquality_0".equals(view.getTag())) {
            return new DialogVideoqualityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
