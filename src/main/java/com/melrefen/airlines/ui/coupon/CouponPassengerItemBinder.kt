/*
 * Renders a passenger row on the coupon screen. Each bind stores the CouponPassengerItemState in
 * its holder, sets the row's selected state and a numbered name, and shows a marker when a coupon
 * id is present. The click listener is attached once per holder; it reads that stored state and
 * passes it to onPassengerSelected.
 */
package com.melrefen.airlines.ui.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class CouponPassengerItemBinder(private val listener: CouponToPassengerListener) :
    ItemViewBinder<CouponPassengerItemState, CouponPassengerItemBinder.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.name)
        val selectedView: View = itemView.findViewById(R.id.selectedCoupon)
        /**
         * Set by onBindViewHolder and read by the click handler, so a click before the first bind
         * would throw.
         */
        lateinit var state: CouponPassengerItemState
        init {
            itemView.setOnClickListener { onItemClicked(this@CouponPassengerItemBinder, this, it) }
        }

        private fun onItemClicked(binder: CouponPassengerItemBinder, holder: ViewHolder, view: View) {
            binder.listener.onPassengerSelected(holder.state)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CouponPassengerItemState) {
        holder.state = item
        holder.itemView.isSelected = item.isSelected
        // Numbering starts at one, so selectedIndex 0 shows as "1 " followed by the formatted
        // name.
        holder.nameView.text = "${item.passengerWrapper.selectedIndex + 1} ${item.passengerWrapper.formatName()}"
        holder.selectedView.apply {
            // A null, empty or blank coupon id hides the marker.
            visibility = if (!item.selectedCouponId.isNullOrBlank()) View.VISIBLE  else View.GONE
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.coupons_passenger_item, parent, false))

}
