/*
 * Renders the main fare card of the flight detail cabin list, along with the view helpers it uses
 * for rights texts, rich text and gradient titles. For each row, onBindViewHolder asks
 * FlightDetailViewModel for the selected child item and binds most views from that child. The
 * display type, product-name style and mixed-cabin tag come from the row item itself. Rows of
 * HORIZONTAL type also list their sub-items as horizontal chips, whose taps go back to the view
 * model to change the selected child. Booking, expand, plus-ad and popup taps go to the view model
 * or H5Router, and each bind resets the optional views' visibility so recycled holders stay
 * consistent.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.melrefen.airlines.base.utils.HnaColorUtils
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.inflaterFrom
import com.zalnolia.hnairlib.utils.removeDivAndParagraphTags
import com.zalnolia.hnairlib.view.HrefTextView
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexboxLayout
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.PriceShowType
import com.melrefen.airlines.data.model.flight.mixedCabinClass
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState
import com.melrefen.airlines.ui.rightv2.RightPopupV2
import com.melrefen.airlines.view.CirclePointView
import com.melrefen.airlines.view.FlightTagViewUtils
import com.melrefen.airlines.view.ItemSpacingDecoration
import com.melrefen.airlines.view.RecommendActivityTagView
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.utils.setThrottledClickListener

/**
 * Rebuilds the layout as a row of rights texts with a separator view between neighbours, so three
 * items give five children: text, line, text, line, text. Highlighted items take their own
 * textColor, or the default orange when it is null; other items keep the color of the inflated
 * layout. Old children are removed first so repeated binds do not pile up views.
 */
fun LinearLayout.renderRightTexts(list: List<RightTextItem>) {
    removeAllViews()

    list.forEachIndexed { i, textItem ->
        val some: TextView =
            context.inflaterFrom().inflate(R.layout.some_right_text, null) as TextView
        if (textItem.highlight) {
            textItem.textColor?.let { textColor ->
                some.setTextColor(textColor)
            } ?: some.setTextColor(HnaColorUtils.getColor(context, wendu.dsbridge.R.color.color_FA7D36))
        }
        some.text = textItem.stringValue
        this.addView(some)
        if (i != list.size - 1) {
            val line: TextView =
                context.inflaterFrom().inflate(R.layout.some_right_line_text, null) as TextView
            this.addView(line)
        }
    }
}

/**
 * Shows CMS rich text with tappable links. A null info, a null text or a blank text hides the view
 * and clears it, so a recycled view shows nothing stale. Otherwise div and paragraph tags are
 * stripped before the HTML is parsed with line breaks, underlines are turned off, and each link
 * tap opens its URL through H5Router.
 */
fun HrefTextView.bindRichText(info: CmsInfo?) {
    val rawRichText = info?.richText?.takeIf(String::isNotBlank)
    if (rawRichText == null) {
        isVisible = false
        text = null
        return
    }

    val cleanedRichText = removeDivAndParagraphTags(rawRichText)
    isVisible = true
    setUnderline(false)
    setText(Html.fromHtmlWithBreaks(cleanedRichText), this)
    setHrefOnClickListener { _, span ->
        openHref(span.url)
    }
}

private fun HrefTextView.openHref(url: String) {
    H5Router.createNav(context, url).start()
}

/**
 * Wraps the whole string in one LinearGradientSpan running from pale red to gold. The range is
 * 0..length, so for "Plus" the span runs from index 0 to 4 and covers the full text.
 */
