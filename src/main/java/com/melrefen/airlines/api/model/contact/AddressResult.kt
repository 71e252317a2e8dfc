/*
 * Gson model holding a nullable list of DeleteFavorAddressInfo.FavorAddressInfo read from the
 * "addresses" key.
 */
package com.melrefen.airlines.api.model.contact

import com.google.gson.annotations.SerializedName

class AddressResult {
    @SerializedName("addresses")
    var addresses: List<DeleteFavorAddressInfo.FavorAddressInfo>? = null
}
