/*
 * Floor whose value is the list of hot-destination entries; the list defaults to null.
 */
package com.melrefen.airlines.ui.home.floor

open class FloorHot(list: List<Any>? = null) : Floor<List<Any>?>(list)
