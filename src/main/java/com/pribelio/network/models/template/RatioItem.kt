/*
 * Gson-filled model whose defaults keep name empty and style present with no colors when the
 * server leaves those fields out.
 */
package com.pribelio.network.models.template

/** A template ratio: its name is the ratio ("16:9"), its title the tab's word. */
class RatioItem {
    var id: Long = 0
    var name: String = ""
    var title: String? = null
    var style: Style = Style()

    class Style {
        var colors: List<String> = ArrayList()
        var iconStartColor: String? = null
        var iconEndColor: String? = null
    }
}
