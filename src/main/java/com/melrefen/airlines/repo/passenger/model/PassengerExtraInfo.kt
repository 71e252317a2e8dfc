/*
 * Holds optional contact and postal address details; every field is a mutable var, so callers can
 * fill them after construction.
 */
package com.melrefen.airlines.repo.passenger.model

import java.io.Serializable

class PassengerExtraInfo(
    var areacode: String? = null,
    var mobile: String? = null,
    var email: String? = null,
    var tel: String? = null,
    var country: String? = null,
    var province: String? = null,
    var city: String? = null,
    var street: String? = null,
    var postcode: String? = null,
) : Serializable
