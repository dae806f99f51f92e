package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.pribelio.kruso.R;
import com.pribelio.kruso.template.models.TemplateHomeViewModel;
import com.pribelio.kruso.template.views.ExtendedViewPager;
import com.pribelio.kruso.template.views.GradientAppBarLayout;

/** Binding for the activity_template_home layout: the ratio tabs over their pages. */
public class TemplateHomeBinding extends LayoutBinding {

    /** The placeholder shown while the templates load. */
    public static class LoadingLayout {
        public final View parent;

        LoadingLayout(View parent) {
            this.parent = parent;
        }
    }

    public final TabLayout tabLayout;
    public final GradientAppBarLayout appBar;
    public final ExtendedViewPager templateViewpager;
    public final SwipeRefreshLayout swipeRefresh;
    public final LoadingLayout templateLoadingLayout;
    public final View templateLoadingAppbarParentLayout;

    private TemplateHomeViewModel model;

    public TemplateHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tabLayout = root.findViewById(R.id.tab_layout);
        appBar = root.findViewById(R.id.app_bar);
        templateViewpager = root.findViewById(R.id.template_viewpager);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        templateLoadingLayout = new LoadingLayout(root.findViewById(R.id.template_loading_layout));
        templateLoadingAppbarParentLayout = root.findViewById(R.id.template_loading_appbar_parent_layout);
    }

    public void setModel(TemplateHomeViewModel model) {
        this.model = model;
    }

    public static TemplateHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        return new TemplateHomeBinding(bindingComponent, view);
    }
}
