package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * The base of the bindings written by hand for this version (the shop's, the templates', the GIF
 * pickers', the screen recorder's): their views are looked up by id, and their variables take
 * effect as they are set, so there is nothing pending to rebind.
 */
public abstract class LayoutBinding extends ViewDataBinding {

    /** With the mapping constructor: the root, then the views of viewIds in their order. */
    protected final Object[] views;

    protected LayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        views = null;
        setRootTag(root);
    }

    /** Maps the layout's views: the root, tagged layoutTag, and the views of viewIds. */
    protected LayoutBinding(DataBindingComponent bindingComponent, View root, String layoutTag, int... viewIds) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
