/*
 * Renders the card in the hot-destination list that opens the full hot-destination page. The
 * ViewHolder installs one click listener at creation. It opens Constants.getHotDestinationLink()
 * as a "localPage" link, titled with the home__hot_destination string, and the item itself carries
 * no data. onBindViewHolder only sizes the card with the same screen-width rules as
 * FloorHotItemBinder, so this card matches the destination cards.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.Constants
import com.melrefen.airlines.common.DeepLinkUtil
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.utils.Utils

class FloorHotMoreBinder : ItemViewBinder<FloorHotMore, FloorHotMoreBinder.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                DeepLinkUtil.openLink(
                    itemView.context, "localPage",
                    Constants.getHotDestinationLink(), Utils.getString3(R.string.home__hot_destination)
                )
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.floor_hot_more, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FloorHotMore) {
        // Uses the same ratios as FloorHotItemBinder: 454×281 on a 1080 px wide screen, or 940×572
        // for extreme aspect ratios.
        val screenWidth = DensityUtil.getScreenWidth(holder.itemView.context)

        val layoutWidth: Int
        val layoutHeight: Int
        if (DensityUtil.isExtremeAspectRatio(screenWidth, DensityUtil.getScreenHeight(holder.itemView.context))) {
            layoutWidth = (screenWidth * 0.87 + 0.5).toInt()
            layoutHeight = (screenWidth * 0.53 + 0.5).toInt()
        } else {
            layoutWidth = (screenWidth * 0.42 + 0.5).toInt()
            layoutHeight = (screenWidth * 0.26 + 0.5).toInt()
        }

        holder.itemView.layoutParams.run {
            width = layoutWidth
            height = layoutHeight
        }
    }

    override fun getItemId(item: FloorHotMore): Long {
        return item.hashCode().toLong()
    }
}
