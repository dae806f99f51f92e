/*
 * Binds the text_align_options layout: two titles, two RecyclerViews and an included rl_ok_cancel
 * layout held as a child binding. Two observed slots feed one dirty flag: slot 0, an
 * EditVidPresenter, sets 0x1, and slot 1, an RlOkCancelBinding, sets 0x2. invalidateAll sets 0x4
 * and also invalidates the child. executeBindings clears the own flag under the lock, writes
 * nothing to its views and then runs the child's pending bindings.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.EditVidPresenter;

public class TextAlignOptionsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final RlOkCancelBinding rlOkCancel;

    private final LinearLayout rootLayout;

    public final TextView tvTitle1;

    public final TextView tvTitle2;

    public final RecyclerView vidSolidColor;

    public final RecyclerView vidSv;
    private long mDirtyFlags = -1;

    static {
        // Sized to the 6 slots. The include under root slot 0 puts the rl_ok_cancel child binding
        // into slot 1, and the ids fill slots 2 to 5.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"rl_ok_cancel"}, new int[] {1}, new int[] {R.layout.rl_ok_cancel});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title1, 2);
        sViewsWithIds.put(R.id.vid_sv, 3);
        sViewsWithIds.put(R.id.tv_title2, 4);
        sViewsWithIds.put(R.id.vid_solid_color, 5);
    }

    public TextAlignOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // 2 observed fields, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rlOkCancel = (RlOkCancelBinding) bindings[1];
        // Links the child so its rebind requests are routed through this binding.
        setContainedBinding(this.rlOkCancel);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle1 = (TextView) bindings[2];
        this.tvTitle2 = (TextView) bindings[4];
        this.vidSolidColor = (RecyclerView) bindings[5];
        this.vidSv = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies above both field bits, so e.g. a full rebind followed by a presenter change
            // leaves 0x5 with each cause still readable.
            mDirtyFlags = 0x4L;
        }
        rlOkCancel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child keeps its own flag, so it is asked separately and outside this lock.
        if (rlOkCancel.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEditVidChanged((EditVidPresenter) object, fieldId);
            case 1 :
                return onOkCancelChanged((RlOkCancelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onEditVidChanged(EditVidPresenter EditVid, int fieldId) {
        // field id 0 signals a change of all properties
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onOkCancelChanged(RlOkCancelBinding ViewRlOkCancel, int fieldId) {
        // As in the presenter handler, only a full-change notice (fieldId 0) marks the flag; other
        // field ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Delegating here keeps the included buttons current whenever this binding runs, even
        // though its own views get no values.
        executeBindingsOn(rlOkCancel);
    }

    public static TextAlignOptionsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/text_align_options_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextAlignOptionsBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
