/*
 * Binds the exit dialog layout, whose inner layout includes the native-ad layout as a nested
 * binding. The constructor maps ten views, registers the nested binding as a child and asks for a
 * full rebind. invalidateAll(), hasPendingBindings() and executeBindings() each pass on to the
 * child, so the ad layout rebinds and reports its state together with this dialog.
 */
package com.pribelio.kruso.databinding;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.customUI.MRippleEffect;

public class DialogExitAdsBinding extends android.databinding.ViewDataBinding {
  public final AppCompatButton btnCancel;
  public final AppCompatButton btnOk;
  public final CardView cvAds;
  public final FbNativeAdlayoutBinding fbNativeAdLayout;
  private final RelativeLayout innerLayout;
  public final MRippleEffect mrlCancel;
  public final MRippleEffect mrlOk;
  public final RelativeLayout rootLayout;
  public final AppCompatTextView tvHeader;
  public final AppCompatTextView tvMsg;

  /**
   * Bit 0x1 means the included ad binding changed and 0x2 means a full rebind; all bits are set at
   * first.
   */
  private long mDirtyFlags = -1;

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
      new android.databinding.ViewDataBinding.IncludedLayouts(10);
  static {
    // The view in slot 1, the inner layout, holds the include; its binding goes into slot 2 and is
    // inflated from fb_native_adlayout.
    sIncludes.setIncludes(1,
        new String[] {"fb_native_adlayout"},
        new int[] {2},
        new int[] {R.layout.fb_native_adlayout});
  }

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.cv_ads, 3);
    sViewsWithIds.put(R.id.tv_header, 4);
    sViewsWithIds.put(R.id.tv_msg, 5);
    sViewsWithIds.put(R.id.mrl_ok, 6);
    sViewsWithIds.put(R.id.btn_ok, 7);
    sViewsWithIds.put(R.id.mrl_cancel, 8);
    sViewsWithIds.put(R.id.btn_cancel, 9);
  }

  public DialogExitAdsBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
    // The 1 reserves one local field slot; onFieldChange() routes its id 0 to the ad binding.
    super(bindingComponent, view, 1);
    final Object[] bindings = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
    this.btnCancel = (AppCompatButton) bindings[9];
    this.btnOk = (AppCompatButton) bindings[7];
    this.cvAds = (CardView) bindings[3];
    this.fbNativeAdLayout = (FbNativeAdlayoutBinding) bindings[2];
    // Makes this binding the child's container, so the child's rebind requests go through this
    // dialog.
    setContainedBinding(fbNativeAdLayout);
    this.innerLayout = (RelativeLayout) bindings[1];
    this.innerLayout.setTag(null);
    this.mrlCancel = (MRippleEffect) bindings[8];
    this.mrlOk = (MRippleEffect) bindings[6];
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvHeader = (AppCompatTextView) bindings[4];
    this.tvMsg = (AppCompatTextView) bindings[5];
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated first so that the single rebind requested next also refreshes the
    // ad views.
    fbNativeAdLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the ad layout counts as pending for the dialog.
    if (fbNativeAdLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        switch (localFieldId) {
        case 0 :
            return onChangeFbNativeAdLayout((FbNativeAdlayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFbNativeAdLayout(FbNativeAdlayoutBinding FbNativeAdLayout, int fieldId) {
        // Only field id 0 marks the dialog dirty; any other id is ignored and returns false, so no
        // rebind follows.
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
    // The dialog's own views get no values, so its pass is just running the ad binding's pending
    // work.
    executeBindingsOn(fbNativeAdLayout);
  }
  public static DialogExitAdsBinding bind(View view,
      android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/dialog_exitads_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogExitAdsBinding(bindingComponent, view);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This app has no BR ids: its variables are set through the typed setters.
    return false;
  }
}
