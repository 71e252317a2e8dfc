/*
 * Serializable record of one passenger identity document, where expiration date and issuing
 * country may be omitted and default to null.
 */
package com.melrefen.airlines.repo.passenger.model

import com.melrefen.airlines.data.model.IdType
import java.io.Serializable

data class PassengerIdCard @JvmOverloads constructor(
    @JvmField val id: Long,
    val idType: IdType,
    @JvmField val idNo: String,
    @JvmField val expirationDate: String? = null,
    @JvmField val issuingCountry: String? = null
) : Serializable
