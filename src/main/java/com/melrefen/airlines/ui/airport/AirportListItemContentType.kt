/*
 * Turns a list index into a content type by applying the lookup to that item.
 */
package com.melrefen.airlines.ui.airport

class AirportListItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
