/*
 * Describes what the flight result screen shows when there is nothing to list: an image, a message
 * and an optional action button with its callback.
 */
package com.melrefen.airlines.ui.flight.result

import androidx.annotation.DrawableRes
import wendu.dsbridge.R

/**
 * Represents the empty state for the flight result screen.
 */
data class FlightEmptyState(
    @DrawableRes val picUrl: Int = R.mipmap.ic_launcher_melrefen,
    val isShowImage: Boolean = true,
    val message: String = "",
    val actionText: String? = "",
    val action: (() -> Unit)? = null,
) {
    companion object {
        /**
         * Preset for filters that match no flights, with the empty-state image and the caller's
         * clear-filters action.
         */
        fun flightClear(action: () -> Unit): FlightEmptyState {
            return FlightEmptyState(
                picUrl = R.drawable.state_empty,
                message = "抱歉，暂无符合当前筛选条件的航班",
                actionText = "清空筛选条件",
                action = action
            )
        }
    }
}
