/*
 * Declares a singleton object with no members of its own.
 */
package com.melrefen.airlines.h5.widget

object LoadingConstants
