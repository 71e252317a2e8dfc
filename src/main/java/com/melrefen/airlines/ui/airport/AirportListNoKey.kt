/*
 * A key or content-type lookup that returns null for every item.
 */
package com.melrefen.airlines.ui.airport

object AirportListNoKey: (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
