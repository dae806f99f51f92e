/*
 * load maps the server's response. Bought templates from the local templateDao are grouped by
 * ratio id and category name. Each group becomes one extra category, appended after the server's
 * categories.
 */
package com.pribelio.kruso.template.models

import com.pribelio.KrusoApp
import com.pribelio.kruso.template.models.data.TemplateCategoryData
import com.pribelio.network.models.template.TemplateListResponse
import com.pribelio.network.shopping.ShopApi
import io.reactivex.Single

/**
 * The templates: the template server's list, with the templates bought in the shop added to
 * their ratio, in a category of their own name.
 */
class TemplateDataSource {

    /** A screen that shows the templates. */
    interface TemplateDataListener

    fun load(): Single<TemplateListResponse> = ShopApi.getInstance().getTemplates().map { response ->
        val bought = KrusoApp.getInstance().getDatabase().templateDao().getAll()
        val categories = ArrayList(response.categories)
        // E.g. three bought items of one ratio, two in "A" and one in "B", give two categories, A
        // with two items and B with one.
        for ((key, items) in bought.groupBy { it.ratioId to it.catName }) {
            // A group whose ratio id matches none of the response's ratios is dropped.
            val ratio = response.ratios.firstOrNull { it.id == key.first } ?: continue
            categories.add(TemplateCategoryData().apply {
                name = key.second
                this.ratio = ratio.name
                this.items = items.toTypedArray()
            })
        }
        response.categories = categories
        response
    }
}
