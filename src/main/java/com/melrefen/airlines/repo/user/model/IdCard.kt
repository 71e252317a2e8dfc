/*
 * Identity document with a required number and type; the id defaults to null.
 */
package com.melrefen.airlines.repo.user.model

import com.melrefen.airlines.data.model.IdType

data class IdCard(
    val id: String? = null,
    val no: String,
    val type: IdType
)
