/*
 * Builds one row of a flight result list entirely in code. Every child view is created and added
 * in property order, then one ConstraintSet positions them all, and public setters later fill in
 * text, icons and tags. The left side stacks a tag strip over the segment view. A right-hand
 * column, pinned to a vertical guideline 10dp from the right edge, stacks the price line over
 * coupon, tax, business, sold-out, remaining-ticket and rob-ticket markers. A bottom barrier over
 * the tallest of these puts the flight-number row beneath them, followed by two recommendation
 * tags. Most setters hide their view on null or blank input, so GONE views collapse and the views
 * below move up.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.google.android.flexbox.FlexboxLayout
import com.melrefen.airlines.common.utils.AnimationHelper
import com.melrefen.airlines.data.mappers.eye.RobType
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.ui.flight.result.FlightNumberState
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.dpToPx

class FlightView(context: Context) : ConstraintLayout(context) {
    /**
     * Alias for this layout, so ConstraintSet.clone, applyTo and the delayed transition in
     * applyConstraints all refer to the same instance.
     */
    private val rootLayout = this

    /**
     * Thin full-width line on the top edge; tagsLayout and todayLowestTagView hang below it. Every
     * child here gets a generated id before it is added, because ConstraintSet.clone rejects
     * children without ids and every constraint refers to children by id.
     */
    private val dividerView = View(context).apply {
        id = View.generateViewId()
        this@FlightView.addView(this)
    }

    /**
     * Flex row for flight tags; its content and its show or hide animation come from
     * setFlightTags.
     */
    private val tagsLayout: FlexboxLayout = FlightTagViewUtils.createFlexLayout(context).apply {
        id = View.generateViewId()
        this@FlightView.addView(this)
    }

    private val todayLowestTagView = ImageView(context).apply {
        id = View.generateViewId()
        this@FlightView.addView(this)
        visibility = View.GONE
    }

    /**
     * Public so callers can bind the segment itself; applyConstraints stretches its width from the
     * left edge to the price prefix.
     */
    val flightSegView = SegmentView(context).apply {
        id = View.generateViewId()
        this@FlightView.addView(
            this,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private val segmentDivider = View(context).apply {
        id = View.generateViewId()
        this@FlightView.addView(this)
    }

    /**
     * Badge placed under the segment separator on the left, 10dp in; it stays GONE until
     * setLeftPrice gets non-blank text.
     */
    private val leftPriceView = TextView(context).apply {
        id = View.generateViewId()
        setTextColor(context.getColor(R.color.common__white))
        textSize = 12f
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_member_promotion)
        setPadding(
            Utils.dpToPxCeil(context, 7f),
            Utils.dpToPxCeil(context, 4f),
            Utils.dpToPxCeil(context, 8f),
            Utils.dpToPxCeil(context, 4f)
        )
        visibility = View.GONE
        this@FlightView.addView(this)
    }

    /**
     * The remaining-ticket, business, sold-out and rob views all start GONE and are stacked in the
     * right column by applyConstraints. Each one appears only when its setter gets usable input.
     */
    private val remainTicketTagView = TextView(context).apply {
        id = View.generateViewId()
        textSize = 8f
        setTextColor(context.getColor(R.color.pale_red))
        setBackgroundResource(R.drawable.melrefen_common_rect_border_red)
        setPadding(
            Utils.dpToPxCeilApp(2f),
            Utils.dpToPxCeilApp(2f),
            Utils.dpToPxCeilApp(2f),
            Utils.dpToPxCeilApp(2f)
        )
        gravity = Gravity.CENTER
        visibility = View.GONE
        this@FlightView.addView(this)
    }

    private val businessTicketView = TextView(context).apply {
        id = View.generateViewId()
        textSize = 10f
        setTextColor(context.getColor(R.color.first_class_text))
        setBackgroundResource(R.drawable.bg_business_class)
        setPadding(
            Utils.dpToPxCeilApp(3f),
            Utils.dpToPxCeilApp(4f),
            Utils.dpToPxCeilApp(3f),
            Utils.dpToPxCeilApp(4f)
        )
        gravity = Gravity.CENTER
        visibility = View.GONE
        this@FlightView.addView(this)
    }

    private val soldOutTicketView = TextView(context).apply {
        id = View.generateViewId()
        textSize = 17f
        setTextColor(context.getColor(R.color.sold_out_text))
        gravity = Gravity.CENTER
        visibility = View.GONE
        this@FlightView.addView(this)
    }

    private val robTicketView = ImageView(context).apply {
        id = View.generateViewId()
        visibility = View.GONE
        this@FlightView.addView(this)
    }

    private val lowestPricePrefixView = TextView(context).apply {
        id = View.generateViewId()
        setTextColor(context.getColor(R.color.color_app_red))
        textSize = 12f
        gravity = Gravity.CENTER
        visibility = View.GONE
        this@FlightView.addView(this)
    }

    /**
     * Main price text. Unlike the prefix and suffix it starts visible, and its top anchors the
     * whole right column.
     */
    private val lowestPriceView = TextView(context).apply {
        //¥1160起
        id = View.generateViewId()
        setTextColor(context.getColor(R.color.color_app_red))
        textSize = 20f
        gravity = Gravity.CENTER
        this@FlightView.addView(this)
    }

    /**
     * Coupon hint under the price row. applyConstraints adds its trailing warning icon, and
     * setCouponTextHint sets its text, click handler and visibility.
     */
    private val couponView = TextView(context).apply {
        id = View.generateViewId()
        setTextColor(context.getColor(R.color.color_app_red))
        textSize = 11f
        // Raw pixels, not dp, unlike the other spacings in this class.
        compoundDrawablePadding = 5
        gravity = Gravity.CENTER
        this@FlightView.addView(this)
    }

    private val lowestTaxPriceView = TextView(context).apply {
        //税¥29
        id = View.generateViewId()
        setTextColor(context.getColor(R.color.color_9B9B9B))
        textSize = 10f
        gravity = Gravity.CENTER
        this@FlightView.addView(this)
    }

    private val lowestPriceSuffixView = TextView(context).apply {
        id = View.generateViewId()
        setTextColor(context.getColor(R.color.color_app_red))
        textSize = 12f
        gravity = Gravity.CENTER
        visibility = View.GONE
        this@FlightView.addView(this)
    }

    /**
     * Flight-number row filled by setFlightNumberStates. The divider drawable is drawn only
     * between children, so n children get n-1 dividers.
     */
    private val flightNumbersLayout = LinearLayoutCompat(context).apply {
        id = View.generateViewId()
        orientation = LinearLayoutCompat.HORIZONTAL
        this@FlightView.addView(this)
        dividerDrawable = AppCompatResources.getDrawable(context, R.drawable.flight_number_divider_v_tine)
        showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
        // Only the vertical padding changes; the current left and right padding are passed back
        // unchanged.
        val paddingTop = Utils.dpToPxCeilApp(12f)
        val paddingBottom = Utils.dpToPxCeilApp(12f)
        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }

    /**
     * The two public recommendation tags sit under the flight numbers; the cabin-class one is last
     * and is tied to the parent bottom.
     */
    val recommendActivityTagView = RecommendActivityTagView(context).apply {
        id = View.generateViewId()
        this@FlightView.addView(this)
        setPadding(
            8.dpToPx(),
            2.dpToPx(),
            8.dpToPx(),
            2.dpToPx()
        )
    }

    val recommendCabinClassTagView = RecommendCabinClassTagView(context).apply {
        id = View.generateViewId()
        this@FlightView.addView(this)
        setPadding(
            12.dpToPx(),
            paddingTop,
            8.dpToPx(),
            paddingBottom
        )
    }

    /**
     * Turned into a vertical guideline 10dp from the right edge in applyConstraints; the right
     * column and the flight-number row end on it.
     */
    private val guideline = Guideline(context).apply {
        id = View.generateViewId()
        this@FlightView.addView(this)
    }

    /**
     * Must stay declared after every view it references, because property initializers run in
     * order and those ids must already exist here. The flight-number row goes 12dp below the
     * lowest bottom among these views, so the tallest of the segment and the right-column markers
     * pushes it down.
     */
    private val barrier = Barrier(context).apply {
        id = View.generateViewId()
        type = Barrier.BOTTOM
        referencedIds = intArrayOf(
            flightSegView.id,
            leftPriceView.id,
            lowestPriceView.id,
            lowestPriceSuffixView.id,
            robTicketView.id,
            businessTicketView.id,
            soldOutTicketView.id,
            remainTicketTagView.id,
        )
        this@FlightView.addView(this)
    }

    /**
     * Runs after all property initializers because it follows them in the class body. Moved above
     * any child, it would leave applyConstraints reading children that are still null.
     */
    init {
        applyConstraints(context)
    }

    /**
     * Sets this view's own layout params and bottom padding, clones the current children into a
     * ConstraintSet, rewires every child and applies the set. Numeric arguments follow the
     * ConstraintSet constants: sides 1 left, 2 right, 3 top, 4 bottom, 5 baseline; size 0 means
     * match constraints and -2 wrap content.
     */
    private fun applyConstraints(context: Context) {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        couponView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_coupon_warning,
            0
        )
        // Only the bottom padding changes, to 4dp; the other sides keep their current values.
        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            4.dpToPx()
        )
        // Constraints for all children; id 0 is the parent layout
        val set = ConstraintSet()
        set.clone(rootLayout)

        // The top divider spans the parent width and sits on the parent top.
        set.constrainWidth(dividerView.id, 0)
        set.constrainHeight(dividerView.id, Utils.dpToPxCeilApp(1f))
        set.centerHorizontally(dividerView.id, 0)
        set.connect(dividerView.id, 3, 0, 3)

        set.constrainWidth(tagsLayout.id, 0)
        set.constrainHeight(tagsLayout.id, -2)
        set.setMargin(tagsLayout.id, 1, Utils.dpToPxCeilApp(8f))
        set.constrainMinHeight(tagsLayout.id, Utils.dpToPxCeilApp(18f))
        // The tags start 2dp below the divider, with a minimum height of 18dp.
        set.connect(tagsLayout.id, 3, dividerView.id, 4, Utils.dpToPxCeilApp(2f))
        set.connect(tagsLayout.id, 1, dividerView.id, 1, Utils.dpToPxCeilApp(2f))

        set.connect(todayLowestTagView.id, 2, dividerView.id, 1)
        set.constrainWidth(todayLowestTagView.id, 0)
        set.constrainHeight(todayLowestTagView.id, -2)
        set.connect(todayLowestTagView.id, 3, dividerView.id, 4, Utils.dpToPxCeilApp(4f))
        set.connect(todayLowestTagView.id, 2, guideline.id, 2)

        // The segment fills the space from 12dp off the left edge to 4dp before the price prefix,
        // so a wider price column narrows it.
        set.constrainWidth(flightSegView.id, 0)
        set.constrainHeight(flightSegView.id, -2)
        set.connect(flightSegView.id, 1, 0, 1, Utils.dpToPxCeilApp(12f))
        set.connect(flightSegView.id, 3, tagsLayout.id, 4)
        set.connect(flightSegView.id, 2, lowestPricePrefixView.id, 1, Utils.dpToPxCeilApp(4f))

        // Separator directly under the segment view, inset 10dp on the left and 8dp on the right.
        set.constrainWidth(segmentDivider.id, 0)
        set.constrainHeight(segmentDivider.id, Utils.dpToPxCeilApp(2f))
        set.centerHorizontally(segmentDivider.id, 0)
        set.setMargin(segmentDivider.id, 1, Utils.dpToPxCeil(getContext(), 10f))
        set.setMargin(segmentDivider.id, 2, Utils.dpToPxCeil(getContext(), 8f))
        set.connect(segmentDivider.id, 3, flightSegView.id, 4)

        // 1 makes a vertical guideline, and setGuidelineEnd puts it 10dp in from the right edge.
        set.create(guideline.id, 1)
        set.setGuidelineEnd(guideline.id, Utils.dpToPxCeilApp(10f))

        set.constrainWidth(leftPriceView.id, -2)
        set.constrainHeight(leftPriceView.id, -2)
        set.setMargin(leftPriceView.id, 1, Utils.dpToPxCeil(getContext(), 10f))
        set.centerVertically(leftPriceView.id, segmentDivider.id, 4, 0, 0, 3, 0, 0.5f)
        set.connect(leftPriceView.id, 1, 0, 1)

        // The right-column markers form a downward stack, each hanging from the bottom of the next
        // one defined below: rob under remaining ticket, under sold out, under business, under
        // tax, under coupon, under the prefix. A GONE marker shrinks to zero size, so the one
        // below it moves up.
        set.constrainWidth(robTicketView.id, -2)
        set.constrainHeight(robTicketView.id, -2)
        set.setMargin(robTicketView.id, 3, Utils.dpToPxCeilApp(2f))
        set.connect(robTicketView.id, 2, guideline.id, 2)
        set.connect(robTicketView.id, 3, remainTicketTagView.id, 4)

        set.constrainWidth(remainTicketTagView.id, -2)
        set.constrainHeight(remainTicketTagView.id, -2)
        set.setMargin(remainTicketTagView.id, 3, Utils.dpToPxCeilApp(2f))
        set.connect(remainTicketTagView.id, 2, guideline.id, 2)
        set.connect(remainTicketTagView.id, 3, soldOutTicketView.id, 4)

        set.constrainWidth(soldOutTicketView.id, -2)
        set.constrainHeight(soldOutTicketView.id, -2)
        set.setMargin(soldOutTicketView.id, 3, Utils.dpToPxCeilApp(2f))
        set.connect(soldOutTicketView.id, 2, guideline.id, 2)
        set.connect(soldOutTicketView.id, 3, businessTicketView.id, 4)

        set.constrainWidth(businessTicketView.id, -2)
        set.constrainHeight(businessTicketView.id, -2)
        set.connect(businessTicketView.id, 2, guideline.id, 2)
        set.connect(businessTicketView.id, 3, lowestTaxPriceView.id, 4)

        set.constrainWidth(lowestTaxPriceView.id, -2)
        set.constrainHeight(lowestTaxPriceView.id, -2)
        set.setMargin(lowestTaxPriceView.id, 3, Utils.dpToPxCeilApp(0f))
        // Coupon and tax align right with the suffix, whose right edge is on the guideline, so the
        // whole column ends on the same line.
        set.connect(lowestTaxPriceView.id, 2, lowestPriceSuffixView.id, 2)
        set.connect(lowestTaxPriceView.id, 3, couponView.id, 4)

        set.constrainWidth(couponView.id, -2)
        set.constrainHeight(couponView.id, -2)
        set.setMargin(couponView.id, 3, Utils.dpToPxCeilApp(0f))
        set.connect(couponView.id, 2, lowestPriceSuffixView.id, 2)
        set.connect(couponView.id, 3, lowestPricePrefixView.id, 4)

        set.constrainWidth(lowestPricePrefixView.id, -2)
        set.constrainHeight(lowestPricePrefixView.id, -2)
        // Prefix, price and suffix form one baseline-aligned row built right to left: suffix on
        // the guideline, price to its left, prefix to the left of the price.
        set.connect(lowestPricePrefixView.id, 2, lowestPriceView.id, 1)
        set.connect(lowestPricePrefixView.id, 5, lowestPriceView.id, 5)

        set.constrainWidth(lowestPriceView.id, -2)
        set.constrainHeight(lowestPriceView.id, -2)
        // The price's top is the segment view's top plus 6dp, which fixes where the column starts
        // vertically.
        set.setMargin(lowestPriceView.id, 3, Utils.dpToPxCeilApp(6f))
        set.connect(lowestPriceView.id, 2, lowestPriceSuffixView.id, 1)
        set.connect(lowestPriceView.id, 3, flightSegView.id, 3)

        set.constrainWidth(lowestPriceSuffixView.id, -2)
        set.constrainHeight(lowestPriceSuffixView.id, -2)
        set.connect(lowestPriceSuffixView.id, 2, guideline.id, 2)
        set.connect(lowestPriceSuffixView.id, 5, lowestPriceView.id, 5)

        // The flight-number row starts at the segment's left edge, 12dp below the barrier, and
        // stretches to the guideline.
        set.constrainWidth(flightNumbersLayout.id, 0)
        set.constrainHeight(flightNumbersLayout.id, -2)
        set.connect(flightNumbersLayout.id, 1, flightSegView.id, 1)
        set.connect(flightNumbersLayout.id, 3, barrier.id, 4, Utils.dpToPxCeilApp(12f))
        set.connect(flightNumbersLayout.id, 2, guideline.id, 2)
        set.setHorizontalBias(flightNumbersLayout.id, 0f)

        // Both recommendation tags span the parent width minus 4dp on each side, at a fixed 28dp
        // height; the activity tag sits under the flight numbers and the cabin-class tag under it.
        set.constrainWidth(recommendActivityTagView.id, 0)
        set.constrainHeight(recommendActivityTagView.id, Utils.dpToPxCeilApp(28f))
        set.setMargin(recommendActivityTagView.id, 1, Utils.dpToPxCeilApp(4f))
        set.setMargin(recommendActivityTagView.id, 2, Utils.dpToPxCeilApp(4f))
        set.setMargin(recommendActivityTagView.id, 4, Utils.dpToPxCeilApp(2f))
        set.connect(recommendActivityTagView.id, 1, 0, 1)
        set.connect(recommendActivityTagView.id, 3, flightNumbersLayout.id, 4)
        set.connect(recommendActivityTagView.id, 2, 0, 2)

        set.constrainWidth(recommendCabinClassTagView.id, 0)
        set.constrainHeight(recommendCabinClassTagView.id, Utils.dpToPxCeilApp(28f))
        set.setMargin(recommendCabinClassTagView.id, 1, Utils.dpToPxCeilApp(4f))
        set.setMargin(recommendCabinClassTagView.id, 2, Utils.dpToPxCeilApp(4f))
        set.setMargin(recommendCabinClassTagView.id, 3, Utils.dpToPxCeilApp(2f))
        set.connect(recommendCabinClassTagView.id, 1, 0, 1)
        set.connect(recommendCabinClassTagView.id, 3, recommendActivityTagView.id, 4)
        set.connect(recommendCabinClassTagView.id, 2, 0, 2)
        // This bottom link closes the vertical stack to the parent's bottom, so with wrap-content
        // height the row is as tall as everything stacked above.
        set.connect(recommendCabinClassTagView.id, 4, 0, 4)

        set.setHorizontalBias(flightNumbersLayout.id, 0f)

        // Starting a delayed transition before applyTo lets the framework animate from the cloned
        // positions to the new constraints.
        TransitionManager.beginDelayedTransition(rootLayout)
        set.applyTo(rootLayout)
    }

    /**
     * Visibility follows the text. A later setBusinessTextVisibility call overrides it, so the
     * last of the two calls wins.
     */
    fun setBusinessTicketViewText(text: String?) {
        businessTicketView.text = text
        businessTicketView.isVisible = !text.isNullOrBlank()
    }

    fun setBusinessTextVisibility(isText: Boolean) {
        businessTicketView.isVisible = isText
    }

    /**
     * The listener is set on every call. Null text keeps the previous text but hides the view;
     * blank text is set yet hidden.
     */
    fun setCouponTextHint(text: CharSequence?, listener: View.OnClickListener) {
        text?.let { couponView.text = it }
        couponView.setOnClickListener(listener)
        couponView.isVisible = !text.isNullOrBlank()
    }

    /**
     * Rebuilds the row on each call: one FlightNumberView per state, in list order. If any icons
     * are given, one extra horizontal container follows, holding an image per icon with a 6dp
     * right gap. For 2 states and 3 icons the row gets 3 children and 2 dividers. The row is
     * hidden only when both lists are empty.
     */
    fun setFlightNumberStates(
        states: List<FlightNumberState>,
        flightIcons: List<Int>
    ) {
        flightNumbersLayout.removeAllViews()

        states.forEach { padding ->
            val flightView = FlightNumberView(context)
            flightView.setIcon(padding.iconUrl)
            flightView.setNumber(padding.number)
            flightView.setShareText(padding.shareText)
            flightNumbersLayout.addView(flightView)
        }
        if (flightIcons.isNotEmpty()) {
            val iconContainer = LinearLayoutCompat(context)
            flightIcons.forEach { icon ->
                val imageView = ImageView(context)
                imageView.layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                ).also { it.rightMargin = 6.dpToPx() }
                imageView.setImageResource(icon)
                iconContainer.addView(imageView)
            }
            flightNumbersLayout.addView(iconContainer)
        }
        flightNumbersLayout.isVisible = !(states.isEmpty() && flightIcons.isEmpty())
    }

    /**
     * Replaces the tag views and animates only when the empty state changes.
     */
    fun setFlightTags(tags: List<FlightTag>) {
        tagsLayout.removeAllViewsInLayout()
        for (item in tags) {
            val tagView = FlightTagViewUtils.createTagView(context)
            FlightTagViewUtils.bindSolidTag(tagView, item)
            tagsLayout.addView(tagView)
        }
        val isEmpty = tags.isEmpty()
        // isInvisible is true only for INVISIBLE. So a non-empty list while the layout is not
        // INVISIBLE skips animation, an empty list while it is visible runs fadeSlideOut, and tags
        // arriving while it is INVISIBLE run the 700 fade-in.
        if (isEmpty == tagsLayout.isInvisible) return
        if (isEmpty) {
            AnimationHelper.fadeSlideOut(tagsLayout)
        } else {
            AnimationHelper.fadeInRise(tagsLayout, 700, null)
        }
    }

    fun setLeftPrice(price: CharSequence?) {
        leftPriceView.text = price
        leftPriceView.isVisible = !price.isNullOrBlank()
    }

    fun setLowestPrice(price: CharSequence?) {
        lowestPriceView.text = price
        lowestPriceView.isVisible = !price.isNullOrBlank()
    }

    fun setLowestPricePrefix(price: CharSequence?) {
        lowestPricePrefixView.text = price
        lowestPricePrefixView.isVisible = !price.isNullOrBlank()
    }

    fun setLowestPriceSuffix(price: CharSequence?) {
        lowestPriceSuffixView.text = price
        lowestPriceSuffixView.isVisible = !price.isNullOrBlank()
    }

    /**
     * Null keeps the old text. The view is hidden for null, blank, or a value equal to the string
     * "0".
     */
    fun setLowestTaxPrice(tax: CharSequence?) {
        tax?.let { lowestTaxPriceView.text = it }
        lowestTaxPriceView.isVisible = !tax.isNullOrBlank() && (tax != "0")
    }

    fun setRemainTicketTag(remainTicket: CharSequence?) {
        remainTicketTagView.text = remainTicket
        remainTicketTagView.isVisible = !remainTicket.isNullOrBlank()
    }

    /**
     * Visibility is first set from non-blank input. The value is then read as a RobType name, and
     * any name valueOf rejects falls back to TYPE_NOT_SOLO_OUT, which hides the view again. For
     * example, "TYPE_ALL_SOLO_OUT" shows bg_flight_list_rob_all, while an unknown name ends
     * hidden. Blank input hides the view and leaves its image unchanged.
     */
    fun setRobTicket(robTypeStr: CharSequence?) {
        robTicketView.isVisible = !robTypeStr.isNullOrBlank()
        robTypeStr?.takeIf { it.isNotBlank() }?.apply {
            val robType = kotlin.runCatching {
                RobType.valueOf(toString())
            }.getOrDefault(RobType.TYPE_NOT_SOLO_OUT)
            when (robType) {
                RobType.TYPE_ECONOMY_SOLO_OUT -> robTicketView.setImageResource(R.drawable.bg_flight_list_rob_business)
                RobType.TYPE_BUSINESS_SOLO_OUT -> robTicketView.setImageResource(R.drawable.bg_flight_list_rob_economy)
                RobType.TYPE_ALL_SOLO_OUT -> robTicketView.setImageResource(R.drawable.bg_flight_list_rob_all)
                else -> {
                    robTicketView.isVisible = false
                }
            }
        }
    }

    fun setSoldOutTicketTag(soldOutTicket: CharSequence?) {
        soldOutTicketView.text = soldOutTicket
        soldOutTicketView.isVisible = !soldOutTicket.isNullOrBlank()
    }

    /**
     * The drawable is set only when showing; hiding leaves the last image in place.
     */
    fun setTodayLowestTagVisibility(visible: Boolean) {
        todayLowestTagView.isVisible = visible
        if (visible) {
            todayLowestTagView.setImageResource(R.drawable.tag_today_lowest)
        }
    }
}
