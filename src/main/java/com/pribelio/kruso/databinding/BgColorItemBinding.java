/*
 * Gives typed access to the four views of the bgcolor_item layout. The layout binds no variables,
 * so a rebind only sets and clears a dirty flag. bind() checks the root's layout tag, the
 * constructor maps the view tree once, and invalidateAll() then schedules the first, empty pass.
 */
package com.pribelio.kruso.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.customUI.MRippleEffect;

public class BgColorItemBinding extends android.databinding.ViewDataBinding {
  public final ImageView imvTick;
  public final RelativeLayout rootLayout;
  public final MRippleEffect mrlFontColor;
  public final TextView tvFontColor;

  /**
   * Every bit is set at first, so hasPendingBindings() reports work until executeBindings() has
   * run once.
   */
  private long mDirtyFlags = -1;

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.imv_tick, 1);
    sViewsWithIds.put(R.id.mrl_fontcolor, 2);
    sViewsWithIds.put(R.id.tv_fontcolor, 3);
  }

  public BgColorItemBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
    super(bindingComponent, view, 0);
    // The size 4 covers slot 0 for the tagged root plus the three slots listed in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
    this.imvTick = (ImageView) bindings[1];
    this.rootLayout = (RelativeLayout) bindings[0];
    // After this the root no longer carries its layout tag, so calling bind() again on the same
    // view fails the tag check.
    this.rootLayout.setTag(null);
    this.mrlFontColor = (MRippleEffect) bindings[2];
    this.tvFontColor = (TextView) bindings[3];
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // No view gets a bound value, so clearing the flags is the whole pass, and
        // hasPendingBindings() then returns false.
        mDirtyFlags = 0;
    }
  }
  public static BgColorItemBinding bind(View view,
      android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/bgcolor_item_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new BgColorItemBinding(bindingComponent, view);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This app has no BR ids: its variables are set through the typed setters.
    return false;
  }
}
