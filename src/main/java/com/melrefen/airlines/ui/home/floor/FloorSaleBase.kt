/*
 * Declares an open, empty class with no parameters or members.
 */
package com.melrefen.airlines.ui.home.floor

open class FloorSaleBase(
)
