/*
 * Holds a passenger's phone, email, contact address and residency address. Each field is mutable,
 * and the class implements Serializable.
 */
package com.melrefen.airlines.api.model.passenger

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The residency fields map to JSON keys that start with origin, so residencyProvince reads and
 * writes originState; the other fields use their own names.
 */
class PassengerExtraInfo(
    var areacode: String? = null,
    var mobile: String? = null,
    var email: String? = null,
    var telAreacode: String? = null,
    var tel: String? = null,
    var country: String? = null,
    var province: String? = null,
    var city: String? = null,
    var street: String? = null,
    var postcode: String? = null,
    @SerializedName("originCountry")
    var residencyCountry: String? = null,
    @SerializedName("originState")
    var residencyProvince: String? = null,
    @SerializedName("originCity")
    var residencyCity: String? = null,
    @SerializedName("originStreet")
    var residencyStreet: String? = null,
    @SerializedName("originPostcode")
    var residencyPostcode: String? = null
) : Serializable
