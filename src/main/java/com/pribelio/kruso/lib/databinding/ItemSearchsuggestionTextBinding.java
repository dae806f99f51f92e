/*
 * Wraps one search-suggestion row whose root is itself the TextView, so no child ids go to
 * LayoutBinding and the only view read is views[0]. Rows come either from inflate, which goes
 * through DataBindingUtil, or from bind on a view that already exists.
 */
package com.pribelio.kruso.lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.LayoutBinding;

/** Binds item_searchsuggestion_text, one search suggestion of the Tenor picker. */
public class ItemSearchsuggestionTextBinding extends LayoutBinding {

    public final TextView tv;

    public ItemSearchsuggestionTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, "layout/item_searchsuggestion_text_0");
        tv = (TextView) views[0];
    }

    public static ItemSearchsuggestionTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_searchsuggestion_text, root, attachToRoot);
    }

    /**
     * Builds a fresh binding on every call; nothing is cached on the view here.
     */
    public static ItemSearchsuggestionTextBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ItemSearchsuggestionTextBinding(bindingComponent, view);
    }
}
