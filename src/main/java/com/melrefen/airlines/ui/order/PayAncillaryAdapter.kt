/*
 * Lists ancillary charge rows on the pay order page, showing each item's quantity as an x-prefixed
 * count, and sends a tap on any row to one shared callback.
 */
package com.melrefen.airlines.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.zalnolia.melrefen.R

class PayAncillaryAdapter : RecyclerView.Adapter<PayAncillaryAdapter.ViewHolder>() {
    /**
     * Must be assigned before the adapter is used, since getItemCount reads it. Every element must
     * be an AdditionalChargeItem, or the cast in onBindViewHolder throws.
     */
    lateinit var items: List<Any>
    /**
     * Must be set before any row is tapped; the same action runs whichever row is clicked.
     */
    lateinit var onMoreClick: () -> Unit

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val productText: TextView = view.findViewById(R.id.product_text)
        val numberText: TextView = view.findViewById(R.id.number_text)
        val parentView: View = view.findViewById(R.id.parentView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(
                        R.layout.ticket_book__pay_order__ancillary_detail_item,
                        parent,
                        false
                )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position] as BookTicketInfo.AdditionalChargeItem
        // A number of 3 shows as x3.
        holder.numberText.text = "x${item.number}"
        holder.parentView.setOnClickListener {
            onMoreClick()
        }
    }
}
