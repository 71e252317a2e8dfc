/*
 * Zero-argument click handler that passes the captured fare item's link and the captured context
 * to openSpecialTicket.
 */
package com.melrefen.airlines.ui.home

import android.content.Context
import com.melrefen.airlines.ui.home.floor.FloorMoreSaleFare
import com.melrefen.airlines.ui.home.floor.openSpecialTicket

internal class FloorMoreFareOpen(private val context: Context, private val item: FloorMoreSaleFare) :
    () -> Unit {
    override fun invoke() {
        openSpecialTicket(context, item.link)
    }

}
