/*
 * Holds a cash price and an ffp price as strings, each paired with its own offer item ID, all
 * filled from JSON by Gson.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

data class Prices(
  @SerializedName("cashPrice")
  val cashPrice: String?,
  @SerializedName("cashPrice_offerItemID")
  val cashPriceOfferItemID: String?,
  @SerializedName("ffpPrice")
  val ffpPrice: String?,
  @SerializedName("ffpPrice_offerItemID")
  val ffpPriceOfferItemID: String?
)
