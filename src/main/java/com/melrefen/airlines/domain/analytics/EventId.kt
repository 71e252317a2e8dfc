/*
 * Declares an empty singleton object with no members.
 */
package com.melrefen.airlines.domain.analytics

object EventId
