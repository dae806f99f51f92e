/*
 * fetchTemplates loads once off the main thread, keeps the response and reports back on the main
 * thread. getCategoryTemplates filters the kept response by ratio name. Before a successful load
 * it returns an empty list.
 */
package com.pribelio.kruso.template.models

import com.pribelio.kruso.template.models.data.TemplateCategoryData
import com.pribelio.network.models.template.TemplateListResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The template home's data: loads the templates and hands out each ratio's categories. */
class TemplateHomeViewModel(private val listener: TemplateModelListener) {

    interface TemplateModelListener {
        fun onTemplatesLoaded(data: TemplateListResponse)
        fun onLoadFailed()
    }

    private val source = TemplateDataSource()
    private var templates: TemplateListResponse? = null

    fun fetchTemplates() {
        source.load().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ templates = it; listener.onTemplatesLoaded(it) }, { listener.onLoadFailed() })
    }

    /**
     * A new list on every call; ratio names must match exactly, e.g. "1:1".
     */
    fun getCategoryTemplates(ratio: String): ArrayList<TemplateCategoryData> =
        ArrayList(templates?.categories.orEmpty().filter { it.ratio == ratio })
}
