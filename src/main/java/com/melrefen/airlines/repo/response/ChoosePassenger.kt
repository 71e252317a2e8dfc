/*
 * Holds passenger-choice settings that Gson reads from a response, keeping idTypes as raw text.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.data.model.IdType

data class ChoosePassenger(
    @SerializedName("chooseTip") val chooseTip: String? = null,
    @SerializedName("showRule") val showRule: String? = null,
    @SerializedName("editType") val editType: String? = null,
    @SerializedName("idTypes") val idTypes: String? = null
) {

    /**
     * Parsed on first read and cached. Null when idTypes is null.
     */
    val withinIdTypes: List<IdType>? by lazy { idTypes.getWithinIdTypes() }
}
