/*
 * Carries a trip index, a code and info, serialized by Gson under those same JSON key names.
 */
package com.melrefen.airlines.repo.request

import com.google.gson.annotations.SerializedName

data class ChooseRight(@SerializedName("tripIndex")
                       val tripIndex: Int,@SerializedName("code")
                       val code : String, @SerializedName("info")
                       val info : String)
