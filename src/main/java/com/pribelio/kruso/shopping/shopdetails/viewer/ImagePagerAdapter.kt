/*
 * Builds a fresh full-size ImageView for each page the pager asks for and removes it when the page
 * is destroyed, so nothing is cached between pages.
 */
package com.pribelio.kruso.shopping.shopdetails.viewer

import android.os.Parcelable
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pribelio.kruso.shopping.models.ShopListItems
import com.pribelio.network.NetworkHelper

/** A page for each preview image. */
class ImagePagerAdapter(private val items: ArrayList<Parcelable>) : PagerAdapter() {

    override fun getCount() = items.size

    /**
     * The key returned by instantiateItem is the view itself, so identity is the match.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        // Every item must be a ShopListItems; any other Parcelable fails the cast.
        NetworkHelper.loadImage(image, (items[position] as ShopListItems).url)
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
}
