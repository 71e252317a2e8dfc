/*
 * Binds a combined table item: it applies optional horizontal padding, shows or hides a title, and
 * fills a nested vertical RecyclerView with the item's header and row entries. The nested list
 * gets its own MultiTypeAdapter on the first bind of a holder, with header and row binders
 * registered on it. Later binds of a recycled holder reuse that adapter, swap its items and
 * refresh everything. The right padding of the nested header and row cells depends on
 * endPaddingEnabled.
 */
package com.melrefen.airlines.ui.flight.detailmile.table

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.data.model.flight.table.TogetherTable
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

/**
 * 综合表格：标题及内部的表头、表行列表
 */
class TogetherTableViewBinder(
        private val padding: Rect?,
        private val endPaddingEnabled: Boolean
) : ItemViewBinder<TogetherTable, TogetherTableViewBinder.ViewHolder>() {

    /**
     * Both nested binders get zero left padding and strip their left margin. Right padding is 0dp
     * when endPaddingEnabled is true and 16dp otherwise, so false gives 16.dpToPx() on each header
     * and row.
     */
    fun registerViewBinders(adapter: MultiTypeAdapter) {
        adapter.register(TableHeader::class.java,
                FlightTableHeaderViewBinder(Rect().apply {
                    left = 0.dpToPx()
                    right = if (endPaddingEnabled) 0.dpToPx() else 16.dpToPx()
                }, stripLeftMargin = true)
        )
        adapter.register(TableRow::class.java,
                FlightTableRowViewBinder(Rect().apply {
                    left = 0.dpToPx()
                    right = if (endPaddingEnabled) 0.dpToPx() else 16.dpToPx()
                }, stripLeftMargin = true)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TogetherTable) {
        with(holder) {
            // Only left and right come from padding, and top and bottom keep the layout's values.
            // When padding is null, the row keeps its inflated padding.
            padding?.let {
                itemView.setPadding(it.left, itemView.paddingTop, it.right, itemView.paddingBottom)
            }
            when {
                // A null or empty title hides the title view, so a recycled holder never shows the
                // previous item's title.
                item.togetherTitle.isNullOrEmpty() -> titleView.visibility = View.GONE
                else -> {
                    titleView.visibility = View.VISIBLE
                    titleView.text = item.togetherTitle
                }
            }
            // A new vertical layout manager replaces the old one on every bind.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            // An adapter exists only if this holder was bound before. Reusing it avoids
            // registering the binders again, but it needs a full notifyDataSetChanged to show the
            // new list.
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as MultiTypeAdapter).items = item.togetherTableItemList
                (recyclerView.adapter as MultiTypeAdapter).notifyDataSetChanged()
            } else {
                val adapter = MultiTypeAdapter()
                registerViewBinders(adapter)
                adapter.items = item.togetherTableItemList
                recyclerView.adapter = adapter
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.booking__flight_table_together, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.left_together_title)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.refundRecyclerView)
    }

}
