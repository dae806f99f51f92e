package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribelio.kruso.R;

/** Binding for the recyclerview layout: a list under pull-to-refresh. */
public class RecyclerviewBinding extends LayoutBinding {

    public final RecyclerView rv;

    public final SwipeRefreshLayout swipeRefresh;

    public RecyclerviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rv = root.findViewById(R.id.rv);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
    }

    public static RecyclerviewBinding bind(View view, DataBindingComponent bindingComponent) {
        return new RecyclerviewBinding(bindingComponent, view);
    }
}
