/*
 * Serializable contact record; every field is nullable or defaulted, so partial data still builds
 * one.
 */
package com.melrefen.airlines.data.model.contact

import java.io.Serializable

data class Contact(
    val id: Long? = null,
    val name: String? = null,
    val areaCode: String? = null,
    val mobile: String? = null,
    val email: String? = null,
    val contactCode: String? = null,
    val isDefault: Boolean = false
) : Serializable
