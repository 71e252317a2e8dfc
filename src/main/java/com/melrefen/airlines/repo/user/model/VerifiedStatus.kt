/*
 * Groups the string constants used as verification status values.
 */
package com.melrefen.airlines.repo.user.model

object VerifiedStatus {
    const val UNVERIFIED = "Unverified Status"
    const val CHANGE_MASTER = "Change Master"
    const val VERIFIED = "Verified Status"
}
