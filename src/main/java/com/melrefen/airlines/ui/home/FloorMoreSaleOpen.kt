/*
 * Zero-argument click handler that casts its untyped captured item to FloorMoreSaleFare and opens
 * that fare's link through openSpecialTicket.
 */
package com.melrefen.airlines.ui.home

import android.content.Context
import com.melrefen.airlines.ui.home.floor.FloorMoreSaleFare
import com.melrefen.airlines.ui.home.floor.openSpecialTicket

internal class FloorMoreSaleOpen(private val context: Context, private val item: Any?) : () -> Unit {
    override fun invoke() {
        // An item that is not a FloorMoreSaleFare throws ClassCastException.
        openSpecialTicket(
            context,
            (item as FloorMoreSaleFare).link
        )
    }

}
