package com.pribelio.kruso.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pribelio.kruso.R;

public class CreateYourVideoBinding extends android.databinding.k {
  private final LinearLayout llRoot;
  public final Button startButton;

  private long mDirtyFlags = -1;

  private static final android.databinding.k.b_2 sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 1 is the start button; slot 0 is the root layout.
    sViewsWithIds.put(R.id.start, 1);
  }

  public CreateYourVideoBinding(android.databinding.d_2 bindingComponent, View view) {
    super(bindingComponent, view, 0);
    final Object[] bindings = a(bindingComponent, view, 2, sIncludes, sViewsWithIds);
    this.llRoot = (LinearLayout) bindings[0];
    this.llRoot.setTag(null);
    this.startButton = (Button) bindings[1];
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
    protected boolean a(int localFieldId, Object object, int fieldId) {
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
  public static CreateYourVideoBinding bind(View view,
      android.databinding.d_2 bindingComponent) {
    // The tag check guards the casts below against a view from another layout.
    if (!"layout/create_your_video_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CreateYourVideoBinding(bindingComponent, view);
  }
}
