/*
 * Binds a combined-table tip item by applying optional left and right padding to the row. It then
 * renders the tip text as HTML with line breaks in a single TextView.
 */
package com.melrefen.airlines.ui.flight.detailmile.table

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.data.model.flight.table.TogetherTitle
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html

/**
 * 综合表格的提示文本
 */
class TogetherTitleViewBinder(private val padding: Rect?) : ItemViewBinder<TogetherTitle, TogetherTitleViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: TogetherTitle) {
        with(holder) {
            // Top and bottom padding keep their inflated values. With null padding, the row keeps
            // its layout padding.
            padding?.let {
                itemView.setPadding(it.left, itemView.paddingTop, it.right, itemView.paddingBottom)
            }
            // The text is set on every bind, so a recycled holder never keeps an earlier tip.
            titleView.text = Html.fromHtmlWithBreaks(item.titleTip)

        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.booking__flight_table_together_title, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.together_title)
    }

}
