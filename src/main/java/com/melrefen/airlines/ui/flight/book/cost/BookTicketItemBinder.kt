/*
 * Binds a single cost row with a title, an optional tag and a price, in one of two modes. Discount
 * rows have a tag or one of two fixed titles; they show a negated amount, or "/" when the amount
 * is not positive, with an optional discount note run through a string resource as HTML. Other
 * rows show the formatted price in red, with the "¥" sign smaller than the digits, through
 * buildPriceSpan. Each bind first restores the price view's original color and size, captured in
 * the holder, because the modes change them.
 */
package com.melrefen.airlines.ui.flight.book.cost

import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.utils.PriceUtil
import wendu.dsbridge.R

//机票价格、其他费用、优惠 费用ViewBinder
class BookTicketItemBinder : ItemViewBinder<BookItem, BookTicketItemBinder.ViewHolder>() {
    /**
     * 构建富文本：将"¥"符号本身的字体大小设置为12sp，其后部分设置为16sp
     * If no "¥" symbol, apply 16sp to the entire string.
     *
     * @param priceText The input string, e.g., "¥216139" or "¥108.00"
     * @return A SpannableString with formatted text spans.
     */
    fun TextView.buildPriceSpan(priceText: String): SpannableString {
        // Spans are attached to a copy of the text. Only the first "¥" counts.
        val spannable = SpannableString(priceText)
        val symbolIndex = priceText.indexOf("¥")
        // Convert sp to pixel dynamically based on current context
        val displayMetrics = context.resources.displayMetrics
        // Both sizes are converted from sp to whole pixels using the current display metrics. For
        // example, at density 3 and font scale 1, 12sp gives 36px and 16sp gives 48px.
        val size14 = (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            12f,
            displayMetrics
        )).toInt()
        val size18 = (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            16f,
            displayMetrics
        )).toInt()

        // For "¥108.00", symbolIndex is 0, so [0,1) gets the small size and [1,7) gets the large
        // size.
        if (symbolIndex >= 0) {
            // 将"¥"本身单独设置为12sp
            spannable.setSpan(
                AbsoluteSizeSpan(size14),
                symbolIndex,
                symbolIndex + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 将"¥"后一位字符到字符串结尾设置为16sp
            val restartIndex = symbolIndex + 1
            // A "¥" in the last position, such as the string "¥" alone, gets no trailing span.
            if (restartIndex < priceText.length) {
                spannable.setSpan(
                    AbsoluteSizeSpan(size18),
                    restartIndex,
                    priceText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            // If no "¥" symbol, apply 16sp to the entire string
            spannable.setSpan(
                AbsoluteSizeSpan(size18),
                0,
                priceText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }


    /**
     * The id is the hashCode widened to Long, so equal items collapse to one id.
     */
    override fun getItemId(item: BookItem): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BookItem) {
        holder.titleView.text = item.title
        // Initially set tagView visibility based on whether tag has content
        holder.tagView.visibility = if (!item.tag.isNullOrEmpty()) View.VISIBLE else View.GONE
        holder.tagView.text = item.tag
        // Restore the layout's price styling before the row sets its own.
        holder.priceView.setTextColor(holder.priceDefaultColors)
        holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.priceDefaultSize)

        // This branch handles discount-style rows: any row with a non-empty tag, plus the two
        // fixed titles even when they have no tag.
        if (!item.tag.isNullOrEmpty() || item.title == "优惠券" || item.title == "金鹏会员积分抵扣") { // 有 tag 说明是优惠
            try {
                if (item.totalPrice.toDouble() > 0) {
                    holder.priceView.text = "-${PriceUtil.formatYuanPrice(item.totalPrice)}"
                } else {
                    holder.priceView.text = "/"
                    holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                }

                // Only tagged rows turn red. The two fixed-title rows keep the layout's default
                // color.
                if (!item.tag.isNullOrEmpty()) {
                    holder.priceView.setTextColor(
                        holder.priceView.context.getColor(R.color.color_app_red)
                    )
                }
            } catch (convertError: Throwable) {
                // If totalPrice can't be parsed, the raw string is shown unformatted.
                holder.priceView.text = item.totalPrice
            }

            // Append discount info if available
            val discount = item.discount
            // The discount note is added in full-width brackets and passed through a string
            // resource parsed as HTML. Any styling the resource defines applies to the whole
            // amount.
            if (!discount.isNullOrBlank()) {
                holder.priceView.text = Html.fromHtml(
                    holder.itemView.context.getString(
                        R.string.ticket_book__process__flight_detail_coupon_price,
                        holder.priceView.text.toString() + "（" + item.discount + "）"
                    )
                )
            }
        } else {
            holder.priceView.setTextColor(
                holder.priceView.context.getColor(R.color.color_app_red)
            )
            // Non-discount rows get red text with the smaller "¥" sign.
            holder.priceView.text = holder.priceView.buildPriceSpan(PriceUtil.formatYuanPrice(item.totalPrice))
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = ViewHolder(inflater.inflate(com.zalnolia.melrefen.R.layout.book_ticket_item, parent, false))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(com.zalnolia.melrefen.R.id.tvTitle)
        val tagView = itemView.findViewById<TextView>(com.zalnolia.melrefen.R.id.tvTag)
        val priceView = itemView.findViewById<TextView>(com.zalnolia.melrefen.R.id.tvPrice)
        val priceDefaultColors = priceView.textColors
        val priceDefaultSize = priceView.textSize
    }
}
