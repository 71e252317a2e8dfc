/*
 * Binds a TableHeader item to a single TextView in a RecyclerView, optionally forcing the item's
 * left margin to zero and overriding its left and right padding. The ViewHolder looks up the text
 * view once at creation, and every bind reapplies the layout changes before setting the text.
 */
package com.melrefen.airlines.ui.flight.detailmile.table

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class FlightTableHeaderViewBinder(
    private val padding: Rect? = null,
    private val stripLeftMargin: Boolean = false
) : ItemViewBinder<TableHeader, FlightTableHeaderViewBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder, item: TableHeader
    ) {
        // The margin is reset on each bind only when stripLeftMargin was passed at construction.
        // If the view has no layout params yet, the null is written back unchanged.
        if (stripLeftMargin) {
            val layoutParams =
                holder.itemView.layoutParams as RecyclerView.LayoutParams?
            layoutParams?.leftMargin = 0
            // Assigning layoutParams again makes the view request a new layout, which is needed
            // for the changed margin to take effect.
            holder.itemView.layoutParams = layoutParams
        }

        // Only left and right come from padding; top and bottom keep their inflated values.
        padding?.let {
            with(holder.itemView) {
                setPadding(
                    it.left, paddingTop, it.right, paddingBottom
                )
            }
        }

        with(holder.textView) {
            text = item.text
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.booking__flight_table_header, parent, false
            )
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var textView: TextView = itemView.findViewById(R.id.tableHeaderView)
    }
}
