/*
 * A screen point plus a width and height, carried between components as a Parcelable.
 */
package com.pribelio.kruso.multiplevideoplayer

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable

/** Where a view is on the screen and how big it is. */
data class ViewInfo(val point: Point, val width: Int, val height: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as x, y, width, height; createFromParcel must read in the same order.
        parcel.writeInt(point.x)
        parcel.writeInt(point.y)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ViewInfo> {
        override fun createFromParcel(parcel: Parcel) =
            ViewInfo(Point(parcel.readInt(), parcel.readInt()), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<ViewInfo>(size)
    }
}
