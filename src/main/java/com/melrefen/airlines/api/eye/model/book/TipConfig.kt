/*
 * Gson model pairing a tip text with a type string, both nullable.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

class TipConfig {
  @SerializedName("tip")
  var tip: String? = null

  @SerializedName("type")
  var type: String? = null
}
