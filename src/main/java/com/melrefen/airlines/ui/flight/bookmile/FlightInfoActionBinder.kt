/*
 * Binds a FlightInfoActions item to the three-button FlightInfoActionLayout, attaching one tap
 * handler to each button. The detail button opens a bottom-anchored detail popup when flight
 * detail data exists. The baggage button opens either a baggage table popup or a web popup for the
 * H5 URL. The change button shows RefundChangeFragment on the hosting activity. The baggage
 * button's visibility is worked out from the same checks its click handler uses, so a visible
 * button always has something to open.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ViewDelegate
import com.melrefen.airlines.data.model.flight.Baggage as FlightBaggage
import com.melrefen.airlines.domain.book.BaggageCaseV2
import com.melrefen.airlines.ui.flight.baggage.BaggageWebViewPopup
import com.melrefen.airlines.ui.flight.changes.RefundChangeFragment
import com.melrefen.airlines.ui.flight.detail.FlightDetailPopup
import com.melrefen.airlines.ui.rightv2.RightPopupV2
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.utils.findActivity
import wendu.dsbridge.R

class FlightInfoActionBinder : ViewDelegate<FlightInfoActions, FlightInfoActionLayout>() {

    override fun onBindView(
        view: FlightInfoActionLayout,
        item: FlightInfoActions
    ) {
        view.detail.setOnClickListener {
            // With no flightDetail the tap is ignored.
            item.flightDetail?.let {
                FlightDetailPopup(
                    context = view.context,
                    list = it.nodeDetails.toMutableList(),
                    title = it.title,
                    showTimeTip = it.isInternation
                ).showAtLocation(view.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }
        }

        // A new BaggageCaseV2 is built on every bind and captured by the click handler below, so
        // the handler checks the same filtered list that set the visibility.
        val baggageCase = BaggageCaseV2()
        // Shown when there is either tabular baggage content or a non-empty H5 URL, which are the
        // same two cases the click handler covers.
        // The baggage list holds data-model Baggage entries (BaggageUtil builds them).
        val baggages = item.baggage.baggages.filterIsInstance<FlightBaggage>()
        view.baggage.visibility =
            if (baggageCase.hasBaggageContent(baggages)
                || item.baggage.h5BaggageUrl?.isNotEmpty() == true
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        view.baggage.setOnClickListener {
            when {
                // 行李舱单
                baggageCase.hasBaggageContent(baggages) -> {
                    val popup =
                        RightPopupV2(
                            context = view.context
                        )
                    // The same localized title goes to the table builder and to the popup header,
                    // passed together with the CMS rule map keyed by flight tag.
                    popup.bindItems(
                        items = baggageCase.buildBaggageTables(
                            baggageList = baggages,
                            title = view.context.getString(R.string.ticket_book__luggage_detail),
                            ruleMap = item.luggageRuleFlightTagCms
                        )
                    )
                    popup.setTitle(view.context.getString(R.string.ticket_book__luggage_detail))
                    popup.showAtLocation(view.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                }

                // H5 行李说明
                !item.baggage.h5BaggageUrl.isNullOrEmpty() -> {
                    BaggageWebViewPopup(
                        context = view.context,
                        url = item.baggage.h5BaggageUrl
                    )
                        .showAtLocation(view.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                }
            }
        }

        // Looks up the activity behind the button's context and shows a new RefundChangeFragment
        // on it under a fixed tag.
        view.change.setOnClickListener {
            (it.context.findActivity() as FragmentActivity).let {
                RefundChangeFragment()
                    .show(it, "RefundChangeFragment")
            }
        }
    }

    override fun onCreateView(context: Context): FlightInfoActionLayout {
        return FlightInfoActionLayout(context).apply {
            // Each action row fills the width at 43dp tall. setPadding replaces only the
            // horizontal padding with 16dp and keeps the existing vertical padding.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(43)
            )
            setPadding(
                dpToPx(16),
                paddingTop,
                dpToPx(16),
                paddingBottom
            )
        }
    }
}
