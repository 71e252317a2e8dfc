package com.melrefen.airlines.domain.config

/**
 * The launcher icon [GetAppIconCase] found due: [iconName] is the icon key (activity-alias name)
 * the CMS "icon" table makes active now, [currentIconName] the one the app has switched to so far.
 */
data class AppIcon(
    val iconName: String,
    val currentIconName: String,
)
