/*
 * Holds the contact details of a booking customer as a Gson-mapped data class, each property read
 * or written under the JSON key in its annotation.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin, only id must be given; the other fields default to null, and isDefault to
 * false.
 */
data class BookContact(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("areaCode") val areaCode: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("homePhone") val homePhone: String? = null,
    @SerializedName("isDefault") val isDefault: Boolean = false,
    @SerializedName("contactCode") val contactCode: String? = null,
)
