/*
 * Booking rule read from the JSON key isRealName; without that key, real names are not required.
 */
package com.melrefen.airlines.api.model.flight

import com.google.gson.annotations.SerializedName

class BookRule {
    @SerializedName("isRealName")
    var needRealName: Boolean = false
}
