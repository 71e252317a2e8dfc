/*
 * A plain RecyclerView adapter that lists activities with their title and intro text. Only entries
 * with a non-empty description show an arrow and respond to taps, and a tap passes the entry to
 * onItemClick.
 */
package com.melrefen.airlines.ui.flight.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.zalnolia.melrefen.R

class ActivityListAdapter(
    val items: List<AvailableActivity>,
    private val onItemClick: (AvailableActivity) -> Unit
) : RecyclerView.Adapter<ActivityListAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item.title
        holder.descView.text = item.intro
        // The arrow's visibility and the click listener use the same test, so a visible arrow
        // always means the row is tappable.
        holder.arrow.visibility = if (item.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!item.desc.isNullOrEmpty()) {
            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
        } else {
            // This clears a listener left over from a recycled row that had a description.
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.activity_list_dialog_item, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val arrow: View = itemView.findViewById(R.id.arrow)
        val titleView: TextView = itemView.findViewById(R.id.titleTv)
        val descView: TextView = itemView.findViewById(R.id.descTv)
    }
}
