/*
 * Models a shop bundle filled from JSON through Gson names such as sku_id, and passed between
 * components as a Parcelable. Its packs list drives the derived views. hasTemplate,
 * previewImageList and musicList each scan shoppacks by type on every call. The Parcel constructor
 * must read fields in the order writeToParcel writes them.
 */
package com.pribelio.network.shopping.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.pribelio.kruso.lib.network.JsonHelper
import com.pribelio.kruso.shopping.models.ShopListItems

import org.json.JSONArray

class ShopBundle(): Parcelable {
    /**
     * Stays -1 when neither JSON nor a parcel sets it.
     */
    var id: Long = -1
    var name: String? = null
    var desc: String? = null
    @SerializedName("sku_id")
    var skuId: String? = null
    @SerializedName("preview_image")
    var previewImage: String? = null
    var ziplink: String? = null
    var shoppacks: ArrayList<ShopPacks> = ArrayList()
    var price: String = "\$0.00"
    var type: String = "template"
    var purchased: Boolean = false
    var isfake: Boolean = false
    /**
     * Reads in writeToParcel's order: id, the five strings, packs, purchased byte, then price.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()
        desc = parcel.readString()
        skuId = parcel.readString()
        previewImage = parcel.readString()
        ziplink = parcel.readString()
        // Each pack is rebuilt through ShopPacks.CREATOR, matching writeTypedList below.
        shoppacks = parcel.createTypedArrayList(ShopPacks.CREATOR)
        purchased = parcel.readByte() != 0.toByte()
        price = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(skuId)
        parcel.writeString(previewImage)
        parcel.writeString(ziplink)
        parcel.writeTypedList(shoppacks)
        parcel.writeByte(if (purchased) 1 else 0)
        parcel.writeString(price)
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Returns false for an empty list, and true once any pack's type equals "template".
     */
    fun hasTemplate(): Boolean{
        return shoppacks.filter { it.type == "template" }.isNotEmpty()
    }

    /**
     * Recomputed on each access. Example: a template pack "Retro" with previewImages
     * ["a.png","b.png"] gives two items, both named Retro, with those urls.
     */
    val previewImageList: ArrayList<ShopListItems> get() {
        val results: ArrayList<ShopListItems> = ArrayList()
        for (pack in shoppacks){
            if (pack.type == "template"){
                val images = pack.previewImages
                if (images != null){
                    // JSONArray throws JSONException if the stored text is not a JSON array.
                    val json = JSONArray(images)
                    for (i in 0 until json.length()){
                        val item = ShopListItems()
                        item.name = pack.name
                        item.url = json.get(i).toString()
                        results.add(item)
                    }
                }
            }
        }
        return results
    }

    /**
     * Only "music" packs count; each array element's text is handed to JsonHelper.fromJson as a
     * ShopListItems, not wrapped by hand as above.
     */
    val musicList: ArrayList<ShopListItems> get() {
        val results: ArrayList<ShopListItems> = ArrayList()
        for (pack in shoppacks){
            if (pack.type == "music"){
                val images = pack.previewImages
                if (images != null){
                    val json = JSONArray(images)
                    for (i in 0 until json.length()){
                        results.add(JsonHelper.fromJson(json.get(i).toString(), ShopListItems::class.java))
                    }
                }
            }
        }
        return results
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel readers
     * look up.
     */
    companion object CREATOR : Parcelable.Creator<ShopBundle> {
        override fun createFromParcel(parcel: Parcel): ShopBundle {
            return ShopBundle(parcel)
        }

        override fun newArray(size: Int): Array<ShopBundle?> {
            return arrayOfNulls(size)
        }
    }
    override fun toString(): String {
       return "$id:$name:$desc:$skuId:$previewImage:${shoppacks.size}:$ziplink"
    }
}
