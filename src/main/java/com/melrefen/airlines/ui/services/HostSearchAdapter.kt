/*
 * Shows a ranked list of CmsInfo entries in a RecyclerView, one row per item with its 1-based rank
 * and name. onBindViewHolder fills each row, colors its rank through getNumberColor and forwards
 * taps on the row's layout to the optional listener as the adapter position.
 */
package com.melrefen.airlines.ui.services

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.repo.response.CmsInfo
import wendu.dsbridge.R

/**
 * When listener is null, taps on a row do nothing.
 */
class HostSearchAdapter(
    private val context: Context,
    private val items: List<CmsInfo>,
    private val listener: OnItemClickListener?
) : RecyclerView.Adapter<HostSearchAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Looks up the rank, name and clickable container views once per inflated row, so binding only
     * sets their content.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numberView: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.tvNumber)
        val nameView: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.tvName)
        val layout: ConstraintLayout = itemView.findViewById(com.zalnolia.apm.R.id.layout)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(com.zalnolia.melrefen.R.layout.search_host_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Picks the rank color by position: 0 gets color_deep_red, 1 gets insurance_price_unselect, 2
     * gets color_search_host, and 3 and every later position get color_ticket_text_date; the
     * result is a resolved color value, not a resource id.
     */
    fun getNumberColor(position: Int, context: Context): Int {
        return when (position) {
            0 -> context.let { ContextCompat.getColor(it, R.color.color_deep_red) }
            1 -> context.let { ContextCompat.getColor(it, com.zalnolia.melrefen.R.color.insurance_price_unselect) }
            2 -> context.let { ContextCompat.getColor(it, R.color.color_search_host) }
            3 -> context.let { ContextCompat.getColor(it, R.color.color_ticket_text_date) }
            4 -> context.let { ContextCompat.getColor(it, R.color.color_ticket_text_date) }
            5 -> context.let { ContextCompat.getColor(it, R.color.color_ticket_text_date) }
            6 -> context.let { ContextCompat.getColor(it, R.color.color_ticket_text_date) }
            7 -> context.let { ContextCompat.getColor(it, R.color.color_ticket_text_date) }
            8 -> context.let { ContextCompat.getColor(it, R.color.color_ticket_text_date) }
            9 -> context.let { ContextCompat.getColor(it, R.color.color_ticket_text_date) }
            else -> context.let { ContextCompat.getColor(it, R.color.color_ticket_text_date) }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Ranks start at 1, so position 0 shows "1".
        val number = (position + 1).toString()

        holder.numberView.text = number
        holder.nameView.text = item.name

        val colorResId = getNumberColor(position, context)

        holder.numberView.setTextColor(colorResId)

        // The tap reports the position captured when this row was bound.
        holder.layout.setOnClickListener { view ->
            listener?.onItemClick(position)
        }

    }

    override fun getItemCount() = items.size
}
