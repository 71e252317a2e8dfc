/*
 * Holds one stop city of a flight as Gson reads it from JSON, keyed by the serialized names shown.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StopCity : Serializable {
    @SerializedName("airportCode")
    var airportCode: String? = null

    @SerializedName("airportName")
    var airportName: String? = null

    @SerializedName("cityName")
    var cityName: String? = null

    @SerializedName("stop")
    var stop = false

    @SerializedName("stopoverTime")
    var stopoverTime: String? = null
        /**
         * The setter is private, so outside this class only Gson's field reflection fills it.
         */
        private set
}
