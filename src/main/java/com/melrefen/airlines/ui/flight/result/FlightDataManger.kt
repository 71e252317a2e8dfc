package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.common.utils.formatStringWithSymbol
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.MemberDayConfig
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.ZjConfig
import com.melrefen.airlines.data.model.flight.cabinPricePoionts
import com.melrefen.airlines.ui.flight.detail.FlightData
import com.zalnolia.hnairlib.utils.Utils
import kotlinx.coroutines.flow.StateFlow
import wendu.dsbridge.R
import javax.inject.Inject

/**
 * Most members forward to impl. EYE-source checks, price formatting and the international
 * replacement rules live here.
 */
class FlightDataManger @Inject constructor(private val impl: FlightDataMangerImpl) :
    FlightDataMangerDelegate<SearchFlightParams, FlightItem, BookTicketInfo, FlightData> {

    val zjConfig: ZjConfig?
        get() = impl.getDefaultZjConfig()
    val isValidForBooking: Boolean get() = impl.isValidForBooking()
    val canSearchAgain: Boolean get() = impl.tripIndex == 0
    val sourceName: String
        get() = (if (isEyeSource) getFlightData().getPassengerKey() else getFlightData().getOrderNo()).orEmpty()

    // Checks the selected flight first, then the first booked ticket
    val isEyeSource: Boolean
        get() {
            val flight = getFlightData().getSelectedFlight()
            if (flight != null) {
                return flight.airItinerary.apiSource == ApiSource.EYE
            }
            // With no selected flight and no booked tickets, this is false.
            return allBookTicketInfos.firstOrNull()?.ticketInfo?.apiSource == ApiSource.EYE
        }
    val isInternational: Boolean get() = impl.isInternational()
    val hasNextTrip: Boolean get() = impl.hasNextTrip()
    val isLastTrip: Boolean get() = impl.isLastIndex()
    val isReady: Boolean get() = impl.isReady()
    val hasPendingFlight: Boolean get() = impl.isAnyPending()
    val hasSelectedFlight: Boolean get() = impl.isAfterLastFlight()

    /**
     * The booking data (TicketProcessInfo as JSON) the detail page hands to the booking and
     * ancillary pages when the user books; null until then. Kept in the search's shared holder,
     * since each page's view model has its own manager.
     */
    fun getFlightKeyValue(): String? = impl.holder.flightKeyValue

    fun setFlightKeyValue(json: String?) {
        impl.holder.flightKeyValue = json
    }

    fun clearTripsFrom(index: Int) {
        impl.clearTripsFrom(index)
    }

    fun saveSearchParams(params: SearchFlightParams) {
        impl.saveSearchParams(params)
    }

    fun setHolderKey(key: String) {
        impl.setHolderKey(key)
    }

    fun applyMemberDayConfig(outbound: MemberDayConfig?, ret: MemberDayConfig?) {
        impl.setMemberDayConfigs(outbound, ret)
    }

    fun updateSearchParams(params: SearchFlightParams) {
        impl.updateSearchParams(params)
    }

    fun selectFlight(item: FlightItem) {
        impl.selectFlight(item)
    }

    fun selectFlightForKey(key: String, item: FlightItem) {
        impl.selectFlightForKey(key, item)
    }

    fun updatePriceTexts(dep: String?, ret: String?) {
        impl.setPriceTexts(dep, ret)
    }

    fun applyZjConfig(config: ZjConfig?) {
        impl.setZjConfig(config)
    }

    /** The last search result's VIP refund tips (own source, EYE source). */
    private var vipRefundTips: Pair<String?, String?> = null to null

    fun setVipRefundTip(tip: String?, eyeTip: String?) {
        vipRefundTips = tip to eyeTip
    }

    /** The outbound itinerary the last search result came with. */
    private var goAirItinerary: AirItinerary? = null

    fun setGoAirItinerary(itinerary: AirItinerary?) {
        goAirItinerary = itinerary
    }

    val currentPriceKey: String?
        get() = impl.currentPriceKey
    var isLoading: Boolean
        get() = impl.dataFlow.value
        set(value) {
            impl.dataHolder.setFlag(impl.searchKey, value)
        }

    fun updateNearbyFlag(flag: Boolean) {
        impl.updateNearbyFlag(flag)
    }

    override fun getTripType(): TripType = impl.getTripType()
    override fun hasPassengers(): Boolean = impl.hasPassengers()
    override fun getCurrentIndex(): Int = impl.getCurrentIndex()
    override fun isRoundTripCompleted(): Boolean = impl.isRoundTripCompleted()
    override fun getTotalCount(): Int = impl.getTotalCount()

    fun setCurrentBookInfo(info: BookTicketInfo) {
        impl.setCurrentBookInfo(info)
    }

    fun replaceAirItinerary(itinerary: AirItinerary?) {
        // Applies only to non-EYE international bookings with passengers. Trip 0 takes the new
        // itinerary and its first price point in the booked cabin class. If itinerary, booking
        // info or a matching point is missing, nothing changes.
        if (itinerary != null && !isEyeSource && isInternational && hasPassengers()) {
            val info = getTripData(0).getBookTicketInfo()
            if (info != null) {
                // If the cabin class has no price point in the new itinerary, the old booking is
                // kept as is.
                val point = itinerary.cabinPricePoionts(info.cabinClass).firstOrNull()
                if (point != null) {
                    // The old pricePointKey is carried onto the new point, so the booking keeps
                    // its original key.
                    getTripData(0).setBookTicketInfo(info.copy(
                        airItineraryInfo = itinerary,
                        ticketInfo = point.copy(pricePointKey = info.ticketInfo.pricePointKey)
                    ))
                }
            }
        }
    }

    fun replacePricePoint(point: PricePoint) {
        if (!isEyeSource && isInternational && hasPassengers()) {
            val info = getTripData(0).getBookTicketInfo() ?: return
            val itinerary = info.airItineraryInfo ?: return
            // The same familyCode is searched for first within the booked cabin class, then in any
            // cabin. If neither has it, the booking is left unchanged.
            val newPoint = itinerary.cabinPricePoionts(info.cabinClass)
                .firstOrNull { it.familyCode == point.familyCode }
                ?: itinerary.cabinPricePoionts().firstOrNull { it.familyCode == point.familyCode }
                ?: return
            getTripData(0).setBookTicketInfo(info.copy(
                ticketInfo = newPoint.copy(pricePointKey = info.ticketInfo.pricePointKey)
            ))
            loggerD("FlightDataManger", "替换整个去程航段的价格信息 familyCode=${point.familyCode}")
        }
    }

    /**
     * A price is used only when its flag is set. A non-empty adtZjPrice is ignored if isZjPrice is
     * false.
     */
    fun getPriceText(item: PricePoint): String? =
        formatPrice(
            adtMemberPrice = if (item.isMemberDayPrice) item.adtMemberPrice else null,
            adtZjPrice = if (item.isZjPrice) item.adtZjPrice else null,
            isImgLeft = false
        )

    fun formatPrice(adtMemberPrice: String?, adtZjPrice: String?, isImgLeft: Boolean): String? =
        when {
            // The member-day price takes precedence over the Zj price. Without a member-day
            // config, the name placeholder gets an empty name.
            !adtMemberPrice.isNullOrEmpty() -> {
                val name = memberDayConfig?.priceName ?: ""
                String.format(
                    Utils.getString(R.string.ticket_book__process__memberprice_value),
                    name,
                    formatStringWithSymbol(adtMemberPrice, isImgLeft)
                )
            }

            !adtZjPrice.isNullOrEmpty() -> String.format(
                Utils.getString(R.string.ticket_book__process__zjprice_value),
                formatStringWithSymbol(adtZjPrice, isImgLeft)
            )

            else -> null
        }

    /**
     * A null tax gives null, while an empty string hides the tax text. Order matters:
     * international always gets the with-tax label, and a selected flight shows the amount only
     * for EYE source.
     */
    fun formatTaxPrice(taxPrice: String?): String? {
        taxPrice ?: return null
        val priceText = Utils.getStringFormat(R.string.tax_format, PriceUtil.formatYuanPrice(taxPrice))
        return when {
            isInternational -> Utils.getString(com.zalnolia.melrefen.R.string.flight_book_with_tax)
            isLastTrip -> priceText
            hasSelectedFlight -> if (isEyeSource) priceText else ""
            hasPendingFlight -> priceText
            isRoundTripCompleted() -> priceText
            else -> ""
        }
    }

    val allBookTicketInfos: List<BookTicketInfo>
        get() = impl.bookedTickets
    val nearbyBookTicketInfo: BookTicketInfo?
        get() = impl.goTicket
    val searchKey: String get() = impl.searchKey

    override fun getFlightData(): FlightData = impl.getFlightData()

    fun getTripData(index: Int): FlightData = impl.getFlightData(index)

    val richBookTicketInfo: BookTicketInfo?
        get() = impl.returnTicket
    val memberDayConfig: MemberDayConfig?
        get() {
            // EYE source reads the return config, all other sources the outbound one.
            return if (isEyeSource) {
                getFlightData().getReturnMemberDayConfig()
            } else {
                getFlightData().getDepartMemberDayConfig()
            }
        }
    val goneFlightItems: List<FlightItem>
        get() = impl.holder.items.mapNotNull { it.getSelectedFlight() }

    fun loadingFlow(): StateFlow<Boolean?> = impl.dataFlow

    val tripDataCount: Int get() = impl.tripNumber
    val itemKey: String? get() = impl.currentShoppingKey
    val currentSearchParams: SearchFlightParams?
        get() = impl.searchParams
    val searchParams: SearchFlightParams
        get() = impl.searchParams

    /** A points (mileage) booking: the member's cash coupons and fare activities don't apply to it. */
    fun isRestrictedBooking(): Boolean = searchParams.isMile

    fun searchParamsFlow(): StateFlow<SearchFlightParams?> = impl.searchParamsFlow

    val selectedIndex: Int get() = impl.tripIndex

    /** Index of the trip being chosen; the trips before it are already booked. */
    val index: Int get() = impl.tripIndex

    /**
     * Off when the screen was brought back without its cached search (the holder is gone after
     * the process was recycled): the detail page then closes instead of showing stale data.
     */
    val isFlagSixEnabled: Boolean get() = impl.isReady()

    /**
     * On once the current trip's ticket (a flight's price) is chosen: only then does the shopping
     * cart fill in ticket prices.
     */
    val isFlagOneEnabled: Boolean get() = impl.getTotalCount() >= impl.tripNumber

    /**
     * On for the last trip to choose: no next-trip search follows, the cart shows its share
     * button and, for a multi trip, the total.
     */
    val isFlagTwoEnabled: Boolean get() = impl.isLastIndex()

    /** The outbound (first) booked ticket of a one-way or round trip. */
    val bookTicketInfoState: BookTicketInfo? get() = impl.goTicket

    /** On for an international search: points and the right table follow the stricter rules. */
    val isFlagThreeEnabled: Boolean get() = impl.isInternational()

    /**
     * On for a multi trip, whose legs are booked and estimated together: an international multi
     * trip may then still query points (FlightUtils.isRequestAllowed).
     */
    val isFlagFourEnabled: Boolean get() = impl.isRoundTripCompleted()

    /** On for the last trip to choose: the shopping cart shows only its book button. */
    val isFlagFiveEnabled: Boolean get() = impl.isLastIndex()

    /**
     * On while later trips are still to choose: the price shown is only part of the total, so
     * it carries a "+" (and, for an international search, the cabin line is left out).
     */
    val isFlagEightEnabled: Boolean get() = !impl.isLastIndex()

    /** Re-applies the trip index in saved state (the screen stays on the same trip). */
    fun setIndex(index: Int) {
        impl.savedStateHandle.set("trip_index", index)
    }

    /** Hotels are offered with domestic searches only. */
    fun isHotelSearchEnabled(): Boolean = !impl.isInternational()

    /**
     * The tip above the cart's per-passenger prices is for international searches, whose prices
     * include tax and, for a round trip, are priced on the return leg alone.
     */
    fun shouldHideTopTips(): Boolean = !impl.isInternational()
}
