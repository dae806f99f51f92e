/*
 * Keeps its own copy of the shop's bundles and draws each one as a row with a preview image, a
 * name, a description and a price label. setItems replaces the whole list. refresh redraws the
 * same bundle objects, which suits bundles changed in place. The label comes from
 * ShoppingHelper.getState together with the app's Plus status, both read again on every bind. A
 * tap on a row passes that row's bundle to onClick.
 */
package com.pribelio.kruso.shopping.shopcontent

import android.databinding.DataBindingComponent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pribelio.KrusoApp
import com.pribelio.kruso.R
import com.pribelio.kruso.shopping.ShoppingHelper
import com.pribelio.network.NetworkHelper
import com.pribelio.network.shopping.model.ShopBundle

/** The shop list's rows: a bundle's preview, name, description and what its price button offers. */
class ShopContentAdapater(
    dataBindingComponent: DataBindingComponent,
    private val onClick: (ShopBundle) -> Unit
) : RecyclerView.Adapter<ShopContentAdapater.Holder>() {

    /**
     * Holds the same bundle objects the caller passed, so changes to a bundle's fields show on the
     * next redraw.
     */
    private val items = ArrayList<ShopBundle>()
    private val shopping = ShoppingHelper()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.shop_item_image)
        val name: TextView = view.findViewById(R.id.shop_item_name)
        val desc: TextView = view.findViewById(R.id.shop_item_desc)
        val price: TextView = view.findViewById(R.id.shop_item_price)
    }

    /**
     * Copies the references into the adapter's own list, so later adding to or removing from the
     * caller's list does not reach the adapter.
     */
    fun setItems(items: ArrayList<ShopBundle>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Redraws every row from the current list, for bundles whose price or purchased flag changed
     * in place.
     */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) =
        Holder(LayoutInflater.from(parent!!.context).inflate(R.layout.item_shop_bundle, parent, false))

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        val bundle = items[position]
        holder!!.name.text = bundle.name
        holder.desc.text = bundle.desc
        // The state is recomputed on each bind, so a change in Plus status shows after refresh.
        // BUY shows the bundle's own price string, and every other state shows a fixed label.
        holder.price.text = when (shopping.getState(bundle, KrusoApp.getInstance().isPlusUser())) {
            ShoppingHelper.ShopState.FREE -> holder.itemView.context.getString(R.string.FREE)
            ShoppingHelper.ShopState.BUY -> bundle.price
            ShoppingHelper.ShopState.DOWNLOAD -> holder.itemView.context.getString(R.string.download)
            ShoppingHelper.ShopState.DOWNLOADED -> holder.itemView.context.getString(R.string.use_this)
        }
        NetworkHelper.loadImage(holder.image, bundle.previewImage)
        // Set again on every bind, so a recycled row hands over the bundle it shows now.
        holder.itemView.setOnClickListener { onClick(bundle) }
    }
}
