/*
 * Holds one flight itinerary from a search result, covering keys, segments, per-cabin prices,
 * remaining seats, sale state and baggage details. It is filled from JSON through Gson, using
 * `@SerializedName` where the JSON key differs from the property name, and it is passed between
 * Android components as a `Parcelable`. Equality comes from the data class and covers every
 * constructor property. `hashCode` and `toString` are written by hand but walk the same properties
 * in the same order. Several properties are `var`, so their values, and with them the hash, can
 * change after construction.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import kotlinx.parcelize.Parcelize

@Parcelize
data class AirItinerary(
    private val searchKey: String,
    /**
     * 行程类型
     */
    private val tripType: TripType,

    private val tripIndex: Int,

    private val apiSource: ApiSource,
    private val flightKey: String,
    private val originShoppingKey: String,
    private var shoppingKey: String,
    private val shoppingResponseId: String,
    private var itineraryKey: String?,
    /**
     * eye相关信息
     */
    private val eyeSearchId: String?,
    private val eyeFlightId: String?,
    private val isInternational: Boolean,
    private val isNearbyFlight: Boolean,

    @SerializedName("queryDetailType")
    private val queryDetailType: String?,
    @SerializedName("flightSegs")
    private val flightNodes: List<FlightNode>,
    @SerializedName("fltNos")
    private val flightNoList: List<String>?,
    private val duration: String?,
    private val durationCN: String?,
    private val stopType: String,
    private val stopTimes: Int,
    private val plusDays: Int,
    private val priceCount: Int,

    private var pricePoints: List<PricePoint>?,
    private var pricePointsF: List<PricePoint>?,
    private var pricePointsW: List<PricePoint>?,

    private var remain: String?,
    private var remainY: String?,
    private var remainF: String?,
    private var remainW: String?,

    private var fullPrice: String?,
    private var lowestPrice: String?,
    private var lowestPriceY: String?,
    private var lowestPriceF: String?,
    private var lowestPriceW: String?,
    private var lowNoTaxPrice: String?,
    private var lowNoTaxPriceY: String?,
    private var lowNoTaxPriceF: String?,
    private var lowNoTaxPriceW: String?,

    /**
     * 最低含税价
     */
    @SerializedName("minLowPriceWithTax")
    private var lowPriceWithTax: String?,
    @SerializedName("minLowPriceWithTaxY")
    private var lowPriceWithTaxY: String?,
    @SerializedName("minLowPriceWithTaxW")
    private var lowPriceWithTaxW: String?,
    @SerializedName("minLowPriceWithTaxF")
    private var lowPriceWithTaxF: String?,

    /**
     * 会员优惠
     */
    @SerializedName("isHasMemberDayPrice")
    private var hasMemberDayPrice: Boolean,
    @SerializedName("lowestMemberPrice")
    private var lowestMemberPrice: String?,
    @SerializedName("isHasZJPrice")
    private var hasZJPrice: Boolean,
    @SerializedName("zjLowestPrice")
    private var lowestZjPrice: String?,

    private var diffRightUrl: String?,
    private val tag: String?,

    private val reserveY: Reserve?,
    private val reserveW: Reserve?,
    private val reserveF: Reserve?,
    private val checkinInfo: CheckinInfo?,
    private val filterCabinClass: CabinClass?,
    private val filterCabinClassSize: Int,
    private val filterTaxPrice: Boolean?,
    private val baggageCheckinUrl: String?,

    private val soldOut: String?,
    private val allowStandby: String?,
    private val standbyCount: String?,
    private val soldOutY: String?,
    private val soldOutC: String?,
    private val saleState: SaleState?,
    private val fflOpenTimeInRange: Boolean?,
    private val ota: Boolean,
    private val isCacheSearch: Boolean,

    private val baggageCode: String?,
    private val baggageName: String?,
    private val baggageUrl: String?,
) : Parcelable {
    // Folds each constructor property into one `Int` in declaration order: `result = 31 * result +
    // fieldHash`. Every field used by `equals` is included, so two equal itineraries always get
    // the same hash.
    override fun hashCode(): Int {
        // The seed is the first property's hash. For example, if `searchKey` hashes to `h` and
        // `tripType` to `t`, the value after the next two lines with `tripIndex = 2` is `31 * (31h
        // + t) + 2`. Reordering lines therefore changes every result.
        var result = searchKey.hashCode()
        result = 31 * result + tripType.hashCode()
        // `Int` properties are added as their raw value. The repeated multiply-and-add wraps
        // silently on overflow, so a negative result is normal.
        result = 31 * result + tripIndex
        result = 31 * result + apiSource.hashCode()
        result = 31 * result + flightKey.hashCode()
        result = 31 * result + originShoppingKey.hashCode()
        // `shoppingKey` is a `var`. Reassigning it changes the hash, so an instance used as a
        // hash-set member or map key would no longer be found under its old bucket.
        result = 31 * result + shoppingKey.hashCode()
        result = 31 * result + shoppingResponseId.hashCode()
        // A null nullable property contributes 0, while a non-null one contributes its own
        // `hashCode`.
        result = 31 * result + (itineraryKey?.hashCode() ?: 0)
        result = 31 * result + (eyeSearchId?.hashCode() ?: 0)
        result = 31 * result + (eyeFlightId?.hashCode() ?: 0)
        // Booleans contribute 1 for true and 0 for false, rather than the standard
        // `Boolean.hashCode` values.
        result = 31 * result + (if (isInternational) 1 else 0)
        result = 31 * result + (if (isNearbyFlight) 1 else 0)
        result = 31 * result + (queryDetailType?.hashCode() ?: 0)
        // The list hash depends on element order and on each `FlightNode`'s own `hashCode`. The
        // same segments in a different order hash differently, and an empty list hashes to 1.
        result = 31 * result + flightNodes.hashCode()
        result = 31 * result + (flightNoList?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (durationCN?.hashCode() ?: 0)
        result = 31 * result + stopType.hashCode()
        result = 31 * result + stopTimes
        result = 31 * result + plusDays
        result = 31 * result + priceCount
        // The price-point lists and the price strings that follow are `var`s. Replacing any of
        // them after construction changes the hash, just as with `shoppingKey`.
        result = 31 * result + (pricePoints?.hashCode() ?: 0)
        result = 31 * result + (pricePointsF?.hashCode() ?: 0)
        result = 31 * result + (pricePointsW?.hashCode() ?: 0)
        result = 31 * result + (remain?.hashCode() ?: 0)
        result = 31 * result + (remainY?.hashCode() ?: 0)
        result = 31 * result + (remainF?.hashCode() ?: 0)
        result = 31 * result + (remainW?.hashCode() ?: 0)
        result = 31 * result + (fullPrice?.hashCode() ?: 0)
        result = 31 * result + (lowestPrice?.hashCode() ?: 0)
        result = 31 * result + (lowestPriceY?.hashCode() ?: 0)
        result = 31 * result + (lowestPriceF?.hashCode() ?: 0)
        result = 31 * result + (lowestPriceW?.hashCode() ?: 0)
        result = 31 * result + (lowNoTaxPrice?.hashCode() ?: 0)
        result = 31 * result + (lowNoTaxPriceY?.hashCode() ?: 0)
        result = 31 * result + (lowNoTaxPriceF?.hashCode() ?: 0)
        result = 31 * result + (lowNoTaxPriceW?.hashCode() ?: 0)
        result = 31 * result + (lowPriceWithTax?.hashCode() ?: 0)
        result = 31 * result + (lowPriceWithTaxY?.hashCode() ?: 0)
        result = 31 * result + (lowPriceWithTaxW?.hashCode() ?: 0)
        result = 31 * result + (lowPriceWithTaxF?.hashCode() ?: 0)
        // The member-day and ZJ flags are folded in as 1/0 like the other booleans. The related
        // lowest-price strings are nullable and contribute 0 when absent.
        result = 31 * result + (if (hasMemberDayPrice) 1 else 0)
        result = 31 * result + (lowestMemberPrice?.hashCode() ?: 0)
        result = 31 * result + (if (hasZJPrice) 1 else 0)
        result = 31 * result + (lowestZjPrice?.hashCode() ?: 0)
        result = 31 * result + (diffRightUrl?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        // `Reserve`, `CheckinInfo`, `CabinClass` and `SaleState` contribute their own `hashCode`,
        // or 0 when null.
        result = 31 * result + (reserveY?.hashCode() ?: 0)
        result = 31 * result + (reserveW?.hashCode() ?: 0)
        result = 31 * result + (reserveF?.hashCode() ?: 0)
        result = 31 * result + (checkinInfo?.hashCode() ?: 0)
        result = 31 * result + (filterCabinClass?.hashCode() ?: 0)
        // `filterCabinClassSize` is an `Int` and is added directly. `filterTaxPrice` on the next
        // line is a nullable `Boolean`, so it uses its `hashCode` or 0 rather than the 1/0 form.
        result = 31 * result + filterCabinClassSize
        result = 31 * result + (filterTaxPrice?.hashCode() ?: 0)
        result = 31 * result + (baggageCheckinUrl?.hashCode() ?: 0)
        result = 31 * result + (soldOut?.hashCode() ?: 0)
        result = 31 * result + (allowStandby?.hashCode() ?: 0)
        result = 31 * result + (standbyCount?.hashCode() ?: 0)
        result = 31 * result + (soldOutY?.hashCode() ?: 0)
        result = 31 * result + (soldOutC?.hashCode() ?: 0)
        result = 31 * result + (saleState?.hashCode() ?: 0)
        result = 31 * result + (fflOpenTimeInRange?.hashCode() ?: 0)
        result = 31 * result + (if (ota) 1 else 0)
        result = 31 * result + (if (isCacheSearch) 1 else 0)
        result = 31 * result + (baggageCode?.hashCode() ?: 0)
        result = 31 * result + (baggageName?.hashCode() ?: 0)
        result = 31 * result + (baggageUrl?.hashCode() ?: 0)
        // The returned value is `baggageUrl`'s contribution on top of all earlier fields.
        return result
    }

    // Builds a single-line description listing every constructor property as `name=value`, in
    // declaration order, separated by ", ".
    override fun toString(): String {
        // Null properties print as "null". Lists and nested objects print through their own
        // `toString`, so the output length grows with the number of segments and price points.
        return "AirItinerary(" +
                "searchKey=$searchKey, " +
                "tripType=$tripType, " +
                "tripIndex=$tripIndex, " +
                "apiSource=$apiSource, " +
                "flightKey=$flightKey, " +
                "originShoppingKey=$originShoppingKey, " +
                "shoppingKey=$shoppingKey, " +
                "shoppingResponseId=$shoppingResponseId, " +
                "itineraryKey=$itineraryKey, " +
                "eyeSearchId=$eyeSearchId, " +
                "eyeFlightId=$eyeFlightId, " +
                "isInternational=$isInternational, " +
                "isNearbyFlight=$isNearbyFlight, " +
                "queryDetailType=$queryDetailType, " +
                "flightNodes=$flightNodes, " +
                "flightNoList=$flightNoList, " +
                "duration=$duration, " +
                "durationCN=$durationCN, " +
                "stopType=$stopType, " +
                "stopTimes=$stopTimes, " +
                "plusDays=$plusDays, " +
                "priceCount=$priceCount, " +
                "pricePoints=$pricePoints, " +
                "pricePointsF=$pricePointsF, " +
                "pricePointsW=$pricePointsW, " +
                "remain=$remain, " +
                "remainY=$remainY, " +
                "remainF=$remainF, " +
                "remainW=$remainW, " +
                "fullPrice=$fullPrice, " +
                "lowestPrice=$lowestPrice, " +
                "lowestPriceY=$lowestPriceY, " +
                "lowestPriceF=$lowestPriceF, " +
                "lowestPriceW=$lowestPriceW, " +
                "lowNoTaxPrice=$lowNoTaxPrice, " +
                "lowNoTaxPriceY=$lowNoTaxPriceY, " +
                "lowNoTaxPriceF=$lowNoTaxPriceF, " +
                "lowNoTaxPriceW=$lowNoTaxPriceW, " +
                "lowPriceWithTax=$lowPriceWithTax, " +
                "lowPriceWithTaxY=$lowPriceWithTaxY, " +
                "lowPriceWithTaxW=$lowPriceWithTaxW, " +
                "lowPriceWithTaxF=$lowPriceWithTaxF, " +
                "hasMemberDayPrice=$hasMemberDayPrice, " +
                "lowestMemberPrice=$lowestMemberPrice, " +
                "hasZJPrice=$hasZJPrice, " +
                "lowestZjPrice=$lowestZjPrice, " +
                "diffRightUrl=$diffRightUrl, " +
                "tag=$tag, " +
                "reserveY=$reserveY, " +
                "reserveW=$reserveW, " +
                "reserveF=$reserveF, " +
                "checkinInfo=$checkinInfo, " +
                "filterCabinClass=$filterCabinClass, " +
                "filterCabinClassSize=$filterCabinClassSize, " +
                "filterTaxPrice=$filterTaxPrice, " +
                "baggageCheckinUrl=$baggageCheckinUrl, " +
                "soldOut=$soldOut, " +
                "allowStandby=$allowStandby, " +
                "standbyCount=$standbyCount, " +
                "soldOutY=$soldOutY, " +
                "soldOutC=$soldOutC, " +
                "saleState=$saleState, " +
                "fflOpenTimeInRange=$fflOpenTimeInRange, " +
                "ota=$ota, " +
                "isCacheSearch=$isCacheSearch, " +
                "baggageCode=$baggageCode, " +
                "baggageName=$baggageName, " +
                "baggageUrl=$baggageUrl)"
    }
}
