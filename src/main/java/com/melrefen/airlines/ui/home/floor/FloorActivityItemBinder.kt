/*
 * Renders a CMS activity entry as a card in a multitype RecyclerView. onCreateViewHolder inflates
 * the card, and the ViewHolder looks up its four views once. onBindViewHolder then fills the
 * image, title and detail, and makes a card tap call DeepLinkUtil.handleCmsClick with the bound
 * item. Title and detail both pass through setTextOrHide, so a missing field collapses its row
 * instead of leaving an empty gap.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.wrap.GlideWrap
import wendu.dsbridge.R

class FloorActivityItemBinder : ItemViewBinder<CmsInfo, FloorActivityItemBinder.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val activityImage: ImageView = itemView.findViewById(com.zalnolia.melrefen.R.id.ivActivity)
        val name: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.tvName)
        val explain: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.tvExplain)
        val activityLayout: ConstraintLayout = itemView.findViewById(com.zalnolia.melrefen.R.id.clActivity)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FloorActivityItemBinder.ViewHolder {
        return ViewHolder(inflater.inflate(com.zalnolia.melrefen.R.layout.floor_activity_item, parent, false))
    }

    override fun onBindViewHolder(holder: FloorActivityItemBinder.ViewHolder, item: CmsInfo) {
        GlideWrap.loadImageWithPlaceholder(holder.activityImage, item.image, R.drawable.placeholder_loading_big)
        holder.name.setTextOrHide(item.title)
        holder.explain.setTextOrHide(item.detail)
        // The listener is replaced on every bind, so a recycled holder always opens the item it
        // currently shows.
        holder.activityLayout.setOnClickListener { DeepLinkUtil.handleCmsClick(item, holder.itemView.context) }
    }

    override fun getItemId(item: CmsInfo): Long {
        return item.hashCode().toLong()
    }

    /**
     * Null, empty or whitespace-only text (e.g. "  ") sets GONE so the view takes no space.
     * Otherwise the view is set back to VISIBLE, which a recycled holder needs after an earlier
     * bind hid it.
     */
    fun TextView.setTextOrHide(text: String?) {
        if (text.isNullOrBlank()) {
            this.visibility = View.GONE
            return
        }

        this.visibility = View.VISIBLE
        this.text = text
    }
}
