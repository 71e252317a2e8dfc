/*
 * Holds one sale fare for the home floor: route, date, cabin, lowest price and discount, and
 * optional further fares; it is a waterfall entry keyed "sale".
 */
package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.ui.home.waterfall.WaterFallType
import java.math.BigDecimal

data class FloorSaleItem(

    var orgCode: String? = null,
    var orgName: String? = null,
    var orgDisplayName: String? = null,

    var date: String? = null,
    var dstCode: String? = null,
    var dstCity: String? = null,
    var dstCityUrl: String? = null,
    var cabin: String? = null,
    var lowestPrice: String? = null,
    var lowestDiscount: BigDecimal? = null,

    val more: FloorMoreSaleFare? = null
) : FloorSaleBase(), WaterFallType {
    /**
     * Every instance reports the same key, whatever its fields hold.
     */
    override val typeKey: String get() = "sale"
}
