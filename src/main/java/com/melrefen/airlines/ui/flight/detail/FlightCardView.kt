/*
 * Wraps FlightCardBaseView in a full card that adds a divider and a bottom row: a full-price label
 * on the left, and meals, detail and rights-comparison buttons on the right. Children are created
 * and laid out once in init with one ConstraintSet. After that, the setters only change text,
 * visibility and listeners, mostly by forwarding to the base view. The two popup fields start null
 * and are filled by bindCard, which creates them on the first bind and reuses them afterwards.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.melrefen.airlines.view.SegView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

@StabilityInferred(parameters = 0)
class FlightCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): ConstraintLayout(context, attrs) {
    /**
     * Holds the tips, flight line and route. Most setters below forward to it.
     */
    val baseCardView: FlightCardBaseView
    /**
     * The same SegView instance as the base card's, exposed so callers can fill the route
     * directly.
     */
    val segView: SegView
        get() = baseCardView.segView
    lateinit var topDivider: View
    lateinit var fullPriceView: TextView
    lateinit var mealsBtn: TextView
    lateinit var detailBtn: TextView
    lateinit var rightBtn: TextView
    /**
     * Created by bindCard on the first bind and kept, so later binds update the same popup instead
     * of making a new one.
     */
    var flightMealsPopup: FlightMealsPopup? = null
    var flightpopup: FlightDetailPopup? = null

    init {
        // Every child is added with a generated id before the ConstraintSet is cloned below,
        // because clone needs an id on each child.
        baseCardView = FlightCardBaseView(context).apply {
            id = View.generateViewId()
        }.also(::addView)
        topDivider = View(context).apply {
            id = View.generateViewId()
            setBackgroundResource(R.drawable.common_divider_h)
        }.also(::addView)
        fullPriceView = TextView(context).apply {
            id = View.generateViewId()
            textSize = 12f
            setTextColor(resources.getColor(wendu.dsbridge.R.color.brown_grey))
        }.also(::addView)
        // 膳食
        mealsBtn = TextView(context).apply {
            id = View.generateViewId()
            text = context.getText(wendu.dsbridge.R.string.ticket_book__trip_meals)
            textSize = 12f
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(wendu.dsbridge.R.color.hnair_common__card_color_1E1E1F))
            compoundDrawablePadding = 2.dpToPx()
            setCompoundDrawablesWithIntrinsicBounds(wendu.dsbridge.R.drawable.ic_meal_desc, 0, 0, 0)
        }.also(::addView)
        // 航班详情
        detailBtn = TextView(context).apply {
            id = View.generateViewId()
            textSize = 12f
            text = context.getText(wendu.dsbridge.R.string.ticket_book__trip_detail)
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(wendu.dsbridge.R.color.hnair_common__card_color_1E1E1F))
            compoundDrawablePadding = 2.dpToPx()
            setCompoundDrawablesWithIntrinsicBounds(wendu.dsbridge.R.drawable.ic_flight_detail, 0, 0, 0)
        }.also(::addView)
        // 权益对比
        rightBtn = TextView(context).apply {
            id = View.generateViewId()
            text = "权益对比"
            textSize = 12f
            setTextColor(resources.getColor(wendu.dsbridge.R.color.hnair_common__card_color_1E1E1F))
            compoundDrawablePadding = 2.dpToPx()
            setCompoundDrawablesWithIntrinsicBounds(wendu.dsbridge.R.drawable.ic_compare, 0, 0, 0)
        }.also(::addView)

        // Gives the card full width and content height as its layout params.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Keeps whatever top padding is already set and adds 12dp on the other three sides.
        setPadding(12.dpToPx(), paddingTop, 12.dpToPx(), 12.dpToPx())
        clipChildren = false
        clipToPadding = false
        val constraintSet = ConstraintSet()
        constraintSet.run {
            clone(this@FlightCardView)
            // The base card spans the full width at the top, and the divider sits 12dp below it.
            constrainWidth(baseCardView.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(baseCardView.id, ConstraintSet.WRAP_CONTENT)
            connect(baseCardView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            centerHorizontally(baseCardView.id, ConstraintSet.HORIZONTAL)

            constrainWidth(topDivider.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(topDivider.id, 1.dpToPx())
            setMargin(topDivider.id, ConstraintSet.TOP, 12.dpToPx())
            centerHorizontally(topDivider.id, ConstraintSet.HORIZONTAL)
            connect(topDivider.id, ConstraintSet.TOP, baseCardView.id, ConstraintSet.BOTTOM)

            constrainWidth(fullPriceView.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(fullPriceView.id, ConstraintSet.WRAP_CONTENT)
            setMargin(fullPriceView.id, ConstraintSet.LEFT, 6.dpToPx())
            setMargin(fullPriceView.id, ConstraintSet.TOP, 10.dpToPx())
            // This label anchors the bottom row, since each button aligns its top with the label's
            // top. Hiding the label with INVISIBLE, as bindCard does, keeps that alignment. GONE
            // would collapse the label to a point.
            connect(fullPriceView.id, ConstraintSet.TOP, topDivider.id, ConstraintSet.BOTTOM)
            connect(fullPriceView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(fullPriceView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            // The buttons chain in from the right edge: rightBtn sits 18dp from the edge,
            // detailBtn touches its left side, and mealsBtn sits 18dp left of detailBtn. A GONE
            // button collapses to a point, so the buttons to its left slide right.
            constrainWidth(mealsBtn.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(mealsBtn.id, ConstraintSet.WRAP_CONTENT)
            setMargin(mealsBtn.id, ConstraintSet.RIGHT, 18.dpToPx())
            connect(mealsBtn.id, ConstraintSet.TOP, fullPriceView.id, ConstraintSet.TOP)
            connect(mealsBtn.id, ConstraintSet.RIGHT, detailBtn.id, ConstraintSet.LEFT)
            connect(mealsBtn.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            constrainWidth(detailBtn.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(detailBtn.id, ConstraintSet.WRAP_CONTENT)
            connect(detailBtn.id, ConstraintSet.TOP, fullPriceView.id, ConstraintSet.TOP)
            connect(detailBtn.id, ConstraintSet.RIGHT, rightBtn.id, ConstraintSet.LEFT)
            connect(detailBtn.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            constrainWidth(rightBtn.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(rightBtn.id, ConstraintSet.WRAP_CONTENT)
            setMargin(rightBtn.id, ConstraintSet.RIGHT, 18.dpToPx())
            connect(rightBtn.id, ConstraintSet.TOP, fullPriceView.id, ConstraintSet.TOP)
            connect(rightBtn.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            connect(rightBtn.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            applyTo(this@FlightCardView)
        }
    }

    /**
     * Always passes a null check-in tip, so through this method the badge stays hidden.
     * bindBaseCard calls the base view directly when the badge should show.
     */
    fun setTopTip(topTip: CharSequence?, connectingTip: CharSequence?) {
        baseCardView.setTopTip(topTip, null, connectingTip)
    }

    /**
     * Taps still go through the base view's repeat-click check before reaching this listener.
     */
    fun setCheckInBtnOnClickListener(clickListener: OnClickListener?) {
        baseCardView.setCheckInBtnOnClickListener(clickListener)
    }

    fun setDetailBtnOnClickListener(clickListener: OnClickListener?) {
        detailBtn.setOnClickListener(clickListener)
    }

    fun setDetailBtnVisibility(visibility: Int) {
        detailBtn.visibility = visibility
    }

    fun setFlightDate(flightDate: CharSequence?) {
        baseCardView.setFlightDate(flightDate)
    }

    /**
     * Uses the base view's default empty map, so link taps in the info text open nothing.
     * bindBaseCard passes the card's map instead.
     */
    fun setFlightInfo(flightInfo: CharSequence?) {
        baseCardView.setFlightInfo(flightInfo)
    }

    fun setFlightNo(flightNo: CharSequence?) {
        baseCardView.setFlightNo(flightNo)
    }

    fun setFlightNoVisibility(visibility: Int) {
        baseCardView.setFlightNoVisibility(visibility)
    }

    fun setFullPrice(fullPrice: String?) {
        fullPriceView.text = fullPrice
    }

    fun setFullPriceVisibility(visibility: Int) {
        fullPriceView.visibility = visibility
    }

    fun setMealsBtnOnClickListener(clickListener: OnClickListener?) {
        mealsBtn.setOnClickListener(clickListener)
    }

    fun setMealsBtnVisibility(visibility: Int) {
        mealsBtn.visibility = visibility
    }

    fun setRightBtnOnClickListener(clickListener: OnClickListener?) {
        rightBtn.setOnClickListener(clickListener)
    }

    fun setRightVisibility(visibility: Int) {
        rightBtn.visibility = visibility
    }
}
