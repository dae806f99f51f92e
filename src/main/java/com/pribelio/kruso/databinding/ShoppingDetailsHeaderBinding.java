package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;

import com.pribelio.kruso.R;

/** Binding for the shopping_details_header layout: the bundle's preview image. */
public class ShoppingDetailsHeaderBinding extends LayoutBinding {

    public final ImageView imageView;

    public ShoppingDetailsHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageView = root.findViewById(R.id.imageView);
    }

    public static ShoppingDetailsHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ShoppingDetailsHeaderBinding(bindingComponent, view);
    }
}
