/*
 * Gson-mapped contact record in which every field is nullable except isDefault, which defaults to
 * false; it implements Serializable so it can go through Java serialization.
 */
package com.melrefen.airlines.api.model.contact

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Contact(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("areacode")
    val areacode: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("contactCode")
    val contactCode: String? = null,
    @SerializedName("isDefault")
    val isDefault: Boolean = false
) : Serializable {
    /**
     * Copied from areacode only at construction, so later assignments leave areacode unchanged.
     */
    var areaCode: String? = areacode
}
