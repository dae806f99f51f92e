/*
 * Holds only the listener type, a fun interface, so callers can pass a lambda as
 * TemplateCategoryFragment does.
 */
package com.pribelio.kruso.template.models

import com.pribelio.kruso.template.models.data.TemplateItem

/** The template lists' model: who hears a template picked. */
object TemplateListModel {
    fun interface TemplateItemListener {
        fun onItemClicked(data: TemplateItem)
    }
}
