package com.melrefen.airlines.api.model.flight

import com.google.gson.annotations.SerializedName

// 查询更多舱位价格请求实体
data class MorePriceRequest(
    @SerializedName("tripType")
    val tripType: String,
    @SerializedName("shoppingKey")
    val shoppingKey: String,
    @SerializedName("pricePointKey")
    val pricePointKey: String
)
