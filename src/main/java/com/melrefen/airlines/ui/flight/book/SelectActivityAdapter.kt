/*
 * Shows a list of available activities in a RecyclerView and lets the user pick one by tapping its
 * row. Selection lives in each AvailableActivity's own mutable selected flag, so the adapter and
 * whoever passed the list see the same state. A tap goes to toggleSelection, which flips the
 * tapped entry, clears entries with other codes, redraws every row and reports the result to
 * onSelectionChanged. Binding reads the same flags to pick colours, icon and background, and
 * getSelectedActivities reads them to build its result.
 */
package com.melrefen.airlines.ui.flight.book

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.data.model.activity.AvailableActivity
import wendu.dsbridge.R

class SelectActivityAdapter(
    private val context: Context,
    private val onSelectionChanged: (Boolean, AvailableActivity) -> Unit
) : RecyclerView.Adapter<SelectActivityAdapter.ViewHolder>() {

    /**
     * Assigning a new list always redraws every row; any selected flags already set on the new
     * items are shown as they are.
     */
    var activities: List<AvailableActivity> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun clearSelection() {
        var isChanged = false
        activities.forEach {
            if (it.selected) {
                it.selected = false
                isChanged = true
            }
        }
        // A full redraw happens only when at least one flag was actually cleared, so clearing an
        // empty or unselected list does no UI work.
        if (isChanged) notifyDataSetChanged()
    }

    // An entry with id "-1" is never reported as a selected activity
    fun getSelectedActivities(): List<AvailableActivity> {
        // The result holds at most one element: the first selected entry in list order.
        return activities.firstOrNull { it.selected && it.id != "-1" }?.let { listOf(it) }
            ?: emptyList()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val backgroundView: View = view.findViewById(com.zalnolia.melrefen.R.id.bg_item)
        val nameView: TextView = view.findViewById(com.zalnolia.melrefen.R.id.tv_activity_name)
        val iconView: ImageView = view.findViewById(com.zalnolia.melrefen.R.id.ic_activity_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.zalnolia.melrefen.R.layout.ticket_book__activity_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both branches set the text colour, icon and background, because a recycled holder would
        // otherwise keep the look of the row it showed before.
        activities[position].apply {
            holder.nameView.text = title
            holder.itemView.setOnClickListener {
                toggleSelection(this)
            }
            if (this.selected) {
                holder.nameView.setTextColor(Color.WHITE)
                holder.iconView.setImageResource(R.drawable.ic_activity_item_selected)
                holder.backgroundView.setBackgroundResource(R.drawable.bg_book_process_activity_item_selected)

            } else {
                holder.nameView.setTextColor(
                    context.getColor(com.zalnolia.melrefen.R.color.ticket_book_activity_item_name_unselected)
                )
                holder.backgroundView.setBackgroundResource(
                    R.drawable.bg_book_process_activity_item_unselected
                )
                holder.iconView.setImageResource(R.drawable.ic_activity_item_unselected)
            }
        }
    }

    override fun getItemCount(): Int {
        return activities.size
    }

    /**
     * Example: A is selected and B is tapped, so A is cleared, B becomes true and the callback
     * gets (true, B). Tapping B again sets it to false and reports (false, B).
     */
    internal fun toggleSelection(item: AvailableActivity) {
        activities.forEach {
            if (it.code == item.code) {
                item.selected = !item.selected
            } else {
                it.selected = false
            }
        }
        notifyDataSetChanged()
        // The "-1" entry is reported as unselected even when its flag has just become true, so
        // picking it reads as a deselection.
        if (item.id != "-1") onSelectionChanged.invoke(item.selected, item)
        else {
            onSelectionChanged.invoke(false, item)
        }
    }
}
