/*
 * Holds one waterfall card's display data; its type key is always "ad", whatever the fields
 * contain.
 */
package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.home.waterfall.WaterFallType

data class ProductItemState(
    val imageUrl: String,
    val title: String,
    val subTitle: String,
    val price: String? = null,
    val ad: CmsInfo? = null
) : WaterFallType {
    override val typeKey: String
        get() = "ad"
}
