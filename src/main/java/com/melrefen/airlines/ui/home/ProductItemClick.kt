package com.melrefen.airlines.ui.home

import android.content.Context
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.ui.home.floor.ProductItemState

internal class ProductItemClick(private val item: Any?, private val context: Context) :
    (ProductItemState) -> Unit {
    /**
     * Reads the captured item, not the clicked state. A null ad makes the click do nothing.
     */
    override fun invoke(clickedState: ProductItemState) {
        (item as ProductItemState).ad?.let { DeepLinkUtil.handleCmsClick(it, context) }
    }

}
