/*
 * Body of ShopApi.getTemplates; both lists default to empty when the JSON omits them.
 */
package com.pribelio.network.models.template

import com.pribelio.kruso.template.models.data.TemplateCategoryData

/** The template server's list: the ratios and the template categories of each. */
class TemplateListResponse {
    var ratios: List<RatioItem> = ArrayList()
    var categories: List<TemplateCategoryData> = ArrayList()
}
