/*
 * Holds the views of a native ad card. A header holds an icon, a title, a sponsored label and an
 * ad-choices container; a media view sits over a background frame; then come the social context,
 * the body and a call-to-action button. FragmentAudiolistBinding includes this layout and keeps an
 * instance of this class as a contained binding, so that parent's invalidateAll and
 * executeBindings also reach this object. Nothing here fills in the ad content.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.pribelio.kruso.R;

public class FbNativeAdlayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout adChoicesContainer;
    public final LinearLayout llHeader;
    public final FrameLayout mediaBgImage;
    /**
     * MediaView comes from the Facebook Audience Network SDK. The cast throws ClassCastException
     * if the layout puts another view type at media_native_ad.
     */
    public final MediaView mediaNativeAd;
    public final TextView nativeAdBody;
    public final Button nativeAdCallToAction;
    public final ImageView nativeAdIcon;
    public final TextView nativeAdSocialContext;
    public final TextView nativeAdTitle;
    public final LinearLayout root;
    public final TextView sponsoredLabel;
    private long dirtyFlags = -1;

    static {
        // Slots follow the card from top to bottom: header 1, icon 2, title 3, sponsored label 4,
        // ad-choices container 5, media 6, background 7, social context 8, body 9, button 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_header, 1);
        sViewsWithIds.put(R.id.native_ad_icon, 2);
        sViewsWithIds.put(R.id.native_ad_title, 3);
        sViewsWithIds.put(R.id.sponsored_label, 4);
        sViewsWithIds.put(R.id.ad_choices_container, 5);
        sViewsWithIds.put(R.id.media_native_ad, 6);
        sViewsWithIds.put(R.id.media_bg_image, 7);
        sViewsWithIds.put(R.id.native_ad_social_context, 8);
        sViewsWithIds.put(R.id.native_ad_body, 9);
        sViewsWithIds.put(R.id.native_ad_call_to_action, 10);
    }

    public FbNativeAdlayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: ten ID entries plus slot 0 for the LinearLayout root.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.adChoicesContainer = (LinearLayout) bindings[5];
        this.llHeader = (LinearLayout) bindings[1];
        this.mediaBgImage = (FrameLayout) bindings[7];
        this.mediaNativeAd = (MediaView) bindings[6];
        this.nativeAdBody = (TextView) bindings[9];
        this.nativeAdCallToAction = (Button) bindings[10];
        this.nativeAdIcon = (ImageView) bindings[2];
        this.nativeAdSocialContext = (TextView) bindings[8];
        this.nativeAdTitle = (TextView) bindings[3];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.sponsoredLabel = (TextView) bindings[4];
        setRootTag(root);
        // Scheduling a rebind here keeps hasPendingBindings true until the first executeBindings,
        // whether it is reached directly or through a parent binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full rebind. A parent that contains this binding also calls this
            // method from its own invalidateAll.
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

    public static FbNativeAdlayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact tag is refused with a RuntimeException instead of being
        // wrapped.
        if ("layout/fb_native_adlayout_0".equals(view.getTag())) {
            return new FbNativeAdlayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
