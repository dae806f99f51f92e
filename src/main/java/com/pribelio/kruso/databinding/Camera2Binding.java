package com.pribelio.kruso.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.camera.camera2.view.Cam2AutoFitTextureView;
import com.pribelio.kruso.camera.camera2.view.FocusImageView;

public class Camera2Binding extends android.databinding.k {
  public final FocusImageView imvFocus;
  private final FrameLayout flRoot;
  public final Cam2AutoFitTextureView textureView;

  private long mDirtyFlags = -1;

  private static final android.databinding.k.b_2 sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 1 is the texture view and slot 2 the focus view; the constructor reads them back by
    // these indexes.
    sViewsWithIds.put(R.id.texture, 1);
    sViewsWithIds.put(R.id.imv_focus, 2);
  }

  public Camera2Binding(android.databinding.d_2 bindingComponent, View view) {
    super(bindingComponent, view, 0);
    // 3 slots: root frame, texture and focus view.
    final Object[] bindings = a(bindingComponent, view, 3, sIncludes, sViewsWithIds);
    this.imvFocus = (FocusImageView) bindings[2];
    this.flRoot = (FrameLayout) bindings[0];
    this.flRoot.setTag(null);
    this.textureView = (Cam2AutoFitTextureView) bindings[1];
    a(view);
    e();
  }

  @Override
  public void e() {
    synchronized (this) {
        // No variables are bound, so the single flag only marks a full rebind.
        mDirtyFlags = 0x1L;
    }
    h();
  }

  @Override
  public boolean f() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId
    ) {
        return false;
    }

    @Override
  protected void d() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  public static Camera2Binding bind(View view,
      android.databinding.d_2 bindingComponent) {
    // The tag check guards the casts below against a view from another layout.
    if (!"layout/camera2_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new Camera2Binding(bindingComponent, view);
  }
}
