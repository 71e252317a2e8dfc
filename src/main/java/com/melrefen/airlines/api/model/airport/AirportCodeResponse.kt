/*
 * Gson-mapped reference to an airport by code and site type; both fields stay null when the JSON
 * omits them.
 */
package com.melrefen.airlines.api.model.airport

import com.google.gson.annotations.SerializedName

class AirportCodeResponse
{
    /**
     * <p>
     * 机场三字码
     * </p>
     */
    @SerializedName("code")
    var code: String? = null
    /**
     * <p>
     * 机场/场站种类
     * </p>
     */
    @SerializedName("siteType")
    var siteType: String? = null
}
