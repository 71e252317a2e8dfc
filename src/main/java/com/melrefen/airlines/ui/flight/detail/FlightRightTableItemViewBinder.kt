/*
 * Binds a product row, in the expanded layout, that is booked from a rights table. It shows the
 * product name, a throttled book button labelled by the view model's confirm-selection mode, a
 * rights button that opens a bottom popup, a coupon hint and an activity tag. The currency symbol
 * is always hidden and no price is bound. Book and coupon taps go to FlightDetailViewModel, and
 * activity tag taps go to the callback given at construction.
 */
package com.melrefen.airlines.ui.flight.detail

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState
import com.melrefen.airlines.ui.rightv2.RightPopupV2
import com.melrefen.airlines.view.RecommendActivityTagView
import com.zalnolia.hnairlib.utils.setThrottledClickListener

class FlightRightTableItemViewBinder(
    private val viewModel: FlightDetailViewModel,
    private var onActivityTagClick: (RecommendActivityTagState) -> Unit,
) : ItemViewBinder<FlightPriceItem, FlightRightTableItemViewBinder.Holder>() {

    override fun onBindViewHolder(holder: Holder, item: FlightPriceItem) {
        holder.productNameView.text = item.productName
        // The label is chosen at bind time from the view model's current mode.
        holder.bookButton.text = if (viewModel.isConfirmSelection()) {
            holder.itemView.context.getString(wendu.dsbridge.R.string.ticket_select_confirm_text)
        } else {
            holder.itemView.context.getString(wendu.dsbridge.R.string.ticket_select_booking_text)
        }
        holder.rightButton.setOnClickListener { button ->
            showRightPopup(holder, item.productRightTables)
        }
        // Hidden on every bind, so a recycled cell never shows the symbol.
        holder.currencySymbolView.visibility = View.GONE
        // The tap is throttled so quick repeated taps do not send several book requests.
        holder.bookButton.setThrottledClickListener {
            viewModel.onRightTableBookClick(item)
        }

        holder.couponHintView.text = item.availableCoupon?.couponDesc
        // The hint is visible only when a coupon is available; otherwise its text has just been
        // cleared.
        holder.couponHintView.visibility =
            if (item.availableCoupon != null) View.VISIBLE else View.GONE
        holder.couponHintView.setOnClickListener {
            viewModel.onCouponHintClick()
        }

        holder.activityTagView.visibility = item.recommendActivityTagState?.let { View.VISIBLE } ?: View.GONE
        holder.activityTagView.setState(item.recommendActivityTagState)
        // The tag state is read at tap time, and a null state skips the callback.
        holder.activityTagView.setOnActivityItemClick {
            item.recommendActivityTagState?.let {
                onActivityTagClick.invoke(it)
            }
        }
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(
            inflater.inflate(
                com.zalnolia.melrefen.R.layout.flight_price_item_by_onway_money_expend, parent,
                false
            )
        )
    }

    /**
     * Builds a new popup per click and anchors it to the bottom centre of the window root.
     */
    private fun showRightPopup(holder: Holder, table: List<Any>) {
        val popup = RightPopupV2(holder.rightButton.context)
        popup.bindItems(table)
        popup.showAtLocation(holder.itemView.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * Looks up each child view once per cell.
     */
    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val productNameView: TextView = view.findViewById(com.zalnolia.melrefen.R.id.productNameView)
        val rightButton: TextView = view.findViewById(com.zalnolia.melrefen.R.id.rightButton)
        val couponHintView: TextView = view.findViewById(com.zalnolia.melrefen.R.id.tv_coupon_hint)
        val currencySymbolView: TextView = view.findViewById(com.zalnolia.melrefen.R.id.currencySymbolView)
        val bookButton: TextView = view.findViewById(com.zalnolia.melrefen.R.id.bookButton)
        val activityTagView: RecommendActivityTagView = view.findViewById(com.zalnolia.melrefen.R.id.activityTagView)
    }
}
