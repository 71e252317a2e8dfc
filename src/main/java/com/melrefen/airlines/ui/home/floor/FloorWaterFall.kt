/*
 * A Floor whose content is the items list, with an optional title.
 */
package com.melrefen.airlines.ui.home.floor

class FloorWaterFall(
    val title: String? = null,
    val items: List<Any> = listOf()
) :
    Floor<List<Any>>(items)
