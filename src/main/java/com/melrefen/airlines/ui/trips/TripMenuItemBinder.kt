/*
 * Fills an inflated menu row from a TripMenuItem with a title and an optional icon loaded by Coil,
 * and forwards row clicks to the listener. onCreateViewHolder posts a width update for each new
 * row. The update runs after layout and sets the row's width from the RecyclerView layout
 * manager's decorated measured width.
 */
package com.melrefen.airlines.ui.trips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.model.trips.TripMenuItem
import com.melrefen.airlines.ui.trips.listener.TripClickListener
import com.zalnolia.melrefen.R

class TripMenuItemBinder(
    private val listener: TripClickListener,
) :
    ItemViewBinder<TripMenuItem, TripMenuItemBinder.TripMenuItemViewHolder>() {

    override fun onBindViewHolder(
        holder: TripMenuItemViewHolder, item: TripMenuItem
    ) {
        holder.menuText.text = item.title
        // Visibility is set in both branches because holders are recycled. A row that had an icon
        // must hide it when the new item's URL is null or empty, and GONE also removes the icon's
        // space.
        if (!item.iconUrl.isNullOrEmpty()) {
            holder.menuImage.visibility = View.VISIBLE
            holder.menuImage.load(item.iconUrl)
        } else {
            holder.menuImage.visibility = View.GONE
        }
        // The click listener is replaced on every bind, so a recycled row reports its current
        // item.
        holder.menuLayout.setOnClickListener {
            listener.clickMenu(item)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): TripMenuItemViewHolder {
        return TripMenuItemViewHolder(
            inflater.inflate(R.layout.item_trip_menu, parent, false).apply {
                // Posting defers the read until the view has been measured, so the decorated
                // measured width is available.
                post {
                    // Match the item width to the width measured by the list's layout manager
                    val params = layoutParams as ViewGroup.LayoutParams
                    // This assumes the parent is a RecyclerView and falls back to WRAP_CONTENT
                    // when it has no layout manager.
                    params.width =
                        (parent as RecyclerView).layoutManager?.getDecoratedMeasuredWidth(this)
                            ?: ViewGroup.LayoutParams.WRAP_CONTENT
                    // Assigning layoutParams again requests a new layout with the updated width.
                    layoutParams = params
                }
            })
    }

    inner class TripMenuItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The child views are looked up once per holder and reused on every bind.
         */
        val menuLayout: LinearLayout = itemView.findViewById(R.id.trip_menu_layout)
        val menuText: TextView = itemView.findViewById(R.id.trip_menu_text)
        val menuImage: ImageView = itemView.findViewById(R.id.trip_menu_image)
    }

}
