/*
 * Holds a check result message read by Gson, with text fields and a dialog whose buttons are
 * CheckButton items.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

class CheckMessage {
    @SerializedName("content")
    var content: String? = null
        private set

    @SerializedName("dialog")
    var dialog: CheckDialog? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set

    /**
     * showType is a free string; every property starts as null and keeps a private setter until
     * Gson fills it.
     */
    @SerializedName("showType")
    var showType: String? = null
        private set

    @SerializedName("summary")
    var summary: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set
}
