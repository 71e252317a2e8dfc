/*
 * Holds the price-check response: shopping cart, change-verification info and tip configurations,
 * each left null when its key is missing from the JSON.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.model.book.VerifyChangeInfo

/**
 *
 * 验价接口返回结果
 *
 */
class PriceCheckResult {
    @SerializedName("shoppingCart")
    var shoppingCart: ShoppingCart? = null

    @SerializedName("verifyChangeInfo")
    var verifyChangeInfo: VerifyChangeInfo? = null

    @SerializedName("tipConfigs")
    var tipConfigs: List<TipConfig>? = null
}
