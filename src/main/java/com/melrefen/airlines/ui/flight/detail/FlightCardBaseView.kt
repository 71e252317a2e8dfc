/*
 * Builds the upper part of a flight card entirely in code: an optional tips row, a divider, a
 * plane icon with date, flight number and info text, and a SegView route strip below them. All
 * children are created in the property initializers and positioned once in init through a single
 * ConstraintSet. Two barriers let each lower row follow whichever view above it ends lowest.
 * Callers then fill the card through the setters: setTopTip shows or hides each tip and the
 * divider, and setFlightInfo routes taps on links in the info text to a dialog built from a map.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.melrefen.airlines.base.utils.HnaColorUtils
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.data.model.flight.AirNetShowInfo
import com.melrefen.airlines.ui.flight.detail.dialog.AirNetWorkTipDialog
import com.melrefen.airlines.view.SegView
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.view.HrefTextView
import wendu.dsbridge.R

@StabilityInferred(parameters = 0)
class FlightCardBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): ConstraintLayout(context, attrs) {
    /**
     * Property initializers run in declaration order before init, so every child already exists
     * when init clones the layout. Each child gets a generated id because ConstraintSet.clone
     * refuses children without ids.
     */
    val topTipView = TextView(context).apply {
        id = View.generateViewId()
        textSize = 12f
        setTextColor(HnaColorUtils.getColor(context, R.color.pale_red))
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warining_time, 0, 0, 0)
        compoundDrawablePadding = 2.dpToPx()
        gravity = Gravity.CENTER_VERTICAL
    }.also(::addView)
    /**
     * Sits at the top-left. The check-in badge hangs below it with an 8dp gap.
     */
    val topConnectingTipView = TextView(context).apply {
        id = View.generateViewId()
        textSize = 12f
        setTextColor(HnaColorUtils.getColor(context, R.color.pale_red))
    }.also(::addView)
    /**
     * Badge-styled tip. Taps on it reach the caller only through the wrapper in
     * setCheckInBtnOnClickListener.
     */
    val topCheckInView = TextView(context).apply {
        id = View.generateViewId()
        textSize = 11f
        setTextColor(HnaColorUtils.getColor(context, R.color.white))
        setBackgroundResource(R.drawable.bg_flight_card_check_in_tip)
        setPadding(6.dpToPx(), 2.dpToPx(), 6.dpToPx(), 2.dpToPx())
    }.also(::addView)
    /**
     * bindBaseCard swaps this image for a train or bus logo according to the card's unionType.
     */
    val planeView = ImageView(context).apply {
        id = View.generateViewId()
        setImageResource(R.drawable.ic_plane_red_go)
    }.also(::addView)
    // 此为日期的tips
    var flightDateView = TextView(context).apply {
        id = View.generateViewId()
        textSize = 14f
        setTextColor(HnaColorUtils.getColor(context, R.color.charcoal_grey))
    }.also(::addView)
    val flightNoView = TextView(context).apply {
        id = View.generateViewId()
        setTextColor(HnaColorUtils.getColor(context, R.color.color_app_red))
        textSize = 22f
    }.also(::addView)
    /**
     * Taps on link spans in this text are sent to showAirNetWorkTip by setFlightInfo.
     */
    val flightInfoView = HrefTextView(context).apply {
        id = View.generateViewId()
        textSize = 12f
    }.also(::addView)
    /**
     * Tracks the lowest of the three tip views, so the divider below follows whichever tip is
     * visible and tallest.
     */
    var topBarrier = Barrier(context).apply {
        id = View.generateViewId()
        this@FlightCardBaseView.addView(this)
    }
    /**
     * Tracks the lowest of the plane, date, flight number and info views, so segView starts below
     * all of them whatever their text length.
     */
    var bottomBarrier = Barrier(context).apply {
        id = View.generateViewId()
        this@FlightCardBaseView.addView(this)
    }
    val topLine = View(context).apply {
        id = View.generateViewId()
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        setBackgroundResource(com.zalnolia.melrefen.R.drawable.common_divider_h)
    }.also(::addView)
    val segView = SegView(context).apply {
        id = View.generateViewId()
        placeAlignCenter = false
    }.also(::addView)

    init {
        // Lets children draw past the card's bounds and padding.
        clipChildren = false
        clipToPadding = false
        val constraintSet = ConstraintSet()
        constraintSet.run {
            clone(this@FlightCardBaseView)
            constrainWidth(topConnectingTipView.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(topConnectingTipView.id, ConstraintSet.WRAP_CONTENT)
            connect(topConnectingTipView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(topConnectingTipView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)

            constrainWidth(topTipView.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(topTipView.id, ConstraintSet.WRAP_CONTENT)
            connect(topTipView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(topTipView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

            constrainWidth(topCheckInView.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(topCheckInView.id, ConstraintSet.WRAP_CONTENT)
            // Example: when setTopTip makes topConnectingTipView GONE, the gone margin set next
            // replaces this 8dp gap with 0, so the badge moves up to the card's top.
            connect(topCheckInView.id, ConstraintSet.TOP, topConnectingTipView.id, ConstraintSet.BOTTOM, 8.dpToPx())
            connect(topCheckInView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            setGoneMargin(topCheckInView.id, ConstraintSet.TOP, 0)

            createBarrier(topBarrier.id, Barrier.BOTTOM, 0, topConnectingTipView.id, topTipView.id, topCheckInView.id)

            constrainWidth(topLine.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(topLine.id, 1.dpToPx())
            centerHorizontally(topLine.id, ConstraintSet.HORIZONTAL)
            // Sits 12dp below the lowest tip. setTopTip hides this line when every tip is absent.
            connect(topLine.id, ConstraintSet.TOP, topBarrier.id, ConstraintSet.BOTTOM, 12.dpToPx())

            constrainWidth(planeView.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(planeView.id, ConstraintSet.WRAP_CONTENT)
            connect(planeView.id, ConstraintSet.TOP, topLine.id, ConstraintSet.BOTTOM, 12.dpToPx())
            connect(planeView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)

            constrainWidth(flightDateView.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(flightDateView.id, ConstraintSet.WRAP_CONTENT)
            connect(flightDateView.id, ConstraintSet.LEFT, planeView.id, ConstraintSet.RIGHT, 4.dpToPx())
            connect(flightDateView.id, ConstraintSet.BOTTOM, planeView.id, ConstraintSet.BOTTOM)
            // Top and bottom are both tied to the plane icon, so the date is centred vertically
            // beside it.
            connect(flightDateView.id, ConstraintSet.TOP, planeView.id, ConstraintSet.TOP)

            constrainWidth(flightNoView.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(flightNoView.id, ConstraintSet.WRAP_CONTENT)
            connect(flightNoView.id, ConstraintSet.LEFT, planeView.id, ConstraintSet.LEFT)
            connect(flightNoView.id, ConstraintSet.TOP, planeView.id, ConstraintSet.BOTTOM)
            setMargin(flightNoView.id, ConstraintSet.TOP, 12.dpToPx())

            constrainWidth(flightInfoView.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(flightInfoView.id, ConstraintSet.WRAP_CONTENT)
            setMargin(flightInfoView.id, ConstraintSet.LEFT, 2.dpToPx())
            connect(flightInfoView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            // The info text starts at the flight number's right edge, 6dp below its top. When the
            // number is GONE it collapses to a point at the plane icon's left edge, and the text
            // starts there instead.
            connect(flightInfoView.id, ConstraintSet.TOP, flightNoView.id, ConstraintSet.TOP, 6.dpToPx())
            connect(flightInfoView.id, ConstraintSet.LEFT, flightNoView.id, ConstraintSet.RIGHT)

            createBarrier(bottomBarrier.id, Barrier.BOTTOM, 0, planeView.id, flightDateView.id, flightNoView.id, flightInfoView.id)

            // Full width and tied to the card's bottom, so the card's height ends where the route
            // view ends.
            constrainWidth(segView.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(segView.id, ConstraintSet.WRAP_CONTENT)
            centerHorizontally(segView.id, ConstraintSet.HORIZONTAL)
            connect(segView.id, ConstraintSet.TOP, bottomBarrier.id, ConstraintSet.BOTTOM)
            connect(segView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            applyTo(this@FlightCardBaseView)
        }
    }

    /**
     * A tip's text is assigned even when its view is hidden. topTip and connectingTip treat
     * whitespace-only text as absent, while checkInTip hides only on null or empty, so a check-in
     * tip of spaces still shows the badge.
     */
    fun setTopTip(
        topTip: CharSequence?,
        checkInTip: CharSequence? = null,
        connectingTip: CharSequence?
    ) {
        topTipView.apply {
            visibility = if (topTip.isNullOrBlank()) GONE else VISIBLE
            text = topTip
        }
        topConnectingTipView.apply {
            visibility = if (connectingTip.isNullOrBlank()) GONE else VISIBLE
            text = connectingTip
        }
        topCheckInView.apply {
            visibility = if (checkInTip.isNullOrEmpty()) GONE else VISIBLE
            text = checkInTip
        }
        // The divider under the tips row is hidden only when all three tips are absent. It uses
        // the same null, empty and blank tests as the per-view tests above.
        topLine.visibility = if (topTip.isNullOrBlank() && connectingTip.isNullOrBlank() && checkInTip.isNullOrEmpty()) GONE else VISIBLE
    }

    /**
     * When Utils.isRepeatClickById reports true for this id within the 1000 ms window, a tap
     * on the badge is ignored. Each call replaces the previous listener.
     */
    fun setCheckInBtnOnClickListener(clickListener: OnClickListener?) {
        // A null argument passes null through and clears any listener. The id given to the repeat
        // check is the same constant for every instance of this view.
        topCheckInView.setOnClickListener(clickListener?.let { listener ->
            OnClickListener { v ->
                if (!Utils.isRepeatClickById(724492636, 1000L)) {
                    listener.onClick(v)
                }
            }
        })
    }

    fun setFlightDate(flightDate: CharSequence?) {
        flightDateView.text = flightDate
    }

    /**
     * Links are matched by their span url against the map keys. With the default empty map, a link
     * tap does nothing because showAirNetWorkTip returns at once.
     */
    fun setFlightInfo(
        flightInfo: CharSequence?,
        map: Map<String, AirNetShowInfo> = mapOf()
    ) {
        flightInfoView.setText(flightInfo, this)
        flightInfoView.setHrefOnClickListener { textView, span ->
            showAirNetWorkTip(map, this, textView, span)
        }
    }

    companion object {
        /**
         * It lives in the companion object, so it reaches the card only through the
         * flightListAdapter argument, whose context hosts the dialog. A span whose url is not a
         * key in the map is ignored.
         */
        private fun showAirNetWorkTip(
            map: Map<String, AirNetShowInfo>,
            flightListAdapter: FlightCardBaseView,
            textView: View,
            span: HrefTextView.MyURLSpan
        ) {
            if (map.isEmpty()) return
            val info = map[span.url] ?: return
            val dialog = AirNetWorkTipDialog(flightListAdapter.context)
            dialog.setTipText(info.tip)
            // The extra option appears only when the entry has a link to open.
            if (!info.link.isNullOrEmpty()) {
                dialog.showNoWifiOption()
            }
            dialog.setListener(object : AirNetWorkTipDialog.OnClickListener {
                override fun onBuyBtnClick() {
                    // Builds the target from the link plus the entry's title, departure time,
                    // departure and landing codes and flight number, then opens it through
                    // DeepLinkUtil. The dialog closes whether or not a link was opened.
                    if (!info.link.isNullOrEmpty()) {
                        DeepLinkUtil.handleCmsClick(
                            AirNetRepo.buildAirNetUrl(info.link ?: "", info.title, info.departureTime, info.departureCode, info.landingCode, info.flightNo),
                            flightListAdapter.context
                        )
                    }
                    dialog.dismiss()
                }

                override fun onConfirmBtnClick() {
                    dialog.dismiss()
                }
            })
            dialog.show()
        }
    }

    fun setFlightNo(flightNo: CharSequence?) {
        flightNoView.text = flightNo
    }

    /**
     * bindBaseCard always passes GONE here.
     */
    fun setFlightNoVisibility(visibility: Int) {
        flightNoView.visibility = visibility
    }
}
