/*
 * Renders a grid of service tiles from a fixed list, loading each icon for the screen size and
 * showing an optional corner label. In selection mode every tile shows a delete icon when its
 * valValue is in selectedValues and an add icon otherwise, and a tap only reports the entry to the
 * listener. In normal mode the icon is hidden, and a tap reports the entry, records the click and
 * opens it. The nested listener interface is also used by FavoritesAdapter and ServiceBinder.
 */
package com.melrefen.airlines.ui.services.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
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
import com.zalnolia.hnairlib.wrap.GlideWrap
import wendu.dsbridge.R

class ServiceAdapter(
    private val context: Context,
    var items: List<CmsInfo>,
    var onItemClickListener: OnItemClickListener,
    private val isCompact: Boolean,
    private val isSelectionMode: Boolean,
    private val selectedValues: Set<String>
) : RecyclerView.Adapter<ServiceAdapter.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = items[position]
        Glide.with(holder.itemView.context)
            .load(
                DensityUtil.selectByScreenSize(
                    item.img,
                    item.img2,
                    item.img3,
                    item.img4,
                    holder.itemView.context
                )
            )
            .placeholder(R.drawable.placeholder_downloading)
            .into(holder.bubbleIcon)
        //展示名称，颜色#8A000000
        holder.bubbleText.text = item.name
        holder.bubbleText.setTextColor(Color.parseColor("#8A000000"))
        if (isSelectionMode) {
            // A null valValue is matched as an empty string, the same mapping ServiceBinder uses
            // when it builds selectedValues, so a favorite and a tile that both lack a value count
            // as selected.
            val isSelected = selectedValues.contains(item.valValue ?: "")
            holder.editIcon.visibility = View.VISIBLE
            if (isSelected) {
                holder.editIcon.setImageResource(R.drawable.ic_delete_service_hall)
            } else {
                holder.editIcon.setImageResource(R.drawable.ic_add_service_hall)
            }
            // This adapter never changes selectedValues or rebinds, so the add and delete icons
            // change only when a new adapter with a new set is supplied.
            holder.itemView.setOnClickListener {
                onItemClickListener.onItemClick(item)
            }
        } else {
            // Both branches set the edit icon's visibility and the click listener, so a recycled
            // holder does not keep the other mode's state.
            holder.editIcon.visibility = View.GONE
            holder.itemView.setOnClickListener {
                onItemClickListener.onItemClick(item)
                TrackerUtils.trackCmsClick(item)
                HomeServiceHelper.openCmsInfo(context, item)
            }
        }
        // TextUtils.isEmpty treats both null and an empty string as having no label.
        if (TextUtils.isEmpty(item.cornerImg)) {
            holder.labelIcon?.visibility = View.GONE
        } else {
            holder.labelIcon?.visibility = View.VISIBLE
            GlideWrap.loadImageWithPlaceholder(holder.labelIcon, item.cornerImg, 0)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(com.zalnolia.melrefen.R.layout.common__layout_book_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var layout: ServiceItemView = itemView.findViewById(com.zalnolia.melrefen.R.id.ly_layout)
        var bubbleIcon: ImageView = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_bubble_icon)
        var bubbleText: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.tv_bubble_text)
        var editIcon: ImageView = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_edit_icon)
        var labelIcon: ImageView? = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_label)
    }

    interface OnItemClickListener {
        /**
         * info is nullable in the signature, although both adapters shown here pass a non-null
         * entry.
         */
        fun onItemClick(info: CmsInfo?)
    }
}
