/*
 * Binds a TableRow to a title view and a content view. It styles both views from the row's style
 * string and changes how the content is aligned depending on whether a title is present. Every
 * bind sets colour, strike-through, visibility and gravity in both branches, so a recycled holder
 * does not keep the look of a previous row. Optionally, each bind also zeroes the item's left
 * margin and replaces its left and right padding.
 */
package com.melrefen.airlines.ui.flight.detailmile.table

import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class FlightTableRowViewBinder(
    private val padding: Rect? = null,
    private val stripLeftMargin: Boolean = false
) : ItemViewBinder<TableRow, FlightTableRowViewBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder, item: TableRow
    ) {
        if (stripLeftMargin) {
            val layoutParams =
                holder.itemView.layoutParams as RecyclerView.LayoutParams?
            layoutParams?.leftMargin = 0
            holder.itemView.layoutParams = layoutParams
        }

        padding?.let {
            with(holder.itemView) {
                setPadding(
                    it.left, paddingTop, it.right, paddingBottom
                )
            }
        }

        // The style is applied to both views before any text is set. Both branches of
        // applyRowStyle write the colour and the strike flag, so a value from a previous row never
        // lingers.
        applyRowStyle(holder.titleView, item.style)
        applyRowStyle(holder.contentView, item.style)
        val title = item.title
        // TextUtils.isEmpty treats both null and "" as empty. A whitespace-only title such as " "
        // counts as present and shows the title view.
        if (!TextUtils.isEmpty(title)) {
            with(holder.titleView) {
                visibility = View.VISIBLE
                text = title
            }
            with(holder.contentView) {
                // With a title, the content is centred next to it. Without one, the title is GONE
                // and the content is vertically centred and left-aligned; for example, a null
                // title gives CENTER_VERTICAL or LEFT.
                gravity = Gravity.CENTER
            }
        } else {
            with(holder.titleView) {
                visibility = View.GONE
                // The hidden title is cleared so it holds no text from a recycled row.
                text = ""
            }
            with(holder.contentView) {
                gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            }
        }

        with(holder.contentView) {
            text = item.content
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.booking__flight_table_row, parent, false)
        )
    }

    // "overdue" rows are greyed out and struck through
    private fun applyRowStyle(view: TextView, style: String?) {
        with(view) {
            // The comparison is exact and case-sensitive, so null, "Overdue" or any other value
            // takes the normal branch.
            if (style == "overdue") {
                setTextColor(resources.getColor(R.color.very_light_pink))
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                // Clearing only the strike-through bit with and(inv()) leaves the paint's other
                // flags as they were.
                paint.flags = paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                setTextColor(resources.getColor(R.color.ticket_book__process1__text1))
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val titleView: TextView = itemView.findViewById(R.id.titleView)
        internal val contentView: TextView = itemView.findViewById(R.id.contentView)
    }
}
