/*
 * Exposes the start button of the create_your_video layout and keeps its linear root private. The
 * layout binds no data: the constructor maps the two views, invalidateAll() requests one rebind,
 * and that rebind only clears the dirty flag.
 */
package com.pribelio.kruso.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pribelio.kruso.R;

public class CreateYourVideoBinding extends android.databinding.ViewDataBinding {
  private final LinearLayout llRoot;
  public final Button startButton;

  /**
   * Begins with every bit set, so the binding counts as pending before its first pass.
   */
  private long mDirtyFlags = -1;

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.start, 1);
  }

  public CreateYourVideoBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
    super(bindingComponent, view, 0);
    // Two slots: the tagged root at 0 and the start button at 1.
    final Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
    this.llRoot = (LinearLayout) bindings[0];
    // The layout tag is not needed once the views are mapped; a later bind() on this view fails
    // the tag check.
    this.llRoot.setTag(null);
    this.startButton = (Button) bindings[1];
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
        // Nothing is set on any view, so after this reset hasPendingBindings() returns false.
        mDirtyFlags = 0;
    }
  }
  public static CreateYourVideoBinding bind(View view,
      android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/create_your_video_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CreateYourVideoBinding(bindingComponent, view);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This app has no BR ids: its variables are set through the typed setters.
    return false;
  }
}
