package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.repo.response.CmsInfo

/**
 * One-shot actions the trips view model asks its screen to carry out; the screen reports each one
 * back through TripsViewModelV2.clearAction once it has run.
 */
sealed class TripAction {
    /** Open a CMS link (deep link, H5 page or native route). */
    data class DeepLink(val cmsInfo: CmsInfo) : TripAction()

    /** Open the H5 flight-status page of a trip. */
    data class NavigateToTripStatus(val tripShowState: TripShowState) : TripAction()

    /** Show a dialog with one "I know" button. */
    data class ShowDialog(val msg: String) : TripAction()

    /** Show a toast. */
    data class ShowTip(val msg: String) : TripAction()

    /** Explain that the flight is a code-share before opening its status. */
    data class NavigateToShareFlightDialog(val tripShowState: TripShowState) : TripAction()

    /** Open the H5 detail page of an order. */
    data class NavigateToOrderDetail(val order: QueryTBPayInfo.TicketOrder) : TripAction()

    /** Show the baggage dialog of a trip, with its CMS text. */
    data class ShowLuggageDialog(val cmsInfo: CmsInfo, val timeLineNode: TripItem?) : TripAction()
}
