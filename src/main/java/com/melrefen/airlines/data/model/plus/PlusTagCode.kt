package com.melrefen.airlines.data.model.plus

/** Tag codes of the Plus card kinds (PlusCard.tagCode), the same codes the booking flow's product categories use. */
object PlusTagCode {
    /** The Plus 666 card, the one with family members and a no-show record. */
    const val PLUS_666 = "PLUS-666"

    /** The Shunxin card. */
    const val SHUNXIN = "PLUS-66666"
}
