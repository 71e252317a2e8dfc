/*
 * A sale floor with a title, subtitle, items and a highlight flag; its value goes to the Floor
 * superclass.
 */
package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.ui.hotsale.SpecialTicketParamInfo

open class FloorSale(
    value: SpecialTicketParamInfo? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val items: List<FloorSaleItem>,
    val highlighted: Boolean = false,
) : Floor<SpecialTicketParamInfo?>(value)
