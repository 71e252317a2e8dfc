package com.melrefen.airlines.api.model.flight

import com.google.gson.annotations.SerializedName

//查询更多舱位价格结果实体
data class MorePriceResult(
    @SerializedName("pricePoints")
    val pricePoints: List<PricePoint>? = null//舱位票价信息
)
