/*
 * Renders the whole passenger list as one text row. The row is a localized prefix followed by
 * every passenger name, joined by a coloured separator. The built markup is parsed as HTML into
 * nameText.
 */
package com.melrefen.airlines.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html

class PassengerItemBinder :
    ItemViewBinder<List<JifenBookTicketInfo.PassengerDTO>, PassengerItemBinder.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.nameTxt)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val view = inflater.inflate(R.layout.pay_order_passenger_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: List<JifenBookTicketInfo.PassengerDTO>) {
        val content = StringBuilder(
            holder.itemView.context.getString(R.string.ticket_book__pay_order__passenger_text)
        ).apply {
            item.forEachIndexed { i, dto ->
                append(dto.name)
                // The separator goes only between names: with three names it is appended after the
                // first and second, never after the last. An empty list leaves only the prefix.
                if (i < item.size - 1) {
                    append("<font color='#D7D7D7'>  |  </font>")
                }
            }
        }
        // The built string contains font markup, so it is parsed rather than set as plain text.
        holder.nameText.text = Html.fromHtmlWithBreaks(content.toString())
    }
}
