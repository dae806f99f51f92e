/*
 * Gives typed access to the camera1 layout: a texture view for the preview and a focus image view
 * under a frame root. Nothing is bound from data, so executeBindings() only clears the dirty flag
 * that the constructor's invalidateAll() set. bind() refuses any view whose tag is not this
 * layout's.
 */
package com.pribelio.kruso.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.camera.camera1.view.Cam1AutoFitTextureView;
import com.pribelio.kruso.camera.camera1.view.FocusImageView;

public class Camera1Binding extends android.databinding.ViewDataBinding {
  public final FocusImageView imvFocus;
  private final FrameLayout flRoot;
  public final Cam1AutoFitTextureView textureView;

  /**
   * Starts as all ones, which keeps hasPendingBindings() true until the first pass.
   */
  private long mDirtyFlags = -1;

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.texture, 1);
    sViewsWithIds.put(R.id.imv_focus, 2);
  }

  public Camera1Binding(android.databinding.DataBindingComponent bindingComponent, View view) {
    super(bindingComponent, view, 0);
    // Three slots: the root at 0, then the texture view at 1 and the focus view at 2, as mapped
    // above.
    final Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
    this.imvFocus = (FocusImageView) bindings[2];
    this.flRoot = (FrameLayout) bindings[0];
    // Once the root's layout tag is cleared, a second bind() on this view throws.
    this.flRoot.setTag(null);
    this.textureView = (Cam1AutoFitTextureView) bindings[1];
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
        // Resetting to 0 is what makes hasPendingBindings() return false afterwards.
        mDirtyFlags = 0;
    }
  }
  public static Camera1Binding bind(View view,
      android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/camera1_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new Camera1Binding(bindingComponent, view);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This app has no BR ids: its variables are set through the typed setters.
    return false;
  }
}
