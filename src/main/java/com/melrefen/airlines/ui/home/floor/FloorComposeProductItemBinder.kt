/*
 * Shows a ProductItemState cell of the waterfall grid as a Compose ProductItem inside a
 * ComposeView. Every bind sets fresh content for the item, and a tap hands the item's ad to
 * DeepLinkUtil.handleCmsClick together with the view's context.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.ui.home.waterfall.ProductItem

class FloorComposeProductItemBinder :
    ItemViewBinder<ProductItemState, ComposeViewHolder>() {

    /**
     * The id is just the item's hashCode widened to Long, so two states with equal hash codes
     * report the same id.
     */
    override fun getItemId(item: ProductItemState): Long = item.hashCode().toLong()

    override fun onBindViewHolder(holder: ComposeViewHolder, item: ProductItemState) {
        holder.composeView.setContent {
            ProductItem(modifier = Modifier.fillMaxWidth(), state = item,
                onClick = {
                    item.ad?.let { cmsInfo ->
                        DeepLinkUtil.handleCmsClick(cmsInfo, holder.composeView.context)
                    }
                })
            DebugTag(holder.bindingAdapterPosition.toString())
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ComposeViewHolder {
        val composeView = ComposeView(parent.context)
        return ComposeViewHolder(composeView)
    }
}
