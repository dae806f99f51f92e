package com.pribelio.kruso.editvid

/**
 * Base for music category data. An id of -1 means none was assigned, and every string field starts
 * empty.
 */
open class MusicB {
    /** cat id (music) */
    var id: Int = -1

    /** Cat name */
    var name: String = ""

    /** trong suốt - màu nền */
    var colors:String = ""

    /** đường dẫn */
    var data:String = ""

    constructor() {

    }

    /**
     * Leaves id at -1, so only the name, colors and data are set.
     */
    constructor(name:String,colors: String, data: String) {
        this.name = name
        this.colors = colors
        this.data = data
    }

    companion object {

    }
}
