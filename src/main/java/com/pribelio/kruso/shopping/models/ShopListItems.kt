/*
 * Parcelable shop item with six mutable fields, so it can travel in intents and bundles. The
 * parcel constructor reads the fields in the exact order writeToParcel writes them, so adding or
 * reordering a field means changing both together.
 */
package com.pribelio.kruso.shopping.models

import android.os.Parcel
import android.os.Parcelable

open class ShopListItems constructor() : Parcelable {
     var id: Long = 0
    var icon: String? = null
     var name: String? = null
    var artist: String? = null
    var url: String? = null
    var localPath: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        icon = parcel.readString()
        name = parcel.readString()
        artist = parcel.readString()
        url = parcel.readString()
        localPath = parcel.readString()

    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeString(artist)
        parcel.writeString(url)
        parcel.writeString(localPath)
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay a companion named CREATOR, because the Android parcel machinery looks up that
     * static field to rebuild items.
     */
    companion object CREATOR : Parcelable.Creator<ShopListItems> {
        override fun createFromParcel(parcel: Parcel): ShopListItems {
            return ShopListItems(parcel)
        }

        override fun newArray(size: Int): Array<ShopListItems?> {
            return arrayOfNulls(size)
        }

    }
}
