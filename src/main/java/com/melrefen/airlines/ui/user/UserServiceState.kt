package com.melrefen.airlines.ui.user

/**
 * The service tabs of the "mine" page as MenuListCase builds them from the menu CMS list: one
 * [ServiceTabList] per group that has linked items, in display order.
 */
data class UserServiceState(
    val items: List<ServiceTabList> = emptyList(),
)
