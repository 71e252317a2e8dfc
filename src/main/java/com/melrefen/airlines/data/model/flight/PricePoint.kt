/*
 * Holds one fare option for a flight from an API source: per-passenger prices for adults, children
 * and infants as strings, with member and zj variants, tax figures, cabin and family details, and
 * tables of rights. Related options nest as further PricePoint lists in morePrices and
 * subPricePoints, so one value can carry a tree of fares. Instances can be passed as Parcelable or
 * Serializable. A getter numbers the baggage tables, and a method collects right codes from two
 * tables.
 */
package com.melrefen.airlines.data.model.flight

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.model.flight.GuessPointFareFamily
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.repo.response.optimize.AdditionalCabinInfo
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so every property type,
 * including the nested PricePoint lists, must itself be parcelable. Gson reads the JSON keys tag
 * and baggageText into priceTag and baggageTip.
 */
@Parcelize
data class PricePoint(
    val priceType: FlightPriceType = FlightPriceType.NORMAL,
    val parentPricePointKey: String? = null,
    val apiSource: ApiSource,
    val eyeSearchId: String? = null,
    val flightId: String? = null,
    val eyePriceId: String? = null,
    val eyePriceKey: String? = null,
    val eyePurchaseUserTags: List<String>? = null,
    val eyeOwner: String? = null,
    val serviceIds: List<String> = emptyList(),
    val fullPrice: String? = null,
    /**
     * 基准票价代码
     */
    val basisFareCode: String? = null,
    val taxPrice: String? = null,
    val chdTaxPrice: String? = null,
    val infTaxPrice: String? = null,
    val isPremium: Boolean = false,
    val optionTitle: String? = null,
    val moreCabins: Boolean = false,
    val morePrices: List<PricePoint> = emptyList(),
    val pricePointKey: String = "",
    val adtPrice: String? = null,
    val chdPrice: String? = null,
    val infPrice: String? = null,
    // 总价
    val totalPrice: String? = null,
    // 总税费
    val taxTotalPrice: String? = null,
    val discount: String? = null,
    val discountText: String? = null,
    val isChdSalePrice: Boolean = false,
    val isInfSalePrice: Boolean = false,
    val bookRule: BookRule? = null,
    @SerializedName("tag")
    val priceTag: PriceTag? = null,
    val memberPricePointKey: String? = null,
    val isMemberPrice: Boolean = false,
    val isMemberDayPrice: Boolean = false,
    val adtMemberPrice: String? = null,
    val chdMemberPrice: String? = null,
    val infMemberPrice: String? = null,
    val totalMemberPrice: String? = null,
    val zjPricePointKey: String? = null,
    val isZjPrice: Boolean = false,
    val adtZjPrice: String? = null,
    val chdZjPrice: String? = null,
    val infZjPrice: String? = null,
    val totalZjPrice: String? = null,
    val cabins: String? = null,
    val seatNumber: String? = null,
    val priceShowType: PriceShowType = PriceShowType.NORMAL,

    val familyCode: String? = null,
    val minLowFamilyCode: String? = null,
    val productPolicyCode: String? = null,
    val familyName: String? = null,
    val realFamilyName: String? = null,

    val cabinClass: CabinClass,
    val mainCabin: String,
    val cabinDetail: List<CabinDetail>? = null,
    val cabinInfos: List<CabinInfo>? = null,
    val additionalCabinInfo: AdditionalCabinInfo? = null,
    @SerializedName("baggageText")
    val baggageTip: String? = null,
    val cardRightTable: List<RightTable> = emptyList(),
    val rightTable: List<RightTable> = emptyList(),
    val productDescName: String? = null,
    val priceCategory: String? = null,
    val importantRightTable: List<RightTable> = emptyList(),//重要信息权益区
    val chooseRightTable: List<RightTable> = emptyList(),
    val subPricePoints: List<PricePoint> = emptyList(),
    var innerGuessPointFareFamily: GuessPointFareFamily? = null,
    val extraProductUniParams: AncillaryFlightData? = null,
    val supplier: String? = null
    , val brand: Brand? = null
    , val allowStandby: String? = null //品牌支持候补
    , val priceSource: String? = null, //价格来源
): Parcelable, Serializable {

    // 为每个舱位的行李表按顺序编号（从 1 开始），返回原列表
    val carbinInfos: List<CabinInfo>?
        get() = cabinInfos?.onEachIndexed { index, cabinInfo -> cabinInfo.baggageTable?.index = index + 1 }

    /**
     * 有说明的卡片权益与权益表中的权益代码（去重）
     */
    fun rightCodesForTag(): List<String> {
        // Card rights count only when their info has text, while every rightTable entry counts.
        // Null codes are dropped, and distinct keeps first occurrences in order. For example,
        // cards A (info set) and B (blank info) plus table entries A and C (null code) yield just
        // A.
        return (cardRightTable.filter { !it.info.isNullOrBlank() } + rightTable).mapNotNull {
            it.code
        }.distinct()
    }

    companion object {
        /**
         * As a const val, this string is inlined at each use site at compile time.
         */
        const val PRICE_CATEGORY_TYPE_DKH = "DKH"
    }
}
