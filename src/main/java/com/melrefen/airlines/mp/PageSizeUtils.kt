/*
 * Declares an internal singleton object with no members.
 */
package com.melrefen.airlines.mp

internal object PageSizeUtils
