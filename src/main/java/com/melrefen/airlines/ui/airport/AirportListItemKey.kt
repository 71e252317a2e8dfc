/*
 * Turns a list index into a key by applying the key lookup to that item.
 */
package com.melrefen.airlines.ui.airport

class AirportListItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any>
): (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
