/*
 * Holds direct references to the views of the hsv_items layout and keeps a dirty-flag word that
 * the data binding base class reads to decide whether a rebind is pending. The constructor maps
 * the inflated tree into a five-slot array, with slot 0 as the root and slots 1 to 4 as the views
 * listed in sViewsWithIds, then marks everything dirty. A change on an observed EditVidPresenter
 * at local field 0 sets bit 1, and invalidateAll sets bit 2. executeBindings only resets the word,
 * so no view is written from bound data.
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
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.editvid.EditVidPresenter;

public class HsvItemsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final TextView badge;

    public final ImageView imvIcon;

    public final LinearLayout llEditOptions;

    private long dirtyFlags = -1;

    private final LinearLayout rootLayout;

    public final TextView tvTxt;

    static {
        // The number stored for each id is the slot that mapBindings fills in the bindings array.
        // The constructor casts slots by these same numbers, so the two must stay in step.
        sViewsWithIds.put(R.id.ll_edit_options, 1);
        sViewsWithIds.put(R.id.imv_icon, 2);
        sViewsWithIds.put(R.id.badge, 3);
        sViewsWithIds.put(R.id.tv_txt, 4);
    }

    public HsvItemsBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument, 1, is the count of observable local fields. It matches the single
        // local field id 0 handled in onFieldChange.
        super(bindingComponent, root, 1);
        // Five slots cover the root plus the four mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.badge = (TextView) bindings[3];
        this.imvIcon = (ImageView) bindings[2];
        this.llEditOptions = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag held the layout marker that bind checked. It is cleared before setRootTag
        // attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.tvTxt = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns 2 rather than OR-ing it in, so a full invalidation also drops a pending
            // model bit (1).
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, whether it came from the model or from invalidateAll.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only tracked observable, and it is cast to
                // EditVidPresenter. Any other object type would fail the cast.
                return onChangeModel((EditVidPresenter) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModel(EditVidPresenter Model, int fieldId) {
        // Only property id 0 marks the model dirty, and returning true asks the base class for a
        // rebind. Every other id returns false and is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The word is read and zeroed under the same lock, so a flag set after the lock is
            // released survives for the next pass.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HsvItemsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HsvItemsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with a null parent and attachToRoot false, so it gets no parent
        // layout params. It then passes through bind for the tag check.
        return bind(inflater.inflate(R.layout.hsv_items, null, false), bindingComponent);
    }

    public static HsvItemsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly this marker is accepted. Any other tag, including null,
        // throws a RuntimeException that quotes the tag.
        if ("layout/hsv_items_0".equals(view.getTag())) {
            return new HsvItemsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
