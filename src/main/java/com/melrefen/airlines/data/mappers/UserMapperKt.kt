/*
 * Converts an other-card response to an IdCard, returning null when IdType.compatKey yields no
 * type for otherIdType, which lets callers drop it with mapNotNull.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.user.OtherCardResponse
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.user.IdCard

fun OtherCardResponse.toIdCard(): IdCard? {
    val idType = IdType.compatKey(otherIdType)
    return if (idType != null) {
        IdCard(
            id = otherId,
            no = other,
            type = idType
        )
    } else {
        null
    }
}
