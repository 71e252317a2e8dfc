/*
 * Binds a TableTitle item as one "label - description" line with an optional hint appended, plus a
 * separate index view that shows the weight. The title layout is hidden when both label and
 * description are null or empty, and is shown again on every other bind.
 */
package com.melrefen.airlines.ui.flight.detailmile.table

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class FlightTableTitleViewBinder(
    private val padding: Rect?
) : ItemViewBinder<TableTitle, FlightTableTitleViewBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder, item: TableTitle
    ) {
        padding?.let {
            with(holder.itemView) {
                setPadding(
                    it.left, paddingTop, it.right, paddingBottom
                )
            }
        }

        // A null or blank hint becomes "". A non-blank hint is appended with no separator: label
        // "A", description "B" and hint " (x)" give "A - B (x)".
        val hint = item.hint?.takeIf {
            it.isNotBlank()
        } ?: ""
        with(holder.titleView) {
            // String templates print a null label or description as "null". Only the visibility
            // check below hides the layout, and only when both values are null or empty.
            text = "${item.label} - ${item.description}$hint"
        }
        with(holder.indexView) {
            // weight is shown through a template, so it becomes its string form whatever its type.
            text = "${item.weight}"
        }
        val titleLayout = holder.titleLayout
        // Visibility is set in both cases on every bind, so a recycled holder that was hidden
        // becomes visible again.
        titleLayout.visibility =
            if (item.label.isNullOrEmpty() && item.description.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.booking__flight_table_title, parent, false
            )
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val titleView: TextView = itemView.findViewById(R.id.tableTitleView)
        internal val indexView: TextView = itemView.findViewById(R.id.indexView)
        internal val titleLayout: LinearLayout = itemView.findViewById(R.id.tableTitleLayout)
    }
}
