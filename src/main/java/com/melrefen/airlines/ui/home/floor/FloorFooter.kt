/*
 * Floor with a null value, used as the footer row type that FloorFooterBinder renders.
 */
package com.melrefen.airlines.ui.home.floor

class FloorFooter protected constructor() : Floor<Any?>(null)
