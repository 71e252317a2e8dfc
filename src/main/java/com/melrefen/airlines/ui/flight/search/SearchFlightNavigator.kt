/*
 * Drives the search form's screens and pop-ups from a fragment. It launches the airport lists, the
 * date picker and the ticket-book screen, shows the passenger and age pop-ups, and writes their
 * results back into the view model. Every getter reads the view model's current value on each
 * access, so nothing is cached here. Airport and date answers arrive through onActivityResult,
 * which runs only if the host fragment forwards its results: request codes 200 and 300 carry the
 * departure and arrival airports, and 100 and 101 carry dates. Passenger counts come back through
 * the pop-up's listener callback.
 */
package com.melrefen.airlines.ui.flight.search

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.view.Gravity

import androidx.fragment.app.Fragment

import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.ui.airport.AirportListActivity
import com.melrefen.airlines.ui.pricecalendar.SelectDateActivity
import com.zalnolia.melrefen.R
import com.melrefen.airlines.domain.calendar.DateInfo
import com.zalnolia.hnairlib.utils.Utils

/**
 * viewModel is a var, so replacing it redirects every later getter and result to the new instance.
 */
class SearchFlightNavigator(
    private val context: Context,
    private val fragment: Fragment,
    var viewModel: SearchFlightViewModel
) : SelectPersonNumPopup.OnUpdatePassengerNumListener {

    companion object

    /**
     * Requires the price LiveData to hold a value, because the !! throws NullPointerException when
     * it is empty. Child and infant counts fall back to 0 in that case instead.
     */
    private val adultCount: Int
        get() = viewModel.getPriceLiveData().value!!.adult

    private val infantCount: Int
        get() = viewModel.getPriceLiveData().value?.infant ?: 0

    private val childCount: Int
        get() = viewModel.getPriceLiveData().value?.child ?: 0

    private val startDate: DateInfo?
        get() = viewModel.departDateFlow().value

    private val arrivalAirport: SelectAirportInfo?
        get() = viewModel.arrivalAirportFlow.value

    private val departureAirport: SelectAirportInfo?
        get() = viewModel.departureAirportFlow.value

    private val endDate: DateInfo?
        get() = viewModel.returnDateFlow().value

    private val cabinClass: CabinClass
        get() = viewModel.getCabinClass()

    private val isHasAirport: Boolean
        get() = departureAirport != null && arrivalAirport != null

    private val isRoundTrip: Boolean
        get() = viewModel.isRoundTrip()

    private var personNumPopup: SelectPersonNumPopup? = null

    fun isInternational(): Boolean {
        return viewModel.isInternational()
    }

    fun isSpecialSearch(): Boolean {
        return viewModel.isLoading
    }

    fun openTicketBook() {
        val intent = Intent(context, TicketBookActivity::class.java).apply {
            putExtra(TicketBookActivity.EXTRA_KEY_TRIP_TYEP_TAB, 3)
        }
        fragment.startActivity(intent)
    }

    /**
     * Both airports must be chosen first; otherwise only a toast is shown. The navigator registers
     * itself as the listener, so the chosen counts come back through updatePassengerNum. Each call
     * builds a new pop-up and replaces the stored reference.
     */
    fun showPassengerPicker() {
        if (!isHasAirport) {
            Utils.showToast(Utils.getString3(R.string.bookfragment_toast_select_airport_first))
            return
        }

        personNumPopup = context.let {
            SelectPersonNumPopup(
                it,
                isSpecialSearch(),
                adultCount,
                childCount,
                infantCount,
                if (isInternational()) 1 else 2
            ).apply {
                setOnUpdatePassengerNumListener(this@SearchFlightNavigator)
            }
        }

        personNumPopup?.showAtLocation(fragment.view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * The arrival list is started with extra_from 1 and request code 300, and onActivityResult
     * routes its answer to setDstAirport.
     */
    fun openArrivalAirportList() {
        val intent = Intent().apply {
            setClass(context, AirportListActivity::class.java)
            putExtra("extra_from", 1)
        }
        fragment.startActivityForResult(intent, 300)
    }

    /**
     * The departure list is started with extra_from 0 and request code 200, and onActivityResult
     * routes its answer to setOrgAirport.
     */
    fun openDepartureAirportList() {
        val intent = Intent().apply {
            setClass(context, AirportListActivity::class.java)
            putExtra("extra_from", 0)
        }
        fragment.startActivityForResult(intent, 200)
    }

    /**
     * Results other than RESULT_OK are ignored, and so are unknown request codes. The two date
     * codes are handled identically.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            300 -> {
                if (resultCode == RESULT_OK) {
                    // A null data intent or a missing extra passes null on to setDstAirport rather
                    // than skipping the call.
                    val selectAirportInfo: SelectAirportInfo? =
                        data?.getParcelableExtra("extra_result_key_select_airport")
                    viewModel.setDstAirport(selectAirportInfo)
                }
            }

            200 -> {
                if (resultCode == RESULT_OK) {
                    val selectAirportInfo: SelectAirportInfo? =
                        data?.getParcelableExtra("extra_result_key_select_airport")
                    viewModel.setOrgAirport(selectAirportInfo)
                }
            }

            100 -> {
                if (resultCode == RESULT_OK) {
                    val startDate: DateInfo? =
                        data?.getParcelableExtra("result_key_start_date")
                    val endDate: DateInfo? =
                        data?.getParcelableExtra("result_key_end_date")
                    // Each date is applied only when present, so a single-trip answer without an
                    // end date leaves the return date as it was.
                    startDate?.let {
                        viewModel.setDepartDate(it)
                    }
                    endDate?.let {
                        viewModel.setReturnDate(it)
                    }
                }
            }

            101 -> {
                if (resultCode == RESULT_OK) {
                    val startDate: DateInfo? =
                        data?.getParcelableExtra("result_key_start_date")
                    val endDate: DateInfo? =
                        data?.getParcelableExtra("result_key_end_date")
                    startDate?.let {
                        viewModel.setDepartDate(it)
                    }
                    endDate?.let {
                        viewModel.setReturnDate(it)
                    }
                }
            }

        }
    }

    /**
     * The airports are checked one at a time with the same toast, so the picker opens only when
     * both are set.
     */
    fun openDateSelect() {
        if (null == departureAirport) {
            Utils.showToast(Utils.getString3(R.string.ticket_book__index__place_not_select_text))
            return
        }
        if (null == arrivalAirport) {
            Utils.showToast(Utils.getString3(R.string.ticket_book__index__place_not_select_text))
            return
        }

        // The choice follows the view model's round-trip test. The round-trip call here differs
        // from the one in openReturnDateSelect only in its 0 argument and its request code.
        val intent = if (isRoundTrip) {
            SelectDateActivity.roundTripIntent(
                context,
                startDate,
                endDate,
                departureAirport?.airportCode,
                arrivalAirport?.airportCode,
                cabinClass,
                viewModel.isCashSearch(),
                0,
                isInternational(),
                viewModel.isCashSearch(),
                viewModel.getSearchTitle()
            )
        } else {
            SelectDateActivity.singleTripIntent(
                context,
                startDate,
                departureAirport?.airportCode,
                arrivalAirport?.airportCode,
                cabinClass,
                true,
                viewModel.isCashSearch(),
                false,
                isInternational(),
                viewModel.getSearchTitle()
            )
        }
        fragment.startActivityForResult(intent, 100)
    }

    /**
     * Always builds a round-trip picker, whatever the trip type, and returns its answer under
     * request code 101.
     */
    fun openReturnDateSelect() {
        if (null == departureAirport) {
            Utils.showToast(Utils.getString3(R.string.ticket_book__index__place_not_select_text))
            return
        }
        if (null == arrivalAirport) {
            Utils.showToast(Utils.getString3(R.string.ticket_book__index__place_not_select_text))
            return
        }

        val intent = SelectDateActivity.roundTripIntent(
            context,
            startDate,
            endDate,
            departureAirport?.airportCode,
            arrivalAirport?.airportCode,
            cabinClass,
            viewModel.isCashSearch(),
            1,
            isInternational(),
            viewModel.isCashSearch(),
            viewModel.getSearchTitle()
        )

        fragment.startActivityForResult(intent, 101)
    }

    fun showAgeInfo() {
        // Nothing is shown while the CMS age tip has not come.
        viewModel.aboutAgeDescriptionStateFlow.value?.let { eventInfo ->
            val popup = AboutAgePopup(context).apply {
                // A missing title or rich text becomes an empty string, so the pop-up still opens
                // with whatever the CMS entry holds.
                setTitle(eventInfo.showTitle.orEmpty())
                setContentHtml(eventInfo.richText.orEmpty())
            }
            popup.showAtLocation(fragment.view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    /**
     * Forwards the three counts unchanged to the view model's setDepartDateYmd.
     */
    fun updatePassengers(adultNum: Int, childNum: Int, infantNum: Int) {
        viewModel.setDepartDateYmd(adultNum, childNum, infantNum)
    }

    /**
     * The pop-up reports counts as strings. "2", "1", "0" become updatePassengers(2, 1, 0), and a
     * non-numeric string makes toInt throw NumberFormatException.
     */
    override fun updatePassengerNum(adultNum: String, childNum: String, infantNum: String) {
        updatePassengers(adultNum.toInt(), childNum.toInt(), infantNum.toInt())
    }
}
