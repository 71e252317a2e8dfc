/*
 * Gson-mapped contact record for an order's customer; every field is nullable, and name is held
 * apart from firstName and lastName, not derived from them.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality, hashCode and copy cover all eight fields.
 */
data class OrderCustomer(
    @SerializedName("id")
    val id: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("areaCode")
    val areaCode: String?,
    @SerializedName("name")
    val name: String?,
)
