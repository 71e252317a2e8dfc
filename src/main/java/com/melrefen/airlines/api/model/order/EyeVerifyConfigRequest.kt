/*
 * Request body holding the outbound and return price keys, serialized by Gson under the same
 * names.
 */
package com.melrefen.airlines.api.model.order

import com.google.gson.annotations.SerializedName

data class EyeVerifyConfigRequest(
    /**
     * 去程priceKey
     */
    @SerializedName("goPriceKey")
    var goPriceKey: String? = null,

    /**
     * 返程priceKey
     */
    @SerializedName("rtPriceKey")
    var rtPriceKey: String? = null,
)
