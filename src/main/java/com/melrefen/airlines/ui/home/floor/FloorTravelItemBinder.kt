/*
 * Binds one CMS entry as a titled tile with an optional icon taken from img2. The holder keeps the
 * bound entry. A click logs it through TrackerUtils and then hands it to DeepLinkUtil.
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
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.zalnolia.hnairlib.wrap.GlideWrap
import wendu.dsbridge.R

class FloorTravelItemBinder : ItemViewBinder<CmsInfo, FloorTravelItemBinder.ViewHolder>() {

    override fun getItemId(item: CmsInfo): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CmsInfo) {
        holder.info = item
        holder.title.text = item.name
        // A null or empty img2 hides the icon rather than showing a placeholder.
        if (item.img2.isNullOrEmpty()) {
            holder.icon.visibility = View.GONE
        } else {
            // Visibility is reset here because a recycled holder may still have the icon hidden
            // from an earlier entry.
            holder.icon.visibility = View.VISIBLE
            GlideWrap.loadImageWithPlaceholder(holder.icon, item.img2, R.drawable.placeholder_empty)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(com.zalnolia.melrefen.R.layout.floor_travel_item, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(com.zalnolia.melrefen.R.id.iv_icon)
        lateinit var icon: ImageView

        @BindView(com.zalnolia.melrefen.R.id.tv_title)
        lateinit var title: TextView

        /**
         * Updated on every bind, so the click handler reads the entry currently shown.
         */
        var info: CmsInfo? = null

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(view: View) {
            // The view is logged before the click is handed off.
            TrackerUtils.trackCmsView(info)
            DeepLinkUtil.handleCmsClick(info, view.context)
        }
    }
}
