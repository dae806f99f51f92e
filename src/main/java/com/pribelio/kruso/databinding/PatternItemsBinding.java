/*
 * Binds the pattern_items layout, which has one icon view plus its root, found by mapBindings
 * through a one-entry id table. It observes a single field in slot 0 holding an EditVidPresenter;
 * full-change notices from it set bit 0x1, while invalidateAll sets bit 0x2. executeBindings
 * clears both under the lock and writes nothing to the views. The inflate overloads create the
 * view tree and pass it through bind, which checks the root's layout tag before constructing.
 */
package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.EditVidPresenter;

public class PatternItemsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imvIcon;

    public final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.imv_icon, 1);
    }

    public PatternItemsBinding(DataBindingComponent bindingComponent, View root) {
        // 1 is the number of observed fields; slot 0 is the one onFieldChange routes to
        // onEditVidChanged.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.imvIcon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 sits above the field bit 0x1, so a full rebind can be told apart from a
            // presenter change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEditVidChanged((EditVidPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onEditVidChanged(EditVidPresenter EditVid, int fieldId) {
        // field id 0 signals a change of all properties
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class a rebind is needed; any other fieldId is ignored
            // and returns false.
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
    }

    public static PatternItemsBinding inflate(LayoutInflater inflater) {
        // Uses the default component, so callers that have no DataBindingComponent can still
        // inflate.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PatternItemsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent and false leaves the returned root unattached to any
        // parent.
        return bind(inflater.inflate(R.layout.pattern_items, null, false), bindingComponent);
    }
    public static PatternItemsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/pattern_items_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PatternItemsBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
