package com.pribelio.kruso.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribelio.kruso.R;
import com.pribelio.kruso.shopping.shopdetails.ShopDetailsClickHandler;
import com.pribelio.network.shopping.model.ShopBundle;

/**
 * Binding for the activity_shop_details layout: the bundle's description and content, its price
 * button (the handler's onPriceClick) and the Kruso Plus badge (onPlusClick).
 */
public class ShopDetailsBinding extends LayoutBinding {

    public final RecyclerView rvDetails;
    public final ImageView imvEyefullscreen;
    public final ProgressBar pbLoading;
    public final ImageView ivPlay;
    public final AppCompatTextView tvPrice;
    public final LinearLayout llParentPrice;
    public final CardView cvPrice;
    public final ImageView appCompatImageView2;
    public final TextView tvDesc;

    private ShopBundle shopBundle;
    private ShopDetailsClickHandler handler;

    public ShopDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rvDetails = root.findViewById(R.id.rv_details);
        imvEyefullscreen = root.findViewById(R.id.imv_eyefullscreen);
        pbLoading = root.findViewById(R.id.pb_loading);
        ivPlay = root.findViewById(R.id.iv_play);
        tvPrice = root.findViewById(R.id.tv_price);
        llParentPrice = root.findViewById(R.id.ll_parent_price);
        cvPrice = root.findViewById(R.id.cv_price);
        appCompatImageView2 = root.findViewById(R.id.appCompatImageView2);
        tvDesc = root.findViewById(R.id.tv_desc);
    }

    public ShopBundle getShopBundle() {
        return shopBundle;
    }

    public void setShopBundle(ShopBundle shopBundle) {
        this.shopBundle = shopBundle;
        tvDesc.setText(shopBundle == null ? null : shopBundle.getDesc());
    }

    public ShopDetailsClickHandler getHandler() {
        return handler;
    }

    public void setHandler(ShopDetailsClickHandler handler) {
        this.handler = handler;
        llParentPrice.setOnClickListener(v -> handler.onPriceClick());
        appCompatImageView2.setOnClickListener(v -> handler.onPlusClick());
    }

    public static ShopDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ShopDetailsBinding(bindingComponent, view);
    }
}
