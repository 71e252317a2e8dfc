/*
 * Read-only fare family description: every property has a private setter that the class never
 * calls, so values arrive only when Gson fills the fields from the matching JSON keys.
 */
package com.melrefen.airlines.api.model.flight

import com.google.gson.annotations.SerializedName

class FareFamily {
    /**
     * Additional text comes in three variants: this one, plus the Child and Infant fields that
     * follow.
     */
    @SerializedName("additional")
    var additional: String? = null
        private set
    @SerializedName("additionalChild")
    var additionalChild: String? = null
        private set
    @SerializedName("additionalInfant")
    var additionalInfant: String? = null
        private set
    @SerializedName("from")
    var from: String? = null
        private set
    @SerializedName("name")
    var name: String? = null
        private set
    @SerializedName("to")
    var to: String? = null
        private set
}
