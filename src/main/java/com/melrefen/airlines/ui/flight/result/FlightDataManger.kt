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

/**
 * Most members forward to impl. EYE-source checks, price formatting and the international
 * replacement rules live here.
 */
class FlightDataManger(private val impl: FlightDataMangerImpl) :
    FlightDataMangerDelegate<SearchFlightParams, FlightItem, BookTicketInfo, FlightData> {

    val zjConfig: ZjConfig?
        get() = impl.getZjConfig()
    val isValidForBooking: Boolean get() = impl.isValidForBooking()
    val canSearchAgain: Boolean get() = impl.canSearchAgain()
    val sourceName: String
        get() = if (isEyeSource) getFlightData().passengerKey else getFlightData().orderNo

    // Checks the selected flight first, then the first booked ticket
    val isEyeSource: Boolean
        get() {
            val flight = getFlightData().selectedFlight
            if (flight != null) {
                return flight.airItinerary.apiSource == ApiSource.EYE
            }
            // With no selected flight and no booked tickets, this is false.
            return allBookTicketInfos.firstOrNull()?.ticketInfo?.apiSource == ApiSource.EYE
        }
    val isInternational: Boolean get() = impl.isInternational()
    val hasNextTrip: Boolean get() = impl.hasNextTrip()
    val isLastTrip: Boolean get() = impl.isLastTrip()
    val isReady: Boolean get() = impl.isReady()
    val hasPendingFlight: Boolean get() = impl.hasPendingFlight()
    val hasSelectedFlight: Boolean get() = impl.hasSelectedFlight()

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
        impl.applyMemberDayConfig(outbound, ret)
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
        impl.applyZjConfig(config)
    }

    val currentPriceKey: String?
        get() = impl.getCurrentPriceKey()
    val isLoading: Boolean
        get() = impl.getLoadingState()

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
            val info = getTripData(0).bookTicketInfo
            if (info != null) {
                // If the cabin class has no price point in the new itinerary, the old booking is
                // kept as is.
                val point = cabinPricePoionts(itinerary, info.cabinClass).firstOrNull()
                if (point != null) {
                    // The old pricePointKey is carried onto the new point, so the booking keeps
                    // its original key.
                    getTripData(0).bookTicketInfo = info.copy(
                        airItineraryInfo = itinerary,
                        ticketInfo = point.copy(pricePointKey = info.ticketInfo.pricePointKey)
                    )
                }
            }
        }
    }

    fun replacePricePoint(point: PricePoint) {
        if (!isEyeSource && isInternational && hasPassengers()) {
            val info = getTripData(0).bookTicketInfo ?: return
            val itinerary = info.airItineraryInfo ?: return
            // The same familyCode is searched for first within the booked cabin class, then in any
            // cabin. If neither has it, the booking is left unchanged.
            val newPoint = cabinPricePoionts(itinerary, info.cabinClass)
                .firstOrNull { it.familyCode == point.familyCode }
                ?: cabinPricePoionts(itinerary).firstOrNull { it.familyCode == point.familyCode }
                ?: return
            getTripData(0).bookTicketInfo = info.copy(
                ticketInfo = newPoint.copy(pricePointKey = info.ticketInfo.pricePointKey)
            )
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
        get() = impl.getBookedTickets()
    val nearbyBookTicketInfo: BookTicketInfo
        get() = impl.getGoTicket()
    val searchKey: String get() = impl.getSearchKey()

    override fun getFlightData(): FlightData = impl.getFlightData()

    fun getTripData(index: Int): FlightData = impl.getTripData(index)

    val richBookTicketInfo: BookTicketInfo?
        get() = impl.getReturnTicket()
    val memberDayConfig: MemberDayConfig?
        get() {
            // EYE source reads the return config, all other sources the outbound one.
            return if (isEyeSource) {
                getFlightData().returnMemberDayConfig
            } else {
                getFlightData().outboundMemberDayConfig
            }
        }
    val goneFlightItems: List<FlightItem>
        get() = impl.getBookedTicketList()

    fun loadingFlow(): StateFlow<Boolean?> = impl.getLoadingFlow()

    val tripDataCount: Int get() = impl.getTripNumber()
    val itemKey: String? get() = impl.getItemKey()
    val currentSearchParams: SearchFlightParams?
        get() = impl.getSearchParams()

    fun searchParamsFlow(): StateFlow<SearchFlightParams?> = impl.getSearchParamsFlow()

    val selectedIndex: Int get() = impl.getSelectedIndex()
}
