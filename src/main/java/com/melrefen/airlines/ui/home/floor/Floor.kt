package com.melrefen.airlines.ui.home.floor

/**
 * Holds one home-page floor's data; the value is mutable and may be null.
 */
open class Floor<T>(var value: T?)
