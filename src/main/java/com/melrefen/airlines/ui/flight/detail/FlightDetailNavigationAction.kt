/*
 * Defines the closed set of one-off commands the flight detail screen can receive: loading
 * toggles, errors, booking, trip searches and a range of tip and info dialogs. Commands with no
 * data are singleton objects, while commands that carry data are classes. Because the type is
 * sealed, a when over it can be exhaustive.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.detail.dialog.PlusMemberSatisTip
import com.melrefen.airlines.ui.flight.detail.dialog.PlusMemberTip
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState
import com.melrefen.airlines.ui.user.DefaultBookTip
import com.melrefen.airlines.ui.user.RealNameTip
import com.melrefen.airlines.ui.user.StudentsTip

sealed class FlightDetailNavigationAction {
    object Loading : FlightDetailNavigationAction()
    object HideLoading : FlightDetailNavigationAction()
    class ShowError(val message: String) : FlightDetailNavigationAction()
    class BookFlight(val flightNo: String) : FlightDetailNavigationAction()

    class ShowRealNameDialog(val realNameTip: RealNameTip) : FlightDetailNavigationAction()

    /**
     * Items are untyped, so the receiver has to know what element type the list holds.
     */
    class ShowBookCheck(val items: List<*>, val title: String) :
        FlightDetailNavigationAction()

    /**
     * Unlike the other data-carrying actions, the pay notice is set after construction, and
     * reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    class ShowPendingOrder : FlightDetailNavigationAction() {
        lateinit var payNotice: PayNotice
    }

    object SearchNextTrip : FlightDetailNavigationAction()
    object SearchBackTrip : FlightDetailNavigationAction()
    object ClickFlight : FlightDetailNavigationAction()

    object ShowSoldOutFlightDialog : FlightDetailNavigationAction()

    class ShowStudentsBookDialog(val studentsTip: StudentsTip) : FlightDetailNavigationAction()

    class ShowDefaultBookTipDialog(val tip: DefaultBookTip) : FlightDetailNavigationAction()

    class ShowCouponUsageDialog(val cmsInfo: CmsInfo) : FlightDetailNavigationAction()

    class ShowActivityUsageDialog(val activityTagState: RecommendActivityTagState) :
        FlightDetailNavigationAction()
    /**
     * This is the only dialog payload that may be null.
     */
    class ShowDkhBookTipDialog(val priceItem: FlightPriceItem?)  :FlightDetailNavigationAction()
    class ShowPlusMemberDialog(val plusMemberTip: PlusMemberTip) :FlightDetailNavigationAction()
    class ShowPlusMemberSatisDialog(val plusMemberSatisTip: PlusMemberSatisTip) :FlightDetailNavigationAction()
}
