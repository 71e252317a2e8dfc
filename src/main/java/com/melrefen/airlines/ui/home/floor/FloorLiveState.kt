/*
 * Holds the optional CMS parts and the live flag that FloorLiveBinder draws in one cell.
 */
package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.repo.response.CmsInfo

data class FloorLiveState(
    val video: CmsInfo? = null,
    val isLiving: Boolean = false,
    val zoned: CmsInfo? = null,
    val flashSale: CmsInfo? = null,
)
