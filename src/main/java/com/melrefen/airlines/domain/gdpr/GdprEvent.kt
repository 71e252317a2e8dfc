/*
 * Holds a mutable accept flag that defaults to false.
 */
package com.melrefen.airlines.domain.gdpr

data class GdprEvent(var accept: Boolean = false)
