/*
 * Hands LayoutBinding the root view and this layout's fixed tag string. bind wraps a view that is
 * already inflated and creates a new binding on each call.
 */
package com.pribelio.kruso.lib.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.pribelio.kruso.databinding.LayoutBinding;

/** Binds activity_giphy, the GIF pickers' screen; they look its views up by id. */
public class ActivityGiphyBinding extends LayoutBinding {

    public ActivityGiphyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, "layout/activity_giphy_0");
    }

    public static ActivityGiphyBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ActivityGiphyBinding(bindingComponent, view);
    }
}
