/*
 * Holds a pad's position and size as floats, plus an optional ViewInfo, and lets it cross Parcel
 * boundaries. writeToParcel writes the four floats, then a presence flag and the location. The
 * private Parcel constructor, reached through CREATOR's VideoPadCreator, reads them back in the
 * same order. equals and hashCode use the same five fields.
 */
package com.pribelio.kruso.videolib.beans

import android.os.Parcel
import android.os.Parcelable

import com.pribelio.kruso.multiplevideoplayer.ViewInfo

/**
 * VideoPad defines the location, dimension and view info of a pad.
 *
 * @property x location on x-axis
 * @property y location on y-axis
 * @property width Width of video pad
 * @property height Height of video pad
 * @property location Captures location of view on the screen
 *
 *
 * @see com.pribelio.kruso.multiplevideoplayer.ViewInfo
 */
class VideoPad: Parcelable {
    val x: Float
    val y: Float
    val width: Float
    val height: Float
    val location: ViewInfo?

    constructor(x: Float, y: Float, viewWidth: Float, viewHeight: Float, viewLocation: ViewInfo?){
        this.x = x
        this.y = y
        width = viewWidth
        height = viewHeight
        location = viewLocation
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later value.
     */
    private constructor(parcel: Parcel) {
        this.x = parcel.readFloat()
        this.y = parcel.readFloat()
        this.width = parcel.readFloat()
        this.height = parcel.readFloat()
        // A nonzero int means ViewInfo data follows; 0 means location was null and nothing more
        // was written for it.
        this.location = if (parcel.readInt() != 0){
            ViewInfo.CREATOR.createFromParcel(parcel)
        }else{
            null
        }
    }

    /**
     * Copy create a duplicate object VideoPad.
     *
     * @return a VideoPad object
     */
    fun copy(): VideoPad {
        // Floats copy by value; location is duplicated through its own copy(), and a null location
        // stays null.
        return VideoPad(x, y, width, height, location?.copy())
    }

    override fun toString(): String {
        return "\nVideoPad[" + "X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "]" + "\nViewLocation[" + "Point:" +location?.point + ",Width=" + location?.width + ",Height=" + location?.height + "]"
    }

    /**
     * Pads are equal when all four floats compare equal and both locations are equal under
     * ViewInfo's equals, or both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPad)
            return false
        if (x.compareTo(other.x) != 0 || y.compareTo(other.y) != 0
                || width.compareTo(other.width)  != 0|| height.compareTo(other.height) != 0 || location != other.location)
            return false
        return true
    }

    /**
     * Mixes the same fields equals checks, multiplying by 31 at each step; a null location adds 0.
     */
    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
        // Example: with no location this writes four floats then 0; with one it writes 1, then the
        // ViewInfo's own fields.
        if (location != null){
            parcel.writeInt(1)
            location.writeToParcel(parcel, 0)
        }else
            parcel.writeInt(0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Parcel looks for the
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPad> = VideoPadCreator()
    }

   class VideoPadCreator: Parcelable.Creator<VideoPad> {
        override fun createFromParcel(parcel: Parcel): VideoPad {
            return VideoPad(parcel)
        }

        override fun newArray(size: Int): Array<VideoPad?> {
            return arrayOfNulls(size)

        }
   }

}
