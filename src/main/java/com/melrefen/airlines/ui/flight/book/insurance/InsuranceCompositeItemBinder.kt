/*
 * Draws each option card in the nested insurance list and passes a click on a card to onItemClick.
 * The "-1" entry becomes a narrow 76dp card with only a no-insurance label and a give-up
 * description, while every other option gets a 112dp card with the shared tip text, its price, a
 * recommend badge and a promotion icon. Being checked only changes backgrounds and colours here;
 * the caller updates the checked flags and refreshes the list. bindDescription turns the option's
 * comma-separated description into one line per segment, with each price part coloured.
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.api.model.insurance.Insurance
import com.zalnolia.hnairlib.util.DensityUtil
import wendu.dsbridge.R

class InsuranceCompositeItemBinder(
    private val tipText: String,
    private val onItemClick: (item: Insurance) -> Unit
) : ItemViewBinder<Insurance, InsuranceCompositeItemBinder.ViewHolder>() {

    /**
     * The "-1" id marks the no-insurance entry that InsuranceCompositeBinder puts first; any other
     * id is drawn as a real option.
     */
    private fun isNoInsurance(item: Insurance) = "-1" == item.id

    override fun onBindViewHolder(holder: ViewHolder, item: Insurance) {
        if (isNoInsurance(item)) {
            val layoutParams = holder.container.layoutParams
            layoutParams.width = DensityUtil.dpToPx(holder.itemView.context, 76f)
            holder.container.layoutParams = layoutParams
            holder.showIcon.setImageResource(R.drawable.ic_insurance_disable)
            holder.showIcon.visibility = View.GONE
            holder.classText.setTextColor(
                holder.itemView.context.getColor(R.color.melrefen_common__card_color_646464)
            )
            holder.classText.visibility = View.GONE
            holder.tipText.text =
                holder.itemView.context.getString(com.zalnolia.melrefen.R.string.book_ticket_insurance_no_insurance)
            holder.tipText.typeface = Typeface.DEFAULT
            holder.detailText.setTextColor(
                holder.itemView.context.getColor(R.color.melrefen_common__edit_hint)
            )
            holder.priceLayout.visibility = View.GONE
            holder.recommendView.isVisible = false
            holder.promotionIcon.isVisible = false
            // The no-insurance card only switches its frame; its price area, badge and promotion
            // icon stay hidden.
            if (item.checked) {
                holder.backgroundView.setBackgroundResource(R.drawable.shape_insurance_selected_frame)
            } else {
                holder.backgroundView.setBackgroundResource(R.drawable.shape_insurance_unselected_frame)
            }
        } else {
            val layoutParams = holder.container.layoutParams
            layoutParams.width = DensityUtil.dpToPx(holder.itemView.context, 112f)
            holder.container.layoutParams = layoutParams
            holder.showIcon.setImageResource(R.drawable.ic_insurance_enable)
            holder.showIcon.visibility = View.GONE
            holder.classText.text = item.insLevelName
            holder.classText.setTextColor(
                holder.itemView.context.getColor(R.color.hnair_common__card_color_1E1E1F)
            )
            holder.classText.visibility = View.GONE
            holder.tipText.text = tipText
            holder.tipText.typeface = Typeface.DEFAULT_BOLD
            holder.detailText.setTextColor(
                holder.itemView.context.getColor(R.color.melrefen_common__card_color_646464)
            )
            // A checked option gets the accident background with white price text; an unchecked
            // one gets the unselected frame and the unselected price colour.
            if (item.checked) {
                holder.backgroundView.setBackgroundResource(R.drawable.shape_insurance_accident)
                holder.priceText.setTextColor(Color.WHITE)
                holder.pricePrefix.setTextColor(Color.WHITE)
                holder.priceSuffix.setTextColor(Color.WHITE)
            } else {
                holder.backgroundView.setBackgroundResource(R.drawable.shape_insurance_unselected_frame)
                holder.priceText.setTextColor(
                    holder.itemView.context.getColor(com.zalnolia.melrefen.R.color.insurance_item_price_unselected)
                )
                holder.pricePrefix.setTextColor(
                    holder.itemView.context.getColor(com.zalnolia.melrefen.R.color.insurance_item_price_unselected)
                )
                holder.priceSuffix.setTextColor(
                    holder.itemView.context.getColor(com.zalnolia.melrefen.R.color.insurance_item_price_unselected)
                )
            }
            // InsuranceCompositeBinder.bindSubInsurances sets recommend on the group's first
            // option, so that card carries the badge.
            holder.recommendView.isVisible = item.recommend
            holder.priceText.text = item.saleAmount.toString()
            // Position 1 is the first real option in a list built by InsuranceCompositeBinder,
            // which places the "-1" entry at 0. indexOf compares with equals and gives -1 for an
            // item not in the list, which hides the icon.
            val isPromotion = adapterItems.indexOf(item) == 1
            holder.promotionIcon.isVisible = isPromotion
            holder.priceLayout.visibility = View.VISIBLE
        }
        bindDescription(item, holder)
        // Set again on every bind so a recycled card reports the item it now shows.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
                inflater.inflate(
                    com.zalnolia.melrefen.R.layout.item_insurance_composite,
                    parent,
                    false
                )
            )
    }

    /**
     * The display text swaps colons for spaces and ASCII or full-width commas for newlines. Each
     * swap replaces one character with one, so offsets found in the split segments match offsets
     * in the display text.
     */
    private fun bindDescription(item: Insurance, holder: ViewHolder) {
        try {
            holder.detailText.text = null
            if (isNoInsurance(item)) {
                holder.detailText.text =
                    holder.itemView.context.getString(com.zalnolia.melrefen.R.string.book_ticket_insurance_give_up__insurance_1)
            } else if (item.desc != null) {
                val arr = item.desc?.split("[,，]".toRegex())
                val spFinal =
                    SpannableString(
                        item.desc?.replace(":", " ")?.replace("：", " ")?.replace("，", "\n")
                            ?.replace(",", "\n")
                    )
                // Start of the current segment in the display text; it moves past each segment and
                // its one-character separator. Example: "Accident:￥20,Delay:￥30" shows as
                // "Accident ￥20\nDelay ￥30". The first span covers 9 to 12, spaceStart becomes 13,
                // and the second span covers 19 to 22.
                var spaceStart = 0
                // Colour each segment from the currency sign to its end
                arr?.forEach {
                    var span =
                        ForegroundColorSpan(
                            holder.itemView.context.getColor(
                                com.zalnolia.melrefen.R.color.insurance_price_unselect
                            )
                        )
                    // Only the colour depends on the checked flag; the span range is the same
                    // either way.
                    if (item.checked) {
                        span =
                            ForegroundColorSpan(
                                holder.itemView.context.getColor(
                                    com.zalnolia.melrefen.R.color.insurance_price_select
                                )
                            )
                    }
                    // For a segment without "￥", indexOf gives -1 and the span starts one
                    // character before the segment. On the first segment that start is -1, setSpan
                    // throws, and the catch shows the text without colour.
                    spFinal.setSpan(
                        span,
                        spaceStart + it.indexOf("￥"),
                        spaceStart + it.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spaceStart += it.length + 1
                }
                holder.detailText.text = spFinal
            }
        } catch (e: Throwable) {
            // Shows the same rewritten text without colour spans; a null desc leaves the view
            // empty.
            holder.detailText.text = item.desc?.replace(":", " ")?.replace("：", " ")
                ?.replace("，", "\n")?.replace(",", "\n")
        }
    }

    /**
     * backgroundView is the same view as container, so the width and background set in
     * onBindViewHolder both apply to that one layout.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container =
            view.findViewById<RelativeLayout>(com.zalnolia.melrefen.R.id.rl_content_container)
        val showIcon =
            view.findViewById<ImageView>(com.zalnolia.melrefen.R.id.insurance_show_icon)
        val classText =
            view.findViewById<TextView>(com.zalnolia.melrefen.R.id.insurance_class_text)
        val recommendView = view.findViewById<View>(com.zalnolia.melrefen.R.id.insurance_recommend_text)
        val tipText = view.findViewById<TextView>(com.zalnolia.melrefen.R.id.insurance_tip_text)
        val detailText = view.findViewById<TextView>(com.zalnolia.melrefen.R.id.insurance_price_detail)
        val priceText = view.findViewById<TextView>(com.zalnolia.melrefen.R.id.insurance_price_text)
        val pricePrefix = view.findViewById<TextView>(com.zalnolia.melrefen.R.id.insurance_price_prefix)
        val priceSuffix = view.findViewById<TextView>(com.zalnolia.melrefen.R.id.insurance_price_suffix)
        val priceLayout = view.findViewById<View>(com.zalnolia.melrefen.R.id.ll_price)
        val promotionIcon = view.findViewById<ImageView>(com.zalnolia.melrefen.R.id.insurance_promotion_icon)
        val backgroundView = container
    }
}
