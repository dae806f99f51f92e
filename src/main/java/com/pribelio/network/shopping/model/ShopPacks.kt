/*
 * Describes one pack inside a bundle, filled from JSON keys such as id_bundle and preview_images,
 * and carried through Parcels. previewImages stays as raw JSON array text, which ShopBundle parses
 * by pack type. The Parcel constructor reads id, idBundle, type, name and previewImages in the
 * same order writeToParcel writes them.
 */
package com.pribelio.network.shopping.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ShopPacks(): Parcelable {
    /**
     * -1 is kept when no JSON or parcel value sets these ids.
     */
    var id: Int = -1
    @SerializedName("id_bundle")
    var idBundle: Int = -1
    var type: String? = null
    var name: String? = null
    @SerializedName("preview_images")
    var previewImages: String? = null
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        idBundle = parcel.readInt()
        type = parcel.readString()
        name = parcel.readString()
        previewImages = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(idBundle)
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(previewImages)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopPacks> {
        override fun createFromParcel(parcel: Parcel): ShopPacks {
            return ShopPacks(parcel)
        }

        override fun newArray(size: Int): Array<ShopPacks?> {
            return arrayOfNulls(size)
        }
    }
}
