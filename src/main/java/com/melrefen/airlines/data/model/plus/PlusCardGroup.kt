package com.melrefen.airlines.data.model.plus

/**
 * A benefit group of a Plus card, as PlusCardToPlusCardMapper builds it from the API group.
 */
data class PlusCardGroup(
    val groupName: String = "",
    val upgradeRule: String = "",
    /** 家庭可转赠 */
    val transferRule: String = "",
    val groupCode: String = "",
)
