/*
 * Builds a stable grid key per tile, giving the add tile the fixed key "add".
 */
package com.melrefen.airlines.ui.flight.book

internal object BookPassengerGridKeyLambda : Function1<PassengerItemState, Any> {
    override fun invoke(it: PassengerItemState): Any {
        // Other tiles join passenger key, selected index and name with underscores; a missing
        // passenger yields "null_null_" followed by the name.
        return if (it.isAdd) "add" else it.passenger?.passenger?.key.toString() + "_" + it.passenger?.selectedIndex + "_" + it.name
    }
}
