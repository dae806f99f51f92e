package com.pribelio.kruso.lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/** A binding that only finds its layout's views: it has no variables and nothing to rebind. */
abstract class ViewsBinding extends ViewDataBinding {

    /** The root, then the views of viewIds in their order. */
    final Object[] views;

    ViewsBinding(DataBindingComponent bindingComponent, View root, String layoutTag, int... viewIds) {
        super(bindingComponent, root, 0);
        if (!layoutTag.equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        SparseIntArray indexes = new SparseIntArray();
        for (int i = 0; i < viewIds.length; i++) {
            indexes.put(viewIds[i], i + 1);
        }
        views = mapBindings(bindingComponent, root, viewIds.length + 1, null, indexes);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