fun createGradientText(
    text: String,
    context: Context,
): Spannable {
    val startColor = context.getColor(wendu.dsbridge.R.color.pale_red)
    val endColor = context.getColor(wendu.dsbridge.R.color.golden)

    val spannable = SpannableString.valueOf(text)
    (0..text.length).let { range ->
        val span = LinearGradientSpan(
            text,
            text,
            startColor,
            endColor,
        )

        spannable.setSpan(
            span,
            range.first,
            range.last,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
    }
    return spannable
}

/**
 * hideMoreCabins suppresses the header's more-cabins link on every row. The binder's own context
 * supplies colors, strings and drawables that do not depend on a holder. onActivityTagClick
 * receives the selected child's tag state when its tag is tapped.
 */
class FlightPriceViewBinderV2(
    private val context: Context,
    private var hideMoreCabins: Boolean,
    private val viewModel: FlightDetailViewModel,
    private var onActivityTagClick: (RecommendActivityTagState) -> Unit
) : ItemViewBinder<FlightPriceItem, FlightPriceViewBinderV2.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        //新建一个view
        return Holder(
            inflater.inflate(
                R.layout.flight_price_item_by_onway_money,
                parent,
                false
            )
        )
    }


    override fun onBindViewHolder(holder: Holder, item: FlightPriceItem) {
        // 更新产品描述
        when {
            // HORIZONTAL rows show the product name with the gradient, others as plain text; a
            // null name becomes empty text.
            item.childShowType == PriceShowType.HORIZONTAL ->
                holder.descriptionText.text =
                    createGradientText(item.productName.orEmpty(), holder.itemView.context)
            else -> holder.descriptionText.text = item.productName.orEmpty()
        }
        // Most of what follows binds from the child the view model currently marks as selected,
        // not from the row item, so switching chips changes the price, cabin and buttons on the
        // next bind.
        val childItem = viewModel.getSelectedChildItem(item)
        // 是否展示更多舱位取决于入参和是否有实际舱位
        val showMore = !hideMoreCabins && childItem.pricePoint.moreCabins
        // isInvisible keeps the link's space in the header, so the header layout does not shift
        // when it is hidden.
        holder.headerMoreText.isInvisible = !showMore
        // 更新舱位名称
        holder.cabinsText.text = childItem.cabinName
        // 更新会员日
        holder.memberText.isVisible = !childItem.memberDayPrice.isNullOrBlank()
        //更新会员日描述
        holder.memberText.text = childItem.memberDayPrice
        //更新差价规则描述
        holder.discountText.isVisible = !childItem.discountText.isNullOrBlank()
        holder.discountText.text = childItem.discountText
        // This visibility is overwritten by the expand block below; only the text set here
        // survives.
        holder.excessTicketText.isVisible = childItem.remainingTickets != null
        // A count of 3 is formatted into the remaining-ticket string; no count leaves the text
        // empty.
        holder.excessTicketText.text = childItem.remainingTickets?.let {
            holder.excessTicketText.context.getString(R.string.ticket_book__query_result__remain_ticket_note,
                it.toString())
        }.orEmpty()
        //选座文案
        holder.selectText.text = getBookButtonText(holder, childItem)
        // 更新预订按钮样式
        if (childItem.pricePoint.cabinClass == CabinClass.FIRST || childItem.plusAd != null) {
            // 头等舱或购卡产品
            holder.bookButtonGroup.setBackgroundResource(R.drawable.bg_first_select_ticket_bg)
            // First-class and plus products get gold button text in bold and a gold low-ticket
            // badge.
            holder.selectText.apply {
                setTextColor(this@FlightPriceViewBinderV2.context.getColor(R.color.ticket_book_list_first_book_btn))
                setTypeface(null, Typeface.BOLD)
            }
            holder.excessTicketText.apply {
                setBackgroundResource(R.drawable.shape_first_low_ticket_bg)
                setTextColor(this@FlightPriceViewBinderV2.context.getColor(R.color.ticket_book_list_first_book_btn))
            }
        } else {
            // Plain fares reset the background, text color, weight and badge, so a holder reused
            // from a first-class row loses its gold style.
            holder.bookButtonGroup.setBackgroundResource(R.drawable.shape_select_ticket_bg)
            holder.selectText.apply {
                setTextColor(Color.WHITE)
                setTypeface(null, Typeface.NORMAL)
            }
            holder.excessTicketText.apply {
                setBackgroundResource(R.drawable.shape_low_ticket_bg)
                setTextColor(this@FlightPriceViewBinderV2.context.getColor(R.color.color_app_red))
            }
        }
        // An expanded child replaces the whole booking area with the expand text. A collapsed
        // child restores the booking area and shows the low-ticket badge only when a remaining
        // count exists.
        if (childItem.isExpand) {
            holder.selectText.isVisible = false
            holder.bookButtonGroup.isVisible = false
            holder.excessTicketText.isVisible = false
            holder.expandText.isVisible = true
        } else {
            holder.selectText.isVisible = true
            holder.bookButtonGroup.isVisible = true
            holder.excessTicketText.isVisible = childItem.remainingTickets != null
            holder.expandText.isVisible = false
        }
        // Clicks are throttled, and the adapter position is read when the click happens, not at
        // bind time.
        holder.selectText.setThrottledClickListener {
            viewModel.onClickAddCart(childItem, holder.bindingAdapterPosition)
        }
        holder.expandText.setOnClickListener {
            // The expanded flag is flipped on the child object itself before the view model gets
            // the key, so the next bind of this row reads the new state.
            childItem.isExpand = !childItem.isExpand
            viewModel.onItemExpandChanged(childItem.pricePoint.pricePointKey)
        }
        // 卡片权益列表
        bindChildrenGroup(holder, childItem)
        // 更新重要权益项
        bindImportantTables(holder, childItem.pricePoint)
        // Price and tax arrive as preformatted strings on the child item.
        holder.ticketPriceText.setText(childItem.productPrice)
        holder.taxCostText.setText(childItem.formatTax)
        updateMargins(holder, childItem)
        holder.headerMoreText.setOnClickListener {
            // Tapping more-cabins passes the selected child to the view model.
            viewModel.onPriceItemSelected(childItem)
        }
        // The mixed-cabin tag follows the row item's price point, not the selected child's.
        setMixedCabinVisible(holder, item.pricePoint.mixedCabinClass())
        //标签
        bindFlagTags(holder, childItem.flightTags.filterIsInstance<FlightTag>())
        val imageUrl = childItem.plusAd?.img
        val hasImage = !imageUrl.isNullOrBlank()
        val topLabel = childItem.plusAd?.detail
        val hasTopLabel = !topLabel.isNullOrBlank()
        // The plus banner shows only on the first item of a plus group. Without an image URL, the
        // default header drawable is loaded instead.
        holder.toBuyLayout.isVisible = childItem.plusAd != null && childItem.isFirst

        // 设置背景图（网络图或默认图）
        holder.toBuyBgIcon.load(if (hasImage) imageUrl else R.drawable.bg_vip_price_header) {

        }
        holder.toBuyTipText.text = topLabel.orEmpty()
// 布局可见性控制
        holder.toBuyTipText.isVisible = !hasImage
        // With an image the tip and icon are hidden. Without one the tip text shows, and the icon
        // shows only when there is label text.
        holder.toBuyIcon.isVisible = !hasImage && hasTopLabel
        holder.toBuyLayout.setOnClickListener {
            // A tap with no link does nothing; with a link it opens the page and records a
            // tracking event.
            childItem.plusAd?.link?.let { link ->
                H5Router.createNav(holder.toBuyLayout.context, link).start()
                viewModel.trackPlusAdClick("舱位列表页", "flightCabinList")
            }
        }
        // Decides the plus-group expand or collapse control for this child.
        bindExpandButton(holder, childItem)
        // The number of sub-items decides the title layout. One child shows its name as a
        // subtitle. Two or more show the chip list and let the title run to the parent's right
        // edge. None shows neither and keeps the title left of the price.
        if (item.childShowType == PriceShowType.HORIZONTAL) {
            val children = item.subItems
            val isAlignLeft = children.size == 1
            val isShowChildrenGroup = children.size > 1
            updateTitleConstraints(holder, isShowChildrenGroup)
            holder.subTitle.isVisible = isAlignLeft
            holder.subTitle.text = childItem.productName
            holder.childrenGroup.isVisible = isShowChildrenGroup
            if (isShowChildrenGroup) {
                // The whole chip list is replaced and redrawn, then scrolled so the selected
                // child's chip is in view.
                holder.childAdapter.items = children
                holder.childAdapter.notifyDataSetChanged()
                holder.childrenGroup.scrollToPosition(children.indexOf(childItem))
            }
            // The product rights button shows only when a description name exists, and it opens a
            // popup of the child's product rights.
            holder.productRightButton.isVisible = childItem.productDescName != null
            holder.productRightButton.text = childItem.productDescName

            holder.productRightButton.setOnClickListener {
                showItemPopup(holder, childItem)
            }

        } else {
            // Non-horizontal rows reset every horizontal-only view and the title constraint, since
            // the holder may last have shown a horizontal row.
            holder.childrenGroup.isVisible = false
            holder.productRightButton.isVisible = false
            holder.subTitle.isVisible = false
            holder.subTitle.text = null
            updateTitleConstraints(holder, false)
        }
        // 优惠券提示
        holder.couponHintText.setText(childItem.availableCoupon?.couponDesc)
        // The hint shows only when a coupon is available, and tapping it defers to the view model.
        holder.couponHintText.isVisible = childItem.availableCoupon != null
        holder.couponHintText.setOnClickListener {
            viewModel.onCouponHintClick()
        }
        // The tag area shows only when the child has a tag state. A tap forwards that state to
        // onActivityTagClick, and skips the call if the state is null.
        holder.activityTagLayout.isVisible = childItem.recommendActivityTagState != null
        holder.activityTagView.setState(childItem.recommendActivityTagState)
        holder.activityTagView.setOnActivityItemClick {
            childItem.recommendActivityTagState?.let {
                onActivityTagClick(it)
            }
        }
        // The luggage tip is hidden when the child has no tip text.
        holder.luggageTipText.bindRichText(childItem.sxLuggageTip)
    }

    /**
     * Rebuilds the tag row from scratch on each bind and hides it when there are no tags.
     */
    private fun bindFlagTags(holder: Holder, list: List<FlightTag>) {
        holder.flexboxLayout.removeAllViews()
        list.forEach {
            val tv = FlightTagViewUtils.createTagView(holder.flexboxLayout.context)
            FlightTagViewUtils.bindSolidTag(tv, it)
            holder.flexboxLayout.addView(tv)
        }
        holder.flexboxLayout.isVisible = list.isNotEmpty()
    }

    /**
     * Gives the main and content layouts fresh FrameLayout params on each bind, replacing margins
     * from XML or an earlier bind. Branded rows and the first row of a plus group use the
     * paid-member background. In that branch, a first row gets a 10dp main margin (0 when
     * hideTopMargin) and a 42dp content margin; any other row gets zero for both. All other rows
     * get a 10dp main margin and no content margin. They use the paid-member background only when
     * they carry a plus ad, for example a later plus item with no brand background.
     */
    private fun updateMargins(holder: Holder, item: FlightPriceItem) {
        val isPlus = item.plusAd != null
        when {
            item.brandBackground != null || (isPlus && item.isFirst) -> {
                holder.paidMemberBgIcon.setImageResource(R.drawable.bg_pay_member_login)
                // mainLayout的上边距
                val mainParams = FrameLayout.LayoutParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                )
                mainParams.topMargin = 0

                // contentLayout的上边距
                val contentParams = FrameLayout.LayoutParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                )
                if (item.isFirst) {
                    mainParams.topMargin = if (item.hideTopMargin) 0 else 10.dpToPx()
                    contentParams.topMargin = 42.dpToPx()
                } else {
                    contentParams.topMargin = 0
                    mainParams.topMargin = 0
                }
                holder.mainLayout.layoutParams = mainParams
                holder.contentLayout.layoutParams = contentParams
            }

            else -> {
                // 普通价格
                val lp = FrameLayout.LayoutParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                )
                lp.topMargin = 10.dpToPx()
                holder.mainLayout.layoutParams = lp

                // 非优会价格，恢复默认背景
                holder.paidMemberBgIcon.setImageResource(
                    if (isPlus) R.drawable.bg_pay_member_login
                    else R.drawable.shape_oneway_by_money_price_item_bg
                )
                val contentParams = FrameLayout.LayoutParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                )
                contentParams.topMargin = 0
                holder.contentLayout.layoutParams = contentParams
            }
        }
    }

    /**
     * Without a plus ad the control is hidden. A first row shows expand when the group is not yet
     * expanded and has plus items to reveal. A last row that is not also first shows collapse.
     * Every other row shows nothing, including a row that is both first and last but already
     * expanded or without plus items.
     */
    private fun bindExpandButton(
        holder: Holder,
        item: FlightPriceItem
    ) {
        if (item.plusAd == null) {
            holder.expendMoreText.isVisible = false
            return
        }
        when {
            item.isFirst && !item.isPlusExpend && item.plusItems.isNotEmpty() -> {
                holder.expendMoreText.isVisible = true
                holder.expendMoreText.text = context.getString(R.string.expend_more)
                holder.expendMoreText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context.getDrawable(
                        R.drawable.ic_arrow_down_gold
                    ),
                    null
                )
                holder.expendMoreText.setOnClickListener { viewModel.expandPlusItems(item) }
            }

            item.isLast && !item.isFirst -> {
                holder.expendMoreText.isVisible = true
                holder.expendMoreText.text = context.getString(R.string.close_more)
                holder.expendMoreText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context.getDrawable(
                        R.drawable.ic_arrow_up_gold
                    ),
                    null
                )
                holder.expendMoreText.setOnClickListener { viewModel.collapsePlusItems(item) }
            }

            else -> {
                holder.expendMoreText.isVisible = false
            }
        }
    }

    /**
     * Lays out card rights texts in up to two rows, by count. One or two go on the top row only.
     * None hides both rows and the arrow. Three or more put the first two on top and the rest
     * below, so five items split 2 and 3. The arrow is made visible first, so a recycled holder
     * that hid it gets it back.
     */
    private fun bindChildrenGroup(
        holder: Holder,
        item: FlightPriceItem
    ) {
        val cabins = item.cardRightTables.filterIsInstance<RightTextItem>()
        holder.middleNextArrow.isVisible = true

        when {
            cabins.size in 1..2 -> {
                // 只显示第一行左侧
                holder.bottomTextLayout.isVisible = false
                holder.topTextLayout.isVisible = true
                holder.topLeftLayout.renderRightTexts(cabins)
            }

            cabins.isEmpty() -> {
                // 全部隐藏
                holder.topTextLayout.isVisible = false
                holder.bottomTextLayout.isVisible = false
                holder.middleNextArrow.isVisible = false
            }

            else -> {
                // 两行都显示，左侧分别为前两项 + 剩余项
                holder.topTextLayout.isVisible = true
                holder.bottomTextLayout.isVisible = true
                holder.topLeftLayout.renderRightTexts(cabins.subList(0, 2)
                )
                holder.bottomLeftLayout.renderRightTexts(cabins.subList(2, cabins.size)
                )
            }
        }
        // 点击右侧，展示基础权益信息

        holder.rightShowLayout.setOnClickListener {
            // The popup lists the basic rights, which are separate from the card rights shown
            // inline.
            showPopupList(holder, item.basicRightTables)
        }
    }

    private fun setMixedCabinVisible(holder: Holder, visible: Boolean) {
        holder.mixedCabinTagText.isVisible = visible
    }

    /**
     * Rebuilds the important-rights column on each bind. Each entry gets a dot and a text, colored
     * by its highlight color, or by the default orange when it is highlighted without one. Every
     * entry after the first sits 8dp below the previous.
     */
    private fun bindImportantTables(holder: Holder, pricePoint: PricePoint) {
        holder.importantLeftLayout.removeAllViews()
        val cabins = pricePoint.importantRightTable
        cabins.forEachIndexed { index, rightTable ->
            val childView = holder.importantLeftLayout.context.inflaterFrom().inflate(
                R.layout.some_import_right_text, null
            )
            val iconImg = childView.findViewById<CirclePointView>(R.id.important_dot)
            val textView = childView.findViewById<TextView>(R.id.important_text)

            if (rightTable.isHighlight) {
                // 设置颜色
                rightTable.highlightColor?.let {
                    textView.setTextColor(it)
                    iconImg.setCircleColor(it)
                } ?: run {
                    iconImg.setCircleColor(
                        HnaColorUtils.getColor(
                            holder.importantLeftLayout.context,
                            R.color.color_FA7D36
                        )
                    )
                    textView.setTextColor(
                        HnaColorUtils.getColor(
                            holder.importantLeftLayout.context,
                            R.color.color_FA7D36
                        )
                    )
                }
            }
            // info is shown through toString, so a non-string value appears in its own string
            // form.
            textView.text = rightTable.info.toString()
            val lp = LinearLayout.LayoutParams(
                WRAP_CONTENT, WRAP_CONTENT
            ).apply {
                topMargin = if (index == 0) 0 else 8.dpToPx()  // 仅第一个无上边距
            }
            holder.importantLeftLayout.addView(childView, lp)
        }
    }

    /**
     * Opens a bottom-centred popup over the window root that lists the given rights entries.
     */
    private fun showPopupList(holder: Holder, list: List<Any>) {
        RightPopupV2(holder.itemView.context).apply {
            bindItems(list)
            showAtLocation(holder.itemView.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    /**
     * Builds the same popup from the binder's context and fills it with the item's product rights.
     */
    private fun showItemPopup(holder: Holder, item: FlightPriceItem) {
        RightPopupV2(context).apply {
            bindItems(item.productRightTables)
            showAtLocation(holder.itemView.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    /**
     * A child with its own sub-items asks the user to select first. Otherwise the label follows
     * the view model's confirm-selection mode.
     */
    private fun getBookButtonText(
        holder: Holder,
        item: FlightPriceItem
    ): String {
        return when {
            item.subItems.isNotEmpty() -> holder.itemView.context.getString(R.string.ticket_select_text)
            viewModel.isConfirmSelection() -> holder.itemView.context.getString(R.string.ticket_select_confirm_text)
            else -> holder.itemView.context.getString(R.string.ticket_select_booking_text)
        }
    }

    /**
     * Re-anchors the title group's right edge inside the center layout. With several products it
     * goes to the parent's right; otherwise it goes to the left of the price barrier, so the title
     * stays clear of the price. The current constraints are cloned and the old right constraint
     * cleared first, so repeated calls do not stack anchors.
     */
    private fun updateTitleConstraints(
        holder: Holder,
        multiProduct: Boolean
    ) {
        ConstraintSet().also {
            it.clone(holder.centerLayout)
            it.clear(holder.titleGroup.id, ConstraintSet.RIGHT)
            if (multiProduct) {
                it.connect(
                    holder.titleGroup.id,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT
                )
            } else {
                it.connect(
                    holder.titleGroup.id,
                    ConstraintSet.RIGHT,
                    holder.priceBarrier.id,
                    ConstraintSet.LEFT
                )
            }
            it.applyTo(holder.centerLayout)
        }
    }

    /**
     * Looks up each view once per cell; as an inner class it can reach the binder's view model for
     * the chip adapter.
     */
    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {

        val titleGroup: View = view.findViewById(R.id.titleGroup)
        val headerMoreText: TextView = view.findViewById<TextView>(R.id.header_more_text)
        val memberText: TextView = view.findViewById<TextView>(R.id.tv_member)
        val discountText: TextView = view.findViewById<TextView>(R.id.tv_discount)
        val subTitle: TextView = view.findViewById<TextView>(R.id.subTitle)
        val selectText: TextView = view.findViewById<TextView>(R.id.tv_to_select)
        val bookButtonGroup: View = view.findViewById(R.id.bookButtonGroup)
        val excessTicketText: TextView = view.findViewById<TextView>(R.id.tv_excess_ticket)
        val priceLayout: View = view.findViewById(R.id.price_layout)
        val ticketPriceText: TextView = view.findViewById<TextView>(R.id.tv_ticket_price)
        val taxCostText: TextView = view.findViewById<TextView>(R.id.tv_tax_cost)
        val descriptionText: TextView = view.findViewById<TextView>(R.id.tv_description)
        val cabinsText: TextView = view.findViewById<TextView>(R.id.tv_cabins)
        val expandText: TextView = view.findViewById<TextView>(R.id.expand_text)
        val mainLayout: FrameLayout = view.findViewById<FrameLayout>(R.id.mainLayout)
        val contentLayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.content_layout)

        // 左侧套餐描述
        val topLeftLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.top_left_layout)
        val bottomLeftLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.bottom_left_layout)
        val middleNextArrow: ImageView = view.findViewById<ImageView>(R.id.middle_next_arrow)
        val importantLeftLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.important_left_layout)

        // 右侧点击事件区域
        val rightShowLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.right_show_layout)

        //底部左侧描述
        val bottomTextLayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.bottom_text_layout)

        val topTextLayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.top_text_layout)

        // 混舱标识
        val mixedCabinTagText: TextView = view.findViewById<TextView>(R.id.tv_mixed_cabin_tag)

        val flexboxLayout: FlexboxLayout = view.findViewById<FlexboxLayout>(R.id.flexboxlayout)
        val centerLayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.center_layout)
        val paidMemberBgIcon: ImageView = view.findViewById<ImageView>(R.id.iv_to_paid_member_bg)
        val toBuyLayout: ConstraintLayout = view.findViewById(R.id.to_buy_layout)
        val toBuyTipText: TextView = view.findViewById<TextView>(R.id.tv_to_buy_tip)
        val toBuyBgIcon: ImageView = view.findViewById<ImageView>(R.id.iv_to_buy_bg)
        val toBuyIcon: ImageView = view.findViewById<ImageView>(R.id.iv_to_buy_icon)
        val expendMoreText: TextView = view.findViewById(R.id.tvExpendMore)
        val discountPriceText: TextView = view.findViewById<TextView>(R.id.tv_discount_price)
        val orgPriceText: TextView = view.findViewById<TextView>(R.id.tv_org_price)
        val childrenGroup: RecyclerView = view.findViewById<RecyclerView>(R.id.childrenGroup)
        val productRightButton: TextView = view.findViewById<TextView>(R.id.productRightBtn)
        val childrenGroupBarrier: Barrier = view.findViewById<Barrier>(R.id.childrenGroupBarrier)
        val priceBarrier: Barrier = view.findViewById<Barrier>(R.id.priceBarrier)
        val couponHintText: TextView = view.findViewById<TextView>(R.id.tvCouponHint)
        val activityTagView: RecommendActivityTagView = view.findViewById<RecommendActivityTagView>(R.id.activityTagView)
        val activityTagLayout: View = view.findViewById(R.id.activityTagLayout)
        val luggageTipText: HrefTextView = view.findViewById<HrefTextView>(R.id.tv_sx_luggage_tip)

        /**
         * Each holder owns its own chip adapter, and chip taps call the view model as its
         * PricePointListener.
         */
        val childAdapter = MultiTypeAdapter().apply {
            register(
                FlightPriceItem::class.java, FlightPriceGroupItemViewBinder(viewModel)
            )
        }

        /**
         * Chips scroll horizontally with 8dp spacing between them.
         */
        init {
            childrenGroup.let {
                it.addItemDecoration(ItemSpacingDecoration(8.dpToPx(), LinearLayoutManager.HORIZONTAL))
                it.layoutManager =
                    LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
                it.adapter = childAdapter
            }
        }

    }
}
