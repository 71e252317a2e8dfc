/*
 * Draws one card of a group's plan list and passes taps to onItemClick. A card with id "-1" is the
 * decline entry: it is narrower, grey and has no price. Any other card shows its price with a
 * symbol and a unit, in white on the selected frame when checked. showDesc splits the description
 * at commas and colours the price in each part. The binder keeps no state: each card's look comes
 * only from the item's id and checked flag, and both branches set every view they use because
 * holders are reused.
 */
package com.melrefen.airlines.ui.flight.book.insurance

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.api.model.insurance.Insurance
import com.zalnolia.hnairlib.util.DensityUtil
import wendu.dsbridge.R

class InsuranceAccidentItemBinder(
    private val label: String,
    private val onItemClick: (Insurance) -> Unit
) : ItemViewBinder<Insurance, InsuranceAccidentItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                com.zalnolia.melrefen.R.layout.item_insurance_accident,
                parent,
                false
            )
        )
    }

    /**
     * Returns the index of the first character that matches \d, or -1 if there is none; "ab12"
     * gives 2.
     */
    fun String.indexOfFirstDigit(): Int {
        val regex = "\\d".toRegex()
        val matchResult = regex.find(this)
        return matchResult?.range?.first ?: -1
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Insurance) {
        if (isGiveUp(item)) {
            // The decline card is 76dp wide and plan cards are 112dp, so every bind sets the width
            // again.
            holder.contentContainer.updateLayoutParams<ViewGroup.LayoutParams> {
                width = DensityUtil.dpToPx(holder.itemView.context, 76f)
            }
            // The symbol and the unit are hidden here, so their colours are not reset in this
            // branch.
            holder.symbolText.isVisible = false
            holder.unitText.isVisible = false
            holder.detailText.setTextColor(holder.itemView.context.getColor(R.color.melrefen_common__edit_hint))
            holder.priceText.setTextColor(holder.itemView.context.getColor(R.color.melrefen_common__edit_hint))
            // Clears any price left from a plan card this holder showed before.
            holder.priceText.text = null
            if (item.checked) {
                holder.frameView.setBackgroundResource(R.drawable.shape_insurance_selected_frame)
            } else {
                holder.frameView.setBackgroundResource(R.drawable.shape_insurance_unselected_frame)
            }
            holder.tipText.text =
                holder.itemView.context.getString(com.zalnolia.melrefen.R.string.book_ticket_insurance_no_insurance)
            holder.tipText.typeface = Typeface.DEFAULT
        } else {
            holder.contentContainer.updateLayoutParams<ViewGroup.LayoutParams> {
                width = DensityUtil.dpToPx(holder.itemView.context, 112f)
            }
            holder.symbolText.isVisible = true
            holder.unitText.isVisible = true
            holder.detailText.setTextColor(holder.itemView.context.getColor(R.color.melrefen_common__card_color_646464))
            if (item.checked) {
                holder.priceText.setTextColor(Color.WHITE)
                holder.symbolText.setTextColor(Color.WHITE)
                holder.unitText.setTextColor(Color.WHITE)
                holder.frameView.setBackgroundResource(R.drawable.shape_insurance_accident)
            } else {
                holder.priceText.setTextColor(
                    holder.itemView.context.getColor(
                        com.zalnolia.melrefen.R.color.insurance_price_unselected
                    )
                )
                holder.symbolText.setTextColor(
                    holder.itemView.context.getColor(
                        com.zalnolia.melrefen.R.color.insurance_price_unselected
                    )
                )
                holder.unitText.setTextColor(
                    holder.itemView.context.getColor(
                        com.zalnolia.melrefen.R.color.insurance_price_unselected
                    )
                )
                holder.frameView.setBackgroundResource(R.drawable.shape_insurance_unselected_frame)
            }
            // The price is shown as a bare integer, because the currency symbol and the unit are
            // separate views.
            holder.priceText.text = item.saleAmount.toString()
            holder.tipText.text = label
            holder.tipText.typeface = Typeface.DEFAULT_BOLD
        }
        showDesc(item, holder)

        holder.itemView.setOnClickListener {
            // For plan lists, this is the group binder's lambda, which marks this entry, updates
            // the header and reports the choice.
            onItemClick(item)
        }
    }

    // Highlights the price part of every comma separated segment of the description
    fun showDesc(item: Insurance, holder: ViewHolder) {
        // On any exception, including a span range out of bounds, the catch shows the same text
        // without colour.
        try {
            if (isGiveUp(item)) {
                holder.detailText.text =
                    holder.itemView.context.getString(com.zalnolia.melrefen.R.string.book_ticket_insurance_give_up__insurance_1)
            } else {
                holder.detailText.text = null
                if (item.desc != null) {
                    // Splits on ASCII or full-width commas.
                    val insurance_prices = item.desc?.split("[,，]".toRegex())
                    // Each colon becomes a space and each comma a newline, one character for one,
                    // so offsets inside the split parts line up with this text.
                    val ss =
                        SpannableString(
                            item.desc?.replace(":", " ")?.replace("：", " ")?.replace("，", "\n")
                                ?.replace(",", "\n")
                        )
                    // spanLength holds the start of the current part in ss, adding each part's
                    // length plus one for its separator.
                    var spanIndex = 0
                    var spanLength = 0
                    insurance_prices?.forEachIndexed { _, priceStr ->
                        var colorSpan =
                            ForegroundColorSpan(holder.itemView.context.getColor(com.zalnolia.melrefen.R.color.insurance_price_unselect))
                        if (item.checked) {
                            colorSpan =
                                ForegroundColorSpan(holder.itemView.context.getColor(com.zalnolia.melrefen.R.color.insurance_price_select))
                        }
                        // Colour starts at the first ￥ sign, else at the first digit. Example:
                        // desc "A:￥10,B:20" shows "A ￥10\nB 20". Part one gives the span [2,5)
                        // over "￥10". Part two starts at 6 and its first digit is at 2, so its
                        // span is [8,10) over "20".
                        if (priceStr.contains("￥")) {
                            spanIndex = spanLength + priceStr.indexOf("￥")
                        } else {
                            // If a part has neither, indexOfFirstDigit gives -1 and the span
                            // starts one character before the part. For the first part that start
                            // is -1, so setSpan throws and control goes to the catch.
                            spanIndex = spanLength + priceStr.indexOfFirstDigit()
                        }
                        spanLength = spanLength + priceStr.length + 1
                        // The end, spanLength - 1, is the end of the part, without its separator.
                        ss.setSpan(colorSpan, spanIndex, spanLength - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    holder.detailText.text = ss
                }
            }
        } catch (e: Throwable) {
            holder.detailText.text =
                item.desc?.replace(":", " ")?.replace("：", " ")?.replace("，", "\n")
                    ?.replace(",", "\n")
        }
    }

    /**
     * The id "-1" marks the decline entry that InsuranceAccidentBinder.ViewHolder.createGiveUpItem
     * builds.
     */
    fun isGiveUp(ins: Insurance): Boolean {
        return "-1" == ins.id
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentContainer: LinearLayout =
            itemView.findViewById(com.zalnolia.melrefen.R.id.ll_content_container)

        val detailText: TextView = view.findViewById(com.zalnolia.melrefen.R.id.insurance_price_detail)
        val priceText: TextView = view.findViewById(com.zalnolia.melrefen.R.id.insurance_price_text)
        val symbolText: TextView = view.findViewById(com.zalnolia.melrefen.R.id.insurance_price_symbol)
        val unitText: TextView = view.findViewById(com.zalnolia.melrefen.R.id.insurance_price_unit)
        val tipText: TextView = view.findViewById(com.zalnolia.melrefen.R.id.insurance_tip_text)
        val priceContainer = view.findViewById<View>(com.zalnolia.melrefen.R.id.ll_price)

        // The selection frame is drawn on the content container
        val frameView: View = contentContainer
    }

}
