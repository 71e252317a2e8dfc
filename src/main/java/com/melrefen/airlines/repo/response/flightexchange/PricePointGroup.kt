/*
 * Names a group of mile price points held by one itinerary.
 */
package com.melrefen.airlines.repo.response.flightexchange

class PricePointGroup(
    /**
     * 价格组名字
     */
    val groupName: String? = null,
    val groupType: String? = null,
    val pricePoint: List<MilePricePoint> = emptyList(),
)
