/*
 * Wraps one activity parameter string, held privately with no accessors.
 */
package com.melrefen.airlines.h5.model

class Active(private val activityParam: String)
