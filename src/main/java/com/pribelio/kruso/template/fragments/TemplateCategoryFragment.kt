/*
 * Built through the companion factories, which put the id, the ratio, the categories and either a
 * colour array or a drawable into arguments. onCreateView reads these back and builds a vertical
 * RecyclerView. Its inline adapter gives each category a title and a horizontal row of
 * TemplateAdapter shaped by the ratio. Template taps are cast to the host activity's
 * TemplateItemListener. A tap on a title starts TemplateDetailsActivity with the category, ratio,
 * background and filePath.
 */
package com.pribelio.kruso.template.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pribelio.kruso.R
import com.pribelio.kruso.template.activities.TemplateDetailsActivity
import com.pribelio.kruso.template.adapters.TemplateAdapter
import com.pribelio.kruso.template.models.TemplateListModel
import com.pribelio.kruso.template.models.data.TemplateCategoryData

/**
 * A ratio's template categories, each a row of its templates: a tap on a template goes to the
 * host's TemplateItemListener, a tap on a category's name opens the whole category.
 */
class TemplateCategoryFragment : Fragment() {

    /**
     * Held in a field rather than in arguments, and set only by setFilePath on this instance. It
     * reaches the category screen as share_path and may be null.
     */
    private var filePath: String? = null

    fun setFilePath(path: String?) {
        filePath = path
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments!!
        // Unchecked cast; the factories always store an ArrayList<TemplateCategoryData> under this
        // key.
        val categories = args.getSerializable("categories") as ArrayList<TemplateCategoryData>
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = categories.size

                override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) =
                    object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_template_category, parent, false)) {}

                // Gives every bind a new layout manager and TemplateAdapter, so a recycled row
                // shows only its new category's templates.
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
                    val category = categories[position]
                    val title = holder!!.itemView.findViewById<TextView>(R.id.category_name)
                    title.text = category.name
                    title.setOnClickListener { openCategory(category) }
                    val row = holder.itemView.findViewById<RecyclerView>(R.id.category_templates)
                    row.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // The activity is cast at tap time, not at bind time, so a host without the
                    // listener fails only when a template is tapped.
                    row.adapter = TemplateAdapter(context, category.items.toList(),
                        TemplateListModel.TemplateItemListener { (activity as TemplateListModel.TemplateItemListener).onItemClicked(it) })
                        .apply { setConstraintRatio(args.getString("ratio")) }
                }
            }
        }
    }

    private fun openCategory(category: TemplateCategoryData) {
        val args = arguments!!
        // Only one of drawable and colors was put by the factory; Bundle reads the missing one as
        // 0 or null.
        startActivity(Intent(activity, TemplateDetailsActivity::class.java)
            .putExtra("extra_category_data", category)
            .putExtra("extra_item_constraint_ratio", args.getString("ratio"))
            .putExtra("extra_gradients_background", args.getInt("drawable"))
            .putExtra("extra_gradients_background_colors", args.getIntArray("colors"))
            .putExtra("share_path", filePath))
    }

    companion object {
        /**
         * fill adds the background, so each factory below sets exactly one of colors and drawable.
         */
        private fun create(id: Long, ratio: String, categories: ArrayList<TemplateCategoryData>, fill: Bundle.() -> Unit) =
            TemplateCategoryFragment().apply {
                arguments = Bundle().apply {
                    putLong("id", id)
                    putString("ratio", ratio)
                    putSerializable("categories", categories)
                    fill()
                }
            }

        /**
         * Gradient background: the colours go under "colors", and "drawable" stays unset.
         */
        fun newInstance(id: Long, ratio: String, categories: ArrayList<TemplateCategoryData>, colors: IntArray) =
            create(id, ratio, categories) { putIntArray("colors", colors) }

        /**
         * Drawable background: the resource goes under "drawable", and "colors" stays unset.
         */
        fun newInstanceWithDrawable(id: Long, ratio: String, categories: ArrayList<TemplateCategoryData>, drawable: Int) =
            create(id, ratio, categories) { putInt("drawable", drawable) }
    }
}
