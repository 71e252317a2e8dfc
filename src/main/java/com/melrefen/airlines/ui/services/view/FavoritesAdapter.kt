/*
 * Shows the user's favorite services as a grid of icon tiles and switches them between a normal
 * mode, where a tap opens the service, and an edit mode, where a delete icon appears and a long
 * press hands the holder to a drag callback. The adapter owns a mutable list that moveItem
 * reorders in place and that updateItems replaces together with the mode, while currentItems
 * returns a copy of the current order. updateItems defers its work onto the RecyclerView's queue
 * only after attachRecyclerView has been called; before that, updates apply at once.
 */
package com.melrefen.airlines.ui.services.view

import android.content.Context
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
import java.util.Collections
import wendu.dsbridge.R

class FavoritesAdapter(
    private val items: MutableList<CmsInfo>,
    private var isEditing: Boolean,
    private val onFavDeleteListener: OnFavDeleteListener,
    private val onStartDragListener: OnStartDragListener,
    private val context: Context,
    private val onItemClickListener: ServiceAdapter.OnItemClickListener?
) : RecyclerView.Adapter<FavoritesAdapter.ViewHolder>() {

    /**
     * Set only by attachRecyclerView; while it is null, updateItems changes the list
     * synchronously.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Returns a copy, so a caller can read the dragged order without later moves changing the list
     * it holds.
     */
    fun currentItems(): List<CmsInfo> = items.toList()

    /**
     * Moves one entry by adjacent swaps, which shifts every entry between the two positions by one
     * place; for [A,B,C,D], moving 0 to 3 swaps (0,1), (1,2), (2,3) and gives [B,C,D,A].
     * Out-of-range or equal positions leave both the list and the views untouched.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < 0 || toPosition < 0) return
        if (fromPosition >= items.size || toPosition >= items.size) return
        if (fromPosition == toPosition) return

        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        // A single move notification matches the net effect of all the swaps, so RecyclerView
        // animates one item rather than each step.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int = items.size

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
            .error(R.drawable.placeholder_downloading)
            .into(holder.bubbleIcon)
        holder.bubbleText.text = item.name

        // Holders are recycled between modes, so each branch sets or clears all three listeners;
        // otherwise a tile bound earlier in the other mode would keep its old tap or long-press
        // behavior.
        if (isEditing) {
            holder.editIcon.visibility = View.VISIBLE
            holder.editIcon.setImageResource(R.drawable.ic_delete_service_hall)
            holder.editIcon.setOnClickListener {
                onFavDeleteListener.onFavDelete(item)
            }
            holder.itemView.setOnLongClickListener {
                onStartDragListener.onStartDrag(holder)
                // Marks the long press as handled.
                true
            }
            // In edit mode a tap on the tile does nothing; only the delete icon and the long press
            // respond.
            holder.itemView.setOnClickListener(null)
        } else {
            holder.editIcon.visibility = View.GONE
            holder.editIcon.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
            // Notifies the optional listener first, then records the click and opens the entry.
            holder.itemView.setOnClickListener {
                onItemClickListener?.onItemClick(item)
                TrackerUtils.trackCmsClick(item)
                HomeServiceHelper.openCmsInfo(context, item)
            }
        }

        val cornerImg = item.cornerImg
        // labelIcon can be null when the inflated layout has no such view, so every call on it is
        // null-safe.
        if (cornerImg.isNullOrEmpty()) {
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
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(com.zalnolia.melrefen.R.layout.common__layout_book_item, parent, false)
        )
    }

    /**
     * The list and mode change together. When a RecyclerView is attached, the change and the
     * refresh are queued on its message queue instead of running inside the current call.
     */
    fun updateItems(newItems: List<CmsInfo>, editing: Boolean) {
        val rv = recyclerView
        if (rv != null) {
            // Copies the list now so the posted block adds the contents as they were at call time,
            // even if the caller's list, or this adapter's own list when it is passed in, is
            // cleared or changed before the block runs.
            val snapshot = newItems.toList()
            // Until this block runs, items and isEditing keep their old values, so currentItems
            // and moveItem still see the previous list.
            rv.post {
                items.clear()
                items.addAll(snapshot)
                isEditing = editing
                notifyDataSetChanged()
            }
        } else {
            items.clear()
            items.addAll(newItems)
            isEditing = editing
            notifyDataSetChanged()
        }
    }

    fun attachRecyclerView(rv: RecyclerView) {
        recyclerView = rv
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val bubbleIcon: ImageView = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_bubble_icon)
        val bubbleText: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.tv_bubble_text)
        val editIcon: ImageView = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_edit_icon)
        val labelIcon: ImageView? = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_label)
    }
}
