/*
 * importTemplate checks the folder before touching the item. A missing or unparseable
 * template.json throws IllegalArgumentException and leaves the item unchanged. Only then are
 * storagePath and, when preview.png exists, previewImage set.
 */
package com.pribelio.kruso.template.models

import android.content.Context
import com.pribelio.kruso.lib.network.JsonHelper
import com.pribelio.kruso.lib.utils.KeyboardUtils
import com.pribelio.kruso.template.models.data.TemplateItem
import com.pribelio.kruso.template.models.data.TemplateItemStickersData
import java.io.File

/**
 * Takes in a template unpacked from a bundle: its folder must hold template.json (the texts and
 * stickers it places); its preview.png, when there, becomes its preview.
 */
class TemplateStore(private val context: Context) {

    fun importTemplate(item: TemplateItem, templatePath: String) {
        val json = File(templatePath, "template.json")
        require(json.isFile) { "No template.json in $templatePath" }
        // The parsed stickers are only checked for null here and are not kept.
        requireNotNull(JsonHelper.fromJson(KeyboardUtils.readFile(json.path), TemplateItemStickersData::class.java)) {
            "Unreadable template ${json.path}"
        }
        item.storagePath = templatePath
        // Without preview.png the item keeps whatever previewImage it already had.
        File(templatePath, "preview.png").takeIf { it.isFile }?.let { item.previewImage = it.path }
    }
}
