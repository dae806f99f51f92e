/*
 * Parcelable value holding a text with its color, font, alignment, orientation and gradient flag,
 * written to and read from a Parcel in one fixed field order, with equality and hashing over all
 * six fields.
 */
package com.pribelio.kruso.editvidops.edittext.addtext

import android.os.Parcel
import android.os.Parcelable

class TextB(var text: String, val textColor: String, val textFont: String, var alignment: Int, var orientation: Int, val isGradient: Boolean) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; each !! throws if a string comes
     * back null, and any nonzero byte reads back as a true gradient flag.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte()
    ) {
    }

    /**
     * Any change to the order or types here must be mirrored in the Parcel constructor, or values
     * land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(textColor)
        parcel.writeString(textFont)
        parcel.writeInt(alignment)
        parcel.writeInt(orientation)
        parcel.writeByte(if (isGradient) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "[text:$text,textColor:$textColor,textFont:$textFont,alignment:$alignment,orientation:$orientation,isGradient:$isGradient]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TextB) return false

        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (textFont != other.textFont) return false
        if (alignment != other.alignment) return false
        if (orientation != other.orientation) return false
        if (isGradient != other.isGradient) return false

        return true
    }

    /**
     * Hashes the same six fields that equals compares, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + textFont.hashCode()
        result = 31 * result + alignment
        result = 31 * result + orientation
        result = 31 * result + (if (isGradient) 1 else 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<TextB> {
        override fun createFromParcel(parcel: Parcel): TextB {
            return TextB(parcel)
        }

        override fun newArray(size: Int): Array<TextB?> {
            return arrayOfNulls(size)
        }
    }

}
