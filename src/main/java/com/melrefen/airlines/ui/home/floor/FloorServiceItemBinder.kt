/*
 * Binds a single CmsInfo service entry into an icon, a title, a red badge and an optional corner
 * label. A click handler is attached to the ServiceItemView on each bind. Every visibility is set
 * on both branches, so a recycled holder never keeps a stale badge or label.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.services.view.ServiceItemView
import com.melrefen.airlines.repo.response.imageUrl
import com.melrefen.airlines.ui.services.view.bindClick
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.wrap.GlideWrap

class FloorServiceItemBinder : ItemViewBinder<CmsInfo, FloorServiceItemBinder.ViewHolder>() {

    override fun getItemId(item: CmsInfo) = item.hashCode().toLong()

    override fun onBindViewHolder(holder: ViewHolder, item: CmsInfo) {
        val picture = item.imageUrl(holder.itemView.context)
        // The context-dependent imageUrl wins; item.image is used only when that result is null or
        // empty.
        val icon: String? = if (picture.isNullOrEmpty()) item.image else picture
        GlideWrap.loadImageWithPlaceholder(holder.icon, icon, 0)
        holder.title.text = item.name
        // The badge shows only when isRed is true and is otherwise removed from layout.
        holder.badge.visibility = if (item.isRed) View.VISIBLE else View.GONE
        // The click binding is redone on every bind, so a recycled view acts on the current item.
        bindClick(holder.layout, item)
        // The label is loaded only for a non-empty cornerImg; otherwise it is hidden, and no load
        // is started.
        if (!item.cornerImg.isNullOrEmpty()) {
            holder.label.visibility = View.VISIBLE
            GlideWrap.loadImageWithPlaceholder(holder.label, item.cornerImg, 0)
        } else {
            holder.label.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(
            inflater.inflate(
                R.layout.floor_service_item,
                parent,
                false
            )
        )

    inner class ViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        val icon: ImageView = itemView.findViewById(R.id.icon)
        val label: ImageView = itemView.findViewById(R.id.iv_label)
        val title: TextView = itemView.findViewById(R.id.title)
        val badge: View = itemView.findViewById(R.id.badge)
        val layout: ServiceItemView = itemView.findViewById(R.id.ly_layout)
    }
}
