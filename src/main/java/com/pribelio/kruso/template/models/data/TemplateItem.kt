/*
 * Gson fills the fields from the snake_case names in SerializedName. Serializable lets items
 * travel inside categories in Bundles and extras.
 */
package com.pribelio.kruso.template.models.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * A template: its name, preview and place (ratio, category); a bought one also has its shop
 * bundle, its unpacked folder and when it was bought (table bought_template_items).
 */
class TemplateItem : Serializable {
    @SerializedName("id_item") var id: Long = 0
    @SerializedName("id_category") var categoryId: Long = 0
    /**
     * Nullable, unlike the other ids.
     */
    @SerializedName("id_ratio") var ratioId: Long? = null
    @SerializedName("shop_bundle_id") var shopId: Long = 0
    @SerializedName("cat_name") var catName: String? = null
    var name: String? = null
    /** The template's folder in its bundle's zip. */
    @SerializedName("folder_name") var folderName: String? = null
    @SerializedName("preview_image") var previewImage: String? = null
    @SerializedName("storage_path") var storagePath: String? = null
    @SerializedName("create_date") var createdDate: Date? = null

    /**
     * Prefers the folder name and falls back to the display name; either may be null.
     */
    fun getTemplateName() = folderName ?: name
}
