/*
 * Maps each bottom-bar tab to its menu item id, with lookups by id and by declaration order.
 */
package com.melrefen.airlines.business.main

import com.zalnolia.melrefen.R

enum class MainTab(val pageId: Int) {
    HOME(R.id.main_home),
    TRIPS(R.id.main_trips),
    SERVICES(R.id.main_services),
    USER(R.id.main_user),
    ;

    fun position() = values().indexOf(this)

    companion object {
        @JvmStatic
        fun withPageId(id: Int) = values().find { it.pageId == id }!!
        @JvmStatic
        fun withPosition(position: Int) = values()[position]
    }
}
