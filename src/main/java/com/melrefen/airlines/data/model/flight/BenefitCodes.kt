/*
 * Holds benefit code strings and sorts a type string into baggage or refund-change groups by
 * substring match, so one type may contain several codes.
 */
package com.melrefen.airlines.data.model.flight

object BenefitCodes {
    const val ENDORSEMENT: String = "ENDORSEMENT"
    const val LUGGAGE_SIZE: String = "BAGGAGE-SIZE"
    const val LUGGAGE_WEIGHT: String = "LUGGAGE-WEIGHT"
    const val LUGGAGE_AIRPORT_SITE_EXCESS: String = "AIRPORT-SITE-EXCESS-BAGGAGE"
    const val LUGGAGE_PREPAID: String = "PREPAID-BAGGAGE"
    const val MEAL: String = "MEAL"
    const val MORE_DESC: String = "MORE_DESC"
    const val EARLY_SEAT: String = "EARLY-SEAT"
    const val PRODUCT_DESC: String = "DESC_TEXT"
    const val REFUND_CHANGE_DESC: String = "REISSUEFEE_DESC"
    const val BAGGAGE_RULE_LINKS: String = "BAGGAGE-RULE-LINKS"

    /**
     * A null type counts as belonging here; otherwise the type must match neither group, e.g.
     * "MEAL" passes but "LUGGAGE-WEIGHT-2" does not.
     */
    fun inRightTable(type: String?): Boolean =
        if (type == null) true else !isBaggageGroup(type) && !isRefundChangeGroup(type)

    fun isBaggageGroup(type: String): Boolean =
        type.contains(LUGGAGE_WEIGHT) || type.contains(LUGGAGE_SIZE) ||
            type.contains(LUGGAGE_AIRPORT_SITE_EXCESS) || type.contains(LUGGAGE_PREPAID) ||
            type.contains(MORE_DESC)

    fun isRefundChangeGroup(type: String): Boolean =
        type.contains(ENDORSEMENT) || type.contains(REFUND_CHANGE_DESC)
}
