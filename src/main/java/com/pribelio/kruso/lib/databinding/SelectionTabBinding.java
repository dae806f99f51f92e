/*
 * Wraps one tab view of a SelectionTabLayout, giving LayoutBinding the tab's icon and text ids and
 * casting the matching entries of its views array.
 */
package com.pribelio.kruso.lib.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.LayoutBinding;

/** Binds selection_tab, one tab of a SelectionTabLayout. */
public class SelectionTabBinding extends LayoutBinding {

    public final ImageView tabIcon;
    public final TextView tabText;

    public SelectionTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, "layout/selection_tab_0", R.id.tab_icon, R.id.tab_text);
        // views[0] is skipped; the icon and text sit at 1 and 2, in the order their ids are passed
        // to super.
        tabIcon = (ImageView) views[1];
        tabText = (TextView) views[2];
    }

    public static SelectionTabBinding bind(View view, DataBindingComponent bindingComponent) {
        return new SelectionTabBinding(bindingComponent, view);
    }
}
