/*
 * Enumerates the four bottom tabs, pairing each navigation item id with its label string and its
 * selected and unselected icons. MainFragment matches pageId against menu item ids to find the
 * tab, so each pageId must be unique and must match an item in the bottom navigation menu.
 */
package com.melrefen.airlines.ui.main

import androidx.annotation.DrawableRes
import com.zalnolia.melrefen.R

enum class MainTab(
    val pageId: Int,
    val label: Int,
    @DrawableRes val selectedIcon: Int,
    @DrawableRes val unselectedIcon: Int,
) {
    HOME(
        R.id.main_home,
        R.string.main__btn_bottom_action_tab_1_text,
        R.drawable.ic_home_hna,
        R.drawable.ic_home
    ),
    TRIPS(
        R.id.main_trips,
        R.string.main__btn_bottom_action_tab_2_text,
        R.drawable.ic_trip_selected,
        R.drawable.ic_trip_normal
    ),
    SERVICES(
        R.id.main_services,
        R.string.main__btn_bottom_action_tab_hall_text,
        R.drawable.ic_service_red,
        R.drawable.ic_service
    ),
    USER(
        R.id.main_user,
        R.string.main__btn_bottom_action_tab_5_text,
        R.drawable.ic_user_red,
        R.drawable.ic_user
    );
}
