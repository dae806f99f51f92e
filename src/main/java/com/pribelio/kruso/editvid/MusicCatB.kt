/*
 * A music category that adds a track list to MusicB; the id, name and colors constructor and
 * create leave data as an empty string.
 */
package com.pribelio.kruso.editvid

class MusicCatB : MusicB {

    var datalist: ArrayList<MusicItem2B> = ArrayList()

    constructor() {

    }

    constructor(id: Int, name: String, colors: String) {
        this.id = id
        this.name = name
        this.colors = colors
    }

    constructor(name: String,colors: String, data: String) : super(name,colors,data)

    companion object {
        fun create(id: Int, name: String, colors: String): MusicCatB {
            return MusicCatB(id, name, colors)
        }
    }
}
