/*
 * Request body that wraps the list of passengers to invite under the "passengers" key.
 */
package com.melrefen.airlines.api.model.book

import com.google.gson.annotations.SerializedName

data class InvitePassengerRequest(
    @SerializedName("passengers")
    val passengers: List<BookPassenger>
)
