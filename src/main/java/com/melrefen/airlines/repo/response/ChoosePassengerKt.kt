@file:JvmName("ChoosePassengerKt")

package com.melrefen.airlines.repo.response

import com.melrefen.airlines.data.model.IdType

fun String?.getWithinIdTypes(): List<IdType>? {
    // Codes not recognized by fromCode become UNKNOWN instead of being dropped.
    return this?.split(",")?.map { IdType.fromCode(it) ?: IdType.UNKNOWN }
}
