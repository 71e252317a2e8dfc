@file:JvmName("ChoosePassengerKt")

package com.melrefen.airlines.repo.response

import com.melrefen.airlines.data.model.IdType

fun String?.getWithinIdTypes(): List<IdType>? {
    // Codes not recognized by ofKey become UNKNOWN instead of being dropped.
    return this?.split(",")?.map { IdType.ofKey(it) ?: IdType.UNKNOWN }
}
