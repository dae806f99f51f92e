/*
 * Collects typed references to a SelectionTabLayout and its four SelectionTab children in one walk
 * of the inflated view tree, then tracks pending rebinds in mDirtyFlags. bind() checks the root's
 * layout tag before building. invalidateAll() and onViewModelChanged() set flag bits, and
 * executeBindings() reads and clears them under the same lock. No view property is written during
 * a rebind.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.EditVidPresenter;
import com.pribelio.kruso.selectiontablayout.SelectionTab;
import com.pribelio.kruso.selectiontablayout.SelectionTabLayout;

public class AddTextAlignBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SelectionTab centerAlignTab;
    public final SelectionTab leftAlignTab;
    public final SelectionTab rightAlignTab;
    public final SelectionTabLayout tabLayout;
    public final SelectionTab verticalTab;
    private long mDirtyFlags = -1;

    static {
        // Each value is the view's slot in the bindings array. Slot 0 is the root, so numbering
        // starts at 1 and the array needs 5 entries.
        sViewsWithIds.put(R.id.left_align_tab, 1);
        sViewsWithIds.put(R.id.center_align_tab, 2);
        sViewsWithIds.put(R.id.right_align_tab, 3);
        sViewsWithIds.put(R.id.vertical_tab, 4);
    }

    public AddTextAlignBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of watched observable fields; onFieldChange() handles that single
        // local id, 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds);
        this.centerAlignTab = (SelectionTab) bindings[2];
        this.leftAlignTab = (SelectionTab) bindings[1];
        this.rightAlignTab = (SelectionTab) bindings[3];
        this.tabLayout = (SelectionTabLayout) bindings[0];
        this.tabLayout.setTag(null);
        this.verticalTab = (SelectionTab) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means rebind everything; bit 1 is kept for a presenter change.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((EditVidPresenter) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * A change of fieldId 0 on the watched presenter sets bit 1 and returns true, which makes the
     * runtime schedule a rebind. Any other field id returns false.
     */
    private boolean onViewModelChanged(EditVidPresenter ViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static AddTextAlignBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this check, since equals is called on the literal, and the
        // exception message then ends in "null".
        if ("layout/vid_add_text_text_align_0".equals(view.getTag())) {
            return new AddTextAlignBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
