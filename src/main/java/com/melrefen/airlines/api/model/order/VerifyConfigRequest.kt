/*
 * Gson request body keyed by a required shoppingKey; the outbound, return and multi-trip keys and
 * the member flag are optional and null by default.
 */
package com.melrefen.airlines.api.model.order

import com.google.gson.annotations.SerializedName

data class VerifyConfigRequest(
    @SerializedName("shoppingKey")
    var shoppingKey: String,
    @SerializedName("goPPKey")
    var goPPKey: String? = null,
    @SerializedName("rtPPKey")
    var rtPPKey: String? = null,
    @SerializedName("isMemberBuy")
    var isMemberBuy: Boolean? = null,
    @SerializedName("mulPPKeys")
    var mulPPKeys: List<String>? = null
)
