/*
 * Model of bundle.json. Both lists start null, and songs carry their category and bundle only
 * after updateData copies them in.
 */
package com.pribelio.kruso.shopping.models.data

import com.pribelio.kruso.template.models.data.TemplateItem
import java.util.Date

/** bundle.json, the content list of a bundle's zip: its templates or its music categories. */
class ShopBundleJson {
    var templates: List<TemplateItem>? = null
    var musics: List<MusicCategory>? = null

    class MusicCategory {
        var name: String? = null
        var data: List<MusicItem>? = null

        /** Files the category's songs under it and under the bundle they came with. */
        fun updateData(bundleId: Long) {
            // A category with null data is skipped. Otherwise every song's cat_name and
            // shop_bundle_id are overwritten, so category "Pop" in bundle 7 stamps each song with
            // "Pop" and 7.
            data?.forEach {
                it.cat_name = name
                it.shop_bundle_id = bundleId
            }
        }
    }

    class MusicItem {
        var name: String? = null
        var artist: String? = null
        var url: String? = null
        var cat_name: String? = null
        var shop_bundle_id: Long = 0
        var create_date: Date? = null
    }
}
