/*
 * Formats a passenger's ID cards as masked text, one card per line.
 */
@file:JvmName("ChooseActivityPassengerViewBinderKt")

package com.melrefen.airlines.ui.passenger

fun PassengerInfoWrapper.createIdTypeNos(): String {
    // Cards with a blank idNo are skipped; if none are left, the result is an empty string.
    val cards = this.passenger.cards.filter { it.idNo.isNotBlank() }
    return when {
        cards.size == 1 -> {
            val card = cards[0]
            "${card.idType.value} ${maskIdNo(card.idNo)}"
        }

        else -> {
            cards.joinToString("\n") {
                "${it.idType.value} ${maskIdNo(it.idNo)}"
            }
        }
    }
}

/**
 * Inputs of five or more characters keep all but the last four, so 1234567890 becomes 123456****;
 * shorter inputs keep only the first character, so ABCD becomes A***.
 */
fun maskIdNo(idNo: String): String {
    return when {
        idNo.isEmpty() -> ""
        idNo.length < 5 -> when {
            idNo.length == 1 -> idNo
            else -> {
                idNo.first() + "*".repeat(idNo.length - 1)
            }
        }

        else -> {
            idNo.substring(0, idNo.length - 4) + "*".repeat(4)
        }
    }
}
