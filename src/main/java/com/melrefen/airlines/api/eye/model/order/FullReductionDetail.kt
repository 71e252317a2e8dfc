package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * 减免优惠信息
 */
class FullReductionDetail(
    // 总优惠减少的金额
    @SerializedName("totalAmount")
    val totalAmount: String?,
    // 满减活动名称
    @SerializedName("activityName")
    val activityName: String?,
    // 乘客为单位减免的详细信息
    @SerializedName("psgReductionInfos")
    val psgReductionInfos: List<PsgReductionInfo>?
)
