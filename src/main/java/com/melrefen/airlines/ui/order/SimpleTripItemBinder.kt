/*
 * Binds a SimpleTripViewItem to an itinerary row. The row shows a 1-based row number, the
 * departure date, the flight numbers one per line and the departure-arrival places, plus transfer
 * and code-share icons. The icons use INVISIBLE rather than GONE, so they keep their space when
 * hidden.
 */
package com.melrefen.airlines.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.model.pay.SimpleTripViewItem
import com.zalnolia.melrefen.R

class SimpleTripItemBinder : ItemViewBinder<SimpleTripViewItem, SimpleTripItemBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: SimpleTripViewItem) {
        val data = item.viewTripItem
        // The number comes from the holder's layout position at bind time, so the first row shows
        // 1; it is not stored on the item.
        holder.indexView.text = (holder.layoutPosition + 1).toString()
        holder.dateView.text = data.depDate
        val flightNoBuilder = StringBuilder()
        // Joins the numbers with newlines and leaves no trailing one, so ["A1","B2"] gives
        // "A1\nB2". A null list leaves the text empty.
        data.fltNosList?.forEachIndexed { index, flightNo ->
            flightNoBuilder.append(flightNo)
            if (index != data.fltNosList.size - 1) {
                flightNoBuilder.append("\n")
            }
        }
        holder.flightNoView.text = flightNoBuilder.toString()
        holder.transferIcon.visibility =
            if ((data.fltNosList?.size ?: 0) > 1) View.VISIBLE else View.INVISIBLE
        holder.shareIcon.visibility = if (data.codeShare) View.VISIBLE else View.INVISIBLE
        holder.flightAirportView.text = "${data.depPlace}-${data.arrPlace}"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.view_itinerary_item, parent, false))

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val indexView = view.findViewById<TextView>(R.id.indexView)
        val dateView = view.findViewById<TextView>(R.id.dateView)
        val shareIcon = view.findViewById<View>(R.id.shareIcon)
        val transferIcon = view.findViewById<View>(R.id.transferIcon)
        val flightNoView = view.findViewById<TextView>(R.id.flightNoView)
        val flightAirportView = view.findViewById<TextView>(R.id.flightAirportView)
    }
}
