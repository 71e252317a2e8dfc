/*
 * Holds the rule tables and cabin details tied to one price key; every list defaults to empty
 * rather than null.
 */
package com.melrefen.airlines.data.model.flight

data class OtaTicketRuleAttachment(
    val priceKey: String,
    val cardRightTable: List<RightTable> = emptyList(),
    val rightTable: List<RightTable> = emptyList(),
    val importantRightTable: List<RightTable> = emptyList(),
    val cabinInfos: List<CabinInfo> = emptyList(),
)
