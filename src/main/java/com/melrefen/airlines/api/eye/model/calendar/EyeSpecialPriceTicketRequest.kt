package com.melrefen.airlines.api.eye.model.calendar

import com.google.gson.annotations.SerializedName

/**
 * 特价机票请求
 */
data class EyeSpecialPriceTicketRequest(
    /**
     * 出发地代码
     */
    @SerializedName("orgCode")
    val orgCode: String,

    /**
     * 开始日期
     */
    @SerializedName("fromDate")
    val fromDate: String,

    /**
     * 结束日期
     */
    @SerializedName("toDate")
    val toDate: String,

    /**
     * 出发地是否为城市
     */
    @SerializedName("isOrgCity")
    val isOrgCity: Boolean = false,

    @SerializedName("dstCode")
    val dstCode: String? = null,

    /**
     * 目的地是否为城市
     */
    @SerializedName("isDstCity")
    val isDstCity: Boolean? = null
)
