/*
 * Gson response model wrapping a single ChoosePassenger read from the choosePassenger key.
 */
package com.melrefen.airlines.api.model.order

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.model.book.ChoosePassenger

data class VerifyConfigResult(
    @SerializedName("choosePassenger")
    val choosePassenger: ChoosePassenger
)
