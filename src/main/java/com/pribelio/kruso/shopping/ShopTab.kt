/*
 * Shop tabs; keyOf lowercases the name with a locale-independent rule, so MUSIC gives "music".
 */
package com.pribelio.kruso.shopping

/** The shop's tabs; a tab's key is what the shop list is given as its "tab". */
enum class ShopTab {
    NEW, TEMPLATE, MUSIC;

    companion object {
        @JvmStatic fun keyOf(tab: ShopTab) = tab.name.lowercase()
    }
}
