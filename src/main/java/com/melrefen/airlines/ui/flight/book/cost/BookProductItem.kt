/*
 * Renders one Product row in the price breakdown and picks one of three layouts by the product's
 * content. bindProduct sends luggages and meals types, matched without regard to case, to
 * bindItemsProduct. Other products with a non-null ancillary go to bindAncillaryProduct, and the
 * rest go to bindSimpleProduct. Each path ends in bindPrice, which shows the formatted totalPrice
 * and shows a discount label only when the discount is positive. Amounts are parsed as BigDecimal,
 * and a missing or unparsable value counts as zero.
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
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.model.flight.Product
import com.zalnolia.melrefen.R
import java.math.BigDecimal

/**
 * 产品项ViewBinder
 * 用于在价格明细中展示增值产品（保险、行李、餐食等）
 */
class BookProductItem : ItemViewBinder<Product, BookProductItem.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.book_ticket_insurance_item, parent, false)
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Product) {
        viewHolder.bindProduct(item)
    }

    /**
     * The ID comes from the Product hashCode, so products with equal content share an ID.
     */
    override fun getItemId(item: Product): Long {
        return item.hashCode().toLong()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val accidentShowText: TextView = view.findViewById(R.id.tvPayAccidentShow)
        val accidentPriceText: TextView = view.findViewById(R.id.tvAccidentPrice)
        val accidentNameText: TextView = view.findViewById(R.id.tvPayAccidentName)
        val plusShowText: TextView = view.findViewById(R.id.tvPlusShow)

        /**
         * 绑定产品数据，根据不同类型显示不同内容
         */
        fun bindProduct(product: Product) {
            // Branch order matters: a luggage or meal product that also has an ancillary still
            // takes the items path.
            when {
                // 行李和餐食：使用items字段
                product.type?.equals("luggages", ignoreCase = true) == true ||
                product.type?.equals("meals", ignoreCase = true) == true -> {
                    bindItemsProduct(product)
                }
                // 有ancillary字段的产品：显示减免信息
                product.ancillary != null -> {
                    bindAncillaryProduct(product)
                }
                // 其他产品：简单展示
                else -> {
                    bindSimpleProduct(product)
                }
            }
        }

        /**
         * 绑定使用items字段的产品（行李、餐食）
         */
        fun bindItemsProduct(product: Product) {
            // Only the first entry of items is used for the text and the discount, and any later
            // entries are ignored. With no items, both amounts fall back to zero, giving no
            // discount.
            val firstItem = product.items?.firstOrNull()
            val originalAmount = firstItem?.originalAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val saleAmount = firstItem?.saleAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            // This discount is per unit and is not multiplied by count, unlike the ancillary path.
            // For example, original 100 and sale 80 give 20.
            val discount = originalAmount.subtract(saleAmount)

            val showText = "${firstItem?.name ?: ""} x${product.count}"
            // With an empty name, indexOf finds position 0 and the span has zero length, so
            // nothing is coloured.
            accidentShowText.text = highlightText(showText, firstItem?.name ?: "")
            accidentNameText.text = product.name

            // 使用totalPrice字段显示实际价格
            bindPrice(product.totalPrice, discount)
        }

        /**
         * 绑定带ancillary字段的产品
         */
        fun bindAncillaryProduct(product: Product) {
            // A missing or unparsable count is treated as one, so the discount still counts a
            // single unit.
            val count = product.count?.toBigDecimalOrNull() ?: BigDecimal.ONE
            val originalAmount = product.ancillary?.originalAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val saleAmount = product.ancillary?.saleAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            // Worked case: original 50, sale 30, count "2" gives (50 − 30) × 2 = 40.
            val discount = originalAmount.subtract(saleAmount).multiply(count)

            // Cleared explicitly because holders are recycled and might still hold text from the
            // items path.
            accidentShowText.text = ""

            // 产品名称显示
            val showText = if (discount > BigDecimal.ZERO) {
                "${product.name}   ${originalAmount} x${product.count}"
            } else {
                "${product.name}   x${product.count}"
            }

            val baseAmount = product.ancillary?.originalAmount
            // The search uses the raw originalAmount string, while the text shows the BigDecimal's
            // toString. If the two are written differently, highlightText finds no match and
            // leaves the text uncoloured.
            if (discount > BigDecimal.ZERO && baseAmount != null && baseAmount.isNotBlank()) {
                accidentNameText.text = highlightText(showText, baseAmount)
            } else {
                accidentNameText.text = showText
            }

            // 价格显示使用totalPrice
            bindPrice(product.totalPrice, discount)
        }

        /**
         * 绑定简单产品
         */
        fun bindSimpleProduct(product: Product) {
            // Clears text a recycled holder may still carry from another path.
            accidentShowText.text = ""
            accidentNameText.text = "${product.name} x${product.count}"
            // A zero discount always hides the discount label.
            bindPrice(product.totalPrice, BigDecimal.ZERO)
        }

        /**
         * 绑定价格显示
         */
        fun bindPrice(totalPrice: String?, discount: BigDecimal) {
            accidentPriceText.text = PriceUtil.formatYuanPrice(totalPrice)

            // A zero or negative discount, which happens when the sale amount exceeds the
            // original, hides the label. Visibility is set in both branches so a recycled holder
            // never keeps a stale label.
            if (discount <= BigDecimal.ZERO) {
                plusShowText.visibility = View.GONE
            } else {
                plusShowText.visibility = View.VISIBLE
                // The label is a fixed prefix followed by the formatted discount amount.
                plusShowText.text = "\u7acb\u51cf${PriceUtil.formatYuanPrice(discount.toString())}"
            }
        }

        fun highlightText(found: String, base: String): SpannableString {
            val spannable = SpannableString(found)
            // A missing substring gives −1. endIndex is then meaningless but unused, because the
            // span is only set when startIndex is non-negative.
            val startIndex = found.indexOf(base)
            val endIndex = startIndex + base.length
            if (startIndex >= 0) {
                // The colour is resolved through accidentShowText's context, which every view in
                // this holder shares.
                val span = ForegroundColorSpan(
                    ContextCompat.getColor(
                        accidentShowText.context,
                        wendu.dsbridge.R.color.color_app_red
                    )
                )
                spannable.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannable
        }
    }
}
