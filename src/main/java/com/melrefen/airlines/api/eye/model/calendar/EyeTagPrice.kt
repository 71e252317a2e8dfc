package com.melrefen.airlines.api.eye.model.calendar

import com.google.gson.annotations.SerializedName

//标签
data class EyeTagPrice(
    //标签
    @SerializedName("matchTag")
    val matchTag: String? = null,

    //标记对应的价格
    @SerializedName("tagPrice")
    val tagPrice: String? = null
)
