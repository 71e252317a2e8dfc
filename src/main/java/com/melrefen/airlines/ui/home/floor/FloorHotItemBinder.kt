/*
 * Renders one hot-destination card in the horizontal hot list. The ViewHolder sets its click
 * listener once and reads the currently bound item when tapped. So onBindViewHolder only stores
 * the item, sizes the card from the screen width, sets the title and loads the image chosen for
 * the screen size level. A tap opens the item's link through DeepLinkUtil and records a tracking
 * event with its airport code.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.wrap.GlideWrap
import wendu.dsbridge.R

class FloorHotItemBinder : ItemViewBinder<QueryHotDestCityInfo.ListItem, FloorHotItemBinder.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reassigned on every bind. The click listener reads it at tap time, so a holder must be
         * bound before it can be tapped.
         */
        var item: QueryHotDestCityInfo.ListItem? = null

        @BindView(com.zalnolia.melrefen.R.id.image)
        lateinit var image: ImageView

        @BindView(com.zalnolia.melrefen.R.id.name)
        lateinit var name: TextView

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                val title = item!!.title
                val clickAction = item!!.clickAction
                val link = item!!.link
                val linkArgs = item!!.linkArgs
                val airportCode = item!!.airportCode
                DeepLinkUtil.openLinkWithArgs(itemView.context, clickAction, link, title, linkArgs)
                // Passes a fixed event code together with the destination's airport code.
                TrackerUtils.trackDesTrace(airportCode, "0000000002312453")
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(com.zalnolia.melrefen.R.layout.floor_hot_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: QueryHotDestCityInfo.ListItem) {
        holder.item = item

        val screenWidth = DensityUtil.getScreenWidth(holder.itemView.context)

        val layoutWidth: Int
        val layoutHeight: Int
        // Extreme screen aspect ratios get a card about twice as wide. Adding 0.5 before toInt
        // rounds to the nearest pixel. A 1080 px wide screen gives 940×572 in the extreme case
        // (940.1, 572.9) and 454×281 otherwise (454.1, 281.3).
        if (DensityUtil.isExtremeAspectRatio(screenWidth, DensityUtil.getScreenHeight(holder.itemView.context))) {
            layoutWidth = (screenWidth * 0.87 + 0.5).toInt()
            layoutHeight = (screenWidth * 0.53 + 0.5).toInt()
        } else {
            layoutWidth = (screenWidth * 0.42 + 0.5).toInt()
            layoutHeight = (screenWidth * 0.26 + 0.5).toInt()
        }

        // Writes into the layout params the item already got when it was inflated against its
        // parent.
        holder.itemView.layoutParams.run {
            width = layoutWidth
            height = layoutHeight
        }


        holder.name.text = item.title

        // Screen size levels 1, 2 and 3 pick img2, img3 and img4; any other level falls back to
        // img.
        val imageUrl = when (DensityUtil.getScreenSizeLevel(holder.image.context)) {
            1 -> {
                item.img2
            }
            2 -> {
                item.img3
            }
            3 -> {
                item.img4
            }
            else -> {
                item.img
            }
        }
        GlideWrap.loadImageWithPlaceholder(
            holder.image,
            imageUrl,
            R.drawable.placeholder_loading_big
        )
    }

    override fun getItemId(item: QueryHotDestCityInfo.ListItem): Long {
        return item.hashCode().toLong()
    }
}
