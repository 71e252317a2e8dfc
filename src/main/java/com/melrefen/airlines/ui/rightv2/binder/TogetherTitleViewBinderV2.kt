/*
 * Shows each TogetherTitle item in a row inflated from a layout, with its titleTip text passed
 * through Html.fromHtmlWithBreaks before display.
 */
package com.melrefen.airlines.ui.rightv2.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.data.model.flight.table.TogetherTitle
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html

class TogetherTitleViewBinderV2 :
    ItemViewBinder<TogetherTitle, TogetherTitleViewBinderV2.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        togetherTitle: TogetherTitle,
    ) {
        // The text is converted on every bind, so a recycled holder always shows the current
        // item's tip.
        holder.titleView.text = Html.fromHtmlWithBreaks(togetherTitle.titleTip)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val itemView = inflater.inflate(
            R.layout.booking__flight_table_together_title_v2,
            parent,
            false
        )
        return ViewHolder(itemView)
    }

    /**
     * Caches the title view lookup once per inflated row.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.together_title)
    }
}
