/*
 * Shows each FilterCategory as a selectable row in a multitype list. A tap flips the category's
 * check flag in place, redraws the row from that flag and then tells the optional listener, which
 * receives the same changed object. Checked rows get red bold text on a light grey background.
 * Categories the user has operated on get a dot drawable to the right of the name.
 */
package com.melrefen.airlines.ui.flight.result

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class FilterCategoryViewBinder(
    private val onItemClickListener: OnCategoryItemClickListener?,
) : ItemViewBinder<FilterCategory, FilterCategoryViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.item_filter_category,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FilterCategory) {
        holder.bind(item)
        // The click changes the bound item itself, not a copy, so the list's data and any later
        // rebind see the new check state. The listener fires after the redraw.
        holder.itemView.setOnClickListener {
            item.check = !item.check
            holder.bind(item)
            onItemClickListener?.onCategoryClick(item)
        }
    }

    interface OnCategoryItemClickListener {
        /**
         * item被点击
         */
        fun onCategoryClick(
            category: FilterCategory,
        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val categoryTextView: TextView = view.findViewById(R.id.tv_category)

        /**
         * Sets every styled property in both branches, so a recycled holder keeps no look from its
         * previous item.
         */
        fun bind(item: FilterCategory) {
            categoryTextView.text = item.name
            if (item.check) {
                categoryTextView.setTextColor(
                    itemView.resources.getColor(R.color.color_app_red)
                )
                categoryTextView.typeface = Typeface.DEFAULT_BOLD
                itemView.setBackgroundColor(Color.parseColor("#F8F8F8"))
            } else {
                categoryTextView.setTextColor(
                    itemView.resources.getColor(R.color.hnair_common__card_color_1E1E1F)
                )
                categoryTextView.typeface = Typeface.DEFAULT
                itemView.setBackgroundColor(Color.TRANSPARENT)
            }
            if (item.userOperation) {
                categoryTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.shape_flight_filter_selected_point,
                    0,
                )
            } else {
                categoryTextView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            }
        }
    }
}
