/*
 * Binds a FlightPriceItem into a one-line row that shows its product name. Tapping the row opens a
 * CmsDetailPopup for the item's link at the bottom centre of the row's window. Tapping does
 * nothing when there is no link.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.CmsDetailPopup
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.zalnolia.melrefen.R

class FlightRobProtocolItemViewBinder(
    private val context: Context
) : ItemViewBinder<FlightPriceItem, FlightRobProtocolItemViewBinder.Holder>() {

    /**
     * Looks up the name view once when the holder is created, so binding only sets its text.
     */
    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.nameTxt)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        // attachToRoot is false because RecyclerView attaches the row view to the parent itself.
        return Holder(inflater.inflate(R.layout.flight_price_rob_protocol_item, parent, false))
    }

    override fun onBindViewHolder(holder: FlightRobProtocolItemViewBinder.Holder, item: FlightPriceItem) {
        holder.nameText.text = item.productName
        holder.itemView.setOnClickListener {
            // A null link turns the tap into a no-op, but the listener is still set, so the row
            // stays clickable.
            item.link?.let { link ->
                val protocolPopup = CmsDetailPopup(context, item.productName, link)
                // The row view only supplies the window token; the gravity pins the popup to the
                // bottom centre with zero offset.
                if (!protocolPopup.isShowing) protocolPopup.showAtLocation(
                    holder.itemView,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    0,
                    0
                )
            }
        }
    }
}
