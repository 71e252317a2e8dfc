/*
 * Draws one travel service entry as an icon with a title and opens it when tapped. Binding stores
 * the item in the holder, sets the name and loads img2 through GlideWrap. The click listener is
 * set once in init and passes the stored item to DeepLinkUtil.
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
import com.melrefen.airlines.repo.response.CmsServiceItem
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.common.DeepLinkUtil
import com.zalnolia.hnairlib.wrap.GlideWrap

class FloorTravelItemBinder :
        ItemViewBinder<CmsServiceItem, FloorTravelItemBinder.ViewHolder>() {

    override fun getItemId(item: CmsServiceItem): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.floor_travel_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CmsServiceItem) {
        // Kept so the click listener can use the item it was last bound to.
        holder.item = item
        holder.title.text = item.name
        // Uses img2, not img, with the empty placeholder shown until it loads.
        GlideWrap.loadImageWithScale(holder.icon, item.img2, R.drawable.placeholder_empty, -1)
    }

    inner class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null until the first bind, and handleClick passes it on as it is.
         */
        var item: CmsServiceItem? = null
        @BindView(R.id.iv_icon)
        lateinit var icon: ImageView

        @BindView(R.id.tv_title)
        lateinit var title: TextView

        init {
            ButterKnife.bind(this, view)
            view.setOnClickListener { handleClick(view, it) }
        }

        /**
         * DeepLinkUtil picks where to go from the item.
         */
        private fun handleClick(view: View, target: View) {
            DeepLinkUtil.handleCmsServiceItem(item, view.context)
        }
    }
}
