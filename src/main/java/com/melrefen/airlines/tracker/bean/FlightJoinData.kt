package com.melrefen.airlines.tracker.bean

/**
 * 组装常用参数
 */
data class FlightJoinData(
    val segData: String,
    val noData: String,
    val dateData: String,
    val codeData: String,
    val equityTitleData: String?,
    val equityTypeData: String? = null,
    val equityPriceData: String? = null,
    val familyNameData: String? = null,
    val familyCodeData: String? = null
)
