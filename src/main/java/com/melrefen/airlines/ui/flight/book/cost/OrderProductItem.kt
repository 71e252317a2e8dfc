/*
 * Renders one additional-charge line item with its label and quantity, a name, the price paid and
 * an optional "立减" reduction amount. bind calls bindContent, which parses the standard and paid
 * prices and picks the label text and reduction by componentSubTypeCode. It then red-highlights
 * the label through buildHighlight and fills the price views in bindPrices. useDetail, set by the
 * parent card, chooses whether the label starts from detail or name.
 */
package com.melrefen.airlines.ui.flight.book.cost

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.common.utils.PriceUtil
import com.zalnolia.melrefen.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * When useDetail is true, the label starts from item.detail, and otherwise from item.name. Null
 * becomes "".
 */
class OrderProductItem(
    val useDetail: Boolean
) : ItemViewBinder<BookTicketInfo.AdditionalChargeItem, OrderProductItem.ViewHolder>() {
    /**
     * The id is the item's hashCode widened to Long.
     */
    override fun getItemId(item: BookTicketInfo.AdditionalChargeItem): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BookTicketInfo.AdditionalChargeItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = ViewHolder(inflater.inflate(R.layout.book_ticket_insurance_item, parent, false))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val payAccidentShow = itemView.findViewById<TextView>(R.id.tvPayAccidentShow)
        val accidentPrice = itemView.findViewById<TextView>(R.id.tvAccidentPrice)
        val payAccidentName = itemView.findViewById<TextView>(R.id.tvPayAccidentName)
        val plusShow = itemView.findViewById<TextView>(R.id.tvPlusShow)

        fun bindContent(item: BookTicketInfo.AdditionalChargeItem) {
            // A null or unparseable price becomes zero. By default the reduction is standard minus
            // paid, so standard "100" and price "80" give 20.
            val standardPriceValue = item.standardFarePrice?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val priceValue = item.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            var plusPrice = standardPriceValue.subtract(priceValue)

            var leftTxt = if (useDetail) item.detail ?: "" else item.name ?: ""
            // For codes containing "X", price is treated as a total and divided into a per-unit
            // price rounded HALF_UP to 2 places. For example, price 150 with number 2 gives 75.00,
            // and standard 100 then gives a reduction of (100 - 75.00) × 2 = 50.00 and the label
            // "100". number must be non-zero here, because BigDecimal.divide throws
            // ArithmeticException on zero.
            leftTxt = if (item.componentSubTypeCode?.contains("X") == true) {
                //标准价格高于实付单价时显示标准价格
                if (standardPriceValue > BigDecimal.ZERO) {
                    val singlePrice = priceValue.divide(BigDecimal.valueOf(item.number.toLong()),2, RoundingMode.HALF_UP)
                    plusPrice = standardPriceValue.subtract(singlePrice).multiply(BigDecimal.valueOf(item.number.toLong()))
                    // With no positive reduction, the label is blank, so only the quantity
                    // remains.
                    if (plusPrice > BigDecimal.ZERO) standardPriceValue.toString() else ""
                } else {
                    ""
                }
            } else if (item.componentSubTypeCode == "SEAT" || item.type == "seat") {
                ""
            } else {
                leftTxt
            }

            // The quantity follows the label, for example "100 x2". A blank label gives " x2".
            val lineTxt = "$leftTxt x${item.number}"
            // Only the first occurrence of the label inside the line is colored.
            payAccidentShow.text = lineTxt.buildHighlight(leftTxt)
            payAccidentName.text = item.item
            // For "X" codes the paid price shown is still the total from item.price, not the
            // per-unit value.
            bindPrices(priceValue, plusPrice, item.number, item.componentSubTypeCode)
        }

        fun bind(item: BookTicketInfo.AdditionalChargeItem) {
            bindContent(item)
        }

        //将目标文字标红
        private fun String.buildHighlight(target: String): SpannableString {
            val spannable = SpannableString(this)
            val start = indexOf(target)
            // indexOf returns -1 when the target is missing, and then the text is left uncolored.
            if(start >= 0){
                val end = start + target.length
                val color = ContextCompat.getColor(payAccidentShow.context, wendu.dsbridge.R.color.color_app_red)
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }

        //绑定票价信息
        fun bindPrices(
            priceValue: BigDecimal,
            plusPrice: BigDecimal,
            size: Int,
            componentSubTypeCode: String?
        ) {
            // toPlainString avoids scientific notation before formatting.
            accidentPrice.text = PriceUtil.formatYuanPrice(priceValue.toPlainString())
            // Zero or negative reductions hide the label. This covers the default
            // standard-minus-paid value when no standard price was given.
            if (plusPrice > BigDecimal.ZERO) {
                plusShow.visibility = View.VISIBLE
                plusShow.text = "立减${PriceUtil.formatYuanPrice(plusPrice.toPlainString())}"
            } else {
                plusShow.visibility = View.GONE
            }
        }

    }
}
