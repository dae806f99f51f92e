/*
 * Wraps an inflated giphy_item view for one GIF tile. It passes the layout tag and three child ids
 * to LayoutBinding, then reads the views array by position. The casts expect views[0] to be the
 * item's LinearLayout, and views[1] to views[3] to follow the ids in the order given.
 */
package com.pribelio.kruso.lib.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pribelio.kruso.R;
import com.pribelio.kruso.databinding.LayoutBinding;

/** Binds giphy_item, one GIF of a picker. The Tenor picker names two views differently. */
public class GiphyItemBinding extends LayoutBinding {

    public final LinearLayout itemRoot;
    public final LinearLayout giphyItemContainer;
    public final ImageView ivGiphy;
    public final ImageView ivGiphyItem;
    public final Button btnDwnld;
    public final ProgressBar pbGiphyItem;

    public GiphyItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, "layout/giphy_item_0", R.id.imv_giphy, R.id.btn_dwnld, R.id.pb_giphy_item);
        // Both names refer to one view, so code written with either picker's names works on the
        // same object.
        itemRoot = giphyItemContainer = (LinearLayout) views[0];
        ivGiphy = ivGiphyItem = (ImageView) views[1];
        btnDwnld = (Button) views[2];
        pbGiphyItem = (ProgressBar) views[3];
    }

    public static GiphyItemBinding bind(View view, DataBindingComponent bindingComponent) {
        return new GiphyItemBinding(bindingComponent, view);
    }
}
