/*
 * Binds one hot-destination card. It sizes the card from the screen width, shows the title,
 * chooses an image URL by density level and loads it with Glide. A tap opens the item's deep link
 * and records a tracking event. The holder keeps the bound item in a lateinit field that the click
 * listener reads at tap time.
 */
package com.melrefen.airlines.business.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.melrefen.airlines.tracker.Tracker2
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.common.DeepLinkUtil
import com.zalnolia.hnairlib.util.ScreenUtil
import com.zalnolia.hnairlib.wrap.GlideWrap

class FloorHotItemBinder : ItemViewBinder<QueryHotDestCityInfo.ListItem, FloorHotItemBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: QueryHotDestCityInfo.ListItem) {
        holder.setItem(item)

        val screenWidth = ScreenUtil.getScreenWidth(holder.itemView.context)
        val screenHeight = ScreenUtil.getScreenHeight(holder.itemView.context)
        // Both sides derive from screen width, and adding 0.5 before truncating rounds to the
        // nearest pixel. For a portrait width of 1080 this gives 940 by 572. For a landscape width
        // of 1920 it gives 806 by 499.
        val (width, height) = when (ScreenUtil.isPortrait(screenWidth, screenHeight)) {
            true -> ((screenWidth * 0.87 + 0.5).toInt() to (screenWidth * 0.53 + 0.5).toInt())
            else -> (screenWidth * 0.42 + 0.5).toInt() to (screenWidth * 0.26 + 0.5).toInt()
        }
        // Writes the size into the item view's existing layout params rather than creating new
        // ones.
        holder.itemView.layoutParams.apply {
            this.width = width
            this.height = height
        }

        holder.name.text = item.title
        // Density levels 1 to 3 select img2 to img4. Any other level falls back to img.
        val url = when (ScreenUtil.getDensityLevel(holder.image.context)) {
            1 -> item.img2
            2 -> item.img3
            3 -> item.img4
            else -> item.img
        }

        GlideWrap.loadImageWithScale(holder.image, url, R.drawable.placeholder_loading_big, -1)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
                inflater.inflate(R.layout.floor_hot_item, parent, false))
    }

    override fun getItemId(item: QueryHotDestCityInfo.ListItem): Long {
        return item.hashCode()
                .toLong()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.image)
        lateinit var image: ImageView

        @BindView(R.id.name)
        lateinit var name: TextView

        /**
         * Reading this before setItem throws UninitializedPropertyAccessException, so setItem must
         * run in every bind before a tap can occur.
         */
        private lateinit var item: QueryHotDestCityInfo.ListItem

        init {
            ButterKnife.bind(this, view)
            // The listener is attached once per holder and reads item when tapped, so a recycled
            // holder opens whatever item was bound last.
            view.setOnClickListener { v: View ->
                val title = item.title
                val action = item.clickAction
                val link = item.link
                val linkArgs = item.linkArgs
                val airportCode = item.airportCode
                DeepLinkUtil.jumpToAction(v.context,action,link,title,linkArgs)

                Tracker2.trackHotDestination(airportCode, "0000000002312453")
            }
        }

        fun setItem(item: QueryHotDestCityInfo.ListItem) {
            this.item = item
        }
    }
}
