/*
 * Backs a RecyclerView of service entries. Each CmsInfo becomes a row with an icon chosen by
 * screen size, a name, and a click handler that opens the entry and records the click. setData
 * swaps the whole list reference and redraws every row.
 */
package com.melrefen.airlines.ui.user.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.services.HomeServiceHelper
import com.zalnolia.hnairlib.util.DensityUtil
import wendu.dsbridge.R

/**
 * 个人中心服务入口适配器
 */
class UserServiceAdapter(
    val context: Context,
    var items: List<CmsInfo>
) :
    RecyclerView.Adapter<UserServiceAdapter.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // DensityUtil picks one of the four image URLs using the row's context.
        val url =
            DensityUtil.selectByScreenSize(
                item.img,
                item.img2,
                item.img3,
                item.img4,
                holder.itemView.context
            )
        // Glide shows the downloading placeholder until the chosen image has loaded into the
        // recycled ImageView.
        Glide.with(holder.itemView.context)
            .load(url)
            .placeholder(R.drawable.placeholder_downloading)
            .into(holder.icon)
        holder.text.text = item.name
        // The text color is set again on every bind to a fixed semi-transparent black.
        holder.text.setTextColor(Color.parseColor("#8A000000"))

        // The listener captures this position's item, and rebinding the row replaces it; the entry
        // is opened before the click is tracked.
        holder.itemView.setOnClickListener {
            HomeServiceHelper.openCmsInfo(context, item)
            TrackerUtils.trackCmsClick(item)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        val itemView =
            inflater.inflate(
                com.zalnolia.melrefen.R.layout.common__layout_book_item,
                parent, false
            )
        return ViewHolder(itemView)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * notifyDataSetChanged makes every visible row rebind, without per-item animations.
     */
    fun setData(items: List<CmsInfo>) {
        this.items = items
        notifyDataSetChanged()
    }

    interface OnItemClickListener

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_bubble_icon)
        var text: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.tv_bubble_text)
    }
}
