/*
 * Mutable holder for one table row's title, style and content text, all null until set.
 */
package com.melrefen.airlines.api.model.flight

class Row {
    var title: String? = null
    var style: String? = null
    var content: String? = null
}
