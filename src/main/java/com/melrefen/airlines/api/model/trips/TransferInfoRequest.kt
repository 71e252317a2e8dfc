/*
 * Request body that sends a ticket number under the key tkne.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

data class TransferInfoRequest(
    @SerializedName("tkne")
    val ticketNo: String? = null
)
