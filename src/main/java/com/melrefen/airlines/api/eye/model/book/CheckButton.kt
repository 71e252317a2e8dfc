/*
 * Models one dialog button as Gson reads it, holding its label, countdown, next step and jump
 * target.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

class CheckButton {
    /**
     * Maps the countdownCount key, and the value stays a string that callers must parse.
     */
    @SerializedName("countdownCount")
    var countdownSeconds: String? = null
        private set

    @SerializedName("jump")
    var jump: ButtonJump? = null
        private set

    @SerializedName("nextType")
    var nextType: String? = null
        private set

    @SerializedName("text")
    var text: String? = null
        private set
}
