/*
 * A single music track with id, title, artist, url and icon, where -1 and empty strings mark unset
 * values. create just calls the five-argument constructor. Items compare by reference, since
 * equals is not overridden.
 */
package com.pribelio.kruso.editvid

/** item nhạc **/
class MusicItem2B {

    /** id nhạc */
    var id_music:Int = -1

    /** Tên nhạc */
    var name: String = ""

    /** Ca sĩ */
    var artist: String = ""

    /** đường dẫn */
    var url: String = ""

    /** icon */
    var icon: String = ""

    constructor() {

    }

    constructor(id_music:Int,name: String, artist: String, url: String, icon: String) {
        this.id_music = id_music
        this.name = name
        this.artist = artist
        this.url = url
        this.icon = icon
    }

    companion object {
        fun create(id_music:Int,name: String, artist: String, url: String, icon: String): MusicItem2B {
            return MusicItem2B(id_music,name, artist, url, icon)
        }
    }
}
