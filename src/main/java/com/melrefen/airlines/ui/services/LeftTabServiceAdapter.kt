/*
 * Shows CmsInfo entries as a column of tabs labelled by hallSubTitle, with at most one selected
 * tab. selectedPosition drives onBindViewHolder: the selected tab is bold at size 15 with a
 * highlight background, and its direct neighbours get edge backgrounds. A tap on any row but the
 * last calls setSelectedPosition, which rebinds the whole list, and then tells the listener.
 */
package com.melrefen.airlines.ui.services

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.melrefen.R

class LeftTabServiceAdapter(
    private val context: Context,
    private val items: List<CmsInfo>,
    private val listener: OnItemClickListener?
) : RecyclerView.Adapter<LeftTabServiceAdapter.ViewHolder>() {

    /**
     * -1 means no tab is selected, which is the state until the first selection.
     */
    private var selectedPosition = -1

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tabView: TextView = itemView.findViewById(R.id.tv_tab)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.service_tab_layout_book_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]


        holder.tabView.text = item.hallSubTitle

        val blue = context.getDrawable(com.zalnolia.melrefen.R.drawable.ic_service_selected_first)
        val yellow = context.getDrawable(com.zalnolia.melrefen.R.drawable.ic_service_selected)
        val blueYellow = context.getDrawable(com.zalnolia.melrefen.R.drawable.ic_service_top_bottom)
        val top = context.getDrawable(com.zalnolia.melrefen.R.drawable.ic_service_top)
        val bottom = context.getDrawable(com.zalnolia.melrefen.R.drawable.ic_service_bottom)



        // Set text appearance based on selection state
        if (position == selectedPosition) {
            // Row 0 uses its own selected background, and every other selected row uses the same
            // shared one.
            if (position == 0) {
                holder.tabView.setBackground(blue)
            } else {
                holder.tabView.setBackground(yellow)
            }
            holder.tabView.setTextColor(context.resources.getColor(com.zalnolia.melrefen.R.color.color_common_ticket_text))
            holder.tabView.setTypeface(null, android.graphics.Typeface.BOLD)
            holder.tabView.setTextSize(15F)
        } else {
            //not selected
            holder.tabView.setTextColor(context.resources.getColor(com.zalnolia.melrefen.R.color.color_service_left_tab_text))
            holder.tabView.setTypeface(null, android.graphics.Typeface.NORMAL)
            holder.tabView.setTextSize(14F)
            // Example: with selectedPosition 3, row 2 gets bottom, row 4 gets top and the rest get
            // none; when row 0 is selected only row 1 gets top.
            if (selectedPosition == 0) {
                if (position == 1) {
                    holder.tabView.setBackground(top)
                } else {
                    holder.tabView.setBackground(null)
                }
            } else if (position == selectedPosition - 1) {
                holder.tabView.setBackground(bottom)
            } else if (selectedPosition >= 0 && position == selectedPosition + 1) {
                holder.tabView.setBackground(top)
            } else {
                holder.tabView.setBackground(null)
            }
        }

        // Set click listener
        holder.itemView.setOnClickListener {
            if (position != items.size - 1) { // Don't allow selecting the last item
                setSelectedPosition(position)
                listener?.onItemClick(position)
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Accepts 0 until itemCount, including the last index that the tap handler skips, and throws
     * IndexOutOfBoundsException otherwise; reselecting the current position changes nothing.
     */
    fun setSelectedPosition(position: Int) {
        if (position < 0 || position >= itemCount) {
            throw IndexOutOfBoundsException("Invalid position: $position")
        }

        val previousPosition = selectedPosition
        if (position != previousPosition) {
            selectedPosition = position
            try {
                // A full refresh is used because one change restyles up to six rows: the old and
                // new selection and each one's neighbours.
                notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }
    }
}
