/*
 * Gson-mapped settings for choosing passengers, where every field may be absent and then stays
 * null.
 */
package com.melrefen.airlines.api.model.book

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.data.model.IdType

data class ChoosePassenger(
    @SerializedName("chooseTip")
    val chooseTip: String? = null,
    @SerializedName("showRule")
    val showRule: String? = null,
    @SerializedName("editType")
    val editType: String? = null,
    @SerializedName("idTypes")
    val idTypes: String? = null,
    @SerializedName("userScope")
    val userScope: String? = null
) {
    /**
     * Computed once, on first access, by passing idTypes (which may be null) to IdType.ofKeyList,
     * then cached for later reads.
     */
    val withinIdTypes by lazy { IdType.ofKeyList(idTypes) }
}
