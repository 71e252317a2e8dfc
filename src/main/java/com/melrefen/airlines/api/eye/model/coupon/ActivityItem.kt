/*
 * Holds one promotional activity as Gson reads it from JSON. Each property is filled from its
 * SerializedName key, and only deserialization writes it because the setters are private. Any
 * missing key leaves the property null.
 */
package com.melrefen.airlines.api.eye.model.coupon

import com.google.gson.annotations.SerializedName

class ActivityItem {
    @SerializedName("airlineCode")
    var airlineCode: String? = null
        private set

    @SerializedName("available")
    var available: Boolean? = null
        private set

    @SerializedName("channel")
    var channel: String? = null
        private set

    @SerializedName("code")
    var code: String? = null
        private set

    @SerializedName("desc")
    var desc: String? = null
        private set

    @SerializedName("endTime")
    var endTime: String? = null
        private set

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("label")
    var label: String? = null
        private set

    @SerializedName("passengerTypes")
    var passengerTypes: List<String>? = null
        private set

    /**
     * This is an Int here, while CouponItem reads preferentialType as a String. A non-numeric JSON
     * value for this key makes Gson's parse fail.
     */
    @SerializedName("preferentialType")
    var preferentialType: Int? = null
        private set

    @SerializedName("preferentialValue")
    var preferentialValue: String? = null
        private set

    @SerializedName("startTime")
    var startTime: String? = null
        private set

    @SerializedName("type")
    var type: Int? = null
        private set
}
