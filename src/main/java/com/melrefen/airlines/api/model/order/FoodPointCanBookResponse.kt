package com.melrefen.airlines.api.model.order

import com.google.gson.annotations.SerializedName

/**
 * 餐品积分商城
 * 获取订单的订餐信息
 * {
 *     "bookable": true,
 *     "stocks": 4,
 *     "point": 800
 * }
 */

data class FoodPointCanBookResponse(
    @SerializedName("bookable")
    var bookable: Boolean,
    /**
     * 库存
     */
    @SerializedName("stocks")
    var stocks: Int,
    /**
     * 积分
     */
    @SerializedName("point")
    var point: Int
)
