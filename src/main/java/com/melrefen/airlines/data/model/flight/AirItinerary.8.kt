/*
 * Holds one flight itinerary from a search result: keys that identify the search and shopping
 * session, the flight segments and numbers, per-cabin price points, remaining seats and lowest
 * prices, and reservation, check-in, sale-state and baggage details. Gson fills it from JSON,
 * using each property name as the key unless a SerializedName annotation gives another one.
 * Parcelize lets it travel between Android components as a Parcelable. It overrides equals with a
 * field-by-field comparison, and it leaves hashCode to the data class, so both read the same set
 * of properties.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the primary constructor properties, so a property
 * added here is written to and read back from the parcel with no further code. The var properties
 * can be reassigned after parsing, for example shoppingKey, itineraryKey or the price and remain
 * fields. Because equals and the generated hashCode read them, reassigning one changes the result
 * of both. An instance should therefore not be changed while it is a key in a hash-based set or
 * map.
 */
@Parcelize
data class AirItinerary(
    val searchKey: String,
    val tripType: TripType,
    val tripIndex: Int,
    val apiSource: ApiSource,
    val flightKey: String,
    val originShoppingKey: String,
    var shoppingKey: String,
    val shoppingResponseId: String,
    var itineraryKey: String?,
    val eyeSearchId: String?,
    val eyeFlightId: String?,
    val isInternational: Boolean,
    val isNearbyFlight: Boolean,
    @SerializedName("queryDetailType")
    val queryDetailType: String?,
    @SerializedName("flightSegs")
    val flightNodes: List<FlightNode>,
    @SerializedName("fltNos")
    val flightNoList: List<String>?,
    val duration: String?,
    val durationCN: String?,
    val stopType: String,
    val stopTimes: Int,
    val plusDays: Int,
    val priceCount: Int,
    var pricePoints: List<PricePoint>?,
    var pricePointsF: List<PricePoint>?,
    var pricePointsW: List<PricePoint>?,
    var remain: String?,
    var remainY: String?,
    var remainF: String?,
    var remainW: String?,
    var fullPrice: String?,
    var lowestPrice: String?,
    var lowestPriceY: String?,
    var lowestPriceF: String?,
    var lowestPriceW: String?,
    var lowNoTaxPrice: String?,
    var lowNoTaxPriceY: String?,
    var lowNoTaxPriceF: String?,
    var lowNoTaxPriceW: String?,
    @SerializedName("minLowPriceWithTax")
    var lowPriceWithTax: String?,
    @SerializedName("minLowPriceWithTaxY")
    var lowPriceWithTaxY: String?,
    @SerializedName("minLowPriceWithTaxW")
    var lowPriceWithTaxW: String?,
    @SerializedName("minLowPriceWithTaxF")
    var lowPriceWithTaxF: String?,
    @SerializedName("isHasMemberDayPrice")
    var hasMemberDayPrice: Boolean,
    @SerializedName("lowestMemberPrice")
    var lowestMemberPrice: String?,
    @SerializedName("isHasZJPrice")
    var hasZJPrice: Boolean,
    @SerializedName("zjLowestPrice")
    var lowestZjPrice: String?,
    var diffRightUrl: String?,
    val tag: String?,
    val reserveY: Reserve?,
    val reserveW: Reserve?,
    val reserveF: Reserve?,
    val checkinInfo: CheckinInfo?,
    val filterCabinClass: CabinClass?,
    val filterCabinClassSize: Int,
    val filterTaxPrice: Boolean?,
    val baggageCheckinUrl: String?,
    val soldOut: String?,
    val allowStandby: String?,
    /* 候补数量 */
    val standbyCount: String?,
    val soldOutY: String?,
    val soldOutC: String?,
    val saleState: SaleState?,
    val fflOpenTimeInRange: Boolean?,
    val ota: Boolean,
    val isCacheSearch: Boolean,
    val baggageCode: String?,
    val baggageName: String?,
    val baggageUrl: String?,
) : Parcelable {

    // Returns true only when every constructor property matches; the first mismatch returns false
    // at once, so the order of checks affects speed but not the result. Any new property has to
    // get its own line here as well, or two itineraries that differ only in that property compare
    // as equal.
    override fun equals(other: Any?): Boolean {
        // Same reference means equal, so the per-field comparisons are skipped.
        if (this === other) return true
        // A null or a value of another type is never equal; after this check the compiler
        // smart-casts other, so its fields can be read.
        if (other !is AirItinerary) return false
        if (searchKey != other.searchKey) return false
        if (tripType != other.tripType) return false
        if (tripIndex != other.tripIndex) return false
        if (apiSource != other.apiSource) return false
        if (flightKey != other.flightKey) return false
        if (originShoppingKey != other.originShoppingKey) return false
        // shoppingKey is a var, so two instances that matched before may stop matching once one of
        // them is given a new key.
        if (shoppingKey != other.shoppingKey) return false
        if (shoppingResponseId != other.shoppingResponseId) return false
        // Nullable values compare with ==, so two nulls are equal and a null against any string is
        // not.
        if (itineraryKey != other.itineraryKey) return false
        if (eyeSearchId != other.eyeSearchId) return false
        if (eyeFlightId != other.eyeFlightId) return false
        if (isInternational != other.isInternational) return false
        if (isNearbyFlight != other.isNearbyFlight) return false
        if (queryDetailType != other.queryDetailType) return false
        // List equality is element by element and depends on order. The same segments in another
        // order, or one extra segment, make the itineraries unequal, and each segment is compared
        // through FlightNode's own equals.
        if (flightNodes != other.flightNodes) return false
        if (flightNoList != other.flightNoList) return false
        if (duration != other.duration) return false
        if (durationCN != other.durationCN) return false
        if (stopType != other.stopType) return false
        if (stopTimes != other.stopTimes) return false
        if (plusDays != other.plusDays) return false
        if (priceCount != other.priceCount) return false
        // A null list and an empty list are unequal here. For example, pricePoints = null against
        // pricePoints = emptyList() returns false.
        if (pricePoints != other.pricePoints) return false
        if (pricePointsF != other.pricePointsF) return false
        if (pricePointsW != other.pricePointsW) return false
        if (remain != other.remain) return false
        if (remainY != other.remainY) return false
        if (remainF != other.remainF) return false
        if (remainW != other.remainW) return false
        if (fullPrice != other.fullPrice) return false
        if (lowestPrice != other.lowestPrice) return false
        if (lowestPriceY != other.lowestPriceY) return false
        if (lowestPriceF != other.lowestPriceF) return false
        if (lowestPriceW != other.lowestPriceW) return false
        if (lowNoTaxPrice != other.lowNoTaxPrice) return false
        if (lowNoTaxPriceY != other.lowNoTaxPriceY) return false
        if (lowNoTaxPriceF != other.lowNoTaxPriceF) return false
        if (lowNoTaxPriceW != other.lowNoTaxPriceW) return false
        if (lowPriceWithTax != other.lowPriceWithTax) return false
        if (lowPriceWithTaxY != other.lowPriceWithTaxY) return false
        if (lowPriceWithTaxW != other.lowPriceWithTaxW) return false
        if (lowPriceWithTaxF != other.lowPriceWithTaxF) return false
        // The member-day and ZJ flags are compared separately from their lowest-price strings, so
        // the same price with a different flag still counts as a difference.
        if (hasMemberDayPrice != other.hasMemberDayPrice) return false
        if (lowestMemberPrice != other.lowestMemberPrice) return false
        if (hasZJPrice != other.hasZJPrice) return false
        if (lowestZjPrice != other.lowestZjPrice) return false
        if (diffRightUrl != other.diffRightUrl) return false
        if (tag != other.tag) return false
        if (reserveY != other.reserveY) return false
        if (reserveW != other.reserveW) return false
        if (reserveF != other.reserveF) return false
        if (checkinInfo != other.checkinInfo) return false
        if (filterCabinClass != other.filterCabinClass) return false
        if (filterCabinClassSize != other.filterCabinClassSize) return false
        if (filterTaxPrice != other.filterTaxPrice) return false
        if (baggageCheckinUrl != other.baggageCheckinUrl) return false
        if (soldOut != other.soldOut) return false
        if (allowStandby != other.allowStandby) return false
        if (standbyCount != other.standbyCount) return false
        if (soldOutY != other.soldOutY) return false
        if (soldOutC != other.soldOutC) return false
        if (saleState != other.saleState) return false
        if (fflOpenTimeInRange != other.fflOpenTimeInRange) return false
        if (ota != other.ota) return false
        if (isCacheSearch != other.isCacheSearch) return false
        if (baggageCode != other.baggageCode) return false
        if (baggageName != other.baggageName) return false
        if (baggageUrl != other.baggageUrl) return false
        // The method reaches this point only after every property has matched.
        return true
    }
}
