package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import kotlinx.parcelize.Parcelize

/**
 * 航班行程列表实体类
 */
@Parcelize
data class AirItinerary(
    val searchKey: String = "",
    val tripType: TripType = TripType.ONE_WAY,
    val tripIndex: Int = 0,
    val apiSource: ApiSource = ApiSource.OJ,
    val flightKey: String = "",
    val originShoppingKey: String = "",
    var shoppingKey: String = "",
    val shoppingResponseId: String = "",
    var itineraryKey: String? = null,
    val eyeSearchId: String? = null,
    val eyeFlightId: String? = null,
    val isInternational: Boolean = false,
    val isNearbyFlight: Boolean = false,
    @SerializedName("queryDetailType")
    val queryDetailType: String? = null,
    @SerializedName("flightSegs")
    val flightNodes: List<FlightNode> = emptyList(),
    @SerializedName("fltNos")
    val flightNoList: List<String>? = null,
    val duration: String? = null,
    val durationCN: String? = null,
    val stopType: String = "NONSTOP",
    val stopTimes: Int = 0,
    val plusDays: Int = 0,
    val priceCount: Int = 0,
    var pricePoints: List<PricePoint>? = null,
    var pricePointsF: List<PricePoint>? = null,
    var pricePointsW: List<PricePoint>? = null,
    var remain: String? = null,
    var remainY: String? = null,
    var remainF: String? = null,
    var remainW: String? = null,
    var fullPrice: String? = null,
    var lowestPrice: String? = null,
    var lowestPriceY: String? = null,
    var lowestPriceF: String? = null,
    var lowestPriceW: String? = null,
    var lowNoTaxPrice: String? = null,
    // 不含税价
    var lowNoTaxPriceY: String? = null,
    var lowNoTaxPriceF: String? = null,
    var lowNoTaxPriceW: String? = null,
    @SerializedName("minLowPriceWithTax")
    var lowPriceWithTax: String? = null,
    // 最低含税价
    @SerializedName("minLowPriceWithTaxY")
    var lowPriceWithTaxY: String? = null,
    @SerializedName("minLowPriceWithTaxW")
    var lowPriceWithTaxW: String? = null,
    @SerializedName("minLowPriceWithTaxF")
    var lowPriceWithTaxF: String? = null,
    //会员日
    @SerializedName("isHasMemberDayPrice")
    var hasMemberDayPrice: Boolean = false,
    @SerializedName("lowestMemberPrice")
    var lowestMemberPrice: String? = null,

    //金尊会员价格
    @SerializedName("isHasZJPrice")
    var hasZJPrice: Boolean = false,
    @SerializedName("zjLowestPrice")
    var lowestZjPrice: String? = null,

    // 会员选择比较项页面url
    var diffRightUrl: String? = null,
    val tag: String? = null,
    val reserveY: Reserve? = null,
    val reserveW: Reserve? = null,
    val reserveF: Reserve? = null,
    val checkinInfo: CheckinInfo? = null,
    //筛选需要 unchangeable
    val filterCabinClass: CabinClass? = null,
    val filterCabinClassSize: Int = 0,
    val filterTaxPrice: Boolean? = null,
    val baggageCheckinUrl: String? = null,
    val soldOut: String? = null,
    val allowStandby: String? = null,
    val standbyCount: String? = null,
    val soldOutY: String? = null,//是否售罄
    val soldOutC: String? = null,//是否售罄
    val saleState: SaleState? = null,
    val fflOpenTimeInRange: Boolean? = null,

    val ota: Boolean = false, //OTA标识
    val isCacheSearch: Boolean = false,

    val baggageCode: String? = null,
    val baggageName: String? = null,
    val baggageUrl: String? = null
): Parcelable {
}
