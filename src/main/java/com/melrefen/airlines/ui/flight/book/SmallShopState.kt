/*
 * Immutable state for the small-shop section; getDefault always returns one shared instance that
 * is hidden, not loading and empty.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.CmsInfo

data class SmallShopState(
    val show: Boolean = false,
    val isLoading: Boolean = false,
    val title: String = "",
    val activityName: String = "",
    val cmsInfo: CmsInfo? = null
) {
    companion object {
        private val DEFAULT = SmallShopState(show = false, isLoading = false, title = "")

        fun getDefault() = DEFAULT
    }
}
