/*
 * Binds a priced product row into a cell of the expanded layout: product name, a formatted adult
 * price, a book button, a rights button that opens a bottom popup, a coupon hint and an activity
 * tag. The book button's label depends on whether the view model is in confirm-selection mode.
 * Every tap is forwarded to the shared FlightDetailViewModel, and the binder keeps no state of its
 * own. Each bind sets both the content and the visibility of every optional view, so a recycled
 * cell never shows data from its previous item.
 */
package com.melrefen.airlines.ui.flight.detail

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.utils.formatPriceString
import com.melrefen.airlines.data.model.flight.FlightPriceType
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.rightv2.RightPopupV2
import com.melrefen.airlines.view.RecommendActivityTagView
import wendu.dsbridge.R

class FlightPointItemViewBinder(private val viewModel: FlightDetailViewModel) :
    ItemViewBinder<FlightPriceItem, FlightPointItemViewBinder.Holder>() {

    override fun onBindViewHolder(holder: Holder, item: FlightPriceItem) {
        holder.productNameView.text = item.productName
        // The label is read from the view model at bind time, so a change of selection mode only
        // shows after the row is bound again.
        holder.bookButton.text = if (viewModel.isConfirmSelection()) {
            holder.itemView.context.getString(R.string.ticket_select_confirm_text)
        } else {
            holder.itemView.context.getString(R.string.ticket_select_booking_text)
        }
        holder.bookButton.setOnClickListener {
            // Book taps pass the whole price item to the view model, not just its key.
            viewModel.onPointBookClick(item)
        }
        // When adtPrice is null the expression yields null, so the price text is cleared rather
        // than left over from a recycled row.
        holder.priceView.text = item.pricePoint.adtPrice?.let { adtPrice ->
            formatPriceString(adtPrice, "", false)
        }

        holder.rightButton.setOnClickListener { button ->
            showRightPopup(holder, item.productRightTables)
        }

        // NORMAL-priced rows never show the rights button. Other types show it only when there is
        // at least one rights entry to put in the popup.
        if (item.priceType == FlightPriceType.NORMAL) {
            holder.rightButton.visibility = View.GONE
        } else {
            holder.rightButton.visibility =
                if (item.productRightTables.isNotEmpty()) View.VISIBLE else View.GONE
        }

        holder.couponHintView.text = item.availableCoupon?.couponDesc
        // The hint is visible exactly when a coupon exists; otherwise its text was just set to
        // null as well.
        holder.couponHintView.visibility =
            if (item.availableCoupon != null) View.VISIBLE else View.GONE
        holder.couponHintView.setOnClickListener {
            viewModel.onCouponHintClick()
        }

        // The tag view is shown exactly when a tag state exists, and setState receives that state,
        // possibly null, on every bind.
        holder.activityTagView.visibility = item.recommendActivityTagState?.let { View.VISIBLE } ?: View.GONE
        holder.activityTagView.setState(item.recommendActivityTagState)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(
            inflater.inflate(
                com.zalnolia.melrefen.R.layout.flight_price_item_by_onway_money_expend,
                parent,
                false
            )
        )
    }

    /**
     * Builds a new popup on each click and anchors it to the bottom centre of the window's root
     * view with no offset.
     */
    private fun showRightPopup(holder: Holder, table: List<Any>) {
        val popup = RightPopupV2(holder.itemView.context)
        popup.bindItems(table)
        popup.showAtLocation(holder.itemView.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * Looks up each child view once when the cell is created, so binding does no view searches.
     */
    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val productNameView: TextView = view.findViewById(com.zalnolia.melrefen.R.id.productNameView)
        val priceView: TextView = view.findViewById(com.zalnolia.melrefen.R.id.priceView)
        val rightButton: TextView = view.findViewById(com.zalnolia.melrefen.R.id.rightButton)
        val bookButton: TextView = view.findViewById(com.zalnolia.melrefen.R.id.bookButton)
        val couponHintView: TextView = view.findViewById(com.zalnolia.melrefen.R.id.tv_coupon_hint)
        val activityTagView: RecommendActivityTagView = view.findViewById(com.zalnolia.melrefen.R.id.activityTagView)
    }
}
