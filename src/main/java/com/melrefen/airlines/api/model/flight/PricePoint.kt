/*
 * Holds one priced fare option for a flight as read from JSON by Gson, with every amount kept as a
 * nullable string. Three price sets share one layout: standard, member and Zj. Each set has its
 * own point key, its own adult, child and infant prices, and a total.
 */
package com.melrefen.airlines.api.model.flight

import com.melrefen.airlines.data.model.flight.PriceTag

import com.google.gson.annotations.SerializedName

/**
 * Only mainCabin has no default, so every constructor call must pass it; the other fields fall
 * back to null, false or an empty pricePointKey. SerializedName maps the JSON names tag and
 * baggageText to priceTag and baggageTip. subPricePoints nests further PricePoint objects of the
 * same shape.
 */
class PricePoint(
    val fullPrice: String? = null,
    val taxPrice: String? = null,
    val chdTaxPrice: String? = null,//儿童税费
    val infTaxPrice: String? = null,//婴儿税费
    val isPremium: Boolean = false,
    val optionTitle: String? = null,
    val moreCabins: Boolean = false,
    val pricePointKey: String = "",
    val adtPrice: String? = null,// 成人票价
    val chdPrice: String? = null,//儿童票价
    val infPrice: String? = null,//婴儿票价
    val totalPrice: String? = null,// 整单总价
    val taxTotalPrice: String? = null,
    val discount: String? = null,
    val discountText: String? = null,
    val isChdSalePrice: Boolean = false,
    val isInfSalePrice: Boolean = false,
    val bookRule: BookRule? = null,
    @SerializedName("tag")
    val priceTag: PriceTag? = null,
    val memberPricePointKey: String? = null,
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
    val familyCode: String? = null,
    val familyName: String? = null,
    val realFamilyName: String? = null,
    val mainCabin: String,
    val cabinDetail: List<CabinDetail>? = null,
    val cabinInfos: List<CabinInfo>? = null,
    val additionalCabinInfo: AdditionalCabinInfo? = null,
    @SerializedName("baggageText")
    val baggageTip: String? = null,
    val cardRightTable: List<RightTable>? = null,
    val rightTable: List<RightTable>? = null,
    val chooseRightTable: List<RightTable>? = null,
    val subPricePoints: List<PricePoint>? = null,
)
