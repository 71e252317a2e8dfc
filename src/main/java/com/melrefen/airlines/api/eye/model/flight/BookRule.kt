/*
 * Carries one flag from the isRealName key, false when absent.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

class BookRule() {
    @SerializedName("isRealName")
    var isRealName = false;
}
