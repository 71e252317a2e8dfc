/*
 * Binds a flight header row in the ancillary detail popup: an ordinal label, flight path, flight
 * number and status text. The ordinal is the item's zero-based index plus one, written as a
 * Chinese numeral by formatIndex and inserted into a string resource. showIndex decides whether
 * that label is visible.
 */
package com.melrefen.airlines.ui.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.model.pay.PayAncillaryFlightItem
import com.zalnolia.melrefen.R

class PayAncillaryFlightItemBinder(
    private val context: Context,
    private val showIndex: Boolean,
) : ItemViewBinder<PayAncillaryFlightItem, PayAncillaryFlightItemBinder.ViewHolder>() {


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val indexText: TextView = view.findViewById(R.id.index_text)
        val desText: TextView = view.findViewById(R.id.des_text)
        val flightText: TextView = view.findViewById(R.id.flight_text)
        val statusText: TextView = view.findViewById(R.id.status_text)
    }

    private fun formatIndex(index: Int): String {
        // Values outside 1 to 100 return a fixed message string instead of a numeral.
        if (index < 1 || index > 100) {
            return "数字超出范围"
        }

        val digits = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
        val tens = arrayOf("", "十", "百", "千")

        // 1 to 9 map straight to a digit, and 10 is the tens character alone.
        if (index <= 10) {
            return if (index == 10) tens[1] else digits[index]
        } else if (index < 20) {
            // 11 to 19 leave out the leading one, so 15 becomes the tens character followed by
            // digits[5].
            return "十" + digits[index - 10]
        } else {
            // From 20 up, 47 splits into tenDigit 4 and unitDigit 7, giving digits[4], the tens
            // character and digits[7]. 30 has unitDigit 0, so it ends at the tens character.
            val tenDigit = index / 10
            val unitDigit = index % 10
            return if (unitDigit == 0) {
                digits[tenDigit] + tens[1]
            } else {
                digits[tenDigit] + tens[1] + digits[unitDigit]
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PayAncillaryFlightItem) {
        holder.indexText.text =
            String.format(context.getString(R.string.ticket_book__pay_order_ancillary_index), formatIndex(item.index + 1))
        holder.indexText.visibility = if (showIndex) View.VISIBLE else View.GONE
        holder.desText.text = item.flightPath
        holder.flightText.text = item.flightNo
        holder.statusText.text =
            if ("CANCELLED" == item.status) context.getString(R.string.wechat_pay__user_cancel__text) else context.getString(
                R.string.ticket_book__pay_order_ancillary_status
            )
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.ticket_book__pay_order__ancillary_dialog_item,
                parent,
                false
            )
        )
    }
}
