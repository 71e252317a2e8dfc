/*
 * Binds one flight card item onto a BookFlightCardView inside a MultiType list, filling the header
 * tips, flight number, date and the segment view, and showing or hiding each optional part by
 * whether its data is present. Taps on the limited-time offer and the right-hand view are passed
 * to an optional OnRightClickListener. When that listener is null, taps do nothing.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.drakeet.multitype.ViewDelegate
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.ui.flight.detail.FlightCard
import com.melrefen.airlines.view.SegNodeView
import wendu.dsbridge.R

class FlightCardViewBinder(
    private val rightClickListener: OnRightClickListener?,
) : ViewDelegate<FlightCard, BookFlightCardView>() {
    /**
     * Callback for the card's two tappable areas. The offer callback receives the promotion code
     * and an optional promotion name.
     */
    interface OnRightClickListener {
        fun onRightBtnClicked(flightTable: List<RightTable>)
        fun onLimitedTimeOfferClicked(promotionCode: String, promotionName: String?)
    }

    override fun onBindView(
        view: BookFlightCardView,
        item: FlightCard,
    ) {
        view.apply {
            setTopTip(headTip = item.topTip, bottomTips = item.connectingFlightsTip)
            setFlightNo(text = item.flightInfo)
            setFlightDate(text = item.flightDate)

            segView.apply {
                setStartPlace(text = item.startPlace)
                setStartTime(time = item.startTime)
                setEndPlace(text = item.endPlace)
                setEndTime(time = item.endTime)
                setAcrossDay(acrossDay = item.acrossDay)

                // A route model takes precedence. The plain node list is used only when route is
                // null, because let returns non-null Unit and so stops the elvis.
                item.route?.let { setRouteModel(it) } ?: setNodes(item.nodes)
            }

            cabinMixedView.apply {
                setText(R.string.ticket_book_mixed_cabin)
                isVisible = item.mixedCabin
            }
            cabinView.apply {
                // Visibility follows the raw cabin string, so a null or empty cabin hides the view
                // whatever fromHtml produced.
                text = Html.fromHtml(item.cabin)
                isVisible = item.cabin.isNullOrEmpty().not()
            }

            setLimitedTimeOffer(visible = item.promotionCodes.isNullOrEmpty().not()) {
                // This handler is only built for items whose promotion code list is non-empty.
                rightClickListener?.onLimitedTimeOfferClicked(item.promotionCodes!!, item.promotionName)
            }
            rightView.isVisible = item.rightTable.isNullOrEmpty().not()
            // The click listener is set even when the view is hidden. A null rightTable reaches
            // the listener as an empty list.
            rightView.setOnClickListener { handleRightBtnClick(item, it) }

            baggageTipView.apply {
                text = item.baggageTip
                isVisible = item.baggageTip.isNullOrEmpty().not()
            }
        }
    }

    override fun onCreateView(context: Context): BookFlightCardView {
        return BookFlightCardView(context).apply {
            // Cards fill the list's width and size their height to their content.
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
        }
    }

    private fun handleRightBtnClick(
        item: FlightCard,
        v: View,
    ) {
        rightClickListener?.onRightBtnClicked(item.rightTable.orEmpty())
    }
}
