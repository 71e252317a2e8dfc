/*
 * Describes one bottom-menu entry by a title string resource, an icon, an optional pressed icon
 * and a click action that receives a Context. The companion defines four fixed entries. Each one
 * casts the context to Activity and passes it with its own integer code to
 * DeepLinkBuss.openDeepLink.
 */
package com.melrefen.airlines.ui.compose

import android.app.Activity
import android.content.Context
import com.melrefen.airlines.common.DeepLinkBuss
import com.zalnolia.melrefen.R

data class MenuItemState(
    val titleRes: Int,
    val iconRes: Int,
    val pressedIconRes: Int? = null,
    val onClick: (Context) -> Unit,
) {
    companion object {
        val home = MenuItemState(
            R.string.main__btn_bottom_action_tab_1_text,
            R.drawable.ic_home,
            R.drawable.ic_home_hna,
        ) {
            // A Context that is not an Activity becomes null through as?, so openDeepLink gets
            // null instead of a cast failure.
            DeepLinkBuss.openDeepLink(it as? Activity, 100)
        }

        /**
         * Only home supplies a pressed icon, so pressedIconRes stays null for this and the later
         * entries.
         */
        val trip = MenuItemState(
            R.string.main__btn_bottom_action_tab_2_text,
            R.drawable.ic_trip_normal,
        ) {
            DeepLinkBuss.openDeepLink(it as? Activity, 101)
        }

        val hall = MenuItemState(
            R.string.main__btn_bottom_action_tab_hall_text,
            R.drawable.ic_service,
        ) {
            DeepLinkBuss.openDeepLink(it as? Activity, 105)
        }

        val user = MenuItemState(
            R.string.main__btn_bottom_action_tab_5_text,
            R.drawable.ic_user,
        ) {
            DeepLinkBuss.openDeepLink(it as? Activity, 104)
        }

        /**
         * The list order is home, trip, hall, user, while their codes run 100, 101, 105, 104, so
         * list position does not follow code order.
         */
        val items = listOf(home, trip, hall, user)
    }
}
