/*
 * Gives typed access to a compact native ad row: an icon, a column holding the title and body, a
 * call-to-action button and an ad-choices container, all inside a RelativeLayout root.
 * Construction maps seven slots, clears the root tag, stores this binding on the root and queues
 * one rebind. That rebind only clears the dirty flags, since no values are bound from the layout.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribelio.kruso.R;

public class FbNativeItemLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout adChoicesContainer;
    public final TextView fbNativeAdBody;
    public final Button fbNativeAdCallToAction;
    public final TextView fbNativeAdTitle;
    public final ImageView imvIcon;
    public final RelativeLayout root;
    public final LinearLayout llView;

    /**
     * Starts as -1, with every bit set, until invalidateAll narrows it to bit 1.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imv_icon, 1);
        sViewsWithIds.put(R.id.ll_view, 2);
        sViewsWithIds.put(R.id.fb_native_ad_title, 3);
        sViewsWithIds.put(R.id.fb_native_ad_body, 4);
        sViewsWithIds.put(R.id.fb_native_ad_call_to_action, 5);
        // The container field adChoicesContainer reads its view from the fb_ad_choices_container
        // ID at slot 6.
        sViewsWithIds.put(R.id.fb_ad_choices_container, 6);
    }

    public FbNativeItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: six ID entries plus slot 0 for the root.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.adChoicesContainer = (LinearLayout) bindings[6];
        this.fbNativeAdBody = (TextView) bindings[4];
        this.fbNativeAdCallToAction = (Button) bindings[5];
        this.fbNativeAdTitle = (TextView) bindings[3];
        this.imvIcon = (ImageView) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.llView = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    public static FbNativeItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The accepted tag is compared character for character, so the root must carry exactly
        // this string for the binding to be created. Otherwise a RuntimeException is thrown.
        if ("layout/fb_naitve_itemlayout_0".equals(view.getTag())) {
            return new FbNativeItemLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
