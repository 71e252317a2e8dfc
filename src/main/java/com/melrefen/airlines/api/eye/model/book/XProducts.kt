/*
 * Product item with an offer item ID, a count held as a string, and a product type code, all
 * declared non-null.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

data class XProducts(
  @SerializedName("offerItemID")
  val offerItemID: String,
  @SerializedName("num")
  val num: String,
  @SerializedName("productTypeCode")
  val productTypeCode: String
)
