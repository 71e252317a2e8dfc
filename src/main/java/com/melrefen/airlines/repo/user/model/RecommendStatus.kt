/*
 * Holds the two string codes, closed and opened, for a recommendation setting.
 */
package com.melrefen.airlines.repo.user.model

object RecommendStatus {
    const val CLOSED = "-1"
    const val OPENED = "1"
}
