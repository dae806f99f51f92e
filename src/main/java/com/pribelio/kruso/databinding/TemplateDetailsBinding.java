package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.template.models.TemplateViewModel;

/** Binding for the activity_template_details layout: a category's title over its templates. */
public class TemplateDetailsBinding extends LayoutBinding {

    public final AppBarLayout headerView;
    public final TextView title;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final FrameLayout adContainer;

    public TemplateDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        headerView = root.findViewById(R.id.header_view);
        title = root.findViewById(R.id.template_title);
        recyclerView = root.findViewById(R.id.recycler_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        adContainer = root.findViewById(R.id.ad_container);
    }

    public void setViewModel(TemplateViewModel viewModel) {
        title.setText(viewModel.getTitle());
    }

    public static TemplateDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        return new TemplateDetailsBinding(bindingComponent, view);
    }
}
