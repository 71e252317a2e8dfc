/*
 * Request body wrapping one non-null Contact under the "contact" key.
 */
package com.melrefen.airlines.api.model.contact

import com.google.gson.annotations.SerializedName

data class UpdateContact(
    @SerializedName("contact")
    val contact: Contact
)
