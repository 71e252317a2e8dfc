/*
 * Holds four optional strings that Gson fills from the keys priceName, tag, text and actName; a
 * missing key leaves its property null.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

class MemberDayConfig {

    @SerializedName("priceName")
    var priceName: String? = null

    @SerializedName("tag")
    var tag: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("actName")
    var actName: String? = null
}
