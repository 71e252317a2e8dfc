/*
 * Wraps the list of buttons that a check dialog shows.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

class CheckDialog {
    /**
     * Stays null when the JSON has no buttons key.
     */
    @SerializedName("buttons")
    var buttons: List<CheckButton>? = null
        private set
}
