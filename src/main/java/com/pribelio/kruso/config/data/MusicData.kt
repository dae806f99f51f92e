/*
 * Holds a named category with color strings and an item array, and copies the name, the joined
 * colors and a bundle id into every item.
 */
package com.pribelio.kruso.config.data

import com.pribelio.kruso.lib.log.Logger

data class MusicData(
        var name: String = "",
        var colors: Array<String> = arrayOf(),
        var data: Array<MusicItemData> = arrayOf()) {

    var id: Long = -1L

    fun updateData(shopBundleId: Long) {
        // The colors are joined once before the loop, so all items share one csv; red and blue
        // give red,blue.
        colors.joinToString(",").let { csv ->
            data.forEach { item ->
                item.cat_name = name
                item.cat_colors_csv = csv
                item.shop_bundle_id = shopBundleId
                Logger.log("MusicData", "CatName:" + item.cat_name)
            }
        }
    }

    /**
     * Arrays are compared by content, not by reference, and id takes no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MusicData

        if (name != other.name) return false
        if (!colors.contentEquals(other.colors)) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }
}
