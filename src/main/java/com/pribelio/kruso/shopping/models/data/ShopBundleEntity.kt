/*
 * One shop_musics row; an id of 0 asks the insert for a new row id.
 */
package com.pribelio.kruso.shopping.models.data

/** A music bundle's content as bought: the shop_musics row, its music list kept as JSON. */
class ShopBundleEntity(var idBundle: Long, var data: String) {
    var id: Long = 0
}
