/*
 * Holds one music category as parsed: its id, its name, an array of colors and its track list.
 */
package com.pribelio.kruso.editvid

data class MusicDataResponse (var id :Int = -1,
                        var name :String  = "",
                        var colors :Array<String> = arrayOf(),
                        var data :ArrayList<MusicItem2B> = ArrayList()) {

    // colors is compared and hashed by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MusicDataResponse

        if (id != other.id) return false
        if (name != other.name) return false
        if (!colors.contentEquals(other.colors)) return false
        // MusicItem2B does not override equals, so two lists match only when they hold the same
        // item objects in the same order.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the fields in the order that equals compares them, so equal responses get the same
        // hash.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + colors.contentHashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}
