/*
 * Gives typed access to the play-audio dialog: a text view, a play image, a time seek bar and an
 * add-music button with its ripple wrapper. None of them is bound from data, so the rebind cycle
 * set up in the constructor only clears the dirty flag. bind() checks the root tag first.
 */
package com.pribelio.kruso.databinding;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.lib.customUI.MRippleEffect;

public class DialogPlayAudioBinding extends android.databinding.ViewDataBinding {
  public final AppCompatButton btnAddMusic;
  public final AppCompatImageView imvPlay;
  public final LinearLayout llSp;
  public final MRippleEffect mrlAddMusic;
  public final RelativeLayout rootLayout;
  public final AppCompatSeekBar sbTime;
  public final AppCompatTextView tvTxt;

  /**
   * All bits are set at first; invalidateAll() replaces that with 0x2, and any nonzero value
   * counts as pending.
   */
  private long mDirtyFlags = -1;

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The six ids take slots 1 to 6, leaving slot 0 for the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_txt, 1);
    sViewsWithIds.put(R.id.ll_sp, 2);
    sViewsWithIds.put(R.id.imv_playbtn, 3);
    sViewsWithIds.put(R.id.sb_time, 4);
    sViewsWithIds.put(R.id.mrl_addMusic, 5);
    sViewsWithIds.put(R.id.btn_addMusic, 6);
  }

  public DialogPlayAudioBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
    super(bindingComponent, view, 0);
    // Seven slots: the root plus the six mapped views; each cast below must match the view type in
    // its slot, or construction throws ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
    this.btnAddMusic = (AppCompatButton) bindings[6];
    this.imvPlay = (AppCompatImageView) bindings[3];
    this.llSp = (LinearLayout) bindings[2];
    this.mrlAddMusic = (MRippleEffect) bindings[5];
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clearing the root's layout tag means a second bind() on this view throws.
    this.rootLayout.setTag(null);
    this.sbTime = (AppCompatSeekBar) bindings[4];
    this.tvTxt = (AppCompatTextView) bindings[1];
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x2L;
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
        // No view takes a bound value, so the reset is the whole pass.
        mDirtyFlags = 0;
    }
  }
  public static DialogPlayAudioBinding bind(View view,
      android.databinding.DataBindingComponent bindingComponent) {
    // A view from any other layout, or this root after binding, fails this check with a
    // RuntimeException.
    if (!"layout/dialog_playaudio_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogPlayAudioBinding(bindingComponent, view);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This app has no BR ids: its variables are set through the typed setters.
    return false;
  }
}
