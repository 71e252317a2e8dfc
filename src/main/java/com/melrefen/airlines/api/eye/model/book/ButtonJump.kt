/*
 * Describes where a dialog button leads: an action type plus a URL.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

class ButtonJump {
    /**
     * Setters are private, so only Gson's field access fills these values.
     */
    @SerializedName("actionType")
    var actionType: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set
}
