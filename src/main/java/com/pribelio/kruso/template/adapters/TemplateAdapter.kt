/*
 * Each row shows a template's name and preview. The image's height is set to its measured width
 * times ratio, one frame after binding, since the width is not known while binding. A tap hands
 * the template to the listener.
 */
package com.pribelio.kruso.template.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pribelio.kruso.R
import com.pribelio.kruso.template.models.TemplateListModel
import com.pribelio.kruso.template.models.data.TemplateItem
import com.pribelio.network.NetworkHelper

/** Templates with their previews, each preview in the templates' ratio ("w:h"); a tap picks one. */
class TemplateAdapter(
    private val context: Context,
    private val items: List<TemplateItem>,
    private val listener: TemplateListModel.TemplateItemListener
) : RecyclerView.Adapter<TemplateAdapter.Holder>() {

    private var ratio = 1f

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.template_image)
        val name: TextView = view.findViewById(R.id.template_name)
    }

    /**
     * ratio is height per width: "16:9" gives 9/16 = 0.5625 and "4:5" gives 1.25. Parts that are
     * not numbers are dropped before counting. Anything that does not leave exactly two numbers,
     * or leaves a first number of zero or less, gives 1.
     */
    fun setConstraintRatio(constraintRatio: String?) {
        val parts = constraintRatio?.split(":")?.mapNotNull { it.toFloatOrNull() }
        ratio = if (parts != null && parts.size == 2 && parts[0] > 0) parts[1] / parts[0] else 1f
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_template, parent, false))

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        val item = items[position]
        holder!!.name.text = item.name
        // post runs after the pending layout, when the image's width is known.
        holder.image.post {
            holder.image.layoutParams.height = (holder.image.width * ratio).toInt()
            holder.image.requestLayout()
        }
        NetworkHelper.loadImage(holder.image, item.previewImage)
        holder.itemView.setOnClickListener { listener.onItemClicked(item) }
    }
}
