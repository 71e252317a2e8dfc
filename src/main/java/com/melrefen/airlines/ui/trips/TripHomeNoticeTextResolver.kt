/*
 * Supplies strings by resource id, plain or with format arguments.
 */
package com.melrefen.airlines.ui.trips

interface TripHomeNoticeTextResolver {
    fun getString(resId: Int): String
    fun getFormattedString(resId: Int, vararg formatArgs: Any): String
}
