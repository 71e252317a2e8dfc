/*
 * Closed set of three eye states, so when checks can be exhaustive.
 */
package com.melrefen.airlines.ui.user

sealed class EyeStatus {
    object Open : EyeStatus()
    object Close : EyeStatus()
    object Hide : EyeStatus()
}
