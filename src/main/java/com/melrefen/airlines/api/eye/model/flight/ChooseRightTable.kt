/*
 * Gson fills this Java-serializable holder from JSON; its string properties are all nullable and
 * start as null, so any key missing from the payload simply stays null.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ChooseRightTable : Serializable {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("info")
    var info: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("productServiceId")
    var productServiceId: String? = null
}
