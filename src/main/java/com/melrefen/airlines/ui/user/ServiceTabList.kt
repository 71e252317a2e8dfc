/*
 * Pairs a tab name with an untyped list, so readers must cast each element.
 */
package com.melrefen.airlines.ui.user

data class ServiceTabList(
        val serviceList: List<*>,
        val tabName: String
)
