package com.melrefen.airlines.api.eye.model.calendar

import com.google.gson.annotations.SerializedName

/**
 * 特价机票信息
 */
data class EyeSpecialPriceTicketInfo(
    /**
     * 出发地
     */
    @SerializedName("org")
    val org: String? = null,

    /**
     * 出发地名称
     */
    @SerializedName("orgName")
    val orgName: String? = null,

    /**
     * 出发地显示名称
     */
    @SerializedName("orgDisplayName")
    val orgDisplayName: String? = null,

    /**
     * 是否有更多
     */
    @SerializedName("more")
    val more: Boolean? = null,

    /**
     * 目的地及航线价格列表
     */
    @SerializedName("dstAndAirlinePriceInfo")
    val dstAndAirlinePriceInfo: List<EyeDstAndAirlinePriceInfo>? = null,

    /**
     * 出发地代码类型
     */
    @SerializedName("orgCodeType")
    val orgCodeType: String? = null
)
