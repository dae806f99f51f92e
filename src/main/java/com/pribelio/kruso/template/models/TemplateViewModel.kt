/*
 * Reads the category from the starting intent once, at construction; a missing or other-typed
 * extra gives a null title.
 */
package com.pribelio.kruso.template.models

import android.app.Activity
import com.pribelio.kruso.template.models.data.TemplateCategoryData

/** A category screen's model: its title, the category's name. */
class TemplateViewModel(activity: Activity) {
    val title: String? = (activity.intent.getSerializableExtra("extra_category_data") as? TemplateCategoryData)?.name
}
