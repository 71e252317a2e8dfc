/*
 * Response wrapper holding one non-null Contact under the "contact" key.
 */
package com.melrefen.airlines.api.model.contact

import com.google.gson.annotations.SerializedName

data class UpdateContactResult(
    @SerializedName("contact")
    val contact: Contact
)
