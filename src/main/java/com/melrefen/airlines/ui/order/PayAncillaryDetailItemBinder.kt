/*
 * Binds one passenger's ancillary charge row in the detail popup: passenger name, product name,
 * and price formatted as yuan by PriceUtil. The row flagged isLast gets a bottom background
 * drawable, and every other row gets plain white.
 */
package com.melrefen.airlines.ui.order

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.common.utils.PriceUtil
import com.zalnolia.melrefen.R

class PayAncillaryDetailItemBinder(private val context: Context) :
        ItemViewBinder<BookTicketInfo.AdditionalChargeItem, PayAncillaryDetailItemBinder.ViewHolder>() {


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.name_text)
        val productText: TextView = view.findViewById(R.id.product_text)
        val numberText: TextView = view.findViewById(R.id.number_text)
        val priceText: TextView = view.findViewById(R.id.price_text)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BookTicketInfo.AdditionalChargeItem) {
        holder.nameText.text = item.userName
        holder.priceText.text = PriceUtil.formatYuanPrice(item.price)
        holder.productText.text = item.name
        // Both branches set a background because RecyclerView reuses views. If only one case set
        // it, the drawable from a previous row could stay on a row that is not last.
        if (item.isLast) {
            holder.itemView.setBackgroundResource(R.drawable.bg_pay_order_ancillary_dailog_item_bottom)
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Inflated with attachToRoot false so that the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
                inflater.inflate(
                        R.layout.ticket_book__pay_order__ancillary_dialog_item_passenger,
                        parent,
                        false
                )
        )
    }
}
