package com.pribelio.kruso.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.AudioItem;

public class AudioItemsBinding extends android.databinding.ViewDataBinding {
  public final ImageView imvIcon;
  public final LinearLayout rootLayout;
  public final TextView tvAuthor;
  public final TextView tvTitle;
  private AudioItem mAudioItem;

  private long mDirtyFlags = -1;

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Index 3 is the slot this view takes in the bindings array that the constructor unpacks; it
    // must stay in step with the casts there.
    sViewsWithIds.put(R.id.imv_icon, 3);
  }

  public AudioItemsBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
    super(bindingComponent, view, 0);
    // The array holds 4 slots: 0 root, 1 title, 2 author, 3 icon. Views bound by expression get
    // their tags cleared below; the icon keeps its own.
    final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
    this.imvIcon = (ImageView) bindings[3];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvAuthor = (TextView) bindings[2];
    this.tvAuthor.setTag(null);
    this.tvTitle = (TextView) bindings[1];
    this.tvTitle.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Flag 0x2 marks a full rebind; it is the bit just above the single variable flag 0x1, so
        // both are covered by the 0x3 mask in executeBindings().
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        // Any pending bit means views still differ from the bound data.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public void setAudioItem(AudioItem AudioItem) {
    // The field is written outside the lock; only the dirty bit is guarded, so executeBindings() may read a
    // newer item than the flag that triggered it.
    this.mAudioItem = AudioItem;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Read and clear under one lock so a change made during the rebind sets a fresh bit and is
        // not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String audioItemTitle = null;
    com.pribelio.kruso.editvid.AudioItem audioItem = mAudioItem;
    java.lang.String audioItemAuthor = null;
    java.lang.String byAudioItemAuthor = null;

    // 0x1: audio item set, 0x2: full rebind requested
    if ((dirtyFlags & 0x3L) != 0) {
        java.lang.String javaLangStringBy = "By ";

            // With no item, author and title stay null, so the author text becomes "By null" and
            // the title is set to null.
            if (audioItem != null) {
                audioItemAuthor = audioItem.getAuthor();
                audioItemTitle = audioItem.getTitle();
            }


            byAudioItemAuthor = javaLangStringBy + audioItemAuthor;
    }
    if ((dirtyFlags & 0x3L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthor, byAudioItemAuthor);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, audioItemTitle);
    }
  }
  public static AudioItemsBinding bind(View view,
      android.databinding.DataBindingComponent bindingComponent) {
    // The tag must match the layout this class was built for; any other view would make the casts
    // in the constructor fail.
    if (!"layout/audio_items_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AudioItemsBinding(bindingComponent, view);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This app has no BR ids: its variables are set through the typed setters.
    return false;
  }
}
