/*
 * Binds a FlightPriceItem into a price card. When the item is shown horizontally, its selected
 * sub-item supplies the cabin, discount, prices, rights, tags and ad banner. Each bind rebuilds
 * the card: views that may be hidden are set explicitly, and child views in the tag flexbox and
 * important-rights list are cleared and re-added. Taps reach two places: the select button calls
 * FlightDetailViewModel.onClickAddCart with the displayed item, and the rights area opens a
 * RightPopupV2. Card margins and background depend on the brand background, the plus ad and
 * whether the item is first.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.flexbox.FlexboxLayout
import com.melrefen.airlines.base.utils.HnaColorUtils
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.PriceShowType
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.rightv2.RightPopupV2
import com.melrefen.airlines.view.CirclePointView
import com.melrefen.airlines.view.FlightTagViewUtils
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.utils.inflaterFrom
import com.zalnolia.hnairlib.view.HrefTextView
import com.zalnolia.hnairlib.wrap.GlideWrap

class FlightRobViewBinder(
    private val context: Context,
    private val viewModel: FlightDetailViewModel
) : ItemViewBinder<FlightPriceItem, FlightRobViewBinder.Holder>() {

    /**
     * Every child view is looked up once when the holder is created, so binds never search the
     * view tree again.
     */
    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val headerMoreText: TextView = view.findViewById(R.id.header_more_text)
        val memberText: TextView = view.findViewById(R.id.tv_member)
        val discountText: TextView = view.findViewById(R.id.tv_discount)
        val toSelectText: TextView = view.findViewById(R.id.tv_to_select)
        val bookButtonGroup: View = view.findViewById(R.id.bookButtonGroup)
        val excessTicketText: TextView = view.findViewById(R.id.tv_excess_ticket)
        val ticketPriceText: TextView = view.findViewById(R.id.tv_ticket_price)
        val taxCostText: TextView = view.findViewById(R.id.tv_tax_cost)
        val descriptionText: TextView = view.findViewById(R.id.tv_description)
        val cabinsText: TextView = view.findViewById(R.id.tv_cabins)

        val mainLayout: FrameLayout = view.findViewById(R.id.mainLayout)
        val contentLayout: ConstraintLayout = view.findViewById(R.id.content_layout)
        val topLeftLayout: LinearLayout = view.findViewById(R.id.top_left_layout)
        val bottomLeftLayout: LinearLayout = view.findViewById(R.id.bottom_left_layout)
        val importantLeftLayout: LinearLayout = view.findViewById(R.id.important_left_layout)
        val rightShowLayout: LinearLayout = view.findViewById(R.id.right_show_layout)
        val topNextArrow: ImageView = view.findViewById(R.id.top_next_arrow)
        val bottomTextLayout: ConstraintLayout = view.findViewById(R.id.bottom_text_layout)
        val topTextLayout: ConstraintLayout = view.findViewById(R.id.top_text_layout)
        val flexboxLayout: FlexboxLayout = view.findViewById(R.id.flexboxlayout)
        val centerLayout: ConstraintLayout = view.findViewById(R.id.center_layout)
        val paidMemberBgImage: ImageView = view.findViewById(R.id.iv_to_paid_member_bg)
        val toBuyLayout: ConstraintLayout = view.findViewById(R.id.to_buy_layout)
        val toBuyTipText: TextView = view.findViewById(R.id.tv_to_buy_tip)
        val toBuyBgImage: ImageView = view.findViewById(R.id.iv_to_buy_bg)
        val expendMoreText: TextView = view.findViewById(R.id.tvExpendMore)
        val discountPriceText: TextView = view.findViewById(R.id.tv_discount_price)
        val orgPriceText: TextView = view.findViewById(R.id.tv_org_price)
        val expandText: TextView = view.findViewById(R.id.expand_text)

        val childrenGroup: RecyclerView = view.findViewById(R.id.childrenGroup)
        val productRightBtn: TextView = view.findViewById(R.id.productRightBtn)
        val childrenGroupBarrier: View = view.findViewById(R.id.childrenGroupBarrier)
        val sxLuggageTipText: HrefTextView = view.findViewById(R.id.tv_sx_luggage_tip)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        return Holder(inflater.inflate(R.layout.flight_price_item_by_onway_money, parent, false))
    }

    /**
     * Rows are recycled, so this method sets every view it uses on each bind, even views it always
     * hides. That keeps an earlier item's state from showing on the new one.
     */
    override fun onBindViewHolder(holder: Holder, item: FlightPriceItem) {
        holder.descriptionText.text = item.productName.orEmpty()
        // From here on, displayItem rather than item drives the bind, apart from the product name
        // above. This lets a horizontal item show its selected sub-item's data.
        val displayItem = resolveDisplayItem(item)
        holder.headerMoreText.isInvisible = true
        holder.cabinsText.text = displayItem.cabinName
        holder.memberText.isGone = true
        // The discount badge is hidden for null, empty or whitespace-only text.
        holder.discountText.isVisible = !displayItem.discountText.isNullOrBlank()
        holder.discountText.text = displayItem.discountText
        holder.expendMoreText.isGone = true
        holder.excessTicketText.isGone = true
        holder.toSelectText.text =
            holder.itemView.context.getString(wendu.dsbridge.R.string.ticket_select_rob_text)
        // The position is read when the click happens, not at bind time, so it follows later
        // moves. If the row is no longer bound, it can be RecyclerView.NO_POSITION.
        holder.toSelectText.setOnClickListener {
            viewModel.onClickAddCart(displayItem, holder.bindingAdapterPosition)
        }
        holder.toSelectText.isVisible = true
        holder.expandText.isGone = true
        bindPriceTags(holder, displayItem)
        bindImportantRights(holder, displayItem.pricePoint)
        holder.ticketPriceText.text = displayItem.productPrice
        holder.taxCostText.text = displayItem.formatTax
        updateItemMargins(holder, displayItem)
        // filterIsInstance drops every entry that is not a FlightTag, including nulls.
        bindFlightTags(holder, displayItem.flightTags.filterIsInstance<FlightTag>())
        // The ad banner shows only on the first item, and only when that item has a plus ad. The
        // tip text is still set when the banner is hidden, and it is empty when there is no ad.
        holder.toBuyLayout.isVisible =
            displayItem.plusAd != null && displayItem.isFirst
        GlideWrap.loadImage(
            holder.toBuyBgImage,
            displayItem.plusAd?.img
        )
        holder.toBuyTipText.text = displayItem.plusAd?.detail.orEmpty()

        holder.childrenGroup.isGone = true
        holder.productRightBtn.isGone = true
        updateExpandState(holder, false)
        holder.sxLuggageTipText.bindRichText(displayItem.sxLuggageTip)
    }

    private fun updateExpandState(holder: Holder, updatePrice: Boolean) {
    }

    /**
     * There are two styles. The plain style applies when there is no brand background and the item
     * is not a first item with an ad: 10dp above the frame, the plain card background and no
     * content offset. Every other item uses the member background. A first item then gets content
     * pushed down 42dp, and a 10dp top margin unless hideTopMargin is set. Later items get no
     * margins at all. For example, brandBackground set, isFirst true and hideTopMargin true gives
     * a frame margin of 0 and a content margin of 42dp.
     */
    private fun updateItemMargins(holder: Holder, item: FlightPriceItem) {
        if (item.brandBackground == null && (item.plusAd == null || !item.isFirst)) {
            // New LayoutParams replace the old ones on every bind, so margins from a previous item
            // never carry over.
            holder.mainLayout.layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                    it.topMargin = 10.dpToPx()
                }
            holder.paidMemberBgImage.setImageResource(wendu.dsbridge.R.drawable.shape_oneway_by_money_price_item_bg)
            holder.contentLayout.layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                    it.topMargin = 0
                }
        } else {
            holder.paidMemberBgImage.setImageResource(wendu.dsbridge.R.drawable.bg_pay_member_login)
            val mainLayoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val contentLayoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (item.isFirst) {
                mainLayoutParams.topMargin = if (item.hideTopMargin) 0 else 10.dpToPx()
                contentLayoutParams.topMargin = 42.dpToPx()
            } else {
                mainLayoutParams.topMargin = 0
                contentLayoutParams.topMargin = 0
            }
            holder.mainLayout.layoutParams = mainLayoutParams
            holder.contentLayout.layoutParams = contentLayoutParams
        }
    }

    /**
     * The old tag views are removed first because the flexbox is recycled with its row. Each tag
     * then gets a fresh view, and the flexbox is hidden when the list is empty.
     */
    private fun bindFlightTags(holder: Holder, tags: List<FlightTag>) {
        holder.flexboxLayout.removeAllViews()
        tags.forEach { tag ->
            val tagView = FlightTagViewUtils.createTagView(holder.flexboxLayout.context)
            FlightTagViewUtils.bindSolidTag(tagView, tag)
            holder.flexboxLayout.addView(tagView)
        }
        holder.flexboxLayout.isVisible = tags.isNotEmpty()
    }

    /**
     * Spreads the card's right texts over two rows. One or two entries go in the top row, with the
     * arrow shown. Three or more put the first two on top and the rest below, with the arrow
     * hidden. No entries hides both rows. For example, five entries put indexes 0–1 on top and 2–4
     * below.
     */
    private fun bindPriceTags(holder: Holder, item: FlightPriceItem) {
        // Only RightTextItem entries are counted; any other entry is dropped before the size
        // check.
        val rightTables = item.cardRightTables.filterIsInstance<RightTextItem>()
        val size = rightTables.size
        if (size in 1..2) {
            holder.bottomTextLayout.isGone = true
            holder.topTextLayout.isVisible = true
            holder.topNextArrow.isVisible = true
            holder.topLeftLayout.renderRightTexts(rightTables)
        } else if (rightTables.isEmpty()) {
            holder.topTextLayout.isGone = true
            holder.bottomTextLayout.isGone = true
        } else {
            holder.topTextLayout.isVisible = true
            holder.bottomTextLayout.isVisible = true
            holder.topNextArrow.isGone = true
            holder.topLeftLayout.renderRightTexts(rightTables.subList(0, 2))
            holder.bottomLeftLayout.renderRightTexts(rightTables.subList(2, rightTables.size))
        }
        // The listener is set even when both rows are hidden. It opens the popup with
        // basicRightTables, not the card right texts rendered above.
        holder.rightShowLayout.setOnClickListener { onRightPopupClick(holder, item) }
    }

    /**
     * Adds one inflated row for each entry in importantRightTable, after clearing the rows left by
     * the previous bind. A highlighted entry colours its dot and text with highlightColor, or with
     * color_FA7D36 when that is null. Entries that are not highlighted keep the layout's own
     * colours.
     */
    private fun bindImportantRights(holder: Holder, pricePoint: PricePoint) {
        holder.importantLeftLayout.removeAllViews()
        pricePoint.importantRightTable.forEachIndexed { index, table ->
            val importantView =
                holder.importantLeftLayout.context.inflaterFrom().inflate(R.layout.some_import_right_text, null)
            val importantCirclePointView: CirclePointView =
                importantView.findViewById(R.id.important_dot)
            val importantTextView: TextView = importantView.findViewById(R.id.important_text)
            if (table.isHighlight) {
                val hColor = table.highlightColor
                if (null != hColor) {
                    importantTextView.setTextColor(hColor)
                    importantCirclePointView.setCircleColor(hColor)
                } else {
                    importantCirclePointView.setCircleColor(
                        HnaColorUtils.getColor(holder.importantLeftLayout.context, wendu.dsbridge.R.color.color_FA7D36)
                    )
                    importantTextView.setTextColor(
                        HnaColorUtils.getColor(holder.importantLeftLayout.context, wendu.dsbridge.R.color.color_FA7D36)
                    )
                }
            }
            importantTextView.text = "${table.info}"
            holder.importantLeftLayout.addView(importantView)
        }
    }

    /**
     * Builds a new popup on each call and fills it before showing. It is anchored through the root
     * view at the bottom centre with no offset.
     */
    private fun showRightPopup(holder: Holder, product: List<RightTable>) {
        RightPopupV2(holder.itemView.context)
            .also { it.bindItems(product) }
            .showAtLocation(holder.itemView.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    private fun onRightPopupClick(holder: Holder, item: FlightPriceItem) {
        // filterIsInstance drops any entry that is not a RightTable.
        showRightPopup(holder, item.basicRightTables.filterIsInstance<RightTable>())
    }

    /**
     * For HORIZONTAL items, returns the sub-item whose key equals selectedKey. For example, if
     * selectedKey matches the second sub-item's key, that sub-item is shown. When no key matches,
     * the parent item is returned, and any other show type always returns the parent.
     */
    private fun resolveDisplayItem(item: FlightPriceItem): FlightPriceItem {
        if (item.childShowType == PriceShowType.HORIZONTAL) {
            return item.subItems.find { it.key == item.selectedKey }
                ?: item

        }
        return item
    }

}
